package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.PersonalInfoManager;

/**
 * Stand-in for the MoPub SDK's entry point: starting it answers finished on the main thread; its
 * privacy manager exists once it was started.
 */
public class MoPub {
    private static PersonalInfoManager personalInfoManager;

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        if (personalInfoManager == null) personalInfoManager = new PersonalInfoManager();
        new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
    }

    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }

    /** Only after the user has granted consent. */
    public static boolean canCollectPersonalInformation() {
        return personalInfoManager != null && personalInfoManager.getPersonalInfoConsentStatus() == ConsentStatus.EXPLICIT_YES;
    }
}
