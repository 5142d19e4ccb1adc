/*
 * Lazily created, synchronized singleton pairing the TemplateManager singleton with a template.db
 * helper. The helper is built from BloodApplication.instance at the first getInstance call, so
 * that field must be set by then.
 */
package core;

import com.live.bloodpressure.BloodApplication;

import template.TemplateManager;

/**
 * One per process: the template manager and the template database.
 */
public class SdkHolder {

    private static SdkHolder instance;
    public final TemplateManager templateManager = TemplateManager.getInstance();
    public final SdkDatabase database = new SdkDatabase(BloodApplication.instance);

    public static synchronized SdkHolder getInstance() {
        if (instance == null) {
            instance = new SdkHolder();
        }
        return instance;
    }
}
