package com.facebook.internal;

import android.graphics.Bitmap;

/** Stand-in for the Facebook SDK's image response: the request, and its bitmap or error. */
public class ImageResponse {
    private final ImageRequest request;
    private final Bitmap bitmap;
    private final Exception error;

    ImageResponse(ImageRequest request, Bitmap bitmap, Exception error) {
        this.request = request;
        this.bitmap = bitmap;
        this.error = error;
    }

    public ImageRequest getRequest() {
        return request;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Exception getError() {
        return error;
    }
}
