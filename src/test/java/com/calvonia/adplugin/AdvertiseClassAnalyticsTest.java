/*
 * Tests which analytics records AdvertiseClass sends for rewarded videos, sessions, load time, ad
 * clicks, level times, user-weak reports and AdMob interstitial clicks. The checks count records
 * per analytics library rather than reading event names. The record lists are static and shared,
 * so setUp clears them after starting a new game, and tearDown turns the switches back off. The
 * analytics switches default to off and each test turns them on before the calls it measures.
 */
package com.calvonia.adplugin;

import static com.calvonia.adplugin.AdTestGame.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tenjin.android.TenjinSDK;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Ad, level, session and user-weak analytics. Their event and key names are hidden (README), so the
 * tests count what reaches each analytics stand-in, not the names. The counters' keys are hidden too
 * and share one entry: each test runs its calls in an order that the shared entry allows.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertiseClassAnalyticsTest {
    private AdvertiseClass ads;
    private List<String> firebase;
    private List<String> facebook;
    private List<String> tga;

    @Before
    public void startGame() throws Exception {
        Activity activity = AdTestGame.start();
        ads = AdvertiseClass.getInstance();
        // The game's ThinkingAnalytics app: its ad (ROI) events go to the same app.
        AdPlugIn.tgaMainAppID = "tga-app";
        AdPlugIn.tgaRoiAppID = "";
        // These lists are the analytics classes' static logs; only the TGA log belongs to the one
        // app id set above.
        firebase = FirebaseAnalytics.records;
        facebook = AppEventsLogger.records;
        tga = ThinkingAnalyticsSDK.sharedInstance(activity, "tga-app").records;
        firebase.clear();
        facebook.clear();
        tga.clear();
        TenjinSDK.records.clear();
    }

    @After
    public void resetSwitches() {
        AdTestGame.reset();
    }

    private static void analyticsOn() {
        // Turns on the three switches isUseF, isUseFiA and isUseTG; Tenjin is left off.
        AdPlugIn.isUseF = AdPlugIn.isUseFiA = AdPlugIn.isUseTG = true;
    }

    private void watchRewardedVideo() {
        ads.fetchIncentivizedVideo();
        // Idling after the fetch lets the load callback run before show, and idling after show
        // lets the close path run.
        idle();
        ads.showIncentivizedVideo();
        idle();
    }

    @Test
    public void withTheAnalyticsOffNothingIsSent() throws Exception {
        ads.initRewardVideo(new String[]{"rv-off"});
        watchRewardedVideo();
        ads.sendSession();
        ads.gameLoadFinish();
        ads.sendAdClickRoiEvent("rv-off", "mopub", "ad_click");
        ads.addAdmobInterClickAutoSend();
        // The user-weak call is made twice because the second call is the one that reports, as the
        // later test shows.
        ads.sendUserWeak(AdvertiseClass.UW_LOGIN);
        ads.sendUserWeak(AdvertiseClass.UW_LOGIN);
        ads.setUWLevelRegion(1);
        ads.startLevel(25);
        ads.finishLevel(25);
        assertTrue(firebase.isEmpty());
        assertTrue(facebook.isEmpty());
        assertTrue(tga.isEmpty());
        assertTrue(TenjinSDK.records.isEmpty());
    }

    @Test
    public void aClosedRewardedVideoCountsItsImpressionAsUserProperties() {
        analyticsOn();
        ads.initRewardVideo(new String[]{"rv-count"});
        watchRewardedVideo();
        // One closed video gives one Firebase property and one Facebook user record, but nothing
        // to TGA yet.
        assertEquals(1, firebase.size());
        assertTrue(firebase.get(0).startsWith("property "));
        assertEquals(1, facebook.size());
        assertTrue(facebook.get(0).startsWith("user "));
        assertTrue(tga.isEmpty());
        // The TGA property is kept in shared preferences until the game sends the kept ones.
        ads.sendTGARoiProperties();
        assertEquals(1, tga.size());
        assertTrue(tga.get(0).startsWith("user_set {"));
        // A second send adds nothing, because each stored property goes out only once.
        ads.sendTGARoiProperties();
        assertEquals(1, tga.size());

        // The first check returns false and marks the key; the same key then returns true.
        assertFalse(ads.checkAndSetTGAProperties("first_reward"));
        assertTrue(ads.checkAndSetTGAProperties("first_reward"));
    }

    @Test
    public void sessionsAreSentAndTheThirdOfTheDayOnceMore() {
        analyticsOn();
        ads.sendSession();
        assertEquals(1, firebase.size());
        assertEquals(1, tga.size());
        // TGA stays off from here: once the session count is stored, its day check throws (README).
        AdPlugIn.isUseTG = false;
        ads.sendSession();
        assertEquals(2, firebase.size());
        // The third session of the day sends two Firebase records, so the count goes from 2 to 4.
        ads.sendSession();
        assertEquals(4, firebase.size());
    }

    @Test
    public void theLoadTimeIsSentOnlyAfterAtLeastASecond() throws Exception {
        analyticsOn();
        // startApp records the start time; gameLoadFinish under one second later sends nothing.
        ads.startApp();
        ads.gameLoadFinish();
        assertTrue(firebase.isEmpty());
        Thread.sleep(1100);
        ads.gameLoadFinish();
        assertEquals(1, firebase.size());
        assertTrue(firebase.get(0).startsWith("event "));
        assertEquals(1, tga.size());
    }

    @Test
    public void anAdClickRoiEventReachesTgaUnderItsName() {
        analyticsOn();
        // A null ad unit sends nothing to TGA, even with the switches on.
        ads.sendAdClickRoiEvent(null, "mopub", "ad_click");
        assertTrue(tga.isEmpty());
        ads.sendAdClickRoiEvent("rv-unit", "mopub", "ad_click");
        assertEquals(1, tga.size());
        assertTrue(tga.get(0).startsWith("track ad_click {"));
        assertTrue(tga.get(0).endsWith(" UTC"));
    }

    @Test
    public void levelTimesOfTheWatchedRegionBecomeUserProperties() {
        analyticsOn();
        // Before a watched region is set, a level's time sends nothing.
        ads.startLevel(25);
        ads.finishLevel(25);
        assertTrue(firebase.isEmpty());
        ads.setUWLevelRegion(1);
        // With region 1, level 5 sends nothing while level 25 gives two Firebase records, the
        // second of them a user property.
        ads.finishLevel(5);
        assertTrue(firebase.isEmpty());
        ads.finishLevel(25);
        assertEquals(2, firebase.size());
        assertTrue(firebase.get(1).startsWith("property "));
        ads.sendTGARoiProperties();
        assertEquals(1, tga.size());
        assertTrue(tga.get(0).startsWith("user_set {"));
    }

    @Test
    public void theUserWeakRecordIsReportedWhenItIsTakenForAnotherDays() {
        analyticsOn();
        ads.sendUserWeak(AdvertiseClass.UW_LOGIN);
        assertTrue(firebase.isEmpty());
        // The record's day and counters share one hidden key and the day's format is hidden
        // (README): the next call takes the stored record for another day's and reports it.
        ads.sendUserWeak(AdvertiseClass.UW_LOGIN);
        assertEquals(1, firebase.size());
        assertTrue(firebase.get(0).startsWith("event "));
        assertEquals(1, tga.size());
        // With user-weak reporting turned off, a call that would report adds no record.
        ads.setOpenUW(false);
        ads.sendUserWeak(AdvertiseClass.UW_LOGIN);
        assertEquals(1, firebase.size());
    }

    @Test
    public void theFirstAdmobInterstitialClickIsSent() {
        analyticsOn();
        // The first AdMob interstitial click is sent to Firebase and TGA only, not Facebook.
        ads.addAdmobInterClickAutoSend();
        assertEquals(1, firebase.size());
        assertEquals(1, tga.size());
        assertTrue(facebook.isEmpty());
    }
}
