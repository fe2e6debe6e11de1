package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Play Games achievements on an API client: it keeps the unlocked achievements in
 * {@link #unlocked} and the steps made on each in {@link #steps}; the achievements screen is a plain intent.
 */
public class Achievements {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public final Set<String> unlocked = new HashSet<>();
    public final Map<String, Integer> steps = new HashMap<>();

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW_ACHIEVEMENTS);
    }

    public void unlock(GoogleApiClient client, String id) {
        unlocked.add(id);
    }

    public void increment(GoogleApiClient client, String id, int numSteps) {
        // Steps add up here with no cap and no unlock, while Play Games unlocks the achievement at
        // its total.
        steps.merge(id, numSteps, Integer::sum);
    }
}
