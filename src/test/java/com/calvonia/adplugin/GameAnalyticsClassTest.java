/*
 * Checks that GameAnalyticsClass passes builds, purchases, progression and design events to
 * GameAnalytics, which appends one text record per call it receives. The singleton is shared by
 * every test, so setUp clears the records and each test reads them by position.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gameanalytics.sdk.GameAnalytics;
import com.utils.Purchase;
import com.utils.SkuDetails;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameAnalyticsClassTest {
    /**
     * getInstance returns the same object for every test, so any key or version set in one test is
     * still there in the next.
     */
    private final GameAnalyticsClass ga = GameAnalyticsClass.getInstance();

    @Before
    public void setUp() {
        GameAnalytics.records.clear();
    }

    @Test
    public void initConfiguresTheBuildAndTheGameKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ga.setGameAnalyticKey("game-key", "secret");
        ga.setGameAnalyticVersion("2.9.5");
        ga.init(activity);
        // The build version is recorded before the init that carries the game key.
        assertEquals(Arrays.asList("build 2.9.5", "init game-key"), GameAnalytics.records);
    }

    @Test
    public void businessEventsCarryThePurchasePrice() throws Exception {
        Purchase purchase = new Purchase("inapp", "{\"productId\":\"coins_100\",\"orderId\":\"GPA.1\"}", "sig");
        InventoryInfo info = new InventoryInfo();
        info.sku_currencycode = "EUR";
        // On the InventoryInfo path the price in cents is passed as it is: 1990 EUR.
        info.sku_priceIncents = 1990;
        ga.gameAnalyticsChargeSuccess(purchase, info, "coins", "shop");
        // On the SkuDetails path the price comes from price_amount_micros divided by 1000, so
        // 990000 becomes 990 in USD.
        SkuDetails details = new SkuDetails("inapp", "{\"productId\":\"coins_100\",\"price\":\"$0.99\","
                + "\"price_amount_micros\":990000,\"price_currency_code\":\"USD\"}");
        ga.gameAnalyticsChargeSuccess(purchase, details);
        // Each charge call adds two records with the business one first, which puts the second
        // call's business record at index 2.
        assertEquals("business coins_100 1990 EUR", GameAnalytics.records.get(0));
        assertEquals("business coins_100 990 USD", GameAnalytics.records.get(2));
    }

    @Test
    public void missionsAndDesignEvents() {
        ga.gameAnalyticsMissionBegin("level_3");
        ga.gameAnalyticsMissionComplete("level_3");
        ga.gameAnalyticsMissionFailed("level_4", "timeout");
        ga.gameAnalyticsEvent("tutorial_done");
        // The five-argument event adds two design records that both start with "shop": one carries
        // "hint" and the other "count"; the test checks only those parts.
        ga.gameAnalyticsEventData_2("shop", "item", "hint", "count", "2");
        assertEquals(Arrays.asList("progression Start level_3", "progression Complete level_3",
                "progression Fail level_4", "design tutorial_done 1.0"), GameAnalytics.records.subList(0, 4));
        assertEquals(6, GameAnalytics.records.size());
        assertTrue(GameAnalytics.records.get(4).startsWith("design shop") && GameAnalytics.records.get(4).contains("hint"));
        assertTrue(GameAnalytics.records.get(5).startsWith("design shop") && GameAnalytics.records.get(5).contains("count"));
    }
}
