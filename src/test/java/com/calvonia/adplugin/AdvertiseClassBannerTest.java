/*
 * Tests banner loading, placement, visibility and Unity reports by reading views from the
 * activity's content layout and the Unity message log. Each case builds its own AdvertiseClass and
 * registers the three banner callback indexes. tearDown turns off the load-failure switch and
 * removes the banners so that the fetch loop can load nothing more.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import bp.free.puzzle.game.mahjong.onet.UnityAndroidToolExtra;
import com.cfqy.sdk.base.MJSDK;
import com.cfqy.sdk.base.UnityCallbackMethodInfo;
import com.mopub.mobileads.MoPubView;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Banners as the game runs them. Each test has its own AdvertiseClass (the singleton is reset): the
 * banner fetch loop of an earlier test goes on in its own thread with its own state.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertiseClassBannerTest {
    /**
     * The expected messages have the form object.method(), with an empty payload.
     */
    private static final String SHOWN = "Ads.OnBannerShow()";
    private static final String FAILED = "Ads.OnBannerFailed()";
    private static final String CLICKED = "Ads.OnBannerClick()";

    private Activity activity;
    private AdvertiseClass ads;

    @Before
    public void setUp() throws Exception {
        UnityPlayer.messages.clear();
        MJSDK.mapCallbackUnity.put(67, new UnityCallbackMethodInfo("Ads", "OnBannerShow"));
        MJSDK.mapCallbackUnity.put(70, new UnityCallbackMethodInfo("Ads", "OnBannerFailed"));
        MJSDK.mapCallbackUnity.put(73, new UnityCallbackMethodInfo("Ads", "OnBannerClick"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityAndroidToolExtra.setMainActivity(activity);
        Field instance = AdvertiseClass.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ads = AdvertiseClass.getInstance();
        ads.setMainActivity(activity);
    }

    @After
    public void tearDown() {
        MoPubView.setLoadFails(false);
        // The loop of several banners never ends: its banners are destroyed, so it loads nothing more.
        ads.removeBanner();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MoPub is ready two seconds after it started; the fetch loop (its own thread) goes round once a second. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The first two seconds cover MoPub's start. After that the check is polled up to 160
        // times, 50 ms apart: about 8 seconds of real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; i < 160 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The banner views that AdvertiseClass put on the activity, each in its own full-screen layout. */
    private List<MoPubView> banners(boolean visibleOnly) {
        List<MoPubView> found = new ArrayList<>();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View layout = content.getChildAt(i);
            // Each banner is taken as the first child of its own RelativeLayout directly under the
            // content view.
            if (layout instanceof RelativeLayout && ((RelativeLayout) layout).getChildAt(0) instanceof MoPubView) {
                MoPubView banner = (MoPubView) ((RelativeLayout) layout).getChildAt(0);
                if (!visibleOnly || banner.getVisibility() == View.VISIBLE) found.add(banner);
            }
        }
        return found;
    }

    @Test
    public void aFetchedBannerIsShownAndReportedToUnity() throws InterruptedException {
        ads.initBanner(new String[]{"banner-unit"});
        waitFor(() -> !UnityPlayer.messages.isEmpty());

        assertEquals(Arrays.asList(SHOWN), UnityPlayer.messages);
        assertTrue(ads.ifSucFetchBanner());
        assertEquals(1, banners(true).size());
        int height = DensityUtil.dip2px(activity, 50);
        // Both heights are 50 dp in pixels, so this banner has no padding.
        assertEquals(height, ads.getBannerHeightPx());
        assertEquals(height, ads.getBannerHeightPxHavePad());
    }

    @Test
    public void aBannerAtTheTopWaitsForShowBannerAnswersTapsAndIsRemoved() throws InterruptedException {
        ads.initBannerCustom(new String[]{"top-unit"}, 0, 0);
        waitFor(ads::ifSucFetchBanner);
        MoPubView banner = banners(false).get(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // With these arguments the banner is aligned to the top and not the bottom, and stays GONE
        // until showBanner.
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(View.GONE, banner.getVisibility());

        ads.showBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Only the click sends a message; hiding and removing send nothing, which leaves exactly
        // SHOWN then CLICKED.
        banner.performClick();
        ads.hideBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
        ads.removeBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(banner.getParent());
        assertEquals(Arrays.asList(SHOWN, CLICKED), UnityPlayer.messages);
    }

    @Test
    public void aFailedBannerReachesUnityAndTheGameCanFetchItAgainAtOnce() throws InterruptedException {
        MoPubView.setLoadFails(true);
        ads.initBanner(new String[]{"banner-unit"});
        waitFor(() -> UnityPlayer.messages.contains(FAILED));
        assertFalse(ads.ifSucFetchBanner());

        MoPubView.setLoadFails(false);
        // fetchBanner loads at once, so one idle is enough and there is no wait for the loop's
        // next round.
        ads.fetchBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ads.ifSucFetchBanner());
        assertEquals(Arrays.asList(FAILED, SHOWN), UnityPlayer.messages);
    }

    @Test
    public void severalBannersAreFetchedAndShownInTurnAfterTheShowInterval() throws InterruptedException {
        ads.setShowBannerInterval(1);
        // With two units and a one-second show interval, both banners load and each reports SHOWN,
        // but only one is visible at a time.
        ads.initBannerCustomNav(new String[]{"first-unit", "second-unit"}, 1, 1);
        waitFor(() -> banners(true).size() == 1);
        assertEquals(Collections.nCopies(2, SHOWN), UnityPlayer.messages);
        MoPubView first = banners(true).get(0);

        // The wait ends when a different banner is the visible one.
        waitFor(() -> banners(true).size() == 1 && banners(true).get(0) != first);
        assertNotSame(first, banners(true).get(0));
        // The banner that was taken down is fetched again for its next turn.
        waitFor(() -> UnityPlayer.messages.size() == 3);
    }
}
