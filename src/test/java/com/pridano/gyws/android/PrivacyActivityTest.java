/*
 * Checks the first-launch privacy dialog. launch resolves the launcher activity from the manifest,
 * asserts it is PrivacyActivity and builds it with the MAIN intent, as Android would. Acceptance
 * lives in the PlayerPrefs preferences under PrivacyAcceptedKey: agreeing stores it and opens
 * MainActivity, a later launch goes straight to MainActivity, and refusing closes the screen with
 * nothing stored.
 */
package com.pridano.gyws.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/** The privacy gate, started as Android starts the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static ActivityController<PrivacyActivity> launch(Context app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first match; the assertion below fails if the manifest marks another
        // activity as launcher.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        assertEquals(PrivacyActivity.class.getName(), launcher.activityInfo.name);
        return Robolectric.buildActivity(PrivacyActivity.class, main).setup();
    }

    private boolean accepted() {
        // Mode 0 is MODE_PRIVATE; a missing key reads false, so a fresh install counts as not
        // accepted.
        return app.getSharedPreferences("PlayerPrefs", 0).getBoolean("PrivacyAcceptedKey", false);
    }

    @Test
    public void agreeStoresAcceptanceAndOpensMainActivity() {
        PrivacyActivity activity = launch(app).get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("拒绝", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The dialog's view is a WebView, so its text is checked through the HTML last loaded into
        // it.
        ShadowWebView.LoadDataWithBaseURL page = ((ShadowWebView) shadowOf((WebView) shadowOf(dialog).getView())).getLastLoadDataWithBaseURL();
        assertEquals("utf-8", page.encoding);
        // Splitting on the link prefix yields one more piece than there are links, so 5 means five
        // links.
        assertEquals(5, page.data.split("<a href=").length - 1);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the click posted before the results are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(accepted());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The stored flag is now set, so this launch is expected to open MainActivity without a
        // dialog.
        PrivacyActivity again = launch(app).get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refuseFinishesAndStoresNothing() {
        PrivacyActivity activity = launch(app).get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(accepted());
        // Null means MainActivity was never started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
