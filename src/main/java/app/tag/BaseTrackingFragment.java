/*
 * Runs before the content view is set. Shows the ad for the page name when one is loaded;
 * otherwise starts a load if none is running and logs the subclass's event name.
 */
package app.tag;

import com.live.bloodpressure.base.BaseActivity;

import ads.AdManager;
import analytics.Analytics;

public abstract class BaseTrackingFragment extends BaseActivity {

    @Override
    public final void beforeSetContentView() {
        AdManager adManager = AdManager.Holder.INSTANCE;
        if (adManager.loaded) {
            adManager.show(getPageName());
        } else {
            if (!adManager.loading) {
                adManager.load(this);
            }
            Analytics.logEvent(getEventName(), null);
        }
    }

    public abstract String getEventName();

    public abstract String getPageName();
}
