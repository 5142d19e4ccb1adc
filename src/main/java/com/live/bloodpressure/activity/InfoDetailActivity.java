/*
 * Displays one health article passed in by intent, building its body from typed content blocks,
 * with a native ad at the top and a shared AdManager ad shown on entry. start packs the article,
 * icon, background and list position into extras, and initData reads them back with defaults.
 * initView creates the ad container in code; initData fills the content container and then inserts
 * that ad container first. Leaving by the back icon or by system back logs how long the screen was
 * open, keyed by the article's position.
 */
package com.live.bloodpressure.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.bloodpressure.ad.AdListener;
import com.live.bloodpressure.base.BaseActivity;
import com.live.bloodpressure.base.BasePresenter;
import com.live.bloodpressure.bean.InfoBean;
import com.mgc.blood.pressureapp.R;
import com.sdk.common.SdkManager;

import app.shared.utils.AppUtils;

import java.util.List;

import app.ui.callbacks.FallbackBaseViewModel;
import app.ui.callbacks.InfoDetailAdListener;

import ads.AdManager;

import analytics.Analytics;

import model.CloudConfig;

import util.JsonUtils;
import util.SpUtils;

public class InfoDetailActivity extends BaseActivity implements View.OnClickListener {
    public final String TAG = "InfoDetailActivity";
    public CloudConfig adConfig;
    public InfoBean infoBean;
    public FrameLayout adLayout;
    public ImageView iconView;
    public ImageView bgView;
    public TextView titleView;
    public LinearLayout contentContainer;
    /**
     * Set when the activity object is created, so state_time measures from construction until
     * leaving.
     */
    public long startTime = System.currentTimeMillis();
    public int position;

    /**
     * The extras keys here must match those read in initData: "info", "icon", "bg" and "pos";
     * InfoBean travels as a Serializable.
     */
    public static void start(Activity activity, InfoBean info,int res,int bg,int position){
        Intent intent = new Intent(activity, InfoDetailActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("icon", res);
        intent.putExtra("bg", bg);
        intent.putExtra("pos", position);
        activity.startActivity(intent);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_info_detail;
    }


    @Override
    public final BasePresenter createPresenter() {
        return new FallbackBaseViewModel();
    }

    @Override
    public final void initData() {
        infoBean = (InfoBean) getIntent().getSerializableExtra("info");
        // Defaults apply when the screen is started without start(): the first icon and
        // background, and position 0.
        int iconRes = getIntent().getIntExtra("icon", R.mipmap.info_icon_0);
        int bgRes = getIntent().getIntExtra("bg",R.mipmap.info_detail_bg_0);
        position = getIntent().getIntExtra("pos",0);

        iconView.setImageResource(iconRes);
        bgView.setImageResource(bgRes);
        // Without an article the title and body stay as the layout defines them, but the ad slot
        // and the ads below are still set up.
        if (infoBean != null) {
            titleView.setText(infoBean.getTitle());
            List<InfoBean.ContentDTO> contents = infoBean.getContent();
            if (contents != null && contents.size() != 0) {
                // Existing children are cleared only when there is at least one block to show.
                contentContainer.removeAllViews();
                for (int i = 0; i < contents.size(); i++) {
                    InfoBean.ContentDTO content = contents.get(i);
                    // The type picks the item layout; any value other than 0 to 3 leaves v null,
                    // and that block is skipped.
                    int type = content.getType();
                    View v = null;
                    if (0 == type) {//正文
                        v = LayoutInflater.from(this).inflate(R.layout.item_info_content, null);
                        TextView contentTv = v.findViewById(R.id.content_tv);
                        contentTv.setText(content.getDescribe());
                    } else if (1 == type) {//正文+小标题
                        v = LayoutInflater.from(this).inflate(R.layout.item_info_title_content, null);
                        TextView contentTv = v.findViewById(R.id.content_tv);
                        contentTv.setText(content.getDescribe());
                        TextView subTitleTv = v.findViewById(R.id.subtitle_tv);
                        subTitleTv.setText(content.getSubtitle());
                    } else if (2 == type) {
                        // Type 2 inflates a fixed layout and fills in no text from the block.
                        v = LayoutInflater.from(this).inflate(R.layout.item_info_modle, null);
                    }else if (3 == type) {
                        // Type 3 is a subtitle and text followed by a nested list of titled
                        // sub-entries, each inflated into subcontainer_ll.
                        v = LayoutInflater.from(this).inflate(R.layout.item_info_title_subcontent, null);
                        TextView subTitleTv = v.findViewById(R.id.subtitle_tv);
                        subTitleTv.setText(content.getSubtitle());
                        TextView contentTv = v.findViewById(R.id.content_tv);
                        contentTv.setText(content.getDescribe());

                        LinearLayout subcontainer_ll = v.findViewById(R.id.subcontainer_ll);
                        List<InfoBean.SubContentDTO> subContentDTO = content.getSubContent();
                        if(subContentDTO!=null && subContentDTO.size()>0){
                            // Children defined in the nested layout are cleared only when there
                            // are sub-entries to add in their place.
                            subcontainer_ll.removeAllViews();
                            for (int j = 0; j < subContentDTO.size(); j++) {
                                InfoBean.SubContentDTO subContentDTO1 = subContentDTO.get(j);
                                View sv = LayoutInflater.from(this).inflate(R.layout.item_info_subcontent, null);
                                TextView st = sv.findViewById(R.id.subtitle_tv);
                                TextView tv = sv.findViewById(R.id.content_tv);
                                st.setText(subContentDTO1.getTitle());
                                tv.setText(subContentDTO1.getDescribe());
                                subcontainer_ll.addView(sv);
                            }
                        }
                    }
                    if (v != null) {
                        contentContainer.addView(v);
                    }
                }
            }
        }

        // Added at index 0 after the blocks are in, so the ad slot sits above all article content.
        contentContainer.addView(adLayout,0);

        String cloudConfigStr = (String) SpUtils.get(this, "cloudConfig","");
        if(!TextUtils.isEmpty(cloudConfigStr)){
            adConfig = JsonUtils.fromJson(cloudConfigStr,CloudConfig.class);
        }
        if(adConfig!=null){
            String id = adConfig.infoNativeId;
            AdListener adListener = new AdListener(new InfoDetailAdListener(this,id));
            SdkManager.getInstance().loadNative(id,this,adListener);
        }
        // The shared AdManager shows its ad under the "info" key if it is ready; otherwise it
        // starts a load unless one is already running, logs ad_info_fail, and shows nothing here.
        AdManager adManager = AdManager.Holder.INSTANCE;
        if(adManager.loaded){
            adManager.show("info");
        }else{
            if(!adManager.loading){
                adManager.load(this);
            }
            Analytics.logEvent("ad_info_fail",null);
        }
    }

    @Override
    public final void initView() {
        ImageView backIv = (ImageView) findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);
        iconView = (ImageView)findViewById(R.id.icon_iv);
        bgView = (ImageView)findViewById(R.id.bg_iv);
        titleView = (TextView) findViewById(R.id.title_tv);
        contentContainer = (LinearLayout) findViewById(R.id.container_ll);
        adLayout = new FrameLayout(this);
        // Full width and 250dp tall, with 15dp side margins, all converted to pixels for this
        // screen.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(250));
        layoutParams.setMargins(AppUtils.dpToPx(15),0,AppUtils.dpToPx(15),0);
        adLayout.setLayoutParams(layoutParams);
        adLayout.setVisibility(View.VISIBLE);
    }

    public final void finishWithReport(){
        Bundle bundle = new Bundle();
        bundle.putString("state_time",String.valueOf(System.currentTimeMillis()-startTime));
        // The event name uses a 1-based position, so position 0 logs info_1_back; state_time is
        // the elapsed milliseconds as a string.
        Analytics.logEvent("info_"+(position+1)+"_back",bundle);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finishWithReport();
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if(adConfig!=null){
            // Recycles by the same infoNativeId used to load the ad in initData.
            String id = adConfig.infoNativeId;
            SdkManager.getInstance().recycleNativeAd(id);
        }
    }

    @Override
    public void onBackPressed() {
        // System back also reports the time spent before finishing.
        finishWithReport();
    }
}
