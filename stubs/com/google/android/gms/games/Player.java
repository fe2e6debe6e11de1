package com.google.android.gms.games;

/** Stand-in for a Play Games player: the local player, who has earned no title. */
public class Player {
    private final String id;
    private final String name;

    Player(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getPlayerId() {
        return id;
    }

    public String getDisplayName() {
        return name;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return null;
    }
}
