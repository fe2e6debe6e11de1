/*
 * One shared holder for the promotion video's MediaPlayer. Its field is null until the game sets
 * it, and null again after AdPlugInManager.releaseAd.
 */
package com.calvonia.adplugincore;

import android.media.MediaPlayer;

/**
 * Holds the promotion video's player, which the game prepares before it opens VideoActivity.
 */
public class VideoPlayerHolder {
    private static final VideoPlayerHolder instance = new VideoPlayerHolder();
    public MediaPlayer mediaPlayer;

    public static VideoPlayerHolder getInstance() {
        return instance;
    }
}
