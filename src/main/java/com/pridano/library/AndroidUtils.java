/*
 * Static helpers that Unity calls, each acting on UnityPlayer.currentActivity: vibration, toasts,
 * clipboard, store and package details, the device id, manifest meta-data, a natively computed
 * string, in-app review and a consent form. Most are single synchronous calls. The review and
 * consent helpers are asynchronous and finish in listener callbacks. CheckGDPR and LoadForm share
 * the static consentInformation, so LoadForm relies on CheckGDPR having run first.
 */
package com.pridano.library;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.unity3d.player.UnityPlayer;

public class AndroidUtils {
    // 振动
    public static void Vibrate(int duration)
    {
        Activity activity = UnityPlayer.currentActivity;
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Duration is in milliseconds, widened to long; the app needs the VIBRATE permission for
        // the system to accept the call.
        v.vibrate(duration);
    }

    public static void ToastLong(String content) {
        Activity activity = UnityPlayer.currentActivity;
        // Unity calls this from its player thread, which has no looper, so the toast is made on
        // the UI thread.
        activity.runOnUiThread(() -> Toast.makeText(activity, content, Toast.LENGTH_LONG).show());
    }

    public static void ToastShort(String content) {
        Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(() -> Toast.makeText(activity, content, Toast.LENGTH_SHORT).show());
    }

    public static void CopyContentToClipboard(String content) {
        Activity activity = UnityPlayer.currentActivity;
        ClipboardManager clip = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is only the clip's description; only content becomes pasteable text, and it
        // replaces the current primary clip.
        ClipData clipData = ClipData.newPlainText("Label", content);
        clip.setPrimaryClip(clipData);
    }

    public static void JumpToAppStore() {
        Activity activity = UnityPlayer.currentActivity;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uses the market scheme with this app's own package name, so whichever store handles that
        // scheme opens the app's page.
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        intent.setData(uri);
        try {
            // Without a handler, startActivity throws ActivityNotFoundException, which is
            // swallowed, so the call then does nothing.
            activity.startActivity(intent);
        }catch (Exception e) {

        }
    }

    /**
     * Returns versionName from the manifest of the app's own package; the checked exception is
     * passed on to the caller.
     */
    public static String GetPackageVersion() throws PackageManager.NameNotFoundException {
        Activity activity = UnityPlayer.currentActivity;
        PackageManager pm = activity.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);

        return pi.versionName;
    }

    public static String GetAndroidId() {
        ContentResolver cr = UnityPlayer.currentActivity.getContentResolver();
        // Reads the secure ANDROID_ID setting as a string; it stays the same across launches but
        // can change after a factory reset.
        return Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
    }

    public static String GetApplicationMetaData(String key) {
        // Stays empty only if the package lookup throws; a key that is absent yields null from
        // getString instead.
        String meta = "";
        try {
            Activity activity = UnityPlayer.currentActivity;
            PackageManager pm = activity.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return meta;
    }

    public static String GetSignMD5(String str){
        // Passes the activity and input to the native helper and returns its result as is.
        return new NativeUtils().getEncryptStringFromC(UnityPlayer.currentActivity, str);
    }

    public static void InAppReview() {
        try {
            Activity activity = UnityPlayer.currentActivity;

            ReviewManager manager = ReviewManagerFactory.create(activity);
            // requestReviewFlow is asynchronous. The review is launched only from the completion
            // listener and only when the request succeeded, and a failed request is silently
            // dropped. The surrounding catch covers only the synchronous setup, not errors inside
            // the listener.
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();

                    manager.launchReviewFlow(activity, reviewInfo);
                }
            });
        }
        catch(Exception e)
        {

        }

    }

    /**
     * Set by CheckGDPR and read in LoadForm's callback to decide whether the form must be shown.
     */
    private static ConsentInformation consentInformation;
    /**
     * Holds the most recently loaded form.
     */
    private static ConsentForm consentForm;

    public static  void  CheckGDPR(){
        Activity activity = UnityPlayer.currentActivity;

        // Set tag for under age of consent. false means users are not under
        // age.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        // The update request runs asynchronously. A form is loaded only if the refreshed
        // information says one is available, and failures are ignored.
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        if (consentInformation.isConsentFormAvailable()) {
                            LoadForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // Handle the error.
                    }
                });

    }

    /**
     * Loads the form and shows it only while the status is REQUIRED. Dismissing it calls LoadForm
     * again, which shows the form again only if the status is still REQUIRED, so the cycle ends
     * once the user's choice changes the status.
     */
    private static void LoadForm(){
        UserMessagingPlatform.loadConsentForm(
            UnityPlayer.currentActivity,
            new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                @Override
                public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                    AndroidUtils.consentForm = consentForm;
                    if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                        consentForm.show(
                        UnityPlayer.currentActivity,
                        new ConsentForm.OnConsentFormDismissedListener() {
                            @Override
                            public void onConsentFormDismissed(FormError formError) {
                                // Handle dismissal by reloading form.
                                LoadForm();
                            }
                        });
                    }
                }
            },
            new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                @Override
                public void onConsentFormLoadFailure(FormError formError) {
                    // Handle the error.
                }
            }
        );
    }
}
