/*
 * Binds one favorited video row in a RecyclerView list. The constructor looks up the row's views
 * once, bindData fills them from a VideoEntity.ItemEntity and wires the clicks, and onClick later
 * opens the video detail route. The entity passed to bindData is kept in a field so that onClick,
 * which runs afterwards, can send that same item and the player's current state to the detail
 * screen. The delete control reports the item's rowkey to an OnFavoriteListener supplied by the
 * caller.
 */
package com.welvefen.wunews.ui.mine.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.imageloader.ImageLoaderCompact;
import com.welvefen.wunews.R;
import com.welvefen.wunews.data.entity.VideoEntity;

public class FavoriteVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public JZVideoPlayerStandard jzVideoPlayer;
    public TextView favorite_video_from;
    public RelativeLayout favorite_video_bottom_view;
    public TextView favorite_video_media;
    public TextView tv_favorite_delete;
    public Context context;
    public VideoEntity.ItemEntity entity;

    public FavoriteVideoViewHolder(View itemView) {
        super(itemView);
        jzVideoPlayer = itemView.findViewById(R.id.favorite_videoplayer);
        favorite_video_from = itemView.findViewById(R.id.favorite_video_from);
        favorite_video_bottom_view = itemView.findViewById(R.id.favorite_video_bottom_view);
        favorite_video_media = itemView.findViewById(R.id.favorite_video_media);
        tv_favorite_delete = itemView.findViewById(R.id.tv_favorite_delete);
        // bindData replaces this listener whenever a non-null entity is bound, so from then on
        // taps on the delete view reach the anonymous listener there rather than onClick below.
        tv_favorite_delete.setOnClickListener(this);
        favorite_video_from.setVisibility(View.INVISIBLE);
        favorite_video_media.setVisibility(View.INVISIBLE);
    }

    public void bindData(Context context,
                         final VideoEntity.ItemEntity entity,
                         final BaseFavoriteViewHolder.OnFavoriteListener listener) {
        this.context=context;
        this.entity = entity;
        // With a null entity no view is reset or rewired, so a recycled row keeps whatever an
        // earlier binding set.
        if (entity != null) {
            favorite_video_from.setOnClickListener(this);
            favorite_video_bottom_view.setOnClickListener(this);
            favorite_video_media.setOnClickListener(this);
            jzVideoPlayer.setUp(entity.video_path, JZVideoPlayerStandard.SCREEN_WINDOW_LIST, entity.title);
            // Only the first image becomes the thumbnail; a null or empty list leaves the
            // thumbnail as it was.
            if (entity.imgs != null && entity.imgs.size() > 0) {
                ImageLoaderCompact.getInstance().loadImage(entity.imgs.get(0), jzVideoPlayer.thumbImageView);
            }
            favorite_video_from.setText(entity.source);
            // entity and listener are captured at bind time, so each rebind installs a fresh
            // listener tied to the current item; a null listener turns the tap into a no-op.
            tv_favorite_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancel(entity.rowkey);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Three of the views lead to the same navigation, which passes jzVideoPlayer.currentState
        // and the bound entity as route extras under "currentState" and "entity".
        if (v.getId() == R.id.favorite_video_from) {
            ARouter.getInstance()
                    .build("/video/detail")
                    .withObject("currentState", jzVideoPlayer.currentState)
                    .withObject("entity", entity)
                    .navigation();
        } else if (v.getId() == R.id.favorite_video_bottom_view) {
            ARouter.getInstance()
                    .build("/video/detail")
                    .withObject("currentState", jzVideoPlayer.currentState)
                    .withObject("entity", entity)
                    .navigation();
        } else if (v.getId() == R.id.favorite_video_media) {
            ARouter.getInstance()
                    .build("/video/detail")
                    .withObject("currentState", jzVideoPlayer.currentState)
                    .withObject("entity", entity)
                    .navigation();
        } else if (v.getId() == R.id.tv_favorite_delete) {

        }
    }
}
