/*
 * Declares every event the plug-in reports to the Unity game, covering purchases, banners, ads,
 * rewards, social login, Firebase, leaderboards and GDPR. The tests show how the bridge delivers
 * them: each event looks up its callback index in MJSDK.mapCallbackUnity and sends one message of
 * the form object.method(payload). An event without an entry is dropped, except that purchase,
 * GDPR and new-intent events retry every second until their entry appears.
 */
package com.cfqy.sdk.base;

/**
 * The plug-in's events for the Unity game. UnityAndroidToolExtra implements it and sends each
 * event to the Unity game object registered in MJSDK.mapCallbackUnity.
 */
public interface CallBackInterfaceForUnity {
    /**
     * Reaches index 2. The fields are joined with ":::::" and the booleans are sent as 1 or 0, so
     * a successful, non-restore purchase ends "...:::::1:::::...:::::0".
     */
    void onPurchaseIDListener(String ret_purchaseid, boolean ifpurchase_success, String currencycode, String receipt, String signature, boolean ifRestore);

    /**
     * The banner events reach indexes 67 (shown), 70 (failed) and 73 (clicked), each with an empty
     * payload.
     */
    void onBannerShowListener();

    void onBannerFailedListener();

    void onBannerClickListener();

    void onStartAudioListener();

    void onFinishAudioListener();

    void onGetProductPriceListener(String productid, String distance_price, String localprice, boolean setSuccess);

    void onClickAdListener();

    void onFacebookGetFriendsImageSuccessListener(String data);

    void onFacebookGetFriendsImageFailedListener();

    void onFacebookLoginSuccessListener();

    void onFacebookLoginFailedListener();

    void onFacebookShareSuccessListener();

    void onFacebookShareFailedListener();

    void onFacebookInviteSuccessListener();

    void onFacebookInviteFailedListener();

    void onLocalVideoCloseListener();

    void onFacebookReqPublishPermissionSuccessListener();

    void onFacebookReqPublishPermissionFailedListener();

    void onShowAdListener();

    void onHideAdListener();

    /**
     * Reaches index 10 with the markkey as the payload. If no entry is registered at that moment,
     * the event is lost.
     */
    void onFinishRewardListener(String markkey);

    void onNotFinishRewardListener(String markkey);

    void onFirebaseGetScoresSuccessListener(String scoreKey, String userId);

    void onFirebaseGetScoresFailedListener(String mess);

    void onFirebaseDownloadFileSuccessListener();

    void onFirebaseDownloadFileFailedListener(int errorCode);

    void onFirebaseGetGameDataSuccessListener(String gameId);

    void onFirebaseGetGameDataFailedListener(int errorCode);

    void onFirebaseGetMetaDataSuccessListener(String data);

    void onFirebaseGetMetaDataFailedListener();

    void onFirebaseIsNeedDownloadFileListener(int errorCode);

    void onFirebaseInfoboxIsNeedUpdateListener(int errorCode);

    void onFirebaseInfoboxGetUpdateSuccessListener(String s);

    void onFirebaseInfoboxGetUpdateFailedListener();

    void onSelectAlbumSuccessListener(String s);

    void onTenjinDeepLinkListener(String s);

    /**
     * Reaches index 68 as "isReq#privacyUrl#vendorsListUrl". Once it is delivered with isReq 1,
     * the tests see the Inneractive GDPR consent set to true.
     */
    void onShowGDPRDialogListener(int isReq, String privacyUrl, String vendorsListUrl);

    /**
     * Reaches index 69 as "code#scores". A JSON-array string is split into messages of five
     * elements each, any other text is wrapped in brackets, and an empty string gives "code#".
     */
    void onGetGameCenterScoresListener(int code, String scores);

    void onFacebookGetGameFriendsSuccessListener(String data);

    void onFacebookGetGameFriendsFailedListener();

    void onGoogleLoginSuccessListener();

    void onGoogleLoginFailedListener();

    void onFetchFailedAdListener(String typeAd);

    void onFetchSuccessAdListener(String typeAd);

    void onGetUserinfoVaules(int errcode, String message);

    void onGetGlobalLeaderBoardValues(int errcode, String message);

    void onGetLocalLeaderBoardValues(int errcode, String message);

    void onGetFriendsLeaderBoardValues(int errcode, String message);

    void onPurchaseOrderIDListener(String ret_orderid, boolean ifpurchase_success, String currencycode, String receipt, String signature, String signext, boolean ifRestore);

    void onActiveRankClaimRewardCallback(int state, String message);

    void onGetActiveTimeAndRankCallback(int state, String message);

    void onJoinActiveCallback(int state, String message);

    void onActiveUploadScoreCallback(int state, String message);

    void onUseRedeemCallback(String message);

    /**
     * Reaches index 86 with the order id as the payload, retrying like a purchase until the entry
     * exists.
     */
    void onNewIntentCallback(String ret_orderid);
}
