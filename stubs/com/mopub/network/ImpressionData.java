package com.mopub.network;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a MoPub impression's data: its ad unit, the device's country and what it earned
 * (the stand-in's ads earn nothing unless a test gives a revenue).
 */
public class ImpressionData {
    private final String adUnitId;
    private final String country;
    private final Double publisherRevenue;

    public ImpressionData(String adUnitId) {
        this(adUnitId, Locale.getDefault().getCountry(), 0.0);
    }

    public ImpressionData(String adUnitId, String country, Double publisherRevenue) {
        this.adUnitId = adUnitId;
        this.country = country;
        this.publisherRevenue = publisherRevenue;
    }

    public String getCountry() {
        return country;
    }

    public Double getPublisherRevenue() {
        return publisherRevenue;
    }

    /**
     * The JSON holds only these three keys, whereas MoPub's impression data carries more, such as
     * its currency and network.
     */
    public JSONObject getJsonRepresentation() {
        try {
            return new JSONObject().put("adunit_id", adUnitId).put("country", country).put("publisher_revenue", publisherRevenue);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
