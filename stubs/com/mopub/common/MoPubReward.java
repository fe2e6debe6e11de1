package com.mopub.common;

/** Stand-in for a MoPub rewarded video's reward: the stand-in's ad units name no label or amount. */
public class MoPubReward {
    private final boolean successful;
    private final String label;
    private final int amount;

    public MoPubReward(boolean successful, String label, int amount) {
        this.successful = successful;
        this.label = label;
        this.amount = amount;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getLabel() {
        return label;
    }

    public int getAmount() {
        return amount;
    }
}
