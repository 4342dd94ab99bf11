package com.google.android.ump;

import android.app.Activity;
import android.util.Log;

/** Stand-in for Google's consent form: showing it obtains the user's consent, then it is dismissed. */
public class ConsentForm {
    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    /**
     * No UI appears here; the listener runs at once, not on dismissal.
     */
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        Log.i("UMP", "consent form shown");
        information.consentStatus = ConsentInformation.ConsentStatus.OBTAINED;
        listener.onConsentFormDismissed(null);
    }
}
