package com.calvonia.adplugin;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bp.free.puzzle.game.mahjong.onet.StringObf;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.ConsentStatusChangeListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionListener;
import com.mopub.network.ImpressionsEmitter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class AdvertiseClass {
    public static final int UW_AD_CLK_ADMOB = 8;
    public static final int UW_AD_IMP = 4;
    public static final int UW_AD_IMP_H = 5;
    public static final int UW_AD_IMP_L = 7;
    public static final int UW_AD_IMP_M = 6;
    public static final int UW_END_LEVEL = 3;
    public static final int UW_LOGIN = 1;
    public static final int UW_START_LEVEL = 2;

    private static final String USERTMP_LOCAL_FILENAME = StringObf.decrypt("");
    public static final String USERINFO_LOCAL_FILENAME = StringObf.decrypt("");
    public static final String USERINFO_BANNER_FILENAME = StringObf.decrypt("");
    public static final String USERINFO_TGA_ONCE_FILENAME = StringObf.decrypt("");
    public static final String USERINFO_TGA_SET_FILENAME = StringObf.decrypt("");
    public static final String USERINFO_TGA_ADD_FILENAME = StringObf.decrypt("");
    private static AdvertiseClass instance = null;
    PersonalInfoManager mPersonalInfoManager;
    private Activity currentactivity = null;
    private TextView loadingTextView;
    private Boolean isBannerHide = false;
    private boolean isMopubInit = false;
    private boolean isMopubInitSuccess = false;
    final String LOG_TAG = StringObf.decrypt("");

    private ArrayList<MoPubView> allBanner;
    private ArrayList<MoPubView> fetchedBanner;
    private Map<MoPubView, Integer> allBannerStatus = new HashMap<>();
    private Map<MoPubView, Long> allBannerShowTime = new HashMap<>();
    private long bannerShowCD = 15000;
    private Map<MoPubView, Long> allBannerFetchTime = new HashMap<>();
    private Map<MoPubView, Integer> allBannerFetchCDIndex = new HashMap<>();
    private final ArrayList<Integer> allBannerFetchCD = new ArrayList<Integer>() {{
        add(0);
        add(5000);
        add(15000);
        add(30000);
        add(60000);
    }};
    private boolean isShowBanner = false;
    private long fetchBannerTime = 0;
    final long FETCH_BANNER_INTERVAL = 60 * 1000;


    private ArrayList<MoPubInterstitial> allInterstitial;  //interstitial group
    private Map<MoPubInterstitial, Long> mapFetchInterstitialTime;
    private Map<MoPubInterstitial, Integer> mapFetchInterstitialIntervalIndex;
    private InterstitialAd startdmobInterstitial;
    private InterstitialAd backfillAdmobInterstitial;  //admob 插屏，用作填充
    private String strBackFillAdmobInterstitialID;

    private Map<MoPubInterstitial, Integer> mapFetchInterstitialInterval = new HashMap<>();
    private String strFetchInterstitialInterval = StringObf.decrypt("");
    private int isKeepNavigation = 1;
    private int isBannerBottom = 1;
    private long fetchInterstitialTime = 0;
    final long FETCH_INTERSTITIAL_INTERVAL = 60 * 1000;
    private long showInterstitialTime = 0;
    private long showInterstitialInterval = 60 * 1000;
    private long fetchRewardVideoTime = 0;
    final long FETCH_REWARDVIDEO_INTERVAL = 60 * 1000;
    private boolean isRewardVideoComplete = false;
    private int interstitialDelayIndex = 0;
    private int rewardVideoDelayIndex = 0;
    private boolean interstitiaCDFirstFetch = false;
    private boolean rvCDFirstFetch = false;

    private boolean isPlayingAd = false;

    final long THREAD_FETCH_BANNER_INTERVAL = 2 * 1000;
    final long THREAD_FETCH_INTERSTITIAL_INTERVAL = 5 * 1000;
    final long THREAD_FETCH_INTERSTITIAL_CD_INTERVAL = 2 * 1000;
    final long THREAD_FETCH_GROUP_INTERSTITIAL_INTERVAL = 1 * 1000;
    private ArrayList<ArrayList<MoPubInterstitial>> allAdunitsSyncGroupInterstitial = new ArrayList<>();
    private Map<ArrayList<MoPubInterstitial>, Long> mapFetchSyncGroupInterstitialTime = new HashMap<>();
    private Map<ArrayList<MoPubInterstitial>, Long> mapFetchSyncGroupInterstitialIndex = new HashMap<>();
    private Map<ArrayList<MoPubInterstitial>, Boolean> mapFetchSyncGroupInterstitialisFetching = new HashMap<>();
    private Map<ArrayList<MoPubInterstitial>, Integer> mapFetchSyncGroupInterstitialIntervalIndex = new HashMap<>();
    private final ArrayList<Integer> aryInterstitialInterval = new ArrayList<Integer>() {{
        add(0);
        add(1000 * 5);
        add(1000 * 15);
        add(1000 * 30);
        add(1000 * 60);
    }};  //插屏间隔列表

    private RelativeLayout loadingView;
    long loadingViewInterval = 3000;
    private long loadingViewTime = 0;
    final long THREAD_CHECK_DELAYCLOSE_LOADINGVIEW_INTERVAL = 500;
    private long loadingViewDelayCloseTime = 0;
    private String loadingText;
    final long THREAD_CHECK_DELAYCLOSE_INTERVAL = 100;

    private Map<String, String> allAdunitsRewardVideo;   //reward Video group
    private ArrayList<String> allRewardVideo;
    private Map<String, Long> mapFetchRewardVideoTime;
    private Map<String, Integer> mapFetchRewardVideoIntervalIndex;
    private Map<String, Integer> mapFetchRewardVideoInterval = new HashMap<>();
    private String strFetchRewardVideoInterval = StringObf.decrypt("");

    final long THREAD_FETCH_REWARDVIDEO_INTERVAL = 2 * 1000;
    final long THREAD_FETCH_GROUP_REWARDVIDEO_INTERVAL = 1 * 1000;
    private ArrayList<ArrayList<String>> allAdunitsSyncGroupRewardVideo = new ArrayList<>();
    private Map<ArrayList<String>, Integer> mapFetchSyncGroupRewardVideoIndex = new HashMap<>();
    private Map<ArrayList<String>, Long> mapFetchSyncGroupRewardVideoTime = new HashMap<>();
    private Map<ArrayList<String>, Integer> mapFetchSyncGroupRewardVideoIntervalIndex = new HashMap<>();
    private final ArrayList<Integer> aryRewardVideoInterval = new ArrayList<Integer>() {{
        add(0);
        add(1000 * 5);
        add(1000 * 15);
        add(1000 * 30);
        add(1000 * 60);
    }};  //激励视频间隔列表
    private boolean isRewardVideo = false;

    private MoPubInterstitial currentShowingInterstitial = null;
    private MoPubInterstitial currentShowingInterstitialForNotShowSuc = null;
    private long currentShowingInterstitialForNotShowSucStartMs = 0;
    private final long currentShowingForNotShowSucMaxMs = 10000;
    private boolean currentShowingRewardVideoForNotShowSuc = false;
    private long currentShowingRewardVideoForNotShowSucStartMs = 0;

    private RelativeLayout nativeView;
    private View nativeViewParent;
    private Boolean isNativeAdLoaded = false;
    private Boolean isNativeAdShown = false;
    final long THREAD_FETCH_NATIVE_INTERVAL = 5 * 1000;  //检查native广告的线程间隔
    private long fetchedNativeAdsTime = 0;
    private long fetchNativeAdsInterval = 60 * 1000;
    private Boolean isNativeAdCanFetch = true;
    private long fetchNativeAdTime = 0;
    private int fetchNativeAdIntervalIndex = 0;
    private final ArrayList<Integer> aryNativeAdInterval = new ArrayList<Integer>() {{
        add(0);
        add(1000 * 5);
        add(1000 * 15);
        add(1000 * 30);
        add(1000 * 60);
    }};  //native广告获取间隔列表


    private String[] allInterAdunits;
    private String[] allInterPlacement;
    private ArrayList<MoPubInterstitial> fetchedInterstitial;
    private Map<String, Integer> fetchedAdunitsInterstitial;
    private Map<String, MoPubInterstitial> allAdunitsInterstitial;
    int nInterPlayIndex = 0;
    final String keyInterSharedPref = StringObf.decrypt("");

    private String[] allRewardAdunits;
    private String[] allRewardPlacement;
    private ArrayList<String> fetchedRewardVideo;
    private Map<String, Integer> fetchedAdunitsRewardVideo;
    int nRewardPlayIndex = 0;
    final String keyReardSharedPref = StringObf.decrypt("");
    private ArrayList<ArrayList<String>> allGroupInterPlacement = new ArrayList<>();
    int nGroupInterPlayIndex = 0;
    final String keyGroupInterSharedPref = StringObf.decrypt("");

    private ArrayList<ArrayList<String>> allGroupRewardPlacement = new ArrayList<>();
    int nGroupRewardPlayIndex = 0;
    final String keyGroupReardSharedPref = StringObf.decrypt("");

    private RequestParameters mRequestParameters;
    private MoPubNative moPubNative;
    private MoPubVideoNativeAdRenderer moPubVideoNativeAdRenderer;
    private MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer;
    private FacebookAdRenderer facebookAdRenderer;
    private GooglePlayServicesAdRenderer googlePlayServicesAdRenderer;
    private String amazonBannerSlotID = "";
    private int amazonBannerStatus = 0;
    private int admobInterClick = 0;

    private long appStartTimeMilSec = 0;    // 从app启动开始计算的时间
    private long appOncreateTimeMilSec = 0;

    private JSONObject dicMopubImpression;

    private Boolean openUserWeak = true;    // 是否开启新版留存
    private long uwGameSec = 0;    // uw 游戏内时间msec
    private int uwLevelRegion = 0;    // uw 获取广告的level区间
    private long uwLevelGameSec = 0;    // uw 关卡 游戏内时间msec

    public AdvertiseClass() {
    }

    public void setOpenUW(boolean isOpen) {
        openUserWeak = isOpen;
    }

    public void setUWLevelRegion(int region) {
        uwLevelRegion = region;
    }

    public void setShowInterstitialInterval(long sec) {
        showInterstitialInterval = sec * 1000;
    }

    public void setFetchNativeAdsInterval(long sec) {
        fetchNativeAdsInterval = sec * 1000;
    }

    public void setShowBannerInterval(long sec) {
        bannerShowCD = sec * 1000;
    }


    public static AdvertiseClass getInstance() {
        if (instance == null) {
            instance = new AdvertiseClass();
        }
        return instance;
    }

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
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isMopubInitSuccess = true;
                        }
                    }, 2000);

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

                        if (AdPlugIn.getIsUseOwnGDPRDialog()) {
                            showOwnGDPRDialog(false);
                        }
                    }
                }
            });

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
            isMopubInit = true;
        }
    }


}
