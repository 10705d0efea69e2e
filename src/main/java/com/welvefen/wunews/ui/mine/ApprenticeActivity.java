/*
 * Drives the apprentice invite screen. onCreate binds the views and calls apprenticeInfo, whose
 * success fills the income and the son and grandson counts and caches the share code. share()
 * appends that code to the register URL. The invite button opens a share board holding both social
 * platforms and custom entries, the rule button shows a dialog, and the count row routes to the
 * apprentice list. A finished share reports the SHARE_SHOUTU task through onResult and shows a
 * toast when the server accepts it.
 */
package com.welvefen.wunews.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseShareActivity;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.CoinRepository;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.entity.ApprenticeEntity;
import com.welvefen.wunews.type.TaskType;
import com.welvefen.wunews.ui.coin.entity.CompleteTaskEntity;
import com.welvefen.wunews.ui.mine.dialog.ApprenticeRuleDialogView;
import com.welvefen.wunews.ui.mine.dialog.QrCodeDialogView;
import com.welvefen.wunews.utils.ServerAddressConstants;
import com.welvefen.wunews.utils.ShareHelper;
import com.welvefen.wunews.widget.LoadingView;
import com.welvefen.wunews.widget.TitleView;
import com.welvefen.wunews.widget.dialog.CommonDialog;

/**
 * 带徒弟主页面
 */

@Route(path = "/mine/apprentice")
public class ApprenticeActivity extends BaseShareActivity implements View.OnClickListener {
    private TitleView titleView;
    private LoadingView loadingView;
    private TextView invitation_code, apprentice_income, apprentice_count, offspring_count;
    private Button btn_apprentice, btn_apprentice_rule;
    private LinearLayout apprenticeContainer;
    // 推广码 from apprenticeInfo: share links carry it, never the login cookie
    private String shareCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apprentice);
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        invitation_code = (TextView) findViewById(R.id.invitation_code);
        btn_apprentice = (Button) findViewById(R.id.btn_apprentice);
        btn_apprentice.setOnClickListener(this);
        btn_apprentice_rule = (Button) findViewById(R.id.btn_apprentice_rule);
        btn_apprentice_rule.setOnClickListener(this);

        apprentice_income = (TextView) findViewById(R.id.apprentice_income);
        apprentice_count = (TextView) findViewById(R.id.apprentice_count);
        offspring_count = (TextView) findViewById(R.id.offspring_count);
        // The whole count row is the click target that leads to the list route, not just the
        // number.
        apprenticeContainer = (LinearLayout) findViewById(R.id.apprentice_count_layout);
        apprenticeContainer.setOnClickListener(this);
        apprenticeInfo();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_apprentice) {
            share();
        } else if (v.getId() == R.id.btn_apprentice_rule) {
            CommonDialog dialog = new CommonDialog(this, new ApprenticeRuleDialogView());
            dialog.show();
        } else if (v.getId() == R.id.apprentice_count_layout) {
            // Navigation goes by route path, so this string must match the @Route declared on the
            // list screen.
            ARouter.getInstance().build("/mine/apprentice_list").navigation();
        }
    }

    public void share() {
        // shareCode is read at click time. Before apprenticeInfo succeeds it is still null, and
        // string concatenation then appends the text "null" to the URL.
        final UMWeb web = new UMWeb(ServerAddressConstants.MINE_SHARE_REGISTER_URL + shareCode);
        web.setTitle("阅读让我如此快乐，快来污头条跟我一起赚，一起嗨~");
        web.setDescription(" ");
        ShareHelper.apprenticeShare(this, web, new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // A null media means a custom board entry was tapped, identified by its keyword,
                // and unknown keywords are ignored. A real platform shares the same web object
                // directly, with this activity as the result listener.
                if (share_media == null) {
                    if ("qunfa".equals(snsPlatform.mKeyword)) {
                        ARouter.getInstance().build("/mine/mass/introduce").navigation();
                    } else if ("qrcode".equals(snsPlatform.mKeyword)) {
                        CommonDialog dialog = new CommonDialog(ApprenticeActivity.this, new QrCodeDialogView());
                        dialog.show();
                    }
                } else {
                    ShareHelper.directShare(ApprenticeActivity.this, web, share_media, ApprenticeActivity.this);
                }
            }
        });
    }

    public void apprenticeInfo() {
        MineRepository.createRepository().apprenticeInfo(new ConnectionCallBack<ApprenticeEntity>() {
            @Override
            public void onStart() {
                loadingView.showLoading();
            }

            @Override
            public void onSuccess(ApprenticeEntity entity) {
                if (entity != null) {
                    apprentice_income.setText(entity.income_money + "元");
                    apprentice_count.setText(entity.son + "个");
                    offspring_count.setText(entity.grandson + "个");
                    // The code is both displayed and cached for share(). A null entity leaves
                    // every field and the cached code unchanged.
                    invitation_code.setText("我的邀请码：" + entity.share_code);
                    shareCode = entity.share_code;
                }
            }

            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
            }

            @Override
            public void onEnd() {
                // Runs on both outcomes, so the spinner never stays up after the request ends.
                loadingView.dismissLoading();
            }
        });
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        super.onResult(share_media);
        CoinRepository.createRepository().completeTask(TaskType.SHARE_SHOUTU.value(), new ConnectionCallBack<CompleteTaskEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CompleteTaskEntity ctEntity) {
                Toast.makeText(ApprenticeActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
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
