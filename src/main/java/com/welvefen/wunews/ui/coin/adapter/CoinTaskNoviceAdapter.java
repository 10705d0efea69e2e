/*
 * Shows the novice coin tasks as an expandable list with the same group/child structure as the
 * daily tasks, but group rows use the novice group layout. For a logged-in user, a child's action
 * button either starts WeChat authorization or routes to the item's target through ARouter. For a
 * /coin/wxbind target, the user info map that WeChat authorization returns goes to the
 * OnTaskListener given to the constructor, so the screen that owns the listener carries out the
 * binding.
 */
package com.welvefen.wunews.ui.coin.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welvefen.wunews.R;
import com.welvefen.wunews.listener.AuthListener;
import com.welvefen.wunews.manager.UserManager;
import com.welvefen.wunews.ui.coin.entity.TaskEntity;
import com.welvefen.wunews.ui.coin.listener.OnTaskListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CoinTaskNoviceAdapter extends BaseExpandableListAdapter {

    private Activity mContext;
    private List<TaskEntity> tasks = new ArrayList<>();
    /**
     * May be null; the authorization callback checks before using it, so a missing listener just
     * drops the WeChat result.
     */
    private OnTaskListener listener;
    private LayoutInflater mLayoutInflater;

    public CoinTaskNoviceAdapter(Activity activity, OnTaskListener listener) {
        this.mContext = activity;
        this.listener = listener;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list itself and redraws; the list and each task's items must be non-null
     * for the count methods.
     */
    public void setData(List<TaskEntity> list) {
        tasks = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return tasks.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return tasks.get(groupPosition).items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.coin_novice_group_view, parent, false);
        // Hiding the first group's top divider with INVISIBLE keeps all group rows the same
        // height.
        if (groupPosition == 0) {
            view.findViewById(R.id.top_divider_line).setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(R.id.top_divider_line).setVisibility(View.VISIBLE);
        }

        TextView group_text = view.findViewById(R.id.group_text);
        group_text.setText(tasks.get(groupPosition).task_name);
        TextView add_coin_count = view.findViewById(R.id.add_coin_count);
        add_coin_count.setText(tasks.get(groupPosition).coinStr);
        Drawable drawable = mContext.getResources().getDrawable(tasks.get(groupPosition).coinResId);
        // Bounds are required for setCompoundDrawables to draw anything, so they are set to the
        // icon's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        add_coin_count.setCompoundDrawables(null, null, drawable, null);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final TaskEntity.TaskItemEntity taskItemEntity = tasks.get(groupPosition).items.get(childPosition);
        View view = mLayoutInflater.inflate(R.layout.coin_task_childview, parent, false);
        TextView task_desc = view.findViewById(R.id.task_desc);
        task_desc.setText(taskItemEntity.task_desc);
        TextView action_task = view.findViewById(R.id.action_task);
        action_task.setText(taskItemEntity.task_btn_text);
        // The listener reads the item captured at bind time, so each button acts on its own row's
        // task.
        action_task.setOnClickListener(v -> {
            if (!UserManager.getInstance().isLogin(mContext)) {
                Toast.makeText(mContext, "您还未登陆哦，立即登录，做任务赚更多金币~", Toast.LENGTH_SHORT).show();
            } else {
                Uri uri = Uri.parse(taskItemEntity.target);
                // Only the exact path /coin/wxbind starts WeChat authorization; every other target
                // is routed.
                if (uri.getPath().equals("/coin/wxbind")) {
                    // getPlatformInfo asks the WeChat app to authorize and return user info, and
                    // the map reaches onComplete.
                    UMShareAPI.get(mContext).getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN, new AuthListener() {
                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                            // The base AuthListener handling runs first, before the result is
                            // handed to the listener.
                            super.onComplete(share_media, action, map);
                            if (listener != null) {
                                listener.onBindWX(map);
                            }
                        }
                    });
                } else {
                    // The whole target URI, including any query string, goes to ARouter; no
                    // parameters are copied as extras and no flags are added, unlike the daily
                    // task adapter.
                    ARouter.getInstance()
                            .build(Uri.parse(taskItemEntity.target))
                            .navigation();
                }
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected, so only the action button responds.
        return false;
    }
}
