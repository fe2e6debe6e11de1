package bp.free.puzzle.game.mahjong.onet;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "bp.free.puzzle.game.mahjong.onet";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 140;
    public static final String VERSION_NAME = "2.9.5";
}
