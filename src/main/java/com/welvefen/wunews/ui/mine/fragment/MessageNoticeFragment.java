/*
 * Shows a vertical list of notice messages fetched through MineRepository.notices and held in a
 * MessageNotificationAdapter. initView first attaches a pull-to-refresh listener that sends the
 * request, then builds the RecyclerView and adapter, and ends with autoRefresh, which starts the
 * first load. A successful response replaces the adapter's rows and turns pull-to-refresh off. A
 * failed one only ends the refresh animation, so the user can pull again.
 */
package com.welvefen.wunews.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseFragment;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.entity.MessageEntity;
import com.welvefen.wunews.ui.mine.adapter.MessageNotificationAdapter;

public class MessageNoticeFragment extends BaseFragment {
    private MessageNotificationAdapter mAdapter ;
    private RecyclerView mRecyclerView;
    private int startIndex = 0;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        RefreshLayout refreshLayout = view.findViewById(R.id.mc_notice_refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {


                MineRepository.createRepository().notices(0,20,new ConnectionCallBack<MessageEntity>(){

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(MessageEntity messageEntity) {
                        // A null body leaves the rows as they were, but the refresh is still
                        // finished below.
                        if(messageEntity != null){
                            // The adapter is emptied before setData fills it, so rows from an
                            // earlier load are not kept beside the new ones.
                            mAdapter.clearAll();
                            mAdapter.setData(messageEntity.list);
                        }
                        refreshLayout.finishRefresh();
                        // After one successful load, pulling no longer refetches; only a failure
                        // leaves refresh enabled.
                        refreshLayout.setEnableRefresh(false);
                        startIndex = 0;
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) {
                        // Passing false marks this refresh as failed. Refresh stays enabled, so
                        // the user can pull to retry.
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onEnd() {

                    }
                });
            }
        });

        mRecyclerView = view.findViewById(R.id.mc_notice_recyclerview);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        // Replaces the default divider drawable with home_item_divider for each gap between rows.
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home_item_divider));
        mRecyclerView.addItemDecoration(divider);
        mAdapter = new MessageNotificationAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        refreshLayout.autoRefresh();
        // Load-more is off, so this request is the only fetch and the list never grows past what
        // it returns.
        refreshLayout.setEnableLoadMore(false);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_notice;
    }

    @Override
    protected void initData() {

    }

}
