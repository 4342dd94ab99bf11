package com.tencent.tauth;

/** Stand-in for the QQ open SDK's listener of a QQ screen's answer. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();

    void onWarning(int code);
}
