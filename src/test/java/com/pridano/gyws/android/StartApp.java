/*
 * Launches the activity the manifest marks as launcher and prints what the user would see: the
 * dialog's title, text, links and buttons, or, when no dialog shows, the activity it opened. The
 * accepted system property stores the privacy flag first, so the second path can be seen.
 */
package com.pridano.gyws.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does (the manifest's launcher activity) and prints what the screen
 * shows. Not part of the test suite: run it with mvn test -Dtest=StartApp [-Daccepted=true].
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean reads a JVM system property, false when absent; commit writes at
        // once, so the flag is there before launch.
        if (Boolean.getBoolean("accepted")) {
            app.getSharedPreferences("PlayerPrefs", 0).edit().putBoolean("PrivacyAcceptedKey", true).commit();
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        System.out.println("launcher activity: " + launcher.activityInfo.name);
        // Loading by name means whatever the manifest declares is run; asSubclass throws
        // ClassCastException if it isn't an Activity.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // No dialog, or a hidden one, means the gate was passed; the else branch then expects a
        // started activity and throws NullPointerException if there is none.
        if (dialog != null && dialog.isShowing()) {
            String html = ((ShadowWebView) shadowOf((WebView) shadowOf(dialog).getView())).getLastLoadDataWithBaseURL().data;
            System.out.println("dialog title: " + shadowOf(dialog).getTitle());
            // Flag 0 is FROM_HTML_MODE_LEGACY; the result keeps each link as a URLSpan, so every
            // link prints with its anchor text and target.
            Spanned text = Html.fromHtml(html, 0);
            System.out.println("dialog text: " + text.toString().trim());
            for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
                System.out.println("link: " + text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)) + " " + link.getURL());
            }
            System.out.println("buttons: " + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText()
                    + " / " + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        } else {
            System.out.println("opened: " + shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
