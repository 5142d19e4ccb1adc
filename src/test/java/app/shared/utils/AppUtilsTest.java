package app.shared.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.live.bloodpressure.BloodApplication;
import com.mgc.blood.pressureapp.R;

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

        SpUtils.put(BloodApplication.instance, "lan", "ja");
        assertEquals("MMMd日", AppUtils.getDateFormat().toPattern());
        assertEquals("yyyy-MMMd日 HH:mm", AppUtils.getDateTimeFormat().toPattern());

        SpUtils.put(BloodApplication.instance, "lan", "fr");
        assertEquals("janvier", AppUtils.getDateFormat().getDateFormatSymbols().getMonths()[0]);
    }

    @Test
    public void historyIconFollowsLevelOfCurrentScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHelper.setup(activity);

        assertEquals(R.drawable.history_red_20, AppUtils.getHistoryIconRes("Hypertensive Crisis"));
        assertEquals(R.drawable.history_yellow_20, AppUtils.getHistoryIconRes("Elevated"));
        assertEquals(R.drawable.history_green_20, AppUtils.getHistoryIconRes(""));
        assertEquals(R.drawable.history_blue_20, AppUtils.getHistoryIconRes("Hypotension"));
        assertEquals("Hypertension Stage 1", AppUtils.getStringResourceByName(AppUtils.getPressureLevelKey(3)));
        assertEquals("no_such_key", AppUtils.getStringResourceByName("no_such_key"));
    }
}
