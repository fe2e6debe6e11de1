/*
 * Exercises native ads, Amazon banner bids and GDPR consent through AdvertiseClass, with
 * AdTestGame starting the game before each test and resetting its switches after. idle runs the
 * main looper's pending work, and waitFor polls until a background fetch loop has landed a load.
 * Whether a native ad is visible is judged by its native_title view in the activity, and the
 * banner is found by walking the window's view tree.
 */
package com.calvonia.adplugin;

import static com.calvonia.adplugin.AdTestGame.idle;
import static com.calvonia.adplugin.AdTestGame.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.device.ads.DTBAdRequest;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.InMobiGDPR;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Native ads, Amazon banner bids and GDPR consent as the game runs them. */
@RunWith(RobolectricTestRunner.class)
public class AdvertiseClassNativeGdprTest {
    private Activity activity;
    private AdvertiseClass ads;

    @Before
    public void startGame() throws Exception {
        activity = AdTestGame.start();
        ads = AdvertiseClass.getInstance();
    }

    @After
    public void resetSwitches() {
        AdTestGame.reset();
    }

    /**
     * The title is null until a native ad view is in the activity; isShown also needs every
     * ancestor to be visible.
     */
    private boolean nativeAdShown() {
        View title = activity.findViewById(R.id.native_title);
        return title != null && title.isShown();
    }

    @Test
    public void aNativeAdIsFetchedShownHiddenAndRefreshed() throws Exception {
        // Requests a 300 by 250 native ad at scale 1.0; the fetch runs in the background, so the
        // test polls until it can show.
        ads.initNativeAds("native-unit", 300, 250, 1.0f);
        waitFor(() -> ads.isdNativeAdsCanShow());
        assertFalse(nativeAdShown());
        ads.showNativeAds();
        assertTrue(nativeAdShown());
        ads.hideNativeAds();
        assertFalse(nativeAdShown());

        // Before its refresh interval the ad is only hidden and can be shown again.
        ads.showNativeAds();
        // Without an interval argument the refresh interval has not yet passed, so the ad is only
        // hidden and stays ready.
        ads.hideAndRefreshNativeAds();
        assertFalse(nativeAdShown());
        ads.showNativeAds();
        assertTrue(nativeAdShown());
        // Past the interval the shown ad is dropped and the fetch loop loads a new one.
        View oldTitle = activity.findViewById(R.id.native_title);
        // An interval of 0 counts as passed, so the ad is dropped, nothing can show until the loop
        // loads again, and the new ad brings a new title view.
        ads.hideAndRefreshNativeAdsInterval(0);
        assertFalse(ads.isdNativeAdsCanShow());
        ads.showNativeAds();
        assertFalse(nativeAdShown());
        waitFor(() -> ads.isdNativeAdsCanShow());
        ads.showNativeAds();
        assertTrue(nativeAdShown());
        // Compares by identity, which proves that the new ad built a new view and did not reuse
        // the old one.
        assertFalse(oldTitle == activity.findViewById(R.id.native_title));
    }

    @Test
    public void aNativeAdWiderThanTheScreenIsShrunkToItWithItsShape() throws Exception {
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        // The requested ad is twice the screen width and a quarter of that width in height, so it
        // has a 4:1 shape. On a 480-pixel screen, for example, 960 by 240 must shrink to 480 by
        // 120.
        ads.initNativeAds("native-wide", screen.x * 2, screen.x / 2, 1.0f);
        Field field = AdvertiseClass.class.getDeclaredField("nativeView");
        field.setAccessible(true);
        // The private nativeView is read by reflection; its drawn size is the layout size times
        // the view's scale, compared to within half a pixel.
        View nativeView = (View) field.get(ads);
        ViewGroup.LayoutParams params = nativeView.getLayoutParams();
        assertEquals(screen.x, params.width * nativeView.getScaleX(), 0.5f);
        assertEquals(screen.x / 4, params.height * nativeView.getScaleY(), 0.5f);
    }

    /**
     * Depth-first search that returns the first MoPubView found, or null if the tree has none.
     */
    private static MoPubView findBanner(View view) {
        if (view instanceof MoPubView) return (MoPubView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MoPubView banner = findBanner(((ViewGroup) view).getChildAt(i));
                if (banner != null) return banner;
            }
        }
        return null;
    }

    @Test
    public void anAmazonBidGivesTheBannerItsKeywordsAndALoadedBannerSpendsIt() throws Exception {
        // The banner must exist before the Amazon bid arrives, because the bid's keywords (slot
        // and size) are put on that banner during the idle.
        ads.initBanner(new String[]{"amazon-banner"});
        ads.initAmazon("amazon-app", "amazon-slot");
        idle();
        MoPubView banner = findBanner(activity.getWindow().getDecorView());
        assertEquals("amazon-slot:320x50", banner.getKeywords());

        // A loaded banner drops its bid's keywords and asks for a new bid; none comes.
        DTBAdRequest.setLoadFails(true);
        waitFor(() -> ads.ifSucFetchBanner());
        idle();
        // Once the banner has loaded, its keywords are empty, because the new bid that it asked
        // for failed.
        assertEquals("", banner.getKeywords());
    }

    @Test
    public void theOwnConsentDialogIsAskedOfUnityAndItsAnswerReachesMoPubAndInMobi() throws Exception {
        AdPlugIn.isUseOwnGDPRDialog = true;
        AdPlugIn.isUseIn = true;
        // Starting rewarded video is what runs the consent check, and that check sends the first
        // OnGDPR message.
        ads.initRewardVideo(new String[]{"rv-gdpr"});
        idle();
        // The stand-in SDK does not know that GDPR applies: the dialog is not required, and no links.
        assertEquals(Collections.singletonList("Ads.OnGDPR(0##)"), UnityPlayer.messages);

        // InMobi's dictionary keys are hidden (README): its one entry is the last value put, the consent.
        ads.setGDPRResult(true);
        assertTrue(MoPub.canCollectPersonalInformation());
        assertTrue(InMobiGDPR.getGDPRConsentDictionary().getBoolean(""));
        ads.setGDPRResult(false);
        assertFalse(MoPub.canCollectPersonalInformation());
        assertFalse(InMobiGDPR.getGDPRConsentDictionary().getBoolean(""));
        // Each setGDPRResult call sends the same message again, so one start and two answers give
        // three copies.
        assertEquals(Collections.nCopies(3, "Ads.OnGDPR(0##)"), UnityPlayer.messages);
    }

    @Test
    public void inTestModeTheOwnDialogSaysConsentIsRequired() throws Exception {
        AdPlugIn.isUseOwnGDPRDialog = true;
        // Test mode changes the message from the "0##" form to the "1##" form.
        AdPlugIn.isUseOwnGDPRDialogTestMode = true;
        ads.initRewardVideo(new String[]{"rv-gdpr-test"});
        idle();
        assertEquals(Collections.singletonList("Ads.OnGDPR(1##)"), UnityPlayer.messages);
    }

    @Test
    public void withoutTheOwnDialogTheSdkConsentDialogIsShown() throws Exception {
        // Only the test-mode switch is set here, so the SDK's own dialog opens in its place and
        // nothing is sent to Unity.
        AdPlugIn.isUseOwnGDPRDialogTestMode = true;
        ads.initRewardVideo(new String[]{"rv-gdpr-sdk"});
        idle();
        assertTrue(MoPub.getPersonalInformationManager().isConsentDialogShown());
        assertEquals(Collections.emptyList(), UnityPlayer.messages);
    }
}
