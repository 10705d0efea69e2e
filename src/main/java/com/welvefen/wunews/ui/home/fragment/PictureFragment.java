/*
 * Shows a vertical, pull-to-refresh list of items for one fixed channel type, paged through
 * HomeRepository. Pulling down fetches newer items anchored on the first shown item's rowkey and
 * places them above the current list; loading more fetches further items anchored on the last
 * item's rowkey at offset startIndex and passes them to the adapter's setData. startIndex is the
 * shared paging cursor: a successful refresh resets it to one page, and each successful load-more
 * advances it by one page. An EventBus subscriber bumps comment counts in place, and tapping an
 * item that has a URL opens the detail route.
 */
package com.welvefen.wunews.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseFragment;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.HomeRepository;
import com.welvefen.wunews.data.entity.HomeEntity;
import com.welvefen.wunews.eventbus.BindEventBus;
import com.welvefen.wunews.eventbus.event.HomeCommentChangeEvent;
import com.welvefen.wunews.ui.home.adapter.PictureAdapter;
import com.welvefen.wunews.ui.home.adapter.interf.OnItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
@Deprecated
public class PictureFragment extends BaseFragment implements OnItemClickListener {
    private RecyclerView mRecyclerView;
    private RefreshLayout refreshLayout;

    private PictureAdapter mAdapter;

    /**
     * Channel code sent with every request; fixed, so this screen only ever lists this one
     * channel.
     */
    private String type = "meit";
    /**
     * Offset for the next load-more request; stays 0 until the first refresh succeeds.
     */
    private int startIndex = 0;
    /**
     * Page size used both for the request count and for advancing startIndex.
     */
    private int itemCount = 20;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pretty_pictures;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.picture_refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(mRefreshListener);
        refreshLayout.setOnLoadMoreListener(mLoadMoreListener);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.picture_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration close1px = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        close1px.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home_item_divider));
        mRecyclerView.addItemDecoration(close1px);
        mAdapter = new PictureAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);


        // Triggers mRefreshListener right away, so the first page loads without a pull; this is
        // why initData has nothing to do.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {



    }

    private OnRefreshListener mRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
            // Stays null while the list is empty, so the first request carries no anchor.
            String lastRokey = null;
            List<HomeEntity.HomeItemEntity> home_entities = mAdapter.getData();
            if (home_entities != null && home_entities.size() > 0) {
                HomeEntity.HomeItemEntity homeItemEntity = home_entities.get(0);
                lastRokey = homeItemEntity.rowkey;
            }

            // "down" with offset 0 asks for items newer than the top one; the reply replaces
            // nothing until merged below.
            HomeRepository.getInstance().home("down", lastRokey, 0, itemCount, type, new ConnectionCallBack<HomeEntity>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(HomeEntity homeEntity) {
                    if (homeEntity != null) {
                        // new items go on top of the ones already shown
                        List<HomeEntity.HomeItemEntity> home_entities = mAdapter.getData();
                        // New items come first, then the old ones; e.g. 5 new plus 20 shown gives
                        // a 25-item list handed to setTopData.
                        homeEntity.list.addAll(home_entities);
                        mAdapter.setTopData(homeEntity.list);
                    }
                    refreshLayout.finishRefresh();
                    // After any successful refresh the next load-more starts at 20 (0 + 20), even
                    // if the reply was null.
                    startIndex = 0 + itemCount;
                }

                @Override
                public void onFailure(Throwable e, boolean isNetWorkError) {
                    // Passing false ends the refresh as failed; startIndex is left unchanged.
                    refreshLayout.finishRefresh(false);
                }

                @Override
                public void onEnd() {

                }
            });
        }
    };

    private OnLoadMoreListener mLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
            String lastRokey = null;
            List<HomeEntity.HomeItemEntity> home_entities = mAdapter.getData();
            if (home_entities != null && home_entities.size() > 0) {
                // The last shown item anchors the "up" request for the next page.
                HomeEntity.HomeItemEntity homeItemEntity = home_entities.get(home_entities.size() - 1);
                lastRokey = homeItemEntity.rowkey;
            }
            HomeRepository.getInstance().home("up", lastRokey, startIndex, itemCount, type, new ConnectionCallBack<HomeEntity>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(HomeEntity homeEntity) {
                    if (homeEntity != null) {
                        mAdapter.setData(homeEntity.list);
                    }

                    refreshLayout.finishLoadMore();
                    // Advances one page per success, e.g. 20 → 40 → 60, including when the reply
                    // was null.
                    startIndex = startIndex + itemCount;
                }

                @Override
                public void onFailure(Throwable e, boolean isNetWorkError) {
                    // On failure startIndex is not moved, so the next attempt asks for the same
                    // offset.
                    refreshLayout.finishLoadMore(false);
                }

                @Override
                public void onEnd() {

                }
            });
        }
    };

    /**
     * Delivered on the main thread, so the adapter can be notified directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChange(HomeCommentChangeEvent event) {
        if (event != null) {
            List<HomeEntity.HomeItemEntity> homeItemEntities = mAdapter.getData();
            if (homeItemEntities != null) {
                for (HomeEntity.HomeItemEntity entity : homeItemEntities) {
                    // Only the first item with the event's rowkey is updated, and by exactly one
                    // per event.
                    if (entity != null && entity.rowkey.equals(event.rowKey)) {
                        entity.commentcnt++;
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        HomeEntity.HomeItemEntity mData = mAdapter.getItemData(position);
        if (mData != null) {
            // Items with an empty URL do nothing on tap; otherwise the whole item is passed to the
            // detail screen under the key "entity".
            if (!TextUtils.isEmpty(mData.url)) {
                ARouter.getInstance()
                        .build("/home/detail")
                        .withObject("entity", mData)
                        .navigation();
            }
        }
    }
}
