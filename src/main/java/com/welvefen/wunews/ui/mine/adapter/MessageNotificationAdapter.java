/*
 * Shows notification messages in a RecyclerView, one row per MessageEntity.ItemEntity. setData
 * appends to the shared list and clearAll empties it, and both hold the public lock while doing
 * so. Every row uses one layout and is filled by StyleTwoViewHolder.bindData, which renders the
 * message content as HTML.
 */
package com.welvefen.wunews.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvefen.wunews.R;
import com.welvefen.wunews.data.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

public class MessageNotificationAdapter extends RecyclerView.Adapter<MessageNotificationAdapter.StyleTwoViewHolder> {

    /**
     * clearAll and setData both change list while holding this monitor, so other code that touches
     * list needs the same lock to stay consistent with them.
     */
    public Object lock = new Object();
    public List<MessageEntity.ItemEntity> list = new ArrayList<>();
    private Context mContext;
    private LayoutInflater layoutInflater;

    public MessageNotificationAdapter(Context context) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Empties the list while holding the lock. No change notification is sent here, so the rows on
     * screen change only when a later notify runs.
     */
    public void clearAll() {
        synchronized (lock) {
            if (list != null) {
                list.clear();
            }
        }
    }

    /**
     * Appends rather than replaces: two calls with two items each give four rows. Null input is
     * ignored and triggers no refresh.
     */
    public void setData(List<MessageEntity.ItemEntity> data) {
        synchronized (lock) {
            if (data != null) {
                list.addAll(data);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder created for one
        // position is not recycled into another. onCreateViewHolder ignores the type and inflates
        // the same layout for all rows.
        return position;
    }

    @NonNull
    @Override
    public StyleTwoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StyleTwoViewHolder(layoutInflater.inflate(R.layout.layout_mc_notification_item_style2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StyleTwoViewHolder holder, int position) {
        holder.bindData(list.get(position));
    }


    private class StyleOneViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView content;
        private TextView detail;

        public StyleOneViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
            detail = (TextView) itemView.findViewById(R.id.detail);
        }
    }


    public class StyleTwoViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView content;
        private TextView detail;
        private TextView date;

        public StyleTwoViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
            detail = (TextView) itemView.findViewById(R.id.detail);
            date = (TextView) itemView.findViewById(R.id.date);
        }

        /**
         * A null entity leaves the holder's views as they were. Only title, content and date are
         * filled, and content goes through Html.fromHtml so markup in the message is shown as
         * styled text.
         */
        public void bindData(MessageEntity.ItemEntity entity) {
            if (entity == null) {
                return;
            }
            title.setText(entity.title);
            content.setText(Html.fromHtml(entity.content));
            date.setText(entity.created_date);
        }
    }
}
