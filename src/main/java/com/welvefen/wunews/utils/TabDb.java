package com.welvefen.wunews.utils;

import com.welvefen.wunews.R;
import com.welvefen.wunews.ui.coin.CoinFragment;
import com.welvefen.wunews.ui.home.fragment.HomeFragment;
import com.welvefen.wunews.ui.mine.fragment.MineFragment;
import com.welvefen.wunews.ui.video.VideoFragment;

/**
 * Parallel arrays: index i of text, normal icon, highlighted icon and fragment together describe
 * one tab, matching TabEnum indices 0 to 3. Reorder all four together. Every call returns a new
 * array.
 */
public class TabDb {
    public static String[] getTabsTxt(){
        String [] tabs = {"首页","视频","金币","我的"};
        return tabs;
    }

    public static int[] getTabsImg(){
        int [] ids = {R.drawable.foot_home_normal,R.drawable.foot_video_normal,R.drawable.foot_coin_normal,R.drawable.foot_mine_normal};
        return ids;
    }
    public static int[] getTabsImgLight(){
        int [] ids = {R.drawable.foot_home_light,R.drawable.foot_video_light,R.drawable.foot_coin_light,R.drawable.foot_mine_light};
        return ids;
    }

    public static Class[] getFragments(){
        Class[] clz= {HomeFragment.class, VideoFragment.class, CoinFragment.class, MineFragment.class};
        return clz;
    }
}
