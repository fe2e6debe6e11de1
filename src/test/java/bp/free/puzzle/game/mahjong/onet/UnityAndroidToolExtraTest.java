/*
 * Tests the Unity bridge against recording Unity and SDK classes, checking the exact messages sent
 * for each registered callback index. The tests also check retry timing on the main looper, device
 * helpers and Cocos local storage. The registry and the message log are static, so setUp empties
 * both before every case.
 */
package bp.free.puzzle.game.mahjong.onet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import com.cfqy.sdk.base.CallBackInterfaceForUnity;
import com.cfqy.sdk.base.MJSDK;
import com.cfqy.sdk.base.UnityCallbackMethodInfo;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class UnityAndroidToolExtraTest {
    /**
     * The bridge's callback object is read once per test instance from a static field, not built
     * here.
     */
    private final CallBackInterfaceForUnity unity = UnityAndroidToolExtra.currentcallbackinterfaceforunity;
    private Activity activity;

    @Before
    public void setUp() {
        MJSDK.mapCallbackUnity.clear();
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Helpers such as getDPI, getInternalPath and moveTaskToBack act through this activity.
        UnityAndroidToolExtra.setMainActivity(activity);
    }

    private static void register(int index) {
        // Naming the method "On" plus the index makes every expected message show which index it
        // reached, for example "Game.On10(...)".
        MJSDK.mapCallbackUnity.put(index, new UnityCallbackMethodInfo("Game", "On" + index));
    }

    @Test
    public void listenerSendsItsStringToTheRegisteredEntry() {
        register(10);
        unity.onFinishRewardListener("coins");
        assertEquals(Arrays.asList("Game.On10(coins)"), UnityPlayer.messages);
    }

    @Test
    public void withNoEntryAListenerDropsItsEvent() {
        unity.onFinishRewardListener("coins");
        // Registering only after five seconds, then idling another five, shows that a reward event
        // is not retried: the log stays empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        register(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void purchaseGdprAndNewIntentRetryEachSecondUntilRegistered() {
        unity.onPurchaseIDListener("sku", true, "USD", "receipt", "sig", false);
        unity.onShowGDPRDialogListener(1, "a", "b");
        unity.onNewIntentCallback("order");
        // Three seconds with no entries: the retries run but send nothing, and the GDPR consent
        // stays unset because it changes only on delivery.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(UnityPlayer.messages.isEmpty());
        assertNull(InneractiveAdManager.getGdprConsent());

        register(2);
        register(68);
        register(86);
        // One more second is enough, since the retry comes round every second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("Game.On2(sku:::::1:::::USD:::::receipt:::::sig:::::0)",
                "Game.On68(1#a#b)", "Game.On86(order)"), UnityPlayer.messages);
        assertTrue(InneractiveAdManager.getGdprConsent());
    }

    @Test
    public void gameCenterScoresGoOutFiveToAMessage() {
        register(69);
        // Twelve elements give three messages of 5, 5 and 2; "abc" is bracketed; the empty string
        // gives "2#".
        unity.onGetGameCenterScoresListener(0, "[1,2,3,4,5,6,7,8,9,10,11,12]");
        unity.onGetGameCenterScoresListener(1, "abc");
        unity.onGetGameCenterScoresListener(2, "");
        assertEquals(Arrays.asList("Game.On69(0#[1,2,3,4,5])", "Game.On69(0#[6,7,8,9,10])",
                "Game.On69(0#[11,12])", "Game.On69(1#[abc])", "Game.On69(2#)"), UnityPlayer.messages);
    }

    @Test
    public void deviceHelpers() {
        activity.getResources().getDisplayMetrics().xdpi = 401f;
        // The expected 403.5 equals ydpi and is also the larger of the two values; this case does
        // not tell those rules apart.
        activity.getResources().getDisplayMetrics().ydpi = 403.5f;
        assertEquals(403.5f, UnityAndroidToolExtra.getDPI(), 0f);
        assertEquals(activity.getFilesDir().toString(), UnityAndroidToolExtra.getInternalPath());

        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 200);
        // The expected value is the 200 available blocks times 4096 bytes, which is 819200; the
        // 300 free blocks are not what is counted.
        assertEquals(200L * 4096, UnityAndroidToolExtra.getAvailMemory());

        String id = UnityAndroidToolExtra.getTgaUserID();
        assertTrue(!id.isEmpty());
        // The id must be non-empty and the same on every call.
        assertEquals(id, UnityAndroidToolExtra.getTgaUserID());

        UnityAndroidToolExtra.moveTaskToBack();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void cocosStorageReadsAndClearsUserBaseData() {
        // initCocosData runs before any read; an unset "user_base_data" key reads as "".
        UnityAndroidToolExtra.initCocosData();
        assertEquals("", UnityAndroidToolExtra.getCocosDataItem());
        Cocos2dxLocalStorage.setItem("user_base_data", "{\"level\":3}");
        assertEquals("{\"level\":3}", UnityAndroidToolExtra.getCocosDataItem());
        // Clearing that key makes the read fall back to "" again.
        UnityAndroidToolExtra.clearCocosData("user_base_data");
        assertEquals("", UnityAndroidToolExtra.getCocosDataItem());
    }
}
