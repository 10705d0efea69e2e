/*
 * Shows the user's favourite videos in a pull-to-refresh, paged list, using the same offset scheme
 * as the article list. A refresh loads offset 0 and replaces the rows. Load-more appends the page
 * at startIndex and moves it on by itemCount. An attach-state listener on the RecyclerView
 * releases playback when the row holding the playing video scrolls off screen, unless that video
 * is fullscreen.
 */
package com.welvefen.wunews.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseFragment;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.entity.VideoEntity;
import com.welvefen.wunews.ui.mine.adapter.FavoriteVideoAdapter;

public class FavoriteVideoFragment extends BaseFragment {

    private FavoriteVideoAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Category key sent with every request, so only video favourites come back.
     */
    private String type = "video";
    private int startIndex = 0;
    /**
     * Page size and paging step. After a refresh, startIndex is 20, and each successful load-more
     * adds another 20.
     */
    private int itemCount = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite_video;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.favorite_video_refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Always starts at offset 0, so pulling down resets paging.
                MineRepository.createRepository().favoriteVideoList(0, itemCount, type, new ConnectionCallBack<VideoEntity>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(VideoEntity entity) {
                        if (entity != null) {
                            // Clearing first makes the refresh replace the list rather than append
                            // to it.
                            mAdapter.clearAll();
                            mAdapter.setData(entity.list);
                        }

                        refreshLayout.finishRefresh();
                        // The following load-more begins after the first page. A failed refresh
                        // leaves startIndex untouched.
                        startIndex = itemCount + 0;
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) {
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onEnd() {

                    }
                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                MineRepository.createRepository().favoriteVideoList(startIndex, itemCount, type, new ConnectionCallBack<VideoEntity>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(VideoEntity entity) {
                        if (entity != null)
                            mAdapter.setData(entity.list);
                        // Advances the offset on any success, including a null entity, before the
                        // loading indicator is closed.
                        startIndex += itemCount;
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) {
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onEnd() {

                    }
                });
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.favorite_video_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home_item_divider));
        mRecyclerView.addItemDecoration(divider);
        mAdapter = new FavoriteVideoAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);

        //在滑动列表后关闭视频
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A detached row may not contain a player, hence the null check before its data
                // sources are compared.
                JZVideoPlayer jzvd = (JZVideoPlayer) view.findViewById(R.id.favorite_videoplayer);
                // Only the row whose player holds the media manager's current data source matters.
                // Other rows scrolling away leave playback alone.
                if (jzvd != null && JZUtils.dataSourceObjectsContainsUri(jzvd.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                    // In fullscreen, the original row can scroll away while the video is still
                    // meant to keep playing, so release is skipped then.
                    if (currentJzvd != null && currentJzvd.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });

        //默认加载
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {
    }

}
