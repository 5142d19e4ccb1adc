/*
 * Looks up templates by id and saves new ones. A lookup first checks the shared memory cache under
 * its lock, then queries the template table with the lock released, reads the row with
 * TemplateManager and caches the result. A save stamps the current package version and the save
 * time onto the record before handing it to the cache.
 */
package template;

import android.database.Cursor;

import core.SdkHolder;
import model.TemplateInfo;
import model.VersionInfo;

/**
 * Reads and saves templates through the memory cache and the template table.
 */
public final class TemplateStore {

    private static final TemplateStore INSTANCE = new TemplateStore();

    public static TemplateStore getInstance() {
        return INSTANCE;
    }

    public TemplateInfo getTemplate(String id) {
        TemplateCache cache = TemplateCache.getInstance();
        synchronized (cache.lock) {
            TemplateInfo cached = cache.memoryCache.get(id);
            if (cached != null) {
                return cached;
            }
        }
        // The lock is not held during the query. An id with no row returns null and caches
        // nothing, so the next lookup queries the table again.
        try (Cursor cursor = SdkHolder.getInstance().database.query("template_diff_new", null, "id=?", new String[]{id}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            TemplateInfo template = TemplateManager.read(cursor);
            synchronized (cache.lock) {
                cache.memoryCache.put(id, template);
            }
            return template;
        }
    }

    public void save(String type, String id, String md5, String rit, String url, String data) {
        TemplateInfo template = new TemplateInfo();
        template.type = type;
        template.id = id;
        template.md5 = md5;
        template.rit = rit;
        template.url = url;
        template.data = data;
        // With no package version loaded, the record is saved with a null version.
        VersionInfo version = TemplateVersions.getVersion();
        template.version = version == null ? null : version.version;
        template.updateTime = System.currentTimeMillis();
        TemplateCache.getInstance().putTemplate(template);
    }

    public void saveIncomplete(String rit, String type, String id) {
        // md5, url and data are all null, so the record has only its id, type and rit.
        save(type, id, null, rit, null, null);
    }
}
