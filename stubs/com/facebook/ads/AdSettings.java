// Stand-in for Facebook Audience Network's AdSettings (not served here): keeps the data processing options.
package com.facebook.ads;

public class AdSettings {
    static String[] dataProcessingOptions;
    static int country;
    static int state;

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        AdSettings.dataProcessingOptions = options;
        AdSettings.country = country;
        AdSettings.state = state;
    }
}
