package com.welvefen.wunews.ui.mine.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.welvefen.wunews.data.entity.HomeEntity;

/**
 * Favorite row with a title, one large image and a delete action: the small-image row's views in
 * its own layout.
 */
public class FavoriteStyleThreeViewHolder<T extends HomeEntity.HomeItemEntity> extends FavoriteStyleTwoViewHolder<T> {

    public FavoriteStyleThreeViewHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
