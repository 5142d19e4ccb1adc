/*
 * Runnable that refreshes the template manager held by SdkHolder and does nothing when none is
 * set.
 */
package template;

import core.SdkHolder;

public final class PostInitTask implements Runnable {

    @Override
    public void run() {
        if (SdkHolder.getInstance().templateManager != null) {
            SdkHolder.getInstance().templateManager.refresh();
        }
    }
}
