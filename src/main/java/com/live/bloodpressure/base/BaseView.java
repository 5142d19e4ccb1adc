/*
 * Optional view-state callbacks. Each one defaults to a no-op, so implementers override only what
 * they use.
 */
package com.live.bloodpressure.base;

/**
 * 基础 View 层接口
 */
public interface BaseView {

    default void onReadyState() {
    }

    default void onDataLoaded() {
    }

    default void onRetry() {
    }

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showError() {
    }
}
