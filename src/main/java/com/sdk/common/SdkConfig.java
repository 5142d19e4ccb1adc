/*
 * Immutable holder handed to SdkManager.init; SdkManager.isProduct reads the flag through it, and
 * a null callback is simply stored and returned as given.
 */
package com.sdk.common;

import com.sdk.common.callback.MaxInitCallback;

/**
 * SDK 配置：是否正式环境，以及 MAX 初始化完成的回调（可为空）
 */
public class SdkConfig {

    private final boolean product;
    private final MaxInitCallback maxCallback;

    public SdkConfig(boolean product, MaxInitCallback maxCallback) {
        this.product = product;
        this.maxCallback = maxCallback;
    }

    public boolean isProduct() {
        return product;
    }

    public MaxInitCallback getMaxCallback() {
        return maxCallback;
    }
}
