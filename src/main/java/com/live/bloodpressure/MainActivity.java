/*
 * Builds the home screen's four pages in a ViewPager2 with tab titles, then acts on the launch
 * intent. An int extra picks the tab and another opens a numbered article, the same handling
 * running for later intents delivered to this activity. Each start also loads a banner when the
 * saved cloud config allows it and posts the dashboard notification. The list of fragments is
 * shared with the banner callback, which looks up the visible page by the pager's current index.
 */
package com.live.bloodpressure;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.live.bloodpressure.activity.InfoDetailActivity;
import com.live.bloodpressure.ad.AdListener;
import com.live.bloodpressure.base.BaseActivity;
import com.live.bloodpressure.base.BasePresenter;
import com.live.bloodpressure.bean.InfoBean;
import com.live.heartrate.HeartRateRecordFragment;
import com.lt.xs.XSAdSdk;
import com.mgc.blood.pressureapp.R;
import com.sdk.common.SdkManager;

import java.util.ArrayList;
import java.util.List;

import ads.AdConfig;
import ads.AdEventListener;
import ads.AdPageHost;
import app.shared.utils.AppUtils;
import app.tag.TabPagerAdapter;
import app.tracker.InfoFragment;
import app.tracker.SettingsFragment;
import app.tracker.TrackerPageFragment;
import app.ui.callbacks.DefaultBaseViewModel;
import model.CloudConfig;
import util.JsonUtils;
import util.SpUtils;
import utils.InfoRepository;

/**
 * 主页：血压、心率、资讯、设置四个标签页；读取 page/pageType 选择标签，infoType/type 打开资讯
 */
public class MainActivity extends BaseActivity {

    /**
     * These indices are positions in the fragments list, so they hold only while initView adds
     * pages in this order.
     */
    public static final int TAB_BLOOD = 0;
    public static final int TAB_HEART = 1;
    public static final int TAB_INFO = 2;
    public static final int TAB_SETTINGS = 3;
    /** The dashboard notification's id; reminders use their type, 1 to 21. */
    public static final int DASHBOARD_NOTIFICATION_ID = 1000;

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    /**
     * Indexed by pager position; the banner callback reads it with getCurrentItem.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Set from the last handled intent's extra, false when absent.
     */
    public boolean isFromPopActivity;
    private boolean recreated;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new DefaultBaseViewModel();
    }

    @Override
    public final void initView() {
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        fragments.add(new TrackerPageFragment());
        fragments.add(new HeartRateRecordFragment());
        fragments.add(new InfoFragment());
        fragments.add(new SettingsFragment());
        viewPager.setAdapter(new TabPagerAdapter(this, fragments));
        // A limit equal to the page count keeps every page created once visited, so switching tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Titles are matched by position, so this order must follow the fragments list.
        int[] titles = {R.string.tab_blood, R.string.tab_heart, R.string.tab_info, R.string.tab_settings};
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(titles[position])).attach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so any init step that runs inside it already sees whether
        // there was saved state.
        recreated = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void initData() {
        // A recreated screen (rotation) has already acted on its intent's page and article.
        if (!recreated) {
            handleIntent(getIntent());
        }
        loadBanner();
        postDashboardNotification();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it instead of the launch
        // intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        SdkManager.getInstance().onMainActivityResume(this);
    }

    /**
     * page (else pageType) picks the tab: 1 info, 2 heart, 3 blood pressure. infoType (else type)
     * opens article n.
     */
    public final void handleIntent(Intent intent) {
        // A missing extra reads as 0, which falls through to the second key; a value other than 1,
        // 2 or 3 leaves the tab unchanged.
        int page = intent.getIntExtra("page", 0);
        if (page == 0) {
            page = intent.getIntExtra("pageType", 0);
        }
        if (page == 1) {
            viewPager.setCurrentItem(TAB_INFO, false);
        } else if (page == 2) {
            viewPager.setCurrentItem(TAB_HEART, false);
        } else if (page == 3) {
            viewPager.setCurrentItem(TAB_BLOOD, false);
        }
        int article = intent.getIntExtra("infoType", 0);
        if (article == 0) {
            article = intent.getIntExtra("type", 0);
        }
        // Articles are numbered from 1: infoType 3 opens entry 2 of the list with icon and
        // background index 2; 0, negatives and numbers past the list size open nothing.
        if (article > 0) {
            List<InfoBean> articles = InfoRepository.getAll();
            if (article <= articles.size()) {
                InfoDetailActivity.start(this, articles.get(article - 1), AppUtils.getInfoIconId(article - 1),
                        AppUtils.getInfoDetailBgRes(article - 1), article - 1);
            }
        }
        isFromPopActivity = intent.getBooleanExtra("isFromPopActivity", false);
    }

    public final void loadBanner() {
        // An empty stored string means no config was saved, so parsing is skipped and no banner
        // loads.
        String json = (String) SpUtils.get(this, "cloudConfig", "");
        CloudConfig config = TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, CloudConfig.class);
        if (config == null || !config.bannerEnabled) {
            return;
        }
        SdkManager.getInstance().loadBanner(config.bannerUnitId, this, new AdListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                // The first load shows the banner on the page the user is on, if it has a place for
                // one; each refresh reloads it where it is, and a page takes it over on resume.
                Fragment page = fragments.get(viewPager.getCurrentItem());
                if (!AdConfig.enabled && page instanceof AdPageHost && page.isResumed()) {
                    ((AdPageHost) page).showBanner();
                }
                AdConfig.enabled = true;
            }

            @Override
            public void onAdLoadFailed(String error) {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdShowError(String error) {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdImpression(String adUnit, String revenue) {
                // Reports each banner impression with its ad unit and revenue.
                XSAdSdk.onBannerShow("banner", adUnit, revenue);
            }
        }));
    }

    public final void postDashboardNotification() {
        // Only API 33 and later need runtime permission for notifications; the request does not
        // wait for an answer.
        if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }
        // A fixed id means each call replaces the earlier dashboard notification instead of adding
        // another.
        NotificationManagerCompat.from(this).notify(DASHBOARD_NOTIFICATION_ID, DashboardNotificationFactory.buildDashboardNotification(this));
    }
}
