package com.live.bloodpressure.base;

/**
 * 基础 View 层接口
 */
public interface BaseView {
}
