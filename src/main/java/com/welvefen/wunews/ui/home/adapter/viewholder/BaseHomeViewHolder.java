package com.welvefen.wunews.ui.home.adapter.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvefen.wunews.data.entity.HomeEntity;

public abstract class BaseHomeViewHolder<T extends HomeEntity.HomeItemEntity> extends RecyclerView.ViewHolder {
    public Activity activity;

    public BaseHomeViewHolder(View itemView) {
        super(itemView);
    }

    public BaseHomeViewHolder(View itemView, Activity context) {
        super(itemView);
        activity = context;
    }

    /**
     * 绑定数据
     */
    public abstract void bindData(T entity);
}
