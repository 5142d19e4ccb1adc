/*
 * Base for fragments. The presenter is created and bound to the fragment in onCreate, and the
 * layout is inflated in onCreateView. initView then initData run in onActivityCreated, once the
 * view exists. onDestroy unbinds and drops the presenter.
 */
package com.live.bloodpressure.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 基础 Fragment 类
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {


    public View rootView;
    /**
     * Null when createPresenter returns null.
     */
    public P presenter;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    public abstract int getLayoutId();

    public abstract P createPresenter();

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (null != presenter) {
            presenter.view = this;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView.getRootView();
    }

    public abstract void initView();

    public abstract void initData();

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

}
