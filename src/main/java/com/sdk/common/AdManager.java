package com.sdk.common;

/**
 * 广告管理类的标记接口
 */
public interface AdManager {
}
