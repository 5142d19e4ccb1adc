/*
 * Lets the user review and change one stored blood-pressure reading and then save or delete it.
 * initView takes the BloodRecord passed in the intent, copies its systolic, diastolic and pulse
 * into fields and derives default year, day, hour and minute strings from its timestamp. initData
 * then fills the date and time wheels from those defaults and restores the record's tags into
 * selectedTags. updateLevel maps the current systolic and diastolic fields to one of six levels
 * and highlights the matching indicator; that level is stored with the record on save. Tags are
 * picked in a TagDialog, and saving or deleting goes through RecordRepository on an io thread,
 * with the outcome handled on the main thread by an observer.
 */
package com.live.bloodpressure.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;

import com.live.bloodpressure.base.BaseActivity;
import com.live.bloodpressure.base.BasePresenter;
import com.live.bloodpressure.pick.NumberWheelLayout;
import com.live.bloodpressure.pick.WheelView;
import com.mgc.blood.pressureapp.R;

import app.dialog.ConfirmDialog;
import app.dialog.TagDialog;
import app.dialog.TypeDialog;
import app.tag.MeasureType;
import app.ui.callbacks.AnyToStringOrEmpty;
import app.ui.callbacks.DefaultBaseViewModel;
import app.ui.callbacks.EditDeleteObserver;
import app.ui.callbacks.EditFirstValueListener;
import app.ui.callbacks.EditSaveObserver;
import app.ui.callbacks.EditSecondValueListener;
import app.ui.callbacks.EditThirdValueListener;
import app.ui.callbacks.NullableToStringOrEmpty;
import app.ui.callbacks.ValueToStringOrEmpty;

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

import data.BloodRecord;
import data.RecordDao;
import data.RecordRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;


import wheel.WheelChangeListener;

import util.SpUtils;


/**
 * Serves as the click listener for the buttons and as the change listener for the four date and
 * time wheels. The three value wheels report through separate listener objects, each of which is
 * given this activity.
 */
public class EditActivity extends BaseActivity implements View.OnClickListener, WheelChangeListener {

    public static final int initialLevel;
    public final String TAG = "EditActivity";

    static {
        initialLevel = 0;
    }

    public TextView noteText;
    public ImageView noteIcon;
    public NumberWheelLayout systolicWheel;
    public NumberWheelLayout diastolicWheel;
    public NumberWheelLayout pulseWheel;
    public ImageView levelAIcon;
    public ImageView levelBIcon;
    public ImageView levelCIcon;
    public ImageView levelDIcon;
    public ImageView levelEIcon;
    public ImageView levelFIcon;
    public View levelAView;
    public View levelBView;
    public View levelCView;
    public View levelDView;
    public View levelEView;
    public View levelFView;
    public TextView numberText;
    /**
     * Holds one four-digit year string per year, from 2015 up to the current year, oldest first.
     * onWheelChanged indexes it with the year wheel's position, so it must stay identical to the
     * data given to that wheel.
     */
    public ArrayList<String> yearList = new ArrayList<>();
    public WheelView yearWheel;
    public WheelView monthDayWheel;
    /**
     * Holds the day strings for the year shown on the year wheel. updateDays clears and refills
     * this same list each time, and the month-day wheel displays it.
     */
    public ArrayList<String> dayList = new ArrayList<>();
    /**
     * Filled once in initData with the 60 two-digit strings "00" to "59".
     */
    public ArrayList<String> minuteList = new ArrayList<>();
    public WheelView hourWheel;
    public WheelView minuteWheel;
    /**
     * Filled once in initData with the 24 two-digit strings "00" to "23".
     */
    public ArrayList<String> hourList = new ArrayList<>();
    public View circleView;
    public TextView typeText;
    public TextView areaText;
    public TextView contentText;
    /**
     * The record being edited. Its id decides whether a save keeps that id or gets a new UUID, and
     * whether delete touches the repository at all.
     */
    public BloodRecord bloodInfo;
    public ConfirmDialog deleteDialog;
    /**
     * The display strings of the chosen tags. initData and the tag dialog's onSave write it; the
     * confirm handler joins it into the saved note, and it is handed to the dialog as its presets.
     */
    public ArrayList<String> selectedTags = new ArrayList<>();
    /**
     * These starting values are replaced in initView by the record's own values. updateLevel and
     * the confirm handler read the current values.
     */
    public int systolic = 100;
    public int diastolic = 75;
    public int pulse = 70;
    public RecordRepository recordRepository = new RecordRepository(new RecordDao());
    /**
     * Unpadded strings derived from the record's timestamp in initView and used only to choose the
     * first selection of each date and time wheel.
     */
    public String defaultYear = "";
    public String defaultDate = "";
    public String defaultHour = "";
    public String defaultMinute = "";
    public TagDialog popupDialog;
    /**
     * Holds the last result of updateLevel, from 0 to 5, which the save converts with
     * AppUtils.getPressureLevelKey. The initial 1 is overwritten as soon as initData calls
     * updateLevel.
     */
    public int level = 1;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new DefaultBaseViewModel();
    }

    @Override
    public final void showLoading() {
    }

    @Override
    public final void hideLoading() {
    }

    @Override
    public final void showError() {
    }

    @Override
    public final void initView() {
        // Requires the launching intent to carry a BloodRecord under "info". Without it,
        // getSerializableExtra yields null and the next line fails.
        bloodInfo = (BloodRecord) getIntent().getSerializableExtra("info");
        systolic = bloodInfo.systolic;
        diastolic = bloodInfo.diastolic;
        pulse = bloodInfo.pulse;
        long timeInMillis = bloodInfo.timestamp;
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeInMillis);
        defaultYear = String.valueOf(instance.get(Calendar.YEAR));
        // Uses the same AppUtils date format as updateDays, so this string can equal one of the
        // generated day entries and get selected.
        defaultDate = AppUtils.getDateFormat().format(new Date(timeInMillis));
        // Hour and minute are not zero-padded here; initData pads them to match the wheel entries.
        defaultHour = String.valueOf(instance.get(Calendar.HOUR_OF_DAY));
        defaultMinute = String.valueOf(instance.get(Calendar.MINUTE));
        findViewById(R.id.back_iv).setOnClickListener(this);
        noteText = findViewById(R.id.note_tv);
        noteIcon = findViewById(R.id.note_iv);
        noteText.setOnClickListener(this);
        noteIcon.setOnClickListener(this);
        numberText = findViewById(R.id.num_tv);
        systolicWheel = findViewById(R.id.systolic_nwl);
        diastolicWheel = findViewById(R.id.distolic_nwl);
        pulseWheel = findViewById(R.id.pulse_nwl);
        levelAIcon = findViewById(R.id.level_a_iv);
        levelBIcon = findViewById(R.id.level_b_iv);
        levelCIcon = findViewById(R.id.level_c_iv);
        levelDIcon = findViewById(R.id.level_d_iv);
        levelEIcon = findViewById(R.id.level_e_iv);
        levelFIcon = findViewById(R.id.level_f_iv);
        levelAView = findViewById(R.id.level_a_view);
        levelBView = findViewById(R.id.level_b_view);
        levelCView = findViewById(R.id.level_c_view);
        levelDView = findViewById(R.id.level_d_view);
        levelEView = findViewById(R.id.level_e_view);
        levelFView = findViewById(R.id.level_f_view);
        circleView = findViewById(R.id.circle_view);
        typeText = findViewById(R.id.type_tv);
        typeText.setOnClickListener(this);
        areaText = findViewById(R.id.area_tv);
        contentText = findViewById(R.id.content_tv);
        findViewById(R.id.why_iv).setOnClickListener(this);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
        findViewById(R.id.delete_tv).setOnClickListener(this);
        // Each listener is given this activity so it can act on the activity's state when a value
        // is picked.
        systolicWheel.setOnNumberSelectedListener(new EditFirstValueListener(EditActivity.this));
        diastolicWheel.setOnNumberSelectedListener(new EditSecondValueListener(EditActivity.this));
        pulseWheel.setOnNumberSelectedListener(new EditThirdValueListener(EditActivity.this));
        systolicWheel.getWheelView().setFormatter(new AnyToStringOrEmpty());
        diastolicWheel.getWheelView().setFormatter(new NullableToStringOrEmpty());
        pulseWheel.getWheelView().setFormatter(new ValueToStringOrEmpty());
        // With a step of 1, systolic and diastolic each offer 281 values (20 to 300) and pulse
        // offers 181 values (20 to 200). The record's values are applied as defaults afterwards.
        systolicWheel.setRange(20, 300, 1);
        diastolicWheel.setRange(20, 300, 1);
        pulseWheel.setRange(20, 200, 1);
        systolicWheel.setDefaultValue(systolic);
        diastolicWheel.setDefaultValue(diastolic);
        pulseWheel.setDefaultValue(pulse);
        systolicWheel.setVisibleItemCount(3);
        systolicWheel.setSelectedTextColor(getResources().getColor(R.color.white));
        systolicWheel.setSelectedTextBold(true);
        systolicWheel.setTextColor(getResources().getColor(R.color.white));
        systolicWheel.setTextSize(AppUtils.dpToPx(22.0f));
        systolicWheel.setSelectedTextSize(AppUtils.dpToPx(22.0f));
        diastolicWheel.setVisibleItemCount(3);
        diastolicWheel.setSelectedTextColor(getResources().getColor(R.color.white));
        diastolicWheel.setSelectedTextBold(true);
        diastolicWheel.setTextSize(AppUtils.dpToPx(22.0f));
        diastolicWheel.setSelectedTextSize(AppUtils.dpToPx(22.0f));
        diastolicWheel.setTextColor(getResources().getColor(R.color.white));
        pulseWheel.setVisibleItemCount(3);
        pulseWheel.setSelectedTextColor(getResources().getColor(R.color.white));
        pulseWheel.setTextSize(AppUtils.dpToPx(22.0f));
        pulseWheel.setSelectedTextSize(AppUtils.dpToPx(22.0f));
        pulseWheel.setSelectedTextBold(true);
        pulseWheel.setTextColor(getResources().getColor(R.color.white));
        yearWheel = findViewById(R.id.year_nwl);
        yearWheel.setTextSize(AppUtils.dpToPx(18.0f));
        yearWheel.setSelectedTextSize(AppUtils.dpToPx(18.0f));
        // All four date and time wheels report to onWheelChanged, but only a change on the year
        // wheel leads to any work there.
        yearWheel.setOnWheelChangedListener(this);
        monthDayWheel = findViewById(R.id.month_day_nwl);
        monthDayWheel.setTextSize(AppUtils.dpToPx(18.0f));
        monthDayWheel.setSelectedTextSize(AppUtils.dpToPx(18.0f));
        monthDayWheel.setOnWheelChangedListener(this);
        hourWheel = findViewById(R.id.hour_nwl);
        hourWheel.setTextSize(AppUtils.dpToPx(18.0f));
        hourWheel.setSelectedTextSize(AppUtils.dpToPx(18.0f));
        hourWheel.setOnWheelChangedListener(this);
        minuteWheel = findViewById(R.id.min_nwl);
        minuteWheel.setTextSize(AppUtils.dpToPx(18.0f));
        minuteWheel.setSelectedTextSize(AppUtils.dpToPx(18.0f));
        minuteWheel.setOnWheelChangedListener(this);
    }

    @Override
    public final void initData() {
        // Runs first, on the values copied in initView, so the level indicator matches the stored
        // reading before any wheel moves. It depends on the views that initView looked up, so
        // initData must run after initView.
        updateLevel();
        // Seeds the stored tag list under "blood_note" with nine comma-joined resource strings
        // only when it is empty, so a list that already exists is never overwritten.
        if (TextUtils.isEmpty((String) SpUtils.get(EditActivity.this, "blood_note", ""))) {
            SpUtils.put(EditActivity.this, "blood_note", getResources().getString(R.string.str_add_flow_left) + "," + getResources().getString(R.string.str_add_flow_right) + "," + getResources().getString(R.string.str_add_flow_medication) + "," + getResources().getString(R.string.str_add_flow_walking) + "," + getResources().getString(R.string.str_add_flow_before_meal) + "," + getResources().getString(R.string.str_add_flow_after_meal) + "," + getResources().getString(R.string.str_add_flow_sitting) + "," + getResources().getString(R.string.str_add_flow_lying) + "," + getResources().getString(R.string.str_add_flow_period));
        }
        long currentTimeMillis = System.currentTimeMillis();
        Calendar yearStart = Calendar.getInstance();
        // The start is January 1, 2015.
        yearStart.set(Calendar.YEAR, 2015);
        yearStart.set(Calendar.DAY_OF_YEAR, 1);
        yearStart.set(Calendar.HOUR, 0);
        yearStart.set(Calendar.MINUTE, 0);
        yearStart.set(Calendar.SECOND, 0);
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(currentTimeMillis);
        // Adds one "yyyy" string and steps one year until the start passes now, so the list runs
        // from "2015" through the current year.
        while (true) {
            if (yearStart.after(current)) {
                break;
            }
            yearList.add(new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date(yearStart.getTimeInMillis())));
            yearStart.add(Calendar.YEAR, 1);
        }
        yearWheel.setData(yearList);
        try {
            // If setting the record's year throws, the catch selects the last entry, which is the
            // current year.
            yearWheel.setDefaultValue(defaultYear);
        } catch (Exception e) {
            e.printStackTrace();
            yearWheel.setDefaultPosition(yearList.size() - 1);
        }
        // Reads the year back from the wheel rather than using defaultYear, so the day list is
        // built for whichever year actually ended up selected, including the fallback.
        updateDays(defaultDate, (String) yearWheel.getCurrentItem());
        Calendar hourStart = Calendar.getInstance();
        hourStart.set(Calendar.HOUR_OF_DAY, 0);
        hourStart.set(Calendar.MINUTE, 0);
        hourStart.set(Calendar.SECOND, 0);
        hourStart.set(Calendar.MILLISECOND, 0);
        Calendar hourEnd = Calendar.getInstance();
        // Calendar is lenient by default, so hour 24 rolls over to 00:59:59.999 of the next day.
        // The loop therefore yields "00" to "23" plus the next day's "00" as a 25th entry, which
        // the removal below drops.
        hourEnd.set(Calendar.HOUR_OF_DAY, 24);
        hourEnd.set(Calendar.MINUTE, 59);
        hourEnd.set(Calendar.SECOND, 59);
        hourEnd.set(Calendar.MILLISECOND, 999);
        while (true) {
            if (hourStart.after(hourEnd)) {
                break;
            }
            hourList.add(new SimpleDateFormat("HH", Locale.getDefault()).format(new Date(hourStart.getTimeInMillis())));
            hourStart.add(Calendar.HOUR_OF_DAY, 1);
        }
        if (hourList.size() == 25) {
            hourList.remove(24);
        }
        hourWheel.setData(hourList);
        // Pads to two digits so the value matches a list entry: a stored hour of 7 becomes "07",
        // and an empty string becomes "00".
        hourWheel.setDefaultValue(TextUtils.isEmpty(defaultHour) ? "00" : defaultHour.length() == 1 ? "0" + defaultHour : defaultHour);
        Calendar minuteStart = Calendar.getInstance();
        // Spans :00 to :59:59.999 of the current hour, giving 60 one-minute steps, "00" to "59".
        minuteStart.set(Calendar.MINUTE, 0);
        minuteStart.set(Calendar.SECOND, 0);
        minuteStart.set(Calendar.MILLISECOND, 0);
        Calendar minuteEnd = Calendar.getInstance();
        minuteEnd.set(Calendar.MINUTE, 59);
        minuteEnd.set(Calendar.SECOND, 59);
        minuteEnd.set(Calendar.MILLISECOND, 999);
        while (true) {
            if (minuteStart.after(minuteEnd)) {
                break;
            }
            minuteList.add(new SimpleDateFormat("mm", Locale.getDefault()).format(new Date(minuteStart.getTimeInMillis())));
            minuteStart.add(Calendar.MINUTE, 1);
        }
        if (minuteList.size() == 61) {
            minuteList.remove(60);
        }
        minuteWheel.setData(minuteList);
        minuteWheel.setDefaultValue(TextUtils.isEmpty(defaultMinute) ? "00" : defaultMinute.length() == 1 ? "0" + defaultMinute : defaultMinute);
        // The note is a comma-joined list of tag names. The badge shows the number of split parts,
        // each non-empty part is resolved to a display string through
        // AppUtils.getStringResourceByName, and a note "a,b" shows "2" and yields two tags.
        String note = bloodInfo.note;
        if (!TextUtils.isEmpty(note)) {
            String[] split = note.split(",");
            if (split.length > 0) {
                numberText.setText(String.valueOf(split.length));
                selectedTags.clear();
                for (String s : split) {
                    if (!TextUtils.isEmpty(s)) {
                        selectedTags.add(AppUtils.getStringResourceByName(s));
                    }
                }
            }
        }
    }

    @Override
    public final void onWheelChanged(WheelView wheelView, int i) {
        if (wheelView.getId() == R.id.year_nwl) {
            updateDays((String) monthDayWheel.getCurrentItem(), yearList.get(i));
        }
    }

    /**
     * Rebuilds the day wheel for the year and selects selectedDay if it is one of the generated
     * dates. selectedDay has to come from AppUtils.dateFormat to match. year must parse as an int
     * or NumberFormatException is thrown.
     */
    public final void updateDays(String selectedDay, String year) {
        // Both branches build day strings with AppUtils.getDateFormat, so selectedDay matches only
        // if it was produced by that same format.
        int selectedYear = Integer.parseInt(year);
        // -1 means the given date is not in the list; the last day is selected then
        int index = -1;
        // A year other than the current one gets every day from January 1 to December 31. For
        // example, a leap year yields 367 entries in the loop and 366 after the trailing one is
        // removed.
        if (selectedYear != Calendar.getInstance().get(Calendar.YEAR)) {
            Calendar start = Calendar.getInstance();
            start.set(Calendar.YEAR, selectedYear);
            start.set(Calendar.DAY_OF_YEAR, 1);
            start.set(Calendar.HOUR, 0);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            Calendar end = Calendar.getInstance();
            end.set(Calendar.YEAR, selectedYear + 1);
            end.set(Calendar.DAY_OF_YEAR, 1);
            end.set(Calendar.HOUR, 0);
            end.set(Calendar.MINUTE, 0);
            end.set(Calendar.SECOND, 0);
            dayList.clear();
            // The end bound, January 1 of the next year, is included by this loop and removed
            // below. Only the first match counts, so a Jan 1 selection keeps this year's Jan 1.
            while (!start.after(end)) {
                String day = AppUtils.getDateFormat().format(new Date(start.getTimeInMillis()));
                dayList.add(day);
                start.add(Calendar.DAY_OF_MONTH, 1);
                if (index < 0 && selectedDay.equals(day)) {
                    index = dayList.size() - 1;
                }
            }
            if (dayList.size() > 1) {
                dayList.remove(dayList.size() - 1);
            }
            monthDayWheel.setData(dayList);
            // The index check guards against a match that landed on the removed trailing entry;
            // both that case and "no match" select the last remaining day.
            monthDayWheel.setDefaultPosition(index < 0 || index >= dayList.size() ? dayList.size() - 1 : index);
            return;
        }
        // The current year runs only from January 1 up to now, so days later than today are never
        // offered and no trailing entry needs removing.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_YEAR, 1);
        start.set(Calendar.HOUR, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(System.currentTimeMillis());
        dayList.clear();
        while (!start.after(end)) {
            DateFormat format = AppUtils.getDateFormat();
            dayList.add(format.format(new Date(start.getTimeInMillis())));
            String day = format.format(new Date(start.getTimeInMillis()));
            start.add(Calendar.DAY_OF_MONTH, 1);
            if (selectedDay.equals(day)) {
                index = dayList.size() - 1;
            }
        }
        monthDayWheel.setData(dayList);
        // With no match, the last entry, which is today, is selected.
        monthDayWheel.setDefaultPosition(index < 0 ? dayList.size() - 1 : index);
    }

    /**
     * Checks the ranges from most severe to least and stops at the first match, so the order of
     * the checks decides overlapping cases. Each branch sets the circle, the three texts, exactly
     * one visible icon and one selected bar, then stores its local level into the field.
     */
    public final void updateLevel() {
        int level;

        // Level 5 applies when either value is above its limit. For example, 185/80 or 130/125
        // lands here.
        if (systolic > 180 || diastolic > 120) {
            circleView.setBackgroundResource(R.drawable.level_f_circle);
            typeText.setText(getResources().getString(R.string.str_add_hypertensive));
            level = 5;
            areaText.setText(getResources().getString(R.string.range_hypertensive));
            contentText.setText(getResources().getString(R.string.content_hypertensive));
            levelAIcon.setVisibility(View.INVISIBLE);
            levelBIcon.setVisibility(View.INVISIBLE);
            levelCIcon.setVisibility(View.INVISIBLE);
            levelDIcon.setVisibility(View.INVISIBLE);
            levelEIcon.setVisibility(View.INVISIBLE);
            levelFIcon.setVisibility(View.VISIBLE);
            levelAView.setBackgroundResource(R.drawable.level_a_rect_unselected);
            levelBView.setBackgroundResource(R.drawable.level_b_rect_unselected);
            levelCView.setBackgroundResource(R.drawable.level_c_rect_unselected);
            levelDView.setBackgroundResource(R.drawable.level_d_rect_unselected);
            levelEView.setBackgroundResource(R.drawable.level_e_rect_unselected);
            levelFView.setBackgroundResource(R.drawable.level_f_rect_selected);
            this.level = level;
            return;
        }
        // Level 4 uses OR, so one value in range is enough. For example, 150/70 and 110/95 both
        // give level 4.
        if ((systolic >= 140 && systolic <= 180) || (diastolic >= 90 && diastolic <= 120)) {
            circleView.setBackgroundResource(R.drawable.level_e_circle);
            typeText.setText(getResources().getString(R.string.str_add_hypertension_2));
            level = 4;
            areaText.setText(getResources().getString(R.string.range_hypertension_2));
            contentText.setText(getResources().getString(R.string.content_hypertension_2));
            levelAIcon.setVisibility(View.INVISIBLE);
            levelBIcon.setVisibility(View.INVISIBLE);
            levelCIcon.setVisibility(View.INVISIBLE);
            levelDIcon.setVisibility(View.INVISIBLE);
            levelEIcon.setVisibility(View.VISIBLE);
            levelFIcon.setVisibility(View.INVISIBLE);
            levelAView.setBackgroundResource(R.drawable.level_a_rect_unselected);
            levelBView.setBackgroundResource(R.drawable.level_b_rect_unselected);
            levelCView.setBackgroundResource(R.drawable.level_c_rect_unselected);
            levelDView.setBackgroundResource(R.drawable.level_d_rect_unselected);
            levelEView.setBackgroundResource(R.drawable.level_e_rect_selected);
            levelFView.setBackgroundResource(R.drawable.level_f_rect_unselected);
            this.level = level;
            return;
        }
        // Level 3 also uses OR. For example, 125/85 matches through diastolic, and 135/60 matches
        // through systolic.
        if ((systolic >= 130 && systolic <= 139) || (diastolic >= 80 && diastolic <= 89)) {
            circleView.setBackgroundResource(R.drawable.level_d_circle);
            typeText.setText(getResources().getString(R.string.str_add_hypertension_1));
            level = 3;
            areaText.setText(getResources().getString(R.string.range_hypertension_1));
            contentText.setText(getResources().getString(R.string.content_hypertension_1));
            levelAIcon.setVisibility(View.INVISIBLE);
            levelBIcon.setVisibility(View.INVISIBLE);
            levelCIcon.setVisibility(View.INVISIBLE);
            levelDIcon.setVisibility(View.VISIBLE);
            levelEIcon.setVisibility(View.INVISIBLE);
            levelFIcon.setVisibility(View.INVISIBLE);
            levelAView.setBackgroundResource(R.drawable.level_a_rect_unselected);
            levelBView.setBackgroundResource(R.drawable.level_b_rect_unselected);
            levelCView.setBackgroundResource(R.drawable.level_c_rect_unselected);
            levelDView.setBackgroundResource(R.drawable.level_d_rect_selected);
            levelEView.setBackgroundResource(R.drawable.level_e_rect_unselected);
            levelFView.setBackgroundResource(R.drawable.level_f_rect_unselected);
            this.level = level;
            return;
        }
        // From here on both values must be in range. For example, 125/70 gives level 2, but 125/55
        // falls through every remaining check.
        if ((systolic >= 120 && systolic <= 129) && (diastolic >= 60 && diastolic <= 79)) {
            circleView.setBackgroundResource(R.drawable.level_c_circle);
            typeText.setText(getResources().getString(R.string.str_add_elevated));
            level = 2;
            areaText.setText(getResources().getString(R.string.range_elevated));
            contentText.setText(getResources().getString(R.string.content_elevated));
            levelAIcon.setVisibility(View.INVISIBLE);
            levelBIcon.setVisibility(View.INVISIBLE);
            levelCIcon.setVisibility(View.VISIBLE);
            levelDIcon.setVisibility(View.INVISIBLE);
            levelEIcon.setVisibility(View.INVISIBLE);
            levelFIcon.setVisibility(View.INVISIBLE);
            levelAView.setBackgroundResource(R.drawable.level_a_rect_unselected);
            levelBView.setBackgroundResource(R.drawable.level_b_rect_unselected);
            levelCView.setBackgroundResource(R.drawable.level_c_rect_selected);
            levelDView.setBackgroundResource(R.drawable.level_d_rect_unselected);
            levelEView.setBackgroundResource(R.drawable.level_e_rect_unselected);
            levelFView.setBackgroundResource(R.drawable.level_f_rect_unselected);
            this.level = level;
            return;
        }
        // For example, 110/70 gives level 1.
        if ((systolic >= 90 && systolic <= 119) && (diastolic >= 60 && diastolic <= 79)) {
            circleView.setBackgroundResource(R.drawable.level_b_circle);
            typeText.setText(getResources().getString(R.string.str_add_normal));
            level = 1;
            areaText.setText(getResources().getString(R.string.range_normal));
            contentText.setText(getResources().getString(R.string.content_normal));
            levelAIcon.setVisibility(View.INVISIBLE);
            levelBIcon.setVisibility(View.VISIBLE);
            levelCIcon.setVisibility(View.INVISIBLE);
            levelDIcon.setVisibility(View.INVISIBLE);
            levelEIcon.setVisibility(View.INVISIBLE);
            levelFIcon.setVisibility(View.INVISIBLE);
            levelAView.setBackgroundResource(R.drawable.level_a_rect_unselected);
            levelBView.setBackgroundResource(R.drawable.level_b_rect_selected);
            levelCView.setBackgroundResource(R.drawable.level_c_rect_unselected);
            levelDView.setBackgroundResource(R.drawable.level_d_rect_unselected);
            levelEView.setBackgroundResource(R.drawable.level_e_rect_unselected);
            levelFView.setBackgroundResource(R.drawable.level_f_rect_unselected);
            this.level = level;
            return;
        }
        // This is reached by every pair that matched nothing above, including 85/70 and 110/55,
        // and it gives level 0.
        circleView.setBackgroundResource(R.drawable.level_a_circle);
        typeText.setText(getResources().getString(R.string.str_add_hypotension));
        level = 0;
        areaText.setText(getResources().getString(R.string.range_hypotension));
        contentText.setText(getResources().getString(R.string.content_hypotension));
        levelAIcon.setVisibility(View.VISIBLE);
        levelBIcon.setVisibility(View.INVISIBLE);
        levelCIcon.setVisibility(View.INVISIBLE);
        levelDIcon.setVisibility(View.INVISIBLE);
        levelEIcon.setVisibility(View.INVISIBLE);
        levelFIcon.setVisibility(View.INVISIBLE);
        levelAView.setBackgroundResource(R.drawable.level_a_rect_selected);
        levelBView.setBackgroundResource(R.drawable.level_b_rect_unselected);
        levelCView.setBackgroundResource(R.drawable.level_c_rect_unselected);
        levelDView.setBackgroundResource(R.drawable.level_d_rect_unselected);
        levelEView.setBackgroundResource(R.drawable.level_e_rect_unselected);
        levelFView.setBackgroundResource(R.drawable.level_f_rect_unselected);
        this.level = level;
    }

    /**
     * Builds a fresh TagDialog on each call and keeps it in popupDialog. The listener callbacks
     * cancel popupDialog, and it is assigned before show, so it is already set when they run.
     */
    public final void showTagDialog() {
        TagDialog.Builder builder = new TagDialog.Builder(EditActivity.this);
        builder.listener = new TagDialog.OnTagSelectListener() {
            @Override
            public final void onTagClick(int i) {
                // Index 0 closes the dialog and opens EditNoteActivity with request code 6000.
                // onActivityResult reopens the dialog when that screen comes back cancelled.
                if (i == 0) {
                    popupDialog.cancel();
                    ComponentActivity componentActivity = EditActivity.this;
                    int defaultPosition = EditNoteActivity.DEFAULT_POSITION;
                    if (componentActivity != null) {
                        componentActivity.startActivityForResult(new Intent(componentActivity, EditNoteActivity.class), 6000);
                    }
                }
            }

            @Override
            public final void onSave(List<String> list, Set<Integer> set) {
                // An empty or null selection clears both the badge and the tags.
                if (set == null || set.size() <= 0) {
                    numberText.setText("");
                    selectedTags.clear();
                } else {
                    // The badge shows the size of the selection. selectedTags is rebuilt only when
                    // list is non-null; otherwise the earlier tags stay as they were.
                    numberText.setText(String.valueOf(set.size()));
                    if (set.size() > 0 && list != null) {
                        selectedTags.clear();
                        for (Integer num : set) {
                            // Each index in the set is looked up in list, so the tag order follows
                            // the set's iteration order, not the order of the list.
                            selectedTags.add(list.get(num));
                        }
                    }
                }
                popupDialog.cancel();
            }
        };
        // Passes the current tags so the dialog opens with them preselected.
        builder.presetTags = selectedTags;
        builder.repository = MeasureType.Blood_Pressure;
        popupDialog = new TagDialog(builder);
        popupDialog.show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6000 is the request code used when EditNoteActivity is started from the tag dialog.
        if (6000 == requestCode) {
            // The tag dialog is reopened only when the result is cancelled; any other result leaves
            // it closed.
            if (resultCode == RESULT_CANCELED) {
                showTagDialog();
            }
        }
    }

    @Override
    public void onClick(View view) {
        ConfirmDialog.Builder builder;
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                return;
            case R.id.confirm_tv:
                // Blocks a diastolic value above systolic with a toast and saves nothing. Equal
                // values are allowed.
                if (diastolic > systolic) {
                    Toast.makeText(this, getResources().getString(R.string.str_tracker_error_below), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Keeps the record's existing id when it has one, so the saved record carries the
                // same id. An empty id gets a new random UUID.
                String uuid = TextUtils.isEmpty(bloodInfo.id) ? UUID.randomUUID().toString() : bloodInfo.id;
                String daytime = (String) monthDayWheel.getCurrentItem();
                String hourItem = (String) hourWheel.getCurrentItem();
                String minuteItem = (String) minuteWheel.getCurrentItem();
                String yearItem = (String) yearWheel.getCurrentItem();
                // If the combined text fails to parse, the catch leaves this value as the current
                // time, and that time becomes the saved timestamp.
                Date date = new Date(System.currentTimeMillis());
                DateFormat format = AppUtils.getDateTimeFormat();
                try {
                    date = format.parse(yearItem + "-" + daytime + " " + hourItem + ":" + minuteItem);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                ArrayList<String> arrayList = selectedTags;
                StringBuffer sb = new StringBuffer();
                // Joins the tags with commas and no trailing comma. For example, ["A","B","C"]
                // becomes "A,B,C", and an empty list becomes "".
                for (int i = 0; i <= arrayList.size() - 1; i++) {
                    if (i < arrayList.size() - 1) {
                        sb.append(arrayList.get(i) + ",");
                    } else {
                        sb.append(arrayList.get(i));
                    }
                }
                // Stores the day wheel text and "HH:mm" as separate strings next to the parsed
                // timestamp, and stores the level as the key that AppUtils.getPressureLevelKey
                // derives from updateLevel's result.
                BloodRecord record = new BloodRecord(systolic, diastolic, uuid, AppUtils.getPressureLevelKey(level), daytime, hourItem + ":" + minuteItem, pulse, date.getTime(), sb.toString());
                // The insert runs on the io scheduler, and EditSaveObserver receives the result on
                // the main thread.
                recordRepository.insert(record).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EditSaveObserver(this));
                return;
            case R.id.delete_tv:
                builder = new ConfirmDialog.Builder(EditActivity.this);
                builder.contentText = getResources().getString(R.string.str_history_delete_title);
                builder.cancelText = getResources().getString(R.string.str_delete_flow_cancel);
                builder.confirmText = getResources().getString(R.string.str_history_delete_confirm);
                builder.cancelColor = getResources().getColor(R.color.color_34);
                builder.confirmColor = getResources().getColor(R.color.color_34);
                builder.listener = new ConfirmDialog.ConfirmListener() {
                    @Override
                    public final void onConfirm() {
                        // A record without an id is never sent to the repository. The dialog is
                        // closed if it is showing, and the screen finishes.
                        if (bloodInfo == null || TextUtils.isEmpty(bloodInfo.id)) {
                            if (deleteDialog != null && deleteDialog.isShowing()) {
                                deleteDialog.cancel();
                            }
                            EditActivity.this.finish();
                            return;
                        }
                        BloodRecord info = bloodInfo;
                        // Sends a field-by-field copy of the edited record, built from the values
                        // received in the intent and not from the current wheel values.
                        // EditDeleteObserver handles the outcome on the main thread.
                        BloodRecord deleteRecord = new BloodRecord(info.systolic, info.diastolic, info.id, info.level, info.date, info.time, info.pulse, info.timestamp, info.note);
                        recordRepository.delete(deleteRecord).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EditDeleteObserver(EditActivity.this));
                    }

                    @Override
                    public final void onCancel() {
                    }
                };
                deleteDialog = new ConfirmDialog(builder);
                deleteDialog.show();
                return;
            case R.id.note_iv:
            case R.id.note_tv:
                showTagDialog();
                return;
            case R.id.type_tv:
            case R.id.why_iv:
                // The level text and the help icon both open the same TypeDialog.
                new TypeDialog(new TypeDialog.Builder(EditActivity.this)).show();
                return;
            default:
        }
    }
}
