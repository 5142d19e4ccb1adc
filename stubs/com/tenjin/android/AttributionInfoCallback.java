// Stand-in for the Tenjin attribution SDK (not served here): the attribution answer.
package com.tenjin.android;

import java.util.Map;

public interface AttributionInfoCallback {
    void onSuccess(Map<String, String> data);
}
