/*
 * Base for the app's activities. A saved language is applied before the activity gets its context.
 * onCreate then runs a fixed setup sequence, and onDestroy unbinds the presenter. Subclasses
 * supply the layout, an optional presenter and the initView and initData hooks.
 */
package com.live.bloodpressure.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.live.bloodpressure.BloodApplication;

import java.util.Locale;

import util.ActivityHelper;
import util.LocaleUtils;
import util.SpUtils;

/**
 * Activity 基类
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    public P presenter;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Reads through the application instance because this activity's own context is not
        // attached yet. An empty lan keeps the system locale.
        String lang = (String)SpUtils.get(BloodApplication.instance, "lan", "");
        if (!TextUtils.isEmpty(lang)) {
            super.attachBaseContext(LocaleUtils.wrapContext(newBase, new Locale(lang)));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters. The hook runs before the layout is inflated, and views exist before
        // initView looks them up. initData runs last so it can use views found in initView, as
        // SplashActivity does with its progress bar.
        beforeSetContentView();
        setContentView(getLayoutId());
        ActivityHelper.setup(this);

        // createPresenter may return null, as SplashActivity's does, and then no view is bound.
        presenter = createPresenter();
        if (null != presenter) {
            presenter.view = this;
        }

        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            if (null != presenter.view) {
                presenter.view = null;
            }
            presenter = null;
        }
    }

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public void beforeSetContentView() {

    }

    public abstract void initData();

    public abstract void initView();
}
