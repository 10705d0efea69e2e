/*
 * Feeds a RecyclerView of favorited articles, picking a row layout from each item's playtype and
 * letting the user cancel a favorite from its row. Callers fill it with setData, which appends,
 * and empty it with clearAll. getItemViewType turns playtype into a HomePlayType id, and
 * onCreateViewHolder turns that id into one of six holder classes. onBindViewHolder attaches the
 * optional item click and a cancel handler, which drops the row locally before asking
 * MineRepository to cancel it on the server.
 */
package com.welvefen.wunews.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.core.connection.base.BaseEntity;
import com.welvefen.wunews.R;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.entity.HomeEntity;
import com.welvefen.wunews.type.HomePlayType;
import com.welvefen.wunews.ui.home.adapter.interf.OnItemClickListener;
import com.welvefen.wunews.ui.mine.adapter.viewholder.BaseFavoriteViewHolder;
import com.welvefen.wunews.ui.mine.adapter.viewholder.FavoriteSfhImgHolder;
import com.welvefen.wunews.ui.mine.adapter.viewholder.FavoriteSfhTextViewHolder;
import com.welvefen.wunews.ui.mine.adapter.viewholder.FavoriteStyleFourViewHolder;
import com.welvefen.wunews.ui.mine.adapter.viewholder.FavoriteStyleOneViewHolder;
import com.welvefen.wunews.ui.mine.adapter.viewholder.FavoriteStyleThreeViewHolder;
import com.welvefen.wunews.ui.mine.adapter.viewholder.FavoriteStyleTwoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FavoriteArticleAdapter extends RecyclerView.Adapter<BaseFavoriteViewHolder> {

    private Context mContext;
    private LayoutInflater layoutInflater;
    public List<HomeEntity.HomeItemEntity> list = new ArrayList<>();
    /**
     * Held by clearAll, setData, getData and getItemData; the RecyclerView callbacks read list
     * without it.
     */
    public Object lock = new Object();
    private OnItemClickListener mOnItemClickListener;

    public FavoriteArticleAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Does not notify the RecyclerView, so the emptied list is only redrawn after a later setData
     * or notify call.
     */
    public void clearAll() {
        synchronized (lock) {
            if (list != null) {
                list.clear();
            }
        }
    }

    /**
     * Appends to the existing items, so a refresh means calling clearAll first. A null list is
     * ignored and triggers no redraw.
     */
    public void setData(List<HomeEntity.HomeItemEntity> data) {
        synchronized (lock) {
            if (data != null) {
                list.addAll(data);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the live list, not a copy, so edits by the caller change what the adapter shows.
     */
    public List<HomeEntity.HomeItemEntity> getData() {
        synchronized (lock) {
            return list;
        }
    }

    public HomeEntity.HomeItemEntity getItemData(int position) {
        synchronized (lock) {
            return list.get(position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        HomeEntity.HomeItemEntity entity = list.get(position);
        String playType = entity.playtype;
        // SMALL and IMG share the SMALL type id. For example, an item whose playtype equals
        // HomePlayType.IMG.getValue() returns HomePlayType.SMALL.getTypeId() and is drawn with
        // FavoriteStyleTwoViewHolder.
        if (HomePlayType.SMALL.getValue().equals(playType) || HomePlayType.IMG.getValue().equals(playType)) {
            return HomePlayType.SMALL.getTypeId();
        } else if (HomePlayType.LARGE.getValue().equals(playType)) {
            return HomePlayType.LARGE.getTypeId();
        } else if (HomePlayType.GRID.getValue().equals(playType)) {
            return HomePlayType.GRID.getTypeId();
        } else if (HomePlayType.TEXT.getValue().equals(playType)) {
            return HomePlayType.TEXT.getTypeId();
        } else if (HomePlayType.SFHTEXT.getValue().equals(playType)) {
            return HomePlayType.SFHTEXT.getTypeId();
        } else if (HomePlayType.SFHIMG.getValue().equals(playType)) {
            return HomePlayType.SFHIMG.getTypeId();
        }
        // Any unmatched playtype gets Integer.MAX_VALUE, which the final branch of
        // onCreateViewHolder turns into the style-four holder.
        return Integer.MAX_VALUE;
    }

    @Override
    @NonNull
    public BaseFavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HomePlayType.SMALL.getTypeId()) {
            return new FavoriteStyleTwoViewHolder<>(mContext, layoutInflater.inflate(R.layout.layout_favorite_item_style_two, parent, false));
        } else if (viewType == HomePlayType.LARGE.getTypeId()) {
            return new FavoriteStyleThreeViewHolder<>(mContext, layoutInflater.inflate(R.layout.layout_favorite_item_style_three, parent, false));
        } else if (viewType == HomePlayType.GRID.getTypeId()) {
            return new FavoriteStyleOneViewHolder<>(mContext, layoutInflater.inflate(R.layout.layout_favorite_item_style_one, parent, false));
        } else if (viewType == HomePlayType.SFHIMG.getTypeId()) {
            return new FavoriteSfhImgHolder<>(mContext, layoutInflater.inflate(R.layout.layout_favorite_sfh_item_img, parent, false));
        } else if (viewType == HomePlayType.SFHTEXT.getTypeId()) {
            return new FavoriteSfhTextViewHolder<>(mContext, layoutInflater.inflate(R.layout.layout_favorite_sfh_item_text, parent, false));
        } else {
            return new FavoriteStyleFourViewHolder<>(mContext, layoutInflater.inflate(R.layout.layout_favorite_item_style_four, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseFavoriteViewHolder holder, final int position) {
        // Only rows bound after setOnItemClickListener get a click handler, and SFHTEXT and SFHIMG
        // rows never get one here.
        if (mOnItemClickListener != null) {
            int type = getItemViewType(position);
            if (type != HomePlayType.SFHTEXT.getTypeId() && type != HomePlayType.SFHIMG.getTypeId()) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This is the position captured at bind time; it is not re-read when the
                        // click happens.
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
        }
        holder.bindData(list.get(position), new BaseFavoriteViewHolder.OnFavoriteListener() {
            @Override
            public void onCancel(String rowkey) {
                // The row is removed and the list redrawn before the server call, so the row
                // disappears even if the cancel request then fails. The toast appears only in
                // onSuccess.
                list.remove(position);
                notifyDataSetChanged();
                MineRepository.createRepository().cancelFavorite(rowkey, new ConnectionCallBack<BaseEntity>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        Toast.makeText(mContext, "收藏已取消", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) {

                    }

                    @Override
                    public void onEnd() {

                    }
                });
            }
        });
    }

    /**
     * Set this before the list is bound, because existing rows pick it up only when they are
     * rebound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

}
