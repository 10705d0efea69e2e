/*
 * Abstract base for favorite-list view holders. It keeps the Context the holder was built with and
 * declares bindData, which subclasses implement to fill their views from a
 * HomeEntity.HomeItemEntity and to wire a cancel callback.
 */
package com.welvefen.wunews.ui.mine.adapter.viewholder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvefen.wunews.data.entity.HomeEntity;

public abstract class BaseFavoriteViewHolder<T extends HomeEntity.HomeItemEntity> extends RecyclerView.ViewHolder {

    public Context context;

    public BaseFavoriteViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Nullable
    public Context getContext() {
        return context;
    }

    public abstract void bindData(T entity, OnFavoriteListener listener);

    /**
     * Subclasses call onCancel with the item's rowkey when its delete control is tapped.
     */
    public interface OnFavoriteListener {
        void onCancel(String rowkey);
    }
}
