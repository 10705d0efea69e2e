/*
 * Shows the signed-in user's account balance. onCreate binds the views and calls
 * accountBalanceRequest once. A successful response is stored in entity, fills the header texts
 * and checks the coin tab. Two radio buttons work as a pair of tabs over one ListView, and each
 * tab swaps the shared adapter's data between entity.integral and entity.money. Tapping the share
 * row builds a web link from a share code and posts it to a single share target. The share result
 * then reports a share-income task to the server and shows a toast if the server accepts it.
 */
package com.welvefen.wunews.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseShareActivity;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.CoinRepository;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.entity.AccountBalanceEntity;
import com.welvefen.wunews.manager.UserManager;
import com.welvefen.wunews.type.TaskType;
import com.welvefen.wunews.ui.coin.entity.CompleteTaskEntity;
import com.welvefen.wunews.ui.mine.adapter.AccountBalanceAdapter;
import com.welvefen.wunews.utils.ShareHelper;
import com.welvefen.wunews.widget.LoadingView;
import com.welvefen.wunews.widget.TitleView;

@Route(path = "/mine/account_balance")
public class AccountBalanceActivity extends BaseShareActivity implements View.OnClickListener {
    private TitleView title_view;
    private LoadingView loadingView;
    private RadioButton coin_btn, loose_change_btn;
    private TextView balance, yesterday_income, balance_detail, share_detail;
    private LinearLayout share_layout;
    private ListView balance_listview;
    /**
     * Filled only by a successful balance request. Both tab listeners read it and skip the adapter
     * update while it is still null.
     */
    public AccountBalanceEntity entity;
    private AccountBalanceAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance);
        title_view = (TitleView) findViewById(R.id.title_view);
        title_view.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        balance = (TextView) findViewById(R.id.balance);
        yesterday_income = (TextView) findViewById(R.id.yesterday_income);
        balance_detail = (TextView) findViewById(R.id.balance_detail);
        share_detail = (TextView) findViewById(R.id.share_detail);
        share_layout = (LinearLayout) findViewById(R.id.share_layout);
        share_layout.setOnClickListener(this);
        loose_change_btn = (RadioButton) findViewById(R.id.loose_change_btn);
        // Each tab listener unchecks the other button itself, so the two behave as a radio pair.
        // Calling setChecked(true) on a button that is already checked fires no change event, so
        // this does not recurse.
        loose_change_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // coin_btn is assigned a few lines below, which is fine because this listener
                    // only runs on a later check change.
                    coin_btn.setChecked(false);
                    loose_change_btn.setChecked(true);
                    if (entity != null) {
                        // The money list backs the loose-change tab; the integral list backs the
                        // coin tab.
                        mAdapter.setData(entity.money);
                    }
                }
            }
        });
        coin_btn = (RadioButton) findViewById(R.id.coin_btn);
        coin_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    loose_change_btn.setChecked(false);
                    coin_btn.setChecked(true);
                    if (entity != null) {
                        mAdapter.setData(entity.integral);
                    }
                }
            }
        });
        balance_listview = (ListView) findViewById(R.id.balance_listview);
        // One adapter is kept for the life of the screen; switching tabs replaces its data rather
        // than creating a new adapter.
        mAdapter = new AccountBalanceAdapter(this);
        balance_listview.setAdapter(mAdapter);
        // Called only from onCreate, so the balance loads once per creation of the activity and is
        // not refreshed on resume.
        accountBalanceRequest();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_layout) {
            share();
        }
    }

    public void share() {
        // Sharing needs a login cookie; without one the tap does nothing.
        if (UserManager.getInstance().getLoginCookie(this) != null) {
            if (UserManager.getInstance().getLoginCookie(this) != null) {
                // The link can only be built once ShareHelper hands back a share code, so the URL,
                // title and target are all assembled inside this callback. The activity is passed
                // as the share listener, which leads to onResult.
                ShareHelper.shareCode(this, shareCode -> {
                    UMWeb web = new UMWeb("http://test.s.news.example/share/hongbao.html?share_code=" + shareCode);
                    web.setTitle("我在污头条阅读秒赚零花钱，快来污头条一起嗨，一起赚~");
                    web.setDescription(" ");
                    // Always shares to the WEIXIN_CIRCLE target, with no share board for the user
                    // to pick from.
                    ShareHelper.share(this, web, SHARE_MEDIA.WEIXIN_CIRCLE, this);
                });
            }
        }
    }

    public void accountBalanceRequest() {
        MineRepository.createRepository().accountBalance(new ConnectionCallBack<AccountBalanceEntity>() {
            @Override
            public void onStart() {
                loadingView.showLoading();
            }

            @Override
            public void onSuccess(AccountBalanceEntity accountBalanceEntity) {
                // entity must be set before the coin tab is checked, because checking fires the
                // coin listener, which reads entity.integral. If the coin button was already
                // checked, no change event fires and this call does not fill the list.
                entity = accountBalanceEntity;
                coin_btn.setChecked(true);
                showContent(accountBalanceEntity);
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
            }

            @Override
            public void onEnd() {
                // Runs after both success and failure, so the spinner is always removed; onFailure
                // itself leaves any earlier texts in place.
                loadingView.dismissLoading();
            }
        });
    }

    public void showContent(AccountBalanceEntity abEntity) {
        if (abEntity != null) {
            // Amounts are concatenated exactly as the server sends them, followed by the yuan
            // unit; no formatting or rounding is applied here.
            balance.setText("当前余额：" + abEntity.user.money + "元");
            yesterday_income.setText("昨日收入：" + abEntity.user.yesterday_money + "元");
            share_detail.setText("累计收入" + abEntity.user.total_money + "元，炫耀一下");
        }
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        super.onResult(share_media);
        CoinRepository.createRepository().completeTask(TaskType.SHARE_INCOME.value(), new ConnectionCallBack<CompleteTaskEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CompleteTaskEntity ctEntity) {
                Toast.makeText(AccountBalanceActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {

            }

            @Override
            public void onEnd() {

            }
        });
    }
}
