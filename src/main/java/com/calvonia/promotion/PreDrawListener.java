/*
 * A one-shot pre-draw listener that finds the promotion's close button by its id and raises it
 * above the picture.
 */
package com.calvonia.promotion;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Once, before the promotion is first drawn, brings its close button in front of the picture.
 */
class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final PromotionActivity activity;
    private final int closeButtonId;

    PreDrawListener(PromotionActivity activity, int closeButtonId, int bitmapHeight, int bitmapWidth) {
        this.activity = activity;
        this.closeButtonId = closeButtonId;
    }

    @Override
    public boolean onPreDraw() {
        // The button is looked up only when the first draw comes, after the layout is in place.
        // Removing the listener stops later draws from repeating this, and returning true lets the
        // draw proceed.
        View closeButton = activity.findViewById(closeButtonId);
        closeButton.getViewTreeObserver().removeOnPreDrawListener(this);
        closeButton.bringToFront();
        return true;
    }
}
