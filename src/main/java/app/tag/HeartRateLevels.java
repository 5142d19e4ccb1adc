/*
 * Maps a heart rate level key, the string "0", "1" or "2", to a color resource, an icon and a
 * label, and maps a beats-per-minute value to that key. Any other key, including null, falls back
 * to the resources for "1".
 */
package app.tag;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.mgc.blood.pressureapp.R;

public final class HeartRateLevels {
    @SuppressLint("ResourceAsColor")
    @ColorInt
    public static int getLevelColor(String level) {
        // Returns a color resource id, not a resolved color; callers resolve it, as the record
        // observer does through ResourceHelper.
        if (TextUtils.equals(level, "0")) {
            return R.color.color_9A7DFB;
        }
        return TextUtils.equals(level, "1") ? R.color.color_49A880B : TextUtils.equals(level, "2") ? R.color.color_EF4140 : R.color.color_49A880B;
    }

    public static int getLevelIcon(String level) {
        return TextUtils.equals(level, "0") ? R.drawable.level_low_heart_rate : TextUtils.equals(level, "1") ? R.drawable.level_normal_heart_rate : TextUtils.equals(level, "2") ? R.drawable.level_high_heart_rate : R.drawable.level_normal_heart_rate;
    }

    @StringRes
    public static int getLevelStringRes(String level) {
        return TextUtils.equals(level, "0") ? R.string.level_heart_rate_low : TextUtils.equals(level, "1") ? R.string.str_add_normal : TextUtils.equals(level, "2") ? R.string.level_heart_rate_fast : R.string.str_add_normal;
    }

    public static String getLevelKey(int rate) {
        // Rates 0 to 60 give "0", 61 to 100 give "1", and above 100 give "2"; a negative rate also
        // gives "1". For example, 72 fails the first range, falls within 61..100, and yields "1".
        return (rate < 0 || rate > 60) ? (rate < 61 || rate > 100) ? rate > 100 ? "2" : "1" : "1" : "0";
    }
}
