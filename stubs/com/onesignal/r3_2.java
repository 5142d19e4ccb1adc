// Stand-in for OneSignal's notification database interface (obfuscated name); nothing is sent anywhere.
package com.onesignal;

public interface r3_2 {
}
