/*
 * Wraps the template package version string and converts it to and from a JSON object with one
 * version key.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板包版本
 */
public class VersionInfo {

    public String version;

    /**
     * @return null when the JSON names no version
     */
    public static VersionInfo fromJson(JSONObject json) {
        // A missing key and an empty value both return null.
        String version = json.optString("version", "");
        if (version.isEmpty()) {
            return null;
        }
        VersionInfo info = new VersionInfo();
        info.version = version;
        return info;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("version", version);
    }
}
