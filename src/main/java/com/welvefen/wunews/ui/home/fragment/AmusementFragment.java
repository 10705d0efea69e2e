/*
 * Home category tab for BaseFragment. getLayoutId returns the fragment_amusement layout, and the
 * type field holds a fixed category key for this tab.
 */
package com.welvefen.wunews.ui.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseFragment;

/**
 * 娱乐
 */
public class AmusementFragment extends BaseFragment {

    private String type = "yul";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_amusement;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

}
