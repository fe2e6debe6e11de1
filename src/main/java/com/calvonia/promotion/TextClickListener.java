/*
 * Forwards a tap on the promotion's text to the owning PromotionActivity's openAdLink.
 */
package com.calvonia.promotion;

import android.view.View;

/**
 * A tap on the promotion's text opens its link.
 */
class TextClickListener implements View.OnClickListener {
    /**
     * The listener holds this activity for as long as its view holds the listener.
     */
    private final PromotionActivity activity;

    TextClickListener(PromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAdLink();
    }
}
