/*
 * Last step of the introduction: a single button that opens WeChat's main screen by its explicit
 * launcher component. If the app is missing, a toast asks the user to install it.
 */
package com.welvefen.wunews.ui.mine.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseFragment;

public class MassThirdStepFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mass_third_step;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.btn_mass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goWechat();
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void goWechat() {
        try {
            // Builds a launcher-style intent aimed at WeChat's LauncherUI component. NEW_TASK lets
            // WeChat open in its own task.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
        }
    }
}
