/*
 * Shows a full-screen image promotion whose file path, id and options come from the launching
 * intent, fitting the picture into 90% of the screen with its aspect ratio kept and a square close
 * button on its lower-left corner. The click listeners built in onCreate receive this activity,
 * and openAdLink and dismissAd are its two exits: one opens the promotion and reports a click, the
 * other closes and reports a close. Every exit goes through finish, which deletes the image file
 * unless the intent asked to keep it, so onCreate must have set imagePath first.
 */
package com.calvonia.promotion;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvonia.adplugincore.AdPlugInManager;
import com.calvonia.adplugincore.ResourceLookup;
import bp.free.puzzle.game.mahjong.onet.StringDecoder;

import java.io.File;

public class PromotionActivity extends Activity {
    /**
     * Set from the intent in onCreate; finish builds a File from it.
     */
    private String imagePath;
    private String adId;
    /**
     * Zero, the default when the extra is absent, deletes the image file in finish; any other
     * value keeps it.
     */
    private int keepFile = 0;
    /**
     * Zero hides the text ad; any other value shows it, scales it and makes it clickable.
     */
    private int textAdMode = 0;

    /**
     * Screen pixels per bitmap pixel after fitting; stays 1.0 when no bitmap loads, and the text
     * ad's scale is derived from it.
     */
    private float imageScale = 1.0f;

    /**
     * Opens the promotion for adId, closes, then reports both a click and the opened link; with no
     * listener no callback is made.
     */
    final void openAdLink() {
        PromotionHelper.openPromotion(this, adId);
        finish();
        if (AdPlugInManager.listener != null) {
            AdPlugInManager.listener.onPromotionClicked();
            AdPlugInManager.listener.onPromotionLinkOpened(adId);
        }
    }

    final void dismissAd() {
        finish();
        // Enter animation 0 and a looked-up exit animation replace the default close transition.
        this.overridePendingTransition(0, ResourceLookup.getResourceId(this.getApplicationContext().getPackageName(), StringDecoder.decode(""), StringDecoder.decode("")));
        if (AdPlugInManager.listener != null) {
            AdPlugInManager.listener.onPromotionClosed();
        }
    }

    @Override
    public void finish() {
        if (keepFile == 0) {
            new File(imagePath).delete();
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        finish();
        this.overridePendingTransition(0, ResourceLookup.getResourceId(this.getApplicationContext().getPackageName(), StringDecoder.decode(""), StringDecoder.decode("")));
        if (AdPlugInManager.listener != null) {
            AdPlugInManager.listener.onPromotionClosed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int AD_ACTIVITY_LAYOUT_ID = ResourceLookup.getResourceId(this.getApplicationContext().getPackageName(), StringDecoder.decode(""), StringDecoder.decode(""));
        setContentView(AD_ACTIVITY_LAYOUT_ID);

        imagePath = this.getIntent().getStringExtra(StringDecoder.decode(""));
        adId = this.getIntent().getStringExtra(StringDecoder.decode(""));
        keepFile = this.getIntent().getIntExtra(StringDecoder.decode(""), 0);
        textAdMode = this.getIntent().getIntExtra(StringDecoder.decode(""), 0);

        // Only checked when assertions are enabled; otherwise null values pass on.
        assert imagePath != null && adId != null;

        ImageView mImageView = (ImageView) findViewById(ResourceLookup.getResourceId(this.getApplicationContext().getPackageName(), StringDecoder.decode(""), StringDecoder.decode("")));
        Display display = getWindowManager().getDefaultDisplay();
        int SCREEN_WIDTH = display.getWidth();
        int SCREEN_HEIGHT = display.getHeight();
        // The box the image must fit, e.g. a 1080x1920 screen gives 972x1728.
        int imageWidth = (int) (SCREEN_WIDTH * 0.9);
        int imageHeight = (int) (SCREEN_HEIGHT * 0.9);

        Bitmap bitmap = PromotionHelper.loadBitmap(imagePath);
        if (bitmap != null) {
            mImageView.setImageBitmap(bitmap);
            // Fit the image into 90% of the screen, keeping its aspect ratio
            float fullWidthHeight = (float) imageWidth * bitmap.getHeight() / bitmap.getWidth();
            float maxHeight = imageHeight;
            float ratio;
            // A 600x400 bitmap gives 972*400/600 = 648 < 1728, so width stays 972, height becomes
            // 648 and ratio 1.62; a 400x1000 bitmap gives 2430, so height stays 1728 and width
            // becomes 691.
            if (fullWidthHeight < maxHeight) {
                imageHeight = (int) (imageWidth * (float) bitmap.getHeight() / bitmap.getWidth());
                ratio = imageHeight / (float) bitmap.getHeight();
            } else {
                imageWidth = (int) (maxHeight * bitmap.getWidth() / bitmap.getHeight());
                ratio = imageWidth / (float) bitmap.getWidth();
            }
            imageScale = ratio;

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth, imageHeight);
            params.gravity = Gravity.TOP;
            // Centres the image: with 972x648 on 1080x1920, left 54 and top 636.
            params.leftMargin = (SCREEN_WIDTH - imageWidth) / 2;
            params.topMargin = (SCREEN_HEIGHT - imageHeight) / 2;
            mImageView.setLayoutParams(params);
        }
        mImageView.setOnClickListener(new ImageClickListener(this));

        int CLOSE_BTN_ID = ResourceLookup.getResourceId(this.getApplicationContext().getPackageName(), StringDecoder.decode(""), StringDecoder.decode(""));
        ImageView mCloseBtn = (ImageView) findViewById(CLOSE_BTN_ID);
        // Square side is an eighth of the fitted width, 121 for 972; with no bitmap the unfitted
        // 90% box is used.
        int BTN_WIDTH = imageWidth / 8;

        // Close button sits at the bottom-left corner of the image
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(BTN_WIDTH, BTN_WIDTH);
        // A bottom margin equal to the image's top gap puts the button on the image's bottom edge,
        // and the left margin matches the image's left edge.
        params.gravity = Gravity.BOTTOM;
        params.leftMargin = (SCREEN_WIDTH - imageWidth) / 2;
        params.bottomMargin = (SCREEN_HEIGHT - imageHeight) / 2;
        mCloseBtn.setLayoutParams(params);
        mCloseBtn.setOnClickListener(new CloseClickListener(this));

        // Without a picture the text ad is sized to the picture's box
        final int bitmapHeight = bitmap != null ? bitmap.getHeight() : imageHeight;
        final int bitmapWidth = bitmap != null ? bitmap.getWidth() : imageWidth;

        ViewTreeObserver vto2 = mCloseBtn.getViewTreeObserver();
        // The listener gets the button id and the picture size, and runs before each draw of this
        // view tree.
        vto2.addOnPreDrawListener(new PreDrawListener(this, CLOSE_BTN_ID, bitmapHeight, bitmapWidth));

        ImageView mAppIcon = (ImageView) findViewById(ResourceLookup.getResourceId(this.getApplicationContext().getPackageName(), StringDecoder.decode(""), StringDecoder.decode("")));
        mAppIcon.setVisibility(View.GONE);

        TextView mTextAd = (TextView) findViewById(ResourceLookup.getResourceId(this.getApplicationContext().getPackageName(), StringDecoder.decode(""), StringDecoder.decode("")));
        // The layout may lack a text view, in which case the text ad is skipped.
        if (mTextAd != null) {
            if (textAdMode == 0) {
                mTextAd.setVisibility(View.GONE);
            } else {
                // Scale works out to imageScale*bitmapWidth/(1.6*SCREEN_WIDTH): for width 600 on a
                // 1080 screen, 375 gives ratio 2.88 and scale 1.62/2.88 = 0.5625.
                float newTextWidth = bitmapWidth / 1.6f;
                float textRatio = SCREEN_WIDTH / newTextWidth;
                mTextAd.setScaleX(imageScale / textRatio);
                mTextAd.setScaleY(imageScale / textRatio);
                mTextAd.setOnClickListener(new TextClickListener(this));
            }
        }
    }
}
