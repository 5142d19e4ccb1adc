/*
 * Static helpers around templates: a check for a non-empty template_Plugin field in a response,
 * lookup of stored template ids by rit, removal of the template directory together with version
 * state, and a touch that stamps a template's update time and persists it through a queued
 * UpdateTemplateTimeTask.
 */
package template;

import android.database.Cursor;
import android.text.TextUtils;

import core.SdkHolder;
import model.TemplateInfo;
import model.VersionInfo;
import thread.TaskExecutor;
import util.FileUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public final class TemplateUtils {

    /**
     * Shared with UpdateTemplateTimeTask, which holds it while writing a template to the cache.
     */
    public static Object lock = new Object();

    public static boolean hasTemplatePlugin(JSONObject response){
        if (response == null)
            return false;
        // opt returns null for a missing key, and a value whose text is empty also counts as
        // absent.
        Object tmpStr = response.opt("template_Plugin");
        if (tmpStr == null || TextUtils.isEmpty(tmpStr.toString()))
            return false;
        return true;
    }

    public static Set<String> getTemplateIds(String rit) {
        Set<String> ids = null;
        // Returns null rather than an empty set for an empty rit, no database or a null cursor;
        // otherwise returns the ids of all rows with that rit.
        if (!TextUtils.isEmpty(rit) && SdkHolder.getInstance().database != null) {
            Set<String> found = new HashSet<>();
            Cursor cursor = SdkHolder.getInstance().database.query("template_diff_new", (String[]) null, "rit=?", new String[]{rit}, (String) null, (String) null, (String) null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        found.add(cursor.getString(cursor.getColumnIndex("id")));
                    }
                } finally {
                    cursor.close();
                }
                ids = found;
            }
        }
        return ids;
    }

    public static void deleteTempDir() {
        try {
            TemplateVersions.reset();
            File file = TemplateManager.getTemplateDir();
            if (file != null && file.exists()) {
                // The parent of the template directory is deleted when one exists, so its other
                // contents go too.
                if (file.getParentFile() != null) {
                    FileUtil.delete(file.getParentFile());
                } else {
                    FileUtil.delete(file);
                }
            }
        } catch (Throwable ignore) {
        }
    }

    public static TemplateInfo touchTemplate(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        TemplateInfo template = TemplateStore.getInstance().getTemplate(id);
        if (template != null) {
            // The returned object carries the new time at once, while the database and
            // memory-cache write is queued.
            template.updateTime = System.currentTimeMillis();
            TaskExecutor.execute(new UpdateTemplateTimeTask(template), 10);
        }

        return template;
    }

    public static VersionInfo getCurrentVersion() {
        return TemplateVersions.getVersion();
    }

    public static boolean isEnabled() {
        return TemplateManager.getInstance().enabled;
    }

}
