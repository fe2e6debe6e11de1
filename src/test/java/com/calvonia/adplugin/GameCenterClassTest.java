/*
 * Tests GameCenterClass: sign-in, the player id kept for AdPlugIn, scores, achievements, the
 * screens it opens and the score lists it sends to Unity. The singleton is shared by every test,
 * so setUp clears the achievement records and the stored id, maps callback 69 to "GC.OnScores",
 * and calls init again with a new activity. Sign-in and service calls finish on the main looper,
 * so helpers idle it and then read the result from the Games clients or from the activity's
 * started intents.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import bp.free.puzzle.game.mahjong.onet.UnityAndroidToolExtra;
import com.cfqy.sdk.base.MJSDK;
import com.cfqy.sdk.base.UnityCallbackMethodInfo;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The game center as the game runs it. The score lists' JSON keys are hidden (README), so the
 * tests check the code and the number of entries that reach Unity, not the entries' fields.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCenterClassTest {
    private Activity activity;
    /**
     * One object across all tests, which is why setUp calls init with every new activity.
     */
    private final GameCenterClass gameCenter = GameCenterClass.getInstance();

    @Before
    public void setUp() {
        UnityPlayer.messages.clear();
        Games.Achievements.unlocked.clear();
        Games.Achievements.steps.clear();
        // Clearing the id lets the first test check that it starts empty and that sign-in or init
        // fills it.
        AdPlugIn.setGCUID("");
        MJSDK.mapCallbackUnity.put(69, new UnityCallbackMethodInfo("GC", "OnScores"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityAndroidToolExtra.setMainActivity(activity);
        gameCenter.init(activity);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signIn() {
        // Sign-in finishes only once the main looper runs, hence the idle.
        gameCenter.authenticateLocalPlayer();
        idle();
    }

    /** The action of the screen that was opened with request code 9002, or null when none was. */
    private String openedScreen() {
        // Takes the next screen started for a result, so a second call sees only later ones; any
        // screen that was opened must use request code 9002.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        if (opened == null) return null;
        assertEquals(9002, opened.requestCode);
        return opened.intent.getAction();
    }

    /** The score that the leaderboard service keeps for the local player, or null when it keeps none. */
    private Long keptScore(String leaderboardID) {
        // The one-element array lets the success listener hand back its score; the listener runs
        // during the idle, and the result stays null if the service has no score or the call
        // fails.
        Long[] score = new Long[1];
        Games.getLeaderboardsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .loadCurrentPlayerLeaderboardScore(leaderboardID, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
                .addOnSuccessListener(data -> score[0] = data.get().getRawScore());
        idle();
        return score[0];
    }

    private String currentPlayerId() {
        String[] id = new String[1];
        Games.getPlayersClient(activity, GoogleSignIn.getLastSignedInAccount(activity)).getCurrentPlayer()
                .addOnSuccessListener(player -> id[0] = player.getPlayerId());
        idle();
        return id[0];
    }

    private boolean achievementsDialogShown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only a showing dialog whose message is the achievements_not_available string counts.
        return dialog != null && dialog.isShowing()
                && activity.getString(R.string.achievements_not_available).equals(shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void initHandsTheSignedInPlayersIdToAdPlugIn() {
        assertEquals("", AdPlugIn.getGCUID());
        signIn();
        String player = currentPlayerId();
        assertFalse(player.isEmpty());
        // The stored id ends with the player id but may carry something before it, hence endsWith.
        assertTrue(AdPlugIn.getGCUID().endsWith(player));

        // The next session reads the kept id at once.
        AdPlugIn.setGCUID("");
        // After the id is cleared, init reads the kept one back at once, with no idle and no
        // sign-in.
        gameCenter.init(activity);
        assertTrue(AdPlugIn.getGCUID().endsWith(player));
    }

    @Test
    public void authenticateLocalPlayerSignsTheLocalPlayerIn() {
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
        signIn();
        assertNotNull(GoogleSignIn.getLastSignedInAccount(activity));
        gameCenter.showGameCenter();
        // Signed in, showGameCenter opens the all-leaderboards screen straight away.
        assertEquals(Leaderboards.ACTION_SHOW_ALL_LEADERBOARDS, openedScreen());
    }

    @Test
    public void submitScoreToCatagoryReachesTheLeaderboard() {
        signIn();
        gameCenter.submitScoreToCatagory(120, "best");
        assertEquals(Long.valueOf(120), keptScore("best"));
    }

    @Test
    public void reportAchievementUnlocks() {
        signIn();
        gameCenter.reportAchievement("first_win");
        assertEquals(Collections.singleton("first_win"), Games.Achievements.unlocked);
    }

    @Test
    public void reportAchievementIncrementAddsTheSteps() {
        signIn();
        gameCenter.reportAchievementIncrement("ten_wins", 3);
        assertEquals(Integer.valueOf(3), Games.Achievements.steps.get("ten_wins"));
    }

    @Test
    public void signedOutScoresAndAchievementsGoNowhere() {
        // These calls are made while signed out and are dropped, not queued: after sign-in no
        // score, unlocks or steps have arrived.
        gameCenter.submitScoreToCatagory(50, "best");
        gameCenter.reportAchievement("first_win");
        gameCenter.reportAchievementIncrement("ten_wins", 2);
        signIn();
        assertNull(keptScore("best"));
        assertTrue(Games.Achievements.unlocked.isEmpty());
        assertTrue(Games.Achievements.steps.isEmpty());
    }

    @Test
    public void showLeaderboardOpensTheLeaderboard() {
        signIn();
        gameCenter.showLeaderboard("best");
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9002, opened.requestCode);
        assertEquals("best", opened.intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void showLeaderboardSignedOutSignsInFirstThenOpens() {
        // Signed out, nothing opens at once; the sign-in started by showLeaderboard completes
        // during the idle and then opens the asked-for leaderboard.
        gameCenter.showLeaderboard("weekly");
        assertNull(openedScreen());
        idle();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("weekly", opened.intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));

        // Signed in, a later sign-in (on start) opens nothing again.
        gameCenter.onGameCenterStart();
        idle();
        assertNull(openedScreen());
    }

    @Test
    public void showGameCenterSignedOutSignsInAndOpensNothing() {
        // Signed out, showGameCenter only signs in; unlike showLeaderboard, it opens no screen
        // afterwards.
        gameCenter.showGameCenter();
        idle();
        assertNull(openedScreen());
        assertNotNull(GoogleSignIn.getLastSignedInAccount(activity));
    }

    @Test
    public void showAchievementsOpensWhenSignedInElseTheDialog() {
        // Signed out, showAchievements shows the dialog and opens nothing.
        gameCenter.showAchievements();
        idle();
        assertTrue(achievementsDialogShown());
        assertNull(openedScreen());

        signIn();
        gameCenter.showAchievements();
        assertEquals(Achievements.ACTION_SHOW_ACHIEVEMENTS, openedScreen());
    }

    @Test
    public void stopDisconnectsAndStartConnectsTheSignedInPlayerAgain() {
        signIn();
        // After stop, a submitted score does not reach the service; after start and an idle it
        // does. Getting 80 back, not 70, proves that the earlier score was dropped.
        gameCenter.onGameCenterStop();
        gameCenter.submitScoreToCatagory(70, "best");
        assertNull(keptScore("best"));

        gameCenter.onGameCenterStart();
        idle();
        gameCenter.submitScoreToCatagory(80, "best");
        assertEquals(Long.valueOf(80), keptScore("best"));
    }

    @Test
    public void startSignsNobodyInAutomatically() {
        // Start alone only reconnects a player who is already signed in.
        gameCenter.onGameCenterStart();
        idle();
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
    }

    @Test
    public void onActivityResultSignsOutWhenTheScreenSaysSo() {
        signIn();
        // An ordinary result leaves the player signed in, so achievements still open.
        gameCenter.onActivityResult(9002, Activity.RESULT_OK, null);
        gameCenter.showAchievements();
        assertEquals(Achievements.ACTION_SHOW_ACHIEVEMENTS, openedScreen());

        // A reconnect-required result signs the player out, so the next showAchievements falls
        // back to the dialog.
        gameCenter.onActivityResult(9002, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
        gameCenter.showAchievements();
        idle();
        assertNull(openedScreen());
        assertTrue(achievementsDialogShown());
    }

    /** The number of entries of the one score list that reached Unity since the last call. */
    private int entriesSentToUnity() throws Exception {
        assertEquals(1, UnityPlayer.messages.size());
        String message = UnityPlayer.messages.remove(0);
        assertTrue(message, message.startsWith("GC.OnScores(1#["));
        return new JSONArray(message.substring("GC.OnScores(1#".length(), message.length() - 1)).length();
    }

    @Test
    public void scoreListsSendTheLeaderboardAndThePlayersEntryToUnity() throws Exception {
        signIn();
        gameCenter.submitScoreToCatagory(300, "best");
        // Only one player has a score on "best", so each of the three list calls sends a list with
        // that one entry.
        gameCenter.getTopScores("best");
        idle();
        assertEquals(1, entriesSentToUnity());
        gameCenter.getPlayerCenteredScores("best");
        idle();
        assertEquals(1, entriesSentToUnity());
        gameCenter.getPlayerScore("best");
        idle();
        assertEquals(1, entriesSentToUnity());
    }

    @Test
    public void scoreListsSignedOutSendZero() {
        // Signed out, each list call still answers, with "GC.OnScores(0#)", in the order the calls
        // were made.
        gameCenter.getTopScores("best");
        gameCenter.getPlayerCenteredScores("best");
        gameCenter.getPlayerScore("best");
        idle();
        assertEquals(Arrays.asList("GC.OnScores(0#)", "GC.OnScores(0#)", "GC.OnScores(0#)"), UnityPlayer.messages);
    }

    @Test
    public void scoreListsThatTheServiceFailsSendZero() {
        signIn();
        // A leaderboard that the service fails to load gives the same "0#" answer as being signed
        // out.
        gameCenter.getTopScores("unknown");
        gameCenter.getPlayerCenteredScores("unknown");
        gameCenter.getPlayerScore("unknown");
        idle();
        assertEquals(Arrays.asList("GC.OnScores(0#)", "GC.OnScores(0#)", "GC.OnScores(0#)"), UnityPlayer.messages);
    }
}
