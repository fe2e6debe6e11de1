/*
 * Click listener for the promotion picture, which calls openAdLink on PromotionActivity.
 */
package com.calvonia.promotion;

import android.view.View;

/**
 * A tap on the promotion's picture opens its link.
 */
class ImageClickListener implements View.OnClickListener {
    private final PromotionActivity activity;

    ImageClickListener(PromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAdLink();
    }
}
