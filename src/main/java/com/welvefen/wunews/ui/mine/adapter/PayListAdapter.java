/*
 * Lists payment amounts as rows, with one row that can be highlighted as the current choice.
 * setData replaces the whole list and setSelection stores a position, and both refresh the list so
 * getView redraws it with the new state.
 */
package com.welvefen.wunews.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvefen.wunews.R;
import com.welvefen.wunews.data.entity.PayInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class PayListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    public Context context;
    private List<PayInfoEntity.ItemEntity> list = new ArrayList<>();
    /**
     * -1 matches no position, so no row is highlighted until setSelection is called.
     */
    int selection = -1;

    public PayListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears before adding, so the previous amounts are fully replaced rather than extended.
     */
    public void setData(List<PayInfoEntity.ItemEntity> data) {
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();

    }

    public void setSelection(int selection) {
        this.selection = selection;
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
        // Each call inflates a new row, so unselected rows always show the layout's default
        // colours and only the selected row gets white text on the button background.
        View view = inflater.inflate(R.layout.layout_pay_list_item, parent, false);
        TextView pay_list_price = view.findViewById(R.id.pay_list_price);
        pay_list_price.setText(list.get(position).money);

        if (position == selection) {
            pay_list_price.setTextColor(context.getResources().getColor(R.color.white));
            pay_list_price.setBackgroundResource(R.drawable.button_bg);
        }
        return view;
    }
}
