/*
 * Click listener for the button over the video, which calls VideoActivity.onVideoDismissed.
 */
package com.calvonia.promotion;

import android.view.View;

/**
 * The close button over the video dismisses it.
 */
class OverlayClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    OverlayClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onVideoDismissed();
    }
}
