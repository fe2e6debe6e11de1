package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import com.facebook.GraphRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/** Stand-in for Facebook app events: it keeps each event, purchase and user property in {@link #records}. */
public class AppEventsLogger {
    /**
     * Each call only appends here, where the Facebook SDK sends the data to Facebook.
     */
    public static final List<String> records = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void updateUserProperties(Bundle properties, GraphRequest.Callback callback) {
        records.add("user " + properties);
    }

    public void logEvent(String eventName) {
        records.add("event " + eventName);
    }

    public void logEvent(String eventName, Bundle parameters) {
        records.add("event " + eventName + " " + parameters);
    }

    public void logPurchase(BigDecimal amount, Currency currency) {
        records.add("purchase " + amount + " " + currency.getCurrencyCode());
    }
}
