/*
 * Keeps one interstitial's state in the loaded and loading flags. It reads the ad settings from
 * the stored "cloudConfig" JSON on every call. show compares the stored "InterAdConfig" record
 * with hotAdCount per day and hotAdInterval seconds. The record's count and time are written back
 * when the SDK reports the ad shown. init must run before show or any show callback, because both
 * use the context field. This class only reads and updates an existing record and never creates
 * one, so without it show does nothing.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.live.bloodpressure.ad.AdListener;
import com.lt.xs.XSAdSdk;
import com.sdk.common.SdkManager;

import dates.DateUtils;
import model.CloudConfig;
import util.JsonUtils;
import util.SpUtils;

/**
 * 应用内插屏广告：加载状态，以及按 InterAdConfig 记录限制每天的展示次数和间隔
 */
public class AdManager {

    public boolean loaded;
    public boolean loading;
    private Context context;
    private String placement;

    /**
     * The nested holder is initialised when INSTANCE is first used, and JVM class initialisation
     * makes that lazy creation thread-safe.
     */
    public static final class Holder {
        public static final AdManager INSTANCE = new AdManager();
    }

    /**
     * Keeps the application context so that no Activity is held by the singleton.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void load(Activity activity) {
        CloudConfig cloudConfig = readConfig(activity);
        if (cloudConfig == null) {
            return;
        }
        // Stays true until the SDK reports either a load or a load failure.
        loading = true;
        SdkManager.getInstance().loadInter(cloudConfig.interUnitId, activity, new AdListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                loaded = true;
                loading = false;
            }

            @Override
            public void onAdLoadFailed(String error) {
                loading = false;
            }

            @Override
            public void onAdShow() {
                // A shown interstitial is spent, so loaded is cleared on show, show error and
                // close alike.
                loaded = false;
                AdShowRecord record = readRecord();
                if (record == null) {
                    return;
                }
                // Counts this display and stamps its time, then persists the record so the next
                // show call sees the new limits.
                record.count++;
                record.lastShow = System.currentTimeMillis();
                SpUtils.put(context, "InterAdConfig", JsonUtils.toJson(record));
            }

            @Override
            public void onAdShowError(String error) {
                loaded = false;
            }

            @Override
            public void onAdClose() {
                loaded = false;
            }

            @Override
            public void onAdImpression(String adUnit, String revenue) {
                // Reports the placement from the latest show call, since the SDK callback does not
                // carry it.
                XSAdSdk.onInterAdShow(placement, adUnit, revenue);
            }
        }));
    }

    public void show(String placement) {
        CloudConfig cloudConfig = readConfig(context);
        AdShowRecord record = readRecord();
        if (cloudConfig == null || record == null) {
            return;
        }
        // A record last shown on another day starts the day's count again. For example, count 3
        // from yesterday is saved as 0 before the checks below.
        if (!DateUtils.isSameDay(System.currentTimeMillis(), record.lastShow)) {
            record.count = 0;
            SpUtils.put(context, "InterAdConfig", JsonUtils.toJson(record));
        }
        // Both limits must hold. With hotAdCount 3 and hotAdInterval 60, count 2 with the last
        // show 90 s ago passes (90000 ≥ 60000). The same count with the last show 30 s ago is
        // skipped.
        if (record.count < cloudConfig.hotAdCount
                && System.currentTimeMillis() - record.lastShow >= cloudConfig.hotAdInterval * 1000L) {
            // Stored before showing so the impression callback can report it.
            this.placement = placement;
            SdkManager.getInstance().showInter(cloudConfig.interUnitId);
        }
    }

    private CloudConfig readConfig(Context context) {
        String json = (String) SpUtils.get(context, "cloudConfig", "");
        // An empty stored string gives null, which makes load and show return early.
        return TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, CloudConfig.class);
    }

    private AdShowRecord readRecord() {
        String json = (String) SpUtils.get(context, "InterAdConfig", "");
        return TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, AdShowRecord.class);
    }
}
