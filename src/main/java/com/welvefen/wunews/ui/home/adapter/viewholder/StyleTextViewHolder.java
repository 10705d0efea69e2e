/*
 * Binds a text-only home feed item into its row. The constructor looks up the five text views
 * once, and bindData fills them from the item, building the comment-count and read-count labels
 * and formatting the timestamp.
 */
package com.welvefen.wunews.ui.home.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.welvefen.wunews.R;
import com.welvefen.wunews.data.entity.HomeEntity;
import com.welvefen.wunews.utils.CommonUtils;

import java.util.Date;

/**
 * 纯文字的新闻条目
 */
public class StyleTextViewHolder<T extends HomeEntity.HomeItemEntity> extends BaseHomeViewHolder<T> {

    public TextView tv_title;
    public TextView tv_from;
    public TextView tv_comment;
    public TextView tv_time;
    public TextView tv_read_num;

    public StyleTextViewHolder(View itemView) {
        super(itemView);

        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_from = (TextView) itemView.findViewById(R.id.tv_from);
        tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_read_num = (TextView) itemView.findViewById(R.id.tv_read_num);
    }

    @Override
    public void bindData(T entity) {
        // A null item changes nothing, so a recycled row keeps the texts it last showed.
        if (entity != null) {
            tv_title.setText(entity.title);
            tv_comment.setText(entity.commentcnt + "评论");
            tv_from.setText(entity.source);
            // timestamp is read as milliseconds since the epoch, as the Date constructor expects,
            // and CommonUtils.getFriendlytime formats it for display.
            tv_time.setText(CommonUtils.getFriendlytime(new Date(entity.timestamp)));
            tv_read_num.setText(entity.read_num + " 阅读数");
        }
    }
}
