/*
 * A single shared manager that keeps the game's listener in a public static field. It frees the
 * promotion video's player held by VideoPlayerHolder.
 */
package com.calvonia.adplugincore;

import android.media.MediaPlayer;

/**
 * Holds the game's listener of the promotion screens and releases the promotion the game prepared.
 */
public class AdPlugInManager {
    public static AdListener listener;
    private static final AdPlugInManager instance = new AdPlugInManager();

    public static AdPlugInManager getInstance() {
        return instance;
    }

    /** Releases the video player that the game prepared, if it still holds one. */
    public void releaseAd() {
        MediaPlayer player = VideoPlayerHolder.getInstance().mediaPlayer;
        // Both releasing the player and clearing the field mean that a second call finds null and
        // does nothing. A later video needs a new player to be set in the holder.
        if (player != null) {
            player.release();
            VideoPlayerHolder.getInstance().mediaPlayer = null;
        }
    }
}
