package com.gameanalytics.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the GameAnalytics SDK: it keeps the events it is given in {@link #records}; nothing leaves the machine. */
public class GameAnalytics {
    public static final List<String> records = new ArrayList<>();

    public static void configureBuild(String build) {
        records.add("build " + build);
    }

    public static void initializeWithGameKey(Activity activity, String gameKey, String secretKey) {
        // The secret key and the activity are ignored here, while GameAnalytics needs the secret
        // key to start sending events.
        records.add("init " + gameKey);
    }

    public static void addBusinessEventWithCurrency(String currency, int amount, String itemType, String itemId,
                                                    String cartType, String receipt, String store, String signature) {
        records.add("business " + itemId + " " + amount + " " + currency);
    }

    public static void addDesignEventWithEventId(String eventId, double value) {
        records.add("design " + eventId + " " + value);
    }

    public static void addProgressionEventWithProgressionStatus(GAProgressionStatus status, String progression) {
        records.add("progression " + status + " " + progression);
    }
}
