/*
 * Lets the user enter one blood pressure reading and save it as a BloodRecord. Seven wheels feed
 * it: three number wheels for systolic, diastolic and pulse, and four text wheels for year,
 * month-day, hour and minute. The public fields systolicValue, diastolicValue, pulseValue,
 * levelIndex and selectedTags hold the state that updateLevel, the tag dialog and the confirm
 * button all read and write. initData fills the date and time wheels that initView looks up, so
 * initView has to run first. Confirm joins the wheel texts into a timestamp and the tags into a
 * note, then inserts the record on an io thread and delivers the result to CreateSaveObserver on
 * the main thread.
 */
package com.live.bloodpressure.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.live.bloodpressure.base.BaseActivity;
import com.live.bloodpressure.base.BasePresenter;
import com.live.bloodpressure.pick.NumberWheelLayout;
import com.live.bloodpressure.pick.WheelView;
import com.live.heartrate.TagAct;
import com.mgc.blood.pressureapp.R;

import app.shared.utils.AppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import app.dialog.TagDialog;
import app.dialog.TypeDialog;
import app.tag.MeasureType;
import app.ui.callbacks.CreateFirstValueListener;
import app.ui.callbacks.CreateSaveObserver;
import app.ui.callbacks.CreateSecondValueListener;
import app.ui.callbacks.CreateThirdValueListener;
import app.ui.callbacks.DefaultBaseViewModel;
import app.ui.callbacks.NullToEmptyStringMapper;
import app.ui.callbacks.ObjectToStringOrEmpty;
import app.ui.callbacks.StringifyOrEmpty;




import analytics.Analytics;

import data.BloodRecord;
import data.RecordDao;
import data.RecordRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;


import wheel.WheelChangeListener;

import util.SpUtils;



/**
 * The activity is its own click listener for the header, note, level and confirm views, and its
 * own change listener for the four date and time wheels.
 */
public class CreateActivity extends BaseActivity implements View.OnClickListener, WheelChangeListener {
    public static final int DEFAULT_FLAG = 0;
    public final String TAG = "CreateActivity";
    public TextView noteText, numberText, typeText, areaText, contentText;
    public ImageView noteImage, levelAIcon, levelBIcon, levelCIcon, levelDIcon, levelEIcon, levelFIcon;
    public View levelAView, levelBView, levelCView, levelDView, levelEView, levelFView, circleView;
    /**
     * The ranges and default values of these wheels are set in initView. The defaults there match
     * the initial values of systolicValue, diastolicValue and pulseValue.
     */
    public NumberWheelLayout systolicWheel, diastolicWheel, pulseWheel;
    public WheelView yearWheel, monthDayWheel, hourWheel, minuteWheel;
    /**
     * Lists of formatted strings that back the date and time wheels. dayItems is cleared and
     * refilled in place whenever the year changes, so the month-day wheel is handed the same list
     * object again each time.
     */
    public ArrayList yearItems = new ArrayList();
    public ArrayList dayItems = new ArrayList();
    public ArrayList minuteItems = new ArrayList();
    public ArrayList hourItems = new ArrayList();
    /**
     * Tag strings picked in the tag dialog, in the order of the selected positions. They are
     * joined with commas into the note field when the record is saved.
     */
    public ArrayList selectedTags = new ArrayList();
    /**
     * These are read by updateLevel and by the confirm branch of onClick. The defaults 100/75 fall
     * in the normal band, which is why levelIndex starts at 1.
     */
    public int systolicValue = 100, diastolicValue = 75, pulseValue = 70;
    public TagDialog tagDialog;
    /**
     * Used only by the confirm branch of onClick, which inserts one record per successful click.
     */
    public RecordRepository recordRepository = new RecordRepository(new RecordDao());
    /**
     * A band index from 0 (hypotension) to 5 (highest band). It changes only when updateLevel
     * runs, so confirm saves whatever band the most recent updateLevel call chose.
     */
    public int levelIndex = 1;

    // Picks the blood pressure level from the systolic and diastolic values and highlights it
    public static void updateLevel(CreateActivity activity) {
        // The branches are tested in order and the first match wins, so a later test only sees
        // pairs that failed the earlier ones. For example 125/85 lands in band 3 through its
        // diastolic value, although 125 alone would be elevated.
        int systolic = activity.systolicValue;
        int diastolic = activity.diastolicValue;
        // Either value alone is enough: 150/125 and 190/70 both give band 5.
        if (systolic > 180 || diastolic > 120) {
            activity.circleView.setBackgroundResource(R.drawable.level_f_circle);
            activity.typeText.setText(activity.getResources().getString(R.string.str_add_hypertensive));
            activity.levelIndex = 5;
            activity.areaText.setText(activity.getResources().getString(R.string.range_hypertensive));
            activity.contentText.setText(activity.getResources().getString(R.string.content_hypertensive));
            activity.levelAIcon.setVisibility(View.INVISIBLE);
            activity.levelBIcon.setVisibility(View.INVISIBLE);
            activity.levelCIcon.setVisibility(View.INVISIBLE);
            activity.levelDIcon.setVisibility(View.INVISIBLE);
            activity.levelEIcon.setVisibility(View.INVISIBLE);
            activity.levelFIcon.setVisibility(View.VISIBLE);
            activity.levelAView.setBackgroundResource(R.drawable.level_a_rect_unselected);
            activity.levelBView.setBackgroundResource(R.drawable.level_b_rect_unselected);
            activity.levelCView.setBackgroundResource(R.drawable.level_c_rect_unselected);
            activity.levelDView.setBackgroundResource(R.drawable.level_d_rect_unselected);
            activity.levelEView.setBackgroundResource(R.drawable.level_e_rect_unselected);
            activity.levelFView.setBackgroundResource(R.drawable.level_f_rect_selected);
        } else if (systolic >= 140 && systolic <= 180 || diastolic >= 90 && diastolic <= 120) {
            // Reached only when both values are at or below their band-5 limits, so in effect this
            // branch means systolic 140 or more or diastolic 90 or more. For example 135/95 gives
            // band 4.
            activity.circleView.setBackgroundResource(R.drawable.level_e_circle);
            String typeName = activity.getResources().getString(R.string.str_add_hypertension_2);
            activity.typeText.setText(typeName);
            activity.levelIndex = 4;
            typeName = activity.getResources().getString(R.string.range_hypertension_2);
            activity.areaText.setText(typeName);
            activity.contentText.setText(activity.getResources().getString(R.string.content_hypertension_2));
            activity.levelAIcon.setVisibility(View.INVISIBLE);
            activity.levelBIcon.setVisibility(View.INVISIBLE);
            activity.levelCIcon.setVisibility(View.INVISIBLE);
            activity.levelDIcon.setVisibility(View.INVISIBLE);
            activity.levelEIcon.setVisibility(View.VISIBLE);
            activity.levelFIcon.setVisibility(View.INVISIBLE);
            activity.levelAView.setBackgroundResource(R.drawable.level_a_rect_unselected);
            activity.levelBView.setBackgroundResource(R.drawable.level_b_rect_unselected);
            activity.levelCView.setBackgroundResource(R.drawable.level_c_rect_unselected);
            activity.levelDView.setBackgroundResource(R.drawable.level_d_rect_unselected);
            activity.levelEView.setBackgroundResource(R.drawable.level_e_rect_selected);
            activity.levelFView.setBackgroundResource(R.drawable.level_f_rect_unselected);
        } else if (systolic >= 130 && systolic <= 139 || diastolic >= 80 && diastolic <= 89) {
            // Again either value alone qualifies: 130/70 and 110/85 both give band 3.
            activity.circleView.setBackgroundResource(R.drawable.level_d_circle);
            String typeName = activity.getResources().getString(R.string.str_add_hypertension_1);
            activity.typeText.setText(typeName);
            activity.levelIndex = 3;
            typeName = activity.getResources().getString(R.string.range_hypertension_1);
            activity.areaText.setText(typeName);
            activity.contentText.setText(activity.getResources().getString(R.string.content_hypertension_1));
            activity.levelAIcon.setVisibility(View.INVISIBLE);
            activity.levelBIcon.setVisibility(View.INVISIBLE);
            activity.levelCIcon.setVisibility(View.INVISIBLE);
            activity.levelDIcon.setVisibility(View.VISIBLE);
            activity.levelEIcon.setVisibility(View.INVISIBLE);
            activity.levelFIcon.setVisibility(View.INVISIBLE);
            activity.levelAView.setBackgroundResource(R.drawable.level_a_rect_unselected);
            activity.levelBView.setBackgroundResource(R.drawable.level_b_rect_unselected);
            activity.levelCView.setBackgroundResource(R.drawable.level_c_rect_unselected);
            activity.levelDView.setBackgroundResource(R.drawable.level_d_rect_selected);
            activity.levelEView.setBackgroundResource(R.drawable.level_e_rect_unselected);
            activity.levelFView.setBackgroundResource(R.drawable.level_f_rect_unselected);
        } else if (systolic >= 120 && systolic <= 129 && diastolic >= 60 && diastolic <= 79) {
            // Unlike the bands above, both values must fit: 125/75 gives band 2, while 125/55
            // matches nothing here or below and falls through to band 0.
            activity.circleView.setBackgroundResource(R.drawable.level_c_circle);
            activity.typeText.setText(activity.getResources().getString(R.string.str_add_elevated));
            activity.levelIndex = 2;
            activity.areaText.setText(activity.getResources().getString(R.string.range_elevated));
            activity.contentText.setText(activity.getResources().getString(R.string.content_elevated));
            activity.levelAIcon.setVisibility(View.INVISIBLE);
            activity.levelBIcon.setVisibility(View.INVISIBLE);
            activity.levelCIcon.setVisibility(View.VISIBLE);
            activity.levelDIcon.setVisibility(View.INVISIBLE);
            activity.levelEIcon.setVisibility(View.INVISIBLE);
            activity.levelFIcon.setVisibility(View.INVISIBLE);
            activity.levelAView.setBackgroundResource(R.drawable.level_a_rect_unselected);
            activity.levelBView.setBackgroundResource(R.drawable.level_b_rect_unselected);
            activity.levelCView.setBackgroundResource(R.drawable.level_c_rect_selected);
            activity.levelDView.setBackgroundResource(R.drawable.level_d_rect_unselected);
            activity.levelEView.setBackgroundResource(R.drawable.level_e_rect_unselected);
            activity.levelFView.setBackgroundResource(R.drawable.level_f_rect_unselected);
        } else if (systolic >= 90 && systolic <= 119 && diastolic >= 60 && diastolic <= 79) {
            // The defaults 100/75 land here, giving band 1. Both values must fit, so 110/50 is not
            // normal.
            activity.circleView.setBackgroundResource(R.drawable.level_b_circle);
            activity.typeText.setText(activity.getResources().getString(R.string.str_add_normal));
            activity.levelIndex = 1;
            activity.areaText.setText(activity.getResources().getString(R.string.range_normal));
            activity.contentText.setText(activity.getResources().getString(R.string.content_normal));
            activity.levelAIcon.setVisibility(View.INVISIBLE);
            activity.levelBIcon.setVisibility(View.VISIBLE);
            activity.levelCIcon.setVisibility(View.INVISIBLE);
            activity.levelDIcon.setVisibility(View.INVISIBLE);
            activity.levelEIcon.setVisibility(View.INVISIBLE);
            activity.levelFIcon.setVisibility(View.INVISIBLE);
            activity.levelAView.setBackgroundResource(R.drawable.level_a_rect_unselected);
            activity.levelBView.setBackgroundResource(R.drawable.level_b_rect_selected);
            activity.levelCView.setBackgroundResource(R.drawable.level_c_rect_unselected);
            activity.levelDView.setBackgroundResource(R.drawable.level_d_rect_unselected);
            activity.levelEView.setBackgroundResource(R.drawable.level_e_rect_unselected);
            activity.levelFView.setBackgroundResource(R.drawable.level_f_rect_unselected);
        } else {
            // This catch-all takes every pair that no earlier test matched. That includes readings
            // that are low on one value only, such as 85/70 or 110/50.
            activity.circleView.setBackgroundResource(R.drawable.level_a_circle);
            activity.typeText.setText(activity.getResources().getString(R.string.str_add_hypotension));
            activity.levelIndex = 0;
            String range = activity.getResources().getString(R.string.range_hypotension);
            activity.areaText.setText(range);
            activity.contentText.setText(activity.getResources().getString(R.string.content_hypotension));
            activity.levelAIcon.setVisibility(View.VISIBLE);
            activity.levelBIcon.setVisibility(View.INVISIBLE);
            activity.levelCIcon.setVisibility(View.INVISIBLE);
            activity.levelDIcon.setVisibility(View.INVISIBLE);
            activity.levelEIcon.setVisibility(View.INVISIBLE);
            activity.levelFIcon.setVisibility(View.INVISIBLE);
            activity.levelAView.setBackgroundResource(R.drawable.level_a_rect_selected);
            activity.levelBView.setBackgroundResource(R.drawable.level_b_rect_unselected);
            activity.levelCView.setBackgroundResource(R.drawable.level_c_rect_unselected);
            activity.levelDView.setBackgroundResource(R.drawable.level_d_rect_unselected);
            activity.levelEView.setBackgroundResource(R.drawable.level_e_rect_unselected);
            activity.levelFView.setBackgroundResource(R.drawable.level_f_rect_unselected);
        }
    }

    /**
     * Of the four date and time wheels, only a change to the year wheel does anything. The
     * month-day list is rebuilt for the chosen year, and the day that was showing is kept selected
     * if its text appears in the new list.
     */
    @Override
    public final void onWheelChanged(WheelView wheelView, int position) {
        if (wheelView.getId() == R.id.year_nwl) {
            // The shown day is read before dayItems is cleared, because clearing and refilling the
            // list changes what the wheel holds.
            String currentDay = (String) monthDayWheel.getCurrentItem();
            // Both yearItems and the wheel position come from the same list, so the entry at the
            // position is a four-digit year string.
            int selectedYear = Integer.parseInt((String) yearItems.get(position));
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int selectedIndex = -1;
            if (selectedYear != currentYear) {
                // Every day of the selected year
                int year = Integer.parseInt((String) yearItems.get(position));
                Calendar start = Calendar.getInstance();
                start.set(Calendar.YEAR, year);
                start.set(Calendar.DAY_OF_YEAR, 1);
                start.set(Calendar.HOUR, 0);
                start.set(Calendar.MINUTE, 0);
                start.set(Calendar.SECOND, 0);
                Calendar end = Calendar.getInstance();
                end.set(Calendar.YEAR, year + 1);
                end.set(Calendar.DAY_OF_YEAR, 1);
                end.set(Calendar.HOUR, 0);
                end.set(Calendar.MINUTE, 0);
                end.set(Calendar.SECOND, 0);
                // The list is built from the first day of the selected year, one day at a time, up
                // to the first day of the next year as the loop bound.
                dayItems.clear();
                while (!start.after(end)) {
                    String day = AppUtils.getDateFormat().format(new Date(start.getTimeInMillis()));
                    dayItems.add(day);
                    start.add(Calendar.DAY_OF_MONTH, 1);
                    // The first match counts: the trimmed day past the year has Jan 1's text.
                    if (selectedIndex < 0 && currentDay.equals(day)) {
                        selectedIndex = dayItems.size() - 1;
                    }
                }
                // The last collected entry lies at or past the end of the selected year, so it is
                // dropped. The size check keeps the list from ever being emptied.
                if (dayItems.size() > 1) {
                    dayItems.remove(dayItems.size() - 1);
                }
                monthDayWheel.setData(dayItems);
                // With no match the wheel falls back to the last day in the list.
                monthDayWheel.setDefaultPosition(selectedIndex < 0 ? dayItems.size() - 1 : selectedIndex);
            } else {
                // Days of the current year up to today
                Calendar start = Calendar.getInstance();
                start.set(Calendar.DAY_OF_YEAR, 1);
                start.set(Calendar.HOUR, 0);
                start.set(Calendar.MINUTE, 0);
                start.set(Calendar.SECOND, 0);
                Calendar end = Calendar.getInstance();
                end.setTimeInMillis(System.currentTimeMillis());
                Locale.getDefault().getLanguage();
                dayItems.clear();
                // Within one year no two day texts repeat, so at most one entry matches and taking
                // the last match is the same as taking the first. For example, a leap day that was
                // shown before switching to the current year finds no match when the current year
                // is not a leap year, and the wheel then selects today, the last entry.
                while (!start.after(end)) {
                    DateFormat format = AppUtils.getDateFormat();
                    String day = format.format(new Date(start.getTimeInMillis()));
                    dayItems.add(format.format(new Date(start.getTimeInMillis())));
                    start.add(Calendar.DAY_OF_MONTH, 1);
                    if (currentDay.equals(day)) {
                        selectedIndex = dayItems.size() - 1;
                    }
                }
                monthDayWheel.setData(dayItems);
                monthDayWheel.setDefaultPosition(selectedIndex < 0 ? dayItems.size() - 1 : selectedIndex);
            }
        }
    }

    /**
     * Fills all four date and time wheels and sets each one's default to the current moment. It
     * also seeds the note-tag preference when it is empty.
     */
    @Override
    public final void initData() {
        // The preference key joins a fixed prefix with the measure type. The comma-separated
        // default holds the tag keys used when no tag list has been stored yet.
        String key = "blood_note" +
                MeasureType.Blood_Pressure;

        String note = (String) SpUtils.get(this, key, "");
        if (TextUtils.isEmpty(note)) {
            SpUtils.put(this, key,
                    "str_add_flow_left,str_add_flow_right,str_add_flow_medication,str_add_flow_walking,str_add_flow_before_meal,str_add_flow_after_meal,str_add_flow_sitting,str_add_flow_lying,str_add_flow_period");
        }

        // Years from 2015 up to now
        long now = System.currentTimeMillis();
        Calendar yearStart = Calendar.getInstance();
        yearStart.set(Calendar.YEAR, 2015);
        yearStart.set(Calendar.DAY_OF_YEAR, 1);
        yearStart.set(Calendar.HOUR, 0);
        yearStart.set(Calendar.MINUTE, 0);
        yearStart.set(Calendar.SECOND, 0);
        Calendar current = Calendar.getInstance();
        // current holds "now" and also supplies the default hour and minute further down.
        current.setTimeInMillis(now);
        // The list yields one entry per year from 2015 through the current year, which is the
        // current year minus 2015 plus one entries. The default position is the last entry, so the
        // current year is shown.
        while (!yearStart.after(current)) {
            yearItems.add(new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date(yearStart.getTimeInMillis())));
            yearStart.add(Calendar.YEAR, 1);
        }
        yearWheel.setData(yearItems);
        yearWheel.setDefaultPosition(yearItems.size() - 1);

        // Days of the current year up to today
        Calendar dayStart = Calendar.getInstance();
        dayStart.set(Calendar.DAY_OF_YEAR, 1);
        dayStart.set(Calendar.HOUR, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        Calendar dayEnd = Calendar.getInstance();
        dayEnd.setTimeInMillis(now);
        Locale.getDefault().getLanguage();
        // The list builds the days from the first of the current year through today, with today
        // last. This matches the current-year branch of onWheelChanged, which is why the default
        // position is the final entry.
        while (!dayStart.after(dayEnd)) {
            DateFormat format = AppUtils.getDateFormat();
            dayItems.add(format.format(new Date(dayStart.getTimeInMillis())));
            dayStart.add(Calendar.DAY_OF_MONTH, 1);
        }
        monthDayWheel.setData(dayItems);
        monthDayWheel.setDefaultPosition(dayItems.size() - 1);

        // Hours of the day
        Calendar hourStart = Calendar.getInstance();
        hourStart.set(Calendar.HOUR_OF_DAY, 0);
        hourStart.set(Calendar.MINUTE, 0);
        hourStart.set(Calendar.SECOND, 0);
        hourStart.set(Calendar.MILLISECOND, 0);
        Calendar hourEnd = Calendar.getInstance();
        // Hour 24 rolls over to 00 of the next day in the lenient Calendar. The loop therefore
        // yields 25 texts, 00 through 23 and then 00 again, and the extra one is removed below.
        hourEnd.set(Calendar.HOUR_OF_DAY, 24);
        hourEnd.set(Calendar.MINUTE, 59);
        hourEnd.set(Calendar.SECOND, 59);
        hourEnd.set(Calendar.MILLISECOND, 999);
        while (!hourStart.after(hourEnd)) {
            hourItems.add(new SimpleDateFormat("HH", Locale.getDefault()).format(new Date(hourStart.getTimeInMillis())));
            hourStart.add(Calendar.HOUR_OF_DAY, 1);
        }
        if (hourItems.size() == 25) {
            hourItems.remove(24);
        }
        hourWheel.setData(hourItems);
        // The list runs 00 through 23 from index 0, so the current hour of day is also the index
        // of its own text.
        hourWheel.setDefaultPosition(current.get(Calendar.HOUR_OF_DAY));

        // Minutes of the hour
        Calendar minuteStart = Calendar.getInstance();
        minuteStart.set(Calendar.MINUTE, 0);
        minuteStart.set(Calendar.SECOND, 0);
        minuteStart.set(Calendar.MILLISECOND, 0);
        Calendar minuteEnd = Calendar.getInstance();
        minuteEnd.set(Calendar.MINUTE, 59);
        minuteEnd.set(Calendar.SECOND, 59);
        minuteEnd.set(Calendar.MILLISECOND, 999);
        // The loop covers one hour from its first to its last millisecond. That gives the texts 00
        // through 59, so the current minute doubles as its own index.
        while (!minuteStart.after(minuteEnd)) {
            minuteItems.add(new SimpleDateFormat("mm", Locale.getDefault()).format(new Date(minuteStart.getTimeInMillis())));
            minuteStart.add(Calendar.MINUTE, 1);
        }
        // This guard caps the list at 60 entries, so that index 60 can never be reached.
        if (minuteItems.size() == 61) {
            minuteItems.remove(60);
        }
        this.minuteWheel.setData(minuteItems);
        this.minuteWheel.setDefaultPosition(current.get(Calendar.MINUTE));
    }

    /**
     * Looks up every view in activity_create and wires the click and change listeners. It also
     * sets up the three number wheels, giving each a range, a default value and the same white
     * 22dp style, and sizes the date and time wheels at 18dp.
     */
    @Override
    public final void initView() {
        ((ImageView) this.findViewById(R.id.back_iv)).setOnClickListener(this);
        this.noteText = (TextView) this.findViewById(R.id.note_tv);
        this.noteImage = (ImageView) this.findViewById(R.id.note_iv);
        this.noteText.setOnClickListener(this);
        this.noteImage.setOnClickListener(this);
        this.numberText = (TextView) this.findViewById(R.id.num_tv);
        this.systolicWheel = (NumberWheelLayout) this.findViewById(R.id.systolic_nwl);
        this.diastolicWheel = (NumberWheelLayout) this.findViewById(R.id.distolic_nwl);
        this.pulseWheel = (NumberWheelLayout) this.findViewById(R.id.pulse_nwl);
        this.levelAIcon = (ImageView) this.findViewById(R.id.level_a_iv);
        this.levelBIcon = (ImageView) this.findViewById(R.id.level_b_iv);
        this.levelCIcon = (ImageView) this.findViewById(R.id.level_c_iv);
        this.levelDIcon = (ImageView) this.findViewById(R.id.level_d_iv);
        this.levelEIcon = (ImageView) this.findViewById(R.id.level_e_iv);
        this.levelFIcon = (ImageView) this.findViewById(R.id.level_f_iv);
        this.levelAView = this.findViewById(R.id.level_a_view);
        this.levelBView = this.findViewById(R.id.level_b_view);
        this.levelCView = this.findViewById(R.id.level_c_view);
        this.levelDView = this.findViewById(R.id.level_d_view);
        this.levelEView = this.findViewById(R.id.level_e_view);
        this.levelFView = this.findViewById(R.id.level_f_view);
        this.circleView = this.findViewById(R.id.circle_view);
        this.typeText = (TextView) this.findViewById(R.id.type_tv);
        this.typeText.setOnClickListener(this);
        this.areaText = (TextView) this.findViewById(R.id.area_tv);
        this.contentText = (TextView) this.findViewById(R.id.content_tv);
        ((ImageView) this.findViewById(R.id.why_iv)).setOnClickListener(this);
        ((TextView) this.findViewById(R.id.confirm_tv)).setOnClickListener(this);
        // Each number wheel reports its picks to its own listener object, which is given this
        // activity.
        this.systolicWheel.setOnNumberSelectedListener(new CreateFirstValueListener(this));
        this.diastolicWheel.setOnNumberSelectedListener(new CreateSecondValueListener(this));
        this.pulseWheel.setOnNumberSelectedListener(new CreateThirdValueListener(this));
        this.systolicWheel.getWheelView().setFormatter(new ObjectToStringOrEmpty());
        this.diastolicWheel.getWheelView().setFormatter(new NullToEmptyStringMapper());
        this.pulseWheel.getWheelView().setFormatter(new StringifyOrEmpty());
        // The two pressure wheels span 20 to 300 in steps of 1, while pulse spans 20 to 200.
        this.systolicWheel.setRange(20, 300, 1);
        this.diastolicWheel.setRange(20, 300, 1);
        this.pulseWheel.setRange(20, 200, 1);
        // These defaults must stay equal to the initial field values 100, 75 and 70. Otherwise the
        // wheels would show one reading while updateLevel and confirm use another.
        this.systolicWheel.setDefaultValue(100);
        this.diastolicWheel.setDefaultValue(75);
        this.pulseWheel.setDefaultValue(70);
        this.systolicWheel.setVisibleItemCount(3);
        this.systolicWheel.setSelectedTextColor(this.getResources().getColor(R.color.white));
        this.systolicWheel.setSelectedTextBold(true);
        this.systolicWheel.setTextColor(this.getResources().getColor(R.color.white));
        this.systolicWheel.setTextSize(AppUtils.dpToPx(22.0F));
        this.systolicWheel.setSelectedTextSize(AppUtils.dpToPx(22.0F));
        this.diastolicWheel.setVisibleItemCount(3);
        this.diastolicWheel.setSelectedTextColor(this.getResources().getColor(R.color.white));
        this.diastolicWheel.setSelectedTextBold(true);
        this.diastolicWheel.setTextSize(AppUtils.dpToPx(22.0F));
        this.diastolicWheel.setSelectedTextSize(AppUtils.dpToPx(22.0F));
        this.diastolicWheel.setTextColor(this.getResources().getColor(R.color.white));
        this.pulseWheel.setVisibleItemCount(3);
        this.pulseWheel.setSelectedTextColor(this.getResources().getColor(R.color.white));
        this.pulseWheel.setTextSize(AppUtils.dpToPx(22.0F));
        this.pulseWheel.setSelectedTextSize(AppUtils.dpToPx(22.0F));
        this.pulseWheel.setSelectedTextBold(true);
        this.pulseWheel.setTextColor(this.getResources().getColor(R.color.white));
        this.yearWheel = (WheelView) this.findViewById(R.id.year_nwl);
        this.yearWheel.setTextSize(AppUtils.dpToPx(18.0F));
        this.yearWheel.setSelectedTextSize(AppUtils.dpToPx(18.0F));
        // All four date and time wheels report to onWheelChanged, but only the year wheel's id is
        // acted on there.
        this.yearWheel.setOnWheelChangedListener(this);
        this.monthDayWheel = (WheelView) this.findViewById(R.id.month_day_nwl);
        this.monthDayWheel.setTextSize(AppUtils.dpToPx(18.0F));
        this.monthDayWheel.setSelectedTextSize(AppUtils.dpToPx(18.0F));
        this.monthDayWheel.setOnWheelChangedListener(this);
        this.hourWheel = (WheelView) this.findViewById(R.id.hour_nwl);
        this.hourWheel.setTextSize(AppUtils.dpToPx(18.0F));
        this.hourWheel.setSelectedTextSize(AppUtils.dpToPx(18.0F));
        this.hourWheel.setOnWheelChangedListener(this);
        this.minuteWheel = (WheelView) this.findViewById(R.id.min_nwl);
        this.minuteWheel.setTextSize(AppUtils.dpToPx(18.0F));
        this.minuteWheel.setSelectedTextSize(AppUtils.dpToPx(18.0F));
        this.minuteWheel.setOnWheelChangedListener(this);
    }

    /**
     * Builds and shows a new TagDialog for blood pressure, with the current selectedTags passed as
     * preset tags. The dialog's callbacks either open the tag editor or write the selection back
     * into selectedTags and numberText.
     */
    public final void showTagDialog() {
        TagDialog.Builder builder = new TagDialog.Builder(this);
        builder.listener = new TagDialog.OnTagSelectListener() {
            @Override
            public final void onTagClick(int position) {
                // Tag 0 opens the tag editor screen in place of toggling a tag. The dialog is
                // closed first and reopened from onActivityResult.
                if (position == 0) {
                    tagDialog.cancel();
                    Context context = CreateActivity.this;
                    MeasureType type = MeasureType.Blood_Pressure;

                    int flag = TagAct.DEFAULT_INDEX;

                    // The measure type travels under the extra "variety". Request code 6000 has to
                    // match the check in onActivityResult, or the dialog will not reopen after the
                    // editor closes.
                    Intent intent = new Intent(context, TagAct.class);
                    intent.putExtra("variety", type);
                    startActivityForResult(intent, 6000);
                }

            }

            @Override
            public final void onSave(List<String> tags, Set<Integer> positions) {
                // The count shown is the number of selected positions. An empty or null selection
                // blanks the count and clears selectedTags.
                if (positions != null && positions.size() > 0) {
                    numberText.setText(String.valueOf(positions.size()));
                    // When tags is null but positions are present, the count is still shown while
                    // selectedTags keeps its earlier contents.
                    if (positions.size() > 0 && tags != null) {
                        selectedTags.clear();
                        for (Integer position : positions) {
                            // Each position indexes into tags, so every selected position must be
                            // a valid index into that list. Iterating the set decides the order of
                            // the saved tags.
                            selectedTags.add(tags.get(position));
                        }
                    }
                } else {
                    numberText.setText("");
                    selectedTags.clear();
                }
                tagDialog.cancel();
            }
        };
        // The preset tags are the current selections, so reopening the dialog after the editor
        // shows what was picked before.
        builder.presetTags = selectedTags;
        builder.repository = MeasureType.Blood_Pressure;
        tagDialog = new TagDialog(builder);
        this.tagDialog.show();
    }

    /**
     * Only a cancelled result for request 6000 reopens the tag dialog. Any other result code, or
     * any other request code, leaves the dialog closed.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6000 with a cancelled result reopens the tag dialog.
        if (6000 == requestCode && resultCode == RESULT_CANCELED) {
            this.showTagDialog();
        }

    }

    /**
     * Back finishes the activity, the type and why views open a TypeDialog, the note views open
     * the tag dialog, and confirm validates and saves the reading.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv: {
                finish();
                break;
            }
            case R.id.type_tv:
            case R.id.why_iv: {
                Context context = this;
                TypeDialog.Builder builder = new TypeDialog.Builder(context);
                TypeDialog typeDialog = new TypeDialog(builder);
                typeDialog.show();
                break;
            }
            case R.id.note_tv:
            case R.id.note_iv: {
                showTagDialog();
                break;
            }
            case R.id.confirm_tv:
                // A diastolic value above the systolic value blocks the save with a toast, while
                // equal values are accepted. For example 120/130 is rejected and 120/120 is saved.
                if (diastolicValue > systolicValue) {
                    String text = getResources().getString(R.string.str_tracker_error_below);
                    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                } else {
                    String id = UUID.randomUUID().toString();
                    String daytime = (String) monthDayWheel.getCurrentItem();
                    String hourItem = (String) this.hourWheel.getCurrentItem();
                    String minuteItem = (String) this.minuteWheel.getCurrentItem();
                    String yearItem = (String) this.yearWheel.getCurrentItem();
                    // The current time is a fallback timestamp. It is kept when the combined wheel
                    // text cannot be parsed, and the parse error is only printed.
                    Date date = new Date(System.currentTimeMillis());
                    DateFormat format = AppUtils.getDateTimeFormat();
                    try {
                        // The text is built as year, dash, month-day, space, hour, colon, minute.
                        // It has to match the pattern from AppUtils.getDateTimeFormat, and the
                        // month-day text comes from AppUtils.getDateFormat without a year.
                        date = format.parse(yearItem + "-" + daytime + " " + hourItem + ":" + minuteItem);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    ArrayList tags = this.selectedTags;
                    StringBuffer stringBuffer = new StringBuffer();
                    // The tags are joined with a comma after every entry but the last. For example
                    // tags a, b, c give "a,b,c", one tag gives just that tag, and no tags give an
                    // empty note.
                    for (int i = 0; i <= tags.size() - 1; i++) {
                        if (i < tags.size() - 1) {
                            stringBuffer.append(tags.get(i) + ",");
                        } else {
                            stringBuffer.append(tags.get(i));
                        }
                    }
                    String note = stringBuffer.toString();
                    int systolic = systolicValue;
                    int distolic = diastolicValue;
                    // levelIndex is not recomputed here, so the saved level key comes from the
                    // most recent updateLevel call.
                    String levelName = AppUtils.getPressureLevelKey(this.levelIndex);
                    String clock = hourItem + ":" + minuteItem;
                    int pulse = pulseValue;
                    long time = date.getTime();
                    // The id is a fresh random UUID, so each confirm that passes validation
                    // inserts a new record instead of replacing an earlier one.
                    BloodRecord recordEntity = new BloodRecord(
                            systolic,
                            distolic,
                            id,
                            levelName,
                            daytime,
                            clock,
                            pulse,
                            time,
                            note);
                    // Save in the background and deliver the result on the main thread
                    recordRepository.insert(recordEntity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CreateSaveObserver(this));
                }
                // The event is logged on every confirm click, including clicks rejected by the
                // diastolic check.
                Analytics.logEvent("save_click", null);
                break;
            default:
                break;
        }

    }

    /**
     * This screen does nothing in these three state callbacks.
     */
    @Override
    public final void onReadyState() {

    }

    @Override
    public final void onDataLoaded() {

    }

    @Override
    public final void onRetry() {

    }

    /**
     * The layout must contain every id that initView and onClick look up.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.activity_create;
    }

    /**
     * The presenter for this screen is a DefaultBaseViewModel.
     */
    @Override
    public final BasePresenter createPresenter() {
        return new DefaultBaseViewModel();
    }
}
