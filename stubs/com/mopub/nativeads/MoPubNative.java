package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MoPub's native ad loader. A request answers on the main thread with a native ad
 * that the first registered renderer draws, or fails after {@link #setLoadFails}(true) or when no
 * renderer is registered.
 */
public class MoPubNative {
    private static boolean loadFails;

    private final MoPubNativeNetworkListener listener;
    private final List<MoPubAdRenderer> renderers = new ArrayList<>();

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    /** Test switch: every native ad request from now on fails (true) or answers loaded (false). */
    public static void setLoadFails(boolean fails) {
        loadFails = fails;
    }

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    public void makeRequest(RequestParameters requestParameters) {
        boolean fails = loadFails || renderers.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fails) listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
            else listener.onNativeLoad(new NativeAd(renderers.get(0)));
        });
    }
}
