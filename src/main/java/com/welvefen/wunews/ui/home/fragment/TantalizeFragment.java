/*
 * Inflates the fragment_tantalize layout with no view setup or data loading; its type field holds
 * the code "liaojq".
 */
package com.welvefen.wunews.ui.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseFragment;

public class TantalizeFragment extends BaseFragment {
    private String type = "liaojq";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tantalize;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }
}
