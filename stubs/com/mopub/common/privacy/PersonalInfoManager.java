package com.mopub.common.privacy;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MoPub SDK's privacy manager. It does not know where the device is: whether GDPR
 * applies is unknown (null) and no consent dialog is due. Granting or revoking consent changes the
 * status and tells each subscribed listener; a consent dialog loads on the main thread and, once
 * shown, stays on screen until the user answers (grants or revokes).
 */
public class PersonalInfoManager {
    private final List<ConsentStatusChangeListener> listeners = new ArrayList<>();
    private ConsentStatus status = ConsentStatus.UNKNOWN;
    private boolean dialogLoaded;
    private boolean dialogShown;

    public ConsentStatus getPersonalInfoConsentStatus() {
        return status;
    }

    public Boolean gdprApplies() {
        return null;
    }

    public boolean shouldShowConsentDialog() {
        return Boolean.TRUE.equals(gdprApplies()) && status == ConsentStatus.UNKNOWN;
    }

    /**
     * The dialog always answers loaded here, whereas MoPub's load can also fail and answer
     * onConsentDialogLoadFailed.
     */
    public void loadConsentDialog(ConsentDialogListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            dialogLoaded = true;
            listener.onConsentDialogLoaded();
        });
    }

    /** The stand-in has no dialog to draw: a loaded one counts as shown. */
    public boolean showConsentDialog() {
        dialogShown = dialogLoaded;
        return dialogLoaded;
    }

    public boolean isConsentDialogShown() {
        return dialogShown;
    }

    public void subscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        listeners.add(listener);
    }

    public ConsentData getConsentData() {
        return new ConsentData();
    }

    public void grantConsent() {
        change(ConsentStatus.EXPLICIT_YES);
    }

    public void revokeConsent() {
        change(ConsentStatus.EXPLICIT_NO);
    }

    private void change(ConsentStatus newStatus) {
        ConsentStatus oldStatus = status;
        status = newStatus;
        dialogShown = false;
        for (ConsentStatusChangeListener listener : new ArrayList<>(listeners)) {
            listener.onConsentStateChange(oldStatus, newStatus, newStatus == ConsentStatus.EXPLICIT_YES);
        }
    }
}
