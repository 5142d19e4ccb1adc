/*
 * Lets the user add a new heart-rate reading, or edit, save or delete one passed in the intent.
 * initView picks add or edit mode from the "heart_info" extra and seeds the value wheel, level
 * display, notes and time picker from it. Every wheel selection goes through updateLevel, which
 * switches the three level images and texts by level key. Confirm joins the notes, builds a
 * HeartRateRecord from the picker's TimeInfo and runs HeartSaveTask on the io scheduler. Delete
 * asks for confirmation first, then runs HeartDeleteTask the same way; both callbacks run on the
 * main thread.
 */
package com.live.heartrate;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.bloodpressure.base.BaseActivity;
import com.live.bloodpressure.base.BasePresenter;
import com.live.bloodpressure.pick.NumberWheelLayout;
import com.mgc.blood.pressureapp.R;

import app.shared.utils.AppUtils;
import app.dialog.ConfirmDialog;
import app.dialog.TagDialog;
import app.tag.HeartPickerListener;
import app.tag.HeartRateLevels;
import app.tag.MeasureType;
import app.tag.TimeInfo;
import w7.HeartDataSource;
import w7.HeartDeleteTask;
import w7.HeartRateInfo;
import w7.HeartRateRecord;
import w7.HeartRemoteSource;
import w7.HeartRepository;
import w7.HeartSaveTask;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Objects;

public class HeartRateCreateAct extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_CODE = 0;
    public NumberWheelLayout diastolicWheel;
    /**
     * Starts at 75 to match the wheel default in add mode; the wheel listener then rewrites it on
     * each selection, so it holds the value that confirm saves.
     */
    public int selectedValue = 75;
    public LTTimePickView timePicker;
    public TextView confirmButton, noteButton, contentText, areaText, deleteButton;
    public ImageView backButton, levelAView, levelBView, levelCView;
    /**
     * Notes chosen so far: filled from the stored record in edit mode, given to TagDialog as its
     * preset tags, and joined with commas on confirm.
     */
    public ArrayList selectedNotes = new ArrayList<>();
    public TagDialog notePopup;
    public View circleView;
    public TextView numberText;
    public TextView typeText;
    public HeartRateInfo heartInfo;
    public ConfirmDialog deleteDialog;
    /**
     * onClick only reads its remoteDataSourceInstance, to check that it is a non-null
     * HeartRemoteSource before scheduling work.
     */
    public HeartRepository repository = new HeartRepository(new HeartRemoteSource());
    /**
     * Read from the "is_first" extra, false when the extra is absent.
     */
    public boolean isFirstTime;


    /**
     * Same steps as the back button: cancel the delete dialog if it is still showing, then finish
     * the given activity.
     */
    public static void dismissAndFinish(HeartRateCreateAct heartRateCreateAct) {
        if (heartRateCreateAct.deleteDialog != null && heartRateCreateAct.deleteDialog.isShowing()) {
            heartRateCreateAct.deleteDialog.cancel();
        }
        heartRateCreateAct.finish();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.act_heart_rate_create;
    }

    @Override
    public final BasePresenter createPresenter() {
        return null;
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initView() {
        // A null heartInfo means add mode; the title text, delete button visibility, starting
        // value, notes and time below all branch on it.
        heartInfo = getIntent().getParcelableExtra("heart_info");
        isFirstTime = getIntent().getBooleanExtra("is_first", false);

        circleView = findViewById(R.id.circle_view);
        levelAView = findViewById(R.id.level_a_iv);
        levelBView = findViewById(R.id.level_b_iv);
        levelCView = findViewById(R.id.level_c_iv);
        typeText = findViewById(R.id.type_tv);

        backButton = findViewById(R.id.back_iv);
        numberText = findViewById(R.id.num_tv);
        timePicker = findViewById(R.id.lt_time_picker_view);
        confirmButton = findViewById(R.id.confirm_tv);
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        noteButton = findViewById(R.id.note_tv);
        noteButton.setOnClickListener(this);
        diastolicWheel = findViewById(R.id.distolic_nwl);

        // Values run from 50 to 120 in steps of 1; the default of 75 lies inside this range.
        diastolicWheel.setRange(50, 120, 1);

        ((TextView) findViewById(R.id.tv_status)).setText(heartInfo == null ? R.string.str_add_add : R.string.str_add_edit);
        deleteButton = findViewById(R.id.tv_delete);
        // Delete only appears in edit mode, which is what lets onConfirm below read heartInfo
        // without a null check.
        deleteButton.setVisibility(heartInfo == null ? View.GONE : View.VISIBLE);
        deleteButton.setOnClickListener(this);

        areaText = findViewById(R.id.area_tv);
        contentText = findViewById(R.id.content_tv);

        diastolicWheel.setVisibleItemCount(3);
        diastolicWheel.setSelectedTextColor(getResources().getColor(R.color.black));
        // 28sp is converted to pixels with the system display metrics and truncated to int;
        // selected and unselected items use the same size.
        diastolicWheel.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, Resources.getSystem().getDisplayMetrics()));
        diastolicWheel.setSelectedTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, Resources.getSystem().getDisplayMetrics()));
        diastolicWheel.setTextColor(getResources().getColor(R.color.color_33));
        diastolicWheel.setOnNumberSelectedListener(value -> {

            // The wheel reports an Object, cast to Integer; selectedValue and the level display
            // change together on every selection.
            selectedValue = (Integer) value;

            updateLevel(selectedValue);
        });

        // Add mode starts at 75; edit mode starts at the stored reading.
        int defaultValue = heartInfo == null ? 75 : heartInfo.value;

        diastolicWheel.setDefaultValue(defaultValue);
        selectedValue = defaultValue;
        // The listener only fires on a selection, so the level images and texts for the starting
        // value are set here once.
        updateLevel(defaultValue);

        if (heartInfo != null) {
            String notesString = heartInfo.notes;


            if (!TextUtils.isEmpty(notesString)) {
                // Notes are stored as one comma-separated string; for "a,b" the count shows 2, and
                // each non-empty piece is turned into display text with
                // AppUtils.getStringResourceByName before going into selectedNotes.
                String[] notesSplit = notesString.split(",");

                if (notesSplit.length > 0) {
                    numberText.setText(String.valueOf(notesSplit.length));

                    selectedNotes.clear();
                    for (String s : notesSplit) {

                        if (!TextUtils.isEmpty(s)) {
                            selectedNotes.add(AppUtils.getStringResourceByName(s));
                        }
                    }
                }
            }


            // Moves the year, day, hour and minute wheels to the stored timestamp, so an edit
            // keeps the original time unless the user changes it.
            timePicker.setData(heartInfo.timestamp);

        }

    }


    /**
     * Maps the value to a level key with HeartRateLevels.getLevelKey and shows the matching image:
     * "0" the first, "1" the second, "2" the third. For any other key the image visibility stays
     * as it was, while the type text and circle background still come from HeartRateLevels.
     */
    public final void updateLevel(int value) {
        String levelString = HeartRateLevels.getLevelKey(value);

        if (TextUtils.equals(levelString, "0")) {

            levelAView.setVisibility(View.VISIBLE);
            levelBView.setVisibility(View.INVISIBLE);
            levelCView.setVisibility(View.INVISIBLE);

        } else if (TextUtils.equals(levelString, "1")) {

            levelAView.setVisibility(View.INVISIBLE);
            levelBView.setVisibility(View.VISIBLE);
            levelCView.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(levelString, "2")) {
            levelAView.setVisibility(View.INVISIBLE);
            levelBView.setVisibility(View.INVISIBLE);
            levelCView.setVisibility(View.VISIBLE);
        }

        int levelStringRes = HeartRateLevels.getLevelStringRes(levelString);

        typeText.setText(levelStringRes);

        int levelIcon = HeartRateLevels.getLevelIcon(levelString);
        circleView.setBackgroundResource(levelIcon);

        // Range and advice texts follow the same key: "0" uses the less-than-60 strings, "1" the
        // less-than-100 ones, "2" the more-than-120 ones, and any other key falls back to the
        // less-than-100 strings.
        areaText.setText(TextUtils.equals(levelString, "0") ? R.string.heart_rate_less_60 : TextUtils.equals(levelString, "1") ? R.string.heart_rate_less_100 : TextUtils.equals(levelString, "2") ? R.string.heart_rate_more_than_120 : R.string.heart_rate_less_100);
        contentText.setText(TextUtils.equals(levelString, "0") ? R.string.heart_rate_content_less_60 : TextUtils.equals(levelString, "1") ? R.string.heart_rate_content_less_100 : TextUtils.equals(levelString, "2") ? R.string.heart_rate_content_more_than_120 : R.string.heart_rate_content_less_100);

    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // When the picker returns null, nothing is saved and the screen stays open.
            TimeInfo dateInfo = timePicker.getDate();
            if (null != dateInfo) {
                ArrayList notesList = selectedNotes;

                // Puts a comma between items and none at the end: [A, B, C] appends "A,", "B,"
                // then "C", giving "A,B,C"; an empty list gives "".
                StringBuffer stringBuffer = new StringBuffer();
                int i = 0;

                while (i <= notesList.size() - 1) {
                    if (i < notesList.size() - 1) {
                        stringBuffer.append(notesList.get(i) + ",");
                    } else {
                        stringBuffer.append(notesList.get(i));
                    }
                    i++;
                }


                String toString = stringBuffer.toString();
                HeartDataSource dataSource = repository.remoteDataSourceInstance;
                // Editing reuses the stored uuid so the saved record carries the existing id;
                // adding takes the fresh random uuid from getDate. The time text is hour + ":" +
                // minute, e.g. "09:05", and the level key is recomputed from selectedValue.
                HeartRateRecord value = new HeartRateRecord(
                        heartInfo == null ? dateInfo.uuid : heartInfo.uuid,
                        HeartRateLevels.getLevelKey(selectedValue),
                        dateInfo.monthDay,
                        dateInfo.hour + ":" + dateInfo.minute,
                        selectedValue,
                        dateInfo.date.getTime(),
                        toString
                );
                // Throws NullPointerException before anything is scheduled if the repository has
                // no data source, and ClassCastException if it is not a HeartRemoteSource.
                Objects.requireNonNull((HeartRemoteSource) dataSource);
                // Save in the background and hand the result to the callback on the main scheduler
                Completable.fromAction(new HeartSaveTask(value)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SaveCallback(this));

            }

        } else if (v == backButton) {
            // Cancels a delete dialog that is still up before leaving.
            if (deleteDialog != null && deleteDialog.isShowing()) {
                deleteDialog.cancel();
            }
            finish();
        } else if (v == noteButton) {


            TagDialog.Builder builder = new TagDialog.Builder(HeartRateCreateAct.this);
            // Builder fields are set directly; presetTags receives the selectedNotes list itself,
            // not a copy made here.
            builder.listener = new HeartPickerListener(this);
            builder.presetTags = selectedNotes;
            builder.repository = MeasureType.Heart;
            notePopup = new TagDialog(builder);
            notePopup.show();
        } else if (v == deleteButton) {
            // Delete first asks for confirmation; both buttons get the same color.
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);

            builder.contentText = getResources().getString(R.string.str_history_delete_title);
            builder.cancelText = getResources().getString(R.string.str_delete_flow_cancel);
            builder.confirmText = getResources().getString(R.string.str_history_delete_confirm);
            builder.cancelColor = getResources().getColor(R.color.color_34);
            builder.confirmColor = getResources().getColor(R.color.color_34);

            builder.listener = new ConfirmDialog.ConfirmListener() {
                @Override
                public final void onConfirm() {

                    // Rebuilds a HeartRateRecord from every field of the loaded heartInfo, then
                    // runs HeartDeleteTask on the io scheduler with DeleteCallback called on the
                    // main thread.
                    HeartRepository repository = HeartRateCreateAct.this.repository;
                    HeartRateInfo heartInfo = HeartRateCreateAct.this.heartInfo;
                    HeartDataSource dataSource = repository.remoteDataSourceInstance;

                    HeartRateRecord record = new HeartRateRecord(heartInfo.uuid, heartInfo.level, heartInfo.monthDay,
                            heartInfo.time, heartInfo.value, heartInfo.timestamp, heartInfo.notes);
                    Objects.requireNonNull((HeartRemoteSource) dataSource);
                    Completable.fromAction(new HeartDeleteTask(record)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeleteCallback(HeartRateCreateAct.this));
                }

                // Cancelling deletes nothing.
                @Override
                public final void onCancel() {

                }
            };

            // Kept in a field so that the back button and dismissAndFinish can cancel it if it is
            // still showing.
            deleteDialog = new ConfirmDialog(builder);
            deleteDialog.show();
        }
    }
}
