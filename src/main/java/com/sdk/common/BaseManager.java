/*
 * Lifecycle base that each SDK manager fills with its own init, resume and pause steps.
 */
package com.sdk.common;

/**
 * 各 SDK 管理类的基类
 */
public abstract class BaseManager {

    public abstract void init();

    public abstract void onResume();

    public abstract void onPause();
}
