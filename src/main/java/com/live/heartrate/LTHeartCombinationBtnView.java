/*
 * Compound view that inflates a layout with two tap targets, one for adding a record and one for
 * measuring, and gives each a click listener built around this view. It also stores a
 * CombinationClickListener, an interface that declares no methods, through a plain setter.
 */
package com.live.heartrate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.live.bloodpressure.MeasureClickListener;
import com.mgc.blood.pressureapp.R;

import app.tag.AddRecordClickListener;

public class LTHeartCombinationBtnView extends FrameLayout {

    public FrameLayout addDataLayout;
    public FrameLayout measureLayout;
    public Context context;
    public CombinationClickListener clickListener;

    public LTHeartCombinationBtnView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, -1);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_heart_combination, this);
        addDataLayout = findViewById(R.id.fl_add_data);
        measureLayout = findViewById(R.id.fl_measure);

        addDataLayout.setOnClickListener(new AddRecordClickListener(this));
        // The 2 is passed to MeasureClickListener as given.
        measureLayout.setOnClickListener(new MeasureClickListener(this, 2));

    }

    /**
     * Only stores the listener; nothing in this view calls it.
     */
    public void setCombinationClickListener(CombinationClickListener listener) {
        this.clickListener = listener;
    }


    public interface CombinationClickListener {

    }
}
