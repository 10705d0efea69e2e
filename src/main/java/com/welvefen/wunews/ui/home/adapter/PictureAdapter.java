/*
 * Backs a RecyclerView of picture rows from a list of home items, inflating one PictureViewHolder
 * layout for each row and filling it through bindData. Callers fill the list with setData, which
 * appends, or setTopData, which replaces. Both take the lock and then refresh the whole view,
 * while clearAll empties the list without notifying the view. A click listener, when set before
 * binding, reports the adapter position of the tapped row.
 */
package com.welvefen.wunews.ui.home.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvefen.wunews.R;
import com.welvefen.wunews.data.entity.HomeEntity;
import com.welvefen.wunews.ui.home.adapter.interf.OnItemClickListener;
import com.welvefen.wunews.ui.home.adapter.viewholder.PictureViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 图集类型的Adapter (暂时有父类Adapter统一使用，这个可以舍弃)
 */
@Deprecated
public class PictureAdapter extends RecyclerView.Adapter<PictureViewHolder> {

    public List<HomeEntity.HomeItemEntity> list = new ArrayList<>();

    /**
     * Guards changes to list and reads of it in the methods below; getData returns the live list,
     * so any later work on that list happens outside the lock.
     */
    public Object lock = new Object();

    private Activity mContext;
    private LayoutInflater layoutInflater;

    private OnItemClickListener mOnItemClickListener;

    public PictureAdapter(Activity context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Returning the position gives every row its own view type, so a holder is never recycled
        // into a different position.
        return position;
    }

    /**
     * 清空所有数据
     */
    public void clearAll() {
        synchronized (lock) {
            if (list != null) {
                // No notify call follows, so the view keeps drawing the old rows until a later
                // refresh.
                list.clear();
            }
        }
    }

    /**
     * 设置更多数据
     */
    public void setData(List<HomeEntity.HomeItemEntity> list) {
        synchronized (lock) {
            if (list != null) {
                this.list.addAll(list);
                notifyDataSetChanged();
            }

        }
    }

    /**
     * 设置数据
     */
    public void setTopData(List<HomeEntity.HomeItemEntity> list) {
        synchronized (lock) {
            if (list != null) {
                // Replaces rather than appends: a list of 3 arriving over 10 existing items leaves
                // 3 rows.
                this.list.clear();
                this.list.addAll(list);
                notifyDataSetChanged();
            }

        }
    }

    /**
     * 获取数据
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

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PictureViewHolder(layoutInflater.inflate(R.layout.layout_picture_item, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull final PictureViewHolder holder, final int position) {
        // The listener is read at bind time, so one set after a row was bound only takes effect
        // when that row is bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        holder.bindData(list.get(position));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
