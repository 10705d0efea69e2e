/*
 * Shows the about screen. The title bar's back arrow closes it, and a text view shows the app name
 * followed by the version name from CommonUtils.getVersionName.
 */
package com.welvefen.wunews.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseActivity;
import com.welvefen.wunews.utils.CommonUtils;
import com.welvefen.wunews.widget.TitleView;

/**
 * 关于我们：应用名与版本号
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain title_view and about_version, since both are looked up straight
        // after.
        setContentView(R.layout.activity_about);
        ((TitleView) findViewById(R.id.title_view)).setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.about_version)).setText("WuNews " + CommonUtils.getVersionName(this));
    }
}
