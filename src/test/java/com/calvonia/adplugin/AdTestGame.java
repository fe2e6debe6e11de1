/*
 * Prepares a clean game for the ad tests and returns the activity it built. It registers Unity
 * callback entries, hands a fresh activity to the Unity bridge and replaces the AdvertiseClass
 * singleton. reset clears the static load-failure switches, the stored ad prices and AdPlugIn's
 * feature flags after each test. idle and waitFor drive the Robolectric main looper so that work
 * posted from fetch threads runs.
 */
package com.calvonia.adplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import bp.free.puzzle.game.mahjong.onet.UnityAndroidToolExtra;
import com.amazon.device.ads.DTBAdRequest;
import com.cfqy.sdk.base.MJSDK;
import com.cfqy.sdk.base.UnityCallbackMethodInfo;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.MoPubNative;
import com.mopub.network.AdLoader;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.Robolectric;

/**
 * A game start for the ad tests: Unity's callback entries, a new activity handed to the bridge and
 * a new AdvertiseClass (its singleton and its fetch threads outlive a test, so each test starts one).
 */
final class AdTestGame {
    private AdTestGame() {
    }

    static Activity start() throws ReflectiveOperationException {
        UnityPlayer.messages.clear();
        // Indexes and method names pair up by position, so the two arrays must stay the same
        // length.
        int[] indexes = {3, 4, 6, 7, 10, 11, 68};
        String[] methods = {"OnStartAudio", "OnFinishAudio", "OnShow", "OnHide", "OnFinishReward", "OnNotFinishReward", "OnGDPR"};
        for (int i = 0; i < indexes.length; i++) {
            MJSDK.mapCallbackUnity.put(indexes[i], new UnityCallbackMethodInfo("Ads", methods[i]));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityAndroidToolExtra.setMainActivity(activity);
        Field instance = AdvertiseClass.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the private static field makes the next getInstance build a new object with no
        // state from earlier tests.
        instance.set(null, null);
        // The bridge gets the activity before the new instance does, so callbacks from the
        // instance reach the current activity.
        AdvertiseClass.getInstance().setMainActivity(activity);
        return activity;
    }

    /** Puts the static test switches and the game's flags back. */
    static void reset() {
        MoPubRewardedVideos.setLoadFails(false);
        MoPubRewardedVideos.setClosesEarly(false);
        MoPubNative.setLoadFails(false);
        MoPubView.setLoadFails(false);
        DTBAdRequest.setLoadFails(false);
        AdLoader.getMapAdPrice().clear();
        // The chained assignment sets all five flags to false in one statement.
        AdPlugIn.isUseF = AdPlugIn.isUseFiA = AdPlugIn.isUseTG = AdPlugIn.isUseIn = AdPlugIn.isUsePPS = false;
        AdPlugIn.isUseLoadingView = AdPlugIn.isUseOwnGDPRDialog = AdPlugIn.isUseOwnGDPRDialogTestMode = false;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper in step with the fetch threads' time until the condition holds (at most 12 s). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 120; i++) {
            // The looper is idled before each check, so results posted by background threads are
            // seen. Each round also sleeps 100 ms of real time so those threads can make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            Thread.sleep(100);
        }
        Assert.fail("condition not met in time");
    }
}
