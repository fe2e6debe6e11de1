package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the in-app billing helper and the store behind it. The store's products are what a
 * test or the example puts in ({@link #addStoreProduct}); every purchase answers unpaid unless a
 * test's own call ({@link #payNext}) made it paid. Answers come on the main thread.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    private static final Map<String, SkuDetails> storeProducts = new HashMap<>();
    private static final Map<String, Purchase> ownedPurchases = new HashMap<>();
    private static final Map<String, String> paidNext = new HashMap<>();
    private static int orderCount = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean asyncInProgress = false;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /**
     * The public key is ignored, and each purchase gets an empty signature, so nothing is verified
     * here; the real helper checks every purchase's signature with this key.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /** Puts a product into the store (a test or the example does this). */
    public static void addStoreProduct(SkuDetails details) {
        storeProducts.put(details.getSku(), details);
    }

    /** A test's own call: the next purchase of sku is paid, with the purchase flow's developer payload. */
    public static void payNext(String sku) {
        paidNext.put(sku, null);
    }

    /** A test's own call: the next purchase of sku is paid, with another developer payload. */
    public static void payNext(String sku, String developerPayload) {
        paidNext.put(sku, developerPayload);
    }

    private void startAsync() throws IabAsyncInProgressException {
        if (asyncInProgress) throw new IabAsyncInProgressException("Another async operation is in progress.");
        asyncInProgress = true;
    }

    /**
     * Setup always succeeds here, and no other call needs it first, whereas the real helper can
     * report billing as unavailable and rejects calls made before setup is done.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        handler.post(() -> listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        queryInventoryAsync(false, null, null, listener);
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        startAsync();
        handler.post(() -> {
            asyncInProgress = false;
            Inventory inventory = new Inventory();
            inventory.purchaseMap.putAll(ownedPurchases);
            if (querySkuDetails) {
                for (List<String> skus : java.util.Arrays.asList(moreItemSkus, moreSubsSkus)) {
                    if (skus == null) continue;
                    for (String sku : skus) {
                        if (storeProducts.containsKey(sku)) inventory.skuMap.put(sku, storeProducts.get(sku));
                    }
                }
            }
            listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
                                   String extraData) throws IabAsyncInProgressException {
        launch(sku, ITEM_TYPE_INAPP, listener, extraData);
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
                                               String extraData) throws IabAsyncInProgressException {
        launch(sku, ITEM_TYPE_SUBS, listener, extraData);
    }

    private void launch(String sku, String itemType, OnIabPurchaseFinishedListener listener, String payload)
            throws IabAsyncInProgressException {
        startAsync();
        handler.post(() -> {
            asyncInProgress = false;
            if (ownedPurchases.containsKey(sku)) {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item already owned."), ownedPurchases.get(sku));
            } else if (!storeProducts.containsKey(sku)) {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE, "Item unavailable."), null);
            } else if (!paidNext.containsKey(sku)) {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Not paid."), null);
            } else {
                String paidPayload = paidNext.remove(sku);
                try {
                    JSONObject json = new JSONObject().put("orderId", "GPA.0000-" + (++orderCount)).put("productId", sku)
                            .put("purchaseTime", System.currentTimeMillis())
                            .put("developerPayload", paidPayload != null ? paidPayload : payload);
                    Purchase purchase = new Purchase(itemType, json.toString(), "");
                    ownedPurchases.put(sku, purchase);
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /**
     * Subscriptions are consumed here like any owned item, whereas the real helper refuses to
     * consume an item of type subs.
     */
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        startAsync();
        handler.post(() -> {
            asyncInProgress = false;
            boolean owned = ownedPurchases.remove(purchase.getSku()) != null;
            listener.onConsumeFinished(purchase, owned ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
                    : new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned."));
        });
    }

    /**
     * Always false here, since every answer is posted and none waits on an activity result; the
     * real helper returns true when it handles its purchase flow's result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
