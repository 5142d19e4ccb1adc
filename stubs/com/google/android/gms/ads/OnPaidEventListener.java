// Stand-in for the Google Mobile Ads SDK (not served here): paid events.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
