package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for MoPub rewarded videos. A load answers loaded on the main thread, or failed after
 * {@link #setLoadFails}(true). A shown video starts, completes with its reward (the stand-in's ad
 * units name no label or amount) and closes; after {@link #setClosesEarly}(true) it closes before
 * it completes.
 */
public class MoPubRewardedVideos {
    enum State { LOADING, READY, PLAYING }

    static final Map<String, State> states = new ConcurrentHashMap<>();
    private static MoPubRewardedVideoListener listener;
    private static boolean loadFails;
    private static boolean closesEarly;

    /** Test switch: every rewarded video load from now on fails (true) or answers loaded (false). */
    public static void setLoadFails(boolean fails) {
        loadFails = fails;
    }

    /** Test switch: every video shown from now on is closed before it completes (true). */
    public static void setClosesEarly(boolean early) {
        closesEarly = early;
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener videoListener) {
        listener = videoListener;
    }

    public static void loadRewardedVideo(String adUnitId) {
        if (states.get(adUnitId) == State.LOADING || states.get(adUnitId) == State.PLAYING) return;
        states.put(adUnitId, State.LOADING);
        boolean fails = loadFails;
        post(() -> {
            if (fails) {
                states.remove(adUnitId);
                if (listener != null) listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
            } else {
                states.put(adUnitId, State.READY);
                if (listener != null) listener.onRewardedVideoLoadSuccess(adUnitId);
            }
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return states.get(adUnitId) == State.READY;
    }

    public static void showRewardedVideo(String adUnitId) {
        if (!hasRewardedVideo(adUnitId)) return;
        states.put(adUnitId, State.PLAYING);
        boolean early = closesEarly;
        post(() -> {
            ImpressionsEmitter.send(adUnitId, new ImpressionData(adUnitId));
            if (listener != null) listener.onRewardedVideoStarted(adUnitId);
        });
        if (!early) {
            post(() -> {
                if (listener != null) listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward(true, "", 0));
            });
        }
        post(() -> {
            states.remove(adUnitId);
            if (listener != null) listener.onRewardedVideoClosed(adUnitId);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
