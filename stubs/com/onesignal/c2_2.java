// Stand-in for OneSignal's notification job (obfuscated name): the context, payload and flags of one notification.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class c2_2 {
    public Context b;
    public JSONObject c;
    public boolean d;
    public Long f;

    public c2_2(Context context) {
        this.b = context;
    }
}
