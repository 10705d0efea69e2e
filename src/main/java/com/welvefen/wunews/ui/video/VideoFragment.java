/*
 * Shows a vertically scrolling list of videos with pull-to-refresh and load-more. Both request the
 * video repository, keyed by the rowkey at the top or the bottom of the list. The page counter
 * startIndex is shared by the two listeners: refresh resets it, and load-more advances it, undoing
 * the step on failure. A detach listener stops playback when the playing item leaves the list, an
 * event handler bumps an item's comment count, and onPause pauses playback. The first refresh is
 * triggered at the end of initView, once the adapter exists.
 */
package com.welvefen.wunews.ui.video;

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
import com.welvefen.wunews.data.VideoRepository;
import com.welvefen.wunews.data.entity.VideoEntity;
import com.welvefen.wunews.eventbus.BindEventBus;
import com.welvefen.wunews.eventbus.event.VideoCommentChangeEvent;
import com.welvefen.wunews.ui.video.adapter.VideoAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class VideoFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private VideoAdapter mVideoAdapter;
    /**
     * Page number used by the last load-more request; 0 means only the refreshed first page is
     * loaded.
     */
    private int startIndex = 0;
    /**
     * Number of items asked for in every request, whether refresh or load-more.
     */
    private int pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        final RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.video_refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Stays null when the list is empty, so the first refresh is sent without a
                // rowkey.
                String rowkey = null;
                List<VideoEntity.ItemEntity> data = mVideoAdapter.getData();
                if (data != null && data.size() > 0) {
                    // Sends the top item's rowkey so the "down" request is made relative to the
                    // first item shown.
                    rowkey = data.get(0).rowkey;
                }
                VideoRepository.createRepository().video("down", rowkey, 0, pageSize, new ConnectionCallBack<VideoEntity>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(VideoEntity entity) {
                        if (entity != null) {
                            List<VideoEntity.ItemEntity> list = mVideoAdapter.getData();
                            // Appends the items already shown after the fetched ones, then hands
                            // the combined list to setTopData, so fresh items sit above the old
                            // ones; for example, 3 new plus 20 shown gives 23 with the new 3
                            // first.
                            entity.list.addAll(list);
                            mVideoAdapter.setTopData(entity.list);
                        }
                        refreshLayout.finishRefresh();
                        // Resets paging after a successful refresh, so the next load-more asks for
                        // page 1.
                        startIndex = 0;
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
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                String rowkey = null;
                List<VideoEntity.ItemEntity> data = mVideoAdapter.getData();
                if (data != null && data.size() > 0) {
                    // Uses the bottom item's rowkey, the mirror of refresh using the top one.
                    rowkey = data.get(data.size() - 1).rowkey;
                }
                // Incremented before the request and decremented again on failure. If pages 1 and
                // 2 load and page 3 fails, the counter returns to 2, so a retry asks for page 3
                // again.
                startIndex++;
                VideoRepository.createRepository().video("up", rowkey, startIndex, pageSize, new ConnectionCallBack<VideoEntity>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(VideoEntity entity) {
                        if (entity != null) {
                            mVideoAdapter.setData(entity.list);
                        }
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) {
                        startIndex--;
                        // Passing false tells the layout the load did not succeed, ending the
                        // loading state without treating it as a normal finish.
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onEnd() {

                    }
                });
            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.video_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getHoldingActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home_item_divider));
        mRecyclerView.addItemDecoration(divider);

        mVideoAdapter = new VideoAdapter(getActivity());
        mRecyclerView.setAdapter(mVideoAdapter);

        // Release the playing video when its item scrolls out of the list, unless it is in fullscreen
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only an item whose player holds the currently playing data source matters here;
                // other detached items are ignored.
                JZVideoPlayer jzVideoPlayer = (JZVideoPlayer) view.findViewById(R.id.videoplayer);
                if (jzVideoPlayer != null && JZUtils.dataSourceObjectsContainsUri(jzVideoPlayer.dataSourceObjects,
                        JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                        // This stops all players, not just the one in the detached item.
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });
        // Runs last because the refresh handler reads mVideoAdapter's data, and the adapter is
        // only created a few lines above.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {
    }

    /**
     * Runs on the main thread because it changes adapter data and calls notifyDataSetChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChange(VideoCommentChangeEvent event) {
        if (event != null) {
            List<VideoEntity.ItemEntity> list = mVideoAdapter.getData();
            if (list != null) {
                for (VideoEntity.ItemEntity entity : list) {
                    // Matches on rowkey and stops at the first hit, so each event raises one
                    // item's count by one, for example from 4 to 5.
                    if (entity != null && entity.rowkey.equals(event.rowKey)) {
                        entity.commentcnt++;
                        mVideoAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the current video when the fragment leaves the foreground.
        JZVideoPlayer.goOnPlayOnPause();
    }

}
