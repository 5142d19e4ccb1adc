/*
 * Fetches a typed config from the server and caches it across runs, keyed by the response type
 * that the subclass gives as its generic argument. checkConfigUpdate posts only when isExpired is
 * true. A success replaces config, stores the raw JSON and calls onUpdateConfigSuccess; a network
 * or parse failure retries through onUpdateConfigFail; a server error code ends at
 * onUpdateConfigFailOver. Subclasses that return true from isUpdateBlocked can park threads in
 * waitForUpdate until a success wakes them.
 */
package com.lt.xs.service;

import android.text.TextUtils;

import com.lt.sdk.bean.BaseRespBean;
import com.lt.sdk.utils.HttpRequestHelper;
import com.lt.sdk.utils.UnityNative;
import com.lt.xs.database.DataCenter;
import com.lt.xs.utils.XSSDKDebug;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

import util.JsonUtils;


public class BaseService<T extends BaseRespBean> {


    /**
     * These errno values go to onPostRequestFail: 1 for a failed HTTP call, 2 for a reply that
     * cannot be parsed or handled.
     */
    public static final int REQUEST_ERROR_NETWORK = 1;
    public static final int REQUEST_ERROR_DATAERROR = 2;
    public T config;
    private Type serviceGenericType;
    /**
     * Each failure decrements this before testing it. Starting from 3, the first and second
     * failures retry and the third goes to fail-over, so there are three attempts in all; nothing
     * here resets it.
     */
    private int retryCount = 3;
    private final Object lock = new Object();
    /** Set under lock by a success, so a wait that starts after it returns at once. */
    private boolean updated;

    public BaseService() {
        try {
            serviceGenericType = getServiceGenericType();
            // Services with the same response type share one stored entry. An empty entry leaves
            // config null, which the default isExpired reads as needing a request.
            String json = DataCenter.getString(serviceGenericType.toString(), null);
            if (!TextUtils.isEmpty(json)) {
                config = (T) JsonUtils.fromJson(json, serviceGenericType);
            }
        } catch (Exception e) {
            XSSDKDebug.onError("ERROR_" + getClass().getSimpleName() + "_init", e);
        }
    }

    public void checkConfigUpdate() {
        if (!isExpired()) {
            return;
        }

        // The anonymous handler's type argument is T, so postRequest parses the reply as the
        // service's own type.
        postRequest(getRequestAction(), getRequestParams(), new RequestHandler<T>() {
            @Override
            public void onPostRequestSuccess(String action, T result, String originJson) {
                config = result;
                DataCenter.putString(serviceGenericType.toString(), originJson);
                onUpdateConfigSuccess();
            }

            @Override
            public void onPostRequestFail(String action, int errno, String msg) {
                onUpdateConfigFail();
            }

            @Override
            public void onPostRequestServerError(String action, String errcode, String errmsg) {
                onUpdateConfigFailOver();
            }
        });
    }

    public JSONObject getRequestBaseData() {
        JSONObject data = new JSONObject();
        // If one put throws, the later keys are left out.
        try {
            data.put("phoneId", UnityNative.getTdid());
            data.put("flag", UnityNative.GetRandomId());
            data.put("ab", UnityNative.GetUAParam());
        } catch (Exception ignore) {

        }
        return data;
    }

    public String getRequestAction() {
        // Subclasses must override this, or checkConfigUpdate throws before any request is made.
        throw new RuntimeException();
    }

    public boolean isExpired() {
        return config == null;
    }

    public Map<String, Object> getRequestParams() {
        return null;
    }

    public Type getServiceGenericType() {
        if (serviceGenericType == null) {
            // This works only when the class directly extends BaseService with a concrete type
            // argument; otherwise the cast throws and the constructor just logs it.
            serviceGenericType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return serviceGenericType;
    }

    public void onUpdateConfigSuccess() {
        // This pairs with waitForUpdate and wakes every waiting thread.
        if (isUpdateBlocked()) {
            synchronized (lock) {
                updated = true;
                lock.notifyAll();
            }
        }
    }

    /**
     * False by default, which makes both waitForUpdate and the wake-up in onUpdateConfigSuccess do
     * nothing.
     */
    public boolean isUpdateBlocked() {
        return false;
    }

    public void onUpdateConfigFailOver() {

    }

    public void onUpdateConfigFail() {
        if (--retryCount > 0) {
            checkConfigUpdate();
        } else {
            onUpdateConfigFailOver();
        }
    }

    public <TK extends BaseRespBean> void postRequest(final String action, Map<String, Object> params, final RequestHandler<TK> requestHandler) {
        JSONObject data = getRequestBaseData();
        // Params overwrite base keys of the same name. A failing put skips the remaining entries
        // and logs an event, but the request still goes out.
        if (params != null && !params.isEmpty()) {
            try {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    data.put(entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {
                UnityNative.OnEvent("ERROR_POSTREQUEST_PARAMS_" + action);
            }
        }

        HttpRequestHelper.post(action, data.toString(), new HttpRequestHelper.RequestCallback() {
            @Override
            public void onRequestOk(String result) {
                try {
                    // The handler's class must itself implement RequestHandler with a type
                    // argument as its first interface; otherwise this lookup throws and the reply
                    // is reported as a data error.
                    Type responseType = ((ParameterizedType)
                            requestHandler.getClass().getGenericInterfaces()[0])
                            .getActualTypeArguments()[0];
                    // an unresolved type variable falls back to the service's own config type
                    responseType = "T".equals(responseType.toString()) ? serviceGenericType : responseType;
                    BaseRespBean respBean = (BaseRespBean) JsonUtils.fromJson(result, responseType);
                    if (respBean != null) {
                        // The config check action counts as a success whatever its code, so it
                        // never reaches onPostRequestServerError.
                        if ("0".equals(respBean.code) || Constant.ACTION_CHECKCONFIG.equals(action)) {
                            requestHandler.onPostRequestSuccess(action, (TK) respBean, result);
                        } else {
                            requestHandler.onPostRequestServerError(action, respBean.code, respBean.msg);
                        }
                    } else {
                        requestHandler.onPostRequestFail(action, REQUEST_ERROR_DATAERROR, "数据处理异常");
                    }
                } catch (Exception e) {
                    // A success or error callback that throws also ends up here, and the handler
                    // is then told of a data-error failure as well.
                    try {
                        requestHandler.onPostRequestFail(action, REQUEST_ERROR_DATAERROR, "数据处理异常");
                        UnityNative.OnEvent("ERROR_POSTREQUEST_DATA_" + action);
                    } catch (Exception ignore) {

                    }
                }
            }

            @Override
            public void onRequestError() {
                try {
                    requestHandler.onPostRequestFail(action, REQUEST_ERROR_NETWORK, "请检查您的网络链接");
                } catch (Exception ignore) {

                }
            }
        });
    }

    /**
     * Writes the current config under the key the constructor reads; with no config nothing is
     * written.
     */
    public void restoreConfig() {
        if (config != null) {
            DataCenter.putString(serviceGenericType.toString(), JsonUtils.toJson(config));
        }
    }

    /**
     * This blocks the caller until a success has updated the config, or returns at once if one
     * already has. An interrupt just returns.
     */
    public void waitForUpdate() {
        if (isUpdateBlocked()) {
            try {
                synchronized (lock) {
                    while (!updated) {
                        lock.wait();
                    }
                }
            } catch (Exception ignore) {
            }
        }
    }

    public interface RequestHandler<TK> {
        void onPostRequestSuccess(String action, TK result, String originJson);

        void onPostRequestFail(String action, int errno, String msg);

        void onPostRequestServerError(String action, String errcode, String errmsg);
    }
}
