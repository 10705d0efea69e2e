/*
 * Shows a non-cancelable sign-in reward popup whose button shares a link to the WEIXIN_CIRCLE
 * target, but only for a user with a login cookie. share gets a share code through ShareHelper,
 * builds the link and passes an anonymous ShareListener to directShare. That listener's onResult
 * shows a toast at once, then reports the SHARE_SIGN task through CoinRepository and toasts again
 * on success. The class's own UMShareListener methods, including an onResult that reports
 * SHARE_BOX, are not the listener that share passes.
 */
package com.welvefen.wunews.ui.coin.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseShareActivity;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.CoinRepository;
import com.welvefen.wunews.listener.ShareListener;
import com.welvefen.wunews.manager.UserManager;
import com.welvefen.wunews.type.AwardType;
import com.welvefen.wunews.type.TaskType;
import com.welvefen.wunews.ui.coin.entity.CompleteTaskEntity;
import com.welvefen.wunews.utils.ShareHelper;
import com.welvefen.wunews.widget.dialog.DialogView;

public class SignInDialogView implements DialogView, UMShareListener {
    public BaseShareActivity activity;
    public TextView signin_reward_coin_count;
    public CompleteTaskEntity.ItemEntity entity;

    public SignInDialogView(BaseShareActivity activity, CompleteTaskEntity.ItemEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_singin;
    }

    @Override
    public int getThemeResId() {
        return R.style.OpenBoxDialogStyle;
    }

    @Override
    public void initView(final Dialog dialog) {
        // Back presses and outside taps don't close the popup; only the close button dismisses it.
        dialog.setCancelable(false);
        signin_reward_coin_count = (TextView) dialog.findViewById(R.id.signin_reward_coin_count);
        dialog.findViewById(R.id.sigin_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.sigin_go_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // The unit is chosen as in the box popup but with no plus sign: integral "20" reads "20金币"
        // and money "0.5" reads "0.5元". A null entity or any other award_type keeps the layout's
        // text.
        if (entity != null) {
            if (AwardType.INTEGRAL.getValue().equals(entity.award_type)) {
                signin_reward_coin_count.setText(entity.integral + "金币");
            } else if (AwardType.MONEY.getValue().equals(entity.award_type)) {
                signin_reward_coin_count.setText(entity.money + "元");
            }
        }
    }

    public void share() {

        // Without a login cookie the button does nothing: nothing is shared and no message
        // appears.
        if (UserManager.getInstance().getLoginCookie(activity) != null) {
            ShareHelper.shareCode(activity, shareCode -> {
                UMWeb umWeb = new UMWeb("http://test.share.example/share/hongbao.html?share_code=" + shareCode);
                umWeb.setTitle("我在污头条阅读秒赚零花钱，快来污头条一起嗨，一起赚~");
                umWeb.setDescription(" ");
                ShareHelper.directShare(activity, umWeb, SHARE_MEDIA.WEIXIN_CIRCLE, new ShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // This toast appears as soon as the share result arrives, before the task
                        // report and whatever its outcome; a successful report then shows a second
                        // toast.
                        super.onResult(share_media);
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                        // Reports the SHARE_SIGN task; failures, start and end are ignored.
                        CoinRepository.createRepository().completeTask(TaskType.SHARE_SIGN.value(), new ConnectionCallBack<CompleteTaskEntity>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(CompleteTaskEntity ctEntity) {
                                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(Throwable e, boolean isNetWorkError) {

                            }

                            @Override
                            public void onEnd() {

                            }
                        });
                    }
                });
            });
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        //分享开始的回调
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // When this object itself receives a share result, it reports SHARE_BOX, not SHARE_SIGN.
        CoinRepository.createRepository().completeTask(TaskType.SHARE_BOX.value(), new ConnectionCallBack<CompleteTaskEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CompleteTaskEntity ctEntity) {
                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {

            }

            @Override
            public void onEnd() {

            }
        });
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        //分享失败的回调
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        //分享取消的回调
    }
}
