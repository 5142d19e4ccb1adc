/*
 * Four-wheel date and time picker: a year wheel, a day wheel of formatted dates, an hour wheel
 * from 00 to 23 and a minute wheel from 00 to 59. The constructor fills all four lists and selects
 * the current moment. Turning the year wheel, or calling setData with a timestamp, rebuilds the
 * shared dates list in place and tries to keep the matching day selected. A past year lists every
 * day of it; the current year lists Jan 1 to today. getDate reads the four current items back,
 * parses them into a Date and stamps a new random uuid.
 */
package com.live.heartrate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.live.bloodpressure.pick.WheelView;
import com.mgc.blood.pressureapp.R;

import app.shared.utils.AppUtils;
import wheel.WheelChangeListener;
import app.tag.TimeInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class LTTimePickView extends FrameLayout implements WheelChangeListener {
    public WheelView yearWheel;
    public WheelView dayWheel;
    public WheelView hourWheel;
    public WheelView minuteWheel;
    public Context context;
    /**
     * Raw lists handed to the wheels as their data; dates is cleared and refilled when the year
     * changes, and is then set on the day wheel again.
     */
    public ArrayList years = new ArrayList();
    public ArrayList dates = new ArrayList();
    public ArrayList minutes = new ArrayList();
    public ArrayList hours = new ArrayList();
    /**
     * Set only by setData, from the timestamp it is given.
     */
    public String selectedYear = "";
    public String selectedDate = "";
    public String selectedHour = "";
    public String selectedMinute = "";


    public LTTimePickView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, -1);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_time_pick, this);
        yearWheel = findViewById(R.id.year_nwl);
        yearWheel.setTextSize(AppUtils.dpToPx(18.0F));
        yearWheel.setSelectedTextSize(AppUtils.dpToPx(18.0F));
        yearWheel.setOnWheelChangedListener(this);


        dayWheel = findViewById(R.id.month_day_nwl);
        dayWheel.setTextSize(AppUtils.dpToPx(18.0F));
        dayWheel.setSelectedTextSize(AppUtils.dpToPx(18.0F));
        dayWheel.setOnWheelChangedListener(this);

        hourWheel = findViewById(R.id.hour_nwl);
        hourWheel.setTextSize(AppUtils.dpToPx(18.0F));
        hourWheel.setSelectedTextSize(AppUtils.dpToPx(18.0F));
        hourWheel.setOnWheelChangedListener(this);

        minuteWheel = findViewById(R.id.min_nwl);
        minuteWheel.setTextSize(AppUtils.dpToPx(18.0F));
        minuteWheel.setSelectedTextSize(AppUtils.dpToPx(18.0F));
        minuteWheel.setOnWheelChangedListener(this);


        // One clock reading feeds the year and day lists and the default hour and minute, so they
        // agree on "now".
        long millis = System.currentTimeMillis();
        //  初始化年
        Calendar initCal = Calendar.getInstance();
        // Starts at Jan 1 of 2015 and keeps today's milliseconds; HOUR is the 12-hour field, so
        // the time becomes 0 or 12 o'clock depending on the current AM/PM.
        initCal.set(Calendar.YEAR, 2015);
        initCal.set(Calendar.DAY_OF_YEAR, 1);
        initCal.set(Calendar.HOUR, 0);
        initCal.set(Calendar.MINUTE, 0);
        initCal.set(Calendar.SECOND, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);

        // Adds one year per pass while that year's Jan 1 is not after now, so the list runs from
        // 2015 to the current year and stops once next year's Jan 1 is reached.
        while (!initCal.after(calendar)) {
            SimpleDateFormat year = new SimpleDateFormat("yyyy", Locale.getDefault());
            String format = year.format(new Date(initCal.getTimeInMillis()));
            years.add(format);
            initCal.add(Calendar.YEAR, 1);
        }

        yearWheel.setData(years);
        // The last entry, the current year, is selected.
        yearWheel.setDefaultPosition(years.size() - 1);


        //初始化月日
        Calendar dayWheelInitCal = Calendar.getInstance();
        // The day list covers Jan 1 of the current year through today, one formatted entry per
        // day; the last entry, today, is selected.
        dayWheelInitCal.set(Calendar.DAY_OF_YEAR, 1);
        dayWheelInitCal.set(Calendar.HOUR, 0);
        dayWheelInitCal.set(Calendar.MINUTE, 0);
        dayWheelInitCal.set(Calendar.SECOND, 0);

        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(millis);


        Locale.getDefault().getLanguage();

        while (!dayWheelInitCal.after(today)) {
            DateFormat dateFormat = AppUtils.getDateFormat();
            dates.add(dateFormat.format(new Date(dayWheelInitCal.getTimeInMillis())));

            dayWheelInitCal.add(Calendar.DAY_OF_MONTH, 1);

        }
        Log.d("TimePickView", "initData123: " + dates);
        dayWheel.setData(dates);

        dayWheel.setDefaultPosition(dates.size() - 1);


        //初始化小时
        Calendar hourWheelInitCal = Calendar.getInstance();

        // Hours run from today at 00:00 to an end whose HOUR_OF_DAY of 24 rolls into the next day,
        // giving 00:59:59.999 tomorrow. The loop therefore yields 00 to 23 and then 00 again, 25
        // entries, and the check below drops the 25th.
        hourWheelInitCal.set(Calendar.HOUR_OF_DAY, 0);
        hourWheelInitCal.set(Calendar.MINUTE, 0);
        hourWheelInitCal.set(Calendar.SECOND, 0);
        hourWheelInitCal.set(Calendar.MILLISECOND, 0);

        Calendar hourWheelTodayCal = Calendar.getInstance();
        hourWheelTodayCal.set(Calendar.HOUR_OF_DAY, 24);
        hourWheelTodayCal.set(Calendar.MINUTE, 59);
        hourWheelTodayCal.set(Calendar.SECOND, 59);
        hourWheelTodayCal.set(Calendar.MILLISECOND, 999);
        while (!hourWheelInitCal.after(hourWheelTodayCal)) {
            SimpleDateFormat hourWheelSdf = new SimpleDateFormat("HH", Locale.getDefault());
            String hourWheelDateStr = hourWheelSdf.format(new Date(hourWheelInitCal.getTimeInMillis()));
            hours.add(hourWheelDateStr);
            hourWheelInitCal.add(Calendar.HOUR_OF_DAY, 1);

        }

        if (hours.size() == 25) {
            hours.remove(24);
        }
        hourWheel.setData(hours);

        // The index equals the hour, since the list starts at 00 and steps by one.
        hourWheel.setDefaultPosition(calendar.get(Calendar.HOUR_OF_DAY));


        //初始化分钟
        Calendar minuteWheelInitCal = Calendar.getInstance();

        // Minutes run from the current hour's :00 to :59:59.999, giving 00 to 59; the size check
        // below drops a 61st entry if one appears.
        minuteWheelInitCal.set(Calendar.MINUTE, 0);
        minuteWheelInitCal.set(Calendar.SECOND, 0);
        minuteWheelInitCal.set(Calendar.MILLISECOND, 0);

        Calendar minuteWheelTodayCal = Calendar.getInstance();
        minuteWheelTodayCal.set(Calendar.MINUTE, 59);
        minuteWheelTodayCal.set(Calendar.SECOND, 59);
        minuteWheelTodayCal.set(Calendar.MILLISECOND, 999);
        while (!minuteWheelInitCal.after(minuteWheelTodayCal)) {
            SimpleDateFormat minuteWheelSdf = new SimpleDateFormat("mm", Locale.getDefault());
            String minuteWheelDateStr = minuteWheelSdf.format(new Date(minuteWheelInitCal.getTimeInMillis()));
            minutes.add(minuteWheelDateStr);
            minuteWheelInitCal.add(Calendar.MINUTE, 1);

        }

        if (minutes.size() == 61) {
            minutes.remove(60);
        }
        minuteWheel.setData(minutes);

        // The index equals the minute.
        minuteWheel.setDefaultPosition(calendar.get(Calendar.MINUTE));


    }

    @Override
    public final void onWheelChanged(WheelView wheel, int position) {

        // Only the year wheel is handled; day, hour and minute changes rebuild nothing.
        if (wheel.getId() == R.id.year_nwl) {
            // Read before dates is rebuilt, so the day shown before can be found again in the new
            // list.
            String targetDateString = (String) dayWheel.getCurrentItem();
            int selectedYearInt = Integer.parseInt((String) years.get(position));
            Calendar currentCalendar = Calendar.getInstance();
            int currentYear = currentCalendar.get(Calendar.YEAR);
            int findClosestDateByYear = -1;


            // A past year gets every day of that year. The loop runs from Jan 1 to next year's Jan
            // 1 inclusive, e.g. 366 entries for a 365-day year, and the last one is removed after
            // the loop.
            if (selectedYearInt != currentYear) {
                int targetYear = Integer.parseInt((String) years.get(position));

                Calendar yearWheelInitCal = Calendar.getInstance();
                yearWheelInitCal.set(Calendar.YEAR, targetYear);
                yearWheelInitCal.set(Calendar.DAY_OF_YEAR, 1);
                yearWheelInitCal.set(Calendar.HOUR, 0);
                yearWheelInitCal.set(Calendar.MINUTE, 0);
                yearWheelInitCal.set(Calendar.SECOND, 0);


                Calendar yearWheelTodayCal = Calendar.getInstance();
                yearWheelTodayCal.set(Calendar.YEAR, targetYear + 1);
                yearWheelTodayCal.set(Calendar.DAY_OF_YEAR, 1);
                yearWheelTodayCal.set(Calendar.HOUR, 0);
                yearWheelTodayCal.set(Calendar.MINUTE, 0);
                yearWheelTodayCal.set(Calendar.SECOND, 0);

                dates.clear();

                while (!yearWheelInitCal.after(yearWheelTodayCal)) {

                    DateFormat yearMonthDaySDF = AppUtils.getDateFormat();
                    String yearMonthDayDate = yearMonthDaySDF.format(new Date(yearWheelInitCal.getTimeInMillis()));
                    dates.add(yearMonthDayDate);
                    yearWheelInitCal.add(Calendar.DATE, 1);
                    // Tracks where the previously selected day falls in the new list, so the same
                    // day stays selected. -1 means none was found, and the last day is chosen. Only
                    // the first match counts: next year's Jan 1, removed below, has the same text.
                    if (findClosestDateByYear < 0 && targetDateString.equals(yearMonthDayDate)) {
                        findClosestDateByYear = dates.size()-1;
                    }
                }

                // Drops next year's Jan 1; the size guard leaves a one-item list intact.
                if(dates.size()>1){
                    dates.remove(dates.size() - 1);
                }


                dayWheel.setData(dates);
                dayWheel.setDefaultPosition(findClosestDateByYear<0?dates.size()-1:findClosestDateByYear);

            } else {
                //初始化月日
                Calendar dayWheelInitCal = Calendar.getInstance();
                // The current year only lists days up to today, so a day that is not found, such
                // as a past year's date later than today, falls back to the last entry, today.
                dayWheelInitCal.set(Calendar.DAY_OF_YEAR, 1);
                dayWheelInitCal.set(Calendar.HOUR, 0);
                dayWheelInitCal.set(Calendar.MINUTE, 0);
                dayWheelInitCal.set(Calendar.SECOND, 0);

                Calendar dayWheelToday = Calendar.getInstance();
                dayWheelToday.setTimeInMillis(System.currentTimeMillis());

                Locale.getDefault().getLanguage();
                dates.clear();


                while (!dayWheelInitCal.after(dayWheelToday)) {

                    DateFormat yearMonthDaySDF = AppUtils.getDateFormat();
                    String yearMonthDayDate = yearMonthDaySDF.format(new Date(dayWheelInitCal.getTimeInMillis()));
                    dates.add(yearMonthDaySDF.format(new Date(dayWheelInitCal.getTimeInMillis())));

                    dayWheelInitCal.add(Calendar.DATE, 1);

                    if (targetDateString.equals(yearMonthDayDate)) {
                        findClosestDateByYear = dates.size() - 1;
                    }

                }


                dayWheel.setData(dates);
                dayWheel.setDefaultPosition(findClosestDateByYear < 0 ? dates.size() - 1 : findClosestDateByYear);

            }
        }


    }


    /**
     * Scroll callbacks from WheelChangeListener need no action here.
     */
    @Override
    public final void onScrollStarted() {

    }

    @Override
    public final void onScrollFinished() {

    }

    @Override
    public final void onScrollIdle() {

    }


    /**
     * Returns a new TimeInfo with a fresh random uuid on every call, so repeated calls do not
     * share an id.
     */
    public TimeInfo getDate() {
        TimeInfo info = new TimeInfo();

        String uuid = UUID.randomUUID().toString();

        String dayString = (String) dayWheel.getCurrentItem();
        String hourString = (String) hourWheel.getCurrentItem();
        String minuteString = (String) minuteWheel.getCurrentItem();
        String yearString = (String) yearWheel.getCurrentItem();
        // If parsing fails, the date stays at the current time instead of the picked one.
        Date date = new Date(System.currentTimeMillis());


        DateFormat info_sdf = AppUtils.getDateTimeFormat();
        try {
            // The text is built as year, "-", day, space, hour, ":", minute, and it must match
            // AppUtils.getDateTimeFormat for the parse to succeed.
            date = info_sdf.parse(yearString + "-" + dayString + " " + hourString + ":" + minuteString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        info.uuid = uuid;
        info.monthDay = dayString;
        info.hour = hourString;
        info.minute = minuteString;
        info.year = yearString;
        info.date = date;

        return info;
    }


    /**
     * Moves all four wheels to the given epoch milliseconds, rebuilding the day list for that year
     * the same way the year wheel listener does.
     */
    public void setData(long startDate) {

        //把日期转为指定的格式

        Calendar instance = Calendar.getInstance();

        instance.setTimeInMillis(startDate);

        selectedYear = String.valueOf(instance.get(Calendar.YEAR));

        selectedDate = AppUtils.getDateFormat().format(new Date(startDate));

        // Stored unpadded, e.g. 9 and not "09"; the padding at the end makes them match the wheel
        // entries.
        selectedHour = String.valueOf(instance.get(Calendar.HOUR_OF_DAY));
        selectedMinute = String.valueOf(instance.get(Calendar.MINUTE));
        try {

            // If this throws, the year wheel falls back to its last entry, the current year.
            yearWheel.setDefaultValue(selectedYear);
        } catch (Exception ex) {
            ex.printStackTrace();
            yearWheel.setDefaultPosition(years.size() - 1);
        }

        String targetDateString = selectedDate;
        // Reads back the wheel's actual item rather than selectedYear, so the day list matches the
        // year really shown, even after the fallback.
        String currentYearItem = (String) yearWheel.getCurrentItem();
        int selectedYearInt = Integer.parseInt(currentYearItem);
        Calendar currentCalendar = Calendar.getInstance();
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int findClosestDateByYear = -1;


        // Same rebuild as onWheelChanged, except that the day searched for is the timestamp's own
        // date, not the day wheel's current item.
        if (selectedYearInt != currentYear) {
            int targetYear = Integer.parseInt(currentYearItem);

            Calendar yearWheelInitCal = Calendar.getInstance();
            yearWheelInitCal.set(Calendar.YEAR, targetYear);
            yearWheelInitCal.set(Calendar.DAY_OF_YEAR, 1);
            yearWheelInitCal.set(Calendar.HOUR, 0);
            yearWheelInitCal.set(Calendar.MINUTE, 0);
            yearWheelInitCal.set(Calendar.SECOND, 0);


            Calendar yearWheelTodayCal = Calendar.getInstance();
            yearWheelTodayCal.set(Calendar.YEAR, targetYear + 1);
            yearWheelTodayCal.set(Calendar.DAY_OF_YEAR, 1);
            yearWheelTodayCal.set(Calendar.HOUR, 0);
            yearWheelTodayCal.set(Calendar.MINUTE, 0);
            yearWheelTodayCal.set(Calendar.SECOND, 0);

            dates.clear();

            while (!yearWheelInitCal.after(yearWheelTodayCal)) {

                DateFormat yearMonthDaySDF = AppUtils.getDateFormat();
                String yearMonthDayDate = yearMonthDaySDF.format(new Date(yearWheelInitCal.getTimeInMillis()));
                dates.add(yearMonthDayDate);
                yearWheelInitCal.add(Calendar.DATE, 1);
                if (findClosestDateByYear < 0 && targetDateString.equals(yearMonthDayDate)) {
                    findClosestDateByYear = dates.size() - 1;

                }

            }

            if(dates.size()>1){
                dates.remove(dates.size() - 1);
            }

            dayWheel.setData(dates);
            dayWheel.setDefaultPosition(findClosestDateByYear<0?dates.size()-1:findClosestDateByYear);

        } else {
            //初始化月日
            Calendar dayWheelInitCal = Calendar.getInstance();
            dayWheelInitCal.set(Calendar.DAY_OF_YEAR, 1);
            dayWheelInitCal.set(Calendar.HOUR, 0);
            dayWheelInitCal.set(Calendar.MINUTE, 0);
            dayWheelInitCal.set(Calendar.SECOND, 0);

            Calendar dayWheelToday = Calendar.getInstance();
            dayWheelToday.setTimeInMillis(System.currentTimeMillis() );

            dates.clear();


            while (!dayWheelInitCal.after(dayWheelToday)) {

                DateFormat yearMonthDaySDF = AppUtils.getDateFormat();
                String yearMonthDayDate = yearMonthDaySDF.format(new Date(dayWheelInitCal.getTimeInMillis()));
                dates.add(yearMonthDaySDF.format(new Date(dayWheelInitCal.getTimeInMillis())));

                dayWheelInitCal.add(Calendar.DATE, 1);

                if (targetDateString.equals(yearMonthDayDate)) {
                    findClosestDateByYear = dates.size() - 1;
                }

            }


            dayWheel.setData(dates);
            dayWheel.setDefaultPosition(findClosestDateByYear < 0 ? dates.size() - 1 : findClosestDateByYear);

        }

        // Pads to two digits to match the "HH" and "mm" entries: 9 becomes "09", 14 stays "14",
        // and an empty string becomes "00".
        hourWheel.setDefaultValue(TextUtils.isEmpty(selectedHour) ? "00" : selectedHour.length() == 1 ? "0" + selectedHour : selectedHour);

        minuteWheel.setDefaultValue(TextUtils.isEmpty(selectedMinute) ? "00" : selectedMinute.length() == 1 ? "0" + selectedMinute : selectedMinute);

    }
}
