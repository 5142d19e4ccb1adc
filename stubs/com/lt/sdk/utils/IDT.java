// Stand-in for the vendor XS SDK (not served here): the channel attribution is the stored adj_network.
package com.lt.sdk.utils;

import com.lt.xs.database.DataCenter;

public class IDT {
    public static String getChannelAttr() {
        return DataCenter.getString("adj_network", "");
    }
}
