/*
 * Binds one video item to a list row whose player sits in player_container. Taps on the source
 * label, the bottom bar or the comment count become navigation to the video detail route. onClick
 * may swap the player view for a new one, so bindData and onClick both look the player up in the
 * container again instead of relying on the field. onClick uses the entity and context that
 * bindData stored, so a row must be bound before it is clicked.
 */
package com.welvefen.wunews.ui.video.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.imageloader.ImageLoaderCompact;
import com.welvefen.wunews.R;
import com.welvefen.wunews.data.entity.VideoEntity;
import com.welvefen.wunews.utils.RouterPathConstants;

public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * This is reassigned from the container in bindData and onClick. After a swap it still points
     * at the removed player until the next lookup.
     */
    public JZVideoPlayerStandard jzVideoPlayer;
    public TextView video_from;
    public TextView video_comment;
    public RelativeLayout video_bottom_view;
    public FrameLayout player_container;

    public VideoEntity.ItemEntity entity;
    public Context context;

    /**
     * The child views are looked up once per inflated row, and every id used here must exist in
     * the row layout.
     */
    public VideoViewHolder(View itemView) {
        super(itemView);
        jzVideoPlayer = itemView.findViewById(R.id.videoplayer);
        video_from = itemView.findViewById(R.id.video_from);
        video_bottom_view = itemView.findViewById(R.id.video_bottom_view);
        video_comment = itemView.findViewById(R.id.video_comment);
        player_container = itemView.findViewById(R.id.player_container);
    }

    public void bindData(Context context, VideoEntity.ItemEntity entity) {
        this.context = context;
        this.entity = entity;
        // A click may have swapped in a new player, so the one now in the container is set up.
        jzVideoPlayer = player_container.findViewById(R.id.videoplayer);
        if (entity != null) {
            // Listeners are attached only when an entity is present. These three views are the
            // only ones routed to onClick.
            video_from.setOnClickListener(this);
            video_bottom_view.setOnClickListener(this);
            video_comment.setOnClickListener(this);
            // String.valueOf selects the CharSequence overload of setText; if commentcnt is
            // numeric, setText(int) would instead look up a resource id.
            video_comment.setText(String.valueOf(entity.commentcnt));
            jzVideoPlayer.setUp(entity.video_path, JZVideoPlayerStandard.SCREEN_WINDOW_LIST, entity.title);
            // Only the first image becomes the thumbnail. With no images the thumbnail keeps its
            // current content.
            if (entity.imgs != null && entity.imgs.size() > 0)
                ImageLoaderCompact.getInstance().loadImage(entity.imgs.get(0), jzVideoPlayer.thumbImageView);
            video_from.setText(entity.source);
        }
    }

    @Override
    public void onClick(View v) {
        jzVideoPlayer = player_container.findViewById(R.id.videoplayer);
        // For a state past normal, the player is replaced with a fresh one set up for the same
        // entity, reusing the old layout params.
        if (jzVideoPlayer.currentState > JZVideoPlayer.CURRENT_STATE_NORMAL) {
            if (jzVideoPlayer != null) {
                player_container.removeView(jzVideoPlayer);
            }
            // The removed view still carries its layout params, and the new player reuses them so
            // it takes the same place in the container.
            ViewGroup.LayoutParams layoutParams = jzVideoPlayer.getLayoutParams();
            // A View can have only one parent, so the shared texture view is detached from the old
            // player before anything else attaches it.
            jzVideoPlayer.textureViewContainer.removeView(JZMediaManager.textureView);

            JZVideoPlayerStandard coverPlayStandard = new JZVideoPlayerStandard(context);
            // Giving the new player the same id lets the next findViewById in bindData or onClick
            // find it.
            coverPlayStandard.setId(R.id.videoplayer);
            player_container.addView(coverPlayStandard, layoutParams);
            coverPlayStandard.setUp(entity.video_path, JZVideoPlayerStandard.SCREEN_WINDOW_LIST, entity.title);
            if (entity.imgs != null && entity.imgs.size() > 0)
                ImageLoaderCompact.getInstance().loadImage(entity.imgs.get(0), coverPlayStandard.thumbImageView);
        }
        // After a swap, jzVideoPlayer still refers to the player removed above. The currentState
        // sent to the detail page is therefore the state the row had at the tap, for example a
        // playing state.
        if (v.getId() == R.id.video_from) {
            ARouter.getInstance()
                    .build(RouterPathConstants.VIDEO_DETAIL_PATH)
                    .withInt("currentState", jzVideoPlayer.currentState)
                    .withObject("entity", entity)
                    .navigation();
        } else if (v.getId() == R.id.video_bottom_view) {
            // This sends the same route and the same extras as the source label tap.
            ARouter.getInstance()
                    .build(RouterPathConstants.VIDEO_DETAIL_PATH)
                    .withInt("currentState", jzVideoPlayer.currentState)
                    .withObject("entity", entity)
                    .navigation();
        } else if (v.getId() == R.id.video_comment) {
            ARouter.getInstance()
                    .build(RouterPathConstants.VIDEO_DETAIL_PATH)
                    .withInt("currentState", jzVideoPlayer.currentState)
                    .withObject("entity", entity)
                    .navigation();
        }
    }
}
