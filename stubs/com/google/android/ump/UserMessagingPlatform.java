package com.google.android.ump;

import android.content.Context;
import android.util.Log;

/** Stand-in for Google's consent SDK entry point; one consent state for the app. */
public class UserMessagingPlatform {
    static Integer serverStatus;
    static boolean serverFormAvailable;
    private static final ConsentInformation information = new ConsentInformation();

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    /** The consent server's answer to the next updates: a ConsentStatus and whether a form is available. */
    public static void answerConsentRequest(Integer consentStatus, boolean formAvailable) {
        serverStatus = consentStatus;
        serverFormAvailable = formAvailable;
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return information;
    }

    /**
     * Callbacks run before this returns, unlike Google's SDK, which loads the form asynchronously.
     */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
                                       OnConsentFormLoadFailureListener failure) {
        if (!information.formAvailable) {
            failure.onConsentFormLoadFailure(new FormError("no consent form available"));
            return;
        }
        Log.i("UMP", "consent form loaded");
        success.onConsentFormLoadSuccess(new ConsentForm(information));
    }
}
