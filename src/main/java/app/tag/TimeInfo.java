/*
 * Holds one time entry as separate text parts, together with its Date and an id, and prints every
 * field in toString.
 */
package app.tag;

import java.util.Date;

public final class TimeInfo {
    public String uuid;

    public String monthDay;

    public String hour;

    public String minute;

    public String year;

    public Date date;

    @Override
    public final String toString() {
        // Output names differ from the field names: monthDay prints as month_day and minute as
        // min.
        StringBuilder append = new StringBuilder("TimeInfo{uuid='").append(uuid).append('\'').append(", month_day='").append(monthDay);
        append.append('\'').append(", hour='").append(hour).append('\'').append(", min='").append(minute).append('\'').append(", year='").append(year);
        append.append('\'').append(", date=").append(date).append('}');
        return append.toString();
    }
}
