/*
 * Shows the info list in a RecyclerView with native ad slots at list positions 1 and 5, plus a
 * banner in adLayout. Ad ids come from a cloud config JSON that initData reads from preferences.
 * The second ad is requested once there, and the first ad in onResume under reload rules.
 * InfoAdListener and SecondInfoAdListener write the loaded flags back into this fragment and call
 * refreshItems, which copies the flags onto the list items. While alive, the fragment is
 * registered as AdConfig.currentPage, so showBanner can be called on it.
 */
package app.tracker;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.bloodpressure.ad.AdListener;
import com.live.bloodpressure.base.BaseFragment;
import com.live.bloodpressure.base.BasePresenter;
import com.live.bloodpressure.bean.InfoBean;
import com.mgc.blood.pressureapp.R;
import com.sdk.common.SdkManager;

import java.util.ArrayList;
import java.util.List;

import ads.AdConfig;
import ads.AdPageHost;

import adapters.InfoAdapter;

import model.CloudConfig;

import app.ui.callbacks.DefaultBaseViewModel;

import utils.InfoRepository;
import util.JsonUtils;
import app.util.Logger;
import util.SpUtils;

public class InfoFragment extends BaseFragment implements View.OnClickListener, AdPageHost {

    public final String tag = InfoFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    public InfoAdapter adapter;
    public List<InfoBean> infoList = new ArrayList<>();
    public CloudConfig cloudConfig;
    public FrameLayout adLayout;
    public boolean isFirstAdLoaded;
    public boolean isSecondAdLoaded;
    /**
     * True while no first-ad request is pending; onResume clears it when it requests, and the load
     * callbacks set it again.
     */
    public boolean isLoadAd = true;
    /**
     * Time in milliseconds of the last successful first-ad load; it starts at 0, so the age check
     * passes until a load succeeds.
     */
    public long lastLoadTime;


    /**
     * Clears every item's loaded flag, then gives item 1 the first ad's flag and item 5 the
     * second's; a list of four items therefore only ever shows slot 1.
     */
    public static void refreshItems(InfoFragment observer) {
        if (observer.infoList != null && observer.infoList.size() > 0 && observer.adapter != null) {
            for (int i = 0; i < observer.infoList.size(); i++) {
                observer.infoList.get(i).setLoaded(false);
                if (i == 1) {
                    observer.infoList.get(i).setLoaded(observer.isFirstAdLoaded);
                } else if (i == 5) {
                    observer.infoList.get(i).setLoaded(observer.isSecondAdLoaded);
                }
            }
            // Reassigned because onResume may have replaced infoList with a new list from the
            // repository.
            observer.adapter.items = observer.infoList;
            observer.adapter.notifyDataSetChanged();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_infopage;
    }

    @Override
    public BasePresenter createPresenter() {
        return new DefaultBaseViewModel();
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adLayout = rootView.findViewById(R.id.ad_fl);
    }

    @Override
    public void initData() {
        adapter = new InfoAdapter();
        adapter.items = infoList;
        adapter.listener = new InfoAdapter.OnItemClickListener() {
        };
        recyclerView.setAdapter(adapter);
        AdConfig.currentPage = this;

        // A missing config leaves cloudConfig null, and then this fragment never requests either
        // ad.
        String cloudConfigJson = (String) SpUtils.get(getActivity(), "cloudConfig", "");
        if (!TextUtils.isEmpty(cloudConfigJson)) {
            cloudConfig = JsonUtils.fromJson(cloudConfigJson, CloudConfig.class);
        }

        if (cloudConfig == null || getActivity() == null) {
            return;
        }
        String adB = cloudConfig.adIdB;
        AdListener listener = new AdListener(new SecondInfoAdListener(this));
        FragmentActivity act = getActivity();
        SdkManager.getInstance().loadNative(adB, act, listener);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(tag, "onPause");
        adLayout.setVisibility(View.GONE);
        SdkManager.getInstance().setBannerRefresh(adLayout, false);

        // Recycling the first ad clears its flag, so the next onResume requests a fresh one when
        // no request is pending.
        if (cloudConfig != null && isFirstAdLoaded) {
            String adA = cloudConfig.adIdA;
            SdkManager.getInstance().recycleNativeAd(adA);
            isFirstAdLoaded = false;
        }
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

        // The list is reloaded from the repository on each resume and gets the same slot flags as
        // refreshItems gives.
        infoList = InfoRepository.getAll();
        if (infoList != null && infoList.size() != 0 && infoList.size() > 0) {
            for (int i = 0; i < infoList.size(); i++) {
                infoList.get(i).setLoaded(false);
                if (i == 1) {
                    infoList.get(i).setLoaded(isFirstAdLoaded);
                } else if (i == 5) {
                    infoList.get(i).setLoaded(isSecondAdLoaded);
                }
            }
            adapter.items = infoList;
            adapter.notifyDataSetChanged();
        }

        // Reload when no ad is loaded or the loaded one is older than four hours.
        long currentTime = System.currentTimeMillis();
        // Four hours is 14,400,000 ms, and the long literal keeps the product in long arithmetic.
        boolean time = (currentTime - lastLoadTime) > (4 * 60 * 60 * 1000L);

        // isLoadAd blocks a second request while one is pending; for example, a loaded ad whose
        // lastLoadTime is five hours old passes the age check and is replaced.
        if (cloudConfig != null && getActivity() != null && isLoadAd && (!isFirstAdLoaded || (time ? true : false))) {
            String adA = cloudConfig.adIdA;
            AdListener listener = new AdListener(new InfoAdListener(this));
            // Both flags drop before the request, and InfoAdListener restores them from the load
            // result.
            isFirstAdLoaded = false;
            isLoadAd = false;
            FragmentActivity act = getActivity();
            SdkManager.getInstance().loadNative(adA, act, listener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cloudConfig != null) {
            String adB = cloudConfig.adIdB;
            // The second ad is released only here, since it is loaded just once in initData.
            isSecondAdLoaded = false;
            SdkManager.getInstance().recycleNativeAd(adB);
        }
        // Clears the registration only if no other page has replaced it since.
        if (AdConfig.currentPage == this) {
            AdConfig.currentPage = null;
        }
    }

    @Override
    public void showBanner() {
        adLayout.setVisibility(View.VISIBLE);
        SdkManager.getInstance().setBannerRefresh(adLayout, true);
    }


}
