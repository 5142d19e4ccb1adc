/*
 * Lists the four app languages the user can pick from and marks the one saved in preferences.
 * initData builds a LanguageBean for each language, holding a display name, a selected flag, a
 * Locale and a code, and hands them to a LanguageAdapter shown in a RecyclerView. The adapter's
 * item listener is an empty implementation, and the back icon simply closes the screen.
 */
package com.live.bloodpressure.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.bloodpressure.base.BaseActivity;
import com.live.bloodpressure.base.BasePresenter;
import com.live.bloodpressure.bean.LanguageBean;
import com.mgc.blood.pressureapp.R;

import java.util.ArrayList;
import java.util.Locale;

import app.ui.callbacks.DefaultBaseViewModel;

import adapter.LanguageAdapter;

import util.SpUtils;

public class LanguageActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView languageList;
    public LanguageAdapter adapter;
    public ArrayList languages = new ArrayList();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new DefaultBaseViewModel();
    }

    @Override
    public final void initData() {
        adapter = new LanguageAdapter();
        // The saved language code under "lan"; it is empty when no language has been chosen.
        String lan = (String) SpUtils.get(this, "lan","");

        // Cleared first so a repeated initData call does not duplicate the entries.
        languages.clear();
        // An entry is selected only when the saved code equals its code; with no saved code, or a
        // code other than en, fr, hi or ja, no entry is marked.
        LanguageBean language0 = new LanguageBean("English",!TextUtils.isEmpty(lan)&&lan.equals("en"), new Locale("en"),"en");
        LanguageBean language1 = new LanguageBean("Fran\u00e7ais",!TextUtils.isEmpty(lan)&&lan.equals("fr"), new Locale("fr"),"fr");
        LanguageBean language2 = new LanguageBean("\u0939\u093f\u0902\u0926\u0940",!TextUtils.isEmpty(lan)&&lan.equals("hi"), new Locale("hi"),"hi");
        LanguageBean language3 = new LanguageBean("\u65e5\u672c\u8a9e",!TextUtils.isEmpty(lan)&&lan.equals("ja"), new Locale("ja"),"ja");
        languages.add(language0);
        languages.add(language1);
        languages.add(language2);
        languages.add(language3);
        // The order of adding, en, fr, hi, ja, is the order of the list handed to the adapter.
        adapter.data = languages;
        adapter.listener = new LanguageAdapter.OnItemListener() {
        };
        languageList.setAdapter(adapter);
    }

    @Override
    public final void initView() {
        ImageView backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);
        languageList = (RecyclerView) findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        languageList.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

}
