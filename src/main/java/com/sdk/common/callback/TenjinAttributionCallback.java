/*
 * Receives the attribution and its reference as two strings when they change.
 */
package com.sdk.common.callback;

public interface TenjinAttributionCallback {
    void onAttributionChanged(String attribution, String reference);
}
