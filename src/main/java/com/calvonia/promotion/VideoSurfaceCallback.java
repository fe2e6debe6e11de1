/*
 * Starts the video held in the shared VideoPlayerHolder singleton once the screen's surface
 * exists. It expects that player to have been set and prepared before the surface is created.
 */
package com.calvonia.promotion;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.calvonia.adplugincore.VideoPlayerHolder;

/**
 * Plays the video that the game prepared on the screen's surface once the surface is there.
 */
class VideoSurfaceCallback implements SurfaceHolder.Callback {
    VideoSurfaceCallback(VideoActivity activity) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null mediaPlayer here ends in a NullPointerException, because the callback cannot run
        // before a player is set.
        MediaPlayer player = VideoPlayerHolder.getInstance().mediaPlayer;
        // The display must be attached before start, or playback would have no surface to draw its
        // frames on.
        player.setDisplay(holder);
        player.start();
    }

    /**
     * Resizing and destroying the surface do nothing here; the player is neither stopped nor
     * detached by this callback.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
