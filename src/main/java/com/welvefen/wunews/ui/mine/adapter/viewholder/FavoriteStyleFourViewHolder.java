package com.welvefen.wunews.ui.mine.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvefen.wunews.R;
import com.welvefen.wunews.data.entity.HomeEntity;

/**
 * Text-only favorite row: a title and a delete action. Also the row for unknown playtypes.
 */
public class FavoriteStyleFourViewHolder<T extends HomeEntity.HomeItemEntity> extends BaseFavoriteViewHolder {

    public TextView tv_title;
    public TextView tv_from;
    public TextView tv_comment;
    public TextView tv_time;
    public TextView tv_delete;

    public FavoriteStyleFourViewHolder(Context context, View itemView) {
        super(context, itemView);
        tv_title = itemView.findViewById(R.id.tv_title);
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
