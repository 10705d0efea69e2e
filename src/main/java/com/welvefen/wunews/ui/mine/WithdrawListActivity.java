/*
 * Lets the user pick a withdrawal channel from a radio group and shows that channel's fragment in
 * withdraw_content. Each time the screen resumes, it reloads the pay info, stores it in entity and
 * re-selects the remembered radio button. That makes onCheckedChanged build a fresh fragment
 * carrying the new data and swap it in.
 */
package com.welvefen.wunews.ui.mine;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseActivity;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.entity.PayInfoEntity;
import com.welvefen.wunews.ui.mine.fragment.WithdrawAliPayFragment;
import com.welvefen.wunews.ui.mine.fragment.WithdrawWXFragment;
import com.welvefen.wunews.widget.LoadingView;
import com.welvefen.wunews.widget.TitleView;

//提现渠道
@Route(path = "/mine/withdraw")
public class WithdrawListActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TitleView titleView;
    private RadioGroup radioGroup;
    private LoadingView loadingView;
    /**
     * This is null until the first successful load, so a choice made before then passes null to
     * the new fragment.
     */
    private PayInfoEntity entity;
    /**
     * Remembers the last selected button across reloads and starts on withdraw_alipay.
     */
    public int checkedId = R.id.withdraw_alipay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_list);
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        radioGroup = (RadioGroup) findViewById(R.id.withdraw_menu);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume rather than onCreate refreshes the channel fragment whenever the
        // user comes back to this screen.
        getPayInfo();
    }

    @Override
    public void onClick(View v) {

    }

    public void getPayInfo() {
        MineRepository.createRepository().getPayInfo(new ConnectionCallBack<PayInfoEntity>() {
            @Override
            public void onStart() {
                loadingView.showLoading();
            }

            @Override
            public void onSuccess(PayInfoEntity payInfoEntity) {
                entity = payInfoEntity;
                // RadioGroup.check ignores an id that is already checked. Clearing first makes the
                // following check fire onCheckedChanged again, which rebuilds the fragment with
                // the fresh entity.
                radioGroup.clearCheck();
                radioGroup.check(checkedId);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {

            }

            @Override
            public void onEnd() {
                loadingView.dismissLoading();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // clearCheck reports -1 here, and this guard skips it so no fragment is built for an empty
        // selection.
        if (checkedId >= 0) {
            this.checkedId = checkedId;
            if (checkedId == R.id.withdraw_alipay) {
                addFragment(new WithdrawAliPayFragment(entity));
            } else if (checkedId == R.id.withdraw_wx) {
                addFragment(new WithdrawWXFragment(entity));
            }
        }
    }

    public void addFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.withdraw_content, fragment);
        // This allows the commit even after the activity state has been saved, since it can run
        // from a network callback. The change may then be lost when state is restored.
        transaction.commitAllowingStateLoss();
    }

}
