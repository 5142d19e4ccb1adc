// Stand-in for the Tenjin attribution SDK (not served here): every install is organic; its advertising id is made once per
// install and kept in the app's preferences. Nothing is sent anywhere; answers come on the main looper.
package com.tenjin.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TenjinSDK {
    private static TenjinSDK instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SharedPreferences preferences;
    private final String apiKey;
    private AppStoreType appStore;

    public enum AppStoreType {
        googleplay
    }

    private TenjinSDK(Context context, String apiKey) {
        this.preferences = context.getApplicationContext().getSharedPreferences("tenjin", Context.MODE_PRIVATE);
        this.apiKey = apiKey;
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null || !instance.apiKey.equals(apiKey)) {
            instance = new TenjinSDK(context, apiKey);
        }
        return instance;
    }

    public void setAppStore(AppStoreType appStore) {
        this.appStore = appStore;
    }

    public void connect() {
        if (!preferences.contains("advertising_id")) {
            preferences.edit().putString("advertising_id", UUID.randomUUID().toString()).apply();
        }
    }

    public void getAttributionInfo(final AttributionInfoCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> data = new HashMap<>();
                data.put("ad_network", "organic");
                data.put("advertising_id", preferences.getString("advertising_id", ""));
                callback.onSuccess(data);
            }
        });
    }
}
