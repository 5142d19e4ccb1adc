/*
 * Drives the blood-pressure tab of the main screen under Robolectric, with readings written
 * through RecordDao before the screen opens so that the fragment loads them on its first pass.
 * Each test goes through open(), which also stores the launched activity in host. The assertions
 * use host to read started intents and to resolve colours. The tests cover the empty panel, the
 * chart and list built from four readings, chart text bounds after a tap, a late result for a
 * removed fragment, the summary carousel and the rating dialog.
 */
package app.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.live.bloodpressure.MainActivity;
import com.live.bloodpressure.activity.CreateActivity;
import com.live.bloodpressure.activity.EditActivity;
import com.live.bloodpressure.activity.HistoryActivity;
import com.mgc.blood.pressureapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.dialog.RatingDialog;
import data.BloodRecord;
import data.RecordDao;
import testutil.Ui;

@RunWith(RobolectricTestRunner.class)
public class TrackerPageFragmentTest {

    /**
     * Set by open() on each call, so after a second open it refers to the newer main screen.
     */
    private AppCompatActivity host;

    private TrackerPageFragment open() {
        // Called before the main screen is built, so whatever it sets up is in place when the
        // fragment first loads its records.
        Ui.runIoInline();
        host = Ui.openMain();
        // fragments is indexed by tab constant, and the cast holds only while the blood tab hosts
        // a TrackerPageFragment.
        return (TrackerPageFragment) ((MainActivity) host).fragments.get(MainActivity.TAB_BLOOD);
    }

    /**
     * Moves back by calendar days in the default time zone, then sets the hour and clears the
     * minutes. Seconds and milliseconds stay those of the current moment, so at(3, 9) is three
     * days back at 09:00 plus the current seconds.
     */
    private static long at(int daysAgo, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTimeInMillis();
    }

    private static void store(String id, int systolic, int diastolic, int pulse, long timestamp, String level, String note) {
        // Every record gets the same date text "d" and time text "09:00" whatever its timestamp.
        // Any ordering by time therefore comes from timestamp, while the list rows show the fixed
        // time text.
        new RecordDao().insert(new BloodRecord(systolic, diastolic, id, level, "d", "09:00", pulse, timestamp, note));
    }

    private static void storeFour() {
        // Two readings lie three days back and two lie within the last few minutes, so c and d
        // alone fall into the last 24 hours, which the summary test relies on.
        long now = System.currentTimeMillis();
        store("a", 115, 75, 60, at(3, 9), "str_add_normal", "str_add_flow_left");
        store("b", 125, 75, 70, at(3, 10), "str_add_elevated", "");
        store("c", 150, 95, 80, now - 120_000, "str_add_hypertension_2", "str_add_flow_sitting,Coffee");
        store("d", 185, 125, 91, now - 60_000, "str_add_hypertensive", "");
    }

    @Test
    public void emptyPanelOpensTheAddScreen() {
        TrackerPageFragment fragment = open();
        // With no records the empty panel shows and the data panel is hidden.
        assertEquals(View.VISIBLE, fragment.noDataLayout.getVisibility());
        assertEquals(View.GONE, fragment.hasDataLayout.getVisibility());
        fragment.rootView.findViewById(R.id.empty_add_tv).performClick();
        assertEquals(CreateActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // No dialog appears when there are no readings, unlike in the rating dialog test below.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void chartAndListShowTheReadings() {
        storeFour();
        TrackerPageFragment fragment = open();
        BarChart chart = fragment.barChart;
        // There is one data set per reading, and the i-th data set must carry the i-th colour of
        // the array.
        assertEquals(4, chart.getData().dataSets.size());
        int[] colours = {R.color.color_76, R.color.color_FF, R.color.color_FE7, R.color.color_EF};
        for (int i = 0; i < 4; i++) {
            assertEquals(host.getColor(colours[i]), chart.getData().dataSets.get(i).color);
        }

        List<String> texts = new ArrayList<>();
        // Strings sent through this overload are recorded in drawing order instead of being drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(700, 440, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
        // Lays the chart out at 700 by 440 before drawing, so its labels are placed for that size.
        chart.layout(0, 0, 700, 440);
        chart.draw(canvas);
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(at(3, 9));
        Calendar last = Calendar.getInstance();
        // Calendar months start at 0, hence the +1; a reading on 5 March gives the label "3-5".
        String firstLabel = (first.get(Calendar.MONTH) + 1) + "-" + first.get(Calendar.DAY_OF_MONTH);
        String lastLabel = (last.get(Calendar.MONTH) + 1) + "-" + last.get(Calendar.DAY_OF_MONTH);
        // The offsets below count from the first date label in the recorded sequence. Its year
        // follows directly, an empty entry comes two later, today's label four later and another
        // empty entry six later; the entries at offsets 3 and 5 are not checked.
        int labels = texts.indexOf(firstLabel);
        assertTrue(texts.toString(), labels >= 0);
        assertEquals(String.valueOf(first.get(Calendar.YEAR)), texts.get(labels + 1));
        assertEquals("", texts.get(labels + 2));
        assertEquals(lastLabel, texts.get(labels + 4));
        assertEquals("", texts.get(labels + 6));

        LinearLayout rows = fragment.container;
        assertEquals(4, rows.getChildCount());
        // Rows run newest first, so index 1 is reading c, whose fixed "09:00" time and pulse 80
        // end the detail text.
        TextView detail = rows.getChildAt(1).findViewById(R.id.detail_tv);
        assertTrue(detail.getText().toString().endsWith(",09:00,80BPM"));
        // The stored note "str_add_flow_sitting,Coffee" shows with the key turned into its label
        // and the plain word kept, joined by a comma and a space.
        assertEquals("Sitting, Coffee", ((TextView) rows.getChildAt(1).findViewById(R.id.note_tv)).getText().toString());
        assertEquals(View.VISIBLE, fragment.historyTv.getVisibility());

        rows.getChildAt(3).findViewById(R.id.all_history_ll).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the start
        // caused by the click just before it.
        assertEquals(HistoryActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        fragment.historyTv.performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        rows.getChildAt(0).findViewById(R.id.item).performClick();
        Intent edit = shadowOf(host).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // Row 0 is the newest reading, d, and its record reaches the edit screen in the "info"
        // extra.
        assertEquals("d", ((BloodRecord) edit.getSerializableExtra("info")).id);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chartTextAndTappedMarkerStayInsideTheChart() {
        storeFour();
        BarChart chart = open().barChart;
        // The chart gets the same 300 by 220 size that the bitmap and the bounds checks below use.
        chart.layout(0, 0, 300, 220);
        // The tap goes at the pixel column of the largest x value, the last bar, so the marker
        // opens near the right edge.
        float x = chart.getTransformer(YAxis.AxisDependency.LEFT).pixelX(chart.getData().xMax);
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same point 50 ms apart form a tap on that bar.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 100, 0));
        List<String> outside = new ArrayList<>();
        // Both drawText overloads route to check, so text drawn as a slice of a CharSequence is
        // tested as well.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 220, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                check(text, x, y, paint);
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                check(text.subSequence(start, end).toString(), x, y, paint);
            }

            private void check(String text, float x, float y, Paint paint) {
                float[] at = {x, y};
                // Maps the anchor through the canvas's current transform, so text drawn after a
                // translate is checked in bitmap pixels.
                getMatrix().mapPoints(at);
                float width = paint.measureText(text);
                // The Align ordinals LEFT 0, CENTER 1 and RIGHT 2 shift the anchor back by none,
                // half or all of the width; centred text 40 px wide at x 150 starts at 130.
                float left = at[0] - width * paint.getTextAlign().ordinal() / 2f;
                // ascent is negative, so y plus ascent is the top of the glyphs, while the
                // baseline y must not pass the bottom edge.
                if (left < 0 || left + width > 300 || at[1] + paint.ascent() < 0 || at[1] > 220) {
                    outside.add(text);
                }
            }
        };
        chart.draw(canvas);
        // On failure, the message lists every string found outside.
        assertTrue(outside.toString(), outside.isEmpty());
    }

    @Test
    public void readingsThatArriveAfterThePageIsGoneAreTakenWithoutACrash() {
        storeFour();
        TrackerPageFragment fragment = open();
        TrackerPresenter presenter = (TrackerPresenter) fragment.presenter;
        // commitNow removes the fragment at once, so its context is already gone on the next line.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertNull(fragment.getContext());
        // Delivers the records straight to an observer for the presenter, as a query finishing
        // after the page is removed would.
        new RecordsObserver(presenter).onSuccess(new RecordDao().queryAll());
        // The detached views still take the result, and the subtitle reads the first summary
        // title.
        assertEquals("Latest", fragment.subTitleTv.getText().toString());
    }

    @Test
    public void summaryArrowsStepThroughTheStatisticsAndWrap() {
        storeFour();
        TrackerPageFragment fragment = open();
        // Latest is reading d, the newest by timestamp.
        assertSummary(fragment, "Latest", "185", "125", "91");
        fragment.rightArrow.performClick();
        assertSummary(fragment, "Maximum", "185", "125", "91");
        fragment.rightArrow.performClick();
        assertSummary(fragment, "Minimum", "115", "75", "60");
        fragment.rightArrow.performClick();
        // Only c and d are within 24 hours, and the averages drop fractions: (150+185)/2 = 167.5
        // shows 167, and (80+91)/2 = 85.5 shows 85.
        assertSummary(fragment, "Last 24 hours average", "167", "110", "85");
        fragment.rightArrow.performClick();
        // Over all four readings, 575/4 = 143.75 shows 143, 370/4 = 92.5 shows 92 and 301/4 =
        // 75.25 shows 75.
        assertSummary(fragment, "Average", "143", "92", "75");
        // Two steps back from Average pass Last 24 hours average and land on Minimum.
        fragment.leftArrow.performClick();
        fragment.leftArrow.performClick();
        assertSummary(fragment, "Minimum", "115", "75", "60");
    }

    private static void assertSummary(TrackerPageFragment fragment, String title, String systolic, String diastolic, String pulse) {
        assertEquals(title, fragment.subTitleTv.getText().toString());
        assertEquals(systolic, fragment.systolicTv.getText().toString());
        assertEquals(diastolic, fragment.diastolicTv.getText().toString());
        assertEquals(pulse, fragment.pulseTv.getText().toString());
    }

    @Test
    public void ratingDialogShowsOnceWhenReadingsExist() {
        storeFour();
        open();
        // The first open with readings present shows the rating dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        ShadowDialog.reset();
        // A second main screen in the same test shows none, so the record that it was shown
        // outlasts the first activity.
        open();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
