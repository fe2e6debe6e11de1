/*
 * Forwards a tap on the video view to the owning VideoActivity's onVideoFinished.
 */
package com.calvonia.promotion;

import android.view.View;

/**
 * A tap on the video opens its link.
 */
class VideoClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    VideoClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tap goes to onVideoFinished, so a tap follows whatever path the end of the video
        // takes.
        activity.onVideoFinished();
    }
}
