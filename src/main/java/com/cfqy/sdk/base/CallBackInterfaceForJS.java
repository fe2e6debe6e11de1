/*
 * Declares the events the plug-in reports to a JavaScript game. The game supplies the
 * implementation, and each call carries the name of the game function that should receive it. Some
 * events also carry a string payload, such as a reward's markkey or a message.
 */
package com.cfqy.sdk.base;

/**
 * The plug-in's events for a JavaScript game, which hands in its implementation. Each call names
 * the game's function (from AdPlugIn.jssubscribemap) and, where there is one, the payload.
 */
public interface CallBackInterfaceForJS {
    void onShowBanner(String function);

    void onFailedBanner(String function);

    void onClickBanner(String function);

    void onShowAd(String function);

    void onHideAd(String function);

    void onClickAd(String function);

    /**
     * markkey is passed through unchanged, so the game can tell which reward request finished.
     */
    void onFinishRewardVideo(String function, String markkey);

    void onNotFinishRewardVideo(String function, String markkey);

    void onShowGDPRDialog(String function, String message);

    void onPurchase(String function, String message);

    void onGetPrice(String function, String message);

    void onGetGameCenterScores(String function, String message);
}
