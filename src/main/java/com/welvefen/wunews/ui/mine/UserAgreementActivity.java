/*
 * Shows the user agreement, whose text lives entirely in the activity_user_agreement layout. The
 * only behaviour is the title bar's back arrow, which closes the screen.
 */
package com.welvefen.wunews.ui.mine;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseActivity;
import com.welvefen.wunews.utils.RouterPathConstants;
import com.welvefen.wunews.widget.TitleView;

/**
 * 用户协议：布局里的纯文本页
 */
@Route(path = RouterPathConstants.MINE_USERAGREEMENT_PATH)
public class UserAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No intent extras are read, so the page is the same for every caller.
        setContentView(R.layout.activity_user_agreement);
        ((TitleView) findViewById(R.id.title_view)).setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
