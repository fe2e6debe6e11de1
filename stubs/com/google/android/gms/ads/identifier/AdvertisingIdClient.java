package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/** Stand-in for Google Play services' advertising id: one id for this process, tracking not limited. */
public class AdvertisingIdClient {
    private static final Info info = new Info(UUID.randomUUID().toString(), false);

    /**
     * Any thread may call this here, while Play services throws IllegalStateException when it is
     * called on the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        return info;
    }

    public static class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
