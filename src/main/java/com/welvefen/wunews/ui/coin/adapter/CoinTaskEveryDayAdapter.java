/*
 * Shows the daily coin tasks as an expandable list, with one group row per TaskEntity and one
 * child row per entry in that task's items list. Group rows show the task name, its coin text and
 * a coin icon on the right; child rows show a description and an action button. setData swaps in
 * the list that every count and view method reads. When a logged-in user taps the button, the
 * item's target URI decides between sharing a page to WeChat Moments and then reporting the task
 * through CoinRepository, or routing to a page through ARouter with the query parameters passed as
 * string extras.
 */
package com.welvefen.wunews.ui.coin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.welvefen.wunews.R;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.CoinRepository;
import com.welvefen.wunews.listener.ShareListener;
import com.welvefen.wunews.manager.UserManager;
import com.welvefen.wunews.ui.coin.entity.CompleteTaskEntity;
import com.welvefen.wunews.ui.coin.entity.TaskEntity;
import com.welvefen.wunews.utils.ShareHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CoinTaskEveryDayAdapter extends BaseExpandableListAdapter {

    private Activity mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds the caller's list itself, not a copy, so it must stay non-null: getGroupCount and the
     * view methods read it directly.
     */
    private List<TaskEntity> tasks = new ArrayList<>();

    public CoinTaskEveryDayAdapter(Activity activity) {
        this.mContext = activity;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list reference and asks the expandable list to rebuild its rows from it.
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
        // Each task must have a non-null items list, because the child count is read straight from
        // it.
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
        View view = mLayoutInflater.inflate(R.layout.coin_task_group_view, parent, false);
        // Only the first group hides its top divider. INVISIBLE still keeps the line's space, so
        // every group row has the same height.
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
        // setCompoundDrawables draws a drawable only if it has bounds, so they are set here to the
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
        // The click reads the item captured when the row was bound, so it acts on that row's task
        // even if setData runs later.
        action_task.setOnClickListener(v -> {
            // Logged-out users get only a login prompt toast; no sharing or routing happens.
            if (!UserManager.getInstance().isLogin(mContext)) {
                Toast.makeText(mContext, "您还未登陆哦，立即登录，做任务赚更多金币~", Toast.LENGTH_SHORT).show();
            } else {
                Uri uri = Uri.parse(taskItemEntity.target);
                // The path alone picks the branch. For example, a target whose path is
                // /coin/task_share shares a page, and any other path is treated as an ARouter
                // route.
                if (uri.getPath().equals("/coin/task_share")) {
                    // "path" carries the page to share, already URL-decoded by getQueryParameter;
                    // "action" names the task to complete once sharing succeeds.
                    String pathParams = uri.getQueryParameter("path");
                    String actionParams = uri.getQueryParameter("action");
                    String titleParams = uri.getQueryParameter("title");
                    uri.getQueryParameter("platform");

                    Uri streamUri = Uri.parse(pathParams);
                    streamUri.getQueryParameterNames();
                    UserManager.getInstance().getLoginCookieValue(mContext);
                    UMWeb umWeb = new UMWeb(pathParams);
                    umWeb.setTitle(titleParams);
                    umWeb.setDescription(" ");
                    // The share always goes straight to WeChat Moments. Only a successful result
                    // reaches onResult, which shows a success toast and then reports the task;
                    // onError does nothing, so a failed share completes no task.
                    ShareHelper.directShare(mContext, umWeb, SHARE_MEDIA.WEIXIN_CIRCLE, new ShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                            // The task is named by the "action" query parameter of the item's
                            // target, not by the item itself.
                            CoinRepository.createRepository().completeTask(actionParams, new ConnectionCallBack<CompleteTaskEntity>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(CompleteTaskEntity data) {

                                }

                                @Override
                                public void onFailure(Throwable e, boolean isNetWorkError) {

                                }

                                @Override
                                public void onEnd() {

                                }
                            });
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable throwable) {

                        }
                    });
                } else {
                    // Routing copies each query parameter as a string extra. For example, a target
                    // /news/detail?id=42&from=task opens that route with id="42" and from="task".
                    Set<String> queryNames = uri.getQueryParameterNames();
                    Postcard postcard = ARouter.getInstance()
                            .build(Uri.parse(taskItemEntity.target));
                    for (String name : queryNames) {
                        // A parameter with an empty name, as in "?=x", cannot be used as an extra
                        // key, so it is skipped.
                        if (!TextUtils.isEmpty(name)) {
                            postcard.withString(name, uri.getQueryParameter(name));
                        }
                    }
                    // FLAG_ACTIVITY_NEW_TASK lets the route start an activity even when navigation
                    // runs without an activity context.
                    postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation();
                }
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows themselves cannot be selected; only the action button inside each row reacts
        // to taps.
        return false;
    }
}
