/*
 * Receives the init config once an update finishes, or null when it fails.
 */
package com.lt.xs.service;

import com.lt.sdk.bean.InitConfig;

public interface InitConfigCallback {

    void onInitConfigResult(InitConfig initConfig);

}
