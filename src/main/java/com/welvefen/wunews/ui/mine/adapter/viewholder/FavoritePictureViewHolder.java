/*
 * Holds the views of a picture row, looked up once in the constructor so that binding code can set
 * the title, image, comment, save and share controls without searching the view tree again.
 */
package com.welvefen.wunews.ui.mine.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvefen.wunews.R;

public class FavoritePictureViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_title;
    public ImageView iv_image;
    public TextView tv_comment;
    /**
     * Typed as CheckBox despite the tv_ prefix, so the layout must have a CheckBox under this id
     * for the assignment to succeed.
     */
    public CheckBox tv_save;
    public TextView tv_share;

    public FavoritePictureViewHolder(View itemView) {
        super(itemView);
        tv_title = itemView.findViewById(R.id.picture_title);
        iv_image = itemView.findViewById(R.id.picture_image);
        tv_comment = itemView.findViewById(R.id.picture_comment);
        tv_save = itemView.findViewById(R.id.picture_save);
        tv_share = itemView.findViewById(R.id.picture_share);
    }
}
