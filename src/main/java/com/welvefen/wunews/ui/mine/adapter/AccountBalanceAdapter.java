/*
 * Lists account balance entries. Each row shows an entry's trace_name and, depending on its
 * trace_type, either its integral or its money value.
 */
package com.welvefen.wunews.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvefen.wunews.R;
import com.welvefen.wunews.data.entity.AccountBalanceEntity;

import java.util.ArrayList;
import java.util.List;

public class AccountBalanceAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<AccountBalanceEntity.ItemEntity> list = new ArrayList<>();

    public AccountBalanceAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole contents rather than appending, then redraws. addAll throws if data is
     * null.
     */
    public void setData(List<AccountBalanceEntity.ItemEntity> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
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
        // A new row is inflated on every call, and convertView is never reused.
        View view = mInflater.inflate(R.layout.layout_account_balance_item, parent, false);
        TextView balance_item_detail = view.findViewById(R.id.balance_item_detail);
        TextView balance_item_price = view.findViewById(R.id.balance_item_price);
        balance_item_detail.setText(list.get(position).trace_name);
        // Only "integral" and "money" set the price text; any other type leaves the layout's
        // default text in a fresh row.
        if (list.get(position).trace_type.equals("integral")) {
            balance_item_price.setText(list.get(position).integral);
        } else if (list.get(position).trace_type.equals("money")) {
            balance_item_price.setText(list.get(position).money);
        }
        return view;
    }

}
