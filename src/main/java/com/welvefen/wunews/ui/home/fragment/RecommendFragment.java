/*
 * Shows a news feed for one category in a pull-to-refresh list, fetching pages through
 * HomeRepository and mixing in native express ads. A pull-down sends the rowkey of the first shown
 * item with direction "down" and hands the reply to setTopData; a pull-up sends the last shown
 * rowkey with direction "up" and the running startIndex, and hands the reply to setData. Each
 * successful load writes the response to HomeDBHelper under the category type, then requests ads
 * tagged with the same direction. When a pull-down fails and nothing is shown yet, the cached copy
 * for the type is shown instead. Event bus subscribers keep the comment, read and like counts of
 * shown items in step with changes made elsewhere.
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
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseFragment;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.HomeRepository;
import com.welvefen.wunews.data.cache.HomeDBHelper;
import com.welvefen.wunews.data.cache.QueryListener;
import com.welvefen.wunews.data.entity.AppCate;
import com.welvefen.wunews.data.entity.CateAdEntity;
import com.welvefen.wunews.data.entity.HomeEntity;
import com.welvefen.wunews.eventbus.BindEventBus;
import com.welvefen.wunews.eventbus.event.HomeCommentChangeEvent;
import com.welvefen.wunews.eventbus.event.HomeReadCountChangeEvent;
import com.welvefen.wunews.eventbus.event.LikeCountChangeEvent;
import com.welvefen.wunews.ui.home.adapter.RecommendAdapter;
import com.welvefen.wunews.ui.home.adapter.interf.OnItemClickListener;
import com.welvefen.wunews.utils.CommonUtils;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Feed for one category; the code in type is sent with every feed request and is also the key
 * under which replies are cached.
 */
@BindEventBus
public class RecommendFragment extends BaseFragment implements OnItemClickListener {
    /**
     * 每次请求的广告数
     */
    public static final int AD_COUNT = 9;

    //请求的消息类型
    private String type = "tuij";
    //分页参数，起始位置
    private int startIndex = 0;
    //分页参数，请求条数
    private int itemCount = 10;

    private RecyclerView mRecyclerView;
    private RecommendAdapter mAdapter;
    /**
     * Pull-down handler: anchors on the rowkey of the first shown item, or null when the list is
     * empty, and always asks for offset 0 with itemCount items.
     */
    private OnRefreshListener mRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            String rowkey = null;
            List<HomeEntity.HomeItemEntity> mData = mAdapter.getData();
            if (mData != null && mData.size() > 0) {
                HomeEntity.HomeItemEntity entity = mData.get(0);
                rowkey = entity.rowkey;
            }
            HomeRepository.getInstance().home("down", rowkey, 0, itemCount, type, new ConnectionCallBack<HomeEntity>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(HomeEntity data) {
                    // Only a non-empty list reaches setTopData and the cache, so an empty reply
                    // leaves both the shown items and the stored copy for this type untouched.
                    if (data != null && data.list != null && data.list.size() > 0) {
                        mAdapter.setTopData(data.list);
                        dbHelper.insert(data.toJsonString(), type);
                    }
                    refreshLayout.finishRefresh();
                    // The next pull-up starts after the first page: with itemCount 10, startIndex
                    // becomes 10 whether or not any items arrived.
                    startIndex = 0 + itemCount;
                    // Ads are requested after every successful refresh, even an empty one, and the
                    // direction travels with them to the adapter.
                    initNativeExpressAD("down");
                }

                @Override
                public void onFailure(Throwable e, boolean isNetWorkError) {
                    refreshLayout.finishRefresh(false);
                    // The cache is only a fallback for an empty list, so a failed refresh never
                    // swaps live items for cached ones.
                    if(mAdapter.getData().size()==0){
                        dbHelper.query(type, new QueryListener<HomeEntity>() {
                            @Override
                            public void querySuccess(HomeEntity homeEntity) {
                                // A null result leaves the list empty.
                                if(homeEntity!=null){
                                    mAdapter.setTopData(homeEntity.list);
                                }
                            }
                        }, HomeEntity.class);
                    }
                }

                @Override
                public void onEnd() {

                }
            });
        }
    };
    /**
     * Set in initView; both the refresh and load-more callbacks read and write it, so it must
     * exist before the first request.
     */
    public HomeDBHelper dbHelper;
    /**
     * Pull-up handler: anchors on the rowkey of the last shown item, or null when the list is
     * empty, and asks for itemCount items from startIndex.
     */
    public OnLoadMoreListener mLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            String rowkey = null;
            List<HomeEntity.HomeItemEntity> mData = mAdapter.getData();
            if (mData != null && mData.size() > 0) {
                HomeEntity.HomeItemEntity entity = mData.get(mData.size() - 1);
                rowkey = entity.rowkey;
            }
            HomeRepository.getInstance().home("up", rowkey, startIndex, itemCount, type, new ConnectionCallBack<HomeEntity>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(HomeEntity data) {
                    // Unlike refresh, any non-null reply is passed to setData and cached, even one
                    // whose list is empty.
                    if (data != null) {
                        mAdapter.setData(data.list);
                        dbHelper.insert(data.toJsonString(), type);
                    }
                    refreshLayout.finishLoadMore();
                    // Each successful page moves the offset by itemCount, e.g. 10 after a refresh,
                    // then 20, 30; a failure leaves it unchanged.
                    startIndex = startIndex + itemCount;
                    initNativeExpressAD("up");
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
    };
    /**
     * Holds only the most recent ad loader; each ad request replaces it.
     */
    private NativeExpressAD mADManager;
    /**
     * Category read back from the arguments; its cate_code overrides type and its cate_ad list
     * supplies the ad slots.
     */
    public AppCate appCate;

    /**
     * The category travels in the arguments bundle under "appCate", so initView can read it back,
     * also after Android recreates the fragment.
     */
    public static RecommendFragment newInstance(AppCate appCates) {
        Bundle args = new Bundle();
        args.putSerializable("appCate",appCates);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Set before the listeners and autoRefresh below are wired, because their callbacks use
        // the cache.
        dbHelper = HomeDBHelper.getInstance(getActivity());
        appCate = (AppCate) getArguments().getSerializable("appCate");
        // Without a category code the default "tuij" type is kept.
        if(appCate!=null && !TextUtils.isEmpty(appCate.cate_code)){
            type = appCate.cate_code;
        }
        //刷新控件
        RefreshLayout mRefreshLayout = (RefreshLayout) view.findViewById(R.id.recommend_refreshLayout);
        //设置下拉刷新头部为Classics头部
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setOnRefreshListener(mRefreshListener);
        //上拉加载更多
        mRefreshLayout.setOnLoadMoreListener(mLoadMoreListener);
        //列表数据
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recommend_recyclerview);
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
        mAdapter.setOnItemClickListener(this);
        //进入界面自动刷新
        mRefreshLayout.autoRefresh();
    }
    @Override
    protected void initData() {
    }

    /**
     * Asks for AD_COUNT native ads from one slot of the category, picked at random. It returns
     * early when CommonUtils.isShowAd says no, or when the category has no ad slots. Loaded views
     * reach an AdListener that carries the given direction.
     */
    private void initNativeExpressAD(String direction) {
        if(! CommonUtils.isShowAd(getActivity())){
            return;
        }
        if(appCate==null || appCate.cate_ad==null || appCate.cate_ad.isEmpty()){
            return;
        }
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        Random random = new Random();
        // nextInt returns an index from 0 to size minus 1, so with three slots each of positions
        // 0, 1 and 2 is equally likely.
        int position = random.nextInt(appCate.cate_ad.size());
        CateAdEntity cateAdEntity = appCate.cate_ad.get(position);
        if(cateAdEntity!=null){
            mADManager = new NativeExpressAD(getActivity(), adSize, "YOUR_GDT_APP_ID", cateAdEntity.position_id, new AdListener(direction));
            mADManager.loadAD(AD_COUNT);
        }
    }

    /**
     * Adds one to the comment count of the first shown item whose rowkey matches the event, then
     * redraws the list; the break stops at that first match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChange(HomeCommentChangeEvent event) {
        if (event != null) {
            List<HomeEntity.HomeItemEntity> datas = mAdapter.getData();
            if (datas != null) {
                for (HomeEntity.HomeItemEntity entity : datas) {
                    if (entity != null && entity.rowkey.equals(event.rowKey)) {
                        entity.commentcnt = entity.commentcnt + 1;
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same lookup as above but adds one to the read count; an event with an empty rowKey is
     * ignored.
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

    /**
     * Copies the like count and liked flag from the event instead of incrementing, so a repeated
     * event for one item gives the same result.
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
     * Only items with a non-empty url open the detail route, and the whole item is passed to it
     * under the key "entity".
     */
    @Override
    public void onItemClick(View view, int position) {
        HomeEntity.HomeItemEntity entity = mAdapter.getItemData(position);
        if(entity!=null && !TextUtils.isEmpty(entity.url)){
            ARouter.getInstance().build("/home/detail").withObject("entity",entity).navigation();
        }
    }

    /**
     * Remembers the direction of the load that asked for ads, so the loaded views reach the
     * adapter tagged with it; every other callback is empty.
     */
    public class AdListener implements NativeExpressAD.NativeExpressADListener {
        public String direction;

        public AdListener(String direction) {
            this.direction = direction;
        }

        @Override
        public void onNoAD(AdError adError) {

        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            mAdapter.addADView(list,direction);
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

        }
    }
}
