package com.taptap.sdk.login;

import android.app.Activity;
import android.util.Log;

import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import java.util.Arrays;

/**
 * Stand-in for the TapTap SDK's login (the SDK and the TapTap service are not here). The service's
 * answer to the next login is given by a run with answerNextLogin; with none given the login
 * fails.
 */
public class TapTapLogin {
    private static TapTapAccount currentAccount;
    private static TapTapAccount nextAccount;
    private static boolean nextCancelled;

    /** The TapTap service's answer to the next login: an account, or a cancel by the user. */
    public static void answerNextLogin(TapTapAccount account, boolean cancelled) {
        nextAccount = account;
        nextCancelled = cancelled;
    }

    public static TapTapAccount getCurrentTapAccount() {
        return currentAccount;
    }

    /**
     * The callback runs before this returns and the scopes are only logged, unlike TapTap's SDK,
     * which opens its login UI.
     */
    public static void loginWithScopes(Activity activity, String[] scopes, TapTapCallback<TapTapAccount> callback) {
        Log.i("TapTap", "loginWithScopes " + Arrays.toString(scopes));
        TapTapAccount account = nextAccount;
        boolean cancelled = nextCancelled;
        answerNextLogin(null, false);
        if (account != null) {
            currentAccount = account;
            callback.onSuccess(account);
        } else if (cancelled) {
            callback.onCancel();
        } else {
            callback.onFail(new TapTapException("no answer from the TapTap service"));
        }
    }

    public static void logout() {
        currentAccount = null;
    }
}
