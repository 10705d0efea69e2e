/*
 * Builds the home screen: a tab strip over a swipeable pager with one RecommendFragment per
 * content category, plus a header with a coin counter, a search button and a login prompt.
 * initView binds the views, and initData then uses the bound pager and indicator: it reads the
 * stored category JSON, falls back to a fixed channel list when nothing usable is stored, wires
 * the adapter and indicator, and starts a version check and a pop-up request. onResume refreshes
 * the coin count and login tip each time the screen returns, and onClick routes the three header
 * taps.
 */
package com.welvefen.wunews.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseFragment;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.HomeRepository;
import com.welvefen.wunews.data.entity.AppCate;
import com.welvefen.wunews.data.entity.ConfigEntity;
import com.welvefen.wunews.data.entity.PopBoxEntity;
import com.welvefen.wunews.manager.ConfigManager;
import com.welvefen.wunews.manager.UpdaterManager;
import com.welvefen.wunews.manager.UserManager;
import com.welvefen.wunews.ui.home.SearchActivity;
import com.welvefen.wunews.ui.home.adapter.ViewPagerIndicatorAdapter;
import com.welvefen.wunews.utils.LogUtil;
import com.welvefen.wunews.utils.SharedPreferencesUtil;
import com.welvefen.wunews.widget.CustomViewPager;
import com.welvefen.wunews.widget.HomeCoinPromptDialog;
import com.welvefen.wunews.widget.PopBoxDialogView;
import com.welvefen.wunews.widget.TabPageIndicator;
import com.welvefen.wunews.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private TabPageIndicator mTabPageIndicator;
    private CustomViewPager mCustomViewPager;

    private List<Fragment> mFragmentList = new ArrayList<>();
    private ViewPagerIndicatorAdapter mAdapter;
    /**
     * Category list handed to the adapter together with mFragmentList; on the fallback path each
     * entry here has exactly one page at the same index.
     */
    public List<AppCate> appCates = new ArrayList<>();
    private UpdaterManager updaterManager;
    private TextView home_title_coin;
    private ImageView home_title_search;
    /**
     * Fallback channels (name, code) used when no category config is stored
     */
    private static final String[][] DEFAULT_MENUS = {{"推荐", "tuij"}, {"娱乐", "yul"}, {"情感", "qingg"},
            {"污底线", "wudx"}, {"撩技巧", "liaojq"}, {"星座", "xingz"}, {"养生", "yangs"}, {"美图", "meit"}};
    private TextView home_coin_tip;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        home_title_coin = (TextView) view.findViewById(R.id.home_title_coin);
        home_title_coin.setOnClickListener(this);
        home_title_search = (ImageView) view.findViewById(R.id.home_title_search);
        home_title_search.setOnClickListener(this);
        home_coin_tip = (TextView) view.findViewById(R.id.home_coin_tip);
        home_coin_tip.setOnClickListener(this);
        mTabPageIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        mCustomViewPager = (CustomViewPager) view.findViewById(R.id.viewpager);
    }


    @Override
    protected void initData() {
        // An empty default is used when the key is missing; the parse result can then be null or
        // empty, and both cases are handled below.
        String appCateStr = SharedPreferencesUtil.getString("config_app_cate", "", getActivity());
        appCates = ConfigEntity.json2appCate(appCateStr);
        // initData runs again each time the tab's view is rebuilt, so the pages start afresh.
        mFragmentList.clear();

        // Example: with nothing stored, all eight DEFAULT_MENUS pairs become categories and eight
        // pages are created, in array order.
        if (appCates == null || appCates.size() <= 0) {
            // The parser may return null, so a fresh list is needed before defaults can be added.
            if (appCates == null)
                appCates = new ArrayList<AppCate>();
            for (int i = 0; i < DEFAULT_MENUS.length; i++) {
                AppCate appCate = new AppCate();
                appCate.cate_name = DEFAULT_MENUS[i][0];
                appCate.cate_code = DEFAULT_MENUS[i][1];
                appCates.add(appCate);
                mFragmentList.add(RecommendFragment.newInstance(appCate));
            }
        } else {
            for (AppCate appCate : appCates) {
                // Null entries from the stored config get no page.
                if (appCate != null) {
                    LogUtil.e("appcate name:" + appCate.cate_name);
                    mFragmentList.add(RecommendFragment.newInstance(appCate));
                }
            }
        }


        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        mAdapter = new ViewPagerIndicatorAdapter(getChildFragmentManager(), mFragmentList, appCates);
        mCustomViewPager.setAdapter(mAdapter);
        // The indicator follows the pager and starts on tab 0.
        mTabPageIndicator.setViewPager(mCustomViewPager, 0);
        mTabPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Redraws the tabs on every page change so the highlighted tab follows the current
                // page.
                mTabPageIndicator.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A new manager is created on each initData run, so each rebuild of the view starts its
        // own version check.
        updaterManager = new UpdaterManager(getActivity());
        updaterManager.updateVersion(false);

        popBoxRequest();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The remaining reward time is shown as a plain number through string concatenation.
        home_title_coin.setText(ConfigManager.getInstance().getRewardRemainTime() + "");
        // Checked on every resume so the tip disappears once the user comes back logged in.
        if(UserManager.getInstance().isLogin(getActivity())){
            home_coin_tip.setVisibility(View.GONE);
        }else{
            home_coin_tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_title_coin) {
            HomeCoinPromptDialog.showCoinPromptDialog(v, getActivity());
        } else if (v.getId() == R.id.home_title_search) {
            Intent intent = new Intent();
            intent.setClass(getHoldingActivity(), SearchActivity.class);
            startActivity(intent);
        }else if(v.getId() == R.id.home_coin_tip){
            // Opens the login screen through its ARouter path.
            ARouter.getInstance().build("/mine/login").navigation();
        }
    }

    public void popBoxRequest() {
        HomeRepository.getInstance().popBoxRequest(new ConnectionCallBack<PopBoxEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PopBoxEntity entity) {
                // The reply can arrive after the fragment is detached, when getActivity() returns
                // null; no dialog is shown then.
                if (getActivity() == null || entity == null) {
                    return;
                }

                // Only the exact string "1" shows the dialog; null or any other value is ignored.
                if ("1".equals(entity.is_show)) {
                    CommonDialog dialog = new CommonDialog(getActivity(), new PopBoxDialogView(entity));
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {

            }

            @Override
            public void onEnd() {

            }
        });
    }


}
