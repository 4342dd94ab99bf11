package com.google.android.ump;

import android.app.Activity;

/**
 * Stand-in for Google's consent SDK state (the SDK and Google's consent server are not here). An
 * update takes the server's answer that a run gave with UserMessagingPlatform.answerConsentRequest;
 * with none given the update fails.
 */
public class ConsentInformation {
    public static class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    int consentStatus = ConsentStatus.UNKNOWN;
    boolean formAvailable;

    /**
     * The listeners run before this returns, unlike Google's SDK, which calls back later after
     * asking its server.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        if (UserMessagingPlatform.serverStatus == null) {
            failure.onConsentInfoUpdateFailure(new FormError("no answer from the consent server"));
            return;
        }
        consentStatus = UserMessagingPlatform.serverStatus;
        formAvailable = UserMessagingPlatform.serverFormAvailable;
        success.onConsentInfoUpdateSuccess();
    }

    public boolean isConsentFormAvailable() {
        return formAvailable;
    }

    public int getConsentStatus() {
        return consentStatus;
    }
}
