/*
 * Boots the app through its manifest launcher entry and lets the main looper run until the splash
 * screen hands over. It then checks what a first launch leaves behind: the selected tab, stored ad
 * settings and counters, and the texts on screen. launch() is public and static so that other
 * screen tests start from the same state. A separate test drives the countdown timer alone and
 * cancels it from inside its own tick.
 */
package com.live.bloodpressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.bloodpressure.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.AdShowRecord;
import app.util.CountdownTimer;
import testutil.Ui;
import util.JsonUtils;
import util.SpUtils;

/**
 * Starts the app as Android does: the manifest's application, then its launcher activity, and
 * follows the splash to the main screen. Run alone, it prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Launches the manifest's launcher activity and returns the screen the splash hands over to. */
    public static MainActivity launch() {
        BloodApplication app = BloodApplication.instance;
        // Limiting the query to the app's package means the assertion below checks this app's
        // manifest and no other launcher entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(SplashActivity.class.getName(), info.activityInfo.name);
        // setup() runs the create, start and resume steps with the same launcher intent that
        // Android would deliver.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        Intent next = null;
        // Advances the main looper in 100 ms steps, at most 100 of them or 10 seconds in all, and
        // stops at the first activity start recorded for the app.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        // The splash finishes itself as it hands over.
        assertTrue(splash.get().isFinishing());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building the main screen from the recorded intent keeps the extras that the splash
        // passed along.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Ui.idle();
        return main;
    }

    static void collectTexts(View view, List<String> texts) {
        // A view that is not shown or has no visible area on screen is skipped together with its
        // whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        // Texts are collected depth-first in child order, and empty text views add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void firstLaunchShowsTheSplashAdThenTheBloodPressureTab() {
        MainActivity main = launch();
        assertEquals(MainActivity.TAB_BLOOD, main.viewPager.getCurrentItem());
        // After the first launch, the stored cloud config already holds the expected ad unit
        // entry.
        assertTrue(((String) SpUtils.get(main, "cloudConfig", "")).contains("your_ad_unit_id_1"));
        AdShowRecord splash = JsonUtils.fromJson((String) SpUtils.get(main, "SplashAdConfig", ""), AdShowRecord.class);
        // One splash ad show is recorded, and no interstitial show yet.
        assertEquals(1, splash.count);
        assertEquals(0, JsonUtils.fromJson((String) SpUtils.get(main, "InterAdConfig", ""), AdShowRecord.class).count);

        List<String> texts = new ArrayList<>();
        collectTexts(main.getWindow().getDecorView(), texts);
        System.out.println("Main screen, tab " + main.tabLayout.getTabAt(main.viewPager.getCurrentItem()).getText() + ": " + texts);
        assertTrue(texts.contains("No records yet"));

        // A later splash, with no looper time passed, is already finishing after setup and has
        // started the main screen.
        Activity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(second.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashCountdownCancelledFromATickTicksNoMore() {
        CountdownTimer timer = new CountdownTimer();
        List<Integer> ticks = new ArrayList<>();
        timer.stepListener = new CountdownTimer.Listener() {
            @Override
            public void onTick(int progress) {
                ticks.add(progress);
                // cancel runs from inside the tick callback, which is the case under test.
                timer.cancel();
                // Listens on, to see any tick that still runs.
                timer.stepListener = this;
            }

            @Override
            public void onFinish() {
                ticks.add(-1);
            }
        };
        timer.start();
        // Six seconds of looper time give any tick or finish still queued the chance to run and be
        // recorded.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Only the first tick, with progress 2, is recorded; a -1 would mean that onFinish still
        // ran.
        assertEquals(List.of(2), ticks);
    }
}
