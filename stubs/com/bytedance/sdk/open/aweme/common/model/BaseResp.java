package com.bytedance.sdk.open.aweme.common.model;

/** Stand-in for the Douyin open SDK's response base: error code 0 is success. */
public class BaseResp {
    private final int type;
    public int errorCode;

    public BaseResp(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
