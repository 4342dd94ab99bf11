package com.tencent.connect.common;

/** Stand-in for the QQ open SDK's constants (the SDK is not served here). */
public class Constants {
    public static final int REQUEST_LOGIN = 1101;
}
