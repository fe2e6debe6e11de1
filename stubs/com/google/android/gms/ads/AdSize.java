package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for AdMob's ad sizes (dp). An anchored adaptive banner is 50 dp high, or 90 dp on a
 * screen wide enough for a 728 dp leaderboard.
 */
public class AdSize {
    private final int height;

    public AdSize(int height) {
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The context is unused here, while AdMob also weighs the device's screen height.
        return new AdSize(width >= 728 ? 90 : 50);
    }

    public int getHeight() {
        return height;
    }
}
