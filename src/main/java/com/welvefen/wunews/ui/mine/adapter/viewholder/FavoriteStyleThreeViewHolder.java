package com.welvefen.wunews.ui.mine.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.core.imageloader.ImageLoaderCompact;
import com.welvefen.wunews.R;
import com.welvefen.wunews.data.entity.HomeEntity;

/**
 * Favorite row with a title, one large image and a delete action.
 */
public class FavoriteStyleThreeViewHolder<T extends HomeEntity.HomeItemEntity> extends BaseFavoriteViewHolder {

    public TextView tv_title;
    public ImageView iv_image;
    public TextView tv_from;
    public TextView tv_comment;
    public TextView tv_time;
    public TextView tv_delete;

    public FavoriteStyleThreeViewHolder(Context context, View itemView) {
        super(context, itemView);
        tv_title = itemView.findViewById(R.id.tv_title);
        iv_image = itemView.findViewById(R.id.iv_image);
        tv_from = itemView.findViewById(R.id.tv_from);
        tv_comment = itemView.findViewById(R.id.tv_comment);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_delete = itemView.findViewById(R.id.tv_delete);

        // As in style one, time, source and comment count keep their space but are not shown.
        tv_time.setVisibility(View.INVISIBLE);
        tv_from.setVisibility(View.INVISIBLE);
        tv_comment.setVisibility(View.INVISIBLE);
    }

    @Override
    public void bindData(HomeEntity.HomeItemEntity entity, OnFavoriteListener listener) {
        if (entity == null) {
            return;
        }
        tv_title.setText(entity.title);
        if (entity.imgs != null && entity.imgs.size() > 0) {
            ImageLoaderCompact.getInstance().loadImage(entity.imgs.get(0).trim(), iv_image);
        }

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(entity.rowkey);
                }
            }
        });
    }
}
