/*
 * A one-shot pre-draw listener that raises VideoActivity's overlay view above the video.
 */
package com.calvonia.promotion;

import android.view.ViewTreeObserver;

/**
 * Once, before the video screen is first drawn, brings the close button (the overlay) in front of the video.
 */
class OverlayPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final VideoActivity activity;

    OverlayPreDrawListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // The listener is removed before anything else, so it acts only on the first pre-draw, and
        // returning true lets that draw go ahead.
        activity.overlayView.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.overlayView.bringToFront();
        return true;
    }
}
