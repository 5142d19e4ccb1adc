/*
 * Adapts Tenjin's attribution-info callback to TenjinAttributionCallback, passing on the ad
 * network and the advertising id.
 */
package com.sdk.tenjin;

import com.sdk.common.callback.TenjinAttributionCallback;
import com.tenjin.android.AttributionInfoCallback;

import java.util.Map;

public final class AttributionAdapter implements AttributionInfoCallback {
    public final TenjinAttributionCallback callback;

    public AttributionAdapter(TenjinAttributionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Map<String, String> map) {
        if (map == null) {
            return;
        }

        // A missing key and a null value both become empty strings, so onAttributionChanged never
        // receives null; a null map skips the call entirely.
        String afStatus = map.containsKey("advertising_id")? map.get("advertising_id") : "";
        String network = map.containsKey("ad_network") ? map.get("ad_network") : "";
        if (network == null){
            network = "";
        }
        if (afStatus == null){
            afStatus = "";
        }
        this.callback.onAttributionChanged(network, afStatus);
    }
}
