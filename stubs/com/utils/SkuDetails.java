package com.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the in-app billing helper's product details, read from the store's JSON
 * (productId, type, price, price_amount_micros, price_currency_code).
 */
public class SkuDetails {
    private final String sku;
    private final String type;
    private final String price;
    private final long priceAmountMicros;
    private final String currencyCode;

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        JSONObject o = new JSONObject(jsonSkuDetails);
        // Throws JSONException when productId, price, price_amount_micros or price_currency_code
        // is missing, whereas the sample helper reads fields with optString.
        sku = o.getString("productId");
        type = o.optString("type", itemType);
        price = o.getString("price");
        priceAmountMicros = o.getLong("price_amount_micros");
        currencyCode = o.getString("price_currency_code");
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    /** The price in thousandths of the currency unit (the callers divide it by 1000). */
    public int getPriceInCents() {
        return (int) (priceAmountMicros / 1000);
    }
}
