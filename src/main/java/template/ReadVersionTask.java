/*
 * Background task that loads the saved template version from temp_pkg_info.json in the template
 * directory into TemplateVersions.currentVersion. Afterwards, whether or not that read worked, it
 * clears the manager's loading flag, reloads, checks the version and, when a network is available,
 * posts a refresh.
 */
package template;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

import core.SdkHolder;
import app.util.Logger;
import model.VersionInfo;
import thread.Task;
import util.NetworkUtil;

public final class ReadVersionTask extends Task {
    public final TemplateManager manager;

    public ReadVersionTask(TemplateManager manager) {
        super("init");
        this.manager = manager;
    }

    @Override
    public void run() {
        InputStream is = null;
        try {
            File dir = TemplateManager.getTemplateDir();
            File file = new File(dir, "temp_pkg_info.json");
            long len = file.length();
            // file.length() is 0 for a missing file, so an absent or empty file is logged and
            // skipped; otherwise the whole file is read into one buffer sized from that length.
            if (len > 0 && file.exists() && file.isFile()) {
                byte[] filecontent = new byte[(int) len];
                is = new FileInputStream(file);
                is.read(filecontent);
                String fileJson = new String(filecontent, "utf-8");
                VersionInfo info = VersionInfo.fromJson(new JSONObject(fileJson));
                if (info != null) {
                    TemplateVersions.currentVersion = info;
                    Logger.info("Version", "old version read success: " + TemplateVersions.currentVersion.version);
                }
            } else {
                Logger.info("Version", "version pkg json file does not exist");
            }
        } catch (Throwable throwable) {
            Logger.error("Version", "version init error", throwable);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignore) {
                }
            }
        }
        // These steps sit outside the try, so they still run when reading or parsing throws.
        manager.loading.set(false);

        manager.reload();

        manager.checkVersion(false);

        if (SdkHolder.getInstance().templateManager != null) {
            // The refresh is posted to the manager's handler only while a network is available.
            if (NetworkUtil.isAvailable(SdkHolder.getInstance().templateManager.getContext())) {
                SdkHolder.getInstance().templateManager.getHandler().post(new PostInitTask());
            }
        }
    }
}
