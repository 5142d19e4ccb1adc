// Stand-in for OneSignal's notification database interface; nothing is sent anywhere.
package com.onesignal;

public interface OneSignalDb {
}
