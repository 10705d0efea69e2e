/*
 * Supplies the four tabs as parallel arrays of labels, normal icons, highlighted icons and
 * fragment classes, in the order home, video, coin, mine. Index i matches across all four arrays
 * and TabEnum's index, so reordering means changing them together. Each call returns a new array.
 */
package com.welvefen.wunews.utils;

import com.welvefen.wunews.R;
import com.welvefen.wunews.ui.coin.CoinFragment;
import com.welvefen.wunews.ui.home.fragment.HomeFragment;
import com.welvefen.wunews.ui.mine.fragment.MineFragment;
import com.welvefen.wunews.ui.video.VideoFragment;

public class TabDb {
    public static String[] getTabsTxt(){
        return new String[]{"首页","视频","金币","我的"};
    }

    public static int[] getTabsImg(){
        return new int[]{R.drawable.foot_home_normal,R.drawable.foot_video_normal,R.drawable.foot_coin_normal,R.drawable.foot_mine_normal};
    }
    public static int[] getTabsImgLight(){
        return new int[]{R.drawable.foot_home_light,R.drawable.foot_video_light,R.drawable.foot_coin_light,R.drawable.foot_mine_light};
    }

    public static Class[] getFragments(){
        return new Class[]{HomeFragment.class, VideoFragment.class, CoinFragment.class, MineFragment.class};
    }
}
