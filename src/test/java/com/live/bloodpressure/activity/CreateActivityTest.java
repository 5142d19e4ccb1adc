/*
 * Drives the add-reading screen. Reading values are set by dragging the wheels through Ui.dragTo,
 * tags are picked in the tag dialog, and confirm writes through RecordDao, which the tests read
 * back with queryAll. Each test builds a fresh screen in setUp after Ui.runIoInline. The tests
 * cover a full save, tag removal, the date wheels across years, a dialog closed after finish,
 * refused values, the level card and the dialogs it opens.
 */
package com.live.bloodpressure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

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

import app.dialog.TagDialog;
import app.dialog.TypeDialog;
import data.BloodRecord;
import data.RecordDao;
import testutil.Ui;

@RunWith(RobolectricTestRunner.class)
public class CreateActivityTest {

    /**
     * A fresh screen is built for each test in setUp.
     */
    private CreateActivity activity;

    @Before
    public void setUp() {
        Ui.runIoInline();
        activity = Robolectric.buildActivity(CreateActivity.class).setup().get();
    }

    private void setValues(int systolic, int diastolic) {
        // Systolic is set first, then diastolic, each on its own wheel.
        Ui.dragTo(activity.systolicWheel.getWheelView(), systolic, 3);
        Ui.dragTo(activity.diastolicWheel.getWheelView(), diastolic, 3);
    }

    @Test
    public void savesTheChosenReadingWithTags() {
        setValues(150, 95);
        Ui.dragTo(activity.pulseWheel.getWheelView(), 80, 3);
        String hour = (String) activity.hourWheel.getCurrentItem();
        // This moves one hour back with wrap-around: adding 23 and taking mod 24 turns "14" into
        // "13" and "00" into "23".
        String earlier = String.format("%02d", (Integer.parseInt(hour) + 23) % 24);
        Ui.dragTo(activity.hourWheel, earlier, 5);

        activity.findViewById(R.id.note_tv).performClick();
        TagDialog dialog = (TagDialog) ShadowDialog.getLatestDialog();
        TagFlowLayout tags = dialog.findViewById(R.id.id_flowlayout);
        // Chips 1 and 3 are selected, so the counter then shows 2.
        tags.getChildAt(1).performClick();
        tags.getChildAt(3).performClick();
        dialog.findViewById(R.id.save_tv).performClick();
        assertEquals("2", ((TextView) activity.findViewById(R.id.num_tv)).getText().toString());

        activity.findViewById(R.id.confirm_tv).performClick();
        Ui.idle();
        List<BloodRecord> records = new RecordDao().queryAll();
        assertEquals(1, records.size());
        BloodRecord record = records.get(0);
        assertEquals(150, record.systolic);
        assertEquals(95, record.diastolic);
        assertEquals(80, record.pulse);
        assertEquals("str_add_hypertension_2", record.level);
        // The two chips are saved as their labels, joined by a comma without a space.
        assertEquals("Left arm,Medication", record.note);
        // time is the chosen hour and minute text joined by a colon, and the timestamp must land
        // on the same hour.
        assertEquals(earlier + ":" + activity.minuteWheel.getCurrentItem(), record.time);
        Calendar saved = Calendar.getInstance();
        saved.setTimeInMillis(record.timestamp);
        assertEquals(Integer.parseInt(earlier), saved.get(Calendar.HOUR_OF_DAY));
        // date is the month-day wheel's text as shown.
        assertEquals(activity.monthDayWheel.getCurrentItem(), record.date);
        // A successful save closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deselectingEveryTagSavesTheReadingWithoutTags() {
        // Clicking the same chip in two dialog rounds first selects and then deselects it.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.note_tv).performClick();
            TagDialog dialog = (TagDialog) ShadowDialog.getLatestDialog();
            ((TagFlowLayout) dialog.findViewById(R.id.id_flowlayout)).getChildAt(1).performClick();
            dialog.findViewById(R.id.save_tv).performClick();
        }
        // With no tags, the counter is empty text and not "0".
        assertEquals("", ((TextView) activity.findViewById(R.id.num_tv)).getText().toString());
        activity.findViewById(R.id.confirm_tv).performClick();
        Ui.idle();
        assertEquals("", new RecordDao().queryAll().get(0).note);
    }

    @Test
    public void januaryFirstStaysSelectedWhenTheYearChanges() {
        // The first day entry is selected explicitly.
        String janFirst = (String) activity.dayItems.get(0);
        activity.monthDayWheel.setDefaultPosition(0);
        String thisYear = (String) activity.yearWheel.getCurrentItem();
        // Moving the year back and then forward again must leave the day wheel on that first entry
        // both times.
        Ui.dragTo(activity.yearWheel, String.valueOf(Integer.parseInt(thisYear) - 1), 5);
        assertEquals(janFirst, activity.monthDayWheel.getCurrentItem());
        Ui.dragTo(activity.yearWheel, thisYear, 5);
        assertEquals(janFirst, activity.monthDayWheel.getCurrentItem());
    }

    @Test
    public void aDialogStillShowingWhenTheScreenFinishesIsDismissed() {
        activity.findViewById(R.id.note_tv).performClick();
        TagDialog dialog = (TagDialog) ShadowDialog.getLatestDialog();
        // The dialog is still open when the screen finishes; cancelling it afterwards must not
        // throw, and it must end closed.
        activity.finish();
        dialog.cancel();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void diastolicAboveSystolicIsRefused() {
        // 90 over 100 is refused at confirm with a toast, and nothing is stored.
        setValues(90, 100);
        activity.findViewById(R.id.confirm_tv).performClick();
        Ui.idle();
        assertEquals("Diastolic cannot be higher than systolic", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new RecordDao().queryAll().size());
    }

    @Test
    public void levelCardFollowsTheWheels() {
        TextView type = activity.findViewById(R.id.type_tv);
        // Diastolic stays at 70 for the first four steps, so only the systolic value moves the
        // label.
        setValues(110, 70);
        assertEquals("Normal", type.getText().toString());
        setValues(125, 70);
        assertEquals("Elevated", type.getText().toString());
        setValues(135, 70);
        assertEquals("Hypertension Stage 1", type.getText().toString());
        setValues(185, 70);
        assertEquals("Hypertensive Crisis", type.getText().toString());
        // The crisis level also swaps the circle's background drawable.
        assertEquals(R.drawable.level_f_circle, shadowOf(activity.findViewById(R.id.circle_view).getBackground()).getCreatedFromResId());
        // 80 over 50 gives Hypotension.
        setValues(80, 50);
        assertEquals("Hypotension", type.getText().toString());
    }

    @Test
    public void typeDialogAndTagEditorOpen() {
        // The type label and the question icon open the same type dialog.
        activity.findViewById(R.id.type_tv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TypeDialog);
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.why_iv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TypeDialog);

        activity.findViewById(R.id.note_iv).performClick();
        TagDialog dialog = (TagDialog) ShadowDialog.getLatestDialog();
        ((TagFlowLayout) dialog.findViewById(R.id.id_flowlayout)).getChildAt(0).performClick();
        // The first chip starts the activity named below by its full class name.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.live.heartrate.TagAct", next.getComponent().getClassName());
    }
}
