/*
 * Runs the rewarded video paths of AdvertiseClass (plain, by placement, by any, by group and by
 * sync group) and checks the message sequence that each show sends to Unity. AdTestGame.start
 * prepares the game and the activity, and reset restores the static switches afterwards.
 * Background fetch loops load the videos, so tests poll with waitFor until a load lands, then call
 * idle so the show and its callbacks run on the main looper. Switches on MoPubRewardedVideos make
 * loads fail or videos close early.
 */
package com.calvonia.adplugin;

import static com.calvonia.adplugin.AdTestGame.idle;
import static com.calvonia.adplugin.AdTestGame.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.network.AdLoader;
import com.mopub.network.ImpressionData;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rewarded videos as the game runs them. Each test waits until the fetch loop has loaded again the
 * videos it showed, so that no thread of a finished test loads anything later.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertiseClassRewardVideoTest {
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
     * Builds the five messages of one show in order; callback is the reward outcome and markkey is
     * the ad unit passed with it, for example "Ads.OnFinishReward(rv-placed)".
     */
    private static List<String> rewardMessages(String callback, String markkey) {
        return Arrays.asList("Ads.OnShow()", "Ads.OnStartAudio()", "Ads." + callback + "(" + markkey + ")", "Ads.OnFinishAudio()", "Ads.OnHide()");
    }

    @Test
    public void aPlacedVideoRewardsTheGameAndOneClosedEarlyDoesNot() throws Exception {
        ads.initRewardVideoWithPlacement(new String[]{"level_end"}, new String[]{"rv-placed"});
        waitFor(() -> ads.ifSucFetchIncentivizedVideoWithPlacement("level_end"));
        ads.showIncentivizedVideoWithPlacement("level_end");
        idle();
        assertEquals(rewardMessages("OnFinishReward", "rv-placed"), UnityPlayer.messages);
        // After the show no loading view remains in the activity.
        assertNull(activity.findViewById(R.id.loadingid));

        // The fetch loop loads the next video; this one is closed before it completes.
        waitFor(() -> ads.ifSucFetchIncentivizedVideoWithPlacement("level_end"));
        UnityPlayer.messages.clear();
        // A video closed before it completes sends OnNotFinishReward in place of OnFinishReward;
        // the other four messages stay the same.
        MoPubRewardedVideos.setClosesEarly(true);
        ads.showIncentivizedVideoWithPlacement("level_end");
        idle();
        assertEquals(rewardMessages("OnNotFinishReward", "rv-placed"), UnityPlayer.messages);
        waitFor(() -> ads.ifSucFetchIncentivizedVideoWithPlacement("level_end"));
    }

    @Test
    public void thePlainVideoIsFetchedWhenAskedAndAFailedFetchShowsNothing() {
        ads.initRewardVideo(new String[]{"rv-plain"});
        // Failure is switched on after the init and before the explicit fetch, so the fetch fails,
        // sends no message, and the show that follows finds nothing to play.
        MoPubRewardedVideos.setLoadFails(true);
        ads.fetchIncentivizedVideo();
        idle();
        assertFalse(ads.ifSucFetchIncentivizedVideo());
        ads.showIncentivizedVideo();
        idle();
        assertEquals(Collections.emptyList(), UnityPlayer.messages);

        // A failed fetch may be asked again at once.
        MoPubRewardedVideos.setLoadFails(false);
        ads.fetchIncentivizedVideo();
        idle();
        assertTrue(ads.ifSucFetchIncentivizedVideo());
        ads.showIncentivizedVideo();
        idle();
        assertEquals(rewardMessages("OnFinishReward", "rv-plain"), UnityPlayer.messages);
        // The shown video is used up, and the plain path loads only when asked, so nothing is
        // ready afterwards.
        assertFalse(ads.ifSucFetchIncentivizedVideo());
    }

    @Test
    public void videosWithAnyAreShownInTurnOrTheBestPaidFirst() throws Exception {
        ads.initRewardVideoWithAny(new String[]{"rv-any-a", "rv-any-b"});
        // Asks the video SDK directly for both units, because ifSucFetchIncentivizedVideoWithAny
        // is already true as soon as either one is ready.
        BooleanSupplier bothLoaded = () -> MoPubRewardedVideos.hasRewardedVideo("rv-any-a") && MoPubRewardedVideos.hasRewardedVideo("rv-any-b");
        waitFor(bothLoaded);
        assertTrue(ads.ifSucFetchIncentivizedVideoWithAny());
        ads.showIncentivizedVideoWithAny();
        idle();
        waitFor(bothLoaded);
        ads.showIncentivizedVideoWithAny();
        idle();
        List<String> expected = new ArrayList<>(rewardMessages("OnFinishReward", "rv-any-a"));
        expected.addAll(rewardMessages("OnFinishReward", "rv-any-b"));
        assertEquals(expected, UnityPlayer.messages);

        // With the price choice on, the video that pays the most is shown, whoever's turn it is.
        AdPlugIn.isUsePPS = true;
        AdLoader.getMapAdPrice().put("rv-any-a", new ImpressionData("rv-any-a", "US", 0.01));
        AdLoader.getMapAdPrice().put("rv-any-b", new ImpressionData("rv-any-b", "US", 0.02));
        waitFor(bothLoaded);
        UnityPlayer.messages.clear();
        ads.showIncentivizedVideoWithAny();
        idle();
        assertEquals(rewardMessages("OnFinishReward", "rv-any-b"), UnityPlayer.messages);
        waitFor(bothLoaded);
    }

    @Test
    public void groupVideosAreShownFromTheGroupsInTurn() throws Exception {
        // One ad unit per group: a group's separator is hidden (README), a one-unit group has none.
        ads.initRewardVideoGroup(new String[]{"g", "h"});
        BooleanSupplier bothLoaded = () -> MoPubRewardedVideos.hasRewardedVideo("g") && MoPubRewardedVideos.hasRewardedVideo("h");
        waitFor(bothLoaded);
        // Groups are taken in turn: the first show plays from "g" and the next from "h".
        assertTrue(ads.ifSucFetchIncentivizedVideoGroup());
        ads.showIncentivizedVideoGroup();
        idle();
        assertEquals(rewardMessages("OnFinishReward", "g"), UnityPlayer.messages);
        waitFor(bothLoaded);
        UnityPlayer.messages.clear();
        ads.showIncentivizedVideoGroup();
        idle();
        assertEquals(rewardMessages("OnFinishReward", "h"), UnityPlayer.messages);
        waitFor(bothLoaded);
    }

    @Test
    public void aSyncGroupVideoRewardsTheGame() throws Exception {
        ads.initRewardVideoSyncGroup(new String[]{"s"});
        // The sync group path uses its own ready check and show call, but a show sends the same
        // five messages.
        waitFor(() -> ads.ifSucFetchIncentivizedVideoSyncGroup());
        ads.showIncentivizedVideoSyncGroup();
        idle();
        assertEquals(rewardMessages("OnFinishReward", "s"), UnityPlayer.messages);
        waitFor(() -> MoPubRewardedVideos.hasRewardedVideo("s"));
    }

    @Test
    public void theLoadingViewCoversTheScreenWithTheGamesTextUntilTheVideoStarts() throws Exception {
        // The loading view is switched on, and its text is set before the video is placed.
        AdPlugIn.isUseLoadingView = true;
        ads.setLoadingViewText("Loading your reward");
        ads.initRewardVideoWithPlacement(new String[]{"bonus"}, new String[]{"rv-loading"});
        waitFor(() -> ads.ifSucFetchIncentivizedVideoWithPlacement("bonus"));
        ads.showIncentivizedVideoWithPlacement("bonus");
        // Runs one main-looper task at a time, up to 120, so the test catches the loading view
        // before the video starts and removes it; a full idle would run past that moment.
        for (int i = 0; i < 120 && activity.findViewById(R.id.loadingid) == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertNotNull(activity.findViewById(R.id.loadingid));

        // The loadingid view's parent is the covering view, and the text checked is the last
        // TextView among its children.
        ViewGroup loadingView = (ViewGroup) activity.findViewById(R.id.loadingid).getParent();
        assertTrue(loadingView.isShown());
        TextView text = null;
        for (int i = 0; i < loadingView.getChildCount(); i++) {
            if (loadingView.getChildAt(i) instanceof TextView) text = (TextView) loadingView.getChildAt(i);
        }
        assertEquals("Loading your reward", text.getText().toString());
        // Setting the text while the view is up changes the shown TextView at once.
        ads.setLoadingViewText("Almost there");
        assertEquals("Almost there", text.getText().toString());

        // Letting the rest of the tasks run plays the video, which hides the loading view and
        // sends the reward.
        idle();
        assertEquals(View.GONE, loadingView.getVisibility());
        assertTrue(UnityPlayer.messages.contains("Ads.OnFinishReward(rv-loading)"));
        waitFor(() -> MoPubRewardedVideos.hasRewardedVideo("rv-loading"));
    }
}
