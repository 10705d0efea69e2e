/*
 * Collects a real name and an Alipay account and submits them with MineRepository.bindAliPay. When
 * the "entity" extra marks Alipay as already bound, both fields start with the stored values. The
 * commit button checks the trimmed fields in order, name first, and sends nothing until both are
 * non-empty. BindAccountCallBack handles the loading view and closing the screen.
 */
package com.welvefen.wunews.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseActivity;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.entity.PayInfoEntity;
import com.welvefen.wunews.utils.JsonUtils;
import com.welvefen.wunews.utils.RouterPathConstants;
import com.welvefen.wunews.widget.LoadingView;
import com.welvefen.wunews.widget.TitleView;

/**
 * 绑定支付宝，extra "entity" 为提现页 withObject 传来的 PayInfoEntity（已绑定时带出姓名和账号）
 */
@Route(path = RouterPathConstants.MINE_BIND_ALIPAY)
public class BindAliPayActivity extends BaseActivity {

    private EditText bind_realname;
    private EditText bind_account;
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_alipay);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        bind_realname = (EditText) findViewById(R.id.bind_realname);
        bind_account = (EditText) findViewById(R.id.bind_account);
        PayInfoEntity entity = JsonUtils.parseJson(getIntent().getStringExtra("entity"), PayInfoEntity.class);
        // Any ali_bind value other than "Y", null included, leaves both fields empty.
        if (entity != null && "Y".equals(entity.ali_bind)) {
            bind_realname.setText(entity.ali_realname);
            bind_account.setText(entity.ali_account);
        }
        findViewById(R.id.bind_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty, and the trimmed text is what
                // gets submitted.
                String realname = bind_realname.getText().toString().trim();
                String account = bind_account.getText().toString().trim();
                if (TextUtils.isEmpty(realname)) {
                    Toast.makeText(BindAliPayActivity.this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(account)) {
                    Toast.makeText(BindAliPayActivity.this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
                } else {
                    bindAliPay(realname, account);
                }
            }
        });
    }

    public void bindAliPay(String realname, String account) {
        // Each call gets a new BindAccountCallBack tied to this activity, so success closes this
        // screen.
        MineRepository.createRepository().bindAliPay(realname, account, new BindAccountCallBack(this, loadingView));
    }
}
