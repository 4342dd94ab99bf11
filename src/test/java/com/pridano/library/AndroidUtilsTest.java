/*
 * Calls AndroidUtils' static helpers while main from UnityTest runs, and checks their effects
 * through Robolectric shadows: vibration, toasts, clipboard, store link, package and device facts,
 * in-app review and the GDPR consent flow. No Context is passed, so the helpers reach the app
 * themselves. Toast calls are made from a thread without a looper, and UserMessagingPlatform's
 * answers are scripted per test.
 */
package com.pridano.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.Toast;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.pridano.gyws.android.UnityTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The device helpers as the game calls them, with MainActivity running. */
public class AndroidUtilsTest extends UnityTest {
    @Test
    public void deviceActions() throws InterruptedException {
        AndroidUtils.Vibrate(300);
        assertEquals(300, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // The toast helpers run off the main thread; the toast shows only after the main looper is
        // idled.
        onPlayerThread(() -> AndroidUtils.ToastLong("long text"));
        assertEquals("long text", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        onPlayerThread(() -> AndroidUtils.ToastShort("short text"));
        assertEquals("short text", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

        AndroidUtils.CopyContentToClipboard("invite-code-5");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-code-5", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        AndroidUtils.JumpToAppStore();
        assertEquals("market://details?id=com.pridano.gyws.android", shadowOf(main).getNextStartedActivity().getDataString());
        // checkActivities(true) makes startActivity fail when no activity resolves the intent;
        // JumpToAppStore is then expected to start nothing rather than crash.
        shadowOf(main.getApplication()).checkActivities(true);
        AndroidUtils.JumpToAppStore();
        // No store app is present, so the second call must not start an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Unity calls the helpers from its player thread, which has no looper. */
    private static void onPlayerThread(Runnable call) throws InterruptedException {
        Thread player = new Thread(call);
        // join waits for the call to finish, so whatever it posted is queued before idle runs.
        player.start();
        player.join();
        // Idling the main looper runs what the helper posted to it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appAndDeviceFacts() throws Exception {
        assertEquals("1.0.0", AndroidUtils.GetPackageVersion());
        // ANDROID_ID is written first so the helper has a known value to read.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        assertEquals("a1b2c3d4e5f60708", AndroidUtils.GetAndroidId());
        // channel is read from the application's meta-data; an absent key gives null, not an
        // exception.
        assertEquals("official", AndroidUtils.GetApplicationMetaData("channel"));
        assertNull(AndroidUtils.GetApplicationMetaData("no-such-key"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AndroidUtils.GetSignMD5("abc"));
    }

    @Test
    public void inAppReviewWithoutPlayStoreShowsNothing() {
        // With no Play Store present, the review flow only logs under PlayCore and starts no
        // activity.
        AndroidUtils.InAppReview();
        shadowOf(Looper.getMainLooper()).idle();
        String playCore = String.join("\n", logged("PlayCore"));
        assertTrue(playCore.contains("requestInAppReview (com.pridano.gyws.android)"));
        assertTrue(playCore.contains("Play Store app is either not installed or not the official version"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void gdprFormIsShownUntilConsentIsObtained() {
        // REQUIRED with a form available: the form loads, shows, and loads again, and consent ends
        // OBTAINED.
        UserMessagingPlatform.answerConsentRequest(ConsentInformation.ConsentStatus.REQUIRED, true);
        AndroidUtils.CheckGDPR();
        assertEquals(List.of("consent form loaded", "consent form shown", "consent form loaded"), logged("UMP"));
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, UserMessagingPlatform.getConsentInformation(main).getConsentStatus());
    }

    @Test
    public void gdprFormIsNotLoadedWhenNotRequiredOrWhenTheUpdateFails() {
        UserMessagingPlatform.answerConsentRequest(ConsentInformation.ConsentStatus.NOT_REQUIRED, false);
        AndroidUtils.CheckGDPR();
        // A null status stands for a failed update; neither this nor NOT_REQUIRED loads a form.
        UserMessagingPlatform.answerConsentRequest(null, true);
        AndroidUtils.CheckGDPR();
        assertTrue(logged("UMP").isEmpty());
    }
}
