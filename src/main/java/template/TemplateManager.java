/*
 * Coordinates template data. load raises the loading flag and hands version reading to a
 * background task, reload copies every row of template_diff_new into TemplateCache, and
 * checkVersion writes the current version into the template directory. The directory and context
 * come from BloodApplication.instance, which must be set first, and read turns one cursor row into
 * a TemplateInfo for this package.
 */
package template;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.live.bloodpressure.BloodApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.Logger;
import core.SdkHolder;
import model.TemplateInfo;
import model.VersionInfo;
import thread.TaskExecutor;

/**
 * One per process: the template folder, its version file and the loading state.
 */
public final class TemplateManager {

    private static final TemplateManager INSTANCE = new TemplateManager();
    /**
     * Atomic so other threads see changes at once; load sets it before submitting its task, so it
     * already reads true when load returns.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public boolean enabled = true;
    /**
     * Bound to the main looper, so work posted through getHandler runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TemplateManager getInstance() {
        return INSTANCE;
    }

    /**
     * files/template/pkg, made when absent.
     */
    public static File getTemplateDir() {
        File dir = new File(new File(BloodApplication.instance.getFilesDir(), "template"), "pkg");
        // The result of mkdirs is ignored, so the path comes back even if it could not be created;
        // once the directory exists, further calls change nothing.
        dir.mkdirs();
        return dir;
    }

    public Context getContext() {
        return BloodApplication.instance.getApplicationContext();
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Reads the version file and the stored templates in the background.
     */
    public void load() {
        loading.set(true);
        TaskExecutor.execute(new ReadVersionTask(this), 10);
    }

    public void refresh() {
        reload();
    }

    /**
     * Loads every stored template into the memory cache.
     */
    public void reload() {
        TemplateCache cache = TemplateCache.getInstance();
        // Runs on the calling thread and reads all columns; ids already cached stay even after
        // their rows are gone from the table.
        try (Cursor cursor = SdkHolder.getInstance().database.query("template_diff_new", null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                TemplateInfo template = read(cursor);
                synchronized (cache.lock) {
                    cache.memoryCache.put(template.id, template);
                }
                cache.cachedIds.add(template.id);
            }
        }
    }

    /**
     * Writes the current version to temp_pkg_info.json when forced or when the file is missing.
     */
    public void checkVersion(boolean force) {
        File file = new File(getTemplateDir(), "temp_pkg_info.json");
        VersionInfo version = TemplateVersions.getVersion();
        // Skips when the file exists and force is false, or when no version is known; otherwise
        // the file is overwritten.
        if ((!force && file.exists()) || version == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(version.toJson().toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | org.json.JSONException e) {
            // Errors are logged and not thrown, so callers cannot tell that the file was not
            // written.
            Logger.error("Version", "version write error", e);
        }
    }

    static TemplateInfo read(Cursor cursor) {
        TemplateInfo template = new TemplateInfo();
        // getColumnIndexOrThrow makes a cursor that lacks any of these columns throw
        // IllegalArgumentException; type is never set here.
        template.id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
        template.rit = cursor.getString(cursor.getColumnIndexOrThrow("rit"));
        template.md5 = cursor.getString(cursor.getColumnIndexOrThrow("md5"));
        template.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        template.data = cursor.getString(cursor.getColumnIndexOrThrow("data"));
        template.version = cursor.getString(cursor.getColumnIndexOrThrow("version"));
        template.updateTime = cursor.getLong(cursor.getColumnIndexOrThrow("update_time"));
        return template;
    }
}
