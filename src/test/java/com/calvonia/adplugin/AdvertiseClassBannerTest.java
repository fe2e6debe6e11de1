package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import bp.free.puzzle.game.mahjong.onet.UnityAndroidToolExtra;
import com.cfqy.sdk.base.MJSDK;
import com.cfqy.sdk.base.UnityCallbackMethodInfo;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertiseClassBannerTest {
    @Test
    public void aFetchedBannerIsShownAndReportedToUnity() throws InterruptedException {
        UnityPlayer.messages.clear();
        MJSDK.mapCallbackUnity.put(67, new UnityCallbackMethodInfo("Ads", "OnBannerShow"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityAndroidToolExtra.setMainActivity(activity);
        AdvertiseClass ads = AdvertiseClass.getInstance();
        ads.setMainActivity(activity);

        ads.initBanner(new String[]{"banner-unit"});
        // The SDK is ready two seconds after it has started; the fetch thread then loads the banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; i < 50 && UnityPlayer.messages.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Arrays.asList("Ads.OnBannerShow()"), UnityPlayer.messages);
        assertTrue(ads.ifSucFetchBanner());
        int height = DensityUtil.dip2px(activity, 50);
        assertEquals(height, ads.getBannerHeightPx());
    }
}
