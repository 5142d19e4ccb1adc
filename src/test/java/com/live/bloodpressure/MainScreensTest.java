/*
 * Covers the main screen after a real launch. The tests check tab switching and tab choice from
 * intent extras, the info list with its inline ad and article pages, banner slots across
 * refreshes, settings rows with the language change, feedback mail, CSV export and notifications.
 * Most tests begin with AppStartTest.launch() and read started activities through next(). Page
 * extras map 1 to info, 2 to heart and 3 to blood, both through onNewIntent and through
 * notification clicks.
 */
package com.live.bloodpressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.live.bloodpressure.activity.FeedBackActivity;
import com.live.bloodpressure.activity.InfoDetailActivity;
import com.live.bloodpressure.activity.LanguageActivity;
import com.live.bloodpressure.activity.SplashActivity;
import com.mgc.blood.pressureapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import ads.AdConfig;
import app.dialog.RatingDialog;
import app.shared.utils.AppUtils;
import app.tracker.InfoFragment;
import app.tracker.SettingsFragment;
import data.BloodRecord;
import data.RecordDao;
import testutil.Ui;
import util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    private static Intent next() {
        // Each call takes one entry off the recorded start queue, so null means nothing was
        // started since the last read.
        return shadowOf((Application) BloodApplication.instance).getNextStartedActivity();
    }

    private static void layout(View view) {
        // The view is measured exactly 1000 px wide and up to 4000 px tall, then laid out over the
        // full 4000, so a RecyclerView attaches its rows and getChildAt can reach them.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1000, 4000);
    }

    @Test
    public void tabsShowTheirPagesAndPageTwoOpensHeart() {
        MainActivity main = AppStartTest.launch();
        for (int tab = 0; tab < 4; tab++) {
            main.tabLayout.getTabAt(tab).select();
            Ui.idle();
            assertEquals(tab, main.viewPager.getCurrentItem());
            // Each selected tab's fragment view must be on screen, beyond the pager index alone.
            assertTrue(main.fragments.get(tab).getView().isShown());
        }
        // page 2 delivered to a running screen switches it to the heart tab.
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("page", 2));
        assertEquals(MainActivity.TAB_HEART, main.viewPager.getCurrentItem());
        // pageType 1 in the intent that creates the screen opens it on the info tab.
        Intent fromSplash = new Intent(main, MainActivity.class).putExtra("pageType", 1);
        assertEquals(MainActivity.TAB_INFO, Robolectric.buildActivity(MainActivity.class, fromSplash).setup().get().viewPager.getCurrentItem());
    }

    @Test
    public void infoListOpensAnArticleWithItsBlocks() {
        MainActivity main = AppStartTest.launch();
        main.tabLayout.getTabAt(MainActivity.TAB_INFO).select();
        Ui.idle();
        InfoFragment info = (InfoFragment) main.fragments.get(MainActivity.TAB_INFO);
        RecyclerView list = info.recyclerView;
        layout(list);
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(info.isFirstAdLoaded);
        // Only row 1 carries the ad: its slot is visible with one view inside, while row 0's slot
        // is gone.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ad_fl).getVisibility());
        assertEquals(1, ((FrameLayout) list.getChildAt(1).findViewById(R.id.ad_fl)).getChildCount());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ad_fl).getVisibility());

        list.getChildAt(1).findViewById(R.id.item_ll).performClick();
        Intent open = next();
        assertEquals(InfoDetailActivity.class.getName(), open.getComponent().getClassName());
        // The icon extra is the one AppUtils gives for the clicked row's index, 1.
        assertEquals(AppUtils.getInfoIconId(1), open.getIntExtra("icon", 0));
        InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class, open).setup().get();
        assertEquals("How to measure at home", ((TextView) detail.findViewById(R.id.title_tv)).getText().toString());
        LinearLayout blocks = detail.findViewById(R.id.container_ll);
        // findViewById on the block container returns the first subcontainer_ll found depth-first,
        // and that one must hold three children.
        assertTrue(blocks.getChildCount() >= 2);
        LinearLayout sub = blocks.findViewById(R.id.subcontainer_ll);
        assertEquals(3, sub.getChildCount());
        detail.findViewById(R.id.back_iv).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void bannerStaysOnThePageShownThroughRefreshes() {
        MainActivity main = AppStartTest.launch();
        main.tabLayout.getTabAt(MainActivity.TAB_INFO).select();
        // The tab is selected without idling, and the first one-second wait inside
        // assertBannerStays covers the switch.
        assertBannerStays(((InfoFragment) main.fragments.get(MainActivity.TAB_INFO)).adLayout);
        main.tabLayout.getTabAt(MainActivity.TAB_SETTINGS).select();
        assertBannerStays(((SettingsFragment) main.fragments.get(MainActivity.TAB_SETTINGS)).adLayout);
        // As in a new process, where no banner has loaded yet.
        AdConfig.enabled = false;
        // Created with page 1, the screen opens straight on the info tab.
        MainActivity onInfo = Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class).putExtra("page", 1)).setup().get();
        assertBannerStays(((InfoFragment) onInfo.fragments.get(MainActivity.TAB_INFO)).adLayout);
    }

    /** Shown once loaded, and still there after two 30 s refreshes. */
    private static void assertBannerStays(FrameLayout place) {
        for (int refresh = 0; refresh < 3; refresh++) {
            // One second is allowed for the first load, then 30 s twice, so the slot is checked
            // after each of two refreshes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(refresh == 0 ? 1 : 30));
            assertEquals(View.VISIBLE, place.getVisibility());
            // Exactly one child each time means refreshes neither empty the slot nor stack a
            // second banner in it.
            assertEquals(1, place.getChildCount());
        }
    }

    @Test
    public void articleExtraOpensTheArticleOncePerIntent() {
        shadowOf((Application) BloodApplication.instance).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // infoType in the start intent asks for an article, and setup alone is enough for the
        // article screen to start.
        Intent reminder = new Intent(BloodApplication.instance, MainActivity.class).putExtra("infoType", 2);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, reminder).setup();
        assertEquals(InfoDetailActivity.class.getName(), next().getComponent().getClassName());
        // recreate keeps the same intent, and the article must not open a second time.
        main.recreate();
        assertNull(next());
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        MainActivity main = AppStartTest.launch();
        main.tabLayout.getTabAt(MainActivity.TAB_SETTINGS).select();
        Ui.idle();
        View settings = main.fragments.get(MainActivity.TAB_SETTINGS).getView();
        settings.findViewById(R.id.rate_ll).performClick();
        // The rate row shows the same RatingDialog class that the tracker page shows.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        settings.findViewById(R.id.feed_back_ll).performClick();
        assertEquals(FeedBackActivity.class.getName(), next().getComponent().getClassName());
        settings.findViewById(R.id.privacy_ll).performClick();
        // The privacy row opens the policy address as the intent's data.
        assertEquals(Uri.parse("https://privacy.example/policy"), next().getData());

        settings.findViewById(R.id.language_ll).performClick();
        Intent language = next();
        assertEquals(LanguageActivity.class.getName(), language.getComponent().getClassName());
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class, language).setup().get();
        RecyclerView list = languages.findViewById(R.id.recycleview);
        layout(list);
        // There are four languages, and row 3 is the Japanese choice checked below.
        assertEquals(4, list.getAdapter().getItemCount());
        list.getChildAt(3).performClick();
        Intent restart = next();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart clears the task, so screens built with the previous language are dropped.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        MainActivity japanese = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // In the new screen the resources' locale follows the chosen language, and so do the
        // shared date pattern and the settings tab title.
        assertEquals("ja", japanese.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("MMMd日", AppUtils.getDateFormat().toPattern());
        assertEquals("設定", japanese.tabLayout.getTabAt(MainActivity.TAB_SETTINGS).getText().toString());
    }

    @Test
    public void feedbackSendsTheTextByMail() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_et)).setText("Great app");
        activity.findViewById(R.id.submit_tv).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Submit starts a chooser, and the mail intent, with the typed text, sits inside it as
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@app.example", mail.getDataString());
        assertEquals("Great app", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exportWritesOneRowPerReading() throws Exception {
        // Called before launch, as in the tracker tests, so that it takes effect before any screen
        // loads records.
        Ui.runIoInline();
        MainActivity main = AppStartTest.launch();
        SettingsFragment settings = (SettingsFragment) main.fragments.get(MainActivity.TAB_SETTINGS);
        File dir = main.getExternalFilesDir("BloodPressure");
        main.tabLayout.getTabAt(MainActivity.TAB_SETTINGS).select();
        Ui.idle();
        settings.getView().findViewById(R.id.export_ll).performClick();
        Ui.idle();
        // With no readings, export writes no file.
        assertEquals(0, dir.listFiles().length);

        // The note mixes a label key, a plain word and a part with a leading space, all separated
        // by commas.
        new RecordDao().insert(new BloodRecord(120, 80, "x", "str_add_hypertension_1", "d", "08:30", 66, 1700000000000L, "str_add_flow_left,Coffee, black"));
        settings.getView().findViewById(R.id.export_ll).performClick();
        Ui.idle();
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("MyBloodPressure\\d+\\.csv"));
        List<String> lines = Files.readAllLines(files[0].toPath());
        // Header separators may carry a space after each comma, and replacing ", " lets either
        // form match.
        assertEquals("Date,Time,Systolic,Diastolic,Pulse,Notes,Type", lines.get(0).replace(", ", ","));
        assertEquals(2, lines.size());
        // Each comma-separated note part becomes one #-separated part in the row, with keys turned
        // into labels and spacing kept. So "str_add_flow_left,Coffee, black" becomes "Left
        // arm#Coffee# black", and no comma from the note adds a column. The level key ends the row
        // as its label.
        assertTrue(lines.get(1), lines.get(1).contains("120") && lines.get(1).contains("Left arm#Coffee# black") && lines.get(1).endsWith("Hypertension Stage 1"));
        Intent send = next();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The file is shared by a content URI under the app's provider authority.
        assertEquals("com.mgc.blood.pressureapp.contentprovider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void notificationsOpenTheirTabsAndRemindersWaitHalfAnHour() throws Exception {
        shadowOf((Application) BloodApplication.instance).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        MainActivity main = AppStartTest.launch();
        NotificationManager manager = (NotificationManager) main.getSystemService(NotificationManager.class);
        Notification dashboard = shadowOf(manager).getNotification(MainActivity.DASHBOARD_NOTIFICATION_ID);
        RemoteViews views = dashboard.contentView;
        // Applying the RemoteViews inflates real views whose clicks fire the notification's
        // pending intents, so performClick acts like a tap on the notification.
        View area = views.apply(main, new FrameLayout(main));
        int[] ids = {R.id.layout_daily, R.id.layout_heart, R.id.layout_blood};
        int[] tabs = {MainActivity.TAB_INFO, MainActivity.TAB_HEART, MainActivity.TAB_BLOOD};
        // The daily, heart and blood areas send page 1, 2 and 3 to the splash, which passes the
        // page on to the running main screen; page 2, for instance, lands on TAB_HEART.
        for (int i = 0; i < 3; i++) {
            area.findViewById(ids[i]).performClick();
            Intent splash = next();
            assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
            assertEquals(i + 1, splash.getIntExtra("page", 0));
            // Running the splash with that intent records the start of the main screen that the
            // next line reads.
            Robolectric.buildActivity(SplashActivity.class, splash).setup();
            Intent toMain = next();
            main.onNewIntent(toMain);
            assertEquals(tabs[i], main.viewPager.getCurrentItem());
        }

        // Showing a reminder with id 12 records a start of the splash screen and posts the
        // reminder's notification under that id.
        ReminderNotifier.Holder.INSTANCE.showReminder(main, 12);
        assertEquals(SplashActivity.class.getName(), next().getComponent().getClassName());
        Notification reminder = shadowOf(manager).getNotification(12);
        View content = reminder.contentView.apply(main, new FrameLayout(main));
        assertEquals("Time for a reading", ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
        // When a reminder is asked for again right away, with id 9, nothing is started and nothing
        // is posted.
        ReminderNotifier.Holder.INSTANCE.showReminder(main, 9);
        assertNull(next());
        assertNull(shadowOf(manager).getNotification(9));
    }
}
