/*
 * Shows a withdrawal history, one row per PayHistoryEntity.ItemEntity, with its date, amount,
 * payment method and state. getView reuses recycled rows with the view-holder pattern: the four
 * TextViews are kept in a Holder stored as the row's tag.
 */
package com.welvefen.wunews.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvefen.wunews.R;
import com.welvefen.wunews.ui.mine.entity.PayHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class WithdrawHistoryAdapter extends BaseAdapter {

    private List<PayHistoryEntity.ItemEntity> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * The given list is kept as is and replaces the empty default. getCount and getView read it
     * directly, so changes the caller makes to that list appear once the list is refreshed.
     */
    public WithdrawHistoryAdapter(List<PayHistoryEntity.ItemEntity> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A row is inflated and its views looked up only when there is nothing to recycle. A
        // recycled row gets its Holder back from the tag, which saves the findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_withdraw_history_item, parent, false);
            holder = new Holder();
            holder.withdraw_date = convertView.findViewById(R.id.withdraw_date);
            holder.withdraw_money = convertView.findViewById(R.id.withdraw_money);
            holder.withdraw_way = convertView.findViewById(R.id.withdraw_way);
            holder.withdraw_state = convertView.findViewById(R.id.withdraw_state);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // All four fields are set on every bind, so a recycled row never keeps text from its
        // previous position.
        holder.withdraw_date.setText(list.get(position).created_time);
        holder.withdraw_money.setText(list.get(position).money);
        holder.withdraw_way.setText(list.get(position).pay_method);
        holder.withdraw_state.setText(list.get(position).state);
        return convertView;
    }

    /**
     * Caches one row's views. It is attached with setTag and read back with a cast to this same
     * type.
     */
    public class Holder {
        TextView withdraw_date;
        TextView withdraw_money;
        TextView withdraw_way;
        TextView withdraw_state;
    }
}
