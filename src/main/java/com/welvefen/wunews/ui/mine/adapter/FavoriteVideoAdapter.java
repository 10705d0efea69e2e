/*
 * Feeds a RecyclerView of favorited videos, with a FavoriteVideoViewHolder on the same layout for
 * every row, and lets the user cancel a favorite from its row. Callers use the same lock-held
 * pattern as the article list: setData appends and redraws, while clearAll empties the list
 * without redrawing.
 */
package com.welvefen.wunews.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.core.connection.base.BaseEntity;
import com.welvefen.wunews.R;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.entity.VideoEntity;
import com.welvefen.wunews.ui.mine.adapter.viewholder.BaseFavoriteViewHolder;
import com.welvefen.wunews.ui.mine.adapter.viewholder.FavoriteVideoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FavoriteVideoAdapter extends RecyclerView.Adapter<FavoriteVideoViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    public List<VideoEntity.ItemEntity> list = new ArrayList<>();
    /**
     * Held only in clearAll, setData, getData and getItemData.
     */
    public Object lock = new Object();

    public FavoriteVideoAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void clearAll() {
        synchronized (lock) {
            if (list != null) {
                list.clear();
            }
        }
    }

    /**
     * Appends to the current items, so call clearAll first to replace them. Null input is ignored.
     */
    public void setData(List<VideoEntity.ItemEntity> data) {
        synchronized (lock) {
            if (data != null) {
                list.addAll(data);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Hands out the live list itself, not a copy.
     */
    public List<VideoEntity.ItemEntity> getData() {
        synchronized (lock) {
            return list;
        }
    }

    public VideoEntity.ItemEntity getItemData(int position) {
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
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position. onCreateViewHolder ignores the type and inflates the same layout for every
        // position.
        return position;
    }

    @Override
    @NonNull
    public FavoriteVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FavoriteVideoViewHolder(mLayoutInflater.inflate(R.layout.layout_favorite_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteVideoViewHolder holder, final int position) {
        holder.bindData(mContext, list.get(position), new BaseFavoriteViewHolder.OnFavoriteListener() {
            @Override
            public void onCancel(String rowkey) {
                // Removes the row at the position captured at bind time and redraws everything
                // before the server call. A failed cancel leaves the row gone and shows no toast.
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

}
