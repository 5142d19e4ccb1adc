/*
 * LRU cache of TemplateInfo keyed by id that counts each entry as one, so it holds at most 2000
 * templates before evicting the least recently used.
 */
package template;

import android.util.LruCache;

import model.TemplateInfo;

public final class MemoryCache extends LruCache<String, TemplateInfo> {
    //同时模板允缓存的上限
    private final static int MAX_SIZE = 2000;
    public MemoryCache() {
        super(MAX_SIZE);
    }

    @Override
    public int sizeOf(String key, TemplateInfo value) {
        return 1;
    }
}
