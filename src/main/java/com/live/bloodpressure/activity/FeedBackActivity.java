/*
 * Lets the user type feedback and send it by mail: the back button closes the screen, and submit
 * builds a mail intent with the text as its body and offers it through a chooser.
 */
package com.live.bloodpressure.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.live.bloodpressure.base.BaseActivity;
import com.live.bloodpressure.base.BasePresenter;
import com.mgc.blood.pressureapp.R;

import app.ui.callbacks.DefaultBaseViewModel;

/**
 * Feedback screen: the typed text goes out through the mail chooser.
 */
public class FeedBackActivity extends BaseActivity {

    public EditText feedbackText;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new DefaultBaseViewModel();
    }

    @Override
    public final void initView() {
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        feedbackText = findViewById(R.id.feedback_et);
        findViewById(R.id.submit_tv).setOnClickListener(v -> {
            // A mailto URI with SENDTO limits the chooser to apps that handle mail.
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:feedback@app.example"));
            intent.putExtra("android.intent.extra.EMAIL", "feedback@app.example");
            // Subject is left empty; only the typed text goes in the body.
            intent.putExtra("android.intent.extra.SUBJECT", "");
            intent.putExtra("android.intent.extra.TEXT", feedbackText.getText().toString());
            startActivity(Intent.createChooser(intent, "choose mail"));
            // The screen closes right after the chooser opens, whether or not the mail is sent.
            finish();
        });
    }

    @Override
    public final void initData() {
    }
}
