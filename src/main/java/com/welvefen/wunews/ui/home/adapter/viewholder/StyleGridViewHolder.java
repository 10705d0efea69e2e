/*
 * Binds a three-image news row: title, comment count, source, relative time, up to three images
 * and a read count. It extends BaseHomeViewHolder<T>, so bindData takes the item type directly,
 * and it registers no listeners and makes no requests.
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

public class StyleGridViewHolder<T extends HomeEntity.HomeItemEntity> extends BaseHomeViewHolder<T> {

    public TextView tv_title;
    public ImageView iv_image1, iv_image2, iv_image3;
    public TextView tv_from, tv_comment, tv_time;
    public TextView tv_read_num;

    public StyleGridViewHolder(View itemView) {
        super(itemView);

        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        iv_image1 = (ImageView) itemView.findViewById(R.id.iv_image1);
        iv_image2 = (ImageView) itemView.findViewById(R.id.iv_image2);
        iv_image3 = (ImageView) itemView.findViewById(R.id.iv_image3);
        tv_from = (TextView) itemView.findViewById(R.id.tv_from);
        tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_read_num = (TextView)itemView.findViewById(R.id.tv_read_num);
    }

    @Override
    public void bindData(T entity) {
        if (entity != null) {
            tv_title.setText(entity.title);
            // "评论" is appended directly, e.g. 8 gives "8评论".
            tv_comment.setText(entity.commentcnt + "评论");
            tv_from.setText(entity.source);
            // The Date constructor treats timestamp as milliseconds since the epoch before
            // CommonUtils formats it.
            tv_time.setText(CommonUtils.getFriendlytime(new Date(entity.timestamp)));

            if (entity.imgs != null && entity.imgs.size() > 0) {
                // The index picks the view: 0, 1 and 2 fill the three slots, later URLs are
                // skipped, and with fewer than three URLs the remaining views keep their previous
                // images; each URL is trimmed of surrounding whitespace.
                for (int i = 0; i < entity.imgs.size(); i++) {
                    if (i == 0)
                        ImageLoaderCompact.getInstance().loadImage(entity.imgs.get(i).trim(), iv_image1);
                    else if (i == 1)
                        ImageLoaderCompact.getInstance().loadImage(entity.imgs.get(i).trim(), iv_image2);
                    else if (i == 2)
                        ImageLoaderCompact.getInstance().loadImage(entity.imgs.get(i).trim(), iv_image3);
                }

            }
            tv_read_num.setText(entity.read_num+" 阅读数");
        }

    }
}
