/*
 * Shows the user's favourite articles in a pull-to-refresh list that is paged from the server. A
 * refresh fetches the first page from offset 0 and replaces the adapter contents. Load-more
 * fetches from startIndex and appends. Both callbacks move startIndex forward, so a refresh must
 * succeed before paging continues from the right offset. Tapping a row with a non-empty URL routes
 * to the shared detail screen.
 */
package com.welvefen.wunews.ui.mine.fragment;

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
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.entity.HomeEntity;
import com.welvefen.wunews.ui.home.adapter.interf.OnItemClickListener;
import com.welvefen.wunews.ui.mine.adapter.FavoriteArticleAdapter;

public class FavoriteArticleFragment extends BaseFragment implements OnItemClickListener {

    private FavoriteArticleAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Category key sent with every favourites request, so this list only gets article entries.
     */
    private String type = "article";
    /**
     * Offset of the next page to request. It is set after a successful refresh and grows after
     * each successful load-more.
     */
    private int startIndex = 0;
    /**
     * Page size. It is also the step by which startIndex moves: 0, 20, 40 and so on.
     */
    private int itemCount = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite_article;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.favorite_article_refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Refresh always asks for offset 0 whatever startIndex holds, so pulling down
                // restarts paging from the top.
                MineRepository.createRepository().favoriteList(0, itemCount, type, new ConnectionCallBack<HomeEntity>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(HomeEntity homeEntity) {
                        if (homeEntity != null) {
                            // Old rows are cleared before the new page is set, so a refresh
                            // replaces the list instead of appending to it.
                            mAdapter.clearAll();
                            mAdapter.setData(homeEntity.list);
                        }

                        refreshLayout.finishRefresh();
                        // The next load-more starts right after the first page; with itemCount 20
                        // it requests offset 20. On failure this line is not reached and
                        // startIndex keeps its old value.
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
                // Requests the page at startIndex. Here setData is used without clearAll, so the
                // returned items are added to the rows already shown.
                MineRepository.createRepository().favoriteList(startIndex, itemCount, type, new ConnectionCallBack<HomeEntity>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(HomeEntity homeEntity) {
                        if (homeEntity != null)
                            mAdapter.setData(homeEntity.list);
                        refreshLayout.finishLoadMore();
                        // Runs even when homeEntity is null, so the offset advances by one page on
                        // any success callback (for example 20 to 40).
                        startIndex += itemCount;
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
        mRecyclerView = (RecyclerView) view.findViewById(R.id.favorite_article_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home_item_divider));
        mRecyclerView.addItemDecoration(divider);
        mAdapter = new FavoriteArticleAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // The fragment itself handles row taps, through onItemClick.
        mAdapter.setOnItemClickListener(this);

        //默认加载
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onItemClick(View view, int position) {
        // Reads the tapped row's data from the adapter. The null check below covers a position
        // that yields no entity.
        HomeEntity.HomeItemEntity entity = mAdapter.getItemData(position);
        if (entity != null && !TextUtils.isEmpty(entity.url)) {
            // The detail route receives both the list position and the whole entity object. Rows
            // without a URL are ignored.
            ARouter.getInstance().build("/home/detail").withInt("position", position).withObject("entity", entity).navigation();
        }
    }

}
