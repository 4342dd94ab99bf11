/*
 * Gates entry to the game behind a privacy consent dialog. On create it reads a stored flag. If
 * consent was already given it launches MainActivity at once; otherwise it shows a dialog that
 * cannot be dismissed, with the policy text in a WebView. Accepting stores the flag and enters the
 * game. Refusing finishes the activity without saving anything, so the dialog returns on the next
 * launch. Activity results are forwarded to the TencentSDK wrapper, as in MainActivity.
 */
package com.pridano.gyws.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;

public class PrivacyActivity extends Activity implements DialogInterface.OnClickListener {

    /**
     * HTML rendered by the WebView, with anchors to the policy pages the player is asked to
     * accept.
     */
    final String privacyContext = "    亲爱的用户，感谢您体验本游戏。为了给您提供更优质的游戏体验，我们将会使用您的个人信息，并按照法律法规要求，采取严格的安全保护措施，保护您的个人隐私。在使用游戏前，请务必仔细阅读、充分理解" +
            "<a href=\"https://ws.gamestudio.example/game/userAgreement.html\">《用户政策》</a>" +
            "、<a href=\"https://ws.gamestudio.example/game/privacyPolicy.html\">《隐私协议》</a>" +
            "、<a href=\"https://ws.gamestudio.example/game/permission_list.html\">《系统权限清单》</a>" +
            "、<a href=\"https://ws.gamestudio.example/game/sdk_list.html\">《第三方SDK接入清单》</a>" +
            "、<a href=\"https://ws.gamestudio.example/game/user_info.html\">《个人信息收集清单》</a>" +
            "，特别是其中加粗条款。当您点击同意并进入时，即表示您已理解并同意该条款内容，该条款将对您产生法律约束力。如果您不同意，将无法进入游戏。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(GetPrivacyAccept()){
            EnterUnityActivity();
        }else{
            ShowPrivacyDialog();
        }
    }

    private void ShowPrivacyDialog() {
        WebView web = new WebView(this);
        // Loads the string as UTF-8 HTML with no base URL, so the markup and its links render
        // inside the dialog.
        web.loadDataWithBaseURL(null, privacyContext ,"text/html", "utf-8", null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Non-cancelable, so back or an outside tap cannot dismiss it; the player must press one
        // of the two buttons.
        builder.setCancelable(false);
        builder.setView(web);
        builder.setTitle("提示");
        builder.setNegativeButton("拒绝",this);
        builder.setPositiveButton("同意",this);
        builder.create().show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which)
        {
            case DialogInterface.BUTTON_POSITIVE:
                // The flag is stored before leaving, so the next launch skips the dialog.
                SetPrivacyAccept(true);
                EnterUnityActivity();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Nothing is stored, so the dialog appears again on the next launch.
                finish();
                break;
            default:
                break;//默认始终不执行
        }
    }

    private void EnterUnityActivity(){
        Intent intent = new Intent();
        // The target is named by a string, so renaming MainActivity without updating this breaks
        // the launch at run time, not at build time.
        intent.setClassName(this,"com.pridano.gyws.android.MainActivity");
        startActivity(intent);
        // The gate closes, so back in the game leaves the app instead of showing an empty screen.
        finish();
    }

    private void SetPrivacyAccept(boolean flag){
        // Must use the same file name and key as GetPrivacyAccept, or a stored consent would never
        // be read back.
        SharedPreferences settings = getSharedPreferences("PlayerPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor =settings.edit();
        editor.putBoolean("PrivacyAcceptedKey", flag);
        // apply() writes to disk in the background and returns at once, but later reads in this
        // process already see the new value.
        editor.apply();
    }

    private boolean GetPrivacyAccept(){
        SharedPreferences settings = getSharedPreferences("PlayerPrefs", MODE_PRIVATE);
        // Defaults to false, so a fresh install or cleared app data shows the dialog.
        return settings.getBoolean("PrivacyAcceptedKey", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        TencentSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
