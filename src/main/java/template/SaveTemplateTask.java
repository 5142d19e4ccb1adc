/*
 * Task that stores one template in TemplateStore under a lock on the store, saving it in full when
 * both url and md5 are given and as incomplete otherwise, then calls checkVersion(true) when
 * needed.
 */
package template;

import android.text.TextUtils;

import thread.Task;

public final class SaveTemplateTask extends Task {
    public final TemplateStore store;
    public final String id;
    public final String rit;
    public final String md5;
    public final String url;
    public final String data;
    public final String type;

    public SaveTemplateTask(TemplateStore store, String id, String rit, String md5, String url, String data, String type) {
        super("saveTemplate");
        this.store = store;
        this.id = id;
        this.rit = rit;
        this.md5 = md5;
        this.url = url;
        this.data = data;
        this.type = type;
    }

    @Override
    public void run() {
        synchronized (store) {
            // For a template that is already stored, a missing url or md5 returns early, so the
            // existing entry is kept and no version check runs; a new template without them is
            // saved as incomplete.
            if (store.getTemplate(id) != null) {
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(md5)) {
                    return;
                }
                store.save(type, id, md5, rit, url, data);
            } else if (TextUtils.isEmpty(url)) {
                store.saveIncomplete(rit, type, id);
            } else if (TextUtils.isEmpty(md5)) {
                store.saveIncomplete(rit, type, id);
            } else {
                store.save(type, id, md5, rit, url, data);
            }
            // A version check runs when templates are disabled or when the incoming data needs an
            // update.
            boolean needsUpdate = TemplateVersions.needsUpdate(data);
            if (!TemplateUtils.isEnabled() || needsUpdate) {
                TemplateManager.getInstance().checkVersion(true);
            }
        }
    }
}
