/*
 * Robolectric tests for AppUtils. They cover date patterns that follow the language stored in
 * preferences, history icons and level strings resolved through the recorded activity, summary
 * notifications rebuilt from the children left in a group, and small range, radix, coroutine and
 * error helpers.
 */
package app.shared.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.live.bloodpressure.BloodApplication;
import com.mgc.blood.pressureapp.R;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;

import com.onesignal.OneSignalDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.ActivityHelper;
import util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void dateFormatFollowsStoredLanguage() {
        assertEquals("MMM d", AppUtils.getDateFormat().toPattern());

        // Storing "ja" under "lan" switches to the Japanese month-day pattern; the date-time
        // pattern adds the year before it and the time after it.
        SpUtils.put(BloodApplication.instance, "lan", "ja");
        assertEquals("MMMd日", AppUtils.getDateFormat().toPattern());
        assertEquals("yyyy-MMMd日 HH:mm", AppUtils.getDateTimeFormat().toPattern());

        SpUtils.put(BloodApplication.instance, "lan", "fr");
        // With "fr" stored, month names come from French, so the first month is "janvier".
        assertEquals("janvier", AppUtils.getDateFormat().getDateFormatSymbols().getMonths()[0]);
    }

    @Test
    public void historyIconFollowsLevelOfCurrentScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The icon and string lookups read resources through the activity recorded here.
        ActivityHelper.setup(activity);

        assertEquals(R.drawable.history_red_20, AppUtils.getHistoryIconRes("Hypertensive Crisis"));
        assertEquals(R.drawable.history_yellow_20, AppUtils.getHistoryIconRes("Elevated"));
        assertEquals(R.drawable.history_green_20, AppUtils.getHistoryIconRes(""));
        assertEquals(R.drawable.history_blue_20, AppUtils.getHistoryIconRes("Hypotension"));
        assertEquals("Hypertension Stage 1", AppUtils.getStringResourceByName(AppUtils.getPressureLevelKey(3)));
        // An unknown key name comes back unchanged.
        assertEquals("no_such_key", AppUtils.getStringResourceByName("no_such_key"));
    }

    /**
     * Inserts one notification row whose JSON payload carries the group and title; summary is 1
     * for the group's summary row.
     */
    private static void row(OneSignalDbHelper db, int id, String group, int summary, long created, String title) {
        ContentValues values = new ContentValues();
        values.put("android_notification_id", id);
        values.put("group_id", group);
        values.put("is_summary", summary);
        values.put("created_time", created);
        values.put("full_data", "{\"grp\":\"" + group + "\",\"title\":\"" + title + "\",\"alert\":\"text\"}");
        db.getWritableDatabase().insert("notification", null, values);
    }

    @Test
    public void summaryNotificationFollowsTheChildrenLeft() {
        BloodApplication app = BloodApplication.instance;
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        OneSignalDbHelper db = OneSignalDbHelper.getInstance(app);
        row(db, 100, "g", 1, 1, "summary");
        row(db, 1, "g", 0, 5, "older");
        row(db, 2, "g", 0, 9, "newest");
        // Group g has summary 100 and children created at times 5 and 9; the rebuilt summary takes
        // the title of the newest child.
        AppUtils.updateSummaryNotification(app, db, "g", true);
        Notification summary = shadowOf(manager).getNotification(100);
        assertEquals("newest", shadowOf(summary).getContentTitle().toString());

        db.getWritableDatabase().delete("notification", "android_notification_id = 2", null);
        AppUtils.updateSummaryNotification(app, db, "g", true);
        // With one child left, that child is posted under its own id 1 with its own title.
        assertEquals("older", shadowOf(shadowOf(manager).getNotification(1)).getContentTitle().toString());

        db.getWritableDatabase().delete("notification", "android_notification_id = 1", null);
        AppUtils.updateSummaryNotification(app, db, "g", true);
        // With no children left, the summary is gone and no summary id is found for the group.
        assertNull(shadowOf(manager).getNotification(100));
        assertNull(AppUtils.getSummaryNotificationId(db, "g"));
    }

    @Test
    public void helperRulesAndTheirErrors() {
        int[] runs = {0};
        kotlin.Lazy lazy = AppUtils.createLazyByMode(() -> ++runs[0]);
        assertEquals(1, lazy.getValue());
        // The initializer runs once, and the second read returns the cached 1.
        assertEquals(1, lazy.getValue());
        // The end is exclusive, so 2 and 5 give 2..4.
        assertEquals("2..4", AppUtils.makeIntRange(2, 5).toString());
        // The descending direction is kept, so a step of 3 becomes -3.
        assertEquals(-3, AppUtils.withStep(new kotlin.ranges.IntProgression(9, 0, -1), 3).getStep());
        assertEquals(16, AppUtils.checkRadix(16));
        assertEquals(10L, AppUtils.coerceInLong(15, 10));
        assertEquals(0.5f, AppUtils.coerceInFloat(0.2f, 0.5f, 1f), 0f);
        try {
            AppUtils.checkRadix(37);
            fail();
        } catch (IllegalArgumentException e) {
            // Any radix outside 2..36 fails with a message naming that range.
            assertEquals("radix 37 was not in valid range 2..36", e.getMessage());
        }
        kotlinx.coroutines.JobSupport job = new kotlinx.coroutines.JobSupport(true);
        assertEquals("done", AppUtils.startCoroutineSafely(job, "x", (receiver, co) -> "done"));
        IllegalStateException boom = new IllegalStateException("boom");
        try {
            AppUtils.startCoroutineSafely(new kotlinx.coroutines.JobSupport(true), "x", (receiver, co) -> {
                throw boom;
            });
            fail();
        } catch (IllegalStateException e) {
            // An exception thrown by the block comes back out as the same object.
            assertEquals(boom, e);
        }
        assertEquals(kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED, AppUtils.startCoroutineSafely(new kotlinx.coroutines.JobSupport(true), "x", (receiver, co) -> kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED));
        try {
            AppUtils.rethrowFatal(new StackOverflowError());
            fail();
        } catch (StackOverflowError expected) {
            assertNotNull(expected);
        }
        // Fatal errors such as StackOverflowError are rethrown, while an ordinary RuntimeException
        // returns without being thrown.
        AppUtils.rethrowFatal(new RuntimeException());
        assertEquals("", AppUtils.formatNote(""));
        // A known string key is turned into its resource text, and plain text such as "Coffee" is
        // left as it is.
        assertEquals("Left arm  Coffee", AppUtils.escape("str_add_flow_left") + "  " + AppUtils.escape("Coffee"));
    }
}
