/*
 * Static helpers: two equivalent null checks that throw IllegalArgumentException with the given
 * message, and a same-day test on two millisecond times.
 */
package dates;

import java.util.Calendar;

public class DateUtils {

    public static void checkApplicationContext(android.content.Context context, String message) {
        if (context == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void verifyApplicationContext(android.content.Context context, String message) {
        if (context == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        // Uses the default time zone and compares year and day of year, so 23:30 and 00:10 the
        // next day differ, as do 31 December and 1 January.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
