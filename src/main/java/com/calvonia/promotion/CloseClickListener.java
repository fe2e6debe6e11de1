/*
 * Click listener for the promotion's close button, which calls PromotionActivity.dismissAd.
 */
package com.calvonia.promotion;

import android.view.View;

/**
 * The promotion's close button dismisses it.
 */
class CloseClickListener implements View.OnClickListener {
    private final PromotionActivity activity;

    CloseClickListener(PromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissAd();
    }
}
