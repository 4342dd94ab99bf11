package com.taptap.sdk.login;

/** Stand-in for a TapTap account, as the TapTap service gives it. */
public class TapTapAccount {
    private final String unionId;

    public TapTapAccount(String unionId) {
        this.unionId = unionId;
    }

    public String getUnionId() {
        return unionId;
    }
}
