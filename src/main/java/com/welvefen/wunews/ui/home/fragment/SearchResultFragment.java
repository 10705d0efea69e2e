/*
 * Lists search results for one keyword, paging through HomeRepository.search and showing them with
 * the same RecommendAdapter the feed uses. A pull-down clears the list, loads the first itemCount
 * results and shows an empty-state view when none come back. A pull-up passes the page starting at
 * startIndex to setData. The keyword comes from the fragment arguments, and the list refreshes
 * itself once when the view is built. Event bus subscribers keep the read and like counts of shown
 * results in step with changes made elsewhere.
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
import android.widget.FrameLayout;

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
import com.welvefen.wunews.eventbus.event.HomeReadCountChangeEvent;
import com.welvefen.wunews.eventbus.event.LikeCountChangeEvent;
import com.welvefen.wunews.ui.home.adapter.RecommendAdapter;
import com.welvefen.wunews.ui.home.adapter.interf.OnItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class SearchResultFragment extends BaseFragment implements OnItemClickListener {
    private RecyclerView mRecyclerView;
    private RecommendAdapter mAdapter;

    //分页参数，起始位置
    private int startIndex = 0;
    //分页参数，请求条数
    private int itemCount = 20;
    /**
     * Stores the keyword under "keyword"; initView reads it back with an empty string as the
     * default.
     */
    public static SearchResultFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString("keyword",keyword);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public String keyword;
    /**
     * Empty-state view, whose visibility only a successful refresh changes.
     */
    private FrameLayout search_empty_content;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        keyword = getArguments().getString("keyword","");
        search_empty_content = (FrameLayout) view.findViewById(R.id.search_empty_content);
        //刷新控件
        RefreshLayout mRefreshLayout = (RefreshLayout) view.findViewById(R.id.search_refreshLayout);
        //设置下拉刷新头部为Classics头部
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from offset 0 and, unlike the feed, sends no rowkey
                // anchor.
                HomeRepository.getInstance().search(0, itemCount, keyword, new ConnectionCallBack<HomeEntity>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(HomeEntity data) {
                        if (data != null) {
                            // The list is cleared first so results from an earlier refresh or
                            // load-more do not remain alongside the new page.
                            mAdapter.clearAll();
                            mAdapter.setData(data.list);
                            // A null and an empty list both count as no results; a failed request
                            // leaves the view as it was.
                            if(data.list==null || data.list.size()==0){
                                search_empty_content.setVisibility(View.VISIBLE);
                            }else{
                                search_empty_content.setVisibility(View.GONE);
                            }
                        }
                        refreshLayout.finishRefresh();
                        // The next page starts after the first: with itemCount 20, startIndex
                        // becomes 20 even when the reply was null.
                        startIndex = itemCount;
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
        //上拉加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Fetches the page at startIndex and passes it to setData without clearing,
                // leaving the empty-state view as it is.
                HomeRepository.getInstance().search(startIndex, itemCount, keyword, new ConnectionCallBack<HomeEntity>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(HomeEntity data) {
                        if (data != null) {
                            mAdapter.setData(data.list);
                        }
                        refreshLayout.finishLoadMore();
                        // Offsets run 20, 40, 60 as pages succeed; a failure leaves startIndex
                        // unchanged, so the next pull asks for the same page again.
                        startIndex = startIndex + itemCount;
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
        //列表数据
        mRecyclerView = (RecyclerView) view.findViewById(R.id.search_recyclerview);
        //创建线性布局管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getHoldingActivity(),LinearLayoutManager.VERTICAL , false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        //封装Android资源api中的分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.home_item_divider));
        mRecyclerView.addItemDecoration(itemDecoration);
        //创建适配器
        mAdapter = new RecommendAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // The adapter is ready before autoRefresh below, whose callbacks use it.
        mAdapter.setOnItemClickListener(this);
        //进入界面自动刷新
        mRefreshLayout.autoRefresh();
    }
    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    /**
     * Same rule as the feed: only results with a non-empty url open the detail route.
     */
    @Override
    public void onItemClick(View view, int position) {
        HomeEntity.HomeItemEntity entity = mAdapter.getItemData(position);
        if(entity!=null && !TextUtils.isEmpty(entity.url)){
            ARouter.getInstance().build("/home/detail").withObject("entity",entity).navigation();
        }
    }

    /**
     * Copies the like count and liked flag onto the first shown result with the event's rowkey and
     * redraws the list; an empty rowKey is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeCountChange(LikeCountChangeEvent event) {
        if (event != null && !TextUtils.isEmpty(event.rowKey)) {
            List<HomeEntity.HomeItemEntity> datas = mAdapter.getData();
            if (datas != null) {
                for (HomeEntity.HomeItemEntity entity : datas) {
                    if (entity != null && entity.rowkey.equals(event.rowKey)) {
                        entity.like_count = event.likeEntity.like_count;
                        entity.is_like = event.likeEntity.is_like;
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Adds one to the read count of the first matching result; an event with an empty rowKey is
     * skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadCountChange(HomeReadCountChangeEvent event) {
        if (event != null && !TextUtils.isEmpty(event.rowKey)) {
            List<HomeEntity.HomeItemEntity> datas = mAdapter.getData();
            if (datas != null) {
                for (HomeEntity.HomeItemEntity entity : datas) {
                    if (entity != null && entity.rowkey.equals(event.rowKey)) {
                        entity.read_num = entity.read_num + 1;
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

}
