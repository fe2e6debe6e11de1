/*
 * Callbacks that the promotion screens send to the game: close, back and exit, plus clicks and
 * link openings for the promotion and for its video.
 */
package com.calvonia.adplugincore;

/**
 * What the promotion screens tell the game; the game hands it in through AdPlugInManager.listener.
 */
public interface AdListener {
    void onClose(String adTag);
    void onBack();
    void onExit();
    void onPromotionClicked();
    void onPromotionLinkOpened(String adId);
    void onPromotionClosed();
    void onVideoClicked();
    void onVideoLinkOpened(String videoPath);
    void onVideoClosed();
    void onAutoPlayVideoClosed();
}
