/*
 * Backs a ListView of apprentices. Each row shows phone_number, money, read_num and grand_son from
 * the matching list entry. Rows are recycled through a Holder kept in each view's tag, so the four
 * TextViews are looked up only once per inflated row.
 */
package com.welvefen.wunews.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvefen.wunews.R;
import com.welvefen.wunews.data.entity.ApprenticeListEntity;

import java.util.ArrayList;
import java.util.List;

public class ApprenticeListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ApprenticeListEntity.ItemEntity> list = new ArrayList<>();

    public ApprenticeListAdapter(List<ApprenticeListEntity.ItemEntity> list, Context context) {
        // Keeps the caller's list itself, so later changes to it show up after
        // notifyDataSetChanged. The empty initial list is discarded.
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
        // A new row is inflated and gets its Holder stored as the tag, while a recycled row brings
        // back the Holder set on an earlier call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_apprentice_list_item, parent, false);
            holder = new Holder();
            convertView.setTag(holder);
            holder.apprentice_mobile = (TextView) convertView.findViewById(R.id.apprentice_mobile);
            holder.reward_price = (TextView) convertView.findViewById(R.id.reward_price);
            holder.read_count = (TextView) convertView.findViewById(R.id.read_count);
            holder.apprentice_count = (TextView) convertView.findViewById(R.id.apprentice_count);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Every field is rewritten on each call, so a recycled row shows no leftover text from its
        // previous position.
        holder.apprentice_mobile.setText(list.get(position).phone_number);
        holder.reward_price.setText(list.get(position).money);
        holder.read_count.setText(list.get(position).read_num);
        holder.apprentice_count.setText(list.get(position).grand_son);
        return convertView;
    }

    public class Holder {
        TextView apprentice_mobile;
        TextView reward_price;
        TextView read_count;
        TextView apprentice_count;
    }

}
