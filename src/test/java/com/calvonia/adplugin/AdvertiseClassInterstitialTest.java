/*
 * Drives the interstitial paths of AdvertiseClass under Robolectric and checks two outputs: the
 * strings that reach UnityPlayer.messages and the ad units that ImpressionsEmitter reports as
 * shown. setUp binds a new AdvertiseClass to a new activity, starts it with one ad unit and then
 * clears the messages, so each test sees only its own. Tests switch load failure on or off with
 * setLoadFails on MoPubInterstitial or InterstitialAd. They advance the main looper with idleFor
 * when the work is posted to it, or poll with waitFor when a background fetch loop must land a
 * load first. tearDown switches failure and price sorting off and clears the price map, so the
 * next test starts from the same state.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import bp.free.puzzle.game.mahjong.onet.UnityAndroidToolExtra;
import com.cfqy.sdk.base.MJSDK;
import com.cfqy.sdk.base.UnityCallbackMethodInfo;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.network.AdLoader;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Interstitials as the game runs them. Each test has its own AdvertiseClass (the singleton is reset);
 * MoPub is started first, so a fetch loop goes round as soon as it starts, then every five seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertiseClassInterstitialTest {
    /**
     * Each expected message joins the Unity object and method name registered for a callback id in
     * setUp with the argument the callback passes.
     */
    private static final String FETCHED = "Ads.OnFetched(interstitial)";
    private static final String FETCH_FAILED = "Ads.OnFetchFailed(interstitial)";
    private static final String SHOWN = "Ads.OnShow()";
    private static final String HIDDEN = "Ads.OnHide()";
    private static final String CLICKED = "Ads.OnClick()";

    /**
     * Replaced in every setUp, so no test sees the fetch state or loop of another.
     */
    private AdvertiseClass ads;
    /** The ad units of the interstitials shown, in turn. */
    private final List<String> shownUnits = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Maps each callback id that AdvertiseClass reports to a Unity object and method; for
        // example id 54 becomes the "Ads.OnFetched(...)" strings asserted below.
        String[][] callbacks = {{"6", "OnShow"}, {"7", "OnHide"}, {"50", "OnClick"}, {"53", "OnFetchFailed"}, {"54", "OnFetched"}};
        for (String[] callback : callbacks) {
            MJSDK.mapCallbackUnity.put(Integer.valueOf(callback[0]), new UnityCallbackMethodInfo("Ads", callback[1]));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityAndroidToolExtra.setMainActivity(activity);
        // Clearing the private static instance by reflection makes getInstance build a new object;
        // without it a previous test's loaded ads and settings would carry over.
        Field instance = AdvertiseClass.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ads = AdvertiseClass.getInstance();
        ads.setMainActivity(activity);
        // Starting the plugin once here means that a fetch loop started by a test goes round at
        // once; the two idle seconds let that start-up work run before the messages it sent are
        // cleared.
        ads.initIntersitial(new String[]{"start-unit"});
        idleFor(2);
        UnityPlayer.messages.clear();
        // The listener collects the ad unit of every impression, in order, so tests can tell which
        // unit was actually shown.
        ImpressionsEmitter.addListener((adUnitId, data) -> shownUnits.add(adUnitId));
    }

    @After
    public void tearDown() {
        // The switches and the price map are static and outlive the test, so they are restored
        // here.
        MoPubInterstitial.setLoadFails(false);
        InterstitialAd.setLoadFails(false);
        AdPlugIn.isUsePPS = false;
        AdLoader.getMapAdPrice().clear();
        // The fetch loop never ends: leave it no ad unit to fetch.
        ads.setBackFillAdmobInterstitial(null);
        ads.initIntersitialWithPlacement(new String[0], new String[0]);
    }

    private static void idleFor(int seconds) {
        // Advances the main looper's clock by the given seconds and runs every task due by then;
        // idleFor(0) runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Polls up to 500 times at 20 ms, about ten seconds, idling the main looper each round so that
     * callbacks posted from background threads run; the final assert fails the test if the
     * condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Passes once at least count messages have arrived, not exactly count.
     */
    private static void waitForMessages(int count) throws InterruptedException {
        waitFor(() -> UnityPlayer.messages.size() >= count);
    }

    @Test
    public void anInterstitialFetchedByTheGameIsShownAfterTheIntervalAndReportedToUnity() {
        ads.initIntersitial(new String[]{"interstitial-unit"});
        // The fetch lands during the idle and sends FETCHED, but the argument-free availability
        // check still applies the default interval, so nothing shows and no SHOWN message follows.
        ads.fetchBigAd();
        idleFor(0);
        // The show interval (60 s) counts from the init.
        assertFalse(ads.isBigAdAvailable());
        ads.showBigAd();
        idleFor(0);
        assertEquals(Arrays.asList(FETCHED), UnityPlayer.messages);

        // An interval of 0 removes the wait, so the loaded ad is available and showBigAd(0) shows
        // it.
        assertTrue(ads.isBigAdAvailable(0));
        ads.showBigAd(0);
        idleFor(0);
        // Clicking and then closing the shown ad sends CLICKED and HIDDEN; the close uses up the
        // ad, so it is no longer available.
        MoPubInterstitial.clickShown();
        MoPubInterstitial.closeShown();
        assertFalse(ads.isBigAdAvailable(0));
        assertEquals(Arrays.asList(FETCHED, SHOWN, CLICKED, HIDDEN), UnityPlayer.messages);
        assertEquals(Arrays.asList("interstitial-unit"), shownUnits);
    }

    @Test
    public void afterAFailedFetchTheGamesNextFetchLoadsAgainAtOnceAndAReadyAdIsKept() {
        // The first fetch fails and sends FETCH_FAILED, and the show finds nothing ready, so no
        // SHOWN message is sent.
        MoPubInterstitial.setLoadFails(true);
        ads.initIntersitial(new String[]{"interstitial-unit"});
        ads.fetchBigAd();
        idleFor(0);
        assertFalse(ads.isBigAdAvailable(0));
        ads.showBigAd(0);
        idleFor(0);

        MoPubInterstitial.setLoadFails(false);
        // The fetch right after the failure loads at once; the next fetch finds an ad ready and
        // sends no second FETCHED, as the expected list shows.
        ads.fetchBigAd();
        idleFor(0);
        ads.fetchBigAd();
        idleFor(0);
        assertTrue(ads.isBigAdAvailable(0));
        assertEquals(Arrays.asList(FETCH_FAILED, FETCHED), UnityPlayer.messages);
    }

    @Test
    public void theFetchLoopLoadsEachPlacementAndTheGameShowsOneByItsPlacement() throws InterruptedException {
        // Placements and ad units pair by index: "pause" uses "pause-unit". The fetch loop loads
        // both units, which gives the two FETCHED messages.
        ads.initIntersitialWithPlacement(new String[]{"level_end", "pause"}, new String[]{"level-unit", "pause-unit"});
        waitForMessages(2);
        // With the default interval the loaded "pause" ad is not yet available; with 0 it is. A
        // placement that was never registered, such as "menu", is never available.
        assertFalse(ads.isBigAdAvailableWithPlacement("pause"));
        assertTrue(ads.isBigAdAvailableWithPlacementInterval("pause", 0));
        assertFalse(ads.isBigAdAvailableWithPlacementInterval("menu", 0));

        ads.showBigAdWithPlacementInterval("pause", 0);
        idleFor(0);
        MoPubInterstitial.clickShown();
        MoPubInterstitial.closeShown();
        assertEquals(Arrays.asList(FETCHED, FETCHED, SHOWN, CLICKED, HIDDEN), UnityPlayer.messages);
        assertEquals(Arrays.asList("pause-unit"), shownUnits);
    }

    @Test
    public void placementsAndAdUnitsOfDifferentCountsLoadNothing() throws InterruptedException {
        // Two placements but one ad unit, so the lengths differ.
        ads.initIntersitialWithPlacement(new String[]{"level_end", "pause"}, new String[]{"level-unit"});
        // Look for as long as waitFor gives a load to land.
        for (int i = 0; i < 500; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // Checked on every round, so a message sent at any point during the wait fails the
            // test.
            assertEquals(Collections.emptyList(), UnityPlayer.messages);
        }
        assertFalse(ads.isBigAdAvailableWithPlacementInterval("level_end", 0));
    }

    @Test
    public void afterAFailedFetchTheLoopWaitsFiveSecondsBeforeItFetchesThatAdUnitAgain() throws InterruptedException {
        MoPubInterstitial.setLoadFails(true);
        // The thread snapshot taken before the init, subtracted from the one taken after, leaves
        // the loop threads that the init started, so the test can interrupt them.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ads.initIntersitialWithPlacement(new String[]{"level_end"}, new String[]{"level-unit"});
        Set<Thread> loops = new HashSet<>(Thread.getAllStackTraces().keySet());
        loops.removeAll(before);
        waitForMessages(1);
        // Marks when the failure arrived, so that the wait below can end five seconds after it.
        long failedAt = System.currentTimeMillis();
        MoPubInterstitial.setLoadFails(false);

        // Wake the loop from its sleep: it goes round at once, and leaves the ad unit alone.
        loops.forEach(Thread::interrupt);
        // Gives the woken loop time to run a round; it must send nothing, because fewer than five
        // seconds have passed since the failure.
        Thread.sleep(200);
        idleFor(0);
        assertEquals(Arrays.asList(FETCH_FAILED), UnityPlayer.messages);

        // Sleeps for whatever is left of the five seconds since the failure (for example 4700 ms
        // if 300 ms have gone by). The next interrupt then wakes a loop that fetches the unit
        // again, and this time the fetch succeeds.
        Thread.sleep(Math.max(0, failedAt + 5000 - System.currentTimeMillis()));
        loops.forEach(Thread::interrupt);
        waitForMessages(2);
        assertEquals(Arrays.asList(FETCH_FAILED, FETCHED), UnityPlayer.messages);
    }

    @Test
    public void withoutAMoPubFillTheBackfillAdMobInterstitialIsShownOnce() throws InterruptedException {
        // MoPub loads fail while an AdMob backfill unit is set, so the failed MoPub fetch and the
        // filled backfill each send a message, in no fixed order; hence containsAll.
        MoPubInterstitial.setLoadFails(true);
        ads.setBackFillAdmobInterstitial("backfill-unit");
        ads.initIntersitialWithPlacement(new String[]{"level_end"}, new String[]{"level-unit"});
        waitForMessages(2);
        assertTrue(UnityPlayer.messages.containsAll(Arrays.asList(FETCH_FAILED, FETCHED)));
        assertTrue(ads.isBigAdAvailableWithPlacementInterval("level_end", 0));

        ads.showBigAdWithPlacementInterval("level_end", 0);
        idleFor(0);
        InterstitialAd.closeShown();
        // The first two messages are the fetch results, so the show and the close take positions 2
        // and 3.
        assertEquals(Arrays.asList(SHOWN, HIDDEN), UnityPlayer.messages.subList(2, 4));
        // Closing the backfill ad uses it up, so the same placement has nothing more to show.
        assertFalse(ads.isBigAdAvailableWithPlacementInterval("level_end", 0));
    }

    @Test
    public void withAnyTheFirstReadyAdUnitIsShownAndTheLastOneStandsInForIt() throws InterruptedException {
        ads.initIntersitialWithAny(new String[]{"first-unit", "last-unit"});
        waitForMessages(2);
        // An interval of 0 lets the shows follow one another without waiting.
        ads.setShowInterstitialInterval(0);
        assertTrue(ads.isBigAdAvailableWithAny());

        // The first show takes first-unit and the second takes last-unit; the third finds neither
        // ready and adds no impression or message, as the two expected lists show.
        for (int i = 0; i < 3; i++) {
            ads.showBigAdWithAny();
            idleFor(0);
            MoPubInterstitial.closeShown();
        }
        assertEquals(Arrays.asList("first-unit", "last-unit"), shownUnits);
        assertEquals(Arrays.asList(FETCHED, FETCHED, SHOWN, HIDDEN, SHOWN, HIDDEN), UnityPlayer.messages);
    }

    @Test
    public void withPriceSortingTheReadyAdUnitThatEarnsMostIsShown() throws InterruptedException {
        // With price sorting on, first-unit has no price entry, and middle-unit (0.5) outbids
        // last-unit (0.2), so middle-unit is shown even though first-unit comes first.
        AdPlugIn.isUsePPS = true;
        AdLoader.getMapAdPrice().put("middle-unit", new ImpressionData("middle-unit", "US", 0.5));
        AdLoader.getMapAdPrice().put("last-unit", new ImpressionData("last-unit", "US", 0.2));
        ads.initIntersitialWithAny(new String[]{"first-unit", "middle-unit", "last-unit"});
        waitForMessages(3);

        ads.showBigAdWithAnyInterval(0);
        idleFor(0);
        assertEquals(Arrays.asList("middle-unit"), shownUnits);
    }

    @Test
    public void theAdMobStartInterstitialShowsOnceLoadedAndNeverWithoutAFill() {
        // A failed AdMob load sends FETCH_FAILED and leaves isStartInterstitialAdmobCanShow at 0,
        // so the show call that follows shows nothing.
        InterstitialAd.setLoadFails(true);
        ads.initStartInterstitialAdmob("admob-app", "start-unit");
        idleFor(0);
        assertEquals(0, ads.isStartInterstitialAdmobCanShow());
        ads.showStartInterstitialAdmob();
        idleFor(0);

        InterstitialAd.setLoadFails(false);
        // Calling init again with loading working loads the ad and sends FETCHED, and the check
        // returns 1.
        ads.initStartInterstitialAdmob("admob-app", "start-unit");
        idleFor(0);
        assertEquals(1, ads.isStartInterstitialAdmobCanShow());
        ads.showStartInterstitialAdmob();
        idleFor(0);
        InterstitialAd.closeShown();
        // Closing the shown ad sends HIDDEN and sets the check back to 0, so the start
        // interstitial shows at most once per load.
        assertEquals(0, ads.isStartInterstitialAdmobCanShow());
        assertEquals(Arrays.asList(FETCH_FAILED, FETCHED, SHOWN, HIDDEN), UnityPlayer.messages);
    }
}
