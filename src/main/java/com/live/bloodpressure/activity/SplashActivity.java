/*
 * Decides at launch whether to show a full-screen ad before opening the main screen. On first run,
 * initData seeds default prefs. It then loads the stored CloudConfig and the saved splash show
 * record, and either jumps straight to MainActivity or starts an interstitial load with a
 * countdown. The ad listener built in loadInterstitial writes each show back into the same
 * SplashAdConfig pref that initData reads. That record enforces a daily count and a minimum gap
 * between shows. jumpToMain forwards deep-link query values or intent extras to MainActivity and
 * finishes this activity.
 */
package com.live.bloodpressure.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.live.bloodpressure.BloodApplication;
import com.live.bloodpressure.MainActivity;
import com.live.bloodpressure.ad.AdListener;
import com.live.bloodpressure.base.BaseActivity;
import com.live.bloodpressure.base.BasePresenter;
import com.live.bloodpressure.base.TenjinAttrManager;
import com.lt.sdk.XStoneApplication;
import com.lt.sdk.utils.IDT;
import com.lt.xs.XSAdSdk;
import com.mgc.blood.pressureapp.R;
import com.sdk.common.SdkManager;

import app.ui.callbacks.SplashStepListener;

import ads.AdEventListener;
import ads.AdManager;
import ads.AdShowRecord;

import me.jessyan.autosize.internal.CancelAdapt;

import analytics.Analytics;

import model.CloudConfig;

import dates.DateUtils;

import app.util.CountdownTimer;
import util.JsonUtils;
import app.util.Logger;
import util.SpUtils;

import text.StringUtils;

public class SplashActivity extends BaseActivity implements CancelAdapt {

    public final String tag = "SplashActivity";

    /**
     * Routing values forwarded to MainActivity. They keep these defaults unless jumpToMain finds
     * them in the launch intent.
     */
    public int infoType = 0;
    public int pageType = 0;

    public int page = 0;
    public int bloodType = 0;

    public boolean fromPopActivity = false;

    public CloudConfig cloudConfig;

    /**
     * Set just before each load request and reset on load, so onAdLoaded can report the load time
     * in milliseconds.
     */
    public long startTime;
    public ProgressBar progressBar;

    /**
     * True only between a successful load and the next show, close, load failure or show failure
     * callback.
     */
    public boolean adLoaded = false;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public final BasePresenter createPresenter() {
        return null;
    }

    @Override
    public final void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
    }

    @Override
    public final void initData() {
        // On first run, a default cloud config is written only when none is stored. Fresh show
        // records are then written for the splash and interstitial slots. The flag is cleared so
        // this block runs once until the prefs are cleared.
        boolean isFirst = (Boolean) SpUtils.get(this, "bloodIsFirst", Boolean.TRUE);
        if (isFirst) {
            String configStr = (String) SpUtils.get(this, "cloudConfig", "");
            if (TextUtils.isEmpty(configStr)) {
                CloudConfig cloudConfig = new CloudConfig(
                        7200L,
                        4L,
                        30L,
                        999L,
                        "your_ad_unit_id_1",
                        "your_ad_unit_id_2",
                        "your_ad_unit_id_3",
                        "your_ad_unit_id_4",
                        "your_ad_unit_id_5",
                        true,
                        "your_ad_unit_id_6",
                        "your_ad_unit_id_7",
                        "your_ad_unit_id_8"
                );
                SpUtils.put(this, "cloudConfig", JsonUtils.toJson(cloudConfig));
            }

            AdShowRecord splashRecord = new AdShowRecord(1);
            SpUtils.put(this, "SplashAdConfig", JsonUtils.toJson(splashRecord));

            AdShowRecord interRecord = new AdShowRecord(2);
            SpUtils.put(this, "InterAdConfig", JsonUtils.toJson(interRecord));

            SpUtils.put(this, "bloodIsFirst", Boolean.FALSE);
        }

        // cloudConfig stays null when nothing is stored, and that path skips the ad.
        String config = (String) SpUtils.get(this, "cloudConfig", "");
        if (!TextUtils.isEmpty(config)) {
            cloudConfig = JsonUtils.fromJson(config, CloudConfig.class);
        }

        // 可以显示开屏广告
        boolean canShowAd = false;
        AdShowRecord splashRecord = null;
        String splashConfigJson = (String) SpUtils.get(this, "SplashAdConfig", "");
        if (!TextUtils.isEmpty(splashConfigJson)) {
            splashRecord = JsonUtils.fromJson(splashConfigJson, AdShowRecord.class);
        }
        if (cloudConfig != null && splashRecord != null) {
            // The count resets when the last show fell on an earlier day, so coldAdCount caps
            // shows per day rather than in total.
            boolean isToday = DateUtils.isSameDay(System.currentTimeMillis(), splashRecord.lastShow);
            if (!isToday) {
                splashRecord.count = 0;
                SpUtils.put(this, "SplashAdConfig", JsonUtils.toJson(splashRecord));
            }

            // coldAdInterval is in seconds, hence the multiply by 1000. For example, if
            // coldAdCount were 3 and coldAdInterval 60, a record with count 1 and lastShow 45
            // seconds ago fails the gap test, and the user goes straight to main.
            if (
                    splashRecord.count < cloudConfig.coldAdCount && System.currentTimeMillis() - splashRecord.lastShow >= cloudConfig.coldAdInterval * 1000L
            ) {
                canShowAd = true;
            }
        }
        if (!canShowAd) {
            jumpToMain();
        } else if (cloudConfig == null) {
            jumpToMain();
        } else {
            // Ad path: the interstitial starts loading along with a countdown whose step listener
            // holds this activity. The screen is left later, from the ad callbacks, not here.
            loadInterstitial();
            progressBar.setProgress(0);
            CountdownTimer autoCountDownTimer = new CountdownTimer();
            autoCountDownTimer.stepListener = new SplashStepListener(this, autoCountDownTimer);
            autoCountDownTimer.start();
        }

        // This flag is separate from bloodIsFirst and is stored against the application context.
        // The first-open event is logged once, while app_open is logged on every launch.
        boolean isFirstOpen = (Boolean) SpUtils.get(BloodApplication.instance, "BLOOD_FIRST_OPEN", Boolean.TRUE);
        if (isFirstOpen) {
            SpUtils.put(BloodApplication.instance, "BLOOD_FIRST_OPEN", Boolean.FALSE);
            Analytics.logEvent("blood_first_open", null);
        }
        Analytics.logEvent("blood_app_open", null);

        XStoneApplication.onStartup();

        AdManager.Holder.INSTANCE.init(this);
    }

    /**
     * Static so a callback holding this activity can end the loading phase. It stops the countdown
     * if one is given, then asks the SDK to show the interstitial for the splash unit. It needs
     * cloudConfig to be non-null.
     */
    public static void onLoadingOver(SplashActivity splashActivity, CountdownTimer countdownTimer) {
        if (null != countdownTimer) {
            countdownTimer.cancel();
        }
        String unitId = splashActivity.cloudConfig.splashUnitId;
        SdkManager.getInstance().showInter(unitId);
        Analytics.logEvent("blood_loading_over", null);
    }

    /**
     * Relaunch entry for other activities. jumpToMain reads the extras set here only when the
     * intent carries no data URI.
     */
    public static void start(Activity activity, int bloodType) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("blood_type", bloodType);
        intent.putExtra("isFromPopActivity", true);
        activity.startActivity(intent);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets a later jumpToMain read the newest launch's deep link
        // or extras.
        setIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Attribution is requested only while no channel attribute is saved. TenjinAttrManager
        // returns early while a request is active, so calling this on every resume does not stack
        // requests.
        String adjNetworkSaved = IDT.getChannelAttr();
        if (TextUtils.isEmpty(adjNetworkSaved)) {
            SdkManager.getInstance().onMainActivityResume(this);
            TenjinAttrManager.InstanceHolder.INSTANCE.requestAttribution();
        }
    }

    /**
     * 界面跳转
     */
    public final void jumpToMain() {
        // A deep-link URI takes priority: its infotype and pagetype query values are used and the
        // extras are ignored. A non-numeric value makes parseInt throw. The catch logs it, the
        // remaining fields keep their earlier values, and navigation still happens.
        try {
            Uri intentUri = getIntent().getData();
            if (intentUri != null) {
                String temp = intentUri.getQueryParameter("infotype");
                if (!TextUtils.isEmpty(temp)) {
                    infoType = Integer.parseInt(temp);
                }
                String pageTemp = intentUri.getQueryParameter("pagetype");
                if (!TextUtils.isEmpty(pageTemp)) {
                    pageType = Integer.parseInt(pageTemp);
                }
            } else {
                bloodType = getIntent().getIntExtra("blood_type", 0);
                page = getIntent().getIntExtra("page", 0);
                fromPopActivity = getIntent().getBooleanExtra("isFromPopActivity", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // MainActivity receives bloodType under the key type. This activity finishes so Back does
        // not return to the splash.
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        intent.putExtra("infoType", infoType);
        intent.putExtra("pageType", pageType);
        intent.putExtra("page", page);
        intent.putExtra("type", bloodType);
        intent.putExtra("isFromPopActivity", fromPopActivity);
        startActivity(intent);
        finish();
    }

    /**
     * Needs cloudConfig set, since it reads the splash unit id. initData calls it only on the ad
     * path, and onAdClose calls it again to preload the next ad.
     */
    public final void loadInterstitial() {
        Logger.debug(tag, "onSplashLoadedStart");
        final AdListener adListener = new AdListener(new AdEventListener() {

            @Override
            public void onAdClose() {
                // Closing the ad both leaves the splash and starts loading another interstitial.
                adLoaded = false;
                jumpToMain();
                loadInterstitial();
            }

            @Override
            public void onAdImpression(String adUnit, String network) {
                XSAdSdk.onSplashShow("splash", adUnit, network, "");
            }

            @Override
            public void onAdShowError(String error) {
                // A show failure still leaves the splash, so the user is not stuck waiting.
                adLoaded = false;
                jumpToMain();

                Bundle bundle = new Bundle();
                bundle.putString("errMsg", error);
                Analytics.logEvent("blood_splash_show_error", bundle);
            }

            @Override
            public void onAdLoaded() {
                Logger.debug(tag, "onLoaded");
                adLoaded = true;
                long entTime = System.currentTimeMillis();
                long duration = entTime - startTime;
                Bundle bundle = new Bundle();
                bundle.putString("duration", String.valueOf(duration));
                Analytics.logEvent("blood_splash_loaded", bundle);
                startTime = System.currentTimeMillis();

            }

            @Override
            public void onAdLoadFailed(String error) {
                adLoaded = false;
                Logger.debug(tag, StringUtils.concat("onLoadFailed", error));
                Bundle bundle = new Bundle();
                bundle.putString("errMsg", error);
                Analytics.logEvent("blood_splash_load_fail", bundle);
            }

            @Override
            public void onAdShow() {
                adLoaded = false;
                AdShowRecord record = null;
                // The record is re-read from prefs rather than reusing initData's copy. count and
                // lastShow are then bumped so the next launch's daily cap and gap check see this
                // show. With no stored record, nothing is recorded.
                String splashConfigJson = (String) SpUtils.get(SplashActivity.this, "SplashAdConfig", "");
                if (!TextUtils.isEmpty(splashConfigJson)) {
                    record = JsonUtils.fromJson(splashConfigJson, AdShowRecord.class);
                }
                if (record == null) return;
                record.count++;
                record.lastShow = System.currentTimeMillis();
                SpUtils.put(SplashActivity.this, "SplashAdConfig", JsonUtils.toJson(record));
            }
        });
        // 开始计时
        startTime = System.currentTimeMillis();
        String unitId = cloudConfig.splashUnitId;
        SdkManager.getInstance().loadInter(unitId, this, adListener);
    }

}
