package com.mopub.common.privacy;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MoPub SDK's privacy manager. It does not know where the device is: whether GDPR
 * applies is unknown (null) and no consent dialog is due. Granting or revoking consent changes the
 * status and tells each subscribed listener; a consent dialog loads on the main thread.
 */
public class PersonalInfoManager {
    private final List<ConsentStatusChangeListener> listeners = new ArrayList<>();
    private ConsentStatus status = ConsentStatus.UNKNOWN;
    private boolean dialogLoaded;

    public ConsentStatus getPersonalInfoConsentStatus() {
        return status;
    }

    public Boolean gdprApplies() {
        return null;
    }

    public boolean shouldShowConsentDialog() {
        return Boolean.TRUE.equals(gdprApplies()) && status == ConsentStatus.UNKNOWN;
    }

    public void loadConsentDialog(ConsentDialogListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            dialogLoaded = true;
            listener.onConsentDialogLoaded();
        });
    }

    /** The stand-in has no dialog to draw: it reports whether one was loaded. */
    public boolean showConsentDialog() {
        return dialogLoaded;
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
        for (ConsentStatusChangeListener listener : new ArrayList<>(listeners)) {
            listener.onConsentStateChange(oldStatus, newStatus, newStatus == ConsentStatus.EXPLICIT_YES);
        }
    }
}
