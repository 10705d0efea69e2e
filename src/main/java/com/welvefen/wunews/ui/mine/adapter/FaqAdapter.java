/*
 * Adapts a three-level FAQ list to an ExpandableListView. Each FirstItemEntity is a group, each of
 * its SecondItemEntity questions is a child, and a question's ThirdItemEntity texts are joined
 * into its answer. Which answers are open is kept in the opened set rather than in the views. That
 * way recycled rows get the right visibility when getChildView rebinds them, and a tap toggles
 * membership and redraws the list.
 */
package com.welvefen.wunews.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.welvefen.wunews.R;
import com.welvefen.wunews.ui.mine.entity.FirstItemEntity;
import com.welvefen.wunews.ui.mine.entity.SecondItemEntity;
import com.welvefen.wunews.ui.mine.entity.ThirdItemEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 常见问题：分类是组，问题是子项，点问题展开或收起它的回答
 */
public class FaqAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mLayoutInflater;
    /**
     * Kept as passed in; changes to it appear only after notifyDataSetChanged.
     */
    private ArrayList<FirstItemEntity> mDatas;
    /**
     * 已展开回答的问题
     */
    private Set<SecondItemEntity> opened = new HashSet<>();

    public FaqAdapter(Context context, ArrayList<FirstItemEntity> datas) {
        mLayoutInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    @Override
    public int getGroupCount() {
        return mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mDatas.get(groupPosition).firstData.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDatas.get(groupPosition).firstData.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; because hasStableIds is false, the list does not rely on
        // them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_faq_first_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.faq_first_title)).setText(mDatas.get(groupPosition).title);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_faq_second_item, parent, false);
        }
        final SecondItemEntity entity = mDatas.get(groupPosition).firstData.get(childPosition);
        ((TextView) convertView.findViewById(R.id.faq_question)).setText(entity.title);
        TextView answer = (TextView) convertView.findViewById(R.id.faq_answer);
        StringBuilder text = new StringBuilder();
        // Pieces are appended with no separator, so ["A", "B"] reads as "AB".
        for (ThirdItemEntity third : entity.secondBean) {
            text.append(third.content);
        }
        answer.setText(text);
        // Visibility is set on every bind so a recycled view never keeps another question's open
        // state.
        answer.setVisibility(opened.contains(entity) ? View.VISIBLE : View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the question was closed, so this one test both closes
                // an open answer and, through add, opens a closed one.
                if (!opened.remove(entity)) {
                    opened.add(entity);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
