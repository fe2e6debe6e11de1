package com.mopub.common.privacy;

import com.mopub.mobileads.MoPubErrorCode;

/** Stand-in for the MoPub SDK's consent dialog listener. */
public interface ConsentDialogListener {
    void onConsentDialogLoaded();

    void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode);
}
