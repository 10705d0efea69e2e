/*
 * Binds one home-feed item to the small-image row layout. The constructor finds the six child
 * views once, and bindData fills them from the entity: it formats the timestamp as friendly time,
 * adds the comment and read-count labels, and loads the first image.
 */
package com.welvefen.wunews.ui.home.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.core.imageloader.ImageLoaderCompact;
import com.welvefen.wunews.R;
import com.welvefen.wunews.data.entity.HomeEntity;
import com.welvefen.wunews.utils.CommonUtils;

import java.util.Date;

public class StyleSmallViewHolder<T extends HomeEntity.HomeItemEntity> extends BaseHomeViewHolder<T> {

    public TextView tv_title;

    public ImageView iv_image;

    public TextView       tv_from;

    public TextView tv_comment;

    public TextView tv_time;

    public TextView tv_read_num;

    /**
     * Caches the child views so that bindData does no lookups. The layout must contain all six
     * ids, because a missing one leaves its field null and setText then throws.
     */
    public StyleSmallViewHolder(View itemView) {
        super(itemView);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        tv_from = (TextView) itemView.findViewById(R.id.tv_from);
        tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_read_num = (TextView) itemView.findViewById(R.id.tv_read_num);
    }

    /**
     * A null entity writes nothing, so the views keep what an earlier bind put there. The
     * timestamp goes straight into Date, so it is read as milliseconds since the epoch.
     */
    @Override
    public void bindData(HomeEntity.HomeItemEntity entity) {
        if (entity != null) {
            tv_title.setText(entity.title);
            tv_comment.setText(entity.commentcnt + "评论");
            tv_from.setText(entity.source);
            tv_time.setText(CommonUtils.getFriendlytime(new Date(entity.timestamp)));
            // Only the first image URL is loaded, after trimming. With no images, nothing is
            // loaded into iv_image.
            if(entity.imgs!=null&&entity.imgs.size()>0){
                ImageLoaderCompact.getInstance().loadImage( entity.imgs.get(0).trim(), iv_image);
            }
            tv_read_num.setText(entity.read_num + " 阅读数");
        }
    }

}
