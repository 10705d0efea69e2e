/*
 * Backs a RecyclerView video feed with one list of items, inflating a row per item and handing
 * that item to VideoViewHolder.bindData. setData appends a page and setTopData replaces the whole
 * list; both run under the lock and end with a full refresh. clearAll, getData and getItemData
 * take the same lock.
 */
package com.welvefen.wunews.ui.video.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.welvefen.wunews.R;
import com.welvefen.wunews.data.entity.VideoEntity;
import com.welvefen.wunews.ui.video.adapter.viewholder.VideoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Public and also returned by getData, so outside code can change it; rows match only after a
     * notify call follows the change.
     */
    public List<VideoEntity.ItemEntity> list = new ArrayList<>();

    public Object lock = new Object();

    public VideoAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Empties the list without notifying the RecyclerView, so rows change only at the next
     * setData, setTopData or notify call.
     */
    public void clearAll() {
        synchronized (lock) {
            if (list != null) {
                list.clear();
            }
        }
    }

    /**
     * Appends for paging: with 10 items shown and 5 passed, the list holds 15. A null page changes
     * nothing and skips the refresh.
     */
    public void setData(List<VideoEntity.ItemEntity> data) {
        synchronized (lock) {
            if (data != null) {
                list.addAll(data);
                this.notifyDataSetChanged();
            }
        }
    }

    public List<VideoEntity.ItemEntity> getData() {
        synchronized (lock) {
            return list;
        }
    }

    /**
     * Replaces rather than appends: with 15 items shown and 5 passed, 5 remain. Null leaves the
     * current list in place.
     */
    public void setTopData(List<VideoEntity.ItemEntity> data) {
        synchronized (lock) {
            if (data != null) {
                list.clear();
                list.addAll(data);
                this.notifyDataSetChanged();
            }
        }
    }

    public VideoEntity.ItemEntity getItemData(int position) {
        synchronized (lock) {
            return list.get(position);
        }
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(mLayoutInflater.inflate(R.layout.layout_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        // The position comes from the RecyclerView and is in range only while list matches the
        // last notified state.
        holder.bindData(mContext, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
