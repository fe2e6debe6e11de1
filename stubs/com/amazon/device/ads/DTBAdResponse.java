package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for an Amazon bid: its MoPub keywords name each slot and size that the bid is for. */
public class DTBAdResponse {
    private final DTBAdSize[] sizes;

    DTBAdResponse(DTBAdSize[] sizes) {
        this.sizes = sizes;
    }

    public String getMoPubKeywords() {
        List<String> keywords = new ArrayList<>();
        for (DTBAdSize size : sizes) {
            keywords.add(size.slotUUID + ":" + size.width + "x" + size.height);
        }
        return String.join(",", keywords);
    }
}
