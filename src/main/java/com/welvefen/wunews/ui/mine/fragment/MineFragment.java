/*
 * Shows the signed-in user's summary (counters, display name and round avatar) and sends taps on
 * its entries to other screens. initView only looks up the views and registers this fragment as
 * their click listener; it loads no data. Each onResume calls mineCenterRequest, so the figures
 * are fetched again every time the fragment returns to the foreground. A successful response is
 * stored in entity and drawn by showContent, with the loading view shown from onStart to onEnd.
 * onClick branches on the tapped view's id, mostly to ARouter paths; the avatar tap forwards the
 * stored entity.
 */
package com.welvefen.wunews.ui.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.imageloader.ImageLoaderCompact;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseFragment;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.UserRepository;
import com.welvefen.wunews.data.entity.UserCenterEntity;
import com.welvefen.wunews.ui.HomeActivity;
import com.welvefen.wunews.utils.TabEnum;
import com.welvefen.wunews.widget.LoadingView;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private ImageView mine_header;
    private TextView mine_account;
    private TextView mine_account_balance;
    private LinearLayout mine_coin;
    private TextView mine_coin_count;
    private LinearLayout small_chang;
    private TextView small_chang_count;
    private LinearLayout general_income;
    private TextView general_income_count;
    private TextView mine_everyday_task;
    private TextView mine_everyday_task_dot;
    private TextView mine_withdraw;
    private TextView mine_message;
    private TextView mine_message_dot;
    private LinearLayout mine_invitation_code;
    private ImageView mine_recruit;
    private LinearLayout mine_make_money_course;
    private TextView mine_help_feedback;
    private TextView mine_favorite;
    private TextView mine_setting;
    private LoadingView loadingView;
    /**
     * Holds the last successful user-center response. It is null until the first success, and
     * while it is null a tap on the header does nothing.
     */
    private UserCenterEntity entity;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mine_header = view.findViewById(R.id.mine_header);
        // The header image is clickable; see the mine_header branch in onClick for when it
        // actually navigates.
        mine_header.setOnClickListener(this);
        mine_account = view.findViewById(R.id.mine_account);
        loadingView = view.findViewById(R.id.loading_view);
        mine_account_balance = view.findViewById(R.id.mine_account_balance);
        mine_account_balance.setOnClickListener(this);
        mine_coin = view.findViewById(R.id.mine_coin);
        mine_coin.setOnClickListener(this);
        mine_coin_count = view.findViewById(R.id.mine_coin_count);
        small_chang = view.findViewById(R.id.small_chang);
        small_chang.setOnClickListener(this);
        small_chang_count = view.findViewById(R.id.small_chang_count);
        general_income = view.findViewById(R.id.general_income);
        general_income.setOnClickListener(this);
        general_income_count = view.findViewById(R.id.general_income_count);
        mine_everyday_task = view.findViewById(R.id.mine_everyday_task);
        mine_everyday_task.setOnClickListener(this);
        mine_everyday_task_dot = view.findViewById(R.id.mine_everyday_task_dot);
        mine_withdraw = view.findViewById(R.id.mine_withdraw);
        mine_withdraw.setOnClickListener(this);
        mine_message = view.findViewById(R.id.mine_message);
        mine_message.setOnClickListener(this);
        mine_message_dot = view.findViewById(R.id.mine_message_dot);
        mine_invitation_code = view.findViewById(R.id.mine_invitation_code);
        mine_invitation_code.setOnClickListener(this);
        mine_recruit = view.findViewById(R.id.mine_recruit);
        mine_recruit.setOnClickListener(this);
        mine_make_money_course = view.findViewById(R.id.mine_make_money_course);
        mine_make_money_course.setOnClickListener(this);
        mine_help_feedback = view.findViewById(R.id.mine_help_feedback);
        mine_help_feedback.setOnClickListener(this);
        mine_favorite = view.findViewById(R.id.mine_favorite);
        mine_favorite.setOnClickListener(this);
        mine_setting = view.findViewById(R.id.mine_setting);
        mine_setting.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is made here rather than in initData so the counters and profile are
        // refetched on every resume, not only when the view is first built.
        mineCenterRequest();
    }

    public void mineCenterRequest(){
        UserRepository.getInstance().userCenter(new ConnectionCallBack<UserCenterEntity>(){

            @Override
            public void onStart() {
                // The loading view covers the screen from the start of the request until onEnd
                // hides it.
                loadingView.showLoading();
            }

            @Override
            public void onSuccess(UserCenterEntity userCenterEntity) {
                // The response is saved before drawing so a later header tap can pass it to the
                // profile screen.
                entity = userCenterEntity;
                showContent(userCenterEntity);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {

            }

            @Override
            public void onEnd() {
                // onEnd hides the loading view that onStart showed; onFailure does nothing, so
                // after a failure the previous values stay on screen.
                loadingView.dismissLoading();
            }
        });
    }

    public void showContent(UserCenterEntity userCenterEntity){
        mine_coin_count.setText(userCenterEntity.integral);
        small_chang_count.setText(userCenterEntity.money);
        general_income_count.setText(userCenterEntity.total_money);

        // TextUtils.isEmpty is true for both null and "". Either case makes the phone number the
        // displayed account name; otherwise the nickname wins.
        if(TextUtils.isEmpty(userCenterEntity.nick_name)){
            mine_account.setText(userCenterEntity.phone_number);
        }else{
            mine_account.setText(userCenterEntity.nick_name);
        }

        // Loads headimgurl as a circular image with a border of width 0 in white, with
        // mine_default_header given as the default image.
        ImageLoaderCompact.getInstance().loadCircleBorderImage(
                userCenterEntity.headimgurl,
                R.drawable.mine_default_header,
                mine_header,
                0,getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the tapped view's id; matching branches open a screen by ARouter
        // path, and ids with no branch are ignored.
        if(v.getId() == R.id.mine_account_balance){
            ARouter.getInstance().build("/mine/account_balance").navigation();

        } else if (v.getId() == R.id.coin_count) {
            // no action
        } else if (v.getId() == R.id.small_chang) {
            // no action
        } else if(v.getId() == R.id.general_income){
            // no action
        } else if(v.getId() == R.id.mine_everyday_task){ // 每日任务
            ((HomeActivity)getActivity()).changeTab(TabEnum.COIN);
        }else if(v.getId() == R.id.mine_withdraw){
            // Opens the withdraw screen.
            ARouter.getInstance().build("/mine/withdraw").navigation();// 签到提现

        }else if(v.getId() == R.id.mine_message){
            // Opens the message center, which hosts the notice and message lists.
            ARouter.getInstance().build("/mine/message_center").navigation();  // 消息中心

        }else if(v.getId() == R.id.mine_make_money_course){
            ARouter.getInstance().build("/mine/make_money").navigation();  // 赚钱课程

        }else if(v.getId() == R.id.mine_help_feedback){
            ARouter.getInstance().build("/mine/help_feedback").navigation();  // 帮助与反馈

        }else if(v.getId() == R.id.mine_favorite){
            ARouter.getInstance().build("/mine/favorite").navigation(); // 我的收藏

        }else if(v.getId() == R.id.mine_setting){
            ARouter.getInstance().build("/mine/setting").navigation();  // 设置
        }else if(v.getId() == R.id.mine_invitation_code){
            ARouter.getInstance().build("/mine/invitation").navigation();  // 我的邀请码
        }else if(v.getId() == R.id.mine_recruit){
            ARouter.getInstance().build("/mine/apprentice").navigation();  // 我的徒弟
        }else if(v.getId() == R.id.mine_header){
            // The profile screen only opens after a user-center response has arrived. That
            // response is attached under the key "entity".
            if(entity !=null){
                ARouter.getInstance().build("/mine/add_personal").withObject("entity",entity).navigation();
            }
        }
    }
}
