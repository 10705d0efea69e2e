/*
 * Binds a favorited item with a title and up to three images into a row that offers delete. The
 * constructor hides the time, source and comment labels once. bindData sets the title, clears and
 * reloads the image slots, and passes delete taps to the OnFavoriteListener with the item's
 * rowkey.
 */
package com.welvefen.wunews.ui.mine.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.core.imageloader.ImageLoaderCompact;
import com.welvefen.wunews.R;
import com.welvefen.wunews.data.entity.HomeEntity;

public class FavoriteStyleOneViewHolder<T extends HomeEntity.HomeItemEntity> extends BaseFavoriteViewHolder {

    public TextView tv_title;
    public ImageView iv_image1;
    public ImageView iv_image2;
    public ImageView iv_image3;
    public TextView tv_from;
    public TextView tv_comment;
    public TextView tv_time;
    public TextView tv_delete;

    public FavoriteStyleOneViewHolder(Context context, View itemView) {
        super(context, itemView);
        tv_title = itemView.findViewById(R.id.tv_title);
        iv_image1 = itemView.findViewById(R.id.iv_image1);
        iv_image2 = itemView.findViewById(R.id.iv_image2);
        iv_image3 = itemView.findViewById(R.id.iv_image3);
        tv_from = itemView.findViewById(R.id.tv_from);
        tv_comment = itemView.findViewById(R.id.tv_comment);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_delete = itemView.findViewById(R.id.tv_delete);

        // bindData never fills these labels, and INVISIBLE keeps their space reserved in the row.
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
        // Images go to the three slots in list order. Entries after the third are ignored. With
        // fewer than three images, the remaining slots get no new load and stay empty.
        iv_image1.setImageDrawable(null);
        iv_image2.setImageDrawable(null);
        iv_image3.setImageDrawable(null);
        // For two URLs, i=0 loads into slot 1 and i=1 into slot 2, while slot 3 keeps the null
        // drawable set just above. Each URL is trimmed of surrounding whitespace before it is
        // loaded.
        if (entity.imgs != null && entity.imgs.size() > 0) {
            for (int i = 0; i < entity.imgs.size(); i++) {
                if (i == 0) {
                    ImageLoaderCompact.getInstance().loadImage(entity.imgs.get(i).trim(), iv_image1);
                } else if (i == 1) {
                    ImageLoaderCompact.getInstance().loadImage(entity.imgs.get(i).trim(), iv_image2);
                } else if (i == 2) {
                    ImageLoaderCompact.getInstance().loadImage(entity.imgs.get(i).trim(), iv_image3);
                }
            }
        }

        // Set on every bind, so a reused holder reports the rowkey of its current entity and not
        // of an earlier one.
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
