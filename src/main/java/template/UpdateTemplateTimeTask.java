/*
 * Task that writes a template back through TemplateCache.putTemplate while holding
 * TemplateUtils.lock, used to persist a new update time.
 */
package template;

import model.TemplateInfo;
import thread.Task;

public final class UpdateTemplateTimeTask extends Task {
    public final TemplateInfo template;

    public UpdateTemplateTimeTask(TemplateInfo template) {
        super("updateTmplTime");
        this.template = template;
    }

    @Override
    public void run() {
        synchronized(TemplateUtils.lock) {
            TemplateCache.getInstance().putTemplate(template);
        }
    }
}
