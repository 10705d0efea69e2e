/*
 * Binds a text-only favorited item, meaning a title plus an optional author and collection line,
 * into a row whose only visible action is delete. The constructor hides the like, copy and save
 * controls once. bindData fills the text and passes delete taps to the OnFavoriteListener with the
 * item's rowkey.
 */
package com.welvefen.wunews.ui.mine.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvefen.wunews.R;
import com.welvefen.wunews.data.entity.HomeEntity;

public class FavoriteSfhTextViewHolder<T extends HomeEntity.HomeItemEntity> extends BaseFavoriteViewHolder {

    public TextView tv_title;
    public CheckBox ck_like;
    public TextView tv_copy;
    public TextView tv_anthology;
    public CheckBox ck_save;
    public TextView tv_delete;
    public LinearLayout anthology_container;


    public FavoriteSfhTextViewHolder(Context context, View itemView) {
        super(context, itemView);
        tv_title = itemView.findViewById(R.id.tv_title);
        ck_like = itemView.findViewById(R.id.ck_like);
        tv_copy = itemView.findViewById(R.id.tv_copy);
        tv_anthology = itemView.findViewById(R.id.tv_anthology);
        ck_save = itemView.findViewById(R.id.ck_save);
        tv_delete = itemView.findViewById(R.id.tv_delete);
        anthology_container = itemView.findViewById(R.id.anthology_container);

        // INVISIBLE, not GONE, so the hidden controls still take up their space in the row.
        ck_like.setVisibility(View.INVISIBLE);
        tv_copy.setVisibility(View.INVISIBLE);
        ck_save.setVisibility(View.INVISIBLE);
        tv_delete.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindData(HomeEntity.HomeItemEntity entity, OnFavoriteListener listener) {
        if (entity == null) {
            return;
        }
        tv_title.setText(entity.title);
        // Both author and anthology must be non-empty for the line to show. Otherwise the whole
        // container is set to GONE, so a recycled row does not keep the previous item's line.
        if (!TextUtils.isEmpty(entity.author) && !TextUtils.isEmpty(entity.anthology)) {
            anthology_container.setVisibility(View.VISIBLE);
            tv_anthology.setText(entity.author + "《" + entity.anthology + "》");
        } else {
            anthology_container.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, which keeps the rowkey tied to the entity
        // currently shown.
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
