/*
 * Drives banner, interstitial, rewarded-video and native ads through the MoPub SDK for a game
 * host. It keeps an AdMob interstitial as a fallback, feeds Amazon banner bids into MoPub
 * keywords, and reports ad, session and level counters to the analytics back ends that AdPlugIn
 * switches on. All state lives on one shared instance, and setMainActivity must run first because
 * almost every method goes through currentactivity. Each init method starts MoPub on first use and
 * usually spawns polling threads that decide when to call load() on the UI thread. The show
 * methods read status maps filled by the SDK listeners and post the actual show to
 * AdPlugInCore.handle, and every result is forwarded to the Cocos2d-x, Unity or JS host named by
 * AdPlugIn.call_type.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bp.free.puzzle.game.mahjong.onet.StringObf;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.calvonia.adplugincore.AdPlugInCore;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.ConsentData;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.ConsentStatusChangeListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.InMobiGDPR;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.mopub.network.AdLoader;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionListener;
import com.mopub.network.ImpressionsEmitter;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Polling threads, SDK callbacks and UI-thread runnables all read and write the fields below, so a
 * change to one field's meaning has to be checked against every writer. Ad setups are grouped per
 * kind: banners; a plain interstitial list; placement-keyed interstitials in three loading styles
 * (back-off, fixed delay, sync group); the matching rewarded styles; and one native slot.
 */
public class AdvertiseClass {
    /**
     * Event kinds accepted by sendUserWeak; the switch there picks which counters in its stored
     * JSON record change. sendRoiAdRevenue picks UW_AD_IMP_H, UW_AD_IMP_M, UW_AD_IMP_L or
     * UW_AD_IMP from the impression's format. addAdmobInterClickAutoSend sends UW_AD_CLK_ADMOB on
     * every interstitial click.
     */
    public static final int UW_AD_CLK_ADMOB = 8;
    public static final int UW_AD_IMP = 4;
    public static final int UW_AD_IMP_H = 5;
    public static final int UW_AD_IMP_L = 7;
    public static final int UW_AD_IMP_M = 6;
    public static final int UW_END_LEVEL = 3;
    public static final int UW_LOGIN = 1;
    public static final int UW_START_LEVEL = 2;
    //common
    private static final String USERTMP_LOCAL_FILENAME = StringObf.decrypt("");
    /**
     * SharedPreferences file names. USERINFO_LOCAL_FILENAME holds the day-keyed and lifetime
     * counters and the sendUserWeak record. USERINFO_BANNER_FILENAME holds the per-day banner
     * tallies that sendBannerEvents flushes. The three TGA files hold once-only flags, values to
     * set and values to add. The private USERTMP_LOCAL_FILENAME above stores the four round-robin
     * play indexes.
     */
    public static final String USERINFO_LOCAL_FILENAME = StringObf.decrypt("");
    public static final String USERINFO_BANNER_FILENAME = StringObf.decrypt("");
    public static final String USERINFO_TGA_ONCE_FILENAME = StringObf.decrypt("");
    public static final String USERINFO_TGA_SET_FILENAME = StringObf.decrypt("");
    public static final String USERINFO_TGA_ADD_FILENAME = StringObf.decrypt("");
    /**
     * Created by the first getInstance call and never replaced afterwards; setMainActivity writes
     * through this reference.
     */
    private static AdvertiseClass instance = null;
    /**
     * Filled from MoPub right after initializeSdk is called; the consent callbacks and dealGDPR
     * read it and check it for null first.
     */
    PersonalInfoManager mPersonalInfoManager;
	//当前的activity
    private Activity currentactivity = null;
    /**
     * Kept so setLoadingViewText can change the text of an overlay that startLoadingView has
     * already built.
     */
    private TextView loadingTextView;
    private Boolean isBannerHide = false;
    /**
     * isMopubInit lets initMopub start the SDK only once. isMopubInitSuccess becomes true 2 s
     * after MoPub reports that initialization finished, and every polling thread skips its loads
     * until then.
     */
    private boolean isMopubInit = false;
    private boolean isMopubInitSuccess = false;
	// 打印Log的Tag
    final String LOG_TAG = StringObf.decrypt("");

    /**
     * allBanner holds one MoPubView per configured banner ad unit. fetchedBanner gains each view
     * the first time it reports a load, and ifSucFetchBanner reads it.
     */
    private ArrayList<MoPubView> allBanner;
    private ArrayList<MoPubView> fetchedBanner;
	// banner缓存状态
    private Map<MoPubView, Integer> allBannerStatus = new HashMap<>();
	// banner显示时间
    private Map<MoPubView, Long> allBannerShowTime = new HashMap<>();
	// 经过多少ms后刷新
    private long bannerShowCD = 15000;
	// bannerfetch time
    private Map<MoPubView, Long> allBannerFetchTime = new HashMap<>();
	// bannerfetch cdindex
    private Map<MoPubView, Integer> allBannerFetchCDIndex = new HashMap<>();
    /**
     * Retry delays in ms, indexed by a banner's fetch-CD index, which onBannerFailed raises by one
     * and a successful load resets to 0. fetchBanner clamps the index to the last entry. Example:
     * the third failure in a row gives index 3, so the next load waits 30 s after the last
     * attempt, and from the fourth failure on the wait stays at 60 s. In the status map above, 0
     * means loaded and ready to show, 1 means a fetch is needed, and 2 means a fetch is in flight.
     */
    private final ArrayList<Integer> allBannerFetchCD = new ArrayList<Integer>() {{
        add(0);
        add(5000);
        add(15000);
        add(30000);
        add(60000);
    }};
	// 是否应该打开Banner
    private boolean isShowBanner = false;
    /**
     * Used only when a single banner is configured: fetchBanner reloads it at most once per
     * FETCH_BANNER_INTERVAL (60 s). A value of 0 allows the next fetchBanner call to load at once,
     * and onBannerFailed and removeBanner both reset it to 0.
     */
    private long fetchBannerTime = 0;
    final long FETCH_BANNER_INTERVAL = 60 * 1000;
    /**
     * Plain interstitial mode from initIntersitial. fetchedInterstitial queues ads in the order
     * they report a load, and showBigAd always takes the front entry.
     */
    private ArrayList<MoPubInterstitial> allInterstitial;  //interstitial group
    /**
     * Per-interstitial time of the last load attempt and back-off index into
     * aryInterstitialInterval. The placement-mode poller reads both through
     * isCanFetchInterstitial, and its listener resets the index on load and raises it on failure.
     */
    private Map<MoPubInterstitial, Long> mapFetchInterstitialTime;
    private Map<MoPubInterstitial, Integer> mapFetchInterstitialIntervalIndex;
    // AdMob
    private InterstitialAd startAdmobInterstitial;
    /**
     * Built only when strBackFillAdmobInterstitialID is non-empty. The existing ad is dropped when
     * it closes, and the interstitial poller then builds and loads a new one on its next pass.
     */
    private InterstitialAd backfillAdmobInterstitial;  //admob 插屏，用作填充   // admob没有mopub的填充的时候的backup
    private String strBackFillAdmobInterstitialID;

    /**
     * Fixed retry delay in ms for each interstitial in fixed-delay mode
     * (initIntersitialPlacementGroupCD). It is taken by position from
     * strFetchInterstitialInterval, with 5000 when the list is shorter, and
     * fetchAdGroupIntervalFromNet can overwrite it later.
     */
    private Map<MoPubInterstitial, Integer> mapFetchInterstitialInterval = new HashMap<>();
    /**
     * Separator-joined delay list. fetchAdGroupIntervalFromNet replaces it when the downloaded
     * JSON has the matching key. It is read when a fixed-delay init runs and when that download
     * finishes.
     */
    private String strFetchInterstitialInterval = StringObf.decrypt("");
    /**
     * Both are set by initBannerCustomInternal. getNavigationBarHeightByParam adds a bar height
     * only when both are positive, that is, for bottom banners in the Nav variant.
     */
    private int isKeepNavigation = 1;
    private int isBannerBottom = 1;
    /**
     * Last bulk load of the plain interstitial list in fetchBigAd. Failures and shows set it back
     * to 0 so the next fetchBigAd call can reload at once.
     */
    private long fetchInterstitialTime = 0;
    final long FETCH_INTERSTITIAL_INTERVAL = 60 * 1000;
    /**
     * Frequency cap for interstitials. The availability checks refuse to show until
     * showInterstitialInterval ms (60 s unless set) have passed since showInterstitialTime. Each
     * show request, each dismissal and each AdMob close restart it, and the inits set it to now,
     * so nothing shows during the first interval after setup. A value of 0 lifts the cap.
     */
    private long showInterstitialTime = 0;
    private long showInterstitialInterval = 60 * 1000;
    /**
     * Rewarded counterpart of fetchInterstitialTime for the plain rewarded list:
     * fetchIncentivizedVideo reloads at most every FETCH_REWARDVIDEO_INTERVAL, or at once after it
     * was reset to 0.
     */
    private long fetchRewardVideoTime = 0;
    final long FETCH_REWARDVIDEO_INTERVAL = 60 * 1000;
    /**
     * Set by onRewardedVideoCompleted. onDealRewardedVideoClosed reads it to choose between
     * finishRewardCallback and notFinishRewardCallback, then clears it.
     */
    private boolean isRewardVideoComplete = false;
    private int interstitialDelayIndex = 0;
    private int rewardVideoDelayIndex = 0;
    /**
     * Set when a fixed-delay poller has scheduled its staggered first loads, so each fixed-delay
     * init schedules them only once. Each such init clears it again.
     */
    private boolean interstitiaCDFirstFetch = false;
    private boolean rvCDFirstFetch = false;

    /**
     * True between the start and the close for the paths that set it (the first backfill AdMob ad
     * and placement-mode rewarded videos). When AdPlugIn.getisNewAdFetch() is on, isCanFetchAd
     * then returns false and the banner, placement-interstitial and placement-rewarded pollers
     * skip their loads.
     */
    private boolean isPlayingAd = false;

    final long THREAD_FETCH_BANNER_INTERVAL = 2 * 1000;
    /**
     * Sleep periods in ms of the interstitial pollers: 5 s in placement mode, 2 s in fixed-delay
     * mode and 1 s in sync-group mode.
     */
    final long THREAD_FETCH_INTERSTITIAL_INTERVAL = 5 * 1000;
    final long THREAD_FETCH_INTERSTITIAL_CD_INTERVAL = 2 * 1000;
    final long THREAD_FETCH_GROUP_INTERSTITIAL_INTERVAL = 1 * 1000;
    /**
     * Sync-group interstitial state, with each group's list as the map key. ArrayList keys hash by
     * their contents, which stay unchanged once a group is stored. The index is the next member to
     * load. isFetching blocks a new load while one is outstanding. The interval index is the
     * group's back-off into aryInterstitialInterval. The time records when the current pass
     * through the group began.
     */
    private ArrayList<ArrayList<MoPubInterstitial>> allAdunitsSyncGroupInterstitial = new ArrayList<>();
    private Map<ArrayList<MoPubInterstitial>, Long> mapFetchSyncGroupInterstitialTime = new HashMap<>();
    private Map<ArrayList<MoPubInterstitial>, Long> mapFetchSyncGroupInterstitialIndex = new HashMap<>();
    private Map<ArrayList<MoPubInterstitial>, Boolean> mapFetchSyncGroupInterstitialisFetching = new HashMap<>();
    private Map<ArrayList<MoPubInterstitial>, Integer> mapFetchSyncGroupInterstitialIntervalIndex = new HashMap<>();
    /**
     * Back-off ladder in ms, shared by placement-mode and sync-group interstitials. Readers clamp
     * an index past the end to the last entry. Example: index 2 allows the next load 15 s after
     * the last attempt, and any index of 4 or more means 60 s.
     */
    private final ArrayList<Integer> aryInterstitialInterval = new ArrayList<Integer>() {{
        add(0);
        add(1000 * 5);
        add(1000 * 15);
        add(1000 * 30);
        add(1000 * 60);
    }};  //插屏间隔列表

    /**
     * Dimmed full-screen overlay that startLoadingView builds on first use and stopLoadingView
     * hides.
     */
    private RelativeLayout loadingView;
    /**
     * How long the overlay may stay up before a poller hides it. startLoadingView sets it to 3000
     * ms. The shown and started callbacks raise it to 30 s, so the overlay is not treated as stale
     * while an ad plays.
     */
    long loadingViewInterval = 3000;
    /**
     * Time the overlay was last shown; 0 means it is hidden or already handled. The pollers hide
     * the overlay once it has been up longer than loadingViewInterval.
     */
    private long loadingViewTime = 0;
    final long THREAD_CHECK_DELAYCLOSE_LOADINGVIEW_INTERVAL = 500;
    /**
     * Set when an interstitial closes. A helper thread that checks every 100 ms hides the overlay
     * once 500 ms have passed and then clears this value.
     */
    private long loadingViewDelayCloseTime = 0;
    /**
     * Text for overlays built later; when it is empty a built-in default text is used.
     */
    private String loadingText;
    final long THREAD_CHECK_DELAYCLOSE_INTERVAL = 100;
    /**
     * Maps each placement to its rewarded ad-unit id. It is filled by the placement, fixed-delay
     * and sync-group rewarded inits, and fetchedAdunitsRewardVideo holds the matching 0/1 ready
     * status per placement.
     */
    private Map<String, String> allAdunitsRewardVideo;   //reward Video group               //Mopub激励广告unitID  key 用Placement表示
    /**
     * Ad units of the plain rewarded mode. fetchedRewardVideo queues the unit ids that reported a
     * load, and showIncentivizedVideo takes the front entry.
     */
    private ArrayList<String> allRewardVideo;
    /**
     * Per-ad-unit time of the last load attempt and back-off index into aryRewardVideoInterval,
     * used by the placement-mode rewarded poller.
     */
    private Map<String, Long> mapFetchRewardVideoTime;
    private Map<String, Integer> mapFetchRewardVideoIntervalIndex;
    /**
     * Fixed reload delay in ms per ad unit for fixed-delay rewarded mode. It is taken from
     * strFetchRewardVideoInterval by position, with 6000 as the default.
     */
    private Map<String, Integer> mapFetchRewardVideoInterval = new HashMap<>();
    private String strFetchRewardVideoInterval = StringObf.decrypt("");

    /**
     * Sleep periods in ms of the rewarded pollers: 2 s in placement and fixed-delay mode, 1 s in
     * sync-group mode.
     */
    final long THREAD_FETCH_REWARDVIDEO_INTERVAL = 2 * 1000;
    final long THREAD_FETCH_GROUP_REWARDVIDEO_INTERVAL = 1 * 1000;
    /**
     * Sync-group rewarded state, keyed by each group's list of ad-unit ids. It works like the
     * interstitial sync groups but has no outstanding-load flag.
     */
    private ArrayList<ArrayList<String>> allAdunitsSyncGroupRewardVideo = new ArrayList<>();
    private Map<ArrayList<String>, Integer> mapFetchSyncGroupRewardVideoIndex = new HashMap<>();
    private Map<ArrayList<String>, Long> mapFetchSyncGroupRewardVideoTime = new HashMap<>();
    private Map<ArrayList<String>, Integer> mapFetchSyncGroupRewardVideoIntervalIndex = new HashMap<>();
    /**
     * Back-off ladder in ms for placement-mode and sync-group rewarded loads, clamped to 60 s past
     * the end. Example: after one failure the unit waits 5 s from its last attempt.
     */
    private final ArrayList<Integer> aryRewardVideoInterval = new ArrayList<Integer>() {{
        add(0);
        add(1000 * 5);
        add(1000 * 15);
        add(1000 * 30);
        add(1000 * 60);
    }};  //激励视频间隔列表
    /**
     * Set by the rewarded show methods and cleared by the interstitial ones. It also decides
     * whether onDealInterstitialDismissed sends the reward callbacks, and whether
     * onDealRewardedVideoClosed resets currentShowingInterstitial.
     */
    private boolean isRewardVideo = false;                     // 当前正在播放的是否为激励视频

    /**
     * currentShowingInterstitial is the last interstitial handed to show();
     * onDealRewardedVideoClosed resets it when isRewardVideo is false.
     */
    private MoPubInterstitial currentShowingInterstitial = null;
    /**
     * Watchdog: set when show() is called and cleared by the shown or dismissed callback. If MoPub
     * still refuses to fetch this interstitial 10 s (currentShowingForNotShowSucMaxMs) after the
     * start time, isCanFetchInterstitial resets its play status on the UI thread so it can load
     * again.
     */
    private MoPubInterstitial currentShowingInterstitialForNotShowSuc = null; // 用于检测未显示出来的问题
    private long currentShowingInterstitialForNotShowSucStartMs = 0;
    private final long currentShowingForNotShowSucMaxMs = 10000;
    /**
     * Rewarded counterpart of the watchdog: set by the rewarded show methods and cleared by the
     * started, completed, closed and error callbacks. isCanFetchRewardVideo resets MoPub's
     * rewarded play status once 10 s have passed.
     */
    private boolean currentShowingRewardVideoForNotShowSuc = false;
    private long currentShowingRewardVideoForNotShowSucStartMs = 0;

    /**
     * nativeView is the fixed-size white box, centred and possibly scaled, that holds the rendered
     * native ad. nativeViewParent is the full-screen layer that showNativeAds and the hide methods
     * toggle.
     */
    private RelativeLayout nativeView;
    private View nativeViewParent;
    /**
     * isNativeAdLoaded gates showNativeAds. isNativeAdShown lets hideAndRefreshNativeAdsInterval
     * retire an ad only once it has been displayed.
     */
    private Boolean isNativeAdLoaded = false;
    private Boolean isNativeAdShown = false;
    final long THREAD_FETCH_NATIVE_INTERVAL = 5 * 1000;  //检查native广告的线程间隔
    /**
     * Time the current native ad loaded, and the default minimum time in ms it is kept before
     * hideAndRefreshNativeAds lets a new one be fetched.
     */
    private long fetchedNativeAdsTime = 0;
    private long fetchNativeAdsInterval = 60 * 1000;
    /**
     * isNativeAdCanFetch is cleared while a request is pending or an ad is held. fetchNativeAdTime
     * records the last request, and fetchNativeAdIntervalIndex is the back-off into
     * aryNativeAdInterval, raised on each failure and reset on load.
     */
    private Boolean isNativeAdCanFetch = true;
    private long fetchNativeAdTime = 0;
    private int fetchNativeAdIntervalIndex = 0;
    /**
     * Native request back-off in ms, clamped to 60 s past the end.
     */
    private final ArrayList<Integer> aryNativeAdInterval = new ArrayList<Integer>() {{
        add(0);
        add(1000 * 5);
        add(1000 * 15);
        add(1000 * 30);
        add(1000 * 60);
    }};  //native广告获取间隔列表


    /**
     * Parallel arrays from initIntersitialWithAny: position k holds the placement id and the ad
     * unit used by showBigAdWithAny and its revenue-based choice.
     */
    private String[] allInterAdunits;
    private String[] allInterPlacement;
    private ArrayList<MoPubInterstitial> fetchedInterstitial;
    private Map<String, Integer> fetchedAdunitsInterstitial;         //Mopub大广告加载结果 0 表示没有  1表示有 key 用Placement表示
    private Map<String, MoPubInterstitial> allAdunitsInterstitial;   //Mopub大广告 key 用Placement表示
    /**
     * Start position for showBigAdWithAny's round robin. setMainActivity restores it from
     * SharedPreferences, and each successful pick saves it again.
     */
    int nInterPlayIndex = 0;
    final String keyInterSharedPref = StringObf.decrypt("");

    /**
     * Parallel arrays from initRewardVideoWithAny, used by showIncentivizedVideoWithAny and
     * isRewardVideoHP.
     */
    private String[] allRewardAdunits; //所有激励视频unit
    private String[] allRewardPlacement;
    private ArrayList<String> fetchedRewardVideo;
    private Map<String, Integer> fetchedAdunitsRewardVideo;          //Mopub激励广告加载结果 0 表示没有  1表示有 key 用Placement表示
    /**
     * Start position for showIncentivizedVideoWithAny's round robin, persisted like
     * nInterPlayIndex.
     */
    int nRewardPlayIndex = 0;
    final String keyReardSharedPref = StringObf.decrypt("");
    private ArrayList<ArrayList<String>> allGroupInterPlacement = new ArrayList<>(); // 自定义的组大广告插屏分组，一组仅播放其中一个
    /**
     * Start group for the interstitial group and sync-group shows, persisted under
     * keyGroupInterSharedPref.
     */
    int nGroupInterPlayIndex = 0;
    final String keyGroupInterSharedPref = StringObf.decrypt("");
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private ArrayList<ArrayList<String>> allGroupRewardPlacement = new ArrayList<>(); // 自定义的组激励广告插屏分组，一组仅播放其中一个
    /**
     * Start group for the rewarded group and sync-group shows, persisted under
     * keyGroupReardSharedPref.
     */
    int nGroupRewardPlayIndex = 0;
    final String keyGroupReardSharedPref = StringObf.decrypt("");

    /**
     * Native request settings and renderers, built once by initNativeAds. The poller sends every
     * request with mRequestParameters.
     */
    private RequestParameters mRequestParameters;
    private MoPubNative moPubNative;
    private MoPubVideoNativeAdRenderer moPubVideoNativeAdRenderer;
    private MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer;
    private FacebookAdRenderer facebookAdRenderer;
    private GooglePlayServicesAdRenderer googlePlayServicesAdRenderer;
    /**
     * Empty until initAmazon runs; requestAmazonBanner does nothing while it is empty.
     */
    private String amazonBannerSlotID = "";
    /**
     * Amazon bid state: 0 idle, 1 bid received, 2 no bid. When a banner load or failure sees a
     * non-zero value, it clears the banner keywords, asks for a new bid and resets the state to 0,
     * so each bid is offered to one banner request.
     */
    private int amazonBannerStatus = 0;
    /**
     * In-memory click counter for addAdmobInterClickAutoSend. It fires an event every second click
     * and starts from 0 in each process.
     */
    private int admobInterClick = 0;

    /**
     * Start time from startApp and creation time from setMainActivity; gameLoadFinish reports the
     * seconds elapsed since each.
     */
    private long appStartTimeMilSec = 0;    // 从app启动开始计算的时间
    private long appOncreateTimeMilSec = 0;

    /**
     * Last impression record per ad kind, built by sendRoiAdRevenue. sendAdClickRoiEvent adds its
     * fields to a click event when its key matches.
     */
    private JSONObject dicMopubImpression;

    /**
     * openUserWeak gates sendUserWeak. uwGameSec is the in-memory start time for level-end
     * seconds. uwLevelRegion picks which 20-level region finishLevel times, with 0 turning timing
     * off. uwLevelGameSec is set by startLevel.
     */
    private Boolean openUserWeak = true;    // 是否开启新版留存
    private long uwGameSec = 0;    // uw 游戏内时间msec
    private int uwLevelRegion = 0;    // uw 获取广告的level区间
    private long uwLevelGameSec = 0;    // uw 关卡 游戏内时间msec

    /**
     * Public, but the other code reaches the shared state through getInstance.
     */
    public AdvertiseClass() {
    }

    /**
     * When false, sendUserWeak returns at once and the daily counters stop changing.
     */
    public void setOpenUW(boolean isOpen) {
        openUserWeak = isOpen;
    }

    /**
     * finishLevel times a level only when level / 20 equals this value. Example: with 1, levels 20
     * to 39 are timed.
     */
    public void setUWLevelRegion(int region) {
        uwLevelRegion = region;
    }

    /**
     * Takes seconds and stores milliseconds; the show and availability wrappers divide by 1000
     * again. Example: 45 becomes 45000 ms and is passed on as 45.
     */
    public void setShowInterstitialInterval(long sec) {
        showInterstitialInterval = sec * 1000;
    }

    /**
     * Seconds in, milliseconds stored. hideAndRefreshNativeAds uses this value to decide when a
     * shown native ad may be replaced.
     */
    public void setFetchNativeAdsInterval(long sec) {
        fetchNativeAdsInterval = sec * 1000;
    }

    /**
     * Seconds in, milliseconds stored. getBannerShowCD uses this value only when the remote config
     * value is not positive.
     */
    public void setShowBannerInterval(long sec) {
        bannerShowCD = sec * 1000;
    }


    /**
     * Creates the single instance on first use. setMainActivity writes through the static
     * reference, so getInstance must have been called before setMainActivity.
     */
    public static AdvertiseClass getInstance() {
        if (instance == null) {
            instance = new AdvertiseClass();
        }
        return instance;
    }

    /**
     * Starts the MoPub SDK once, with the first ad unit handed to whichever init runs first; later
     * calls do nothing. When initialization finishes, a 2 s delay releases the pollers and the
     * consent flow runs. The manager's change listener reruns that flow on every consent change.
     * Every impression that carries data is passed to sendRoiAdRevenue.
     */
    private void initMopub(String adID) {
        if (!isMopubInit) {
            SdkConfiguration.Builder builder = new SdkConfiguration.Builder(adID);
            if (BuildConfig.DEBUG) {
                builder.withLogLevel(MoPubLog.LogLevel.DEBUG);
            } else {
                builder.withLogLevel(MoPubLog.LogLevel.INFO);
            }
            MoPub.initializeSdk(currentactivity, builder.build(), new SdkInitializationListener() {
                @Override
                public void onInitializationFinished() {
                    // Handler() binds to the looper of the thread that runs this callback. Until
                    // the delay fires, every polling thread skips its loads.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isMopubInitSuccess = true;
                        }
                    }, 2000);

                    // Consent is needed, or the host forces its own dialog in test mode. The
                    // host's own dialog is told consent is required; otherwise MoPub's dialog is
                    // loaded and shown when ready. If MoPub's dialog fails to load, the current
                    // consent is pushed to InMobi instead.
                    if ((null != mPersonalInfoManager && mPersonalInfoManager.shouldShowConsentDialog()) || AdPlugIn.getIsUseOwnGDPRDialogTestMode()) {
                        if (AdPlugIn.getIsUseOwnGDPRDialog()) {
                            showOwnGDPRDialog(true);
                        } else {
                            mPersonalInfoManager.loadConsentDialog(new ConsentDialogListener() {
                                @Override
                                public void onConsentDialogLoaded() {
                                    if (null != mPersonalInfoManager) {
                                        mPersonalInfoManager.showConsentDialog();
                                    }
                                }

                                @Override
                                public void onConsentDialogLoadFailed(@NonNull MoPubErrorCode moPubErrorCode) {
                                    Log.e(StringObf.decrypt(""), StringObf.decrypt("") + moPubErrorCode.toString());
                                    dealGDPR();
                                }
                            });
                        }
                    } else {
                        // No dialog is needed: the current consent goes to InMobi, and a host that
                        // draws its own dialog is still told, with isGDPRRequired false, so it can
                        // show the links.
                        dealGDPR();

                        if (AdPlugIn.getIsUseOwnGDPRDialog()) {
                            showOwnGDPRDialog(false);
                        }
                    }
                }
            });

            // Read after initializeSdk has been called. Unlike the completion branch, the
            // no-dialog case here does not call showOwnGDPRDialog.
            mPersonalInfoManager = MoPub.getPersonalInformationManager();
            if (null != mPersonalInfoManager) {
                mPersonalInfoManager.subscribeConsentStatusChangeListener(new ConsentStatusChangeListener() {
                    @Override
                    public void onConsentStateChange(@NonNull ConsentStatus oldConsentStatus, @NonNull ConsentStatus newConsentStatus, boolean canCollectPersonalInformation) {
                        if ((null != mPersonalInfoManager && mPersonalInfoManager.shouldShowConsentDialog()) || AdPlugIn.getIsUseOwnGDPRDialogTestMode()) {
                            if (AdPlugIn.getIsUseOwnGDPRDialog()) {
                                showOwnGDPRDialog(true);
                            } else {
                                mPersonalInfoManager.loadConsentDialog(new ConsentDialogListener() {
                                    @Override
                                    public void onConsentDialogLoaded() {
                                        if (null != mPersonalInfoManager) {
                                            mPersonalInfoManager.showConsentDialog();
                                        }
                                    }

                                    @Override
                                    public void onConsentDialogLoadFailed(@NonNull MoPubErrorCode moPubErrorCode) {
                                        Log.e(StringObf.decrypt(""), StringObf.decrypt("") + moPubErrorCode.toString());
                                        dealGDPR();
                                    }
                                });
                            }
                        } else {
                            dealGDPR();
                        }
                    }
                });
            }

            // Each impression's JSON becomes revenue properties, impression counters and event
            // records in sendRoiAdRevenue.
            ImpressionsEmitter.addListener(new ImpressionListener() {
                @Override
                public void onImpression(@NonNull String adUnitId, @Nullable ImpressionData impressionData) {
                    if (impressionData != null) {
                        if (BuildConfig.DEBUG) {
                            Log.d(StringObf.decrypt(""), StringObf.decrypt("") + impressionData.getJsonRepresentation().toString());
                        }
                        sendRoiAdRevenue(impressionData.getJsonRepresentation());
                    }
                }
            });
            // Set after every listener is registered; another init with a different ad unit does
            // not start the SDK again.
            isMopubInit = true;
        }
    }

    /**
     * Asks the host game to draw its own consent dialog. It passes 1 or 0 for whether consent is
     * required, plus MoPub's current privacy-policy and vendor-list links. A JS host gets the
     * three values joined into one message, and only if it subscribed a callback name; other hosts
     * only log.
     */
    private void showOwnGDPRDialog(Boolean isGDPRRequired) {

        Log.d(LOG_TAG, StringObf.decrypt("") + isGDPRRequired);

        int isReq = isGDPRRequired ? 1 : 0;

        String privacyUrl = "";
        String vendorsListUrl = "";

        PersonalInfoManager manager = MoPub.getPersonalInformationManager();
        ConsentData consentdata = null;
        // Both links stay empty when MoPub has no manager or no consent data yet.
        if (null != manager && null != (consentdata = manager.getConsentData())) {
            vendorsListUrl = consentdata.getCurrentVendorListLink(StringObf.decrypt(""));
            privacyUrl = consentdata.getCurrentPrivacyPolicyLink(StringObf.decrypt(""));
        }

        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeShowGDPRDialog(isReq, privacyUrl, vendorsListUrl);
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (null != AdPlugIn.callbackinterfaceforunity) {
                AdPlugIn.callbackinterfaceforunity.onShowGDPRDialogListener(isReq, privacyUrl, vendorsListUrl);
            } else {
                Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
            }
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {

            if (null != AdPlugIn.callbackinterfaceforjs) {

                if (null != AdPlugIn.jssubscribemap) {

                    String callback = AdPlugIn.jssubscribemap.get(StringObf.decrypt(""));

                    if (null != callback) {

                        String msg = isReq + StringObf.decrypt("") + privacyUrl + StringObf.decrypt("") + vendorsListUrl;
                        AdPlugIn.callbackinterfaceforjs.onShowGDPRDialog(callback, msg);
                    } else {
                        Log.w(StringObf.decrypt(""), StringObf.decrypt(""));
                    }
                } else {
                    Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
                }
            } else {
                Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
            }
        } else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }

    /**
     * Sends MoPub's view of consent to InMobi, and only when AdPlugIn.getIsUseIn() is on. One
     * field carries gdprApplies as text, with a fixed text when it is unknown or there is no
     * manager. The other carries whether MoPub may collect personal information. A JSON error is
     * logged and nothing is sent.
     */
    private void dealGDPR() {

        JSONObject gdprJO = new JSONObject();
        if (AdPlugIn.getIsUseIn()) {
            try {
                if (null != mPersonalInfoManager) {
                    if (mPersonalInfoManager.gdprApplies() == null) {
                        gdprJO.put(StringObf.decrypt(""), StringObf.decrypt(""));
                    } else {
                        gdprJO.put(StringObf.decrypt(""), "" + mPersonalInfoManager.gdprApplies());
                    }
                } else {
                    gdprJO.put(StringObf.decrypt(""), StringObf.decrypt(""));
                }

                if (MoPub.canCollectPersonalInformation()) {
                    gdprJO.put(StringObf.decrypt(""), true);
                } else {
                    gdprJO.put(StringObf.decrypt(""), false);
                }
                InMobiGDPR.setGDPRConsentDictionary(gdprJO);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bottom-aligned banners that show as soon as they load, without the navigation-bar pad.
     */
    public void initBanner(String[] adUnitIdArr) {
        this.initBannerCustom(adUnitIdArr, 1, 1);
    }

    /**
     * Chosen position and auto-show, without the navigation-bar pad.
     */
    public void initBannerCustom(String[] adUnitIdArr, int isBannerBottom, int isAutoShow) {
        initBannerCustomInternal(adUnitIdArr, isBannerBottom, isAutoShow, 0);
    }

    /**
     * Same as initBannerCustom, but getBannerHeightPx may add the navigation bar height for bottom
     * banners.
     */
    public void initBannerCustomNav(String[] adUnitIdArr, int isBannerBottom, int isAutoShow) {
        initBannerCustomInternal(adUnitIdArr, isBannerBottom, isAutoShow, 1);
    }

    /**
     * Creates one MoPubView per ad unit, each inside its own full-screen RelativeLayout laid over
     * the activity content. Each view is as tall as the adaptive anchored size and pinned to the
     * top when isBannerBottom is 0, otherwise to the bottom. Every view starts with status 1, so
     * the poller loads it on its first pass. Views are added here, so the method is expected to
     * run on the UI thread.
     */
    public void initBannerCustomInternal(String[] adUnitIdArr, int isBannerBottom, int isAutoShow, int isKeepNavigation) {

        Log.d(LOG_TAG, StringObf.decrypt("") + TextUtils.join(StringObf.decrypt(""), Arrays.asList(adUnitIdArr)));

        RelativeLayout layout;

        this.isKeepNavigation = isKeepNavigation;
        this.isBannerBottom = isBannerBottom;
        // Any positive isAutoShow turns on auto show; checkShowBanner reads this flag before
        // revealing anything.
        this.isShowBanner = isAutoShow > 0 ? true : false;

        // A repeat call clears the bookkeeping of earlier banners and resets fetchBannerTime
        // before new lists are created.
        if (null != allBanner) {
            fetchBannerTime = 0;

            fetchedBanner.clear();
            allBanner.clear();
            allBannerStatus.clear();
            allBannerShowTime.clear();
            allBannerFetchTime.clear();
            allBannerFetchCDIndex.clear();
        }
        allBanner = new ArrayList<MoPubView>();
        fetchedBanner = new ArrayList<MoPubView>();

        // MoPub is started with the first unit. An empty array creates no views but still starts
        // the poller, which then does nothing useful.
        if (adUnitIdArr.length > 0) {
            this.initMopub(adUnitIdArr[0]);
        }

        for (String adUnitId : adUnitIdArr) {
            layout = new RelativeLayout(currentactivity.getApplicationContext());
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            MoPubView cur_ad = new MoPubView(currentactivity);
            // The adaptive size gives the height in dp for the current screen width; it is
            // converted to px so the slot matches the banner.
            int height = DensityUtil.dip2px(currentactivity, getAdSize(currentactivity).getHeight());
            RelativeLayout.LayoutParams layoutParam2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            if (0 == isBannerBottom) {
                layoutParam2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            } else {
                layoutParam2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            }
            layoutParam2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layout.addView(cur_ad, layoutParam2);
            currentactivity.addContentView(layout, layoutParam);

            cur_ad.bringToFront();
            cur_ad.setFocusable(true);
            cur_ad.setClickable(true);
            // with several banners they start hidden and are shown in turn
            if (1 == adUnitIdArr.length) {
                if (0 == isAutoShow) {
                    cur_ad.setVisibility(View.GONE);
                } else {
                    cur_ad.setVisibility(View.VISIBLE);
                }
            } else {
                cur_ad.setVisibility(View.GONE);
            }
            cur_ad.setAdUnitId(adUnitId);

            allBanner.add(cur_ad);
            // Status 1 with fetch time 0 and index 0 makes the first fetchBanner pass load this
            // banner at once.
            allBannerStatus.put(cur_ad, 1);
            allBannerShowTime.put(cur_ad, 0L);
            allBannerFetchTime.put(cur_ad, 0L);
            allBannerFetchCDIndex.put(cur_ad, 0);

            cur_ad.setBannerAdListener(new MoPubView.BannerAdListener() {

                @Override
                public void onBannerLoaded(MoPubView view) {
                    Log.d(StringObf.decrypt(""), view.getAdUnitId() + StringObf.decrypt("") + view.getAdWidth() + StringObf.decrypt("") + view.getAdHeight());
                    boolean isHave = false;
                    for (MoPubView item : fetchedBanner) {
                        if (item == view || item.getAdUnitId() == view.getAdUnitId()) {
                            isHave = true;
                            break;
                        }
                    }
                    if (!isHave) {
                        fetchedBanner.add(view);
                    }
                    // Status 0 makes this banner a candidate for showFetchedBanner in multi-banner
                    // rotation.
                    allBannerStatus.put(view, 0);
                    allBannerFetchTime.put(view, 0L);
                    allBannerFetchCDIndex.put(view, 0);

                    int impression = addBannerImpressionCount();
                    if (AdPlugIn.getIsUseFiA()) {
                        AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), String.valueOf(impression));
                    }
                    if (AdPlugIn.getIsUseTG()) {
                        updateTGARoiProperties(StringObf.decrypt(""), impression);
                    }
                    if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                        Bundle params = new Bundle();
                        params.putInt(StringObf.decrypt(""), impression);
                        AdPlugIn.setFacebookUserProperties(params);
                    }
                    if (0 != amazonBannerStatus) {
                        setMopubBannerKeywords("");
                        requestAmazonBanner();
                        amazonBannerStatus = 0;
                    }
                    showBannerCallback();
                }

                @Override
                public void onBannerFailed(MoPubView view, MoPubErrorCode errorCode) {
                    Log.e(StringObf.decrypt(""), view.getAdUnitId() + StringObf.decrypt("") + errorCode);
                    fetchBannerTime = 0;
                    allBannerStatus.put(view, 1);
                    if (allBannerFetchCDIndex.containsKey(view)) {
                        allBannerFetchCDIndex.put(view, allBannerFetchCDIndex.get(view) + 1);
                    }
                    // A failure also uses up the Amazon bid, so a new bid is requested for the
                    // next attempt.
                    if (0 != amazonBannerStatus) {
                        setMopubBannerKeywords("");
                        requestAmazonBanner();
                        amazonBannerStatus = 0;
                    }
                    failedBannerCallback();
                }

                @Override
                public void onBannerClicked(MoPubView view) {
                    Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
                    int click = addBannerClickCount();
                    if (AdPlugIn.getIsUseFiA()) {
                        AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), String.valueOf(click));
                    }
                    if (AdPlugIn.getIsUseTG()) {
                        updateTGARoiProperties(StringObf.decrypt(""), click);
                    }
                    if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                        Bundle params = new Bundle();
                        params.putInt(StringObf.decrypt(""), click);
                        AdPlugIn.setFacebookUserProperties(params);
                    }
                    clickBannerCallback();
                }

                @Override
                public void onBannerExpanded(MoPubView view) {
                    Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
                }

                @Override
                public void onBannerCollapsed(MoPubView view) {
                    Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
                }
            });
        }

        // polls once a second; with a single banner it stops after the first fetch
        new Thread() {
            public void run() {
                super.run();
                while (true) {
                    try {
                        // Nothing happens until the network is up, MoPub has finished plus its 2 s
                        // delay, and, in new-fetch mode, no ad is playing.
                        if (AdPlugIn.isNetworkConnected() != 0
                                && isMopubInitSuccess
                                && isCanFetchAd()) {
                            // Only with several banners is there a rotation to run; a single
                            // banner keeps the visibility set at init or by showBanner and
                            // hideBanner.
                            if (1 < allBanner.size()) {
                                checkShowBanner();
                            }

                            fetchBanner();
                            // With one banner the loop ends after the first fetchBanner call, so
                            // any further load of that banner needs an outside fetchBanner call.
                            if (1 == allBanner.size()) {
                                break;
                            }
                        }
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Plain interstitial mode: one MoPubInterstitial per ad unit, with no placements and no
     * poller. The host loads with fetchBigAd and shows with showBigAd. Loaded ads queue in
     * fetchedInterstitial in the order they report. showInterstitialTime is set to now, so the
     * first show waits a full interval.
     */
    public void initIntersitial(String[] adUnitIdArr) {

        if (null != this.allInterstitial) {
            allInterstitial.clear();
            fetchedInterstitial.clear();

            this.fetchInterstitialTime = 0;
            this.showInterstitialTime = 0;
        }

        if (adUnitIdArr.length > 0) {
            this.initMopub(adUnitIdArr[0]);
        }

        showInterstitialTime = System.currentTimeMillis();

        allInterstitial = new ArrayList<MoPubInterstitial>();
        fetchedInterstitial = new ArrayList<MoPubInterstitial>();

        for (String adUnitId : adUnitIdArr) {
            final MoPubInterstitial cur_ad = new MoPubInterstitial(currentactivity, adUnitId);
            allInterstitial.add(cur_ad);

            cur_ad.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
                    // Appended on every load report; showBigAd takes the front entry and
                    // isBigAdAvailable drops front entries that are no longer ready.
                    fetchedInterstitial.add(interstitial);

                    fetchSuccessAdCallback();
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    Log.e(StringObf.decrypt(""), StringObf.decrypt("") + errorCode);
                    // 0 lets the next fetchBigAd call reload at once instead of waiting up to 60
                    // s.
                    fetchInterstitialTime = 0;
                    fetchFailedAdCallback();
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {
                    onDealInterstitialShown();
                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {
                    onDealInterstitialClicked();
                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    onDealInterstitialDismissed();
                }
            });
        }
    }

	/**
	 * Sync-group mode: each array entry is a separator-joined list of ad units that forms one
	 * group. Within a group the poller loads one member at a time in order, and waits while a load
	 * is outstanding. A load by any member ends the pass: the group goes back to member 0 with no
	 * back-off. A failure of the last member raises the group's back-off, and a failure of an
	 * earlier member lets the next member load on a later pass. Two threads start: the group
	 * loader, which also hides a stale overlay, and the delayed overlay closer.
	 */
	public void initIntersitialSyncGroup(String[] ArrAdIds){
		allAdunitsSyncGroupInterstitial.clear();
		mapFetchSyncGroupInterstitialIntervalIndex.clear();
		if(allAdunitsInterstitial!=null){
			allAdunitsInterstitial.clear();
			fetchedAdunitsInterstitial.clear();
		}
		mapFetchSyncGroupInterstitialIndex.clear();
		mapFetchSyncGroupInterstitialisFetching.clear();
		allAdunitsInterstitial = new HashMap<String, MoPubInterstitial>();
		fetchedAdunitsInterstitial = new HashMap<String, Integer>();
		showInterstitialTime = System.currentTimeMillis();
		int groupCount = ArrAdIds.length;
		if (0 < groupCount){
			// MoPub is started with the first ad unit of the first group.
			String[] AdIds = ArrAdIds[0].split(StringObf.decrypt(""));
			initMopub(AdIds[0]);
			for (int i = 0; i < groupCount; i++) {
				AdIds = ArrAdIds[i].split(StringObf.decrypt(""));
				int adCount = AdIds.length;
				ArrayList<MoPubInterstitial> oneGroupInterstitial = new ArrayList<MoPubInterstitial>();
				ArrayList<String> gourpPlace = new ArrayList<String>();
				for (int j = 0; j < adCount; j++) {
					MoPubInterstitial moPubInterstitial = new MoPubInterstitial(currentactivity, AdIds[j]);
					oneGroupInterstitial.add(moPubInterstitial);
					// Each placement id is built from the group index i and the member index j.
					// Its status starts at 0 (not ready), and the group's placement list is added
					// to allGroupInterPlacement for the group show methods.
					String strPlacement = StringObf.decrypt("") + i +StringObf.decrypt("") + j;
					allAdunitsInterstitial.put(strPlacement,moPubInterstitial);
					fetchedAdunitsInterstitial.put(strPlacement, 0);
					gourpPlace.add(strPlacement);
					moPubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
						@Override
						public void onInterstitialLoaded(MoPubInterstitial interstitial) {
							Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
							// A loaded member ends the group's pass: member 0 comes next, the
							// back-off is cleared and the fetching flag released. Then the ready
							// status of every placement is refreshed on the UI thread.
							setMapFetchSyncGroupInterstitialIntervalIndex(interstitial, 0);
							setMapFetchSyncGroupInterstitialIndex(interstitial, 0);
							setMapFetchSyncGroupInterstitialisFetching(interstitial, false);
							isBigAdAvailableWithAllPlacement();
							fetchSuccessAdCallback();
						}
						@Override
						public void onInterstitialFailed(MoPubInterstitial interstitial,
								MoPubErrorCode errorCode) {
							Log.e(StringObf.decrypt(""), StringObf.decrypt("") + errorCode);
							fetchInterstitialTime = 0;
							// Only the last member's failure counts toward the group back-off;
							// earlier failures just let the next member load.
							if (isGroupInterstitialLastInter(interstitial)) {
								addMapFetchGroupInterstitialIntervalIndex(interstitial, 1);
							}
							setMapFetchSyncGroupInterstitialisFetching(interstitial, false);
							fetchFailedAdCallback();
						}

						@Override
						public void onInterstitialShown(MoPubInterstitial interstitial) {
							onDealInterstitialShown();
						}

						@Override
						public void onInterstitialClicked(MoPubInterstitial interstitial) {
							onDealInterstitialClicked();
						}

						@Override
						public void onInterstitialDismissed(MoPubInterstitial interstitial) {
							onDealInterstitialDismissed();
						}
					});
				}
				allGroupInterPlacement.add(gourpPlace);
				allAdunitsSyncGroupInterstitial.add(oneGroupInterstitial);
				// New groups start at member 0 with back-off 0 and pass time 0, so the first pass
				// can load at once.
				mapFetchSyncGroupInterstitialIntervalIndex.put(oneGroupInterstitial, 0);
				mapFetchSyncGroupInterstitialTime.put(oneGroupInterstitial, 0L);
				mapFetchSyncGroupInterstitialIndex.put(oneGroupInterstitial,0L);
				mapFetchSyncGroupInterstitialisFetching.put(oneGroupInterstitial, false);
			}
		}
		new Thread() {
			@Override
			public void run() {
				super.run();
				while (true) {
					try {
						// Every pass checks each group. isCanFetchGroupInterstitial lets a group
						// load only when MoPub allows a fetch for every member and no load is
						// outstanding. It also needs the pass to be midway, or the back-off delay
						// since the pass began to have run out. isCanFetchAd is not consulted
						// here.
						if ((AdPlugIn.isNetworkConnected() != 0)&&isMopubInitSuccess) {
							int Size = allAdunitsSyncGroupInterstitial.size();
							for(int i = 0; i < Size; i++){
								final ArrayList<MoPubInterstitial> oneGroupInterstitial = allAdunitsSyncGroupInterstitial.get(i);
								if(isCanFetchGroupInterstitial(oneGroupInterstitial)){
									final int groupNo = i;
									// The poller only decides that the group may load; the member
									// index is read and advanced inside this UI-thread runnable.
									currentactivity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Long curIndex = mapFetchSyncGroupInterstitialIndex.get(oneGroupInterstitial);
											// Index 0 starts a new pass, so the pass start time
											// that the back-off is measured from is taken here.
											if(0==curIndex){
												mapFetchSyncGroupInterstitialTime.put(oneGroupInterstitial, System.currentTimeMillis());
											}
											if(curIndex<oneGroupInterstitial.size()){
												if (BuildConfig.DEBUG) {
													Log.d(StringObf.decrypt(""), StringObf.decrypt("") + groupNo + StringObf.decrypt("") + curIndex);
												}
												oneGroupInterstitial.get(curIndex.intValue()).load();
												// Marks the group busy until the member's loaded or
												// failed callback clears the flag.
												mapFetchSyncGroupInterstitialisFetching.put(oneGroupInterstitial, true);
												Long nextIndex = curIndex + 1;
												// After the last member the index wraps to 0, so if
												// that member fails, the next pass waits for the
												// raised back-off.
												if(nextIndex >= oneGroupInterstitial.size()){
													mapFetchSyncGroupInterstitialIndex.put(oneGroupInterstitial,0L);

												}else{
													mapFetchSyncGroupInterstitialIndex.put(oneGroupInterstitial,nextIndex);
												}
											}
										}
									});
								}
							}
						}
						// This loop also hides the overlay once it has been up longer than
						// loadingViewInterval.
						if(0<loadingViewTime && System.currentTimeMillis()-loadingViewTime > loadingViewInterval){
							stopLoadingView();
						}
						sleep(THREAD_FETCH_GROUP_INTERSTITIAL_INTERVAL);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
		// Hides the overlay about 500 ms after an interstitial is dismissed, checking every 100
		// ms; each init of this kind starts its own copy of this thread.
		new Thread() {
			@Override
			public void run() {
				super.run();
				while (true) {
					try {
						if(0<loadingViewDelayCloseTime && System.currentTimeMillis()-loadingViewDelayCloseTime > THREAD_CHECK_DELAYCLOSE_LOADINGVIEW_INTERVAL){
							loadingViewDelayCloseTime = 0;
							stopLoadingView();
						}
						sleep(THREAD_CHECK_DELAYCLOSE_INTERVAL);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	/**
	 * Finds the group that contains this interstitial by a linear scan and sets its back-off index
	 * in place; an interstitial that is in no group is ignored.
	 */
	private void setMapFetchSyncGroupInterstitialIntervalIndex(MoPubInterstitial interstitial,int index){
		for(Map.Entry<ArrayList<MoPubInterstitial>,Integer> entry : mapFetchSyncGroupInterstitialIntervalIndex.entrySet()) {
			final ArrayList<MoPubInterstitial> eachInterList = entry.getKey();
			if(eachInterList.contains(interstitial)){
				entry.setValue(index);
				break;
			}
		}
	}

	/**
	 * Raises the owning group's back-off index by addNumber. The stored value has no upper limit
	 * and is clamped only when read.
	 */
	private void addMapFetchGroupInterstitialIntervalIndex(MoPubInterstitial interstitial,int addNumber){
		for(Map.Entry<ArrayList<MoPubInterstitial>,Integer> entry : mapFetchSyncGroupInterstitialIntervalIndex.entrySet()) {
			final ArrayList<MoPubInterstitial> eachInterList = entry.getKey();
			if(eachInterList.contains(interstitial)){
				entry.setValue(entry.getValue()+addNumber);
				break;
			}
		}
	}

	/**
	 * True when the interstitial is the final member of its group, the only member whose failure
	 * raises the group back-off.
	 */
	private boolean isGroupInterstitialLastInter(MoPubInterstitial interstitial){
		for(Map.Entry<ArrayList<MoPubInterstitial>,Integer> entry : mapFetchSyncGroupInterstitialIntervalIndex.entrySet()){
			ArrayList<MoPubInterstitial> eachInterList = entry.getKey();
			if(eachInterList.contains(interstitial) && eachInterList.indexOf(interstitial) == (eachInterList.size()-1)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets the next-member index of the group that holds this interstitial; the loaded callback
	 * uses it to restart the pass at member 0.
	 */
	private void setMapFetchSyncGroupInterstitialIndex(MoPubInterstitial interstitial,int index){
		for(Map.Entry<ArrayList<MoPubInterstitial>,Long> entry : mapFetchSyncGroupInterstitialIndex.entrySet()) {
			final ArrayList<MoPubInterstitial> eachInterList = entry.getKey();
			if(eachInterList.contains(interstitial)){
				entry.setValue((long) index);
				break;
			}
		}
	}

	/**
	 * Sets or clears the outstanding-load flag of the group that holds this interstitial; while it
	 * is set, isCanFetchGroupInterstitial returns false.
	 */
	private void setMapFetchSyncGroupInterstitialisFetching(MoPubInterstitial interstitial,boolean isfetching){
		for(Map.Entry<ArrayList<MoPubInterstitial>,Boolean> entry : mapFetchSyncGroupInterstitialisFetching.entrySet()) {
			final ArrayList<MoPubInterstitial> eachInterList = entry.getKey();
			if(eachInterList.contains(interstitial)){
				entry.setValue(isfetching);
				break;
			}
		}
	}
	/**
	 * Group mode without sync loading. Each entry is split into ad units, and each unit gets a
	 * placement id from its group index i and member index j. The groups are recorded in
	 * allGroupInterPlacement for showBigAdGroupInterval. The flattened, position-aligned lists go
	 * to initIntersitialWithPlacement, where every placement loads on its own back-off. An empty
	 * array only clears the groups.
	 */
	public void initIntersitialGroup(String[] AdIds){
		Log.d(LOG_TAG, StringObf.decrypt("") + TextUtils.join(StringObf.decrypt(""), Arrays.asList(AdIds)));
		allGroupInterPlacement.clear();
		int groupCount = AdIds.length;
		if (0 < groupCount) {
			ArrayList<String> allPlacement = new ArrayList<String>();//允许重复
			ArrayList<String> allAdUnits = new ArrayList<String>();//允许重复
			for (int i = 0; i < groupCount; i++) {
				String[] AdUnits = AdIds[i].split(StringObf.decrypt(""));
				int adCount = AdUnits.length;
				ArrayList<String> placements = new ArrayList<String>();
				for (int j = 0; j < adCount; j++) {
					String strPlacement = StringObf.decrypt("") + i + StringObf.decrypt("")+ j;
					allPlacement.add(strPlacement);
					allAdUnits.add(AdUnits[j]);
					placements.add(strPlacement);
				}
				allGroupInterPlacement.add(placements);
			}
			initIntersitialWithPlacement(	allPlacement.toArray(new String[allPlacement.size()]),
											allAdUnits.toArray(new String[allAdUnits.size()]) );
		}
	}

	/**
	 * 有CD的广告
	 */
	public void initIntersitialGroupCD(String[] AdIds){
		// Same splitting as initIntersitialGroup, but the flattened lists go to
		// initIntersitialPlacementGroupCD, where each ad reloads after its own fixed delay instead
		// of following the back-off ladder.
		allGroupInterPlacement.clear();
		int groupCount = AdIds.length;
		if (0 < groupCount) {
			ArrayList<String> allPlacement = new ArrayList<String>();//允许重复
			ArrayList<String> allAdUnits = new ArrayList<String>();//允许重复
			for (int i = 0; i < groupCount; i++) {
				String[] AdUnits = AdIds[i].split(StringObf.decrypt(""));
				int adCount = AdUnits.length;
				ArrayList<String> placements = new ArrayList<String>();
				for (int j = 0; j < adCount; j++) {
					String strPlacement = StringObf.decrypt("") + i + StringObf.decrypt("")+ j;
					allPlacement.add(strPlacement);
					allAdUnits.add(AdUnits[j]);
					placements.add(strPlacement);
				}
				allGroupInterPlacement.add(placements);
			}
			initIntersitialPlacementGroupCD(
					allPlacement.toArray(new String[allPlacement.size()]),
					allAdUnits.toArray(new String[allAdUnits.size()]) );
		}
	}

	/**
	 * Gives each ad unit a placement id built from its index and keeps both arrays for
	 * showBigAdWithAny and isBigAdAvailableWithAny, which walk them by position. An empty array
	 * leaves the previous setup as it was.
	 */
	public void initIntersitialWithAny(String[] AdIds){
		int AdIdsCount = AdIds.length;
		if(0<AdIdsCount){
			allInterPlacement = new String[AdIdsCount];
			for(int i=0;i<AdIdsCount;i++){
				allInterPlacement[i] = StringObf.decrypt("") + i;
			}
			allInterAdunits = AdIds;
			initIntersitialWithPlacement(allInterPlacement,allInterAdunits);
		}
	}

    /**
     * Placement mode: one MoPubInterstitial per position of the two arrays, keyed by placement. A
     * poller reloads an ad every 5 s when MoPub allows it and its back-off delay since the last
     * attempt has passed; a load resets that ad's back-off to 0 and a failure moves it one step up
     * aryInterstitialInterval. If a backfill AdMob id was set, an AdMob interstitial is also kept
     * loaded for when the chosen MoPub ad is not ready. With mismatched lengths the method logs
     * and returns after clearing the old state.
     */
    public void initIntersitialWithPlacement(final String[] placementarray, final String[] adunitarray){
        if (allAdunitsInterstitial != null){
            allAdunitsInterstitial.clear();
            fetchedAdunitsInterstitial.clear();
            mapFetchInterstitialIntervalIndex.clear();
            mapFetchInterstitialTime.clear();
            showInterstitialTime = 0;
        }

        if (adunitarray.length != placementarray.length){
            Log.e(LOG_TAG, StringObf.decrypt(""));
            return;
        }

        if (adunitarray.length > 0) {
            initMopub(adunitarray[0]);
        }
        
        // Setting now makes the first show wait a full interval after setup.
        showInterstitialTime = System.currentTimeMillis();
        allAdunitsInterstitial = new HashMap<String, MoPubInterstitial>();
        fetchedAdunitsInterstitial = new HashMap<String, Integer>();
        mapFetchInterstitialIntervalIndex = new HashMap<MoPubInterstitial, Integer>();
        mapFetchInterstitialTime = new HashMap<MoPubInterstitial,Long>();
        for (int j = 0, count = adunitarray.length; j < count; j++) {
            final MoPubInterstitial inter = new MoPubInterstitial(currentactivity, adunitarray[j]);
            allAdunitsInterstitial.put(placementarray[j],inter);

            // Back-off index 0 and last-attempt time 0 let the poller load this ad on its first
            // pass.
            mapFetchInterstitialIntervalIndex.put(inter, 0);
            mapFetchInterstitialTime.put(inter,0L);

            inter.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    Log.d(LOG_TAG, StringObf.decrypt(""));
                    mapFetchInterstitialIntervalIndex.put(interstitial, 0);
                    // Refreshes the cached ready status of every placement on the UI thread, so
                    // the availability checks see this load.
                    isBigAdAvailableWithAllPlacement();
                    fetchSuccessAdCallback();
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    Log.e(LOG_TAG, StringObf.decrypt("") + errorCode);
                    fetchInterstitialTime = 0L;
                    // One step up the ladder. Example: a second failure in a row sets index 2, so
                    // the next attempt waits 15 s from the last one.
                    if (mapFetchInterstitialIntervalIndex.containsKey(interstitial)) {
                        mapFetchInterstitialIntervalIndex.put(interstitial, mapFetchInterstitialIntervalIndex.get(interstitial) + 1);
                    }
                    fetchFailedAdCallback();
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {
                    onDealInterstitialShown();
                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {
                    onDealInterstitialClicked();
                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    onDealInterstitialDismissed();
                }

            });
        }

        // The backfill ad's open and close events stand in for the MoPub shown and dismissed
        // callbacks. Opening marks an ad as playing and allows the overlay 30 s. Closing restarts
        // the frequency cap, schedules the overlay close and drops the ad, so the poller creates a
        // new one.
        if (strBackFillAdmobInterstitialID != null && !strBackFillAdmobInterstitialID.isEmpty()) {
            backfillAdmobInterstitial = new InterstitialAd(currentactivity);
            backfillAdmobInterstitial.setAdUnitId(strBackFillAdmobInterstitialID);
            backfillAdmobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded()
                {
                    Log.d(LOG_TAG, StringObf.decrypt(""));
                    fetchSuccessAdCallback();
                }

                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    Log.d(LOG_TAG, StringObf.decrypt(""));
                    fetchFailedAdCallback();
                }

                @Override
                public void onAdOpened()
                {
                    Log.d(LOG_TAG, StringObf.decrypt(""));
                    isPlayingAd = true;
                    loadingViewInterval = 30000;
                    showAdCallback();
                }

                @Override
                public void onAdLeftApplication()
                {
                    Log.d(LOG_TAG, StringObf.decrypt(""));
                }

                @Override
                public void onAdClosed()
                {
                    Log.d(LOG_TAG, StringObf.decrypt(""));
                    isPlayingAd = false;
                    loadingViewDelayCloseTime = System.currentTimeMillis();
                    showInterstitialTime = System.currentTimeMillis();
                    backfillAdmobInterstitial = null;
                    hideAdCallback();
                }
            });
        }

        new Thread() {
            public void run() {
                super.run();
                while (true) {
                    try {
                        // Each pass visits every placement. isCanFetchInterstitial combines
                        // MoPub's own permission to fetch with the back-off check, and also runs
                        // the 10 s not-shown watchdog.
                        interstitialDelayIndex = 0;
                        if (AdPlugIn.isNetworkConnected() != 0 && isMopubInitSuccess && isCanFetchAd()) {
                            for (final Map.Entry<String, MoPubInterstitial> entry : allAdunitsInterstitial.entrySet()) {
                                if (isCanFetchInterstitial(entry.getValue())) {
                                    currentactivity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            // The attempt time is stamped when the load is issued,
                                            // so the back-off delay counts from the attempt, not
                                            // from the failure.
                                            mapFetchInterstitialTime.put(entry.getValue(), System.currentTimeMillis());
                                            entry.getValue().load();
                                            ++interstitialDelayIndex;
                                        }
                                    });
                                }
                            }

                            // AdMob ads are made and loaded on the main thread
                            currentactivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    // Keeps one backfill ad in play. An existing ad is reloaded
                                    // only when it is neither loaded nor loading. An ad dropped
                                    // after its last close is rebuilt with a listener and loaded.
                                    if (backfillAdmobInterstitial != null)
                                    {
                                        if (!backfillAdmobInterstitial.isLoaded() && !backfillAdmobInterstitial.isLoading())
                                        {
                                            backfillAdmobInterstitial.loadAd(new AdRequest.Builder().build());
                                        }
                                    }
                                    else
                                    {
                                        if (strBackFillAdmobInterstitialID != null && ! strBackFillAdmobInterstitialID.isEmpty())
                                        {
                                            backfillAdmobInterstitial = new InterstitialAd(currentactivity);
                                            backfillAdmobInterstitial.setAdUnitId(strBackFillAdmobInterstitialID);
                                            backfillAdmobInterstitial.setAdListener(new AdListener() {
                                                @Override
                                                public void onAdLoaded()
                                                {
                                                    Log.d(LOG_TAG, StringObf.decrypt(""));
                                                    fetchSuccessAdCallback();
                                                }

                                                @Override
                                                public void onAdFailedToLoad(int errorCode)
                                                {
                                                    Log.d(LOG_TAG, StringObf.decrypt(""));
                                                    fetchFailedAdCallback();
                                                }

                                                @Override
                                                public void onAdOpened()
                                                {
                                                    Log.d(LOG_TAG, StringObf.decrypt(""));
                                                    loadingViewInterval = 30000;
                                                    showAdCallback();
                                                }

                                                @Override
                                                public void onAdLeftApplication()
                                                {
                                                    Log.d(LOG_TAG, StringObf.decrypt(""));
                                                }

                                                @Override
                                                public void onAdClosed()
                                                {
                                                    Log.d(LOG_TAG, StringObf.decrypt(""));
                                                    loadingViewDelayCloseTime = System.currentTimeMillis();
                                                    showInterstitialTime = System.currentTimeMillis();
                                                    backfillAdmobInterstitial = null;
                                                    hideAdCallback();
                                                }
                                            });
                                            backfillAdmobInterstitial.loadAd(new AdRequest.Builder().build());
                                        }
                                    }
                                }
                            });
                        }
                        
                        // Hides an overlay that has been up longer than loadingViewInterval,
                        // whether or not the network check passed.
                        if (0L < loadingViewTime && System.currentTimeMillis() - loadingViewTime > loadingViewInterval) {
                            stopLoadingView();
                        }
                        Thread.sleep(THREAD_FETCH_INTERSTITIAL_INTERVAL);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

        // Hides the overlay about 500 ms after an interstitial closes, checking every 100 ms.
        new Thread() {
            public void run() {
                super.run();
                while (true) {
                    try {
                        if (0L < loadingViewDelayCloseTime && System.currentTimeMillis() - loadingViewDelayCloseTime > THREAD_CHECK_DELAYCLOSE_LOADINGVIEW_INTERVAL) {
                            loadingViewDelayCloseTime = 0L;
                            stopLoadingView();
                        }
                        Thread.sleep(THREAD_CHECK_DELAYCLOSE_INTERVAL);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Fixed-delay mode: like placement mode, but each ad reloads after its own fixed delay instead
     * of using the back-off ladder. The delay for position k is entry k of
     * strFetchInterstitialInterval, or 5000 ms when the list is shorter; a non-numeric entry
     * throws NumberFormatException out of this method. The poller schedules each ad's first load
     * once. After that each ad reloads itself: after its delay when a load fails, and at once when
     * it is dismissed.
     */
    public void initIntersitialPlacementGroupCD(final String[] placementarray, final String[] adunitarray){
        if (allAdunitsInterstitial != null){
            allAdunitsInterstitial.clear();
            fetchedAdunitsInterstitial.clear();
            mapFetchInterstitialInterval.clear();
            mapFetchInterstitialTime.clear();
            showInterstitialTime = 0;
        }

        if (adunitarray.length != placementarray.length){
            Log.e(LOG_TAG, StringObf.decrypt(""));
            return;
        }

        if (adunitarray.length > 0) {
            initMopub(adunitarray[0]);
        }

        showInterstitialTime = System.currentTimeMillis();
        // Cleared so this init's poller schedules the first loads again.
        interstitiaCDFirstFetch = false;
        allAdunitsInterstitial = new HashMap<String, MoPubInterstitial>();
        fetchedAdunitsInterstitial = new HashMap<String, Integer>();
        mapFetchInterstitialInterval = new HashMap<MoPubInterstitial, Integer>();
        mapFetchInterstitialTime = new HashMap<MoPubInterstitial,Long>();
        String[] arrStrInterval = strFetchInterstitialInterval.split(StringObf.decrypt(""));
        for (int index = 0, count = adunitarray.length; index < count; index++) {
            final MoPubInterstitial inter = new MoPubInterstitial(currentactivity, adunitarray[index]);
            allAdunitsInterstitial.put(placementarray[index],inter);

            int delayInterval = 5000;
            if (index < arrStrInterval.length){
                delayInterval = Integer.parseInt(arrStrInterval[index]);
            }

            mapFetchInterstitialInterval.put(inter, delayInterval);
            // Only the first ad starts with attempt time 0; the others are stamped with the
            // current time.
            if(0 == index){
                mapFetchInterstitialTime.put(inter,0L);
            }
            else {
                mapFetchInterstitialTime.put(inter,System.currentTimeMillis());
            }
            inter.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    Log.d(LOG_TAG, StringObf.decrypt(""));
                    isBigAdAvailableWithAllPlacement();
                    fetchSuccessAdCallback();
                }

                @Override
                public void onInterstitialFailed(final MoPubInterstitial inter, MoPubErrorCode errorCode) {
                    Log.e(LOG_TAG, StringObf.decrypt("") + errorCode);
                    fetchInterstitialTime = 0L;
                    fetchFailedAdCallback();

                    int delayInterval = 5000;
                    if (mapFetchInterstitialInterval.containsKey(inter)){
                        delayInterval = mapFetchInterstitialInterval.get(inter);
                    }
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            // execute the necessary operations after delay
                            currentactivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    mapFetchInterstitialTime.put(inter, System.currentTimeMillis());
                                    inter.load();
                                }
                            });
                        }
                    }, delayInterval);
                    // The placement lookup only serves the log line.
                    for (String placement : allAdunitsInterstitial.keySet()) {
                        if (inter == allAdunitsInterstitial.get(placement)) {
                            Log.d(LOG_TAG, StringObf.decrypt("") + delayInterval + StringObf.decrypt("") + placement);
                            break;
                        }
                    }
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {
                    onDealInterstitialShown();
                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {
                    onDealInterstitialClicked();
                }

                @Override
                public void onInterstitialDismissed(final MoPubInterstitial inter) {
                    onDealInterstitialDismissed();

                    currentactivity.runOnUiThread(new Runnable() {
                        public void run() {
                                mapFetchInterstitialTime.put(inter, System.currentTimeMillis());
                                inter.load();
                        }
                    });
                }

            });
        }

        new Thread() {
            public void run() {
                super.run();
                while (true) {
                    try {
                        interstitialDelayIndex = 0;
                        // The flag makes this a one-shot: after the first pass with network and
                        // MoPub ready, the thread only watches the overlay. isCanFetchAd is not
                        // consulted here.
                        if (AdPlugIn.isNetworkConnected() != 0 && isMopubInitSuccess && !interstitiaCDFirstFetch) {
                            
                            interstitiaCDFirstFetch = true;
                            // Every first load is posted at once with its own delay. Example: with
                            // delays 0, 5000 and 15000, the three ads start loading about 0 s, 5 s
                            // and 15 s after this pass.
                            for (final Map.Entry<MoPubInterstitial, Integer> entry : mapFetchInterstitialInterval.entrySet()) {
                                // this thread has no looper, so post on the main one
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                                    public void run() {
                                        // execute the necessary operations after delay
                                        currentactivity.runOnUiThread(new Runnable() {
                                            public void run() {
                                                mapFetchInterstitialTime.put(entry.getKey(),System.currentTimeMillis());
                                                entry.getKey().load();
                                            }
                                        });
                                    }
                                }, entry.getValue());
                            }
                        }

                        if (0L < loadingViewTime && System.currentTimeMillis() - loadingViewTime > loadingViewInterval) {
                            stopLoadingView();
                        }
                        Thread.sleep(THREAD_FETCH_INTERSTITIAL_CD_INTERVAL);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

        new Thread() {
            public void run() {
                super.run();
                while (true) {
                    try {
                        if (0L < loadingViewDelayCloseTime && System.currentTimeMillis() - loadingViewDelayCloseTime > THREAD_CHECK_DELAYCLOSE_LOADINGVIEW_INTERVAL) {
                            loadingViewDelayCloseTime = 0L;
                            stopLoadingView();
                        }
                        Thread.sleep(THREAD_CHECK_DELAYCLOSE_INTERVAL);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

    }

    /**
     * Handles the shown event for every MoPub interstitial mode. It clears the not-shown watchdog
     * and raises the day-keyed show count. From the fifth show of the day it records which show
     * tier has been reached and runs the five click tiers. It then raises and reports the lifetime
     * impression count, allows the overlay 30 s and tells the host an ad is showing.
     */
    private void onDealInterstitialShown() {

        Log.d(LOG_TAG, StringObf.decrypt(""));

        currentShowingInterstitialForNotShowSuc = null;

        int interstitialShowCount = addDayShowInterCount();

        final int min_day_show_inter_count_in_a_day = 5;
        // The counts are keyed by date, so tiers begin again each day and nothing below the fifth
        // show is tiered.
        if (interstitialShowCount >= min_day_show_inter_count_in_a_day) {
            Boolean isSend = false;
            int interstitialSendCount = getDaySendInterCount();
            final int max_test_day_show_inter_count = 10;
            final int max_real_day_show_inter_count = 15;
            // Show tiers: 5 to 9, 10 to 14, and 15 or more shows, each recorded at most once a
            // day. Example: a stored tier of 1 and a 12th show store tier 2; a 13th show then
            // changes nothing.
            if (interstitialShowCount < max_test_day_show_inter_count && interstitialSendCount < 1) {
                isSend = true;
                interstitialSendCount = 1;
                setDaySendInterCount(interstitialSendCount);
            } else if (interstitialShowCount >= max_test_day_show_inter_count && interstitialShowCount < max_real_day_show_inter_count && interstitialSendCount < 2) {
                isSend = true;
                interstitialSendCount = 2;
                setDaySendInterCount(interstitialSendCount);
            } else if (interstitialShowCount >= max_real_day_show_inter_count && interstitialSendCount < 3) {
                isSend = true;
                interstitialSendCount = 3;
                setDaySendInterCount(interstitialSendCount);
            }

            // The click tiers need both a show count and a click count, so a show can complete a
            // tier whose click requirement was already met. Each tier fires at most once a day.
            // Several tiers can fire in one call, because the stored tier is updated before the
            // next check.
            int interstitialClickSendCount = getDayClickSendInterCount();
            int interstitialClickCount = getDayClickInterCount();

            final int send_count_inter_count1 = 5;
            // Tier 1: at least five shows and one click today.
            if (interstitialShowCount >= send_count_inter_count1 && interstitialClickCount >= 1 && interstitialClickSendCount < 1) {
                interstitialClickSendCount = 1;
                setDayClickSendInterCount(interstitialClickSendCount);

                String valueName = StringObf.decrypt("");
                // isOldAppAdEvent swaps in another event name for four fixed package names.
                if (isOldAppAdEvent())
                    valueName = StringObf.decrypt("");

                if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                    AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
                }

                if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                    AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
                }

                if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                    AdPlugIn.facebookLogEvent(valueName);
                }
            }

            final int send_count_inter_count2 = 8;
            // Tier 2: eight shows and one click.
            if (interstitialShowCount >= send_count_inter_count2 && interstitialClickCount >= 1 && interstitialClickSendCount < 2) {
                interstitialClickSendCount = 2;
                setDayClickSendInterCount(interstitialClickSendCount);

                String valueName = StringObf.decrypt("");
                if (isOldAppAdEvent())
                    valueName = StringObf.decrypt("");

                if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                    AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
                }

                if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                    AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
                }

                if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                    AdPlugIn.facebookLogEvent(valueName);
                }
            }

            final int send_count_inter_count3 = 10;
            // Tier 3: ten shows and one click. Tiers 3 and 4 also go to tenjinEvent, but only when
            // isCanSendTenjinEvent, isTenjinEventSentValidDay and isTenjinEventSentCountry all
            // return true.
            if (interstitialShowCount >= send_count_inter_count3 && interstitialClickCount >= 1 && interstitialClickSendCount < 3) {
                interstitialClickSendCount = 3;
                setDayClickSendInterCount(interstitialClickSendCount);

                String valueName = StringObf.decrypt("");
                if (isOldAppAdEvent())
                    valueName = StringObf.decrypt("");

                if (AdPlugIn.getIsUseT() && isCanSendTenjinEvent() && isTenjinEventSentValidDay() && isTenjinEventSentCountry()) {
                    AdPlugIn.tenjinEvent(valueName);
                }

                if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                    AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
                }

                if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                    AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
                }

                if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                    AdPlugIn.facebookLogEvent(StringObf.decrypt(""));
                }
            }

            final int send_count_inter_count4 = 15;
            // Tier 4: fifteen shows and two clicks.
            if (interstitialShowCount >= send_count_inter_count4 && interstitialClickCount >= 2 && interstitialClickSendCount < 4) {
                interstitialClickSendCount = 4;
                setDayClickSendInterCount(interstitialClickSendCount);

                String valueName = StringObf.decrypt("");
                if (isOldAppAdEvent())
                    valueName = StringObf.decrypt("");

                if (AdPlugIn.getIsUseT() && isCanSendTenjinEvent() && isTenjinEventSentValidDay() && isTenjinEventSentCountry()) {
                    AdPlugIn.tenjinEvent(valueName);
                }

                if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                    AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
                }

                if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                    AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
                }

                if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                    AdPlugIn.facebookLogEvent(StringObf.decrypt(""));
                }
            }

            final int send_count_inter_count5 = 20;
            // Tier 5: twenty shows and three clicks; this tier uses the same name whatever the
            // package.
            if (interstitialShowCount >= send_count_inter_count5 && interstitialClickCount >= 3 && interstitialClickSendCount < 5) {
                interstitialClickSendCount = 5;
                setDayClickSendInterCount(interstitialClickSendCount);

                String valueName = StringObf.decrypt("");

                if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                    AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
                }

                if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                    AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
                }

                if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                    AdPlugIn.facebookLogEvent(valueName);
                }
            }
        }

        // The lifetime impression count is kept apart from the day-keyed show count used above.
        int countImpressionCount = addInterstitialImpressionCount();
        if (AdPlugIn.getIsUseFiA()) {
            AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), String.valueOf(countImpressionCount));
        }

        if (AdPlugIn.getIsUseTG()) {
            updateTGARoiProperties(StringObf.decrypt(""), countImpressionCount);
        }

        if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
            Bundle parameters = new Bundle();
            parameters.putInt(StringObf.decrypt(""), countImpressionCount);
            AdPlugIn.setFacebookUserProperties(parameters);
        }

        // 30 s gives the ad time on screen before a poller treats the overlay as stale.
        loadingViewInterval = 30 * 1000;
        // When getIsUseGA is on, setIsGASNoEnd is true while the interstitial shows and false
        // again on dismissal.
        if (AdPlugIn.getIsUseGA())
            AdPlugIn.setIsGASNoEnd(true);

        showAdCallback();
    }

    /**
     * Raises the lifetime click count, sends a click event and reports the count. It then raises
     * the day-keyed click count and runs the same five click tiers as onDealInterstitialShown, so
     * a tier fires on whichever event completes it. A separate click-only ladder fires at most two
     * steps a day. Finally the click goes to addAdmobInterClickAutoSend and the host is told.
     */
    private void onDealInterstitialClicked() {

        int countClickCount = addInterstitialClickCount();

        String valueName = StringObf.decrypt("");
        if (isOldAppAdEvent())
            valueName = StringObf.decrypt("");
        if (AdPlugIn.getIsUseFiA()) {
            AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
            AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), String.valueOf(countClickCount));
        }

        if (AdPlugIn.getIsUseTG()) {
            if (isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
            }
            updateTGARoiProperties(StringObf.decrypt(""), countClickCount);
        }

        if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
            AdPlugIn.facebookLogEvent(StringObf.decrypt(""));

            Bundle parameters = new Bundle();
            parameters.putInt(StringObf.decrypt(""), countClickCount);
            AdPlugIn.setFacebookUserProperties(parameters);
        }

        //插屏点击上传Tenjin,TGA逻辑
        int interstitialClickCount = addDayClickInterCount();
        // The click count is raised before the tiers are checked, so this click already counts
        // toward them.
        int interstitialShowCount = getDayShowInterCount();
        int interstitialClickSendCount = getDayClickSendInterCount();

        final int send_count_inter_count1 = 5;
        // Example: a first click after ten shows today fires tiers 1, 2 and 3 in this call; tier 4
        // waits for a second click once fifteen shows are reached.
        if (interstitialShowCount >= send_count_inter_count1 && interstitialClickCount >= 1 && interstitialClickSendCount < 1) {
            interstitialClickSendCount = 1;
            setDayClickSendInterCount(interstitialClickSendCount);

            valueName = StringObf.decrypt("");
            if (isOldAppAdEvent())
                valueName = StringObf.decrypt("");

            if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                AdPlugIn.facebookLogEvent(valueName);
            }

        }

        final int send_count_inter_count2 = 8;
        if (interstitialShowCount >= send_count_inter_count2 && interstitialClickCount >= 1 && interstitialClickSendCount < 2) {
            interstitialClickSendCount = 2;
            setDayClickSendInterCount(interstitialClickSendCount);

            valueName = StringObf.decrypt("");
            if (isOldAppAdEvent())
                valueName = StringObf.decrypt("");

            if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                AdPlugIn.facebookLogEvent(valueName);
            }

        }

        final int send_count_inter_count3 = 10;
        if (interstitialShowCount >= send_count_inter_count3 && interstitialClickCount >= 1 && interstitialClickSendCount < 3) {
            interstitialClickSendCount = 3;
            setDayClickSendInterCount(interstitialClickSendCount);

            valueName = StringObf.decrypt("");
            if (isOldAppAdEvent())
                valueName = StringObf.decrypt("");

            if (AdPlugIn.getIsUseT() && isCanSendTenjinEvent() && isTenjinEventSentValidDay() && isTenjinEventSentCountry()) {
                AdPlugIn.tenjinEvent(valueName);
            }

            if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                AdPlugIn.facebookLogEvent(StringObf.decrypt(""));
            }

        }

        final int send_count_inter_count4 = 15;
        if (interstitialShowCount >= send_count_inter_count4 && interstitialClickCount >= 2 && interstitialClickSendCount < 4) {
            interstitialClickSendCount = 4;
            setDayClickSendInterCount(interstitialClickSendCount);

            valueName = StringObf.decrypt("");
            if (isOldAppAdEvent())
                valueName = StringObf.decrypt("");

            if (AdPlugIn.getIsUseT() && isCanSendTenjinEvent() && isTenjinEventSentValidDay() && isTenjinEventSentCountry()) {
                AdPlugIn.tenjinEvent(valueName);
            }

            if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                AdPlugIn.facebookLogEvent(StringObf.decrypt(""));
            }
        }

        final int send_count_inter_count5 = 20;
        if (interstitialShowCount >= send_count_inter_count5 && interstitialClickCount >= 3 && interstitialClickSendCount < 5) {
            interstitialClickSendCount = 5;
            setDayClickSendInterCount(interstitialClickSendCount);

            valueName = StringObf.decrypt("");
            if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                AdPlugIn.facebookLogEvent(valueName);
            }
        }

        int interstitialClickSendCount1 = getDayClickSendInterCount1();
        // Click-only ladder: the third to fifth click of the day fires the first step, and the
        // sixth or a later click fires the second.
        if (interstitialClickCount < 6 && interstitialClickCount >= 3 && interstitialClickSendCount1 < 1) {
            interstitialClickSendCount1 = 1;
            setDayClickSendInterCount1(interstitialClickSendCount1);

            valueName = StringObf.decrypt("");

            if (isOldAppAdEvent())
                valueName = StringObf.decrypt("");

            if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                AdPlugIn.facebookLogEvent(StringObf.decrypt(""));
            }
        } else if (interstitialClickCount >= 6 && interstitialClickSendCount1 < 2) {
            interstitialClickSendCount1 = 2;
            setDayClickSendInterCount1(interstitialClickSendCount1);

            valueName = StringObf.decrypt("");

            if (isOldAppAdEvent())
                valueName = StringObf.decrypt("");

            if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                AdPlugIn.firebaseEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()) {
                AdPlugIn.TGAAdEvent(StringObf.decrypt("") + valueName);
            }

            if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                AdPlugIn.facebookLogEvent(valueName);
            }
        }

        // Counts toward the AdMob-click milestones and sendUserWeak for every interstitial click,
        // whatever network served the ad.
        addAdmobInterClickAutoSend();

        Log.d(LOG_TAG, StringObf.decrypt(""));
        clickAdCallback();
    }

    /**
     * Handles the close event for every MoPub interstitial mode. It clears the watchdog, raises
     * and reports the lifetime close count, restarts the frequency cap and schedules the overlay
     * close. It refreshes the ready status of every interstitial and rewarded placement and tells
     * the host the ad is gone. If isRewardVideo is still set, the reward callbacks run first with
     * an empty key, audio is restored and MoPub's rewarded play status is reset.
     */
    private void onDealInterstitialDismissed() {

        currentShowingInterstitialForNotShowSuc = null;

        Log.d(LOG_TAG, StringObf.decrypt(""));

        int countCloseCount = addInterstitialCloseCount();

        if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
            AdPlugIn.firebaseEvent(StringObf.decrypt(""));
            AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), String.valueOf(countCloseCount));
        }

        if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
            AdPlugIn.facebookLogEvent(StringObf.decrypt(""));

            Bundle parameters = new Bundle();
            parameters.putInt(StringObf.decrypt(""), countCloseCount);
            AdPlugIn.setFacebookUserProperties(parameters);
        }

        // The 500 ms delayed-close thread picks this value up and hides the overlay.
        loadingViewDelayCloseTime = System.currentTimeMillis();
        showInterstitialTime = System.currentTimeMillis();
        if (AdPlugIn.getIsUseGA())
            AdPlugIn.setIsGASNoEnd(false);

        isBigAdAvailableWithAllPlacement();
        ifSucFetchIncentivizedVideoWithAllPlacement();

        if (isRewardVideo) {
            isRewardVideo = false;
            finishRewardCallback("");
            finishAudioCallback();
            MoPubRewardedVideoManager.resetPlayStatus();
        }

        hideAdCallback();
    }

    /**
     * Decides whether a sync group may load its next member. It returns false when MoPub refuses a
     * fetch for any member or a load is outstanding. It returns true at once when a pass is midway
     * (index from 1 to size - 1). Otherwise it returns true only once the back-off delay since the
     * pass began has run out. Example: a back-off index of 3 makes a new pass wait 30 s from the
     * previous pass's start.
     */
    private Boolean isCanFetchGroupInterstitial(ArrayList<MoPubInterstitial> ary) {

        for (MoPubInterstitial interstitial : ary) {
            if (!interstitial.isCanFetch()) {
                return false;
            }
        }

        if (mapFetchSyncGroupInterstitialisFetching.get(ary)) {
            return false;
        }

        long aryIndex = mapFetchSyncGroupInterstitialIndex.get(ary);
        if (aryIndex > 0 && aryIndex < ary.size())
            return true;

        long now = System.currentTimeMillis();
        if (mapFetchSyncGroupInterstitialTime.containsKey(ary) && mapFetchSyncGroupInterstitialIntervalIndex.containsKey(ary)) {
            Integer groupIntervalIndex = mapFetchSyncGroupInterstitialIntervalIndex.get(ary);
            // An index past the ladder is clamped to its last entry, 60 s.
            if (groupIntervalIndex >= aryInterstitialInterval.size())
                groupIntervalIndex = Math.max(0, aryInterstitialInterval.size() - 1);
            Integer nGroupInterval = aryInterstitialInterval.get(groupIntervalIndex);

            if (now - mapFetchSyncGroupInterstitialTime.get(ary) >= nGroupInterval) {
                return true;
            }
        }

        return false;
    }


    /**
     * Placement-mode gate. When MoPub allows a fetch, it returns true once the back-off delay
     * since the last attempt has passed. When MoPub refuses, it runs the watchdog and returns
     * false. The watchdog resets an interstitial that was handed to show() but never reported
     * shown after 10 s, so a later pass can reload it.
     */
    private Boolean isCanFetchInterstitial(MoPubInterstitial interstitial) {
        if (interstitial.isCanFetch()) {
            long currentTime = System.currentTimeMillis();
            if (mapFetchInterstitialTime.containsKey(interstitial)
                    && mapFetchInterstitialIntervalIndex.containsKey(interstitial)) {
                Integer index = mapFetchInterstitialIntervalIndex.get(interstitial);
                // Clamp: from index 4 on the delay stays 60 s.
                if (index >= aryInterstitialInterval.size()) {
                    index = Math.max(0, aryInterstitialInterval.size() - 1);
                }
                Integer interval = aryInterstitialInterval.get(index);
                if (currentTime - mapFetchInterstitialTime.get(interstitial) >= interval) {
                    return true;
                }
            }

        } else {
            long currentTime = System.currentTimeMillis();
            long startMs = currentShowingInterstitialForNotShowSucStartMs;
            if (currentShowingInterstitialForNotShowSuc != null && 0 != startMs) {
                if (currentTime - startMs >= currentShowingForNotShowSucMaxMs) {
                    // The reset runs on the UI thread and checks again for null, since the shown
                    // callback may have cleared the watchdog in the meantime.
                    currentactivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (currentShowingInterstitialForNotShowSuc != null) {
                                currentShowingInterstitialForNotShowSuc.resetPlayStatus();
                                currentShowingInterstitialForNotShowSuc = null;
                                currentShowingInterstitialForNotShowSucStartMs = 0;
                            }
                        }
                    });
                }
            }
        }
        return false;
    }

    /**
     * Fixed-delay variant of the gate, using an ad's own delay from mapFetchInterstitialInterval
     * instead of the ladder; an ad missing from either map gets false.
     */
    private Boolean isCanFetchInterstitialCD(MoPubInterstitial interstitial) {
        if (interstitial.isCanFetch()) {
            long currentTime = System.currentTimeMillis();
            if (mapFetchInterstitialTime.containsKey(interstitial)
                    && mapFetchInterstitialInterval.containsKey(interstitial)) {
                Integer interval = mapFetchInterstitialInterval.get(interstitial);
                if (currentTime - mapFetchInterstitialTime.get(interstitial) >= interval) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rewarded counterpart of initIntersitialGroup. Each entry is split into ad units with group
     * and member placement ids, the groups are recorded in allGroupRewardPlacement, and the
     * flattened lists go to initRewardVideoWithPlacement for back-off loading.
     */
    public void initRewardVideoGroup(String[] allPlacement) {
        Log.d(LOG_TAG, StringObf.decrypt("") + TextUtils.join(StringObf.decrypt(""), Arrays.asList(allPlacement)));

        allGroupRewardPlacement.clear();
        int placementGroupCount = allPlacement.length;
        if (placementGroupCount > 0) {
            ArrayList<String> allPlacement_ = new ArrayList<>();
            ArrayList<String> allAdunit_ = new ArrayList<>();
            for (int i = 0; i < placementGroupCount; i++) {
                String[] adunitArr = allPlacement[i].split(StringObf.decrypt(""));
                int adunitCount = adunitArr.length;
                ArrayList<String> thisGroupPlacement = new ArrayList<>();
                for (int j = 0; j < adunitCount; j++) {
                    String placementId = StringObf.decrypt("") + i + StringObf.decrypt("") + j;
                    allPlacement_.add(placementId);
                    allAdunit_.add(adunitArr[j]);
                    thisGroupPlacement.add(placementId);
                }
                allGroupRewardPlacement.add(thisGroupPlacement);
            }
            initRewardVideoWithPlacement(
                    allPlacement_.toArray(new String[allPlacement_.size()]),
                    allAdunit_.toArray(new String[allAdunit_.size()])
            );
        }
    }

    /**
     * Like initRewardVideoGroup, but the flattened lists go to initRewardVideoPlacementGroupCD,
     * where each unit reloads after a fixed delay.
     */
    public void initRewardVideoGroupCD(String[] allPlacement) {
        allGroupRewardPlacement.clear();
        int placementGroupCount = allPlacement.length;
        if (placementGroupCount > 0) {
            ArrayList<String> allPlacement_ = new ArrayList<>();
            ArrayList<String> allAdunit_ = new ArrayList<>();
            for (int i = 0; i < placementGroupCount; i++) {
                String[] adunitArr = allPlacement[i].split(StringObf.decrypt(""));
                int adunitCount = adunitArr.length;
                ArrayList<String> thisGroupPlacement = new ArrayList<>();
                for (int j = 0; j < adunitCount; j++) {
                    String placementId = StringObf.decrypt("") + i + StringObf.decrypt("") + j;
                    allPlacement_.add(placementId);
                    allAdunit_.add(adunitArr[j]);
                    thisGroupPlacement.add(placementId);
                }
                allGroupRewardPlacement.add(thisGroupPlacement);
            }
            initRewardVideoPlacementGroupCD(
                    allPlacement_.toArray(new String[allPlacement_.size()]),
                    allAdunit_.toArray(new String[allAdunit_.size()])
            );
        }
    }

    /**
     * Plain rewarded mode: it keeps the ad units and installs a rewarded listener, but starts no
     * poller, so the host loads through fetchIncentivizedVideo. Loaded unit ids queue in
     * fetchedRewardVideo. Each rewarded init installs its own listener through
     * setRewardedVideoListener, so the init that ran last decides which handlers run.
     */
    public void initRewardVideo(String[] rewardVideoAdunits) {
        if (allRewardVideo != null) {
            allRewardVideo.clear();
            fetchedRewardVideo.clear();
            fetchRewardVideoTime = 0;
        }
        isRewardVideoComplete = false;
        allRewardVideo = new ArrayList<>();
        fetchedRewardVideo = new ArrayList<>();

        if (rewardVideoAdunits.length > 0) {
            initMopub(rewardVideoAdunits[0]);
        }
        for (String adunit : rewardVideoAdunits) {
            allRewardVideo.add(adunit);
        }

        // rewarded video listener
        MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
                Log.d(LOG_TAG, StringObf.decrypt("") + adUnitId);
                // ifSucFetchIncentivizedVideo drops front entries that MoPub no longer reports as
                // available.
                fetchedRewardVideo.add(adUnitId);
            }

            @Override
            public void onRewardedVideoLoadFailure(@NonNull String adUnitId,
                                                   @NonNull MoPubErrorCode errorCode) {
                Log.e(LOG_TAG, StringObf.decrypt("") + adUnitId + StringObf.decrypt("") + errorCode);
                // 0 lets the next fetchIncentivizedVideo call reload at once.
                fetchRewardVideoTime = 0;
            }

            @Override
            public void onRewardedVideoStarted(@NonNull String adUnitId) {
                Log.d(LOG_TAG, StringObf.decrypt("") + adUnitId);
                // The video started, so the rewarded watchdog is cleared and the host is told to
                // pause audio.
                currentShowingRewardVideoForNotShowSuc = false;
                if (AdPlugIn.getIsUseGA()) {
                    AdPlugIn.setIsGASNoEnd(true);
                }
                showAdCallback();
                startAudioCallback();
            }

            @Override
            public void onRewardedVideoPlaybackError(@NonNull String adUnitId,
                                                     @NonNull MoPubErrorCode errorCode) {
                Log.e(LOG_TAG, StringObf.decrypt("") + adUnitId + StringObf.decrypt("") + errorCode);
                // Playback failed: the reward is reported as not earned, with the ad unit as key,
                // audio is restored and the host is told the ad is gone.
                fetchRewardVideoTime = 0;
                currentShowingRewardVideoForNotShowSuc = false;
                if (AdPlugIn.getIsUseGA()) {
                    AdPlugIn.setIsGASNoEnd(false);
                }
                notFinishRewardCallback(adUnitId);
                finishAudioCallback();
                hideAdCallback();
            }

            @Override
            public void onRewardedVideoClicked(@NonNull String adUnitId) {
                Log.d(LOG_TAG, StringObf.decrypt("") + adUnitId);
                // Raises the lifetime and day-keyed rewarded click counts.
                addRewardVideoClickCount();
                getDayClickSendRVCount();
                addDayClickRVCount();
                getDayShowRVCount();
            }

            @Override
            public void onRewardedVideoClosed(@NonNull String adUnitId) {
                onDealRewardedVideoClosed(adUnitId);
            }

            @Override
            public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds,
                                                 @NonNull MoPubReward reward) {
                Log.d(LOG_TAG, StringObf.decrypt("") + reward.isSuccessful() + StringObf.decrypt("")
                        + reward.getLabel() + StringObf.decrypt("") + reward.getAmount());
                currentShowingRewardVideoForNotShowSuc = false;
                // Read by onDealRewardedVideoClosed to grant the reward.
                isRewardVideoComplete = true;
            }
        });
    }

    /**
     * Gives each rewarded ad unit a placement id built from its index. It keeps both arrays for
     * showIncentivizedVideoWithAny and isRewardVideoHP and passes them on to
     * initRewardVideoWithPlacement.
     */
    public void initRewardVideoWithAny(String[] allAdUnits) {
        int adunitCount = allAdUnits.length;
        if (adunitCount > 0) {
            allRewardPlacement = new String[adunitCount];
            for (int i = 0; i < adunitCount; i++) {
                String placementId = StringObf.decrypt("") + i;
                allRewardPlacement[i] = placementId;
            }
            allRewardAdunits = allAdUnits;
            initRewardVideoWithPlacement(allRewardPlacement, allRewardAdunits);
        }
    }

    /**
     * Placement rewarded mode: maps placements to ad units and seeds each unit with back-off 0 and
     * attempt time 0. A poller then loads, every 2 s, any unit MoPub allows whose back-off delay
     * has passed. A load resets the unit's back-off and refreshes every placement's status; a
     * failure moves it one step up aryRewardVideoInterval. With mismatched lengths it returns
     * right after clearing the old maps.
     */
    public void initRewardVideoWithPlacement(String[] allPlacement, String[] allAdUnits) {
        if (allAdunitsRewardVideo != null) {
            allAdunitsRewardVideo.clear();
            fetchedAdunitsRewardVideo.clear();
            mapFetchRewardVideoIntervalIndex.clear();
            mapFetchRewardVideoTime.clear();
        }
        if (allAdUnits.length != allPlacement.length) {
            return;
        }
        isRewardVideoComplete = false;
        allAdunitsRewardVideo = new HashMap<>();
        fetchedAdunitsRewardVideo = new HashMap<>();
        mapFetchRewardVideoIntervalIndex = new HashMap<>();
        mapFetchRewardVideoTime = new HashMap<>();

        if (allAdUnits.length > 0) {
            initMopub(allAdUnits[0]);
        }
        int adunitCount = allAdUnits.length;
        for (int i = 0; i < adunitCount; i++) {
            String adunit = allAdUnits[i];
            // The back-off maps are keyed by ad unit, so a unit listed under two placements has
            // one back-off and one load.
            mapFetchRewardVideoIntervalIndex.put(adunit, 0);
            mapFetchRewardVideoTime.put(adunit, 0l);
            allAdunitsRewardVideo.put(allPlacement[i], adunit);
        }

        // rewarded video listener
        MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
                Log.d(LOG_TAG, StringObf.decrypt("") + adUnitId);
                // Back-off reset to 0, and the status of every placement is refreshed on the UI
                // thread so the show methods see the load.
                mapFetchRewardVideoIntervalIndex.put(adUnitId, 0);
                ifSucFetchIncentivizedVideoWithAllPlacement();
            }

            @Override
            public void onRewardedVideoLoadFailure(@NonNull String adUnitId,
                                                   @NonNull MoPubErrorCode errorCode) {
                Log.e(LOG_TAG, StringObf.decrypt("") + adUnitId + StringObf.decrypt("") + errorCode);
                if (mapFetchRewardVideoIntervalIndex.containsKey(adUnitId)) {
                    mapFetchRewardVideoIntervalIndex.put(adUnitId, mapFetchRewardVideoIntervalIndex.get(adUnitId) + 1);
                }
            }

            @Override
            public void onRewardedVideoStarted(@NonNull String adUnitId) {
                Log.d(LOG_TAG, StringObf.decrypt("") + adUnitId);
                // The video is on screen: ad loads pause in new-fetch mode, the overlay limit is
                // raised to 30 s and the overlay is hidden.
                isPlayingAd = true;
                loadingViewInterval = 1000l * 30;
                currentShowingRewardVideoForNotShowSuc = false;
                stopLoadingView();
                if (AdPlugIn.getIsUseGA()) {
                    AdPlugIn.setIsGASNoEnd(true);
                }
                showAdCallback();
                startAudioCallback();
            }

            @Override
            public void onRewardedVideoPlaybackError(@NonNull String adUnitId,
                                                     @NonNull MoPubErrorCode errorCode) {
                Log.e(LOG_TAG, StringObf.decrypt("") + adUnitId + StringObf.decrypt("") + errorCode);
                isPlayingAd = false;
                currentShowingRewardVideoForNotShowSuc = false;
                stopLoadingView();
                if (AdPlugIn.getIsUseGA()) {
                    AdPlugIn.setIsGASNoEnd(false);
                }
                notFinishRewardCallback(adUnitId);
                finishAudioCallback();
                hideAdCallback();
            }

            @Override
            public void onRewardedVideoClicked(@NonNull String adUnitId) {
                Log.d(LOG_TAG, StringObf.decrypt("") + adUnitId);
                addRewardVideoClickCount();
                getDayClickSendRVCount();
                addDayClickRVCount();
                getDayShowRVCount();
            }

            @Override
            public void onRewardedVideoClosed(@NonNull String adUnitId) {
                onDealRewardedVideoClosed(adUnitId);
            }

            @Override
            public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds,
                                                 @NonNull MoPubReward reward) {
                Log.d(LOG_TAG, StringObf.decrypt("") + reward.isSuccessful() + StringObf.decrypt("")
                        + reward.getLabel() + StringObf.decrypt("") + reward.getAmount());
                currentShowingRewardVideoForNotShowSuc = false;
                isRewardVideoComplete = true;
            }
        });

        new Thread() {
            @Override
            public void run() {
                super.run();
                while (true)
                    try {
                        // The same three conditions as the other pollers, nested here: network up,
                        // MoPub ready, and no ad playing in new-fetch mode.
                        if (AdPlugIn.isNetworkConnected() != 0) {
                            if (isMopubInitSuccess) {
                                if (isCanFetchAd()) {
                                    Iterator<Map.Entry<String, String>> iterator =
                                            allAdunitsRewardVideo.entrySet().iterator();
                                    rewardVideoDelayIndex = 0;
                                    while (iterator.hasNext()) {
                                        Map.Entry<String, String> entry = iterator.next();
                                        // isCanFetchRewardVideo also runs the 10 s rewarded
                                        // not-shown watchdog when MoPub refuses a fetch.
                                        if (isCanFetchRewardVideo(entry.getValue())) {
                                            String adUnit = entry.getValue();
                                            currentactivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The attempt time is stamped when the load is
                                                    // issued, so the back-off counts from the attempt.
                                                    mapFetchRewardVideoTime.put(
                                                            adUnit,
                                                            System.currentTimeMillis()
                                                    );
                                                    MoPubRewardedVideos.loadRewardedVideo(adUnit);
                                                }
                                            });
                                            rewardVideoDelayIndex += 1;
                                        }
                                    }
                                }
                            }
                        }

                        // stop the loading view once it has been shown longer than the interval
                        if (0 < loadingViewTime) {
                            // Hides an overlay that has been up longer than loadingViewInterval.
                            long currentTime = System.currentTimeMillis();
                            if (currentTime - loadingViewTime > loadingViewInterval) {
                                stopLoadingView();
                            }
                        }
                        Thread.sleep(THREAD_FETCH_REWARDVIDEO_INTERVAL);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
            }
        }.start();
    }

    /**
     * Fixed-delay rewarded mode: each unit gets a fixed reload delay, entry k of
     * strFetchRewardVideoInterval or 6000 ms. The poller schedules every unit's first load once,
     * after that unit's delay. After that a unit reloads itself: after its delay when a load
     * fails, and at once after a playback error or a close. A non-numeric delay entry throws
     * NumberFormatException out of this method.
     */
    public void initRewardVideoPlacementGroupCD(String[] placementIDs, String[] adunits){
        if (allAdunitsRewardVideo != null){
            allAdunitsRewardVideo.clear();
            fetchedAdunitsRewardVideo.clear();
            mapFetchRewardVideoInterval.clear();
            mapFetchRewardVideoTime.clear();
        }

        if (adunits.length != placementIDs.length){
            return;
        }

        isRewardVideoComplete = false;
        rvCDFirstFetch = false;
        allAdunitsRewardVideo = new HashMap<>();
        fetchedAdunitsRewardVideo = new HashMap<>();
        mapFetchRewardVideoInterval = new HashMap<>();
        mapFetchRewardVideoTime = new HashMap<>();
        if (adunits.length > 0){
            initMopub(adunits[0]);
        }

        int adunitLength = adunits.length;
        String[] split = strFetchRewardVideoInterval.split(StringObf.decrypt(""));
        for (int i = 0; i < adunitLength; i++)
        {
            Integer intervalTime = 6000;
            if (i < split.length)
            {
                intervalTime = Integer.valueOf(split[i]);
            }
            mapFetchRewardVideoInterval.put(adunits[i], intervalTime);
            mapFetchRewardVideoTime.put(adunits[i], 0L);
            allAdunitsRewardVideo.put(placementIDs[i], adunits[i]);
        }

        MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt("") + adUnitId);
                // Only refreshes the ready status of every placement; there is no back-off to
                // reset in this mode.
                ifSucFetchIncentivizedVideoWithAllPlacement();
            }

            @Override
            public void onRewardedVideoLoadFailure(@NonNull String rvadUnitId, @NonNull MoPubErrorCode errorCode) {
                Log.e(StringObf.decrypt(""), StringObf.decrypt("") + rvadUnitId + StringObf.decrypt("") + errorCode);

                // The delay is in milliseconds, as postDelayed takes it.
                Integer reFetchSec = 6000;
                if (mapFetchRewardVideoInterval.containsKey(rvadUnitId))
                {
                    reFetchSec = mapFetchRewardVideoInterval.get(rvadUnitId);
                }
                // start fetch
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentactivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mapFetchRewardVideoTime.put(rvadUnitId, System.currentTimeMillis());
                                MoPubRewardedVideos.loadRewardedVideo(rvadUnitId);
                            }
                        });
                    }
                }, reFetchSec);

                for (String placement:
                        allAdunitsRewardVideo.keySet() ) {
                    if (rvadUnitId.equals(allAdunitsRewardVideo.get(placement)))
                    {
                        Log.d(StringObf.decrypt(""), StringObf.decrypt("") + rvadUnitId
                                + StringObf.decrypt("") + placement);
                        break;
                    }
                }
            }

            @Override
            public void onRewardedVideoStarted(@NonNull String adUnitId) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt("") + adUnitId);

                loadingViewInterval = 30000;
                currentShowingRewardVideoForNotShowSuc = false;
                stopLoadingView();

                if (AdPlugIn.getIsUseGA()) {
                    AdPlugIn.setIsGASNoEnd(true);
                }

                showAdCallback();
                startAudioCallback();
            }

            @Override
            public void onRewardedVideoPlaybackError(@NonNull String rvadUnitId, @NonNull MoPubErrorCode errorCode) {
                Log.e(StringObf.decrypt(""), StringObf.decrypt("") + rvadUnitId + StringObf.decrypt("") + errorCode);

                currentShowingRewardVideoForNotShowSuc = false;
                stopLoadingView();

                if (AdPlugIn.getIsUseGA()) {
                    AdPlugIn.setIsGASNoEnd(false);
                }

                notFinishRewardCallback(rvadUnitId);
                finishAudioCallback();
                hideAdCallback();

                // A failed playback is followed by an immediate reload of the same unit.
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mapFetchRewardVideoTime.put(rvadUnitId, System.currentTimeMillis());
                        MoPubRewardedVideos.loadRewardedVideo(rvadUnitId);
                    }
                });
            }

            @Override
            public void onRewardedVideoClicked(@NonNull String adUnitId) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt("") + adUnitId);

                addRewardVideoClickCount();
                getDayClickSendRVCount();
                addDayClickRVCount();
                getDayShowRVCount();
            }

            @Override
            public void onRewardedVideoClosed(@NonNull String rvadUnitId) {
                onDealRewardedVideoClosed(rvadUnitId);

                // After every close the same unit is loaded again at once, so the next show
                // usually has a video ready.
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mapFetchRewardVideoTime.put(rvadUnitId, System.currentTimeMillis());
                        MoPubRewardedVideos.loadRewardedVideo(rvadUnitId);
                    }
                });
            }

            @Override
            public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt("") + reward.isSuccessful() + StringObf.decrypt("") + reward.getLabel() + StringObf.decrypt("") + reward.getAmount());

                currentShowingRewardVideoForNotShowSuc = false;
                isRewardVideoComplete = true;
            }
        });

        new Thread() {
            @Override
            public void run() {
                super.run();
                while (true) {
                    try {
                        if (AdPlugIn.isNetworkConnected() != 0 && isMopubInitSuccess) {
                            // One-shot scheduling, as in the fixed-delay interstitial poller.
                            // Example: delays 0 and 6000 start the two units about 0 s and 6 s
                            // after the first ready pass.
                            if (!rvCDFirstFetch) {
                                rvCDFirstFetch = true;
                                Iterator<Map.Entry<String, Integer>> it = mapFetchRewardVideoInterval.entrySet().iterator();
                                rewardVideoDelayIndex = 0;
                                while (it.hasNext()) {
                                    Map.Entry<String, Integer> entry = it.next();
                                    // this thread has no looper, so post on the main one
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            currentactivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mapFetchRewardVideoTime.put(entry.getKey(), System.currentTimeMillis());
                                                    MoPubRewardedVideos.loadRewardedVideo(entry.getKey());
                                                }
                                            });
                                        }
                                    }, entry.getValue());
                                }
                            }
                        }

                        if (0 < loadingViewTime) {
                            if ((System.currentTimeMillis() - loadingViewTime) > loadingViewInterval) {
                                stopLoadingView();
                            }
                        }
                        Thread.sleep(THREAD_FETCH_REWARDVIDEO_INTERVAL);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Rewarded sync-group mode: each entry is one group of ad units, loaded one member at a time
     * in order. There is no outstanding-load flag; only MoPub's permission to fetch for every
     * member holds back the next load. A load resets the group to member 0 and back-off 0. A
     * failure of the last member raises the back-off. The placements are also added to
     * allGroupRewardPlacement for the group show methods.
     */
    public void initRewardVideoSyncGroup(String[] adunitGroups){
        if (allAdunitsRewardVideo != null){
            allAdunitsRewardVideo.clear();
            fetchedAdunitsRewardVideo.clear();
            mapFetchSyncGroupRewardVideoIntervalIndex.clear();
            mapFetchSyncGroupRewardVideoTime.clear();
            mapFetchSyncGroupRewardVideoIndex.clear();
            allAdunitsSyncGroupRewardVideo.clear();
        }

        isRewardVideoComplete = false;
        allAdunitsRewardVideo = new HashMap<>();
        fetchedAdunitsRewardVideo = new HashMap<>();
        mapFetchSyncGroupRewardVideoIntervalIndex = new HashMap<>();
        mapFetchSyncGroupRewardVideoTime = new HashMap<>();
        mapFetchSyncGroupRewardVideoIndex = new HashMap<>();
        if (adunitGroups.length > 0){
            String[] adunits = adunitGroups[0].split(StringObf.decrypt(""));
            // MoPub is started with the first unit of the first group.
            initMopub(adunits[0]);
        }

        int adunitLength = adunitGroups.length;
        for (int i = 0; i < adunitLength; i++)
        {
            String[] adunits = adunitGroups[i].split(StringObf.decrypt(""));
            int adunittLength = adunits.length;
            ArrayList<String> oneGroupReward = new ArrayList<>();
            ArrayList<String> groupPlace = new ArrayList<>();

            for (int j = 0; j < adunittLength; j++)
            {
                // Placement id from group index i and member index j; allAdunitsRewardVideo maps
                // it to the member's ad unit.
                String placeInd = StringObf.decrypt("") + i + StringObf.decrypt("") + j;
                allAdunitsRewardVideo.put(placeInd, adunits[j]);


                oneGroupReward.add(adunits[j]);
                groupPlace.add(placeInd);
            }
            mapFetchSyncGroupRewardVideoIntervalIndex.put(oneGroupReward, 0);
            mapFetchSyncGroupRewardVideoTime.put(oneGroupReward, 0L);
            mapFetchSyncGroupRewardVideoIndex.put(oneGroupReward, 0);
            allAdunitsSyncGroupRewardVideo.add(oneGroupReward);
            allGroupRewardPlacement.add(groupPlace);
        }

        MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt("") + adUnitId);


                // A load ends the group's pass: the next pass starts again at member 0 with no
                // back-off.
                setMapFetchSyncGroupRewardVideoIntervalIndex(adUnitId, 0);
                setMapFetchSyncGroupRewardVideoIndex(adUnitId, 0);
                ifSucFetchIncentivizedVideoWithAllPlacement();
            }

            @Override
            public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                Log.e(StringObf.decrypt(""), StringObf.decrypt("") + adUnitId + StringObf.decrypt("") + errorCode);


                // Only the last member's failure raises the group back-off; an earlier failure
                // lets the next member load on a later pass.
                if (isGroupRewardvideoLastReward(adUnitId))
                {
                    addMapFetchSyncGroupRewardVideoIntervalIndex(adUnitId, 1);
                }
            }

            @Override
            public void onRewardedVideoStarted(@NonNull String adUnitId) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt("") + adUnitId);

                currentShowingRewardVideoForNotShowSuc = false;
                loadingViewInterval = 30000;
                stopLoadingView();

                if (AdPlugIn.getIsUseGA()) {
                    AdPlugIn.setIsGASNoEnd(true);
                }

                showAdCallback();
                startAudioCallback();
            }

            @Override
            public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                Log.e(StringObf.decrypt(""), StringObf.decrypt("") + adUnitId + StringObf.decrypt("") + errorCode);

                currentShowingRewardVideoForNotShowSuc = false;
                stopLoadingView();

                if (AdPlugIn.getIsUseGA())
                    AdPlugIn.setIsGASNoEnd(false);

                notFinishRewardCallback(adUnitId);

                finishAudioCallback();
                hideAdCallback();
            }

            @Override
            public void onRewardedVideoClicked(@NonNull String adUnitId) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt("") + adUnitId);

                addRewardVideoClickCount();

                getDayClickSendRVCount();
                addDayClickRVCount();
                getDayShowRVCount();
            }

            @Override
            public void onRewardedVideoClosed(@NonNull String adUnitId) {
                onDealRewardedVideoClosed(adUnitId);

            }

            @Override
            public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt("") + reward.isSuccessful() + StringObf.decrypt("") + reward.getLabel() + StringObf.decrypt("") + reward.getAmount());

                currentShowingRewardVideoForNotShowSuc = false;
                isRewardVideoComplete = true;
            }
        });

        new Thread() {
            @Override
            public void run() {

                super.run();
                while (true) {

                    try {
                        if (AdPlugIn.isNetworkConnected() != 0 && isMopubInitSuccess) {

                            // Every pass checks each group; isCanFetchAd is not consulted in this
                            // mode.
                            int groupUnitLength = allAdunitsSyncGroupRewardVideo.size();
                            for (int i = 0; i < groupUnitLength; i++)
                            {
                                final ArrayList<String> arrayOneGroupReward = allAdunitsSyncGroupRewardVideo.get(i);
                                Boolean isCanFetch = isCanFetchGroupRewardVideo(arrayOneGroupReward);
                                if (isCanFetch)
                                {
                                    final int groupNo = i;
                                    currentactivity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            int curIndex = mapFetchSyncGroupRewardVideoIndex.get(arrayOneGroupReward);
                                            // Index 0 starts a new pass and stamps the time the
                                            // back-off is measured from.
                                            if (curIndex == 0)
                                            {
                                                mapFetchSyncGroupRewardVideoTime.put(arrayOneGroupReward, System.currentTimeMillis());
                                            }

                                            if (curIndex < arrayOneGroupReward.size())
                                            {

                                                if (BuildConfig.DEBUG)
                                                    Log.d(StringObf.decrypt(""), StringObf.decrypt("") + groupNo
                                                            + StringObf.decrypt("") + curIndex);

                                                MoPubRewardedVideos.loadRewardedVideo(arrayOneGroupReward.get(curIndex));
                                                int nextIndex = curIndex + 1;
                                                // After the last member the index wraps to 0, so the
                                                // group then waits for its back-off before another
                                                // pass.
                                                if (nextIndex >= arrayOneGroupReward.size())
                                                {
                                                    mapFetchSyncGroupRewardVideoIndex.put(arrayOneGroupReward, 0);
                                                }
                                                else
                                                {
                                                    mapFetchSyncGroupRewardVideoIndex.put(arrayOneGroupReward, nextIndex);
                                                }
                                            }
                                        }
                                    });

                                }
                            }
                        }

                        if (0 < loadingViewTime)
                        {
                            if ((System.currentTimeMillis() - loadingViewTime) > loadingViewInterval)
                            {
                                stopLoadingView();

                            }
                        }
                        Thread.sleep(THREAD_FETCH_GROUP_REWARDVIDEO_INTERVAL);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }


    /**
     * Sets the back-off index of the first group that contains the ad unit.
     */
    private void setMapFetchSyncGroupRewardVideoIntervalIndex(String adUnitId, int syncIndex){
        Iterator<Map.Entry<ArrayList<String>, Integer>> iterator = mapFetchSyncGroupRewardVideoIntervalIndex.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<ArrayList<String>, Integer> next = iterator.next();
            if (next.getKey().contains(adUnitId)){
                next.setValue(syncIndex);
                break;
            }
        }
    }

    /**
     * Sets the next-member index of the first group that contains the ad unit.
     */
    private void setMapFetchSyncGroupRewardVideoIndex(String adUnitId, int syncIndex){
        Iterator<Map.Entry<ArrayList<String>, Integer>> iterator = mapFetchSyncGroupRewardVideoIndex.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<ArrayList<String>, Integer> next = iterator.next();
            if (next.getKey().contains(adUnitId)){
                next.setValue(syncIndex);
                break;
            }
        }
    }

    /**
     * Raises the back-off index of the first group that contains the ad unit; readers clamp the
     * value to the ladder.
     */
    private void addMapFetchSyncGroupRewardVideoIntervalIndex(String adUnitId, int index){
        Iterator<Map.Entry<ArrayList<String>, Integer>> iterator = mapFetchSyncGroupRewardVideoIntervalIndex.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<ArrayList<String>, Integer> next = iterator.next();
            ArrayList<String> key = next.getKey();
            if (key.contains(adUnitId)){
                next.setValue(next.getValue() + index);
                break;
            }
        }
    }

    /*在每组adUnit的末端*/
    private boolean isGroupRewardvideoLastReward(String adUnitId){
        // Checks every group that contains the unit, so a unit that is last in any of them counts
        // as last.
        Iterator<Map.Entry<ArrayList<String>, Integer>> iterator = mapFetchSyncGroupRewardVideoIntervalIndex.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<ArrayList<String>, Integer> next = iterator.next();
            ArrayList<String> key = next.getKey();
            if (key.contains(adUnitId)){
                int index = key.indexOf(adUnitId);
                if (index == (key.size() - 1)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Handles the close event for every rewarded mode. It raises the day-keyed rewarded show count
     * and, from the third close of the day, records and sends at most two tiered events a day, for
     * 3 to 5 closes and for 6 or more. It then bumps and reports lifetime counts and refreshes all
     * statuses. The host gets finishRewardCallback if onRewardedVideoCompleted fired since the
     * last close, otherwise notFinishRewardCallback, both keyed by ad unit id.
     */
    private void onDealRewardedVideoClosed(@NonNull final String adUnitId) {
        Log.d(LOG_TAG, StringObf.decrypt("") + adUnitId);
        currentShowingRewardVideoForNotShowSuc = false;
        if (isPlayingAd) isPlayingAd = false;
        // Counted on close, so a video that ended with a playback error is not counted here.
        int rewardVideoShowCount = addDayShowRVCount();
        if (rewardVideoShowCount >= 3) {
            Boolean isSend = false;
            int rewardVideoSendCount = getDaySendRVCount();
            if (rewardVideoShowCount < 6 && rewardVideoSendCount < 1) {
                isSend = true;
                setDaySendRVCount(1);
            }
            else if (rewardVideoShowCount >= 6 && rewardVideoSendCount < 2) {
                isSend = true;
                setDaySendRVCount(2);
            }
            // The event name depends on the count at the moment of sending. Example: if tier 2 is
            // first sent at the 12th close of the day, the 11-or-more name is used instead of the
            // 6-or-more one.
            if (isSend) {
                String eventName = StringObf.decrypt("");
                if (isOldAppAdEvent()) eventName = StringObf.decrypt("");
                String facebookEventName = "";
                if (rewardVideoShowCount >= 6) {
                    eventName = StringObf.decrypt("");
                    facebookEventName = StringObf.decrypt("");
                    if (isOldAppAdEvent()) eventName = StringObf.decrypt("");
                }
                if (rewardVideoShowCount >= 11) {
                    eventName = StringObf.decrypt("");
                    if (isOldAppAdEvent()) eventName = StringObf.decrypt("");
                }
                if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay())
                    AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
                if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1())
                    AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
                if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
                    if (!facebookEventName.isEmpty()) AdPlugIn.facebookLogEvent(facebookEventName);
                    else AdPlugIn.facebookLogEvent(eventName);
                }
            }
        }
        getDayClickSendRVCount();
        getDayClickRVCount();
        AdPlugIn.addRVCompleteAutoSend();
        // The lifetime rewarded impression count rises on every close, whether or not the reward
        // was earned.
        int curRVCompleteCount = addRewardVideoImpressionCount();
        if (AdPlugIn.getIsUseFiA()) {
            AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), String.valueOf(curRVCompleteCount));
        }
        if (AdPlugIn.getIsUseTG()) {
            updateTGARoiProperties(StringObf.decrypt(""), curRVCompleteCount);
        }
        if (AdPlugIn.getIsUseF() && isFacebookEventSentValidDay()) {
            Bundle parameters = new Bundle();
            parameters.putInt(StringObf.decrypt(""), curRVCompleteCount);
            AdPlugIn.setFacebookUserProperties(parameters);
        }
        // When isRewardVideo is false, the interstitial last handed to show() has its play status
        // reset and is forgotten.
        if (!isRewardVideo) { // close video or insterstitial
            if (currentShowingInterstitial != null) {
                currentShowingInterstitial.resetPlayStatus();
                currentShowingInterstitial = null;
            }
        }
        isBigAdAvailableWithAllPlacement();
        ifSucFetchIncentivizedVideoWithAllPlacement();

        isRewardVideo = false;
        if (AdPlugIn.getIsUseGA()) AdPlugIn.setIsGASNoEnd(false);
        // The completion flag is cleared after use, so the next video must complete again to earn
        // a reward.
        if (isRewardVideoComplete == false) { // video close without complete
            notFinishRewardCallback(adUnitId);
        }
        else {
            finishRewardCallback(adUnitId);
        }
        isRewardVideoComplete = false;
        finishAudioCallback();
        hideAdCallback();
    }

    /**
     * Placement-mode rewarded gate. When MoPub refuses a fetch, it runs the watchdog, which resets
     * MoPub's rewarded play status on the UI thread after 10 s, and returns false. Otherwise it
     * returns true once the unit's back-off delay since its last attempt has passed. Example:
     * back-off index 1 allows a load 5 s after the last attempt.
     */
    private Boolean isCanFetchRewardVideo(String adUnitId) {
        if (!MoPubRewardedVideoManager.isCanFetch(adUnitId)) { // can not fetch
            long curTimeMil = System.currentTimeMillis();
            long startTimeMil = currentShowingRewardVideoForNotShowSucStartMs;
            if (currentShowingRewardVideoForNotShowSuc && 0 != startTimeMil && curTimeMil - startTimeMil >= currentShowingForNotShowSucMaxMs) {
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MoPubRewardedVideoManager.resetPlayStatus();
                        currentShowingRewardVideoForNotShowSuc = false;
                        currentShowingRewardVideoForNotShowSucStartMs = 0L; // reset
                    }
                });
            }
            return false;
        }
        Boolean isFetch = false;
        long curTimeMil = System.currentTimeMillis();
        if (mapFetchRewardVideoTime.containsKey(adUnitId) && mapFetchRewardVideoIntervalIndex.containsKey(adUnitId)) {
            Integer nowFetchRewardVideoIntervalIndex = mapFetchRewardVideoIntervalIndex.get(adUnitId);
            if (nowFetchRewardVideoIntervalIndex >= aryRewardVideoInterval.size()) {
                nowFetchRewardVideoIntervalIndex = Math.max(0, aryRewardVideoInterval.size() - 1);
            }
            Integer curFetchRewardVideoInterval = aryRewardVideoInterval.get(nowFetchRewardVideoIntervalIndex);
            if (curTimeMil - mapFetchRewardVideoTime.get(adUnitId) >= curFetchRewardVideoInterval) {
                isFetch = true;
            }
        }
        return isFetch;
    }

    /**
     * Sync-group rewarded gate. It returns false when MoPub refuses any member and true at once
     * midway through a pass. Otherwise it returns true only after the back-off delay since the
     * pass began, clamped to 60 s.
     */
    private Boolean isCanFetchGroupRewardVideo(ArrayList<String> allAdunit) {
        for (String adunit : allAdunit) {
            if (!MoPubRewardedVideoManager.isCanFetch(adunit)) {
                return false;
            }
        }
        int fetchIndex = mapFetchSyncGroupRewardVideoIndex.get(allAdunit);
        if (fetchIndex > 0 && fetchIndex < allAdunit.size()) {
            return true;
        }
        Boolean isFetch = false;
        long curTimeMil = System.currentTimeMillis();
        if (mapFetchSyncGroupRewardVideoTime.containsKey(allAdunit)
                && mapFetchSyncGroupRewardVideoIntervalIndex.containsKey(allAdunit)) {
            Integer nowFetchRewardVideoIntervalIndex = mapFetchSyncGroupRewardVideoIntervalIndex.get(allAdunit);
            if (nowFetchRewardVideoIntervalIndex >= aryRewardVideoInterval.size()) {
                nowFetchRewardVideoIntervalIndex = Math.max(0, aryRewardVideoInterval.size() - 1);
            }
            Integer curFetchRewardVideoInterval = aryRewardVideoInterval.get(nowFetchRewardVideoIntervalIndex);
            if (curTimeMil - mapFetchSyncGroupRewardVideoTime.get(allAdunit) >= curFetchRewardVideoInterval) {
                isFetch = true;
            }
        }
        return isFetch;
    }

    /**
     * Must be called, after getInstance, before any init. It stores the activity and restores the
     * four round-robin indexes from SharedPreferences (0 when none is stored). It also records the
     * creation time for gameLoadFinish and starts the one-off download of remote interval lists.
     */
    public void setMainActivity(Activity activity) {
        currentactivity = activity;
        instance.nInterPlayIndex = instance.getIntValueFromSharedpreferences(keyInterSharedPref);
        instance.nRewardPlayIndex = instance.getIntValueFromSharedpreferences(keyReardSharedPref);
        instance.nGroupInterPlayIndex = instance.getIntValueFromSharedpreferences(keyGroupInterSharedPref);
        instance.nGroupRewardPlayIndex = instance.getIntValueFromSharedpreferences(keyGroupReardSharedPref);

        appOncreateTimeMilSec = System.currentTimeMillis();

        fetchAdGroupIntervalFromNet();
    }

    /**
     * Downloads a JSON config once on a background thread. For each of its two keys that is
     * present, it replaces the stored interval list and, if a fixed-delay mode is already set up,
     * updates each ad's delay. The new delay is the entry whose index is the last character of the
     * ad's placement id. Any network, parse or number error is logged, and values not yet updated
     * stay as they were.
     */
    private void fetchAdGroupIntervalFromNet() {
        new Thread() {
            public void run() {

                HttpURLConnection urlConnection = null;
                try {
                    URL url = new URL(StringObf.decrypt(""));
                    // The connection is wrapped by Firebase Performance so the request is
                    // measured.
                    urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    urlConnection.connect();
                    StringBuilder sb = new StringBuilder();
                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    for (String line; (line = in.readLine()) != null; ) {
                        sb.append(line);
                    }
                    in.close();
                    String stringData = sb.toString();
                    Log.d(StringObf.decrypt(""), StringObf.decrypt("") + stringData);
                    JSONObject thisJSON = new JSONObject(stringData);
                    if (thisJSON.has(StringObf.decrypt(""))) {
                        strFetchInterstitialInterval = thisJSON.getString(StringObf.decrypt(""));
                        String[] aryInterval = strFetchInterstitialInterval.split(StringObf.decrypt(""));
                        if (mapFetchInterstitialInterval != null && mapFetchInterstitialInterval.size() > 0
                                && allAdunitsInterstitial.size() > 0) {
                            for (String strPlacement : allAdunitsInterstitial.keySet()) {
                                MoPubInterstitial thisInterstitial = allAdunitsInterstitial.get(strPlacement);
                                if (mapFetchInterstitialInterval.containsKey(thisInterstitial)) {
                                    // Example: with a downloaded list of three delays, a placement
                                    // id ending in 2 takes the third delay, and an id ending in a
                                    // higher digit keeps its current delay.
                                    Integer tIndex = Integer.valueOf(strPlacement.substring(strPlacement.length() - 1));
                                    if (tIndex < aryInterval.length) {
                                        mapFetchInterstitialInterval.put(thisInterstitial, Integer.valueOf(aryInterval[tIndex]));
                                    }
                                }
                            }
                        }
                    }

                    if (thisJSON.has(StringObf.decrypt(""))) {
                        strFetchRewardVideoInterval = thisJSON.getString(StringObf.decrypt(""));
                        String[] aryInterval = strFetchRewardVideoInterval.split(StringObf.decrypt(""));
                        if (mapFetchRewardVideoInterval != null && mapFetchRewardVideoInterval.size() > 0
                                && allAdunitsRewardVideo.size() > 0) {
                            for (String strPlacement : allAdunitsRewardVideo.keySet()) {
                                String strAdunit = allAdunitsRewardVideo.get(strPlacement);
                                if (mapFetchRewardVideoInterval.containsKey(strAdunit)) {
                                    Integer tIndex = Integer.valueOf(strPlacement.substring(strPlacement.length() - 1));
                                    if (tIndex < aryInterval.length) {
                                        mapFetchRewardVideoInterval.put(strAdunit, Integer.valueOf(aryInterval[tIndex]));
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        }.start();
    }

    /**
     * True once any banner has reported a load. Entries are removed only when the banners are
     * initialised again, so after the first load this stays true.
     */
    public boolean ifSucFetchBanner() {
        if (fetchedBanner == null) {
            return false;
        }
        if (fetchedBanner.size() > 0) { // fetch banner ok
            return true;
        }
        return false;
    }

    /**
     * Rotation for several banners, run by the banner poller and by showBanner. With nothing
     * showing, it reveals a ready banner. If the banner shown has passed getBannerShowCD, it is
     * marked for refetch, all banners are hidden and another ready one is revealed. Otherwise the
     * banner shown is made visible again. Nothing happens while isShowBanner is false.
     */
    private void checkShowBanner() {
        if (!isShowBanner) {
            return;
        }
        MoPubView currentBannerView = null;
        Boolean hasShow = false;
        long currentShowTime = 0L;
        // A banner counts as showing when its show time is non-zero; if several are, map order
        // decides which one.
        for (MoPubView bannerView : allBannerShowTime.keySet()) {
            currentShowTime = allBannerShowTime.get(bannerView);
            if (currentShowTime > 0) {
                hasShow = true;
                currentBannerView = bannerView;
                break;
            }
        }
        if (hasShow == false) { // no banner show now
            showFetchedBanner();
        }
        else {
            long currentTime = System.currentTimeMillis();
            long currentCD = getBannerShowCD();
            // Example: with the default 15 s, a banner revealed at t = 0 is replaced on the first
            // pass at or after t = 15 s.
            if (currentTime - currentShowTime >= currentCD) { // banner shown too long
                // Status 1 with fetch time 0 and index 0 makes fetchBanner reload this banner on
                // its next pass. It is no longer status 0, so showFetchedBanner picks a different
                // banner.
                allBannerStatus.put(currentBannerView, 1);
                allBannerShowTime.put(currentBannerView, 0L);
                allBannerFetchTime.put(currentBannerView, 0L);
                allBannerFetchCDIndex.put(currentBannerView, 0); // reset
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (allBanner == null) {
                            return;
                        }
                        for (MoPubView thisMopubView : allBanner) {
                            thisMopubView.setVisibility(View.GONE);
                        }
                    }
                });
                // The hide and the show are both posted to the UI thread in that order, so the new
                // banner appears after the old one is hidden.
                showFetchedBanner(); // show other banner
            }
            else { // keep the current banner visible
                MoPubView tmpBannerView = currentBannerView;
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tmpBannerView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * Reveals the first banner with status 0 in map order and stamps its show time. With none
     * ready nothing changes, and the next pass tries again.
     */
    private void showFetchedBanner() {
        for (Map.Entry<MoPubView, Integer> thisKV : allBannerStatus.entrySet()) {
            if (thisKV.getValue() == 0) { // can show
                allBannerShowTime.put(thisKV.getKey(), System.currentTimeMillis());
                final MoPubView bannerView = thisKV.getKey();
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(StringObf.decrypt(""), StringObf.decrypt("") + bannerView.getAdUnitId());
                        bannerView.setVisibility(View.VISIBLE);
                    }
                });
                break;
            }
        }
    }


	/**
	 * Single banner: it loads at most every 60 s, and only until one has loaded. Several banners:
	 * ready banners whose show time has passed getBannerShowCD are hidden and reloaded. Banners
	 * needing a fetch reload once their allBannerFetchCD delay since the last attempt has run out.
	 * Banners with a fetch in flight wait for their callback.
	 */
	public void fetchBanner(){
		// banner未初始化
		if (null == allBanner) {
			return;
		}

		if (1 == allBanner.size()) {
			// 只有一个Banner的时候
			if (0 == fetchBannerTime || System.currentTimeMillis() - fetchBannerTime >= FETCH_BANNER_INTERVAL) {
				// Once a banner has loaded, ifSucFetchBanner stays true, so this path makes no
				// further load.
				if (!ifSucFetchBanner()) {
					fetchBannerTime = System.currentTimeMillis();
					currentactivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							for (MoPubView mpv : allBanner) {
								mpv.loadAd();
							}
						}
					});
				}
			}
		} else {
			// 有Banner缓存
			for (Map.Entry<MoPubView, Integer> entry : allBannerStatus.entrySet()) {
				if (0 == entry.getValue()) {

					// 判断是否有过期的预取，有就刷新
					if (allBannerShowTime.containsKey(entry.getKey())) {
						final long nLastShowTime = allBannerShowTime.get(entry.getKey());
						long showCD = getBannerShowCD();
						// A ready banner with show time 0 has not been shown yet and keeps waiting
						// for the rotation.
						if (0 != nLastShowTime && System.currentTimeMillis() - nLastShowTime >= showCD) {
							// Status 2 with a fresh fetch time: the banner is reloaded and skipped
							// by later passes until its callback arrives.
							allBannerStatus.put(entry.getKey(), 2);

							allBannerShowTime.put(entry.getKey(), new Long(0));
							allBannerFetchTime.put(entry.getKey(), System.currentTimeMillis());
							allBannerFetchCDIndex.put(entry.getKey(), 0);

							// 隐藏所有banner
							final MoPubView bannerView = entry.getKey();
							currentactivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (null == allBanner) {
										return;
									}
									for (MoPubView mpv : allBanner) {
										mpv.setVisibility(View.GONE);
									}
								}
							});

							// 获取banner
							currentactivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Log.d(StringObf.decrypt(""), StringObf.decrypt("") + bannerView.getAdUnitId());
									bannerView.loadAd();
								}
							});
						}
						else {
							continue;
						}
					}
				} else if (1 == entry.getValue()) {
					// 判断是否需要重新加载
					if (allBannerFetchTime.containsKey(entry.getKey()) && allBannerFetchCDIndex.containsKey(entry.getKey())) {
						long nFetchedTime = allBannerFetchTime.get(entry.getKey());
						int fetchCDIndex = allBannerFetchCDIndex.get(entry.getKey());
						// Clamp: from index 4 the wait stays 60 s.
						if (fetchCDIndex >= allBannerFetchCD.size()) {
							fetchCDIndex = allBannerFetchCD.size() - 1;
						}
						// Example: a banner that failed once (index 1) is skipped until 5 s after
						// its last attempt.
						if (System.currentTimeMillis() - nFetchedTime < allBannerFetchCD.get(fetchCDIndex)) {
							continue;
						}

						// Status and time are set before the load is posted, so the next pass does
						// not start a second load.
						entry.setValue(2);
						allBannerFetchTime.put(entry.getKey(), System.currentTimeMillis());

						final MoPubView bannerView = entry.getKey();
						// 获取banner
						currentactivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.d(StringObf.decrypt(""), StringObf.decrypt("") + bannerView.getAdUnitId());
								bannerView.loadAd();
							}
						});
					}
				} else if (2 == entry.getValue()) {
					continue;
				}
			}
		}
	}

	/**
	 * A positive remote config value, used as milliseconds, overrides the local bannerShowCD; zero
	 * or below keeps the local value.
	 */
	private long getBannerShowCD() {
		long showCD = bannerShowCD;
		long frebaseShowCd = AdPlugIn.getFrieBaseCfgLong(StringObf.decrypt(""));
		if (frebaseShowCd > 0) {
			showCD = frebaseShowCd;
		}
		return showCD;
	}

	/**
	 * 显示Banner广告
	 */
	public void showBanner() {
		// Sets isShowBanner first, so the poller's rotation begins revealing banners. A single
		// banner is made visible directly; with several, checkShowBanner picks one.
		Log.d(this.LOG_TAG, StringObf.decrypt(""));
		this.isShowBanner = true;
		if (null != this.currentactivity) {
			this.currentactivity.runOnUiThread(
					new Runnable() {
						@Override
						public void run() {
							// banner未初始化
							if (null == allBanner) {
								return;
							}

							if (1 == allBanner.size()) {
								// 只有一个Banner的时候
								for (MoPubView mpv : allBanner) {
									mpv.setVisibility(View.VISIBLE);
								}
							}
							else {
								checkShowBanner();
							}
						}
					});
		}
	}

	/**
	 * 隐藏Banner广告
	 */
	public void hideBanner() {
		// Clears isShowBanner, so the rotation stops revealing banners, then hides every view on
		// the UI thread. Loading goes on in the background.
		this.isShowBanner = false;
		// banner未初始化
		if (null == allBanner) {
			return;
		}
		if (allBanner.size() > 0) {
			if (null != this.currentactivity) {
				this.currentactivity.runOnUiThread(
						new Runnable() {
							@Override
							public void run() {
								// banner未初始化
								if (null == allBanner) {
									return;
								}
								for (MoPubView mpv : allBanner) {
									mpv.setVisibility(View.GONE);
								}
							}
						});
			}
		}
	}

	/**
	 * Bar height is added only for bottom banners created through initBannerCustomNav.
	 */
	private int getNavigationBarHeightByParam() {
		if (this.isKeepNavigation > 0 && isBannerBottom > 0) {
			return getNavigationBarHeight(currentactivity);
		}
		return 0;
	}

	// Banner高度(px)，加上导航栏高度
	public int getBannerHeightPxHavePad() {
		int barHeight = 0;
		int adSizeHeight = 0;
		// Tablets and phones get the same sum: the adaptive banner height in px plus the optional
		// bar pad.
		if (AdPlugIn.isPad(currentactivity)) {
			adSizeHeight = DensityUtil.dip2px(currentactivity, getAdSize(currentactivity).getHeight());
			barHeight = getNavigationBarHeightByParam();
			return adSizeHeight + barHeight;
		}

		adSizeHeight = DensityUtil.dip2px(currentactivity, getAdSize(currentactivity).getHeight());
		barHeight = getNavigationBarHeightByParam();

		return adSizeHeight + barHeight;
	}

	// Banner高度(px)，加上导航栏高度
	public int getBannerHeightPx() {
		// Example: an adaptive height of 50 dp at density 3 gives 150 px, plus the bar pad when it
		// applies.
		int adSizeHeight = DensityUtil.dip2px(currentactivity, getAdSize(currentactivity).getHeight());
		int barHeight = getNavigationBarHeightByParam();
		return adSizeHeight + barHeight;
	}

	/**
	 * Detaches and destroys every banner view on the UI thread and empties allBanner. Later
	 * showBanner and hideBanner calls then find no views to change.
	 */
	public void removeBanner() {
		this.isShowBanner = false;
		// banner未初始化
		if (null == allBanner) {
			return;
		}
		if (allBanner.size() > 0) {
			if (null != this.currentactivity) {
				this.currentactivity.runOnUiThread(
						new Runnable() {
							@Override
							public void run() {
								for (MoPubView mpv : allBanner) {
									((ViewGroup)mpv.getParent()).removeView(mpv);
									mpv.destroy();
								}
								fetchBannerTime = 0;
								allBanner.clear();
							}
						});
			}
		}
	}

	/**
	 * 显示插屏广告
	 */
	public void showBigAd() {
		// Uses the configured cap in seconds. Example: the default 60000 ms is passed as 60.
		showBigAd((int)showInterstitialInterval / 1000);
	}
	/**
	 * Plain-mode show. It returns after logging when isBigAdAvailable rejects, because the cap is
	 * still running or no ready ad is queued. Otherwise it restarts the cap and, on AdPlugInCore's
	 * handler, shows the front ad and removes it from the queue. An exception on the handler is
	 * only logged.
	 */
	public void showBigAd(int nIntervalSecs) {
		if (!isBigAdAvailable(nIntervalSecs)){
			Log.e(LOG_TAG, StringObf.decrypt(""));
			return;
		}
		Log.d(LOG_TAG, StringObf.decrypt(""));

		// The cap restarts when the show is requested, before the posted runnable runs.
		this.showInterstitialTime = System.currentTimeMillis();
		AdPlugInCore.handle.post(new Runnable() {
			@Override
			public void run() {
				try {
					isRewardVideo = false;
					// The watchdog is armed here and stays armed until the shown or dismissed
					// callback clears it.
					currentShowingInterstitial = fetchedInterstitial.get(0);
					currentShowingInterstitialForNotShowSuc = fetchedInterstitial.get(0);
					currentShowingInterstitialForNotShowSucStartMs = System.currentTimeMillis();
					fetchedInterstitial.get(0).show();
					fetchInterstitialTime = 0;
					fetchedInterstitial.remove(0);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 按分组显示插屏广告
	 */
	public String showBigAdGroup() {
		// Uses the configured cap in seconds.
		return showBigAdGroupInterval((int)showInterstitialInterval / 1000);
	}
	/**
	 * Group show. Starting at the saved group index, it tries each group in turn and shows the
	 * first available placement of the first group that has one. It then saves the index of the
	 * group after that one, so the next call starts there. It returns the shown placement, or an
	 * empty string after a full lap with none. Example: three groups with saved index 1, group 1
	 * empty and group 2 ready: group 2's placement shows and the saved index becomes 0.
	 */
	public String showBigAdGroupInterval(int nIntervalSecs) {
		String strPlacement = "";
		if (null == allGroupInterPlacement) {
			return strPlacement;
		}
		int nCount = allGroupInterPlacement.size();
		int nStartIndex = nGroupInterPlayIndex;
		if (nCount <= 0) {
			return strPlacement;
		}
		// A saved index past the current group count, for example after re-init with fewer groups,
		// restarts at 0.
		if (nStartIndex >= nCount) {
			nStartIndex = 0;
			nGroupInterPlayIndex = 0;
		}

		while (true) {
			ArrayList<String> allGroupPlacement = allGroupInterPlacement.get(nStartIndex);
			++nStartIndex;
			if (nStartIndex >= nCount) {
				nStartIndex = 0;
			}

			for (String tmpPalcement : allGroupPlacement) {
				if (isBigAdAvailableWithPlacementInterval(tmpPalcement, nIntervalSecs)) {
					strPlacement = tmpPalcement;
					nGroupInterPlayIndex = nStartIndex;

					setIntValueToSharedpreferences(keyGroupInterSharedPref, nGroupInterPlayIndex);

					Log.d(LOG_TAG, StringObf.decrypt("") + tmpPalcement);
					showBigAdWithPlacementInterval(tmpPalcement, nIntervalSecs);
					return strPlacement;
				}
			}

			// The lap ends when the next group to try is the one the call started from.
			if (nStartIndex == nGroupInterPlayIndex) {
				Log.e(LOG_TAG, StringObf.decrypt(""));
				return strPlacement;
			}
		}
	}


	/**
	 * 显示任一可用的插屏广告
	 */
	public String showBigAdWithAny() {
		// Two strategies. By default it runs a round robin from the saved index. With
		// AdPlugIn.getIsUsePPS() it takes the available placement whose ad unit has the highest
		// last-known publisher revenue in AdLoader's price map. Either way it returns the shown
		// placement or an empty string.
		String strPlacement = "";
		if (!AdPlugIn.getIsUsePPS()) {
			// 从上次的位置开始轮询placement，最后一个单独判断
			if (null == allInterPlacement) {
				return strPlacement;
			}
			int nCount = allInterPlacement.length;
			int nStartIndex = nInterPlayIndex;
			if (nCount <= 0) {
				return strPlacement;
			}
			if (nStartIndex >= nCount) {
				nStartIndex = 0;
				nInterPlayIndex = 0;
			}

			while (true) {
				String tmpPalcement = allInterPlacement[nStartIndex];
				++nStartIndex;
				if (nStartIndex >= (nCount - 1)) {
					nStartIndex = 0;
				}

				if (isBigAdAvailableWithPlacement(tmpPalcement)) {
					strPlacement = tmpPalcement;
					nInterPlayIndex = nStartIndex;

					setIntValueToSharedpreferences(keyInterSharedPref, nInterPlayIndex);

					Log.d(LOG_TAG, StringObf.decrypt("") + tmpPalcement);
					showBigAdWithPlacement(tmpPalcement);
					return strPlacement;
				}

				if (nStartIndex == nInterPlayIndex) {

					strPlacement = allInterPlacement[nCount - 1];
					if (isBigAdAvailableWithPlacement(strPlacement)) {
						Log.d(LOG_TAG, StringObf.decrypt("") + strPlacement);
						showBigAdWithPlacement(strPlacement);
						return strPlacement;
					}

					Log.e(LOG_TAG, StringObf.decrypt(""));
					return "";
				}
			}
		} else {
			// 选择收益最高的可用插屏
			if (null == allInterPlacement) {
				return strPlacement;
			}
			if (null == allInterAdunits) {
				return strPlacement;
			}
			if (allInterPlacement.length != allInterAdunits.length) {
				return strPlacement;
			}
			int nCount = allInterAdunits.length;
			Double dRevenue = 0.0;
			int nShowIndex = -1;
			// nShowIndex starts at the first available placement and moves only to a strictly
			// higher revenue. Example: available placements with revenues 0.5, unknown and 0.8
			// pick the third; with no known prices the first available one is shown.
			for (int i = 0; i < nCount; ++i) {
				String tmpPalcement = allInterPlacement[i];

				if (isBigAdAvailableWithPlacement(tmpPalcement)) {
					if (-1 == nShowIndex) {
						nShowIndex = i;
					}
					String strAdunit = allInterAdunits[i];
					HashMap<String, ImpressionData> allAdData = AdLoader.getMapAdPrice();
					if (null != allAdData) {
						ImpressionData nowImpData = allAdData.get(strAdunit);
						if (null != nowImpData) {
							if (dRevenue < nowImpData.getPublisherRevenue()) {
								dRevenue = nowImpData.getPublisherRevenue();
								nShowIndex = i;
							}
						}
					}
				}
			}

			if (-1 == nShowIndex) {
				Log.d(LOG_TAG, StringObf.decrypt(""));
				return strPlacement;
			}

			strPlacement = allInterPlacement[nShowIndex];
			Log.d(LOG_TAG, StringObf.decrypt("") + strPlacement);
			showBigAdWithPlacement(strPlacement);
			return strPlacement;
		}
	}


	/**
	 * 显示任一可用的插屏广告
	 */
	public String showBigAdWithAnyInterval(int nIntervalSecs) {
		// Same selection as showBigAdWithAny, with the caller's cap in seconds instead of the
		// configured one.
		String strPlacement = "";
		if (!AdPlugIn.getIsUsePPS()) {
			// 从上次的位置开始轮询placement，最后一个单独判断
			if (null == allInterPlacement) {
				return strPlacement;
			}
			int nCount = allInterPlacement.length;
			int nStartIndex = nInterPlayIndex;
			if (nCount <= 0) {
				return strPlacement;
			}
			if (nStartIndex >= nCount) {
				nStartIndex = 0;
				nInterPlayIndex = 0;
			}

			while (true) {
				String tmpPalcement = allInterPlacement[nStartIndex];
				++nStartIndex;
				if (nStartIndex >= (nCount - 1)) {
					nStartIndex = 0;
				}

				if (isBigAdAvailableWithPlacementInterval(tmpPalcement, nIntervalSecs)) {
					strPlacement = tmpPalcement;
					nInterPlayIndex = nStartIndex;

					setIntValueToSharedpreferences(keyInterSharedPref, nInterPlayIndex);

					Log.d(LOG_TAG, StringObf.decrypt("") + tmpPalcement);
					showBigAdWithPlacementInterval(tmpPalcement, nIntervalSecs);
					return strPlacement;
				}

				if (nStartIndex == nInterPlayIndex) {

					strPlacement = allInterPlacement[nCount - 1];
					if (isBigAdAvailableWithPlacementInterval(strPlacement, nIntervalSecs)) {
						Log.d(LOG_TAG, StringObf.decrypt("") + strPlacement);
						showBigAdWithPlacementInterval(strPlacement, nIntervalSecs);
						return strPlacement;
					}

					Log.e(LOG_TAG, StringObf.decrypt(""));
					return "";
				}
			}
		}
		else {
			// 选择收益最高的可用插屏
			if (null == allInterPlacement) {
				return strPlacement;
			}
			if (null == allInterAdunits) {
				return strPlacement;
			}
			if (allInterPlacement.length != allInterAdunits.length) {
				return strPlacement;
			}
			int nCount = allInterAdunits.length;
			Double dRevenue = 0.0;
			int nShowIndex = -1;
			for (int i = 0; i < nCount; ++i) {
				String tmpPalcement = allInterPlacement[i];

				if (isBigAdAvailableWithPlacementInterval(tmpPalcement, nIntervalSecs)) {
					if (-1 == nShowIndex) {
						nShowIndex = i;
					}
					String strAdunit = allInterAdunits[i];
					HashMap<String, ImpressionData> allAdData = AdLoader.getMapAdPrice();
					if (null != allAdData) {
						ImpressionData nowImpData = allAdData.get(strAdunit);
						if (null != nowImpData) {
							if (dRevenue < nowImpData.getPublisherRevenue()) {
								dRevenue = nowImpData.getPublisherRevenue();
								nShowIndex = i;
							}
						}
					}
				}
			}

			if (-1 == nShowIndex) {
				Log.d(LOG_TAG, StringObf.decrypt(""));
				return strPlacement;
			}

			strPlacement = allInterPlacement[nShowIndex];
			Log.d(LOG_TAG, StringObf.decrypt("") + strPlacement);
			showBigAdWithPlacementInterval(strPlacement, nIntervalSecs);
			return strPlacement;
		}
	}


	/**
	 * 显示指定placement的插屏广告
	 */
	public void showBigAdWithPlacement(final String strPlacement) {
		// Uses the configured cap in seconds.
		showBigAdWithPlacementInterval(strPlacement, (int)showInterstitialInterval / 1000);
	}
	/**
	 * Shows this placement once isBigAdAvailableWithPlacementInterval accepts it: the MoPub ad if
	 * it is ready, otherwise the backfill AdMob ad if one exists. Both paths raise the loading
	 * overlay first. The MoPub path also arms the watchdog and sets the placement's cached status
	 * to 0, because the ad is used up.
	 */
	public void showBigAdWithPlacementInterval(final String strPlacement, int nIntervalSecs) {
		if (!isBigAdAvailableWithPlacementInterval(strPlacement, nIntervalSecs)){
			Log.e(LOG_TAG, StringObf.decrypt(""));
			return;
		}

		Log.d(LOG_TAG, StringObf.decrypt(""));

		this.showInterstitialTime = System.currentTimeMillis();
		AdPlugInCore.handle.post(new Runnable() {
			@Override
			public void run() {
				try {
					MoPubInterstitial nowInterstitial = allAdunitsInterstitial.get(strPlacement);
					if (null != nowInterstitial) {
						// isReady is checked again on the handler, since the cached status used by
						// the availability check may be older.
						if (nowInterstitial.isReady()) {
							startLoadingView();
							currentShowingInterstitial = nowInterstitial;
							currentShowingInterstitialForNotShowSuc = nowInterstitial;
							currentShowingInterstitialForNotShowSucStartMs = System.currentTimeMillis();
							isRewardVideo = false;
							nowInterstitial.show();
							if (null != fetchedAdunitsInterstitial) {
								fetchedAdunitsInterstitial.put(strPlacement, 0);
							}
						}
						else  if (null != backfillAdmobInterstitial) {
							startLoadingView();
							isRewardVideo = false;
							backfillAdmobInterstitial.show();
						}
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

    /**
     * Uses the configured cap in seconds.
     */
    public void showBigAdSyncGroup() {
        showBigAdSyncGroupInterval((int)showInterstitialInterval / 1000);
    }
    //展示大型广告组同步播放 秒为单位
    public String showBigAdSyncGroupInterval(int intervals) {
        // Same group round robin as showBigAdGroupInterval, but with the sync-group availability
        // check. That check reads only the cached status and has no backfill fallback.
        if (allGroupInterPlacement == null)
        {
            return "";
        }
        int nGroupSize = allGroupInterPlacement.size();
        int nIndex = nGroupInterPlayIndex;
        if (nGroupSize <= 0)
        {
            return "";
        }
        if (nIndex >= nGroupSize) {
            nIndex = 0;
            nGroupInterPlayIndex = nIndex;
        }
        // One lap at most: the loop stops when the next group to try is the saved start group.
        do {
            ArrayList<String> curGroupPlacement = allGroupInterPlacement.get(nIndex++);
            if (nIndex >= nGroupSize)
            {
                nIndex = 0;
            }
            for (String placement : curGroupPlacement) {
                if (isBigAdAvailableSyncGroupInterval(placement, intervals)) {
                    nGroupInterPlayIndex = nIndex;
                    setIntValueToSharedpreferences(keyGroupInterSharedPref, nGroupInterPlayIndex);
                    Log.d(LOG_TAG, StringObf.decrypt("") + placement);
                    showBigAdSyncGroupInterval(placement, intervals);
                    return placement;
                }
            }
        } while (nIndex != nGroupInterPlayIndex);

        Log.e(LOG_TAG, StringObf.decrypt(""));
        return "";
    }

    /**
     * Checks that the cap has passed and some sync-group placement is cached as ready. It then
     * shows this placement's ad if MoPub reports it ready; there is no backfill path here.
     */
    private void showBigAdSyncGroupInterval(final String strPlacement, int intervals) {
        if (!isBigAdAvailableSyncGroupInterval(intervals)) {
            Log.e(LOG_TAG, StringObf.decrypt(""));
            return;
        }

        Log.d(LOG_TAG, StringObf.decrypt(""));
        showInterstitialTime = System.currentTimeMillis();
        AdPlugInCore.handle.post(new Runnable() {
            @Override
            public void run() {
                try {
                    MoPubInterstitial interstitial = allAdunitsInterstitial.get(strPlacement);
                    if (interstitial != null) {
                        if (interstitial.isReady()) {
                            startLoadingView();
                            currentShowingInterstitial = interstitial;
                            currentShowingInterstitialForNotShowSuc = interstitial;
                            currentShowingInterstitialForNotShowSucStartMs = System.currentTimeMillis();
                            isRewardVideo = false;
                            interstitial.show();
                            if (fetchedAdunitsInterstitial != null)
                                fetchedAdunitsInterstitial.put(strPlacement, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the configured cap in seconds.
     */
    public Boolean isBigAdAvailable() {
        return isBigAdAvailable((int)showInterstitialInterval / 1000);
    }
    //秒为单位
    public Boolean isBigAdAvailable(int intervals) {
        // Plain mode: true when the cap has passed and the front queued ad is still ready. Front
        // entries that are no longer ready are dropped, and fetchInterstitialTime is cleared so
        // the next fetchBigAd reloads at once. The check therefore changes the queue.
        if (fetchedInterstitial == null)
        {
            return false;
        }
        if (fetchedInterstitial.size() > 0) {
            if (showInterstitialTime == 0 || System.currentTimeMillis() - showInterstitialTime >= intervals * 1000) {
                while (fetchedInterstitial.size() > 0) {
                    if (fetchedInterstitial.get(0).isReady()) {
                        return true;
                    } else {
                        fetchInterstitialTime = 0;
                        fetchedInterstitial.remove(0);
                    }
                }
            }
        }
        return false;
    }

    /**
     * True if any placement in any group passes isBigAdAvailableWithPlacement under the configured
     * cap.
     */
    public Boolean isBigAdAvailableGroup() {
        if (allGroupInterPlacement == null)
        {
            return false;
        }
        for (ArrayList<String> curGroupPlacement : allGroupInterPlacement) {
            for (String placement : curGroupPlacement) {
                if (isBigAdAvailableWithPlacement(placement)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Like isBigAdAvailableGroup, with the caller's cap in seconds.
     */
    public Boolean isBigAdAvailableGroupInterval(int intervals){
        if (allGroupInterPlacement == null)
        {
            return false;
        }
        for (ArrayList<String> curGroupPlacement : allGroupInterPlacement) {
            for (String placement : curGroupPlacement) {
                if (isBigAdAvailableWithPlacementInterval(placement,intervals)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True if any placement from initIntersitialWithAny passes the availability check under the
     * configured cap.
     */
    public Boolean isBigAdAvailableWithAny() {
        if (allInterPlacement == null) {
            return false;
        }
        for (String placement : allInterPlacement) {
            if (isBigAdAvailableWithPlacement(placement)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like isBigAdAvailableWithAny, with the caller's cap in seconds.
     */
    public Boolean isBigAdAvailableWithAnyInterval(int intervals) {
        if (allInterPlacement == null) {
            return false;
        }
        for (String placement : allInterPlacement) {
            if (isBigAdAvailableWithPlacementInterval(placement,intervals)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the configured cap in seconds.
     */
    public Boolean isBigAdAvailableWithPlacement(String strPlacementID) {
        return isBigAdAvailableWithPlacementInterval(strPlacementID,(int)showInterstitialInterval / 1000);
    }

    /**
     * Answers from the cached status in fetchedAdunitsInterstitial. It also posts a UI-thread
     * refresh of this placement's status from isReady(), which the next call will see. If the
     * cache says not ready, a loaded backfill AdMob ad still makes it true. It returns false for
     * unknown placements, before any placement init, and while the cap is running.
     */
    public Boolean isBigAdAvailableWithPlacementInterval(final String strPlacementID,int intervals) {
        if (allAdunitsInterstitial == null || fetchedAdunitsInterstitial == null)
        {
            return false;
        }
        MoPubInterstitial interstitialCache = allAdunitsInterstitial.get(strPlacementID);
        if(interstitialCache == null){
            return false;
        }
        if (showInterstitialTime == 0 || System.currentTimeMillis() - showInterstitialTime >= intervals * 1000) {
            Boolean bResult = false;
            if (fetchedAdunitsInterstitial.containsKey(strPlacementID) && fetchedAdunitsInterstitial.get(strPlacementID) != 0) {
                bResult = true;
            }

            currentactivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MoPubInterstitial interstitial = allAdunitsInterstitial.get(strPlacementID);
                    if (interstitial != null) {
                        if (interstitial.isReady()) {
                            fetchedAdunitsInterstitial.put(strPlacementID, 1);
                        } else {
                            fetchedAdunitsInterstitial.put(strPlacementID, 0);
                        }
                    }
                }
            });
            if (!bResult && backfillAdmobInterstitial != null) {
                bResult = backfillAdmobInterstitial.isLoaded();
            }
            return bResult;
        }
        return false;
    }

    /**
     * Uses the configured cap in seconds.
     */
    public Boolean isBigAdAvailableSyncGroup() {return isBigAdAvailableSyncGroupInterval((int)showInterstitialInterval / 1000); }
    //秒为单位
    public Boolean isBigAdAvailableSyncGroupInterval(int intervals){
        // True when the cap has passed and any placement's cached status is positive; it also
        // queues a refresh of every status for the next call.
        if (allAdunitsInterstitial == null || fetchedAdunitsInterstitial == null)
        {
            return false;
        }

        if (showInterstitialTime == 0 || System.currentTimeMillis() - showInterstitialTime >= intervals * 1000) {
            Boolean bResult = false;
            for (Integer curStatus : fetchedAdunitsInterstitial.values()) {
                if (curStatus > 0) {
                    bResult = true;
                    break;
                }
            }
            isBigAdAvailableWithAllPlacement();
            return bResult;
        }
        return false;
    }

    /**
     * Per-placement sync-group check: cached status only, with a UI-thread refresh queued and no
     * backfill fallback.
     */
    private Boolean isBigAdAvailableSyncGroupInterval(final String strPlacementID, int intervals) {
        if (allAdunitsInterstitial == null || fetchedAdunitsInterstitial == null)
        {
            return false;
        }
        MoPubInterstitial interstitialCache = allAdunitsInterstitial.get(strPlacementID);
        if(interstitialCache == null){
            return false;
        }
        if (showInterstitialTime == 0 || System.currentTimeMillis() - showInterstitialTime >= intervals * 1000) {
            Boolean bResult = false;
            if (fetchedAdunitsInterstitial.containsKey(strPlacementID) && fetchedAdunitsInterstitial.get(strPlacementID) != 0) {
                bResult = true;
            }

            currentactivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MoPubInterstitial interstitial = allAdunitsInterstitial.get(strPlacementID);
                    if (interstitial != null) {
                        if (interstitial.isReady()) {
                            fetchedAdunitsInterstitial.put(strPlacementID, 1);
                        } else {
                            fetchedAdunitsInterstitial.put(strPlacementID, 0);
                        }
                    }
                }
            });
            return bResult;
        }
        return false;
    }

    /**
     * Refreshes every placement's cached status from isReady() on the UI thread. Load, dismiss and
     * check paths call it so the cache catches up with MoPub.
     */
    private void isBigAdAvailableWithAllPlacement() {
        if (allAdunitsInterstitial == null || fetchedAdunitsInterstitial == null) {
            return;
        }
        currentactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<String, MoPubInterstitial> interstitial : allAdunitsInterstitial.entrySet()) {
                    if (interstitial.getValue().isReady()) {
                        fetchedAdunitsInterstitial.put(interstitial.getKey(), 1);
                    } else {
                        fetchedAdunitsInterstitial.put(interstitial.getKey(), 0);
                    }
                }
            }
        });
    }

    /**
     * Plain-mode load. It first drops queued ads that are no longer ready. Then, when the 60 s
     * interval has passed or fetchInterstitialTime was reset, it loads every interstitial on the
     * UI thread, unless a ready ad is already queued.
     */
    public void fetchBigAd() {
        if (fetchedInterstitial == null || allInterstitial == null) {
            return;
        }
        Boolean bSize = fetchedInterstitial.size() > 0;
        Boolean bReady = false;
        if (bSize) {
            while (fetchedInterstitial.size() > 0) {
                if (fetchedInterstitial.get(0).isReady()) {
                    bReady = true;
                    break;
                }
                fetchInterstitialTime = 0;
                fetchedInterstitial.remove(0);
            }
        }
        // A ready queued ad returns here without stamping the time, so the next call checks again
        // at once.
        if (fetchInterstitialTime == 0 || System.currentTimeMillis() - fetchInterstitialTime >= FETCH_INTERSTITIAL_INTERVAL) {
            if (bSize && bReady)
                return;

            fetchInterstitialTime = System.currentTimeMillis();
            for (final MoPubInterstitial interstitial : allInterstitial) {
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        interstitial.load();
                    }
                });
            }
        }
    }

    /**
     * Plain rewarded load: once per 60 s, or at once after a reset to 0, it loads every rewarded
     * unit on the UI thread unless a video is already available.
     */
    public void fetchIncentivizedVideo() {
        if (allRewardVideo == null) {
            return;
        }
        if (fetchRewardVideoTime == 0 || System.currentTimeMillis() - fetchRewardVideoTime >= FETCH_REWARDVIDEO_INTERVAL) {
            if (ifSucFetchIncentivizedVideo())
                return;

            fetchRewardVideoTime = System.currentTimeMillis();
            for (final String adUnit : allRewardVideo) {
                currentactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MoPubRewardedVideos.loadRewardedVideo(adUnit);
                    }
                });
            }
        }
    }

    /**
     * True when the front queued unit still has a video. Units that no longer have one are
     * dropped, and fetchRewardVideoTime is cleared so the next fetch runs at once.
     */
    public Boolean ifSucFetchIncentivizedVideo() {
        if (fetchedRewardVideo == null) {
            return false;
        }
        Boolean bSize = fetchedRewardVideo.size() > 0;
        if (bSize) {
            while (fetchedRewardVideo.size() > 0) {
                if (MoPubRewardedVideos.hasRewardedVideo(fetchedRewardVideo.get(0))) {
                    return true;
                } else {
                    fetchRewardVideoTime = 0;
                    fetchedRewardVideo.remove(0);
                }
            }
        }
        return false;
    }

    /**
     * True if any grouped rewarded placement is cached as fetched; each check also queues a status
     * refresh.
     */
    public Boolean ifSucFetchIncentivizedVideoGroup() {
        if (allGroupRewardPlacement == null)
        {
            return false;
        }
        for (ArrayList<String> curGroupPlacement : allGroupRewardPlacement) {
            for (String placement : curGroupPlacement) {
                if (ifSucFetchIncentivizedVideoWithPlacement(placement)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True if any placement from initRewardVideoWithAny is cached as fetched.
     */
    public Boolean ifSucFetchIncentivizedVideoWithAny() {
        if (allRewardPlacement == null)
        {
            return false;
        }
        for (String placement : allRewardPlacement) {
            if (ifSucFetchIncentivizedVideoWithPlacement(placement)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as ifSucFetchIncentivizedVideoGroup, over the same allGroupRewardPlacement lists.
     */
    public Boolean ifSucFetchIncentivizedVideoSyncGroup() {
        if (allGroupRewardPlacement == null)
        {
            return false;
        }
        for (ArrayList<String> curGroupPlacement : allGroupRewardPlacement) {
            for (String placement : curGroupPlacement) {
                if (ifSucFetchIncentivizedVideoWithPlacement(placement)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Answers from the cached status and posts a UI-thread refresh from
     * MoPubRewardedVideos.hasRewardedVideo, so the refresh affects the next call rather than this
     * one. It returns false before any placement-based rewarded init.
     */
    public Boolean ifSucFetchIncentivizedVideoWithPlacement(final String strPlacement) {
        if (allAdunitsRewardVideo == null || fetchedAdunitsRewardVideo == null) {
            return false;
        }
        Boolean bResult = false;
        if (fetchedAdunitsRewardVideo.containsKey(strPlacement) && fetchedAdunitsRewardVideo.get(strPlacement) != 0) {
            bResult = true;
        }
        currentactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String adUnit = allAdunitsRewardVideo.get(strPlacement);
                if(adUnit == null || adUnit.isEmpty()){
                    Log.e(StringObf.decrypt(""), StringObf.decrypt("") + strPlacement);
                    return;
                }
                if (MoPubRewardedVideos.hasRewardedVideo(adUnit)) {
                    fetchedAdunitsRewardVideo.put(strPlacement, 1);
                } else {
                    fetchedAdunitsRewardVideo.put(strPlacement, 0);
                }
            }
        });
        return bResult;
    }

    /**
     * Refreshes the cached status of every rewarded placement on the UI thread.
     */
    private void ifSucFetchIncentivizedVideoWithAllPlacement() {
        if (allAdunitsRewardVideo == null || fetchedAdunitsRewardVideo == null) {
            return;
        }
        currentactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                for (Map.Entry<String, String> adUnit : allAdunitsRewardVideo.entrySet()) {
                    if (MoPubRewardedVideos.hasRewardedVideo(adUnit.getValue())) {
                        fetchedAdunitsRewardVideo.put(adUnit.getKey(), 1);
                    } else {
                        fetchedAdunitsRewardVideo.put(adUnit.getKey(), 0);
                    }
                }
            }
        });
    }

    /**
     * Parses a remote config string into country and threshold pairs. Any pair that does not split
     * into exactly two parts makes the result false, and a non-numeric threshold throws out of the
     * method. It then returns true if a fetched placement from initRewardVideoWithAny has a
     * last-known impression whose upper-cased country has a threshold below publisher revenue
     * times 1000. Example: threshold 5 and revenue 0.006 give 6 > 5, so true.
     */
    public boolean isRewardVideoHP() {
        String strValue = AdPlugIn.getFrieBaseCfgString(StringObf.decrypt(""));
        if (strValue.isEmpty())
            return false;
        try {
            JSONObject jsonWeight = new JSONObject();
            String []strCountryParse = strValue.split(StringObf.decrypt(""));
            for (String str : strCountryParse)
            {
                String[] strTRParse = str.split(StringObf.decrypt(""));
                if (2 != strTRParse.length)
                {
                    Log.e(LOG_TAG, StringObf.decrypt(""));
                    return false;
                }
                jsonWeight.put(strTRParse[0], Double.valueOf(strTRParse[1]));
            }
            if (allRewardPlacement == null ||
                    allRewardAdunits == null ||
                    allRewardPlacement.length != allRewardAdunits.length)
                return false;
            int nCount = allRewardAdunits.length;
            // Without a price map there is nothing to compare, so the result is false.
            HashMap<String,ImpressionData> mapData = AdLoader.getMapAdPrice();
            if (mapData == null)
                return false;
            for (int i = 0;i<nCount;++i)
            {
                if(ifSucFetchIncentivizedVideoWithPlacement(allRewardPlacement[i]))
                {
                    ImpressionData impressionData = mapData.get(allRewardAdunits[i]);
                    if (impressionData != null && jsonWeight.has(impressionData.getCountry().toUpperCase()))
                    {
                        Double dbRevenue = (Double)jsonWeight.get(impressionData.getCountry().toUpperCase());
                        if(dbRevenue < (impressionData.getPublisherRevenue() * 1000))
                            return true;
                    }
                }
            }
            return false;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Plain rewarded show: if a queued unit has a video, it arms the rewarded watchdog, shows the
     * front unit on AdPlugInCore's handler and removes it from the queue.
     */
    public void showIncentivizedVideo() {
        if (!ifSucFetchIncentivizedVideo()) {
            Log.e(LOG_TAG, StringObf.decrypt(""));
            return;
        }
        Log.d(LOG_TAG, StringObf.decrypt(""));
        AdPlugInCore.handle.post(new Runnable() {
            @Override
            public void run() {
                try {
                    isRewardVideo = true;
                    currentShowingRewardVideoForNotShowSuc = true;
                    currentShowingRewardVideoForNotShowSucStartMs = System.currentTimeMillis();
                    MoPubRewardedVideos.showRewardedVideo(fetchedRewardVideo.get(0));
                    fetchRewardVideoTime = 0;
                    fetchedRewardVideo.remove(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    // Shows the first fetched placement of the next group in round-robin order.
    public void showIncentivizedVideoGroup()
    {
        // Same rotation as the interstitial group show: it saves the index of the group after the
        // one shown, and after a full lap with nothing fetched it only logs.
        if (allGroupRewardPlacement == null) return;
        int nGroupCount = allGroupRewardPlacement.size();
        int nIndex = nGroupRewardPlayIndex;
        if (nGroupCount <= 0) return;
        if (nIndex >= nGroupCount) {
            nGroupRewardPlayIndex = 0;
            nIndex = 0;
        }
        do {
            ArrayList<String> group = allGroupRewardPlacement.get(nIndex);
            nIndex++;
            if (nIndex >= nGroupCount) nIndex = 0;

            for (String placement : group) {
                if (ifSucFetchIncentivizedVideoWithPlacement(placement)) {
                    nGroupRewardPlayIndex = nIndex;
                    setIntValueToSharedpreferences(keyGroupReardSharedPref, nGroupRewardPlayIndex);
                    Log.d(LOG_TAG, StringObf.decrypt("") + placement);

                    showIncentivizedVideoWithPlacement(placement);
                    return;
                }
            }
        } while (nIndex != nGroupRewardPlayIndex);
        Log.e(LOG_TAG, StringObf.decrypt(""));
    }

    /**
     * With getIsUsePPS or getIsUseRVHP, it picks the fetched placement whose ad unit has the
     * highest last-known revenue, or the first fetched one when no prices are known. Otherwise it
     * runs a round robin from the saved index and saves the position after the shown placement.
     */
    public void showIncentivizedVideoWithAny()
    {

        if (AdPlugIn.getIsUsePPS() || AdPlugIn.getIsUseRVHP()) {
            if (allRewardPlacement != null && allRewardAdunits != null && allRewardPlacement.length == allRewardAdunits.length) {
                int nFetchSucBestIndex = -1;
                int counts = allRewardAdunits.length;
                Double dBestPrice = 0.0;
                for (int i = 0; i < counts; i++) {
                    if (ifSucFetchIncentivizedVideoWithPlacement(allRewardPlacement[i])) {
                        if (-1 == nFetchSucBestIndex) nFetchSucBestIndex = i;
                        String adUnit = allRewardAdunits[i];

                        Map<String, ImpressionData> mapAdPrice = AdLoader.getMapAdPrice();
                        if (mapAdPrice != null) {
                            ImpressionData data = mapAdPrice.get(adUnit);
                            if (data != null && dBestPrice < data.getPublisherRevenue().doubleValue()) {
                                dBestPrice = data.getPublisherRevenue().doubleValue();
                                nFetchSucBestIndex = i;
                            }
                        }
                    }
                }
                if (-1 == nFetchSucBestIndex) {
                    Log.d(LOG_TAG, StringObf.decrypt(""));
                } else {
                    String placement = allRewardPlacement[nFetchSucBestIndex];
                    Log.d(LOG_TAG, StringObf.decrypt("") + placement);
                    showIncentivizedVideoWithPlacement(placement);
                }
            }


        } else {
            // Round robin over all placements; after a full lap with nothing fetched it logs and
            // shows nothing.
            if (allRewardPlacement == null) return;
            int nAryCount = allRewardPlacement.length;
            int nIndex = nRewardPlayIndex;
            if (nAryCount <= 0) return;
            if (nIndex >= nAryCount) {
                nRewardPlayIndex = 0;
                nIndex = 0;
            }
            for (; ; ) {
                String placement = allRewardPlacement[nIndex];
                nIndex++;
                if (nIndex >= nAryCount) nIndex = 0;

                if (ifSucFetchIncentivizedVideoWithPlacement(placement)) {
                    nRewardPlayIndex = nIndex;
                    setIntValueToSharedpreferences(keyReardSharedPref, nRewardPlayIndex);
                    Log.d(LOG_TAG, StringObf.decrypt("") + placement);

                    showIncentivizedVideoWithPlacement(placement);
                    break;
                }
                if (nIndex == nRewardPlayIndex) {
                    Log.e(LOG_TAG, StringObf.decrypt(""));
                    break;
                }
            }
        }
    }

    /**
     * Shows this placement's rewarded unit on AdPlugInCore's handler once the cached status says
     * it was fetched. It raises the overlay, arms the watchdog and sets the cached status to 0
     * because the video is used up. An unknown placement is logged and skipped.
     */
    public void showIncentivizedVideoWithPlacement(final String strPlacement)
    {
        if (!ifSucFetchIncentivizedVideoWithPlacement(strPlacement)) {
            Log.e(LOG_TAG, StringObf.decrypt(""));
            return;
        }
        Log.d(LOG_TAG, StringObf.decrypt(""));
        AdPlugInCore.handle.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String adUnit = allAdunitsRewardVideo.get(strPlacement);
                    if (adUnit == null || adUnit.isEmpty()) {
                        Log.e(StringObf.decrypt(""), StringObf.decrypt("") + strPlacement);
                        return;
                    }
                    isRewardVideo = true;
                    startLoadingView();
                    currentShowingRewardVideoForNotShowSuc = true;
                    currentShowingRewardVideoForNotShowSucStartMs = System.currentTimeMillis();
                    MoPubRewardedVideos.showRewardedVideo(adUnit);
                    if (fetchedAdunitsRewardVideo != null) {
                        fetchedAdunitsRewardVideo.put(strPlacement, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same group rotation as showIncentivizedVideoGroup, over the sync-group placements.
     */
    public void showIncentivizedVideoSyncGroup()
    {
        if (allGroupRewardPlacement == null) return;
        int nGroupCount = allGroupRewardPlacement.size();
        int nIndex = nGroupRewardPlayIndex;
        if (nGroupCount <= 0) return;
        if (nIndex >= nGroupCount) {
            nGroupRewardPlayIndex = 0;
            nIndex = 0;
        }
        do {
            ArrayList<String> group = allGroupRewardPlacement.get(nIndex);
            nIndex++;
            if (nIndex >= nGroupCount) nIndex = 0;

            for (String placement : group) {
                if (ifSucFetchIncentivizedVideoWithPlacement(placement)) {
                    nGroupRewardPlayIndex = nIndex;
                    setIntValueToSharedpreferences(keyGroupReardSharedPref, nGroupRewardPlayIndex);
                    Log.d(LOG_TAG, StringObf.decrypt("") + placement);

                    showIncentivizedVideoWithPlacement(placement);
                    return;
                }
            }
        } while (nIndex != nGroupRewardPlayIndex);
        Log.e(LOG_TAG, StringObf.decrypt(""));
    }

    public Boolean ifSucFetchNormalVideo()
    {
        return false;
    }
    /**
     * Sets up a single native slot, once per process. It builds a hidden full-screen layer with a
     * centred white box of the requested size, a MoPubNative with static, video, AdMob and
     * Facebook renderers, and a poller that requests an ad every 5 s when fetching is allowed. A
     * loaded ad replaces the box content and blocks further requests until
     * hideAndRefreshNativeAdsInterval releases them. A failure moves up the aryNativeAdInterval
     * ladder.
     */
    public void initNativeAds(final String adUnitId, int nNativeWidth, int nNativeHeight, float fNativeDefaultScale)
    {
        if (moPubNative != null) {
            Log.e(LOG_TAG, StringObf.decrypt(""));
            return;
        }
        initMopub(adUnitId);
        Display display = currentactivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Size the native view to the screen, keeping its aspect ratio, when it does not fit
        boolean isAdjust = false;
        float fScaleX = fNativeDefaultScale;
        float fScaleY = fNativeDefaultScale;
        // A box larger than the screen is fitted. The overflowing axis becomes the screen size,
        // the other shrinks by the same ratio, and scaling is turned off. Example: a 1200×600 box
        // on a 1080-wide screen at scale 1 gives fScaleX ≈ 1.11, so the box becomes 1080×540 at
        // scale 1.
        if (size.x < nNativeWidth) {
            fScaleX = nNativeWidth * fNativeDefaultScale / size.x;
            isAdjust = true;
        }
        if (size.y < nNativeHeight) {
            fScaleY = nNativeHeight * fNativeDefaultScale / size.y;
            isAdjust = true;
        }
        float fScale = Math.max(fScaleX, fScaleY);
        if (isAdjust) {
            if (fScaleX > fScaleY) {
                nNativeHeight = (int) (nNativeHeight * fNativeDefaultScale / fScale);
                nNativeWidth = size.x;
            } else {
                nNativeWidth = (int) (nNativeWidth * fNativeDefaultScale / fScale);
                nNativeHeight = size.y;
            }
            fScale = 1;
        }

        final RelativeLayout mainView = new RelativeLayout(currentactivity.getApplicationContext());
        RelativeLayout.LayoutParams contentlayoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        currentactivity.addContentView(mainView, contentlayoutParam);

        nativeView = new RelativeLayout(currentactivity.getApplicationContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(nNativeWidth, nNativeHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        nativeView.setBackgroundColor(Color.WHITE);
        mainView.addView(nativeView, layoutParams);
        nativeView.setScaleX(fScale);
        nativeView.setScaleY(fScale);


        // The layer starts hidden; showNativeAds reveals it only after a load.
        nativeViewParent = mainView;
        nativeViewParent.setVisibility(View.GONE);

        moPubNative = new MoPubNative(currentactivity, adUnitId, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
                isNativeAdLoaded = true;
                isNativeAdCanFetch = false;
                fetchNativeAdIntervalIndex = 0;
                fetchedNativeAdsTime = System.currentTimeMillis();
                nativeView.removeAllViews();

                // The rendered ad view replaces any earlier ad in the box.
                View view = new AdapterHelper(currentactivity, 0,3).getAdView(null,
                        (ViewGroup) currentactivity.findViewById(android.R.id.content), nativeAd,
                        new ViewBinder.Builder(0).build());

                nativeView.addView(view);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                Log.d(StringObf.decrypt(""), StringObf.decrypt("") + errorCode.toString());
                isNativeAdLoaded = false;
                isNativeAdCanFetch = true;
                fetchNativeAdIntervalIndex++;
            }
        });
        moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.native_ad_list_item)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build());

        moPubVideoNativeAdRenderer = new MoPubVideoNativeAdRenderer(
                new MediaViewBinder.Builder(R.layout.video_ad_list_item)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mediaLayoutId(R.id.native_media_layout)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build());

        googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(
                new MediaViewBinder.Builder(R.layout.native_ad_list_item)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mediaLayoutId(R.id.native_media_layout)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build());

        facebookAdRenderer = new FacebookAdRenderer(
                new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_list_item)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mediaViewId(R.id.native_media_layout)
                        .adIconViewId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_image)
                        .build());



        // Each MoPub native ad is drawn with one of these four registered renderers.
        moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
        moPubNative.registerAdRenderer(moPubVideoNativeAdRenderer);
        moPubNative.registerAdRenderer(googlePlayServicesAdRenderer);
        moPubNative.registerAdRenderer(facebookAdRenderer);


        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);

        mRequestParameters = new RequestParameters.Builder().desiredAssets(desiredAssets).build();
        // Poll every 5 seconds and request a native ad when one may be fetched
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (true) {
                    try {
                        // Without network, MoPub readiness or fetch permission, the thread sleeps
                        // 5 s and checks again.
                        if (AdPlugIn.isNetworkConnected() == 0  ||   !isMopubInitSuccess ||   !isCanFetchNativeAd() || null == moPubNative) {
                            sleep(THREAD_FETCH_NATIVE_INTERVAL);
                            continue;
                        }

                        currentactivity.runOnUiThread(new Runnable() {
                            public void run() {
                                // Clearing the flag before the request keeps the next pass from
                                // asking again while this one is pending; a failure sets it back.
                                isNativeAdCanFetch = false;
                                fetchNativeAdTime = System.currentTimeMillis();
                                moPubNative.makeRequest(mRequestParameters);
                            }
                        });


                        sleep(THREAD_FETCH_NATIVE_INTERVAL);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
    /**
     * Example: after two failures in a row, the next request waits 15 s from the last one.
     */
    private Boolean isCanFetchNativeAd() {
        if (isNativeAdCanFetch) {
            long now = System.currentTimeMillis();
            int nIndex = fetchNativeAdIntervalIndex;
            nIndex = nIndex >= aryNativeAdInterval.size() ? Math.max(0, aryNativeAdInterval.size() - 1) : nIndex;
            Integer intervalTime = aryNativeAdInterval.get(nIndex);
            if (now - fetchNativeAdTime >= intervalTime) return true;
        }
        return false;
    }
    /**
     * True from a native load until hideAndRefreshNativeAdsInterval retires a shown ad.
     */
    public Boolean isdNativeAdsCanShow() {
        return isNativeAdLoaded;
    }
    /**
     * Reveals the native layer only after a load and marks the ad as shown, so a later refresh may
     * retire it.
     */
    public void showNativeAds()
    {
        if (isdNativeAdsCanShow()) {
            if (nativeViewParent != null) {
                nativeViewParent.setVisibility(View.VISIBLE);
                isNativeAdShown = true;
            }
        }
    }
    /**
     * Hides the layer but keeps the ad and its state for another showNativeAds.
     */
    public void hideNativeAds() {
        if (nativeViewParent != null) nativeViewParent.setVisibility(View.GONE);
    }
    /**
     * Uses the configured refresh interval in seconds.
     */
    public void hideAndRefreshNativeAds() {
        hideAndRefreshNativeAdsInterval((int) fetchNativeAdsInterval / 1000);
    }
    /**
     * Always hides the layer. If no ad was loaded, or the ad has been held at least
     * refreshInterval seconds, a shown ad is retired so the poller fetches a new one. An ad that
     * was never shown is kept.
     */
    public void hideAndRefreshNativeAdsInterval(int refreshInterval) {
        if (nativeViewParent != null) {
            if (fetchedNativeAdsTime == 0 || (System.currentTimeMillis() - fetchedNativeAdsTime) >= refreshInterval * 1000) {
                nativeViewParent.setVisibility(View.GONE);
                if (isNativeAdShown) {
                    isNativeAdShown = false;
                    isNativeAdLoaded = false;
                    isNativeAdCanFetch = true;
                }
            } else {
                hideNativeAds();
            }
        }
    }
    /**
     * Does nothing unless AdPlugIn.getIsUseLoadingView() is on. On first use it builds a black,
     * 90% opaque, clickable full-screen layer with a centred WfLoadingView and the text placed
     * below an empty anchor view. Each call sets the limit to 3 s and stamps the show time that
     * the pollers use to hide the overlay.
     */
    private void startLoadingView() {
        if (!AdPlugIn.getIsUseLoadingView()) return;
        if (null == loadingView) {

            WfLoadingView wfLoadingView = new WfLoadingView(currentactivity);
            loadingView = new RelativeLayout(currentactivity.getApplicationContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            RelativeLayout.LayoutParams tmpParam = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tmpParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            tmpParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            loadingView.addView(wfLoadingView, tmpParam);

            loadingView.setVisibility(View.GONE);
            loadingView.setClickable(true);
            loadingView.setBackgroundColor(Color.BLACK);
            loadingView.setAlpha(0.9f);

            //设置文字
            loadingTextView = new TextView(currentactivity);
            if (null != loadingText && !loadingText.isEmpty()) {
                loadingTextView.setText(loadingText);
            } else {
                loadingTextView.setText(StringObf.decrypt(""));
            }
            loadingTextView.setTextColor(Color.WHITE);
            loadingTextView.setTextSize(20);
            RelativeLayout.LayoutParams tmpParam2 = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tmpParam2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            tmpParam2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            RelativeLayout centerPoint = new RelativeLayout(currentactivity.getApplicationContext());
            centerPoint.setId(R.id.loadingid);
            centerPoint.setBackgroundColor(Color.RED);
            loadingView.addView(centerPoint, tmpParam2);

            RelativeLayout.LayoutParams tmpParam3 = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tmpParam3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            tmpParam3.addRule(RelativeLayout.BELOW, centerPoint.getId());
            tmpParam3.topMargin = 50;
            loadingView.addView(loadingTextView, tmpParam3);


            currentactivity.addContentView(loadingView, layoutParams);
        }

        // The 3 s limit holds until a shown or started callback raises it to 30 s.
        loadingViewInterval = 3000;
        loadingViewTime = System.currentTimeMillis();
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * The text is stored for overlays built later; an overlay that already exists is updated on
     * the UI thread.
     */
    public void setLoadingViewText(final String sText) {
        this.loadingText = sText;
        if (this.loadingTextView != null) {
            this.currentactivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (loadingTextView != null) {
                        loadingTextView.setText(sText);
                    }
                }
            });
        }
    }

    /**
     * The show time is cleared at once, so the pollers stop timing the overlay; the hide itself
     * runs on the UI thread.
     */
    private void stopLoadingView() {
        this.loadingViewTime = 0;
        if (AdPlugIn.getIsUseLoadingView() == true) {
            this.currentactivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Takes effect at the next placement-mode init and in the poller, which builds the backfill ad
     * when the id is non-empty.
     */
    public void setBackFillAdmobInterstitial(String strID) {
        this.strBackFillAdmobInterstitialID = strID;
    }

    /**
     * Initialises AdMob with the app id and loads one start-up interstitial at once. It is not
     * reloaded. After it closes it is dropped, so isStartInterstitialAdmobCanShow returns 0 from
     * then on.
     */
    public void initStartInterstitialAdmob(String adsid, final String adunitID) {
        MobileAds.initialize(this.currentactivity, adsid);
        this.startAdmobInterstitial = new InterstitialAd(this.currentactivity);
        this.startAdmobInterstitial.setAdUnitId(adunitID);
        this.startAdmobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(StringObf.decrypt(""),
                        StringObf.decrypt(""));
                fetchSuccessAdCallback();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(StringObf.decrypt(""),
                        StringObf.decrypt(""));
                fetchFailedAdCallback();
            }

            @Override
            public void onAdOpened() {
                Log.d(StringObf.decrypt(""),
                        StringObf.decrypt(""));
                showAdCallback();
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }

            @Override
            public void onAdClosed() {
                Log.d(StringObf.decrypt(""),
                        StringObf.decrypt(""));
                showInterstitialTime = System.currentTimeMillis();
                startAdmobInterstitial = null;
                hideAdCallback();
            }
        });
        AdRequest startadRequest = new AdRequest.Builder()
                .build();
        // Load ads into Interstitial Ads
        this.startAdmobInterstitial.loadAd(startadRequest);
    }

    /**
     * Returns 1 only while the start-up ad exists and has loaded.
     */
    public int isStartInterstitialAdmobCanShow() {
        int result = 0;

        if (this.startAdmobInterstitial != null) {
            if (this.startAdmobInterstitial.isLoaded()) {
                result = 1;
            }
        }

        return result;
    }

    public void showStartInterstitialAdmob() {

        if (this.startAdmobInterstitial != null) {
            this.isRewardVideo = false;
            this.startAdmobInterstitial.show();
        }
    }

    /**
     * Only the Cocos2d-x and Unity hosts get audio callbacks; other hosts just log.
     */
    private void startAudioCallback() {
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeStartAudio();
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onStartAudioListener();
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }

    private void finishAudioCallback() {
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeFinishAudio();
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onFinishAudioListener();
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }

    /**
     * This callback sets the pattern the callbacks below follow. Cocos2d-x hosts get a native
     * call, Unity hosts get callbackinterfaceforunity, and JS hosts get callbackinterfaceforjs
     * with the event name they subscribed in jssubscribemap. A missing interface or subscription
     * is only logged.
     */
    private void showBannerCallback() {
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeShowBanner();
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onBannerShowListener();
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
            if (AdPlugIn.callbackinterfaceforjs != null && AdPlugIn.jssubscribemap != null) {
                String jsevent = AdPlugIn.jssubscribemap.get(StringObf.decrypt(""));
                if (jsevent != null) {
                    AdPlugIn.callbackinterfaceforjs.onShowBanner(jsevent);
                } else {
                    Log.w(StringObf.decrypt(""),
                            StringObf.decrypt(""));
                }
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }

    /**
     * Fired after each banner load failure.
     */
    private void failedBannerCallback() {
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeFailedBanner();
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onBannerFailedListener();
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
            if (AdPlugIn.callbackinterfaceforjs != null && AdPlugIn.jssubscribemap != null) {
                String jsevent = AdPlugIn.jssubscribemap.get(StringObf.decrypt(""));
                if (jsevent != null) {
                    AdPlugIn.callbackinterfaceforjs.onFailedBanner(jsevent);
                } else {
                    Log.w(StringObf.decrypt(""),
                            StringObf.decrypt(""));
                }
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }

    /**
     * Fired on each banner click, after the click count is reported.
     */
    private void clickBannerCallback() {
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeClickBanner();
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onBannerClickListener();
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
            if (AdPlugIn.callbackinterfaceforjs != null && AdPlugIn.jssubscribemap != null) {
                String jsevent = AdPlugIn.jssubscribemap.get(StringObf.decrypt(""));
                if (jsevent != null) {
                    AdPlugIn.callbackinterfaceforjs.onClickBanner(jsevent);
                } else {
                    Log.w(StringObf.decrypt(""),
                            StringObf.decrypt(""));
                }
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }

    /**
     * Fired when an interstitial, AdMob ad or rewarded video starts showing.
     */
    private void showAdCallback() {
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeShowAd();
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onShowAdListener();
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
            if (AdPlugIn.callbackinterfaceforjs != null && AdPlugIn.jssubscribemap != null) {
                String jsevent = AdPlugIn.jssubscribemap.get(StringObf.decrypt(""));
                if (jsevent != null) {
                    AdPlugIn.callbackinterfaceforjs.onShowAd(jsevent);
                } else {
                    Log.w(StringObf.decrypt(""),
                            StringObf.decrypt(""));
                }
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }

    /**
     * Fired on interstitial dismissal, AdMob close, rewarded close and rewarded playback error.
     */
    private void hideAdCallback() {
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeHideAd();
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onHideAdListener();
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
            if (AdPlugIn.callbackinterfaceforjs != null && AdPlugIn.jssubscribemap != null) {
                String jsevent = AdPlugIn.jssubscribemap.get(StringObf.decrypt(""));
                if (jsevent != null) {
                    AdPlugIn.callbackinterfaceforjs.onHideAd(jsevent);
                } else {
                    Log.w(StringObf.decrypt(""),
                            StringObf.decrypt(""));
                }
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }

    /**
     * Fired only by onDealInterstitialClicked.
     */
    private void clickAdCallback() {
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeClickAd();
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onClickAdListener();
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS) {
            if (AdPlugIn.callbackinterfaceforjs != null && AdPlugIn.jssubscribemap != null) {
                String jsevent = AdPlugIn.jssubscribemap.get(StringObf.decrypt(""));
                if (jsevent != null) {
                    AdPlugIn.callbackinterfaceforjs.onClickAd(jsevent);
                } else {
                    Log.w(StringObf.decrypt(""),
                            StringObf.decrypt(""));
                }
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }

    /**
     * Fired by interstitial and AdMob load failures. Unity hosts always get the kind
     * "interstitial", and JS hosts get no load callbacks.
     */
    private void fetchFailedAdCallback() {
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeFetchFailedAd();
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onFetchFailedAdListener("interstitial");
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }

    /**
     * Load-success counterpart, fired by interstitial and AdMob loads only.
     */
    private void fetchSuccessAdCallback() {
        if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX) {
            AdPlugIn.nativeFetchSuccessdAd();
        } else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onFetchSuccessAdListener("interstitial");
            } else {
                Log.e(StringObf.decrypt(""),
                        StringObf.decrypt(""));
            }
        } else {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }
    /**
     * markkey is the ad unit id from rewarded closes, or empty when the reward is granted through
     * onDealInterstitialDismissed.
     */
    private void finishRewardCallback(String markkey)
    {
        if(AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX)
        {
            AdPlugIn.nativeFinishReward(markkey);
        }
        else if(AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY)
        {
            if(AdPlugIn.callbackinterfaceforunity != null)
            {
                AdPlugIn.callbackinterfaceforunity.onFinishRewardListener(markkey);
            }
            else
            {
                Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
            }
        }
        else if(AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS)
        {
            if(AdPlugIn.callbackinterfaceforjs != null && AdPlugIn.jssubscribemap != null)
            {
                String callback = AdPlugIn.jssubscribemap.get(StringObf.decrypt(""));
                if(callback != null)
                {
                    AdPlugIn.callbackinterfaceforjs.onFinishRewardVideo(callback, markkey);
                }
                else
                {
                    Log.w(StringObf.decrypt(""), StringObf.decrypt(""));
                }
            }
            else
            {
                Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
            }
        }
        else
        {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }
    /**
     * Reward not earned: fired on close without completion and on playback error, keyed by ad unit
     * id.
     */
    private void notFinishRewardCallback(String markkey)
    {
        if(AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX)
        {
            AdPlugIn.nativeNotFinishReward(markkey);
        }
        else if(AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY)
        {
            if(AdPlugIn.callbackinterfaceforunity != null)
            {
                AdPlugIn.callbackinterfaceforunity.onNotFinishRewardListener(markkey);
            }
            else
            {
                Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
            }
        }
        else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS)
        {
            if(AdPlugIn.callbackinterfaceforjs != null && AdPlugIn.jssubscribemap != null)
            {
                String callback = AdPlugIn.jssubscribemap.get(StringObf.decrypt(""));
                if(callback != null)
                {
                    AdPlugIn.callbackinterfaceforjs.onNotFinishRewardVideo(callback, markkey);
                }
                else
                {
                    Log.w(StringObf.decrypt(""), StringObf.decrypt(""));
                }
            }
            else
            {
                Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
            }
        }
        else
        {
            Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        }
    }
    public void initAmazonWithTestMode(String appID_forAmazon, String slotID_forBanner)
    {
        initAmazon(appID_forAmazon,  slotID_forBanner, true);
    }
    public void initAmazon(String appID_forAmazon, String slotID_forBanner) {
        initAmazon(appID_forAmazon,  slotID_forBanner, false);
    }
    /**
     * Exits the whole process with status 1 if setMainActivity has not run. It then registers the
     * Amazon app, sets logging and testing together from isTest, enables geolocation, uses the
     * MoPub MRAID policy and requests the first banner bid.
     */
    public void initAmazon(String appID_forAmazon, String slotID_forBanner, Boolean isTest){
        if (currentactivity == null) {
            Log.e(LOG_TAG, StringObf.decrypt(""));
            System.exit(1);
            return;
        }

        amazonBannerSlotID = slotID_forBanner;

        // 初始化通用部分
        AdRegistration.getInstance(appID_forAmazon, currentactivity.getApplicationContext());
        AdRegistration.enableLogging(isTest);
        AdRegistration.enableTesting(isTest);
        AdRegistration.useGeoLocation(true);
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.MOPUB);

        // 初始化Banner
        requestAmazonBanner();
    }

    /**
     * Requests a 320×50 banner bid for the stored slot on the UI thread. A bid's MoPub keywords
     * are put on every banner view and the state becomes 1; a miss sets 2. The next banner load or
     * failure clears the keywords and asks again.
     */
    private void requestAmazonBanner() {
        if (amazonBannerSlotID.isEmpty()) {
            Log.e(LOG_TAG, StringObf.decrypt(""));
            return;
        }
        currentactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DTBAdRequest adLoader = new DTBAdRequest();
                adLoader.setSizes(new DTBAdSize(320, 50, amazonBannerSlotID)); // banner
                adLoader.loadAd(new DTBAdCallback() {

                    @Override
                    public void onSuccess(DTBAdResponse dtbAdResponse) {
                        Log.d(StringObf.decrypt(""), StringObf.decrypt("") + dtbAdResponse.getMoPubKeywords());
                        setMopubBannerKeywords(dtbAdResponse.getMoPubKeywords());
                        amazonBannerStatus = 1; // has banner
                    }

                    @Override
                    public void onFailure(@NonNull AdError adError) {
                        Log.d(StringObf.decrypt(""), StringObf.decrypt("") + adError.getMessage());
                        amazonBannerStatus = 2; // no banner
                    }
                });
            }
        });
    }

    /**
     * Applies to every banner view; an empty string clears the keywords.
     */
    private void setMopubBannerKeywords(String moPubKeywords) {
        if(null != allBanner){
            for (MoPubView bannerAdUnit: allBanner) {
                bannerAdUnit.setKeywords(moPubKeywords);
            }
        }
    }

    /**
     * Turns one MoPub impression's JSON into analytics. The ad type is matched against four groups
     * of substrings, and any other type is dropped. For impressions whose network name lacks one
     * marker, revenueValase is added to the cumulative per-day-bucket properties and an impression
     * is counted. For TG hosts it also builds an event record: one kind is tallied per day for
     * sendBannerEvents, the others are sent at once. One kind also reaches sendUserWeak by format.
     */
    private void sendRoiAdRevenue(JSONObject jsonObj){
        if(null == jsonObj) {
            return;
        }
        try {
            long firstTime = AdPlugIn.getFirstTimeSec();
            long nowTime = AdPlugIn.getRealNetUTCTimeSec();
            // With no network time, the device clock is used in seconds.
            if (0 == nowTime) { nowTime = new Date().getTime()/1000; }

            // revenue head
            String revenueHead = StringObf.decrypt("");
            String imp_jv_click = StringObf.decrypt("");
            if (!jsonObj.has(StringObf.decrypt(""))) {
                return;
            }
            String sAdType = (String)jsonObj.get(StringObf.decrypt(""));
            if(null == sAdType || sAdType.isEmpty()){
                return;
            }
            String typeStr = sAdType.toLowerCase();
            if (-1 != typeStr.indexOf(StringObf.decrypt("")) || -1 != typeStr.indexOf(StringObf.decrypt(""))) {
                revenueHead = revenueHead + StringObf.decrypt("");
                imp_jv_click = StringObf.decrypt("");
            } else if (-1 != typeStr.indexOf(StringObf.decrypt("")) || -1 != typeStr.indexOf(StringObf.decrypt(""))) {
                revenueHead = revenueHead + StringObf.decrypt("");
                imp_jv_click = StringObf.decrypt("");
            } else if (-1 != typeStr.indexOf(StringObf.decrypt(""))) {
                revenueHead = revenueHead + StringObf.decrypt("");
                imp_jv_click = StringObf.decrypt("");
            } else if (-1 != typeStr.indexOf(StringObf.decrypt(""))) {
                revenueHead = revenueHead + StringObf.decrypt("");
                imp_jv_click = StringObf.decrypt("");
            } else {
                Log.e(LOG_TAG, StringObf.decrypt("") + sAdType);
                return;
            }

            // check days
            long daysSilFirstTime = 0;
            if(0 != firstTime) {
                // Whole UTC days at 86400 s each. Example: first launch at 100000 s and now 300000
                // s give day 3 - day 1 = 2.
                long daySecFirst = firstTime / 86400; // 24 * 60 * 60;
                long daySecNow = nowTime / 86400;
                daysSilFirstTime = daySecNow - daySecFirst;
                // A clock earlier than the first-launch day drops the impression.
                if (daysSilFirstTime < 0) {return;}
            }

            // make data list
            JSONObject dataJson = new JSONObject();
            // getRevenueDayByDay returns every bucket the day count falls within, so the revenue
            // is added under each of them.
            Set<String> dateKeys = getRevenueDayByDay(daysSilFirstTime);
            double revenueValase = 0;
            // Revenue counts only when the field holds a Double; any other type counts 0.
            if(jsonObj.has(StringObf.decrypt("")) && jsonObj.get(StringObf.decrypt("")) instanceof Double){
                revenueValase = (double)jsonObj.get(StringObf.decrypt(""));
            }

            String nameOfNetWork = "";
            if (jsonObj.has(StringObf.decrypt(""))) {nameOfNetWork = (String)jsonObj.get(StringObf.decrypt(""));}
            if (!nameOfNetWork.toLowerCase().contains(StringObf.decrypt(""))) {
                for (String oneKey : dateKeys) {
                    dataJson.put(revenueHead + oneKey, revenueValase);
                }
                addTGARoiProperties(dataJson);
                sendRoiAdImpressions(imp_jv_click);
            }

            // for tga data
            Date date = new Date(nowTime * 1000);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringObf.decrypt(""));
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(StringObf.decrypt("")));
            String bannerDateKey = simpleDateFormat.format(date);

            // TG records are built when getIsSIAN is set or the network name contains a second
            // marker.
            if (AdPlugIn.getIsUseTG() && (AdPlugIn.getIsSIAN() || nameOfNetWork.toLowerCase().contains(StringObf.decrypt("")))) {
                Date dateNow = new Date();
                String eventTime = StringObf.decrypt("");
                if (0 != AdPlugIn.getRealNetUTCTimeSec()) {
                    dateNow = new Date(AdPlugIn.getRealNetUTCTimeSec() * 1000);
                    eventTime = StringObf.decrypt("");
                }

                // make tga data; fall back to the locale country when no network country is known
                String nation = AdPlugIn.getNetCountry();
                // Country comes from AdPlugIn's network lookup; when that is empty the device
                // locale's country is used and nationType records which source applied.
                String nationType = StringObf.decrypt("");
                if(null == nation || nation.isEmpty()){
                    nation = currentactivity.getResources().getConfiguration().locale.getCountry();
                    nationType = StringObf.decrypt("");
                }
                JSONObject dataDic = new JSONObject();
                JSONObject tgaPrams = new JSONObject();
                if (jsonObj.has(StringObf.decrypt(""))) {
                    dataDic.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                    tgaPrams.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                }
                dataDic.put(StringObf.decrypt(""), eventTime);
                dataDic.put(StringObf.decrypt(""), revenueValase);
                if (jsonObj.has(StringObf.decrypt(""))) {
                    dataDic.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                    tgaPrams.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                }
                if (jsonObj.has(StringObf.decrypt(""))) {
                    dataDic.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                }
                if (jsonObj.has(StringObf.decrypt(""))) {
                    dataDic.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                    tgaPrams.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                }
                if (jsonObj.has(StringObf.decrypt(""))) {
                    dataDic.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                    tgaPrams.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                }
                dataDic.put(StringObf.decrypt(""), nation);
                dataDic.put(StringObf.decrypt(""), nationType);
                tgaPrams.put(StringObf.decrypt(""), nation);
                tgaPrams.put(StringObf.decrypt(""), nationType);

                if (jsonObj.has(StringObf.decrypt(""))) {
                    dataDic.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                    tgaPrams.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                }
                if (jsonObj.has(StringObf.decrypt(""))) {
                    dataDic.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                    tgaPrams.put(StringObf.decrypt(""), jsonObj.get(StringObf.decrypt("")));
                }

                // send tga event
                if(imp_jv_click.contentEquals(StringObf.decrypt(""))){
                    // banner events are merged into a per-day count stored in shared preferences
                    SharedPreferences shareBannerInfo = currentactivity.getSharedPreferences(USERINFO_BANNER_FILENAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = shareBannerInfo.edit();
                    String shareJsonBody = shareBannerInfo.getString(bannerDateKey, "");
                    JSONObject dicBannerICountData = null;
                    if(shareJsonBody.isEmpty()){
                        dicBannerICountData = new JSONObject();
                    }
                    else{
                        dicBannerICountData = new JSONObject(shareJsonBody);
                    }
                    // 多维度比较
                    String keyForCountBanner = "";
                    // The tally key joins two record fields; if either is absent, the impression
                    // is not tallied.
                    if (tgaPrams.has(StringObf.decrypt("")) && tgaPrams.has(StringObf.decrypt(""))){
                        keyForCountBanner = tgaPrams.getString(StringObf.decrypt(""))+
                                StringObf.decrypt("")+tgaPrams.getString(StringObf.decrypt(""));
                    }
                    if (!keyForCountBanner.isEmpty()){
                        // 遍历所有数据
                        Boolean hasCountKey = false;
                        // Example: three impressions with the same key on one day leave one stored
                        // entry whose count is 3.
                        Iterator<String> iterator = dicBannerICountData.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            if (key.contentEquals(keyForCountBanner)) {
                                JSONObject tmpJsonObj = dicBannerICountData.getJSONObject(key);
                                int countNum = 0;
                                if (tmpJsonObj.has(StringObf.decrypt(""))){countNum = tmpJsonObj.getInt(StringObf.decrypt(""));};
                                tmpJsonObj.put(StringObf.decrypt(""), ++countNum);
                                hasCountKey = true;
                                break;
                            }
                        }
                        if (!hasCountKey) {
                            tgaPrams.put(StringObf.decrypt(""), 1);
                            dicBannerICountData.put(keyForCountBanner, tgaPrams);
                        }
                        editor.putString(bannerDateKey, dicBannerICountData.toString()); //存入json串
                        editor.apply();
                    }


                } else {
                    // Other kinds are sent at once, stamped with the network time when known.
                    AdPlugIn.TGAAdEventUTC(StringObf.decrypt(""), dataDic, dateNow);
                }

                // for ecpm dividend
                if  (null == dicMopubImpression) {
                    dicMopubImpression = new JSONObject();
                }
                // Stored as a copy made from the JSON text, so later edits to dataDic do not
                // change the stored record.
                JSONObject jsonData = new JSONObject(dataDic.toString());
                dicMopubImpression.put(imp_jv_click, jsonData);
            }

            // report the ad format to sendUserWeak
            if (imp_jv_click.contentEquals(StringObf.decrypt(""))) {
                // Graded by format into UW_AD_IMP_H, UW_AD_IMP_M or UW_AD_IMP_L, with UW_AD_IMP
                // when nothing matches.
                String adFormatType = "";
                if (jsonObj.has(StringObf.decrypt(""))) {adFormatType = jsonObj.getString(StringObf.decrypt(""));}

                if (adFormatType.toLowerCase().contains(StringObf.decrypt(""))) {
                    sendUserWeak(UW_AD_IMP_H);
                } else if (adFormatType.toLowerCase().contains(StringObf.decrypt(""))
                        || adFormatType.toLowerCase().contains(StringObf.decrypt(""))) {
                    sendUserWeak(UW_AD_IMP_M);
                } else if (adFormatType.toLowerCase().contains(StringObf.decrypt(""))) {
                    sendUserWeak(UW_AD_IMP_L);
                } else {
                    sendUserWeak(UW_AD_IMP);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends a TG click event with the clock source, country, ad unit and source. If
     * dicMopubImpression holds a record under strAdUnitID, that record's placement, currency,
     * revenue, network and precision fields are added. That map is keyed by the kind key
     * sendRoiAdRevenue stores, so the extra fields appear only when strAdUnitID equals one of
     * those keys. It returns early without TG or with any null argument.
     */
    public void sendAdClickRoiEvent(String strAdUnitID,String strAdSource,String strRoiEventName) {
        if(!AdPlugIn.getIsUseTG()){
            return ;
        }
        if(strAdUnitID==null || strAdSource==null ||strRoiEventName==null){
            return;
        }
        //填充所有字段
        Date now = new Date();
        String sNetTime=StringObf.decrypt("");
        if(0 != AdPlugIn.getRealNetUTCTimeSec()){
            now=new Date(AdPlugIn.getRealNetUTCTimeSec()*1000L);
            sNetTime=StringObf.decrypt("");
        }

        String sCountryCode = AdPlugIn.getNetCountry();
        String countrySourceTGAroi = StringObf.decrypt("");
        // Falls back to the locale country when the network country is unknown, and records that
        // fallback in the event.
        if (sCountryCode == null || sCountryCode.isEmpty()) {
            sCountryCode = currentactivity.getResources().getConfiguration().locale.getCountry();
            countrySourceTGAroi = StringObf.decrypt("");
        }

        String  eventTimer=sNetTime;
        String  EventCountry=sCountryCode;
        String  countrySource=countrySourceTGAroi;
        String  AdID=strAdUnitID;
        String  AdSource = strAdSource;

        Double revenue;
        String currency;
        String placement;
        String AdNetwork;
        String AdName;
        String NetworkPlacement;
        String PrecisionType;
        String revenuePrecision;

        JSONObject info=new JSONObject();
        try {
            info.put(StringObf.decrypt(""), eventTimer);
            info.put(StringObf.decrypt(""), EventCountry);
            info.put(StringObf.decrypt(""), countrySource);
            info.put(StringObf.decrypt(""), AdID);
            info.put(StringObf.decrypt(""), AdSource);
            if((dicMopubImpression!=null) && dicMopubImpression.has( strAdUnitID)) {
                JSONObject dicMopubOneImpression = (JSONObject) dicMopubImpression.get(strAdUnitID);
                if (dicMopubOneImpression.has(StringObf.decrypt(""))) {
                    placement = (String) dicMopubOneImpression.get(StringObf.decrypt(""));
                    info.put(StringObf.decrypt(""), placement);
                }
                if (dicMopubOneImpression.has(StringObf.decrypt(""))) {
                    currency = (String) dicMopubOneImpression.get(StringObf.decrypt(""));
                    info.put(StringObf.decrypt(""), currency);
                }
                if (dicMopubOneImpression.has(StringObf.decrypt(""))) {
                    revenue = (Double) dicMopubOneImpression.get(StringObf.decrypt(""));
                    info.put(StringObf.decrypt(""), revenue);
                }
                if (dicMopubOneImpression.has(StringObf.decrypt(""))) {
                    AdNetwork = (String) dicMopubOneImpression.get(StringObf.decrypt(""));
                    info.put(StringObf.decrypt(""), AdNetwork);
                }
                if (dicMopubOneImpression.has(StringObf.decrypt(""))) {
                    AdName = (String) dicMopubOneImpression.get(StringObf.decrypt(""));
                    info.put(StringObf.decrypt(""), AdName);
                }
                if (dicMopubOneImpression.has(StringObf.decrypt(""))) {
                    NetworkPlacement = (String) dicMopubOneImpression.get(StringObf.decrypt(""));
                    info.put(StringObf.decrypt(""), NetworkPlacement);
                }
                if (dicMopubOneImpression.has(StringObf.decrypt(""))) {
                    PrecisionType = (String) dicMopubOneImpression.get(StringObf.decrypt(""));
                    info.put(StringObf.decrypt(""), PrecisionType);
                }
                if (dicMopubOneImpression.has(StringObf.decrypt(""))) {
                    revenuePrecision = (String) dicMopubOneImpression.get(StringObf.decrypt(""));
                    info.put(StringObf.decrypt(""), revenuePrecision);
                }
            }
            AdPlugIn.TGAAdEventUTC(strRoiEventName,info,now);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }


    }
    //仅仅出现就算
    private void sendRoiAdImpressions(String strAdUnitID){
        // Adds 1 to an impression-count property for each day bucket. The property name is built
        // from strAdUnitID, which receives the kind key from sendRoiAdRevenue. The sums build up
        // through addTGARoiProperties.
        if(strAdUnitID==null){
            return ;
        }

        try {
            long firstTime=AdPlugIn.getFirstTimeSec();
            long nowTime = AdPlugIn.getRealNetUTCTimeSec();//可能为0，如果拿不到网络时间
            if(0 == nowTime){
                nowTime=(new Date()).getTime()/1000;
            }

            String strEventName=StringObf.decrypt("")+strAdUnitID+StringObf.decrypt("");

            JSONObject info= new JSONObject();
            long days=0;
            // Same whole-day count as sendRoiAdRevenue; a clock earlier than the first-launch day
            // adds nothing.
            if(0 !=firstTime){
                days=(nowTime/86400)-(firstTime/86400);
                if(days<0){
                    return;
                }
            }
            Set<String> dateKeys=getRevenueDayByDay(days);
            Iterator<String> it = dateKeys.iterator();
            while (it.hasNext()) {
                String key = it.next();
                info.put(strEventName+key, 1);
            }

            addTGARoiProperties(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns every bucket in the fixed list (0, 1, 3, 7, …, 180 days) that is at least day, plus
     * one further key. Each value is therefore added to every bucket it falls within, and past 180
     * days only the further key remains. Example: day 5 gives 7, 11, 14, …, 180 and the further
     * key.
     */
    private Set<String> getRevenueDayByDay(long day){
        Set<Integer> daySet=new  HashSet<Integer>(){{
            add(0);
            add(1); add(3);
            add(7); add(11);
            add(14); add(18); add(22); add(26); add(30);
            add(45); add(60); add(90); add(120); add(150);
            add(180);
        }};
        Set<String> used=new HashSet<String>();
        Iterator<Integer> it = daySet.iterator();
        while (it.hasNext()) {
            Integer i = it.next();
            if(day<=i){
                used.add(String.valueOf(i));
            }
        }
        String def=StringObf.decrypt("");
        used.add(def);

        return used;
    }
    /**
     * True only for four fixed package names; with no activity set it returns false.
     */
    private Boolean isOldAppAdEvent(){
        Boolean b=false;
        if(currentactivity==null){
            return b;
        }
        String strAPPPackage = currentactivity.getApplicationContext().getPackageName();
        if ((strAPPPackage.contentEquals(StringObf.decrypt("")))||
                (strAPPPackage.contentEquals(StringObf.decrypt("")))||
                (strAPPPackage.contentEquals(StringObf.decrypt("")))||
        (strAPPPackage.contentEquals(StringObf.decrypt(""))))
            {
                b=true;
            }
        return b;
    }
    /* 设置用户的选择结果 */
    public void setGDPRResult(Boolean bYES){
        // Grants or revokes MoPub consent from the host's answer and mirrors it to InMobi when
        // that is in use. Hosts that draw their own dialog then get showOwnGDPRDialog with false.
        // A null argument throws when unboxed.
        final PersonalInfoManager personalInfoManager= MoPub.getPersonalInformationManager();
        if (personalInfoManager != null) {
            if (bYES) {
                personalInfoManager.grantConsent();
                //do inmobi
                if(AdPlugIn.getIsUseIn()){
                    try {
                        JSONObject consentObject = new JSONObject();
                        consentObject.put(StringObf.decrypt(""), StringObf.decrypt(""));
                        consentObject.put(StringObf.decrypt(""), true);
                        // Add the consent object to inmobi SDK
                        InMobiGDPR.setGDPRConsentDictionary(consentObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                personalInfoManager.revokeConsent();
                //do inmobi
                if(AdPlugIn.getIsUseIn()){
                    try {
                        JSONObject consentObject = new JSONObject();
                        consentObject.put(StringObf.decrypt(""), StringObf.decrypt(""));
                        consentObject.put(StringObf.decrypt(""), false);
                        // Add the consent object to inmobi SDK
                        InMobiGDPR.setGDPRConsentDictionary(consentObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        if (AdPlugIn.getIsUseOwnGDPRDialog()) {
            showOwnGDPRDialog(false);
        }
    }

    /**
     * Reads a round-robin index; 0 when nothing is stored.
     */
    private int getIntValueFromSharedpreferences(String strKey) {
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERTMP_LOCAL_FILENAME, Context.MODE_PRIVATE);
        int value = adIndexpref.getInt(strKey, 0);
        return value;
    }

    /**
     * Saves asynchronously with apply(); the in-memory index is already updated by the caller.
     */
    private void setIntValueToSharedpreferences(String strKey, int value) {
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERTMP_LOCAL_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = adIndexpref.edit();
        editor.putInt(strKey, value);
        editor.apply();
    }

    /**
     * The saved index is the next group to try, not the last one shown.
     */
    public int getGroupInterstitialIndex(){
        return nGroupInterPlayIndex;
    }

    public int getInterstitialIndex() {
        return nInterPlayIndex;
    }

    public int getRewardVideoIndex(){
        return nRewardPlayIndex;
    }

    /**
     * The day-keyed counters in this block share one pattern. Each key joins a fixed name with
     * today's date, formatted with a fixed pattern in the device's default time zone, so each
     * counter starts from 0 on a new local day. Keys from earlier days are left in the file.
     */
    private void setDaySendInterCount(int daySendInterCount){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey= StringObf.decrypt("")+sdf.format(date);
        SharedPreferences.Editor editor = adIndexpref.edit();
        editor.putInt(strKey, daySendInterCount);
        editor.apply();
    }

    /**
     * Raised only by onDealInterstitialClicked, which uses the new value for its tiers.
     */
    private int addDayClickInterCount(){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("")+sdf.format(date);
        int dayCount = adIndexpref.getInt(strKey, 0);
        dayCount++;
        SharedPreferences.Editor editor = adIndexpref.edit();
        editor.putInt(strKey, dayCount);
        editor.apply();
        return dayCount;
    }

    //当前是第几个插屏
    private int getDayClickInterCount(){
        // Read by onDealInterstitialShown for the click requirement of its tiers.
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("")+sdf.format(date);
        int dayCount = adIndexpref.getInt(strKey, 0);
        return dayCount;
    }

    /**
     * Highest click tier (0 to 5) recorded for the day, checked by both the shown and clicked
     * paths.
     */
    private int getDayClickSendInterCount(){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("")+sdf.format(date);
        int dayCount = adIndexpref.getInt(strKey, 0);
        return dayCount;
    }
    /**
     * Stage (0 to 2) of the click-only ladder in onDealInterstitialClicked.
     */
    private int getDayClickSendInterCount1(){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("")+sdf.format(date);
        int dayCount = adIndexpref.getInt(strKey, 0);
        return dayCount;
    }



    /**
     * Stores the click tier just reached, so the tier is not sent again the same day.
     */
    private void setDayClickSendInterCount(int daySendInterCount){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey= StringObf.decrypt("")+sdf.format(date);
        SharedPreferences.Editor editor = adIndexpref.edit();
        editor.putInt(strKey, daySendInterCount);
        editor.apply();
    }
    /**
     * Stores the click-only ladder stage just reached.
     */
    private void setDayClickSendInterCount1(int daySendInterCount){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey= StringObf.decrypt("")+sdf.format(date);
        SharedPreferences.Editor editor = adIndexpref.edit();
        editor.putInt(strKey, daySendInterCount);
        editor.apply();
    }

    /**
     * Raised on every rewarded close; onDealRewardedVideoClosed tiers on the new value.
     */
    private int addDayShowRVCount(){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("")+sdf.format(date);
        int dayCount = adIndexpref.getInt(strKey, 0);
        dayCount++;
        SharedPreferences.Editor editor = adIndexpref.edit();
        editor.putInt(strKey, dayCount);
        editor.apply();
        return dayCount;
    }

    private int getDayShowRVCount(){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("")+sdf.format(date);
        int dayCount = adIndexpref.getInt(strKey, 0);
        return dayCount;
    }

    /**
     * Rewarded show tier (0 to 2) already sent today.
     */
    private int getDaySendRVCount(){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("")+sdf.format(date);
        int dayCount = adIndexpref.getInt(strKey, 0);
        return dayCount;
    }

    private void setDaySendRVCount(int daySendRVCount){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey= StringObf.decrypt("")+sdf.format(date);
        SharedPreferences.Editor editor = adIndexpref.edit();
        editor.putInt(strKey, daySendRVCount);
        editor.apply();
    }

    /**
     * Raised by each rewarded click callback.
     */
    private int addDayClickRVCount(){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("")+sdf.format(date);
        int dayCount = adIndexpref.getInt(strKey, 0);
        dayCount++;
        SharedPreferences.Editor editor = adIndexpref.edit();
        editor.putInt(strKey, dayCount);
        editor.apply();
        return dayCount;
    }

    private int getDayClickRVCount(){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("")+sdf.format(date);
        int dayCount = adIndexpref.getInt(strKey, 0);
        return dayCount;
    }

    private int getDayClickSendRVCount(){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("")+sdf.format(date);
        int dayCount = adIndexpref.getInt(strKey, 0);
        return dayCount;
    }

    private void setDayClickSendRVCount(int daySendRVCount){
        String strFormat= StringObf.decrypt("");
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        Date date = new Date();
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey= StringObf.decrypt("")+sdf.format(date);
        SharedPreferences.Editor editor = adIndexpref.edit();
        editor.putInt(strKey, daySendRVCount);
        editor.apply();
    }

    //已记录时间且已过去至少30分钟
    public Boolean isCanSendTenjinEvent(){
        // The stored time is read as epoch ms. 1800000 ms is 30 min, and no stored time reads as
        // 0, which gives false.
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        long lastTime = adIndexpref.getLong(StringObf.decrypt(""), 0L);
        Date now = new Date();
        if(0L != lastTime && now.getTime() - lastTime >= 1800000L){
            return true;
        }
        return false;
    }

    /**
     * A remote config value of exactly 2 turns tenjinEvent sending off; any other value leaves it
     * on.
     */
    private Boolean isOpenTenjinEvent(){
        if(2L == AdPlugIn.getFrieBaseCfgLong(StringObf.decrypt(""))){
            return false;
        }
        return true;
    }

    //未记录时间或未满4天
    private Boolean isTenjinEventSentValidDay(){
        // 345600000 ms is 4 days. When isOpenTenjinEvent is false, this returns false whatever the
        // stored time.
        boolean bOpen = isOpenTenjinEvent();
        Boolean b=false;
        if(!bOpen){
            return b;
        }
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        long firstTime = adIndexpref.getLong(StringObf.decrypt(""), 0L);
        Date now = new Date();
        if(0L == firstTime){
            return true;
        }
        if(now.getTime() - firstTime < 345600000L){
            return true;
        }
        return b;
    }

    /**
     * True for one fixed package name whatever the country. Otherwise true only when the network
     * country, or the locale country when that is empty, equals one fixed code.
     */
    private Boolean isTenjinEventSentCountry(){
        String strAPPPackage = currentactivity.getApplicationContext().getPackageName();
        Boolean b=true;
        if(strAPPPackage.contentEquals(StringObf.decrypt(""))){
            return b;
        }
        String sCountryCode = AdPlugIn.getNetCountry();
        if(sCountryCode.isEmpty()){
            sCountryCode = currentactivity.getResources().getConfiguration().locale.getCountry();
        }
        if(sCountryCode.contentEquals(StringObf.decrypt(""))){
            return b;
        }
        return false;
    }

    /**
     * Always true, so callers that include it are decided by their other conditions.
     */
    public Boolean isTGAEventSentValidDay(){
        return true;
    }

    //未记录时间或未满4天
    private Boolean isTGAEventSentValidDay1(){
        // Same 4-day window as isTenjinEventSentValidDay, without the remote switch.
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        long firstTime = adIndexpref.getLong(StringObf.decrypt(""), 0L);
        Date now = new Date();
        Boolean b=true;
        if(0L == firstTime){
            return b;
        }
        if(now.getTime() - firstTime < 345600000L){
            return b;
        }
        return false;
    }

    //未记录时间或未满7天
    private Boolean isTGAEventSentValidDay2(){
        // 604800000 ms is 7 days; no stored time counts as inside the window.
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        long firstTime = adIndexpref.getLong(StringObf.decrypt(""), 0L);
        Date now = new Date();
        Boolean b=true;
        if(0L == firstTime){
            return b;
        }
        if(now.getTime() - firstTime < 604800000L){
            return b;
        }
        return false;
    }

    /**
     * Always true, like isTGAEventSentValidDay.
     */
    public Boolean isFirebaseEventSentValidDay(){
        return true;
    }

    public Boolean isFacebookEventSentValidDay(){
        return true;
    }


    /**
     * Lifetime count with no date in the key, reported as a user property on each banner load.
     */
    private int addBannerImpressionCount(){
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("");
        int dayCount = adIndexpref.getInt(strKey, 0);
        dayCount++;
        SharedPreferences.Editor editor = adIndexpref.edit();
        editor.putInt(strKey, dayCount);
        editor.apply();
        return dayCount;
    }

    /**
     * Lifetime count, reported as a user property on each banner click.
     */
    private int addBannerClickCount(){
        SharedPreferences adIndexpref = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
        String strKey=StringObf.decrypt("");
        int dayCount = adIndexpref.getInt(strKey, 0);
        dayCount++;
        SharedPreferences.Editor editor = adIndexpref.edit();
        editor.putInt(strKey, dayCount);
        editor.apply();
        return dayCount;
    }

	/**
	 * Increments the stored interstitial click count.
	 * @return count 获取点击插页广告次数
	 */
	private int addInterstitialClickCount()
	{
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
		// Lifetime count with no date in the key.
		int count = settings.getInt(StringObf.decrypt(""), 0);
		count ++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(StringObf.decrypt(""), count);
		editor.apply();
		return count;
	}

	/**
	 * Increments the stored interstitial close count.
	 * @return the new count
	 */
	private int addInterstitialCloseCount()
	{
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
		int count = settings.getInt(StringObf.decrypt(""), 0);
		count ++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(StringObf.decrypt(""), count);
		editor.apply();
		return count;
	}

	/**
	 * Increments the stored interstitial impression count.
	 * @return the new count
	 */
	private int addInterstitialImpressionCount()
	{
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
		int count = settings.getInt(StringObf.decrypt(""), 0);
		count ++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(StringObf.decrypt(""), count);
		editor.apply();
		return count;
	}

	/**
	 * Increments the stored rewarded video impression count.
	 * @return count 获取imp激励视频广告次数
	 */
	private int addRewardVideoImpressionCount()
	{
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
		int count = settings.getInt(StringObf.decrypt(""), 0);
		count ++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(StringObf.decrypt(""), count);
		editor.apply();
		return count;
	}

	/**
	 * Increments the stored rewarded video click count.
	 * @return count 获取点击激励视频广告次数
	 */
	private int addRewardVideoClickCount()
	{
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
		int count = settings.getInt(StringObf.decrypt(""), 0);
		count ++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(StringObf.decrypt(""), count);
		editor.apply();
		return count;
	}

	/**
	 * Increments the stored purchase count.
	 * @return count 获取购买次数
	 */
	public int addPurchaseCount()
	{
		// Public so the host can count purchases in the same store.
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
		int count = settings.getInt(StringObf.decrypt(""), 0);
		count ++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(StringObf.decrypt(""), count);
		editor.apply();
		return count;
	}

	/**
	 * Increments today's interstitial show count, keyed by the current date.
	 * @return the new count
	 */
	private int addDayShowInterCount()
	{
		// Raised by onDealInterstitialShown, which tiers on the value returned here.
		SimpleDateFormat sdf = new SimpleDateFormat(StringObf.decrypt(""));
		Date date = new Date();
		String currntDay = sdf.format(date);
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
		String strKey = StringObf.decrypt("") + currntDay;
		int count = settings.getInt(strKey, 0);
		count ++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(strKey, count);
		editor.apply();
		return count;
	}

	/**
	 * Reads today's interstitial show count.
	 * @return the stored count
	 */
	private int getDayShowInterCount()
	{
		SimpleDateFormat sdf = new SimpleDateFormat(StringObf.decrypt(""));
		Date date = new Date();
		String currntDay = sdf.format(date);
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
		String strKey = StringObf.decrypt("") + currntDay;
		int count = settings.getInt(strKey, 0);
		return count;
	}

	/**
	 * Reads today's interstitial send count.
	 * @return the stored count
	 */
	private int getDaySendInterCount()
	{
		SimpleDateFormat sdf = new SimpleDateFormat(StringObf.decrypt(""));
		Date date = new Date();
		String currntDay = sdf.format(date);
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
		String strKey = StringObf.decrypt("") + currntDay;
		int count = settings.getInt(strKey, 0);
		return count;
	}

	/**
	 * Every 30 seconds counts play time and reports milestone events;
	 * stops after the 60th tick.
	 */
	public void playSchedule()
	{
		// Starts a new thread on every call, so two calls count each tick twice. Each 30 s tick
		// raises the day-keyed and lifetime play-tick counts. One event is sent on the day's 5th
		// and 7th ticks, on the lifetime 120th, 480th and 2400th ticks, and on this thread's 10th,
		// 20th, 30th, 40th and 60th ticks. Example: the lifetime 120th tick is one hour of counted
		// play.
		new Thread()
		{
			public void run()
			{
				int count = 0;
				Boolean isOk = false;
				while(!isOk)
				{
					try{
						Thread.sleep(30000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// An interrupted sleep still counts as a tick.
					count ++;
					int dayPlayCount = addDaySessionPlayCount();
					int totalPlayCount = addTotalSessionPlayCount();
					if (5 == dayPlayCount) {
						String eventName = StringObf.decrypt("");
						if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay2()) {
							AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
						}
						if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
							AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
						}
					} else if (7 == dayPlayCount) {
						String eventName = StringObf.decrypt("");
						if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay2()) {
							AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
						}
						if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
							AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
						}
					}
					if (120 == totalPlayCount) {
						String eventName = StringObf.decrypt("");
						if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay()) {
							AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
						}
						if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
							AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
						}
					} else if (480 == totalPlayCount) {
						String eventName = StringObf.decrypt("");
						if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay()) {
							AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
						}
						if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
							AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
						}
					} else if (2400 == totalPlayCount) {
						String eventName = StringObf.decrypt("");
						if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay()) {
							AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
						}
						if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
							AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
						}
					}
					if (count == 10) {
						String eventName = StringObf.decrypt("");
						if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay2()) {
							AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
						}
						if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
							AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
						}
					} else if (count == 20) {
						String eventName = StringObf.decrypt("");
						if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay2()) {
							AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
						}
						if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
							AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
						}
					} else if (count == 30) {
						String eventName = StringObf.decrypt("");
						if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay2()) {
							AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
						}
						if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
							AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
						}
					} else if (count == 40) {
						String eventName = StringObf.decrypt("");
						if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay2()) {
							AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
						}
						if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
							AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
						}
					} else if (count == 60) {
						String eventName = StringObf.decrypt("");
						if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay2()) {
							AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
						}
						if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
							AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
						}
						// The 60th tick, 30 minutes after start, ends the thread, so the lifetime
						// count only grows while a thread runs.
						isOk = true;
					}
				}
			}
		}.start();
	}

	/**
	 * Reports a session start and the 3rd and 5th session of the day.
	 */
	public void sendSession()
	{
		// The session event is sent on every call; the day-keyed session count adds the 3rd and
		// 5th session events.
		String eventName = StringObf.decrypt("");
		if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay2()) {
			AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName);
		}
		if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
			AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName);
		}
		int count = addDaySessionStartCount();
		if (3 == count)
		{
			String eventName1 = StringObf.decrypt("");
			if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay2()) {
				AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName1);
			}
			if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
				AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName1);
			}
		} else if (5 == count) {
			String eventName1 = StringObf.decrypt("");
			if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay2()) {
				AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventName1);
			}
			if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
				AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventName1);
			}
		}
	}

	/**
	 * Increments today's session start count, keyed by the current date.
	 * @return 每日启动n次记录
	 */
	private int addDaySessionStartCount()
	{
		SimpleDateFormat sdf = new SimpleDateFormat(StringObf.decrypt(""));
		Date date = new Date();
		String currntDay = sdf.format(date);
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
		String strKey = StringObf.decrypt("") + currntDay;
		int count = settings.getInt(strKey, 0);
		count ++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(strKey, count);
		editor.apply();
		return count;
	}

	/**
	 * Increments today's play tick count, keyed by the current date.
	 * @return the new count
	 */
	private int addDaySessionPlayCount()
	{
		SimpleDateFormat sdf = new SimpleDateFormat(StringObf.decrypt(""));
		Date date = new Date();
		String currntDay = sdf.format(date);
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
		String strKey = StringObf.decrypt("") + currntDay;
		int count = settings.getInt(strKey, 0);
		count ++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(strKey, count);
		editor.apply();
		return count;
	}

	/**
	 * Increments the total play tick count.
	 * @return the new count
	 */
	private int addTotalSessionPlayCount()
	{
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
		String strKey = StringObf.decrypt("");
		int count = settings.getInt(strKey, 0);
		count ++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(strKey, count);
		editor.apply();
		return count;
	}

	/**
	 * Counts an interstitial click and reports the related events.
	 */
	public void addAdmobInterClickAutoSend()
	{
		// admobInterClick lives in memory and sends an event on every second click of the process.
		// The stored lifetime count sends one-off events on the 1st and 7th click. Example: clicks
		// 2, 4 and 6 of one session each send the pair of events.
		admobInterClick = admobInterClick + 1;
		SharedPreferences settings = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
		String strKey = StringObf.decrypt("");
		int inter_admob_count = settings.getInt(strKey, 0);
		inter_admob_count ++;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(strKey, inter_admob_count);
		editor.apply();

		if (2 == admobInterClick) {
			admobInterClick = 0;
			if(AdPlugIn.getIsUseF())
				AdPlugIn.facebookLogEvent(StringObf.decrypt(""));
			if (AdPlugIn.getIsUseFiA())
				AdPlugIn.firebaseEvent(StringObf.decrypt(""));
		}
		// tenjinEvent here needs only isCanSendTenjinEvent, without the day and country checks
		// used by the tiers.
		if (1 == inter_admob_count) {
			if (AdPlugIn.getIsUseFiA())
				AdPlugIn.firebaseEvent(StringObf.decrypt(""));
			if (AdPlugIn.getIsUseTG())
				AdPlugIn.TGAAdEvent(StringObf.decrypt(""));
			if (AdPlugIn.getIsUseT() && isCanSendTenjinEvent()) {
				AdPlugIn.tenjinEvent(StringObf.decrypt(""));
			}
		} else if (7 == inter_admob_count) {
			if (AdPlugIn.getIsUseFiA())
				AdPlugIn.firebaseEvent(StringObf.decrypt(""));
			if (AdPlugIn.getIsUseT() && isCanSendTenjinEvent()) {
				AdPlugIn.tenjinEvent(StringObf.decrypt(""));
			}
		}
		sendUserWeak(UW_AD_CLK_ADMOB);
	}

	/**
	 * Records the app start time.
	 */
	public void startApp()
	{
		// gameLoadFinish measures its first figure from this time.
		appStartTimeMilSec = System.currentTimeMillis();
	}

	/**
	 * Reports the load time in seconds since app start and since creation.
	 */
	public void gameLoadFinish()
	{
		// Reports only when at least one whole second has passed since startApp; the second figure
		// counts from setMainActivity.
		long loadSecFromStart = (System.currentTimeMillis() - appStartTimeMilSec)/1000;
		if (loadSecFromStart > 0) {
			long loadSecFromCreate = (System.currentTimeMillis() - appOncreateTimeMilSec)/1000;
			String eventname = StringObf.decrypt("");
			if (AdPlugIn.getIsUseFiA()&& isFirebaseEventSentValidDay()) {
				Bundle bundles = new Bundle();
				bundles.putLong(StringObf.decrypt(""), loadSecFromStart);
				bundles.putLong(StringObf.decrypt(""), loadSecFromCreate);
				AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventname, bundles);
			}
			if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay() && isTGAEventSentValidDay1()){
				JSONObject tgaJsonObject = new JSONObject();
				try {
					tgaJsonObject.put(StringObf.decrypt(""), loadSecFromStart);
					tgaJsonObject.put(StringObf.decrypt(""), loadSecFromCreate);
					AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventname, tgaJsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

    /**
     * Source-only marker for sendUserWeak's parameter; it carries no checks and is dropped when
     * compiled.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UW_TYPE {
    }

    /**
     * Sends banner tallies from earlier days. Every stored day other than today, by the same clock
     * and zone as when stored, goes out as one TG event per tally entry, stamped at that day's
     * start, and is then removed. Today's tallies stay and keep growing. Removals are applied only
     * after the loop, so an error partway leaves every day in place, including days already sent.
     */
    public void sendBannerEvents() {
        try {
            long nowTime = AdPlugIn.getRealNetUTCTimeSec();
            if (0 == nowTime) {
                nowTime = new Date().getTime() / 1000;
            }
            Date nDate = new Date(nowTime * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat(StringObf.decrypt(""));
            sdf.setTimeZone(TimeZone.getTimeZone(StringObf.decrypt("")));
            String day = sdf.format(nDate);
            SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_BANNER_FILENAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Map<String, ?> keys = sharedPreferences.getAll();
            Date loaddate;
            Set<String> sets = keys.keySet();
            boolean isApply = false;
            for (String tday : sets) {
                if (!day.contentEquals(tday)) {
                    String events = (String) keys.get(tday);
                    if (!events.isEmpty()) {
                        // The day key is read by fixed character positions as year, month and day.
                        // The Date constructor builds local midnight, and the zone and daylight
                        // offsets are then added to the time.
                        loaddate = new Date(Integer.valueOf(tday.substring(0, 4)) - 1900, Integer.valueOf(tday.substring(5, 7)) - 1, Integer.valueOf(tday.substring(8, 10)));
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(loaddate.getTime());
                        cal.add(Calendar.MILLISECOND, cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET));
                        Date sendDate = new Date(cal.getTimeInMillis());
                        JSONObject dayEvents = new JSONObject(events);
                        Iterator<?> keyslist = dayEvents.keys();
                        while (keyslist.hasNext()) {
                            String ev = (String) keyslist.next();
                            JSONObject nev = dayEvents.getJSONObject(ev);
                            AdPlugIn.TGAAdEventUTC(StringObf.decrypt(""), nev, sendDate);
                            if (BuildConfig.DEBUG) {
                                Log.d(LOG_TAG, StringObf.decrypt("") + nev.toString());
                            }
                        }
                        editor.remove(tday);
                        isApply = true;
                    }
                }
            }
            if (isApply) {
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps one JSON record of the day's counters under a fixed key. The first call on a new day
     * sends the old record to each enabled back end and starts a fresh one. The event kind then
     * updates the record. A login stores a day number and counts logins, a level start only notes
     * the time, and a level end counts the level and adds seconds played. Impressions and AdMob
     * clicks raise their counters; each graded impression raises two. Any exception is swallowed.
     */
    public void sendUserWeak(@UW_TYPE final int uw_type) {
        try {
            if (null == currentactivity) {
                return;
            }
            if (!openUserWeak) {
                return;
            }
            //读取配置
            SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            String jodsStr = sharedPreferences.getString(StringObf.decrypt(""), "");
            JSONObject rjo = new JSONObject();
            if (!jodsStr.isEmpty()) {
                rjo = new JSONObject(jodsStr);
            }
            String savedDay = "";
            if (rjo.has(StringObf.decrypt(""))) {
                savedDay = rjo.getString(StringObf.decrypt(""));
            }
            boolean isNeedSave = false;
            // set when the call leaves nothing new to store
            boolean isSkipSave = false;
            // The day is formatted in the device's default zone with Locale.US, so the day string
            // does not depend on the user's language.
            String nowDay = (new SimpleDateFormat(StringObf.decrypt(""), Locale.US)).format(new Date());
            if (savedDay.isEmpty()) {
                rjo.put(StringObf.decrypt(""), nowDay);
                isNeedSave = true;
            }
            // a new day: report the collected counters and start over
            if (!savedDay.contentEquals(nowDay)) {
                String eventkey = StringObf.decrypt("");
                if (AdPlugIn.getIsUseFiA() && isFirebaseEventSentValidDay()) {
                    Bundle bundle = new Bundle();
                    Iterator<String> keys = rjo.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = String.valueOf(rjo.get(key));
                        bundle.putString(key, value);
                    }
                    AdPlugIn.firebaseEvent(StringObf.decrypt("") + eventkey, bundle);
                }
                if (AdPlugIn.getIsUseTG() && isTGAEventSentValidDay()) {
                    AdPlugIn.TGAAdEvent(StringObf.decrypt("") + eventkey, rjo);
                }
                // After sending, the record starts again with only today's day, so each day's
                // counters start from 0.
                rjo = new JSONObject();
                rjo.put(StringObf.decrypt(""), nowDay);
                isNeedSave = true;
            }
            long lt = 0;
            long nt;
            switch (uw_type) {
                case UW_LOGIN:
                    nt = sharedPreferences.getLong(StringObf.decrypt(""), 0);
                    // Whole days since the stored time, plus one. Example: a time stored two days
                    // earlier gives 3.
                    nt = System.currentTimeMillis() / 1000 / 86400 + 1 - nt / 1000 / 86400;
                    rjo.put(StringObf.decrypt(""), nt);
                    if (rjo.has(StringObf.decrypt(""))) {
                        lt = rjo.getLong(StringObf.decrypt(""));
                    }
                    rjo.put(StringObf.decrypt(""), lt + 1);
                    break;
                case UW_START_LEVEL:
                    // Level start is kept only in memory, so a restart between start and end loses
                    // that level's time. If nothing else changed, the write is skipped.
                    uwGameSec = System.currentTimeMillis() / 1000;
                    if (!isNeedSave) {
                        isSkipSave = true;
                    }
                    break;
                case UW_END_LEVEL:
                    if (rjo.has(StringObf.decrypt(""))) {
                        lt = rjo.getLong(StringObf.decrypt(""));
                    }
                    rjo.put(StringObf.decrypt(""), lt + 1);
                    // Seconds since the last level start; a clock that went backwards adds
                    // nothing.
                    nt = System.currentTimeMillis() / 1000 - uwGameSec;
                    if (nt > 0) {
                        lt = 0;
                        if (rjo.has(StringObf.decrypt(""))) {
                            lt = rjo.getLong(StringObf.decrypt(""));
                        }
                        rjo.put(StringObf.decrypt(""), lt + nt);
                    }
                    break;
                case UW_AD_IMP:
                    if (rjo.has(StringObf.decrypt(""))) {
                        lt = rjo.getLong(StringObf.decrypt(""));
                    }
                    rjo.put(StringObf.decrypt(""), lt + 1);
                    break;
                // Each graded case raises two counters in the record.
                case UW_AD_IMP_H:
                    if (rjo.has(StringObf.decrypt(""))) {
                        lt = rjo.getLong(StringObf.decrypt(""));
                    }
                    rjo.put(StringObf.decrypt(""), lt + 1);
                    lt = 0;
                    if (rjo.has(StringObf.decrypt(""))) {
                        lt = rjo.getLong(StringObf.decrypt(""));
                    }
                    rjo.put(StringObf.decrypt(""), lt + 1);
                    break;
                case UW_AD_IMP_M:
                    if (rjo.has(StringObf.decrypt(""))) {
                        lt = rjo.getLong(StringObf.decrypt(""));
                    }
                    rjo.put(StringObf.decrypt(""), lt + 1);
                    lt = 0;
                    if (rjo.has(StringObf.decrypt(""))) {
                        lt = rjo.getLong(StringObf.decrypt(""));
                    }
                    rjo.put(StringObf.decrypt(""), lt + 1);
                    break;
                case UW_AD_IMP_L:
                    if (rjo.has(StringObf.decrypt(""))) {
                        lt = rjo.getLong(StringObf.decrypt(""));
                    }
                    rjo.put(StringObf.decrypt(""), lt + 1);
                    lt = 0;
                    if (rjo.has(StringObf.decrypt(""))) {
                        lt = rjo.getLong(StringObf.decrypt(""));
                    }
                    rjo.put(StringObf.decrypt(""), lt + 1);
                    break;
                case UW_AD_CLK_ADMOB:
                    if (rjo.has(StringObf.decrypt(""))) {
                        lt = rjo.getLong(StringObf.decrypt(""));
                    }
                    rjo.put(StringObf.decrypt(""), lt + 1);
                    break;
                default:
                    if (!isNeedSave) {
                        isSkipSave = true;
                    }
                    break;
            }
            // Skipped only for a level start or an unknown kind on a day already stored.
            if (!isSkipSave) {
                editor.putString(StringObf.decrypt(""), rjo.toString());
                editor.apply();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Only notes the time in seconds; the level number is not used.
     */
    public void startLevel(final int level) {
        uwLevelGameSec = System.currentTimeMillis() / 1000;
    }

    /**
     * Times levels in the configured region. When level / 20 equals uwLevelRegion, the seconds
     * since startLevel go at position level - 1 of a list kept for the region. Gaps are padded
     * with a fixed filler, and the list and region label are reported as user properties. A change
     * of region starts a new list. Example: region 1 and level 23 fill positions 0 to 21 with the
     * filler and store the time at 22.
     */
    public void finishLevel(final int level) {
        try {
            if (null == currentactivity) {
                return;
            }
            // Region 0 turns timing off, and levels of 0 or below are ignored.
            if (0 == uwLevelRegion) {
                return;
            }
            if (level <= 0) {
                return;
            }

            StringObf.decrypt("");
            StringObf.decrypt("");
            StringObf.decrypt("");
            // levels are grouped in regions of 20
            int region = level / 20;
            String strRegion = (region * 20 + 1) + StringObf.decrypt("") + ((region + 1) * 20);
            String strUWRegion = (uwLevelRegion * 20 + 1) + StringObf.decrypt("") + ((uwLevelRegion + 1) * 20);

            // Both labels are built the same way, so this compares the level's region with the
            // configured one.
            if (!strUWRegion.contentEquals(strRegion)) {
                return;
            }
            //读取配置
            SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_LOCAL_FILENAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            //更新数据
            String sregion = sharedPreferences.getString(StringObf.decrypt(""), "");
            String stimelist = sharedPreferences.getString(StringObf.decrypt(""), "");
            if (!sregion.contentEquals(strRegion)) {
                stimelist = "";
                editor.putString(StringObf.decrypt(""), strRegion);
            }
            List<String> timelist = new ArrayList<>();
            if (!stimelist.isEmpty()) {
                String[] timeParts = stimelist.split(StringObf.decrypt(""));
                timelist = new ArrayList<>(Arrays.asList(timeParts));
            }
            long ts = System.currentTimeMillis() / 1000;
            ts = ts - uwLevelGameSec;
            // A level timed again overwrites its earlier entry.
            if (timelist.size() >= level) {
                timelist.set(level - 1, "" + ts);
            } else {
                int missingCount = level - timelist.size() - 1;
                for (int ii = 0; ii < missingCount; ++ii) {
                    timelist.add(StringObf.decrypt(""));
                }
                timelist.add("" + ts);
            }
            stimelist = TextUtils.join(StringObf.decrypt(""), timelist);
            if (AdPlugIn.getIsUseFiA()) {
                AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), stimelist);
                AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), strRegion);
            }
            if (AdPlugIn.getIsUseTG()) {
                updateTGARoiProperties(StringObf.decrypt(""), stimelist);
                updateTGARoiProperties(StringObf.decrypt(""), strRegion);
            }
            editor.putString(StringObf.decrypt(""), stimelist);
            editor.apply();
        } catch (Exception ignore) {
        }
    }

    public void showTestActivity() {
    }

    public void fetchNormalVideo() {
    }

    public void showNormalVideo() {
    }

    private int getNavigationBarHeight(Activity activity) {
        int result = 0;
        return result;
    }

    public void hideBigAd() {
    }

    /**
     * Screen width in dp (pixels divided by density) feeds AdMob's anchored adaptive size for the
     * current orientation. The banner layout and the height getters use that size's height.
     * Example: 1080 px at density 2.625 is 411 dp.
     */
    private AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Pauses the pollers that call it while an ad plays, but only when AdPlugIn.getisNewAdFetch()
     * is on.
     */
    private boolean isCanFetchAd() {
        if (AdPlugIn.getisNewAdFetch()) {
            return !isPlayingAd;
        }
        return true;
    }

    /**
     * Sends every value queued by the updateTGARoiProperties overloads as one set-properties call,
     * then clears the file, even when nothing was queued.
     */
    public void sendTGARoiProperties() {
        SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_TGA_SET_FILENAME, Context.MODE_PRIVATE);
        Map<String, ?> keys = sharedPreferences.getAll();
        JSONObject rjo = new JSONObject();
        Set<String> ks = keys.keySet();
        try {
            for (String k : ks) {
                rjo.put(k, keys.get(k));
            }
            if (BuildConfig.DEBUG) {
                Log.d(LOG_TAG, StringObf.decrypt("") + rjo.toString());
            }
            if (rjo.length() > 0) {
                AdPlugIn.setTGARoiAdUserProperties(rjo);
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whether the event was already marked. The first call marks it and returns false, and
     * every later call returns true.
     */
    public boolean checkAndSetTGAProperties(String event) {
        SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_TGA_ONCE_FILENAME, Context.MODE_PRIVATE);
        Boolean issend = sharedPreferences.getBoolean(event, false);
        if (!issend) { //需要发送，并且记录
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(event, true);
            editor.apply();
        }
        if (BuildConfig.DEBUG) {
            Log.d(LOG_TAG, StringObf.decrypt("") + event + StringObf.decrypt("") + issend);
        }
        return issend;
    }

    /**
     * Sends the accumulated sums from addTGARoiProperties as one add-properties call and clears
     * the file, so the next sums start at 0.
     */
    public void sendAddTGARoiProperties() {
        SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_TGA_ADD_FILENAME, Context.MODE_PRIVATE);
        Map<String, ?> keys = sharedPreferences.getAll();
        JSONObject rjo = new JSONObject();
        Set<String> ks = keys.keySet();
        try {
            for (String k : ks) {
                rjo.put(k, keys.get(k));
            }
            if (BuildConfig.DEBUG) {
                Log.d(LOG_TAG, StringObf.decrypt("") + rjo.toString());
            }
            if (rjo.length() > 0) {
                AdPlugIn.addTGARoiUserProperties(rjo);
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Accumulates values. Each Double, Integer or Float is added to the float already stored under
     * its key, and any other type adds 0. Repeated impressions therefore sum until
     * sendAddTGARoiProperties sends and clears them. A stored value that is not a float throws,
     * and the whole batch is left unwritten.
     */
    private void addTGARoiProperties(JSONObject property) {
        if (BuildConfig.DEBUG) {
            Log.d(LOG_TAG, StringObf.decrypt("") + property.toString());
        }
        try {
            SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_TGA_ADD_FILENAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Map<String, ?> keys = sharedPreferences.getAll();
            Iterator<String> jks = property.keys();
            while (jks.hasNext()) {
                String k = jks.next();
                Object tno = property.get(k);
                double fvalue = 0.0;
                if (tno instanceof Double) {
                    fvalue = (Double) property.get(k);
                } else if (tno instanceof Integer) {
                    fvalue = (int) property.get(k);
                } else if (tno instanceof Float) {
                    fvalue = (Float) property.get(k);
                }
                Object tv = keys.get(k);
                float tvt = 0.0f;
                if (null != tv) {
                    tvt = (float) tv;
                }
                tvt += (float) fvalue;
                editor.putFloat(k, tvt);
            }
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set-style properties: a later write replaces an earlier one under the same key until
     * sendTGARoiProperties sends them. The overload chosen by the argument type decides the stored
     * type.
     */
    private void updateTGARoiProperties(String key, boolean property) {
        SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_TGA_SET_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, property);
        editor.apply();
    }

    /**
     * The int overload is used for the lifetime counters reported on loads, clicks and closes.
     */
    private void updateTGARoiProperties(String key, int property) {
        if (BuildConfig.DEBUG) {
            Log.d(LOG_TAG, StringObf.decrypt("") + key + StringObf.decrypt("") + property);
        }
        SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_TGA_SET_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, property);
        editor.apply();
    }

    private void updateTGARoiProperties(String key, long property) {
        SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_TGA_SET_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, property);
        editor.apply();
    }

    /**
     * The String overload is used by finishLevel for the time list and the region label.
     */
    private void updateTGARoiProperties(String key, String property) {
        if (BuildConfig.DEBUG) {
            Log.d(LOG_TAG, StringObf.decrypt("") + key + StringObf.decrypt("") + property);
        }
        SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_TGA_SET_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, property);
        editor.apply();
    }

    private void updateTGARoiProperties(String key, float property) {
        SharedPreferences sharedPreferences = currentactivity.getSharedPreferences(USERINFO_TGA_SET_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, property);
        editor.apply();
    }
}
