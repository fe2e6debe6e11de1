/*
 * Tests the in-app purchase singleton against store, Unity and analytics classes that keep what
 * they receive in static lists. setUp empties those lists, maps callback slots 1 and 2 to IAP.On1
 * and IAP.On2, seeds the store, then inits and idles. Posted work runs only inside idle(), so a
 * check made before idle sees only what a call sent at once. tearDown resets the flags and the
 * non-consumable list, which the shared instance would otherwise carry into the next test.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import bp.free.puzzle.game.mahjong.onet.UnityAndroidToolExtra;
import com.cfqy.sdk.base.MJSDK;
import com.cfqy.sdk.base.UnityCallbackMethodInfo;
import com.gameanalytics.sdk.GameAnalytics;
import com.tenjin.android.TenjinSDK;
import com.unity3d.player.UnityPlayer;
import com.utils.IabHelper;
import com.utils.SkuDetails;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IAPClassTest {
    private final IAPClass iap = IAPClass.getInstance();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        UnityPlayer.messages.clear();
        GameAnalytics.records.clear();
        for (int index : new int[]{1, 2}) {
            MJSDK.mapCallbackUnity.put(index, new UnityCallbackMethodInfo("IAP", "On" + index));
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityAndroidToolExtra.setMainActivity(activity);
        AdvertiseClass.getInstance().setMainActivity(activity);
        // The store's products are static: each test buys its own ones, so none is owned from another test.
        for (String sku : new String[]{"coins_100", "coins_500", "gems_10", "coins_1000", "remove_ads", "vip_week", "vip_month"}) {
            // Every product costs $0.99, which is 990000 micros, and the analytics amounts checked
            // later match these figures.
            IabHelper.addStoreProduct(product(sku, "$0.99", 990000));
        }
        iap.setBase64PublicKey("public-key");
        iap.init(activity);
        idle();
    }

    @After
    public void tearDown() {
        AdPlugIn.isUseGA = AdPlugIn.isUseT = AdPlugIn.isTIS = false;
        // An empty list with count 0 drops remove_ads, which one test declares non-consumable.
        iap.declareNoneConsumbleProducts(new String[0], 0);
    }

    private static SkuDetails product(String sku, String price, long micros) throws Exception {
        return new SkuDetails("inapp", "{\"productId\":\"" + sku + "\",\"type\":\"inapp\",\"price\":\"" + price
                + "\",\"price_amount_micros\":" + micros + ",\"price_currency_code\":\"USD\"}");
    }

    private static void idle() {
        // Runs every task queued on the paused main looper; an exception from a task propagates
        // out of idle, which assertThrows relies on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks only the latest Unity message, whose fields are joined by five colons: a paid, fresh
     * coins_500 order starts IAP.On2(coins_500:::::1:::::USD::::: and ends :::::0), with the
     * order's JSON between. An empty message list makes get(-1) throw.
     */
    private static String purchaseMessage(String sku, boolean success, String currency, boolean restore) {
        String last = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        assertTrue(last, last.startsWith("IAP.On2(" + sku + ":::::" + (success ? "1" : "0") + ":::::" + currency + ":::::"));
        assertTrue(last, last.endsWith(":::::" + (restore ? "1" : "0") + ")"));
        return last;
    }

    @Test
    public void pricesOfKnownProductsReachUnityAndAnUnknownOneFails() {
        // A known product comes back as sku, two colons, price, a colon and 1; the unknown one
        // comes back with empty sku and price and flag 0.
        iap.getAllProductsInfo(new String[]{"coins_100", "unknown_sku"}, 2);
        idle();
        assertTrue(UnityPlayer.messages.contains("IAP.On1(coins_100::$0.99:1)"));
        assertTrue(UnityPlayer.messages.contains("IAP.On1(:::0)"));

        UnityPlayer.messages.clear();
        // Two lists, each with its count, are answered with one message per product, two in all.
        iap.getAllProductsInfoNew(new String[]{"coins_100"}, 1, new String[]{"vip_week"}, 1);
        idle();
        assertEquals(2, UnityPlayer.messages.size());
        assertTrue(UnityPlayer.messages.containsAll(Arrays.asList("IAP.On1(coins_100::$0.99:1)", "IAP.On1(vip_week::$0.99:1)")));
    }

    @Test
    public void aConsumableFailsUnpaidAndIsConsumedWhenPaid() {
        // Turns on the three analytics flags so that a paid purchase is reported; tearDown turns
        // them off.
        AdPlugIn.isUseGA = AdPlugIn.isUseT = AdPlugIn.isTIS = true;
        iap.getAllProductsInfo(new String[]{"coins_500"}, 1);
        idle();
        // Without payNext the store declines: failure, empty currency, and no analytics record.
        iap.purchase("coins_500", 1);
        idle();
        purchaseMessage("coins_500", false, "", false);
        assertTrue(GameAnalytics.records.isEmpty());

        IabHelper.payNext("coins_500");
        iap.purchase("coins_500", 1);
        // The purchase event's name is cut at a hidden separator: past the business events it stops.
        assertThrows(StringIndexOutOfBoundsException.class, IAPClassTest::idle);
        assertTrue(purchaseMessage("coins_500", true, "USD", false).contains("\"orderId\":\"GPA."));
        // Both 990 here and 0.99 for the transaction record match the 990000 micros seeded in
        // setUp.
        assertTrue(GameAnalytics.records.contains("business coins_500 990 USD"));
        assertTrue(TenjinSDK.records.contains("transaction coins_500 1 x 0.99 USD"));

        // Consumed: bought again, it is a new order and not one already owned.
        IabHelper.payNext("coins_500");
        iap.purchase("coins_500", 1);
        assertThrows(StringIndexOutOfBoundsException.class, IAPClassTest::idle);
        // Restore flag 0 shows a new order; an item still owned comes back with flag 1, as
        // remove_ads does below.
        assertTrue(purchaseMessage("coins_500", true, "USD", false).contains("\"orderId\":\"GPA."));
    }

    @Test
    public void nonConsumablesAndSubscriptionsAreKeptAndRestored() {
        iap.getAllProductsInfoNew(new String[]{"remove_ads"}, 1, new String[]{"vip_month"}, 1);
        idle();
        // Declaring remove_ads non-consumable keeps it owned after payment instead of consuming
        // it.
        iap.declareNoneConsumbleProducts(new String[]{"remove_ads"}, 1);
        IabHelper.payNext("remove_ads");
        iap.purchase("remove_ads", 1);
        idle();
        purchaseMessage("remove_ads", true, "USD", false);

        IabHelper.payNext("vip_month");
        // vip_month, queried in the second list, is bought with 2 where the in-app items use 1.
        iap.purchase("vip_month", 2);
        idle();
        purchaseMessage("vip_month", true, "USD", false);

        // Bought again: the store says it is owned, and the purchase is restored.
        iap.purchase("remove_ads", 1);
        idle();
        purchaseMessage("remove_ads", true, "USD", true);

        // Querying the inventory restores each owned one.
        UnityPlayer.messages.clear();
        iap.getAllProductsInfo(new String[]{"remove_ads", "vip_month"}, 2);
        idle();
        assertEquals(2, UnityPlayer.messages.stream().filter(m -> m.startsWith("IAP.On2(") && m.endsWith(":::::1)")).count());
    }

    @Test
    public void aPurchaseFailsWhenItsPayloadDiffersOrAnotherRunsOrTheStoreLacksIt() {
        IabHelper.payNext("gems_10", "someone else's payload");
        iap.purchase("gems_10", 1);
        idle();
        purchaseMessage("gems_10", false, "", false);

        // gems_10 is left pending, so remove_ads fails at once, before any idle, and its message
        // is the latest.
        iap.purchase("gems_10", 1);
        iap.purchase("remove_ads", 1);
        purchaseMessage("remove_ads", false, "", false);
        idle();

        iap.purchase("not_in_store", 1);
        idle();
        purchaseMessage("not_in_store", false, "", false);
    }
}
