/*
 * Screen with two tabs of tag lists, blood pressure then heart rate, each a TagFragment paired
 * with a title through TabLayoutMediator. initView reads the requested MeasureType from the intent
 * extra variety and finds the views; initData uses that value to pick the opening tab. Leaving
 * while dataChanged is set asks whether to save, and saving writes each created tab's tags to
 * shared preferences as one comma-joined string.
 */
package com.live.heartrate;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.live.bloodpressure.base.BaseActivity;
import com.live.bloodpressure.base.BasePresenter;
import com.mgc.blood.pressureapp.R;

import java.util.ArrayList;

import app.dialog.ConfirmDialog;

import util.SpUtils;

import app.tag.MeasureType;
import app.tag.TabPagerAdapter;
import app.tag.TagFragment;

public class TagAct extends BaseActivity implements View.OnClickListener {

    public ImageView backButton;

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();

    public static final int DEFAULT_INDEX = 0;


    /**
     * When true, both system back and the back button ask before leaving instead of closing at
     * once.
     */
    public boolean dataChanged = false;
    public ConfirmDialog saveDialog;

    public MeasureType variety;


    @Override
    public final int getLayoutId() {
        return R.layout.act_tag;
    }

    @Override
    public final BasePresenter createPresenter() {
        return null;
    }

    @Override
    public final void initData() {
        // Cleared first so that a repeated call does not add a second pair of tabs.
        fragments.clear();
        String tabTitles[] = new String[]{getString(R.string.blood_pressre), getString(R.string.heart_rate)};

        TagFragment bloodPressureTags = new TagFragment();
        bloodPressureTags.noteType = MeasureType.Blood_Pressure;
        TagFragment heartTags = new TagFragment();
        heartTags.noteType = MeasureType.Heart;
        fragments.add(bloodPressureTags);
        fragments.add(heartTags);

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, fragments);
        viewPager.setAdapter(tabPagerAdapter);

        // position indexes tabTitles, so the titles must stay in the same order as fragments.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, (tabItem, position) -> {
            tabItem.setText(tabTitles[position]);
        });
        mediator.attach();

        // Blood pressure opens tab 0 and heart rate opens tab 1; any other value, including a
        // missing extra, takes the else branch.
        if (variety == MeasureType.Blood_Pressure){
            viewPager.setCurrentItem(0);
        }else if (variety == MeasureType.Heart){
            viewPager.setCurrentItem(1);
        }else {
            viewPager.setCurrentItem(2);
        }

    }

    @Override
    public final void initView() {
        // initData compares this value to choose the opening tab.
        variety = (MeasureType) getIntent().getSerializableExtra("variety");
        tabLayout = findViewById(R.id.tab_Layout_search);
        viewPager = findViewById(R.id.view_pager_search);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

    }

    public final void saveAllNotes(){
        for (int i = 0; i < fragments.size(); i++){
            TagFragment fragment = (TagFragment) fragments.get(i);
            // A tab whose view was never created is skipped, which leaves its stored tags
            // untouched.
            if (fragment.rootView == null) continue;
            ArrayList list = fragment.tagNames;
            StringBuffer buffer = new StringBuffer();
            // Joins tags with commas and no trailing comma, so [a, b, c] becomes "a,b,c"; an empty
            // list stores an empty string.
            for (int j=0; j<= list.size()-1; j++){
                Object tag = list.get(j);
                if (j < list.size()-1){
                    buffer.append(tag + ",");
                }else {
                    buffer.append(tag);
                }
            }

            // Each tab gets its own key: the prefix blood_note followed by the fragment's noteType
            // in string form.
            String strKey = "blood_note" + fragment.noteType;
            SpUtils.put(this, strKey, buffer.toString());

        }
    }

    public final void showSaveDialog(){
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.contentText = getResources().getString(R.string.str_save_flow_info);
        builder.cancelText = getResources().getString(R.string.str_save_flow_cancel);
        builder.titleText = getResources().getString(R.string.str_save_flow_title);
        builder.confirmText = getResources().getString(R.string.str_save_flow_ok);
        // Both choices dismiss the dialog and close the screen; only confirm saves first.
        builder.listener = new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                saveAllNotes();
                saveDialog.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                saveDialog.dismiss();
                finish();
            }
        };
        saveDialog = new ConfirmDialog(builder);
        saveDialog.show();
    }


    @Override
    public final void onBackPressed() {
        // Unsaved changes go through the save prompt, which closes the screen itself.
        if (dataChanged){
            showSaveDialog();
        }else {
            super.onBackPressed();
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        // Mirrors system back: the prompt appears when tags changed, otherwise the screen closes
        // at once.
        if (v == backButton){
            if (dataChanged){
                showSaveDialog();
            }else {
                finish();
            }
        }
    }
}
