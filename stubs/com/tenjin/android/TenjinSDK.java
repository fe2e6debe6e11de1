package com.tenjin.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Tenjin SDK: it keeps each event and transaction in {@link #records}. */
public class TenjinSDK {
    private static final TenjinSDK instance = new TenjinSDK();
    public static final List<String> records = new ArrayList<>();

    /**
     * Both arguments are ignored, and no event reaches Tenjin's servers.
     */
    public static TenjinSDK getInstance(Context context, String apiKey) {
        return instance;
    }

    public void eventWithName(String name) {
        records.add("event " + name);
    }

    public void transaction(String productName, String currencyCode, int quantity, double unitPrice, String purchaseData, String dataSignature) {
        records.add("transaction " + productName + " " + quantity + " x " + unitPrice + " " + currencyCode);
    }
}
