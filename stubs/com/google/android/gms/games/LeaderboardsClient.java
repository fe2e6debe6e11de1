package com.google.android.gms.games;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.tasks.Task;

import java.util.Collections;

/**
 * Stand-in for the Play Games leaderboard service. The device's one local player plays, so a
 * leaderboard holds that player's best score (higher is better), kept in the app's preferences; a
 * leaderboard is known from its first score on, and a query of one it does not know fails. Time
 * spans and collections are one all-time public board.
 */
public class LeaderboardsClient {
    private final Context context;
    private final GoogleSignInAccount account;

    LeaderboardsClient(Context context, GoogleSignInAccount account) {
        this.context = context;
        this.account = account;
    }

    private SharedPreferences store() {
        return context.getSharedPreferences("com.google.android.gms.games.leaderboards", Context.MODE_PRIVATE);
    }

    public void submitScore(String leaderboardId, long score) {
        SharedPreferences store = store();
        // Higher always wins here, while Play Games honours a leaderboard set to lower-is-better;
        // for example, with 500 kept, a submitted 300 leaves 500.
        if (!store.contains(leaderboardId) || store.getLong(leaderboardId, 0) < score) {
            store.edit().putLong(leaderboardId, score).apply();
        }
    }

    /** The local player's kept score, or null when the leaderboard is not known. */
    private LeaderboardScore kept(String leaderboardId) {
        SharedPreferences store = store();
        // The rank is always 1, since the local player is the board's only entry.
        return store.contains(leaderboardId) ? new LeaderboardScore(1, store.getLong(leaderboardId, 0), account.getDisplayName()) : null;
    }

    private static <T> Task<T> unknown(String leaderboardId) {
        return new Task<>(null, new Exception("unknown leaderboard " + leaderboardId));
    }

    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int timeSpan, int collection) {
        LeaderboardScore score = kept(leaderboardId);
        return score == null ? unknown(leaderboardId) : new Task<>(new AnnotatedData<>(score), null);
    }

    public Task<AnnotatedData<LeaderboardScores>> loadTopScores(String leaderboardId, int timeSpan, int collection, int maxResults, boolean forceReload) {
        LeaderboardScore score = kept(leaderboardId);
        return score == null ? unknown(leaderboardId)
                : new Task<>(new AnnotatedData<>(new LeaderboardScores(new LeaderboardScoreBuffer(Collections.singletonList(score)))), null);
    }

    /** Around the local player: the same single-player board. */
    public Task<AnnotatedData<LeaderboardScores>> loadPlayerCenteredScores(String leaderboardId, int timeSpan, int collection, int maxResults, boolean forceReload) {
        return loadTopScores(leaderboardId, timeSpan, collection, maxResults, forceReload);
    }

    public static class LeaderboardScores {
        private final LeaderboardScoreBuffer scores;

        LeaderboardScores(LeaderboardScoreBuffer scores) {
            this.scores = scores;
        }

        public LeaderboardScoreBuffer getScores() {
            return scores;
        }

        public void release() {
        }
    }
}
