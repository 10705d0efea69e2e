/*
 * Binds WeChat as a payout account in two steps. The commit button checks the real name and then
 * asks UMShareAPI for the WeChat profile with this activity as listener. onComplete then submits
 * the name together with the returned profile map through MineRepository.bindWX. If the "entity"
 * extra shows WeChat already bound, the name field starts with the stored name.
 */
package com.welvefen.wunews.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseAuthActivity;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.entity.PayInfoEntity;
import com.welvefen.wunews.utils.JsonUtils;
import com.welvefen.wunews.utils.RouterPathConstants;
import com.welvefen.wunews.widget.LoadingView;
import com.welvefen.wunews.widget.TitleView;

import java.util.Map;

/**
 * 绑定微信：填写真实姓名后取微信资料，再提交绑定。extra "entity" 为提现页 withObject 传来的 PayInfoEntity
 */
@Route(path = RouterPathConstants.MINE_BIND_WX)
public class BindWXActivity extends BaseAuthActivity {

    private EditText bind_realname;
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wx);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        bind_realname = (EditText) findViewById(R.id.bind_realname);
        PayInfoEntity entity = JsonUtils.parseJson(getIntent().getStringExtra("entity"), PayInfoEntity.class);
        // Only "Y" counts as bound; any other value, null included, leaves the field empty.
        if (entity != null && "Y".equals(entity.wechat_bind)) {
            bind_realname.setText(entity.wechat_realname);
        }
        findViewById(R.id.bind_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(bind_realname.getText().toString().trim())) {
                    Toast.makeText(BindWXActivity.this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                } else {
                    // The third argument is the auth listener this activity is through
                    // BaseAuthActivity, so the result comes back to onComplete below.
                    UMShareAPI.get(BindWXActivity.this).getPlatformInfo(BindWXActivity.this, SHARE_MEDIA.WEIXIN, BindWXActivity.this);
                }
            }
        });
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Runs after the profile arrives. The name is read from the field again at this point, so
        // any edit made while the WeChat step ran is what gets sent.
        super.onComplete(platform, action, data);
        // The profile map from the platform is passed on unchanged under the fixed type "wechat".
        MineRepository.createRepository().bindWX("wechat", bind_realname.getText().toString().trim(), data, new BindAccountCallBack(this, loadingView));
    }
}
