package template;

import android.text.TextUtils;

import org.json.JSONObject;

import model.VersionInfo;

/**
 * The template package version in use.
 */
public final class TemplateVersions {

    public static VersionInfo currentVersion;

    /**
     * True when data is JSON naming a version other than the current one, which then becomes
     * current.
     */
    public static boolean needsUpdate(String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            VersionInfo info = VersionInfo.fromJson(new JSONObject(data));
            if (info == null || (currentVersion != null && info.version.equals(currentVersion.version))) {
                return false;
            }
            currentVersion = info;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void reset() {
        currentVersion = null;
    }

    public static VersionInfo getVersion() {
        return currentVersion;
    }
}
