/*
 * Shows the settings page, whose five rows open language selection, CSV export, a rating dialog,
 * feedback and a privacy page in a browser. Export sets a new CsvExporter as the presenter's
 * callback and subscribes an ExportObserver to the records query. Records then flow from the
 * repository through ExportObserver into CsvExporter and out as a share intent. The banner in
 * adLayout is hidden on pause and shown on resume when AdConfig.enabled is set. The fragment
 * registers as AdConfig.currentPage, so showBanner can be called on it.
 */
package app.tracker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.live.bloodpressure.activity.FeedBackActivity;
import com.live.bloodpressure.activity.LanguageActivity;
import com.live.bloodpressure.base.BaseFragment;
import com.live.bloodpressure.base.BasePresenter;
import com.mgc.blood.pressureapp.R;
import com.sdk.common.SdkManager;

import app.dialog.RatingDialog;

import ads.AdConfig;
import ads.AdPageHost;

import app.util.Logger;

public class SettingsFragment extends BaseFragment implements View.OnClickListener, AdPageHost {
    public final String tag = SettingsFragment.class.getSimpleName();

    public LinearLayout languageLayout, exportLayout, rateLayout, feedbackLayout, privacyLayout;
    public FrameLayout adLayout;
    public static final int NO_FLAG = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settingpage;
    }

    @Override
    public BasePresenter createPresenter() {
        return new SettingsPresenter();
    }


    @Override
    public void initView() {
        // All five rows and adLayout must exist in the layout, or setOnClickListener and the later
        // banner calls throw NullPointerException.
        languageLayout = rootView.findViewById(R.id.language_ll);
        exportLayout = rootView.findViewById(R.id.export_ll);
        rateLayout = rootView.findViewById(R.id.rate_ll);
        feedbackLayout = rootView.findViewById(R.id.feed_back_ll);
        privacyLayout = rootView.findViewById(R.id.privacy_ll);
        languageLayout.setOnClickListener(this);
        exportLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        adLayout = rootView.findViewById(R.id.ad_fl);
    }

    @Override
    public void initData() {
        AdConfig.currentPage = this;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.privacy_ll:
                // Any failure, including a null activity or no browser to handle the intent, is
                // caught and only logged.
                final Activity context = getActivity();
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("https://privacy.example/policy");
                    // setData and setType each clear the other, so both are set in one call.
                    intent.setDataAndType(content_url, "text/html");
                    intent.addCategory("android.intent.category.BROWSABLE");
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rate_ll:
                if (getActivity() != null) {
                    RatingDialog.Builder builder = new RatingDialog.Builder(getActivity());
                    new RatingDialog(builder).show();
                }
                break;
            case R.id.feed_back_ll:
                if (getActivity() != null) {
                    Activity activity = getActivity();
                    activity.startActivity(new Intent(activity, FeedBackActivity.class));
                }
                break;
            case R.id.language_ll: {
                if (getActivity() == null) {
                    // Returning here has the same effect as break, since nothing follows the
                    // switch.
                    return;
                }
                Activity activity = getActivity();
                activity.startActivity(new Intent(activity, LanguageActivity.class));
                break;
            }
            case R.id.export_ll:
                // presenter comes from createPresenter, so the cast holds.
                SettingsPresenter settingsPresenter = (SettingsPresenter) presenter;
                // Each click replaces the callback, and ExportObserver reads it when the query
                // finishes, so the latest exporter handles the result.
                settingsPresenter.callback = new CsvExporter(this);
                settingsPresenter.model.getAllRecords().subscribe(new ExportObserver(settingsPresenter));
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(tag, "onPause");
        adLayout.setVisibility(View.GONE);
        // Banner refresh stops while the page is paused and restarts in onResume.
        SdkManager.getInstance().setBannerRefresh(adLayout, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(tag, "onResume");
        if (AdConfig.enabled) {
            adLayout.setVisibility(View.VISIBLE);
            SdkManager.getInstance().setBannerRefresh(adLayout, true);
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the page, so the static field keeps no destroyed fragment.
        if (AdConfig.currentPage == this) {
            AdConfig.currentPage = null;
        }
    }

    @Override
    public void showBanner() {
        // Unlike onResume, this shows the banner without checking AdConfig.enabled.
        adLayout.setVisibility(View.VISIBLE);
        SdkManager.getInstance().setBannerRefresh(adLayout, true);
    }
}
