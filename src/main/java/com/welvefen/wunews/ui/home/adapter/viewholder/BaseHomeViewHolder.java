package com.welvefen.wunews.ui.home.adapter.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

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

    /**
     * Sets a save box without its listener, which would otherwise ask the server to add or cancel
     * a favourite, then hands the listener back.
     */
    public static void setSaveChecked(CompoundButton box, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        box.setOnCheckedChangeListener(null);
        box.setChecked(checked);
        box.setOnCheckedChangeListener(listener);
    }
}
