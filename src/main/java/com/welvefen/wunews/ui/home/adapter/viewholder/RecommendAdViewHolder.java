/*
 * Hosts a native express ad view inside the row's container. bindData is empty, so callers place
 * ads through bindView instead.
 */
package com.welvefen.wunews.ui.home.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.welvefen.wunews.data.entity.HomeEntity;

public class RecommendAdViewHolder extends BaseHomeViewHolder {


    public RecommendAdViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(HomeEntity.HomeItemEntity homeItemEntity) {

    }

    public void bindView(NativeExpressADView adView) {
        // When the same ad object is already the first child, the detach, add and render steps are
        // skipped.
        if (((ViewGroup)itemView).getChildCount() > 0 && ((ViewGroup)itemView).getChildAt(0) == adView){
            // 同一个广告View对象 ，不用移除、添加
        } else {
            if (((ViewGroup)itemView).getChildCount() > 0) {
                ((ViewGroup)itemView).removeAllViews();//把之前的广告View移除掉
            }
            // A view can have only one parent, so the ad is detached from any earlier row before
            // it is added here.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            ((ViewGroup)itemView).addView(adView);//把最新的广告View给添加进来
            adView.render();
        }
    }

}
