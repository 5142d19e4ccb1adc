// Stand-in for the vendor XS SDK (not served here): the start-up hook; there is nothing to start.
package com.lt.sdk;

public class XStoneApplication {
    public static void onStartup() {
    }
}
