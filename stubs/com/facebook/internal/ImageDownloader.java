package com.facebook.internal;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook picture service: a request is answered on the main thread with a plain
 * bitmap of the requested size; a cancelled request gets no answer.
 */
public class ImageDownloader {
    private static final Set<ImageRequest> pending = new HashSet<>();

    public static void downloadAsync(ImageRequest request) {
        pending.add(request);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!pending.remove(request)) return;
            Uri uri = request.getImageUri();
            // Makes a plain bitmap of the address's size, where the Facebook SDK downloads the
            // picture.
            int width = Integer.parseInt(uri.getQueryParameter("width"));
            int height = Integer.parseInt(uri.getQueryParameter("height"));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(59, 89, 152));
            request.getCallback().onCompleted(new ImageResponse(request, bitmap, null));
        });
    }

    public static boolean cancelRequest(ImageRequest request) {
        return pending.remove(request);
    }
}
