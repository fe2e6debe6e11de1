package com.mopub.mobileads;

/** Stand-in for the MoPub SDK's rewarded video manager: the play status of the ad units. */
public class MoPubRewardedVideoManager {
    /** An ad unit can fetch when it is neither loading, ready nor playing. */
    public static boolean isCanFetch(String adUnitId) {
        return !MoPubRewardedVideos.states.containsKey(adUnitId);
    }

    /** Forgets the videos that are playing (when one never showed), so they can fetch again. */
    public static void resetPlayStatus() {
        MoPubRewardedVideos.states.values().removeIf(MoPubRewardedVideos.State.PLAYING::equals);
    }
}
