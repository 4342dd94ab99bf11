package com.bytedance.ads.convert.config;

/** Stand-in for ByteDance's conversion SDK config. */
public class BDConvertConfig {
}
