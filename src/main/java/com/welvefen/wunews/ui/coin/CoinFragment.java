/*
 * Shows the coin screen: a scrolling message line, sign-in state with its award list, beginner and
 * daily task lists, and a treasure box with a cooldown countdown. `initView` wires views and
 * adapters, and `initData` fetches the message line once. `onResume` refetches task data each time
 * the fragment returns and resumes the countdown. `showContent` renders a `CoinTaskEntity` and
 * keeps it in `entity`. After a sign-in or box task succeeds, `commitTask` edits that entity in
 * place and renders it again, so the screen updates before any refetch. Account binding arrives
 * from the beginner task adapter through `OnTaskListener.onBindWX`.
 */
package com.welvefen.wunews.ui.coin;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.base.BaseEntity;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseFragment;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.CoinRepository;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.RepositoryFactory;
import com.welvefen.wunews.data.entity.CoinTaskEntity;
import com.welvefen.wunews.data.entity.MarqueeEntity;
import com.welvefen.wunews.manager.UserManager;
import com.welvefen.wunews.type.TaskType;
import com.welvefen.wunews.ui.HomeActivity;
import com.welvefen.wunews.ui.coin.adapter.CoinTaskEveryDayAdapter;
import com.welvefen.wunews.ui.coin.adapter.CoinTaskNoviceAdapter;
import com.welvefen.wunews.ui.coin.adapter.SignInAwardListAdapter;
import com.welvefen.wunews.ui.coin.dialog.OpenBoxDialogView;
import com.welvefen.wunews.ui.coin.dialog.SignInDialogView;
import com.welvefen.wunews.ui.coin.entity.CompleteTaskEntity;
import com.welvefen.wunews.ui.coin.listener.OnTaskListener;
import com.welvefen.wunews.widget.CountDownView;
import com.welvefen.wunews.widget.CustomExpandableListView;
import com.welvefen.wunews.widget.LoadingView;
import com.welvefen.wunews.widget.MarqueTextView;
import com.welvefen.wunews.widget.dialog.CommonDialog;

import java.util.Map;

public class CoinFragment extends BaseFragment implements View.OnClickListener, OnTaskListener {

    private MarqueTextView coin_message;
    private ImageView coin_signin;
    private TextView coin_count;
    private TextView coin_course, coin_open;
    private CountDownView coin_box_count_down;
    private LoadingView loadingView;
    private RecyclerView signin_award_list;
    private SignInAwardListAdapter mSignInAwardListAdapter;
    private CustomExpandableListView mNoviceListview, mEveryDayListview;
    private CoinTaskNoviceAdapter mNoviceAdapter;
    private CoinTaskEveryDayAdapter mEveryDayAdapter;

    // 宝箱冷却时长：4小时
    private long countDownLength = 1000 * 60 * 60 * 4;
    /**
     * Null until the first successful task fetch. Click handling checks it before committing a
     * task, and `commitTask` modifies it directly.
     */
    public CoinTaskEntity entity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coin;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        coin_message = (MarqueTextView) view.findViewById(R.id.coin_message);
        coin_message.setSelected(true);

        coin_signin = (ImageView) view.findViewById(R.id.coin_signin);
        coin_signin.setOnClickListener(this);
        coin_count = (TextView) view.findViewById(R.id.coin_count);
        coin_count.setOnClickListener(this);
        coin_course = (TextView) view.findViewById(R.id.coin_course);
        coin_course.setOnClickListener(this);
        coin_open = (TextView) view.findViewById(R.id.coin_open);
        coin_open.setOnClickListener(this);

        loadingView = (LoadingView) view.findViewById(R.id.loading_view);

        coin_box_count_down = (CountDownView) view.findViewById(R.id.coin_box_count_down);

        signin_award_list = (RecyclerView) view.findViewById(R.id.signin_award_list);

        // A horizontal row of sign-in awards.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.HORIZONTAL, false);
        signin_award_list.setLayoutManager(mLayoutManager);
        mSignInAwardListAdapter = new SignInAwardListAdapter(getActivity());
        signin_award_list.setAdapter(mSignInAwardListAdapter);

        mNoviceListview = (CustomExpandableListView) view.findViewById(R.id.coin_task_novice);
        // The beginner adapter gets this fragment as its task listener, which is how `onBindWX` is
        // reached.
        mNoviceAdapter = new CoinTaskNoviceAdapter(getActivity(), this);
        mNoviceListview.setAdapter(mNoviceAdapter);
        // A null indicator removes the default expand arrows from the groups.
        mNoviceListview.setGroupIndicator(null);

        mEveryDayListview = (CustomExpandableListView) view.findViewById(R.id.coin_task_everyday);
        mEveryDayAdapter = new CoinTaskEveryDayAdapter(getActivity());
        mEveryDayListview.setAdapter(mEveryDayAdapter);
        mEveryDayListview.setGroupIndicator(null);
    }

    @Override
    protected void initData() {
        marqueeInfos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Task data is refetched on every resume, so returning from the login screen or another
        // page shows current coins and task states.
        coinTaskRequest();
        coin_box_count_down.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        coin_box_count_down.onPause();
    }

    public void coinTaskRequest() {
        // Failures are ignored, and whatever was last rendered stays on screen.
        RepositoryFactory.createReposity(CoinRepository.class).coinTask(new ConnectionCallBack<CoinTaskEntity>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CoinTaskEntity t) {
                showContent(t);
            }

            @Override
            public void onFailure(Throwable error, boolean isLinkError) {
            }

            @Override
            public void onEnd() {
            }
        });
    }

    public void marqueeInfos() {
        CoinRepository.createRepository().marqueeInfos(new ConnectionCallBack<MarqueeEntity>() {
            @Override
            public void onStart() {
                loadingView.showLoading();
            }

            @Override
            public void onSuccess(MarqueeEntity marqueeEntity) {
                if (marqueeEntity != null && marqueeEntity.list != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (MarqueeEntity.ItemEntity entity : marqueeEntity.list) {
                        if (entity != null) {
                            // Each non-null item adds user, three spaces, text, three spaces. For
                            // example, two items give "u1   t1   u2   t2   ". A null response or
                            // null list leaves the previous text.
                            stringBuilder.append(entity.user).append("   ").append(entity.text).append("   ");
                        }
                    }
                    coin_message.setText(stringBuilder.toString());
                }
            }

            @Override
            public void onFailure(Throwable error, boolean isLinkError) {

            }

            @Override
            public void onEnd() {
                // Hides the loading view shown in `onStart`, on success and failure alike.
                loadingView.dismissLoading();
            }

        });
    }


    public void showContent(CoinTaskEntity entity) {
        if (entity != null) {
            this.entity = entity;
            mNoviceAdapter.setData(entity.convertData(entity.normal));
            mEveryDayAdapter.setData(entity.convertData(entity.daily));
            if (entity.sign != null) {
                if (entity.sign.current != null) {
                    coin_count.setText("金币：" + entity.sign.current.current_integral);
                    // `disabled` 0 means sign-in is still open, so the button is enabled with the
                    // sign icon. 1 means already signed, so it shows the checked image and is
                    // disabled. Any other value leaves the button as it was.
                    mSignInAwardListAdapter.setData(entity.sign.list, entity.sign.current.current_time, entity.sign.current.disabled);
                    if (entity.sign.current.disabled == 0) {
                        coin_signin.setImageResource(R.drawable.coin_signin_icon);
                        coin_signin.setEnabled(true);
                    } else if (entity.sign.current.disabled == 1) {
                        coin_signin.setImageResource(R.drawable.coin_checked_in);
                        coin_signin.setEnabled(false);
                    }
                } else {
                    // Without current sign-in data, the award list gets zero for both time and
                    // disabled.
                    mSignInAwardListAdapter.setData(entity.sign.list, 0, 0);
                }
            }
            if (entity.box != null) {
                // Box `disabled` 0 shows the open button. 1 hides it and runs the countdown
                // instead.
                if (entity.box.disabled == 0) {
                    coin_open.setVisibility(View.VISIBLE);
                    coin_box_count_down.setVisibility(View.GONE);
                } else if (entity.box.disabled == 1) {
                    coin_open.setVisibility(View.GONE);
                    coin_box_count_down.setVisibility(View.VISIBLE);

                    // 剩余秒数
                    long delt = (countDownLength - (System.currentTimeMillis() - entity.box.last_time)) / 1000;
                    coin_box_count_down.initTime(delt);

                    // The listener is set again on each render. When the countdown finishes, the
                    // open button returns without another request.
                    coin_box_count_down.setOnTimeCompleteListener(new CountDownView.OnTimeCompleteListener() {

                        @Override
                        public void onTimeComplete() {
                            coin_open.setVisibility(View.VISIBLE);
                            coin_box_count_down.setVisibility(View.GONE);
                        }

                    });
                    coin_box_count_down.start();
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.coin_signin) {
            // Sign-in and box opening need loaded task data. A tap on the coin count does nothing.
            if (entity != null && entity.sign != null) {
                commitTask(TaskType.SIGN.value());
            }
        } else if (v.getId() == R.id.coin_count) {

        } else if (v.getId() == R.id.coin_course) {
            ARouter.getInstance().build("/mine/make_money").navigation();
        } else if (v.getId() == R.id.coin_open) {
            if (entity != null && entity.box != null) {
                commitTask(TaskType.BOX.value());
            }
        }
    }


    public void commitTask(final String action) {
        // Logged-out users are sent to login and nothing is posted. The refetch in `onResume`
        // updates the screen when they come back.
        if (!UserManager.getInstance().isLogin(getActivity())) {
            ARouter.getInstance().build("/mine/login").navigation();
            return;
        }
        CoinRepository.createRepository().completeTask(action, new ConnectionCallBack<CompleteTaskEntity>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CompleteTaskEntity ctEntity) {
                if (TaskType.BOX.value().equals(action)) {
                    if (ctEntity != null) {
                        // The cast requires the hosting activity to be `HomeActivity`.
                        new CommonDialog(getActivity(), new OpenBoxDialogView((HomeActivity) getActivity(), ctEntity.toast)).show();
                        // Marks the box as used locally with the current time. Rendering then
                        // starts a full four-hour countdown without waiting for the server.
                        entity.box.disabled = 1;
                        entity.box.last_time = System.currentTimeMillis();
                        showContent(entity);
                    }
                } else if (TaskType.SIGN.value().equals(action)) {
                    if (ctEntity != null) {
                        // Marks today as signed locally, shows the dialog, then refetches so coins
                        // and the award list come from the server.
                        if (entity.sign.current != null) {
                            entity.sign.current.disabled = 1;
                        }
                        showContent(entity);
                        new CommonDialog(getActivity(), new SignInDialogView((HomeActivity) getActivity(), ctEntity.toast)).show();
                        coinTaskRequest();
                    }

                }
            }

            @Override
            public void onFailure(Throwable error, boolean isLinkError) {

            }

            @Override
            public void onEnd() {

            }
        });

    }

    @Override
    public void onBindWX(Map<String, String> map) {
        bindWx(map);
    }

    public void bindWx(final Map<String, String> map) {
        // Both success and failure dismiss the loading view. Only success shows the "绑定成功" toast.
        MineRepository.createRepository().bindWX("wechat","",map,new ConnectionCallBack<BaseEntity>() {
            @Override
            public void onStart() {
                loadingView.showLoading();
            }

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                loadingView.dismissLoading();
                Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable error, boolean isLinkError) {
                loadingView.dismissLoading();
            }

            @Override
            public void onEnd() {

            }
        });
    }


}
