/*
 * Each call to dv() or lx() reads the current value anew and applies the stored function to it
 * once; the function's result is discarded.
 */
package com.bytedance.sdk.openadsdk.z;

import java.util.function.Function;

/**
 * Forwards the lx tracker's events to the function given under operation 9, with the background
 * flag that lx keeps: false after a start, true once the last started activity stopped.
 */
class dv {
    /**
     * Kept raw so apply takes whatever lx() returns without a cast.
     */
    private final Function function;

    dv(Function function) {
        this.function = function;
    }

    @SuppressWarnings("unchecked")
    public void dv() {
        function.apply(((lx) zl.lx().dv()).lx());
    }

    public void lx() {
        dv();
    }
}
