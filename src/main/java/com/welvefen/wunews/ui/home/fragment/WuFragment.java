/*
 * Inflates the fragment_wu layout with no view setup or data loading; its type field holds the
 * code "wudx".
 */
package com.welvefen.wunews.ui.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseFragment;

public class WuFragment extends BaseFragment {
    private String type = "wudx";
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wu;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }
}
