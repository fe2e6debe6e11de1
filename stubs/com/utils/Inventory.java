package com.utils;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the in-app billing helper's inventory: product details and owned purchases by product id. */
public class Inventory {
    final Map<String, SkuDetails> skuMap = new HashMap<>();
    final Map<String, Purchase> purchaseMap = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return skuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }
}
