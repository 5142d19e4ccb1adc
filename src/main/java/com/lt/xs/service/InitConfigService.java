/*
 * A lazily created singleton that fetches the init config and hands it to a callback. expired
 * starts true even when a cached config was loaded, so the first call always sends a request. A
 * success clears it, and later calls then get config at once, while fail-over delivers null. A
 * call made while a request is still pending replaces the stored callback and starts another
 * request.
 */
package com.lt.xs.service;

import com.lt.sdk.bean.InitConfig;

public class InitConfigService extends BaseService<InitConfig> {

    private boolean expired = true;
    private InitConfigCallback callback;

    private static InitConfigService initService;
    public static synchronized InitConfigService getInstance() {
        if (initService == null) {
            initService = new InitConfigService();
        }
        return initService;
    }

    public void checkConfigUpdate(InitConfigCallback callback) {
        if (!expired) {
            callback.onInitConfigResult(config);
        } else {
            this.callback = callback;
            super.checkConfigUpdate();
        }
    }

    @Override
    public void onUpdateConfigFailOver() {
        super.onUpdateConfigFailOver();
        if (callback != null) {
            callback.onInitConfigResult(null);
            callback = null;
        }
    }

    @Override
    public void onUpdateConfigSuccess() {
        super.onUpdateConfigSuccess();
        expired = false;
        if (callback != null) {
            callback.onInitConfigResult(config);
            callback = null;
        }
    }

    @Override
    public String getRequestAction() {
        return Constant.ACTION_CHECKCONFIG;
    }

    @Override
    public boolean isExpired() {
        return expired;
    }
}
