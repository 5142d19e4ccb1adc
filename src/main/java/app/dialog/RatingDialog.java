/*
 * Asks the user for a one-to-five star rating and routes them by score. Tapping a star fills that
 * many stars, hides the tip, stores the score and swaps the face, title and message. Four or five
 * stars get the happy set, and one to three get the sad set. The submit button opens the app's
 * store page for scores above 3, opens a mail chooser for lower ones, and shows a toast if no star
 * has been picked. Showing the dialog and each submit with a score are logged as analytics events,
 * and initView records in shared preferences that the dialog has been shown.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.live.bloodpressure.base.BaseDialog;
import com.mgc.blood.pressureapp.R;

import analytics.Analytics;
import util.SpUtils;

public final class RatingDialog extends BaseDialog implements View.OnClickListener {
    public Context context;
    public ImageView faceView;
    public TextView infoView;
    public TextView markView;
    /**
     * Selected star count, 0 until a star is tapped; the submit branch reads it.
     */
    public int score;
    public ImageView starFiveView;
    public ImageView starFourView;
    public ImageView starOneView;
    public ImageView starThreeView;
    public ImageView starTwoView;
    public FrameLayout tipLayout;
    public TextView titleView;

    public static final class Builder {
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

    }

    public RatingDialog(Builder builder) {
        super(builder.context);
        this.context = builder.context;
    }

    @Override
    public final Context getOwnerContext() {
        return context;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_mark_layout;
    }

    @Override
    public final void initView() {
        // The outer container shares this dialog as its click listener, so a tap on it reaches
        // onClick and closes the dialog.
        RelativeLayout containerLayout = (RelativeLayout) findViewById(R.id.container_fl);
        markView = (TextView) findViewById(R.id.mark_tv);
        markView.setOnClickListener(this);
        containerLayout.setOnClickListener(this);
        starOneView = (ImageView) findViewById(R.id.one_iv);
        starTwoView = (ImageView) findViewById(R.id.two_iv);
        starThreeView = (ImageView) findViewById(R.id.three_iv);
        starFourView = (ImageView) findViewById(R.id.four_iv);
        starFiveView = (ImageView) findViewById(R.id.five_iv);
        starOneView.setOnClickListener(this);
        starTwoView.setOnClickListener(this);
        starThreeView.setOnClickListener(this);
        starFourView.setOnClickListener(this);
        starFiveView.setOnClickListener(this);
        tipLayout = (FrameLayout) findViewById(R.id.tip_fl);
        faceView = (ImageView) findViewById(R.id.face_iv);
        titleView = (TextView) findViewById(R.id.title_tv);
        infoView = (TextView) findViewById(R.id.info_tv);
        // Written when the views are set up, so the flag is stored even if the user closes the
        // dialog without rating.
        SpUtils.put(getContext(), "has_show_health_dialog", Boolean.valueOf(true));
    }

    /**
     * Hides the hint and switches the submit button to the blue rectangle background; every star
     * case calls it.
     */
    public final void hideTip() {
        tipLayout.setVisibility(View.GONE);
        markView.setBackgroundResource(R.drawable.rectangle_blue_15);
    }

    public final void showCryFeedback() {
        faceView.setImageResource(R.mipmap.mark_cry);
        titleView.setText(R.string.str_feedback_title_cry);
        infoView.setText(R.string.str_feedback_info_cry);
    }

    public final void showHappyFeedback() {
        faceView.setImageResource(R.mipmap.mark_happy);
        titleView.setText(R.string.str_feedback_title_happy);
        infoView.setText(R.string.str_feedback_info_happy);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // Each star case sets stars 1 to N as selected and the rest as unselected, so tapping
            // a lower star after a higher one clears the extra stars. For example, four and then
            // two leaves stars three to five unselected and score at 2.
            case R.id.container_fl:
                cancel();
                return;
            case R.id.five_iv:
                starOneView.setImageResource(R.mipmap.star_selected);
                starTwoView.setImageResource(R.mipmap.star_selected);
                starThreeView.setImageResource(R.mipmap.star_selected);
                starFourView.setImageResource(R.mipmap.star_selected);
                starFiveView.setImageResource(R.mipmap.star_selected);
                tipLayout.setVisibility(View.GONE);
                hideTip();
                score = 5;
                showHappyFeedback();
                return;
            case R.id.four_iv:
                starOneView.setImageResource(R.mipmap.star_selected);
                starTwoView.setImageResource(R.mipmap.star_selected);
                starThreeView.setImageResource(R.mipmap.star_selected);
                starFourView.setImageResource(R.mipmap.star_selected);
                starFiveView.setImageResource(R.mipmap.star_unselected);
                hideTip();
                score = 4;
                showHappyFeedback();
                return;
            case R.id.mark_tv:
                // With no star chosen, the code shows a toast and returns before the analytics
                // event.
                if (score == 0) {
                    Toast.makeText(context, "please select stars", Toast.LENGTH_SHORT).show();
                    return;
                } else if (score > 3) {
                    Context context = this.context;
                    try {
                        String packageName = context.getPackageName();
                        // Targets the market URI at the store app's package. If starting it
                        // throws, for example because no activity handles it, the catch opens the
                        // same listing as a web URL.
                        if (packageName != null) {
                            Uri uri = Uri.parse("market://details?id=" + packageName);
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            intent.setPackage("com.android.vending");
                            // NEW_TASK lets startActivity work even when the stored context is not
                            // an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Uri uri2 = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
                        Intent intent2 = new Intent("android.intent.action.VIEW", uri2);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    }
                } else {
                    Context context2 = this.context;
                    // SENDTO with a mailto URI limits the chooser to mail apps; the subject and
                    // body are left empty for the user to fill in.
                    Intent intent3 = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:feedback@app.example"));
                    intent3.putExtra("android.intent.extra.EMAIL", "feedback@app.example");
                    intent3.putExtra("android.intent.extra.SUBJECT", "");
                    intent3.putExtra("android.intent.extra.TEXT", "");
                    context2.startActivity(Intent.createChooser(intent3, "choose mail"));
                }
                // Reached after either redirect, so the event counts submits that have a score of
                // 1 to 5.
                Analytics.logEvent("score_page_click", null);
                return;
            case R.id.one_iv:
                starOneView.setImageResource(R.mipmap.star_selected);
                starTwoView.setImageResource(R.mipmap.star_unselected);
                starThreeView.setImageResource(R.mipmap.star_unselected);
                starFourView.setImageResource(R.mipmap.star_unselected);
                starFiveView.setImageResource(R.mipmap.star_unselected);
                hideTip();
                score = 1;
                showCryFeedback();
                return;
            case R.id.three_iv:
                starOneView.setImageResource(R.mipmap.star_selected);
                starTwoView.setImageResource(R.mipmap.star_selected);
                starThreeView.setImageResource(R.mipmap.star_selected);
                starFourView.setImageResource(R.mipmap.star_unselected);
                starFiveView.setImageResource(R.mipmap.star_unselected);
                hideTip();
                score = 3;
                showCryFeedback();
                return;
            case R.id.two_iv:
                starOneView.setImageResource(R.mipmap.star_selected);
                starTwoView.setImageResource(R.mipmap.star_selected);
                starThreeView.setImageResource(R.mipmap.star_unselected);
                starFourView.setImageResource(R.mipmap.star_unselected);
                starFiveView.setImageResource(R.mipmap.star_unselected);
                hideTip();
                score = 2;
                showCryFeedback();
                return;
            default:
                return;
        }
    }

    @Override
    public final void show() {
        // Logs the show event only after super.show() has run.
        super.show();
        Analytics.logEvent("score_page_show", null);
    }
}
