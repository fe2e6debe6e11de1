package com.facebook.internal;

import android.content.Context;
import android.net.Uri;

/** Stand-in for the Facebook SDK's image request: a picture address and the callback for its answer. */
public class ImageRequest {
    private final Uri imageUri;
    private final Callback callback;

    public interface Callback {
        void onCompleted(ImageResponse response);
    }

    private ImageRequest(Builder builder) {
        this.imageUri = builder.imageUri;
        this.callback = builder.callback;
    }

    public static Uri getProfilePictureUri(String userId, int width, int height, String accessToken) {
        return new Uri.Builder().scheme("https").authority("graph.facebook.com")
                .appendPath(userId).appendPath("picture")
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height))
                .appendQueryParameter("access_token", accessToken).build();
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public Callback getCallback() {
        return callback;
    }

    public static class Builder {
        private final Uri imageUri;
        private Callback callback;

        public Builder(Context context, Uri imageUri) {
            this.imageUri = imageUri;
        }

        /**
         * Ignored here, as is the caller tag, where the Facebook SDK's builder keeps both.
         */
        public Builder setAllowCachedRedirects(boolean allowCachedRedirects) {
            return this;
        }

        public Builder setCallerTag(Object callerTag) {
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public ImageRequest build() {
            return new ImageRequest(this);
        }
    }
}
