package com.welvefen.wunews.ui.mine.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.core.imageloader.ImageLoaderCompact;
import com.welvefen.wunews.R;
import com.welvefen.wunews.data.entity.HomeEntity;

/**
 * Favorite row with a title, one small image beside it and a delete action: the text row's views
 * plus the image.
 */
public class FavoriteStyleTwoViewHolder<T extends HomeEntity.HomeItemEntity> extends FavoriteStyleFourViewHolder<T> {

    public ImageView iv_image;

    public FavoriteStyleTwoViewHolder(Context context, View itemView) {
        super(context, itemView);
        iv_image = itemView.findViewById(R.id.iv_image);
    }

    @Override
    public void bindData(HomeEntity.HomeItemEntity entity, OnFavoriteListener listener) {
        super.bindData(entity, listener);
        if (entity != null && entity.imgs != null && entity.imgs.size() > 0) {
            ImageLoaderCompact.getInstance().loadImage(entity.imgs.get(0).trim(), iv_image);
        }
    }
}
