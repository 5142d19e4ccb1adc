/*
 * Robolectric tests that drive the blood-pressure record screens as a user would. Each test seeds
 * readings through RecordDao or shared preferences, builds activities from real intents, clicks
 * views and dialogs, and then reads the result back from the DAO, from preferences, or from the
 * next started intent. Assertions that read the DAO come after Ui.idle, so anything a click posts
 * has run first. Note tags move through preferences under the key "blood_noteBlood_Pressure": the
 * note editor and TagAct write that key, and the create screen's tag dialog reads it.
 */
package com.live.bloodpressure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.live.bloodpressure.BloodApplication;
import com.live.heartrate.TagAct;
import com.mgc.blood.pressureapp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import app.dialog.RatingDialog;
import app.dialog.TagDialog;
import app.shared.utils.AppUtils;
import data.BloodRecord;
import data.RecordDao;
import testutil.Ui;
import util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class RecordScreensTest {

    /**
     * The activities write to the same store this DAO reads, which is how each test checks what a
     * save or delete did.
     */
    private final RecordDao dao = new RecordDao();

    @Before
    public void setUp() {
        // Runs before each test, ahead of any activity being built, because every test below
        // depends on it.
        Ui.runIoInline();
    }

    /**
     * Builds a reading whose day and time strings are derived from the timestamp, so they match
     * what the editor shows for it. For example, a timestamp at 08:05 gives time "08:05" and a day
     * formatted by AppUtils' date format. Pulse, level and note are fixed values.
     */
    private static BloodRecord record(String id, int systolic, int diastolic, long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        String day = AppUtils.getDateFormat().format(calendar.getTime());
        // The %02d fields zero-pad, so hour 8 and minute 5 become "08:05".
        String time = String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        return new BloodRecord(systolic, diastolic, id, "str_add_normal", day, time, 70, timestamp, "str_add_flow_left");
    }

    @Test
    public void editReplacesTheSameReadingAndDeleteRemovesIt() {
        // Three days back is 3 × 24 × 3600 × 1000 = 259,200,000 ms before now.
        long when = System.currentTimeMillis() - 3 * 24 * 3600 * 1000L;
        BloodRecord stored = record("r1", 115, 72, when);
        dao.insert(stored);
        Intent intent = new Intent(BloodApplication.instance, EditActivity.class).putExtra("info", stored);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // The editor must open on the stored values: systolic 115 on the wheel and the stored date
        // on the day wheel.
        assertEquals(115, activity.systolicWheel.getWheelView().getCurrentItem());
        assertEquals(stored.date, activity.monthDayWheel.getCurrentItem());
        assertEquals("1", ((TextView) activity.findViewById(R.id.num_tv)).getText().toString());

        Ui.dragTo(activity.systolicWheel.getWheelView(), 142, 3);
        activity.findViewById(R.id.note_tv).performClick();
        TagDialog dialog = (TagDialog) ShadowDialog.getLatestDialog();
        ((TagFlowLayout) dialog.findViewById(R.id.id_flowlayout)).getChildAt(1).performClick();
        dialog.findViewById(R.id.save_tv).performClick();
        activity.findViewById(R.id.confirm_tv).performClick();
        Ui.idle();
        List<BloodRecord> records = dao.queryAll();
        assertEquals(1, records.size());
        assertEquals("r1", records.get(0).id);
        assertEquals(142, records.get(0).systolic);
        // Systolic 142 is expected to be classed as "str_add_hypertension_2", so the editor
        // recomputes the level on save.
        assertEquals("str_add_hypertension_2", records.get(0).level);
        assertEquals("", records.get(0).note);
        // Only the minute is compared, because dividing by 60000 drops seconds and milliseconds,
        // which the day and time strings cannot hold.
        assertEquals(stored.timestamp / 60000, records.get(0).timestamp / 60000);

        // The same intent still carries reading "r1", so the second editor deletes by that id. The
        // delete needs a confirm click in a dialog, and the activity finishes afterwards.
        EditActivity again = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        again.findViewById(R.id.delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Ui.idle();
        assertEquals(0, dao.queryAll().size());
        assertTrue(again.isFinishing());
    }

    @Test
    public void editorKeepsAJanuaryFirstOfAPastYear() {
        Calendar janFirst = Calendar.getInstance();
        // The calendar is set to 08:00 on 1 January of last year. Seconds and milliseconds keep
        // their current values, which the day wheel does not show.
        janFirst.set(janFirst.get(Calendar.YEAR) - 1, Calendar.JANUARY, 1, 8, 0);
        BloodRecord stored = record("r1", 115, 72, janFirst.getTimeInMillis());
        Intent intent = new Intent(BloodApplication.instance, EditActivity.class).putExtra("info", stored);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        assertEquals(stored.date, activity.monthDayWheel.getCurrentItem());
    }

    @Test
    public void historyListsNewestFirstAndOpensTheEditor() {
        long now = System.currentTimeMillis();
        // The three readings are inserted out of time order, at 2 h, 1 min and 1 h before now. The
        // list must still put 150 first and 110 last.
        dao.insert(record("old", 110, 70, now - 7200_000));
        dao.insert(record("new", 150, 95, now - 60_000));
        dao.insert(record("mid", 125, 75, now - 3600_000));
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        Ui.idle();
        RecyclerView list = activity.findViewById(R.id.recycleview);
        // RecyclerView creates no child views until it is measured and laid out, and getChildAt
        // would return null without this step. Specs of 0 mean UNSPECIFIED.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("150", ((TextView) list.getChildAt(0).findViewById(R.id.high_tv)).getText().toString());
        assertEquals("110", ((TextView) list.getChildAt(2).findViewById(R.id.high_tv)).getText().toString());

        list.getChildAt(0).findViewById(R.id.item).performClick();
        // Tapping a row starts EditActivity with the tapped reading in the "info" extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("new", ((BloodRecord) next.getSerializableExtra("info")).id);
    }

    @Test
    public void tagsAreAddedDeletedAndSavedForTheTagDialog() {
        // The create screen is built before any tag changes. The later dialog still shows the new
        // tag, so the dialog reads the saved tags when it opens, not when the activity is created.
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class).setup().get();
        EditNoteActivity notes = Robolectric.buildActivity(EditNoteActivity.class).setup().get();
        TagFlowLayout layout = notes.findViewById(R.id.id_flowlayout);
        assertEquals(9, layout.getChildCount());

        // Empty text adds nothing; the count stays at the 9 built-in tags.
        addTag(notes, "");
        assertEquals(9, layout.getChildCount());
        addTag(notes, "Coffee");
        assertEquals(10, layout.getChildCount());
        addTag(notes, "Coffee");
        assertEquals("This tag already exists", ShadowToast.getTextOfLatestToast());
        // The toast is reset so the next assertion can only see a toast raised by the second
        // duplicate. That duplicate is a built-in tag, which must also be rejected.
        ShadowToast.reset();
        addTag(notes, "Left arm");
        assertEquals("This tag already exists", ShadowToast.getTextOfLatestToast());
        assertEquals(10, layout.getChildCount());
        // New tags are placed first.
        assertEquals("Coffee", ((TextView) layout.getChildAt(0).findViewById(R.id.text_tv)).getText().toString());

        // Tapping a tag asks for confirmation before removing it, which drops the count from 10 to
        // 9.
        layout.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(9, layout.getChildCount());
        notes.findViewById(R.id.save_tv).performClick();
        // Tags are saved as one comma-joined string: user text as typed, built-ins as resource
        // keys, with the new tag first.
        assertTrue(((String) SpUtils.get(notes, "blood_noteBlood_Pressure", "")).startsWith("Coffee,str_add_flow_right,"));

        create.findViewById(R.id.note_tv).performClick();
        TagFlowLayout offered = ShadowDialog.getLatestDialog().findViewById(R.id.id_flowlayout);
        // The dialog holds 10 children for 9 saved tags, with the first saved tag at index 1. The
        // dialog therefore puts one extra view ahead of the saved list.
        assertEquals("Coffee", ((TextView) offered.getChildAt(1)).getText().toString());
        assertEquals(10, offered.getChildCount());
    }

    @Test
    public void tagScreenSavesOnlyTheTabsShown() {
        // The heart key is seeded so the test can show that saving the blood-pressure tab leaves
        // it untouched.
        SpUtils.put(BloodApplication.instance, "blood_noteHeart", "str_add_flow_sitting");
        Intent intent = new Intent(BloodApplication.instance, TagAct.class).putExtra("variety", app.tag.MeasureType.Blood_Pressure);
        TagAct activity = Robolectric.buildActivity(TagAct.class, intent).setup().get();
        Ui.idle();
        activity.findViewById(R.id.add_tv).performClick();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.note_et);
        input.setText("Tea");
        ShadowDialog.getLatestDialog().findViewById(R.id.save_tv).performClick();
        TagFlowLayout layout = activity.findViewById(R.id.id_flowlayout);
        assertEquals("Tea", ((TextView) layout.getChildAt(0).findViewById(R.id.text_tv)).getText().toString());
        activity.findViewById(R.id.save_tv).performClick();
        // The new tag goes first, followed by the built-in list, which starts with
        // "str_add_flow_left".
        assertTrue(((String) SpUtils.get(activity, "blood_noteBlood_Pressure", "")).startsWith("Tea,str_add_flow_left"));
        assertEquals("str_add_flow_sitting", SpUtils.get(activity, "blood_noteHeart", ""));
    }

    /**
     * Opens the add-tag dialog, types the text and saves. Both getLatestDialog calls return the
     * same add dialog.
     */
    private static void addTag(EditNoteActivity notes, String text) {
        notes.findViewById(R.id.add_tv).performClick();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.note_et);
        input.setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.save_tv).performClick();
    }

    @Test
    public void ratingDialogSendsToStoreOrMail() {
        Activity activity = Robolectric.buildActivity(CreateActivity.class).setup().get();
        RatingDialog dialog = new RatingDialog(new RatingDialog.Builder(activity));
        dialog.show();
        // Showing the dialog records in preferences that it has been shown.
        assertEquals(Boolean.TRUE, SpUtils.get(activity, "has_show_health_dialog", false));
        dialog.findViewById(R.id.mark_tv).performClick();
        // Submitting with no star selected only shows a toast.
        assertEquals("please select stars", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.five_iv).performClick();
        dialog.findViewById(R.id.mark_tv).performClick();
        // Five stars send the user to the store page for the app's own package.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.mgc.blood.pressureapp", store.getDataString());

        dialog.findViewById(R.id.two_iv).performClick();
        // Two stars switch the title to the unhappy feedback text, and submitting then opens a
        // chooser that wraps a mail intent instead of the store.
        assertEquals(activity.getString(R.string.str_feedback_title_cry), ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        dialog.findViewById(R.id.mark_tv).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(mail);
        assertEquals("mailto:feedback@app.example", mail.getDataString());
    }
}
