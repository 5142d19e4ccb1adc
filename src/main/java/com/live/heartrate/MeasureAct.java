/*
 * Hosts the measuring flow in one frame, starting with MeasureGuideFragment, which receives the
 * permission launcher. Once a permission is granted, either through the launcher's callback or
 * through onRequestPermissionsResult with request code 2, showMeasureFragment swaps in a new
 * MeasureFragment. currentFragment tracks which fragment is in the frame.
 */
package com.live.heartrate;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.live.bloodpressure.base.BaseActivity;
import com.live.bloodpressure.base.BasePresenter;
import com.mgc.blood.pressureapp.R;

import app.tag.MeasureFragment;
import app.tag.MeasureGuideFragment;

public class MeasureAct extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    /**
     * Registered as a field initializer because AndroidX requires registration before the activity
     * is started; a denial does nothing and the guide stays on screen.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
        if (granted) {
            showMeasureFragment();
        }
    });
    public Fragment currentFragment;

    public final void showMeasureFragment() {
        // Removes the previous fragment before the replace; commitAllowingStateLoss lets this run
        // after state is saved, at the cost of the change being lost if the activity is later
        // restored.
        if (currentFragment != null) {

            getSupportFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();

        }
        MeasureFragment measureFragment = new MeasureFragment();
        currentFragment = measureFragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, measureFragment).commitAllowingStateLoss();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.act_measure;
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
        currentFragment = new MeasureGuideFragment(permissionLauncher);

        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, currentFragment).commitAllowingStateLoss();
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Only request code 2 is handled; an empty grantResults, as when the request is
        // interrupted, leaves the current fragment in place.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    showMeasureFragment();
                }
                break;

        }
    }


}
