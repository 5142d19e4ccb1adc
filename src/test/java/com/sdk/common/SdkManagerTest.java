/*
 * Robolectric tests for the ad and service layer. SdkManager and MaxManager load and show native,
 * interstitial, banner, rewarded and app-open ads. AdManager enforces a show cap on in-app
 * interstitials, TenjinAttrManager stores attribution, and the config services fetch
 * configuration. A listener records every ad callback as a string in order, and each test idles
 * the main looper after a call before checking that list. Config tests point the services at a
 * local ConfigServer through the "xs.base.url" system property and wait on latches, because those
 * results arrive on other threads.
 */
package com.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.live.bloodpressure.ad.AdListener;
import com.live.bloodpressure.base.TenjinAttrManager;
import com.lt.sdk.bean.InitConfig;
import com.lt.sdk.server.ConfigServer;
import com.lt.xs.database.DataCenter;
import com.lt.xs.service.BaseService;
import com.lt.xs.service.Constant;
import com.lt.xs.service.InitConfigService;
import com.sdk.common.callback.AdCallback;
import com.sdk.common.callback.AdRewardCallback;
import com.sdk.max.MaxManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.AdEventListener;
import ads.AdManager;
import ads.AdShowRecord;
import model.CloudConfig;
import util.JsonUtils;
import util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    private Activity activity;
    private FrameLayout container;
    /**
     * Callback names in arrival order. An impression entry also carries the ad unit and the
     * revenue string.
     */
    private final List<String> events = new ArrayList<>();

    private final AdEventListener listener = new AdEventListener() {
        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdLoadFailed(String error) {
            events.add("loadFailed");
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdShowError(String error) {
            events.add("showError");
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }

        @Override
        public void onAdImpression(String adUnit, String revenue) {
            events.add("impression " + adUnit + " " + revenue);
        }
    };

    @Before
    public void setUp() {
        // A bare activity whose content is one FrameLayout. It serves as the context for loading
        // and as the container ads are placed into.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private static void idle() {
        // Runs every task already posted to the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nativeAdLoadsShowsAndIsRecycled() {
        // AdListener adapts the test listener to the SDK's AdCallback interface.
        SdkManager.getInstance().loadNative("native_1", activity, new AdListener(listener));
        idle();
        SdkManager.getInstance().showNative("native_1", container);
        idle();
        // Showing puts exactly one view into the container and reports one impression with zero
        // revenue.
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("loaded", "impression native_1 0.00000000"), events);

        SdkManager.getInstance().recycleNativeAd("native_1");
        // Once recycled, the same unit cannot be shown again, and a load failure is reported as
        // the third event.
        SdkManager.getInstance().showNative("native_1", container);
        idle();
        assertEquals("loadFailed", events.get(2));
    }

    @Test
    public void interstitialShowsThenCloses() {
        SdkManager.getInstance().showInter("inter_none");
        SdkManager.getInstance().loadInter("inter_none", activity, new AdListener(listener));
        idle();
        // The calls on "inter_none" happen before this clear, so they do not affect the assertion
        // on "inter_1".
        events.clear();
        SdkManager.getInstance().loadInter("inter_1", activity, new AdListener(listener));
        idle();
        SdkManager.getInstance().showInter("inter_1");
        idle();
        assertEquals(List.of("loaded", "show", "impression inter_1 0.00000000", "close"), events);

        events.clear();
        // A second show of the same interstitial without a new load reports only a show error.
        SdkManager.getInstance().showInter("inter_1");
        idle();
        assertEquals(List.of("showError"), events);
    }

    @Test
    public void inAppInterstitialKeepsToTheHourlyCap() {
        // Stores a cloud config that names the "inter_app" unit, and a prior show record built
        // with 2.
        SpUtils.put(activity, "cloudConfig", JsonUtils.toJson(new CloudConfig(7200L, 4L, 30L, 999L, "s", "inter_app",
                "b", "n", "h", true, "a", "b2", "o")));
        SpUtils.put(activity, "InterAdConfig", JsonUtils.toJson(new AdShowRecord(2)));
        AdManager manager = AdManager.Holder.INSTANCE;
        manager.init(activity);
        manager.load(activity);
        // loading is set as soon as load is called; loaded becomes true only after the posted
        // callbacks run.
        assertTrue(manager.loading);
        idle();
        assertTrue(manager.loaded);

        manager.show("info");
        idle();
        assertFalse(manager.loaded);
        AdShowRecord record = JsonUtils.fromJson((String) SpUtils.get(activity, "InterAdConfig", ""), AdShowRecord.class);
        // After the first show the stored record reads a count of 1, not the seeded value.
        assertEquals(1, record.count);
        // The show is logged under the "XSEvent" tag with the source passed to show.
        assertTrue(ShadowLog.getLogsForTag("XSEvent").stream().anyMatch(log -> log.msg.contains("\"source\":\"info\"")));

        manager.load(activity);
        idle();
        manager.show("info");
        idle();
        // The second show is refused, so the loaded ad is kept.
        assertTrue(manager.loaded);
    }

    @Test
    public void bannerMovesIntoContainerAndStopsRefreshing() {
        SdkManager.getInstance().loadBanner("banner_1", activity, new AdListener(listener));
        idle();
        // Turning refresh on moves the loaded banner into the container, and an impression is
        // reported.
        SdkManager.getInstance().setBannerRefresh(container, true);
        idle();
        assertEquals(1, container.getChildCount());
        assertTrue(events.stream().anyMatch(event -> event.startsWith("impression ")));

        events.clear();
        // After 31 s of looper time the banner has loaded again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(events.contains("loaded"));

        SdkManager.getInstance().setBannerRefresh(container, false);
        events.clear();
        // Once refresh is off, 120 s pass with no callbacks at all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(List.of(), events);
    }

    @Test
    public void rewardedAndAppOpenAds() {
        // Each callback records its name; clicks are ignored.
        MaxManager.getInstance().loadReward("reward_1", activity, new AdRewardCallback() {
            public void onLoaded(String id) { events.add("loaded"); }
            public void onAdShowed(String id) { events.add("show"); }
            public void onAdClick(String id) { }
            public void onAdClosed(String id) { events.add("close"); }
            public void onShowFailed(String id, String error) { events.add("showError"); }
            public void onLoadFailed(String id, String error) { events.add("loadFailed"); }
            public void onRewarded() { events.add("rewarded"); }
        });
        idle();
        MaxManager.getInstance().showReward("reward_1", activity);
        idle();
        // The reward arrives after the show and before the close.
        assertEquals(List.of("loaded", "show", "rewarded", "close"), events);

        events.clear();
        AdCallback open = new AdListener(listener);
        MaxManager.getInstance().loadSplash("open_1", open);
        idle();
        MaxManager.getInstance().showSplash("open_1", activity);
        // Two shows are requested back to back before idling. The expected order is one show error
        // followed by a single full show sequence.
        MaxManager.getInstance().showSplash("open_1", activity);
        idle();
        assertEquals(List.of("loaded", "showError", "show", "impression open_1 0.00000000", "close"), events);
    }

    @Test
    public void attributionIsStoredOnceAndRetriesStop() {
        // The network key is cleared so the request has to store a fresh value.
        DataCenter.putString("adj_network", "");
        SdkManager.getInstance().onMainActivityResume(activity);
        TenjinAttrManager manager = TenjinAttrManager.InstanceHolder.INSTANCE;
        manager.requestAttribution();
        idle();
        assertEquals("organic", DataCenter.getString("adj_network", ""));
        String adid = DataCenter.getString("adj_adid", "");
        // The stored ad id must be 36 characters long.
        assertEquals(36, adid.length());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Thirty seconds later no retries are counted, so a successful attribution stops further
        // retrying.
        assertEquals(0, manager.retryCount);
        manager.requestAttribution();
        idle();
        // A second request keeps the stored id instead of replacing it.
        assertEquals(adid, DataCenter.getString("adj_adid", ""));
    }

    @Test
    public void configIsFetchedAndCachedOrRetriedToNull() throws Exception {
        // Starting and then stopping a server gives a URL that nothing listens on, so the first
        // fetch must fail.
        ConfigServer server = new ConfigServer("{\"code\":\"0\",\"msg\":\"ok\"}");
        String url = server.baseUrl();
        server.stop();
        System.setProperty("xs.base.url", url);
        // A one-element array lets the lambda write its result, since lambdas can only capture
        // effectively final locals.
        InitConfig[] result = new InitConfig[1];
        CountDownLatch failed = new CountDownLatch(1);
        InitConfigService.getInstance().checkConfigUpdate(config -> {
            result[0] = config;
            failed.countDown();
        });
        assertTrue(failed.await(30, TimeUnit.SECONDS));
        // A failed fetch, after any retries, hands the callback null within 30 s.
        assertEquals(null, result[0]);

        ConfigServer live = new ConfigServer("{\"code\":\"0\",\"msg\":\"ok\"}");
        try {
            System.setProperty("xs.base.url", live.baseUrl());
            CountDownLatch done = new CountDownLatch(1);
            InitConfigService.getInstance().checkConfigUpdate(config -> {
                result[0] = config;
                done.countDown();
            });
            assertTrue(done.await(30, TimeUnit.SECONDS));
            assertEquals("ok", result[0].msg);
            // The request body carries "phoneId", and the raw JSON is cached under a key made from
            // the class's toString.
            assertTrue(live.requests.get(0).contains("phoneId"));
            assertEquals("{\"code\":\"0\",\"msg\":\"ok\"}", DataCenter.getString("class com.lt.sdk.bean.InitConfig", null));
        } finally {
            live.stop();
            // Clearing the property keeps this test's local URL from leaking into later tests.
            System.clearProperty("xs.base.url");
        }
    }

    @Test
    public void waitForUpdateReturnsAfterASuccessThatCameFirst() throws Exception {
        ConfigServer server = new ConfigServer("{\"code\":\"0\",\"msg\":\"ok\"}");
        try {
            System.setProperty("xs.base.url", server.baseUrl());
            CountDownLatch updated = new CountDownLatch(1);
            // A service whose updates are always blocked. It counts down when a config update
            // succeeds, so the test knows the success happened before waiting.
            BaseService<InitConfig> service = new BaseService<InitConfig>() {
                @Override
                public String getRequestAction() {
                    return Constant.ACTION_CHECKCONFIG;
                }

                @Override
                public boolean isUpdateBlocked() {
                    return true;
                }

                @Override
                public void onUpdateConfigSuccess() {
                    super.onUpdateConfigSuccess();
                    updated.countDown();
                }
            };
            service.checkConfigUpdate();
            assertTrue(updated.await(30, TimeUnit.SECONDS));
            // waitForUpdate runs on a daemon thread, so a wait that never returns cannot keep the
            // JVM alive.
            Thread waiter = new Thread(service::waitForUpdate);
            waiter.setDaemon(true);
            waiter.start();
            waiter.join(5000);
            // The success came before waitForUpdate was called, so the wait must end within the 5
            // s join and leave the fetched config in place.
            assertFalse(waiter.isAlive());
            assertEquals("ok", service.config.msg);
        } finally {
            server.stop();
            System.clearProperty("xs.base.url");
        }
    }

    @Test
    public void pushStartsWithTheAppId() {
        assertTrue(ShadowLog.getLogsForTag("OneSignal").stream()
                .anyMatch(log -> log.msg.equals("app id 00000000-0000-0000-0000-000000000000")));
    }
}
