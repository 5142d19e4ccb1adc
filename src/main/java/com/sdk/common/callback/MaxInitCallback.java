/*
 * No-argument callback, passed in through SdkConfig and possibly null.
 */
package com.sdk.common.callback;

public interface MaxInitCallback {
    void onInited();
}
