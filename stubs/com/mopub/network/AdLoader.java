package com.mopub.network;

import java.util.HashMap;

/**
 * Stand-in for the MoPub SDK's ad price table: the price of each ad unit's loaded ad. The stand-in's
 * ads carry no price, so it is empty unless a test puts an ad unit's {@link ImpressionData} in it.
 */
public class AdLoader {
    private static final HashMap<String, ImpressionData> mapAdPrice = new HashMap<>();

    public static HashMap<String, ImpressionData> getMapAdPrice() {
        return mapAdPrice;
    }
}
