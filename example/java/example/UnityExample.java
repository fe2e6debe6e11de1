/*
 * Drives the plug-in under Robolectric the way the Unity game would. Each test builds an activity
 * and hands it to UnityAndroidToolExtra. It then fills MJSDK.mapCallbackUnity with entries that
 * send callback index n to SDKManager.OnCallback<n>, makes the script calls, and runs the main
 * looper so that posted work finishes. run() covers device queries, Cocos2d-x storage, Facebook
 * pictures, game center, notifications, promotions, purchases and analytics, and ads() covers
 * banner, interstitial and rewarded video. A call whose result is posted must be followed by
 * idle(), or its output does not appear before the next step.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;

import bp.free.puzzle.game.mahjong.onet.UnityAndroidToolExtra;
import com.calvonia.adplugin.AdPlugIn;
import com.calvonia.adplugin.AdvertiseClass;
import com.calvonia.adplugin.FacebookFriendsImage;
import com.calvonia.adplugin.GameAnalyticsClass;
import com.calvonia.adplugin.GameCenterClass;
import com.calvonia.adplugin.IAPClass;
import com.calvonia.adplugin.NotificationUtil;
import com.calvonia.adplugincore.AdListener;
import com.calvonia.adplugincore.AdPlugInManager;
import com.calvonia.adplugincore.VideoPlayerHolder;
import com.cfqy.sdk.base.MJSDK;
import com.cfqy.sdk.base.UnityCallbackMethodInfo;
import com.facebook.AccessToken;
import com.mopub.mobileads.MoPubInterstitial;
import com.gameanalytics.sdk.GameAnalytics;
import com.utils.IabHelper;
import com.utils.SkuDetails;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the Unity game's part and no more. It registers the callback entries, gives the
 * bridge its activity, calls what the game's scripts call, and every message that reaches Unity is
 * printed by the UnityPlayer stand-in ("Unity <- GameObject.Method(text)").
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    /**
     * Moves the main looper's clock on by two seconds and runs every task that falls due in that
     * span. A delayed post, such as the bridge's one-second retry, therefore runs within a single
     * call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void run() throws Exception {
        // setup() takes the activity through its whole start-up, so it is resumed before the
        // bridge receives it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before any other call, because the calls below go through the bridge that holds this
        // activity.
        UnityAndroidToolExtra.setMainActivity(activity);

        // The purchase result comes before Unity has registered: the bridge retries each second.
        UnityAndroidToolExtra.currentcallbackinterfaceforunity.onPurchaseIDListener("coins_100", true, "USD", "receipt", "signature", false);
        // The entries are put after the early purchase result, so that result has nowhere to go
        // until they exist. The idle() below gives the retry time to find them; for example, index
        // 48 maps to SDKManager.OnCallback48.
        int[] indexes = {1, 2, 3, 4, 6, 7, 10, 11, 48, 49, 50, 53, 54, 67, 68, 69, 70, 73, 74, 75, 76, 86};
        for (int index : indexes) {
            MJSDK.mapCallbackUnity.put(index, new UnityCallbackMethodInfo("SDKManager", "OnCallback" + index));
        }
        idle();
        // Sends code 1 and a two-entry JSON list straight through the bridge's callback interface,
        // with no store or game center involved.
        UnityAndroidToolExtra.currentcallbackinterfaceforunity.onGetGameCenterScoresListener(1, "[{\"rank\":1},{\"rank\":2}]");

        // Each query answers at once, with no posted work, so no idle() is needed before the
        // prints.
        System.out.println("getDPI: " + UnityAndroidToolExtra.getDPI());
        System.out.println("getInternalPath: " + UnityAndroidToolExtra.getInternalPath());
        System.out.println("getAvailMemory: " + UnityAndroidToolExtra.getAvailMemory());
        System.out.println("getTgaUserID: " + UnityAndroidToolExtra.getTgaUserID());

        // Sets up the Cocos2d-x storage first. The item is then written under user_base_data, read
        // back, cleared by that same key and read once more to show what getCocosDataItem gives
        // once the key is gone.
        UnityAndroidToolExtra.initCocosData();
        Cocos2dxLocalStorage.setItem("user_base_data", "{\"level\":12}");
        System.out.println("getCocosDataItem: " + UnityAndroidToolExtra.getCocosDataItem());
        UnityAndroidToolExtra.clearCocosData("user_base_data");
        System.out.println("after clearCocosData: '" + UnityAndroidToolExtra.getCocosDataItem() + "'");

        // Facebook friend picture: the Facebook login (its stand-in) has set a token.
        AccessToken.setCurrentAccessToken(new AccessToken("example-token"));
        FacebookFriendsImage friendsImage = new FacebookFriendsImage();
        friendsImage.setActivity(activity);
        // The picture request for user 10001 is answered by posted work, which the idle() below
        // runs.
        friendsImage.getFacebookFriendsImage("10001", true);
        idle();

        // Game center: signed out, a score list sends 0#; the player signs in, plays, and looks.
        GameCenterClass gameCenter = GameCenterClass.getInstance();
        // init and onGameCenterStart come before any query. getTopScores and showAchievements run
        // while signed out, and only after authenticateLocalPlayer and idle() does the kept player
        // id print.
        gameCenter.init(activity);
        gameCenter.onGameCenterStart();
        gameCenter.getTopScores("leaderboard_best");
        gameCenter.showAchievements();
        gameCenter.authenticateLocalPlayer();
        idle();
        // Reads the game center id kept in AdPlugIn through getGCUID.
        System.out.println("game center user id: " + AdPlugIn.getGCUID());
        gameCenter.submitScoreToCatagory(1200, "leaderboard_best");
        gameCenter.reportAchievement("achievement_first_win");
        gameCenter.reportAchievementIncrement("achievement_ten_wins", 1);
        gameCenter.getTopScores("leaderboard_best");
        gameCenter.getPlayerCenteredScores("leaderboard_best");
        gameCenter.getPlayerScore("leaderboard_best");
        gameCenter.showLeaderboard("leaderboard_best");
        gameCenter.showGameCenter();
        // Hands back a result of RESULT_OK with no data, as the system would when a game center
        // screen closes.
        gameCenter.onActivityResult(9002, Activity.RESULT_OK, null);
        // Stopping comes last; the idle() after it runs whatever the calls above still have
        // posted.
        gameCenter.onGameCenterStop();
        idle();
        // Local notifications: the game saves a daily reminder, arms the saved ones and clears the shown ones.
        // Their system-service names and JSON keys are hidden: no alarm is set and nothing is shown.
        NotificationUtil.saveToAlarmFile(activity, 1, System.currentTimeMillis() + 3600000L, android.R.drawable.sym_def_app_icon,
                new String[]{"Daily puzzle"}, new String[]{"A new puzzle is waiting"}, false);
        // Re-arms the saved entries, the same call that WfApp.initAdPlugIn makes at application
        // start.
        NotificationUtil.startAlarmFromFile(activity);
        NotificationUtil.clearAllNotifyMsg(activity);
        // The NullPointerException is caught so that the test goes on to the promotions and
        // purchases.
        try {
            NotificationUtil.clearAlarmTimerById(1, activity);
        } catch (NullPointerException e) {
            System.out.println("clearAlarmTimerById stops at the hidden alarm service name: " + e.getMessage());
        }

        // Promotion screens: the game hands in its listener and the promotion video's player. The
        // screens' layout names are hidden, so none of them is opened here and the listener hears nothing.
        AdPlugInManager.listener = (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(),
                new Class<?>[]{AdListener.class}, (proxy, method, args) -> {
                    // Every AdListener method is answered by this proxy. It prints the method's
                    // name and returns null, which suits the interface because all its methods
                    // return void.
                    System.out.println("AdListener." + method.getName());
                    return null;
                });
        // AdPlugInManager.releaseAd releases this player and clears it from the holder.
        VideoPlayerHolder.getInstance().mediaPlayer = new MediaPlayer();

        // Purchases: the store (its stand-in) sells two products; nothing is paid here, so the
        // purchase's failure reaches Unity. GameAnalytics keeps the game's mission events.
        IabHelper.addStoreProduct(new SkuDetails("inapp", "{\"productId\":\"coins_100\",\"price\":\"$0.99\","
                + "\"price_amount_micros\":990000,\"price_currency_code\":\"USD\"}"));
        IabHelper.addStoreProduct(new SkuDetails("inapp", "{\"productId\":\"remove_ads\",\"price\":\"$2.99\","
                + "\"price_amount_micros\":2990000,\"price_currency_code\":\"USD\"}"));
        // The key is set before init, and the idle() after init lets the set-up finish before
        // products are declared and queried.
        IAPClass iap = IAPClass.getInstance();
        iap.setBase64PublicKey("game-public-key");
        iap.init(activity);
        idle();
        // remove_ads is declared non-consumable before the price request. The trailing numbers
        // match the arrays' lengths: 1 for the one id here, 2 for the two ids below.
        iap.declareNoneConsumbleProducts(new String[]{"remove_ads"}, 1);
        iap.getAllProductsInfo(new String[]{"coins_100", "remove_ads"}, 2);
        idle();
        // The result of the purchase is posted, so the idle() after it is what delivers it to
        // Unity.
        iap.purchase("coins_100", 1);
        idle();
        GameAnalyticsClass ga = GameAnalyticsClass.getInstance();
        // Key, secret and version are set before init. The mission begin and complete events then
        // show up in GameAnalytics.records, which is printed below.
        ga.setGameAnalyticKey("game-key", "secret-key");
        ga.setGameAnalyticVersion("2.9.5");
        ga.init(activity);
        ga.gameAnalyticsMissionBegin("level_1");
        ga.gameAnalyticsMissionComplete("level_1");
        System.out.println("GameAnalytics: " + GameAnalytics.records);

        // The last idle() runs anything these two calls post.
        UnityAndroidToolExtra.callGDPRBack();
        UnityAndroidToolExtra.moveTaskToBack();
        idle();
    }

    /**
     * The game's banner, interstitial and rewarded video. They start on an app of their own: the hidden
     * preference names give the game center's kept player id (run()) and the ad counters one entry
     * (README), and a game starts its ads before the game center signs in.
     */
    @Test
    public void ads() throws InterruptedException {
        // This test uses a fresh activity and registers only the indexes the ad paths use.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityAndroidToolExtra.setMainActivity(activity);
        for (int index : new int[]{3, 4, 6, 7, 10, 11, 50, 53, 54, 67, 70, 73}) {
            MJSDK.mapCallbackUnity.put(index, new UnityCallbackMethodInfo("SDKManager", "OnCallback" + index));
        }
        // The activity is set on AdvertiseClass before the banner and interstitial units are set
        // up, and idle() runs the set-up they post.
        AdvertiseClass ads = AdvertiseClass.getInstance();
        ads.setMainActivity(activity);
        ads.initBanner(new String[]{"banner-unit"});
        ads.initIntersitial(new String[]{"interstitial-unit"});
        idle();
        // MoPub is ready; the banner's fetch loop (its own thread) goes round once a second.
        Thread.sleep(1500);
        idle();
        System.out.println("banner fetched: " + ads.ifSucFetchBanner() + ", " + ads.getBannerHeightPx() + " px high");
        // Fetches the interstitial, and the idle() lets the fetch's posted result land before
        // availability is checked.
        ads.fetchBigAd();
        idle();
        // The game shows its interstitial with no interval since the last one; the player closes it.
        if (ads.isBigAdAvailable(0)) {
            ads.showBigAd(0);
        }
        idle();
        // Closes the shown interstitial as the player would, and the idle() after it delivers the
        // resulting messages.
        MoPubInterstitial.closeShown();
        idle();
        // Unity hears the show (6), the audio pause (3), the reward (10, its mark key is the ad unit),
        // the audio resume (4) and the hide (7).
        ads.initRewardVideo(new String[]{"rewarded-unit"});
        // The rewarded unit is set up, fetched and checked before it is shown, each step followed
        // by idle() so that its posted work completes.
        ads.fetchIncentivizedVideo();
        idle();
        System.out.println("rewarded video fetched: " + ads.ifSucFetchIncentivizedVideo());
        ads.showIncentivizedVideo();
        idle();
    }
}
