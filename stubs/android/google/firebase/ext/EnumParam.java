package android.google.firebase.ext;

/** Stand-in for the game's hidden values: their texts are gone, so each value is empty. */
public enum EnumParam {
    S4;

    public String k() {
        return "";
    }
}
