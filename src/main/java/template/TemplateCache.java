/*
 * Process-wide cache that writes each TemplateInfo to the template_diff_new table and mirrors it
 * in a 2000-entry LRU memory cache keyed by id. putTemplate upserts by first querying for the id
 * and then updating or inserting; deleteTemplates removes ids from both memory and the table. Both
 * methods return without acting when SdkHolder has no database.
 */
package template;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import core.SdkHolder;
import model.TemplateInfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class TemplateCache {
    /**
     * Guards writes and removals on memoryCache; cachedIds relies on its own synchronized set.
     */
    public Object lock = new Object();
    public MemoryCache memoryCache = new MemoryCache();
    /**
     * Ids written through putTemplate; deleteTemplates never removes entries from this set.
     */
    public Set<String> cachedIds = Collections.synchronizedSet(new HashSet());
    public static volatile TemplateCache instance;

    public static TemplateCache getInstance() {
        if (instance == null) {
            synchronized (TemplateCache.class) {
                if (instance == null) {
                    instance = new TemplateCache();
                }
            }
        }

        return instance;
    }

    public void putTemplate(TemplateInfo template) {
        if (template != null && SdkHolder.getInstance().database != null) {
            if (TextUtils.isEmpty(template.id)) {
                return;
            }

            Cursor cursor = SdkHolder.getInstance().database.query("template_diff_new", (String[])null, "id=?", new String[]{template.id}, (String)null, (String)null, (String)null);
            // Any matching row means the id already exists, so the write below becomes an update
            // instead of an insert.
            boolean hasDb = cursor != null && cursor.getCount() > 0;
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignore) {
                }
            }

            ContentValues cv = new ContentValues();
            cv.put("rit", template.rit);
            cv.put("id", template.id);
            cv.put("md5", template.md5);
            cv.put("url", template.url);
            cv.put("data", template.data);
            cv.put("version", template.version);
            cv.put("update_time", template.updateTime);
            if (hasDb) {
                SdkHolder.getInstance().database.update("template_diff_new", cv, "id=?", new String[]{template.id});
            } else {
                SdkHolder.getInstance().database.insert("template_diff_new", cv);
            }
            synchronized(lock) {
                memoryCache.put(template.id, template);
            }
            cachedIds.add(template.id);
        }
    }

    public void deleteTemplates(Set<String> ids) {
        // ids must not be null; an empty set returns before the array copy.
        if (ids.isEmpty() || SdkHolder.getInstance().database == null) {
            return;
        }
        String[] arr = new String[ids.size()];
        arr = ids.toArray(arr);
        if (arr.length > 0) {
            for(int i = 0; i < arr.length; ++i) {
                String id = arr[i];
                if (!TextUtils.isEmpty(id)) {
                    // Memory removal is skipped for an empty id or an empty cache, but the table
                    // delete below still runs for every entry.
                    if (memoryCache != null && memoryCache.size() > 0) {
                        synchronized(lock) {
                            memoryCache.remove(id);
                        }
                    }
                }
                SdkHolder.getInstance().database.delete("template_diff_new", "id=?", new String[]{arr[i]});
            }
        }
    }
}
