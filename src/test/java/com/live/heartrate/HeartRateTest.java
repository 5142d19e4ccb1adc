/*
 * Robolectric tests for the heart-rate feature: the heart tab of MainActivity, the create and edit
 * screen, history, camera measurement, the heart tag tab, and the food-scan screen. Readings are
 * written with HeartRemoteSource, and each test checks them with queryAll and with the home
 * fragment's adapter and chart after Ui.idle. Measurement tests build NV21 preview frames with a
 * chosen red level and push them through the shadow camera's preview callback. The system clock
 * advances 33 ms per frame, so the fragment sees about 30 frames per second. openHome sets host,
 * which the tests use to catch the intents started from the home tab.
 */
package com.live.heartrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.live.bloodpressure.BloodApplication;
import com.live.bloodpressure.ScanFoodAct;
import com.mgc.blood.pressureapp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import app.dialog.TagDialog;
import app.tag.MeasureFragment;
import app.tag.MeasureType;
import testutil.Ui;
import util.SpUtils;
import w7.HeartRateRecord;
import w7.HeartRemoteSource;

@RunWith(RobolectricTestRunner.class)
public class HeartRateTest {

    /**
     * Set by openHome. Tests that only measure or open other activities leave it unused.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() {
        Ui.runIoInline();
    }

    /**
     * Selects the heart tab and idles so the fragment is created and has loaded its readings. It
     * then returns the fragment that MainActivity keeps at TAB_HEART.
     */
    private HeartRateRecordFragment openHome() {
        host = Ui.openMain();
        ((com.live.bloodpressure.MainActivity) host).tabLayout.getTabAt(com.live.bloodpressure.MainActivity.TAB_HEART).select();
        Ui.idle();
        return (HeartRateRecordFragment) ((com.live.bloodpressure.MainActivity) host).fragments.get(com.live.bloodpressure.MainActivity.TAB_HEART);
    }

    /**
     * Exact 1000 px width and at most 3000 px height, then layout, so the list creates its child
     * views and getChildAt can reach the rows.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 3000);
    }

    /**
     * Writes a reading directly to storage. Its level is "2" above 100 bpm and "1" otherwise, for
     * example 110 gives "2" and 70 gives "1". The day and time strings are fixed.
     */
    private static void store(String uuid, int bpm, long time) {
        new HeartRemoteSource().insert(new HeartRateRecord(uuid, bpm > 100 ? "2" : "1", "d", "08:00", bpm, time, ""));
    }

    @Test
    public void addReadingIsStoredListedAndCharted() {
        HeartRateRecordFragment home = openHome();
        home.rootView.findViewById(R.id.fl_add_data).performClick();
        // The add button does not create the screen itself; the test builds HeartRateCreateAct
        // from the captured intent.
        Intent add = shadowOf(host).getNextStartedActivity();
        assertEquals(HeartRateCreateAct.class.getName(), add.getComponent().getClassName());

        HeartRateCreateAct create = Robolectric.buildActivity(HeartRateCreateAct.class, add).setup().get();
        Ui.dragTo(create.diastolicWheel.getWheelView(), 110, 3);
        // Setting 110 bpm on the wheel changes the type label to "Fast" right away.
        assertEquals("Fast", ((TextView) create.findViewById(R.id.type_tv)).getText().toString());
        Object today = create.timePicker.dayWheel.getCurrentItem();
        // The saved time is asserted below to fall on yesterday, so this negative drag of a fifth
        // of the wheel's height moves the day selection back one item.
        Ui.drag(create.timePicker.dayWheel, -create.timePicker.dayWheel.getHeight() / 5f);
        Ui.idle();
        Object chosenDay = create.timePicker.dayWheel.getCurrentItem();
        assertTrue(!today.equals(chosenDay));

        create.findViewById(R.id.note_tv).performClick();
        TagDialog dialog = (TagDialog) ShadowDialog.getLatestDialog();
        ((TagFlowLayout) dialog.findViewById(R.id.id_flowlayout)).getChildAt(2).performClick();
        dialog.findViewById(R.id.save_tv).performClick();
        create.findViewById(R.id.confirm_tv).performClick();
        Ui.idle();

        List<HeartRateRecord> records = new HeartRemoteSource().queryAll();
        assertEquals(1, records.size());
        HeartRateRecord record = records.get(0);
        assertEquals(110, record.bpm);
        assertEquals("2", record.level);
        assertEquals("Right arm", record.note);
        assertEquals(chosenDay, record.monthDay);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar saved = Calendar.getInstance();
        saved.setTimeInMillis(record.time);
        // Only the day of the year is compared, because the chosen day is checked here and not the
        // time of day.
        assertEquals(yesterday.get(Calendar.DAY_OF_YEAR), saved.get(Calendar.DAY_OF_YEAR));
        assertTrue(create.isFinishing());

        layout(home.recyclerView);
        assertEquals(1, home.adapter.getItemCount());
        assertEquals("110", ((TextView) home.recyclerView.getChildAt(0).findViewById(R.id.tv_bpm_value)).getText().toString());
        // The home chart gets one data set, colored with color_EF4140 for this reading.
        assertEquals(1, home.chart.getData().dataSets.size());
        assertEquals(host.getColor(R.color.color_EF4140), home.chart.getData().dataSets.get(0).color);
    }

    @Test
    public void editReplacesAndDeleteRemovesThenHomeReloads() {
        store("h1", 70, System.currentTimeMillis() - 3600_000);
        HeartRateRecordFragment home = openHome();
        layout(home.recyclerView);
        home.recyclerView.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(host).getNextStartedActivity();
        HeartRateCreateAct create = Robolectric.buildActivity(HeartRateCreateAct.class, edit).setup().get();
        // The editor opens on the stored 70 bpm.
        assertEquals(70, create.diastolicWheel.getWheelView().getCurrentItem());
        Ui.dragTo(create.diastolicWheel.getWheelView(), 58, 3);
        create.findViewById(R.id.confirm_tv).performClick();
        Ui.idle();
        List<HeartRateRecord> records = new HeartRemoteSource().queryAll();
        assertEquals(1, records.size());
        assertEquals("h1", records.get(0).uuid);
        assertEquals(58, records.get(0).bpm);
        // The uuid stays "h1", so the edit replaces the reading rather than adding one. The editor
        // classes 58 bpm as level "0".
        assertEquals("0", records.get(0).level);

        HeartRateCreateAct again = Robolectric.buildActivity(HeartRateCreateAct.class, edit).setup().get();
        again.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Ui.idle();
        assertEquals(0, new HeartRemoteSource().queryAll().size());
        // The home fragment was never rebuilt, so the delete must itself cause it to reload: the
        // adapter is empty and the chart has no data.
        assertEquals(0, home.adapter.getItemCount());
        assertNull(home.chart.getData());
    }

    @Test
    public void editingTheValueOfAJanuaryFirstReadingKeepsItsDate() {
        // Jan 1 of last year, then Jan 1 of this year, the first day in the day wheel.
        for (int yearsBack = 1; yearsBack >= 0; yearsBack--) {
            // Each pass stores another reading and opens a new home. The check reads the last
            // entry of queryAll.
            Calendar janFirst = Calendar.getInstance();
            janFirst.set(janFirst.get(Calendar.YEAR) - yearsBack, Calendar.JANUARY, 1, 8, 0);
            store("j" + yearsBack, 70, janFirst.getTimeInMillis());
            HeartRateRecordFragment home = openHome();
            layout(home.recyclerView);
            home.recyclerView.getChildAt(0).findViewById(R.id.iv_edit).performClick();
            HeartRateCreateAct create = Robolectric.buildActivity(HeartRateCreateAct.class, shadowOf(host).getNextStartedActivity()).setup().get();
            // Only the bpm changes; the year and day-of-year 1 must survive the save.
            Ui.dragTo(create.diastolicWheel.getWheelView(), 80, 3);
            create.findViewById(R.id.confirm_tv).performClick();
            Ui.idle();
            List<HeartRateRecord> records = new HeartRemoteSource().queryAll();
            Calendar saved = Calendar.getInstance();
            saved.setTimeInMillis(records.get(records.size() - 1).time);
            assertEquals(janFirst.get(Calendar.YEAR), saved.get(Calendar.YEAR));
            assertEquals(1, saved.get(Calendar.DAY_OF_YEAR));
        }
    }

    @Test
    public void readingsThatArriveAfterTheHomeIsGoneAreTakenWithoutACrash() {
        store("a", 70, System.currentTimeMillis());
        HeartRateRecordFragment home = openHome();
        // Removing the fragment detaches it, so getContext returns null before the observer
        // delivers readings.
        host.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        assertNull(home.getContext());
        // Readings delivered after detachment must still reach the adapter without throwing.
        new app.tag.HeartRateRecordObserver(home).onSuccess(new HeartRemoteSource().queryAll());
        assertEquals(1, home.adapter.getItemCount());
    }

    @Test
    public void measureGuideComesBackAfterRecreation() {
        shadowOf((Application) BloodApplication.instance).grantPermissions(Manifest.permission.CAMERA);
        // The activity is recreated once before the click, and the measure button must still show
        // MeasureFragment afterwards.
        MeasureAct activity = Robolectric.buildActivity(MeasureAct.class).setup().recreate().get();
        activity.findViewById(R.id.ll_measure).performClick();
        Ui.idle();
        assertTrue(activity.currentFragment instanceof MeasureFragment);
    }

    @Test
    public void homeShowsThreeNewestAndHistoryListsAll() {
        long now = System.currentTimeMillis();
        // Four readings spaced 1000 s apart; 94 bpm is the newest.
        store("a", 61, now - 4000_000);
        store("b", 72, now - 3000_000);
        store("c", 83, now - 2000_000);
        store("d", 94, now - 1000_000);
        HeartRateRecordFragment home = openHome();
        layout(home.recyclerView);
        // Home has 4 rows for 4 readings. The fourth row holds the all-history link, so home lists
        // the three newest readings plus that row.
        assertEquals(4, home.adapter.getItemCount());
        assertEquals("94", ((TextView) home.recyclerView.getChildAt(0).findViewById(R.id.tv_bpm_value)).getText().toString());
        assertEquals(View.VISIBLE, home.historyText.getVisibility());
        home.recyclerView.getChildAt(3).findViewById(R.id.all_history_ll).performClick();
        // This link starts history through the application context, so its intent is read from the
        // application's shadow, not from host.
        assertEquals(HeartHistoryAct.class.getName(), shadowOf((Application) BloodApplication.instance).getNextStartedActivity().getComponent().getClassName());
        home.historyText.performClick();
        Intent history = shadowOf(host).getNextStartedActivity();
        assertEquals(HeartHistoryAct.class.getName(), history.getComponent().getClassName());

        HeartHistoryAct activity = Robolectric.buildActivity(HeartHistoryAct.class, history).setup().get();
        Ui.idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        layout(list);
        // History lists all four readings, newest first.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("94", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bpm_value)).getText().toString());
        assertEquals("61", ((TextView) list.getChildAt(3).findViewById(R.id.tv_bpm_value)).getText().toString());
    }

    /**
     * An NV21 frame is a Y plane of width × height bytes followed by interleaved chroma bytes of
     * half that size. A 4×2 frame, for example, has 8 Y bytes and 12 bytes in all. Y is fixed at
     * 60 and every chroma byte is set so that the standard conversion R = Y + 1.402 (V − 128)
     * gives back the requested red level.
     */
    private static byte[] frame(int width, int height, int red) {
        byte[] nv21 = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(nv21, 0, width * height, (byte) 60);
        // For red 200 the chroma value is 128 + 140 / 1.402 ≈ 227.9, which is stored as byte 227.
        java.util.Arrays.fill(nv21, width * height, nv21.length, (byte) (128 + (red - 60) / 1.402));
        return nv21;
    }

    private MeasureFragment startMeasuring() {
        shadowOf((Application) BloodApplication.instance).grantPermissions(Manifest.permission.CAMERA);
        MeasureAct activity = Robolectric.buildActivity(MeasureAct.class).setup().get();
        activity.findViewById(R.id.ll_measure).performClick();
        Ui.idle();
        return (MeasureFragment) activity.currentFragment;
    }

    /** 10 s of frames at 30 per second: a pulse of the given rate and swing, plus noise (in red levels). */
    private static void feed(MeasureFragment fragment, int rate, double swing, double noise) {
        // Frames are built at the camera's preview size, so the fragment reads them at the
        // dimensions it expects.
        Camera.Size size = fragment.camera.getParameters().getPreviewSize();
        // A fixed seed makes the noise identical on every run.
        java.util.Random random = new java.util.Random(7);
        // 331 frames spaced 33 ms apart. At 72 bpm the sine runs at 1.2 Hz, and swing is the
        // peak-to-peak change in red around a level of 200.
        for (int i = 0; i <= 330; i++) {
            double beat = Math.sin(2 * Math.PI * rate / 60.0 * i * 33 / 1000.0);
            int red = (int) Math.round(200 + swing / 2 * beat + noise * random.nextGaussian());
            shadowOf(fragment.camera).invokePreviewCallback(frame(size.width, size.height, red));
            // The clock advances with each frame, so any timing the fragment reads from the clock
            // steps 33 ms per frame.
            ShadowSystemClock.advanceBy(Duration.ofMillis(33));
        }
        Ui.idle();
    }

    @Test
    public void measuringAPulseSavesTheRate() {
        HeartRateRecordFragment home = openHome();
        MeasureFragment fragment = startMeasuring();
        // Measurement turns on the torch flash.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, fragment.camera.getParameters().getFlashMode());
        feed(fragment, 72, 3, 1);
        List<HeartRateRecord> records = new HeartRemoteSource().queryAll();
        assertEquals(1, records.size());
        // The saved rate may differ from the true 72 by up to 3 bpm; the failure message shows the
        // measured value.
        assertTrue(String.valueOf(records.get(0).bpm), Math.abs(records.get(0).bpm - 72) <= 3);
        // Home was opened before measuring and must show the new reading without being reopened.
        assertEquals(1, home.adapter.getItemCount());
    }

    @Test
    public void noiseAloneOrARateTheEditorCannotHoldSavesNothing() {
        MeasureFragment fragment = startMeasuring();
        TextView result = fragment.getView().findViewById(R.id.result_tv);
        // With zero swing only noise remains, and no pulse is reported.
        feed(fragment, 72, 0, 2);
        assertEquals("No pulse found. Keep your finger on the camera.", result.getText().toString());
        result.setText("");
        // A clean 130 bpm signal with a 40-level swing is also rejected, and nothing is saved
        // across both feeds.
        feed(fragment, 130, 40, 0);
        assertEquals("No pulse found. Keep your finger on the camera.", result.getText().toString());
        assertEquals(0, new HeartRemoteSource().queryAll().size());
    }

    @Test
    public void heartTagsAreEditedApartFromBloodPressureTags() {
        // The blood-pressure key is seeded so the test can show that editing heart tags leaves it
        // as it was.
        SpUtils.put(BloodApplication.instance, "blood_noteBlood_Pressure", "str_add_flow_left");
        Intent intent = new Intent(BloodApplication.instance, TagAct.class).putExtra("variety", MeasureType.Heart);
        TagAct activity = Robolectric.buildActivity(TagAct.class, intent).setup().get();
        Ui.idle();
        // The heart tab's flow layout sits inside the view pager and starts with the 9 built-in
        // tags.
        TagFlowLayout layout = activity.findViewById(R.id.view_pager_search).findViewById(R.id.id_flowlayout);
        assertEquals(9, layout.getChildCount());
        layout.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The add and save buttons belong to the tab that holds this layout, so they are looked up
        // from its parent.
        View tab = (View) layout.getParent();
        tab.findViewById(R.id.add_tv).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.note_et)).setText("Running");
        ShadowDialog.getLatestDialog().findViewById(R.id.save_tv).performClick();
        tab.findViewById(R.id.save_tv).performClick();
        String heart = (String) SpUtils.get(activity, "blood_noteHeart", "");
        // The deleted first tag is absent and the new tag comes first, followed by the remaining
        // built-ins.
        assertTrue(heart, heart.startsWith("Running,str_add_flow_right,"));
        assertTrue(!heart.contains("str_add_flow_left"));
        assertEquals("str_add_flow_left", SpUtils.get(activity, "blood_noteBlood_Pressure", ""));
    }

    @Test
    public void scanFoodShowsOverlayWhenDone() {
        ScanFoodAct activity = Robolectric.buildActivity(ScanFoodAct.class).setup().get();
        assertTrue(shadowOf(activity.camera).isPreviewing());
        // The preview surface clips to its outline, and the overlay stays hidden until scanning is
        // reported done.
        assertTrue(activity.findViewById(R.id.preview_sv).getClipToOutline());
        assertEquals(View.GONE, activity.overlayView.getVisibility());
        // Every DoneListener registered with ActionHub is called directly to stand for a finished
        // scan.
        for (Object listener : ActionHub.getInstance().listeners) {
            ((ActionHub.DoneListener) listener).onDone();
        }
        assertEquals(View.VISIBLE, activity.overlayView.getVisibility());
        assertEquals(View.VISIBLE, activity.hintView.getVisibility());
    }
}
