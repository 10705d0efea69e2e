/*
 * Binds a text-only item with copy, like and save controls. bindData sets the title and the
 * attribution row, restores the like box from is_like with its listener detached, and installs new
 * like and save listeners for this binding. A like tap always calls addLike, whose reply picks a
 * toast and is posted as a LikeCountChangeEvent. Save taps go to addFavorite or cancelFavorite,
 * which use setSaveChecked with the stored listener to undo the box when the user is logged out or
 * a request fails.
 */
package com.welvefen.wunews.ui.home.adapter.viewholder;

import android.app.Activity;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.base.BaseEntity;
import com.welvefen.wunews.R;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.HomeRepository;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.entity.HomeEntity;
import com.welvefen.wunews.data.entity.LikeEntity;
import com.welvefen.wunews.eventbus.EventBusHelper;
import com.welvefen.wunews.eventbus.event.LikeCountChangeEvent;
import com.welvefen.wunews.manager.UserManager;

public class SfhTextViewHolder<T extends HomeEntity.HomeItemEntity> extends BaseHomeViewHolder {

    public TextView tv_title;
    public CheckBox ck_like;
    public CheckBox ck_save;
    public TextView tv_copy;
    public TextView tv_anthology;
    public LinearLayout anthology_container;
    /**
     * Replaced on every bindData; the rollbacks read this field so they reattach the listener of
     * the current item.
     */
    private CompoundButton.OnCheckedChangeListener saveListener;

    public SfhTextViewHolder(View itemView, Activity activity) {
        super(itemView, activity);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        ck_like = (CheckBox) itemView.findViewById(R.id.ck_like);
        tv_copy = (TextView) itemView.findViewById(R.id.tv_copy);
        tv_anthology = (TextView) itemView.findViewById(R.id.tv_anthology);
        ck_save = (CheckBox) itemView.findViewById(R.id.ck_save);
        anthology_container = (LinearLayout) itemView.findViewById(R.id.anthology_container);
    }

    @Override
    public void bindData(final HomeEntity.HomeItemEntity entity) {
        if (entity != null) {
            tv_title.setText(entity.title);
            tv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the item's title on the system clipboard and confirms with a long
                    // toast.
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(entity.title);
                    Toast.makeText(activity, "复制成功", Toast.LENGTH_LONG).show();
                }
            });

            // Both author and anthology must be non-empty to show the row, e.g. author A with
            // anthology B reads "A《B》"; if either is missing the container is hidden.
            if (!TextUtils.isEmpty(entity.author) && !TextUtils.isEmpty(entity.anthology)) {
                anthology_container.setVisibility(View.VISIBLE);
                tv_anthology.setText(entity.author + "《" + entity.anthology + "》");
            } else {
                anthology_container.setVisibility(View.GONE);
            }

            ck_like.setText(String.valueOf(entity.like_count));
            // Removing the old listener before setChecked stops the restore below from sending a
            // like request for the previous item.
            ck_like.setOnCheckedChangeListener(null);

            // Only 0 and 1 change the box; any other is_like keeps the state left by a recycled
            // row.
            if (entity.is_like == 0) {
                ck_like.setChecked(false);
            } else if (entity.is_like == 1) {
                ck_like.setChecked(true);
            }
            ck_like.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Sends the like request whatever the new checked state is; the server's
                    // is_like reply determines which toast appears.
                    addLike(entity.rowkey);
                }
            });

            saveListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        addFavorite(entity.rowkey);
                    } else {
                        cancelFavorite(entity.rowkey);
                    }
                }
            };
            // The item carries no favourite state, so a recycled row's box starts unchecked.
            setSaveChecked(ck_save, false, saveListener);
        }
    }

    /**
     * Without a login the user is routed to the login screen and the box is quietly unchecked;
     * with one, the add request goes out and a failure unchecks the box.
     */
    public void addFavorite(String rowkey) {
        if (!UserManager.getInstance().isLogin(activity)) {
            ARouter.getInstance().build("/mine/login").navigation();
            setSaveChecked(ck_save, false, saveListener);
        } else {
            HomeRepository.getInstance().addFavorite(rowkey, new ConnectionCallBack<BaseEntity>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(BaseEntity baseEntity) {
                    Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Throwable e, boolean isNetWorkError) {
                    setSaveChecked(ck_save, false, saveListener);
                }

                @Override
                public void onEnd() {

                }
            });
        }
    }

    /**
     * A failure puts the check back through setSaveChecked, so the listener does not fire an add
     * request.
     */
    private void cancelFavorite(String rowKey) {
        MineRepository.createRepository().cancelFavorite(rowKey, new ConnectionCallBack<BaseEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                Toast.makeText(activity, "收藏已取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {
                setSaveChecked(ck_save, true, saveListener);
            }

            @Override
            public void onEnd() {

            }
        });
    }

    /**
     * A non-null reply shows "取消点赞" for is_like 0 or "点赞成功" for 1; failures are ignored and leave
     * the box as tapped.
     */
    public void addLike(final String rowKey) {
        HomeRepository.getInstance().addLike(rowKey, new ConnectionCallBack<LikeEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LikeEntity likeEntity) {
                if (likeEntity != null) {
                    if (likeEntity.is_like == 0) {
                        Toast.makeText(activity, "取消点赞", Toast.LENGTH_SHORT).show();
                    } else if (likeEntity.is_like == 1) {
                        Toast.makeText(activity, "点赞成功", Toast.LENGTH_SHORT).show();
                    }

                    // The rowkey travels with the reply so subscribers to LikeCountChangeEvent can
                    // tell which item changed.
                    EventBusHelper.sendEvent(new LikeCountChangeEvent(rowKey, likeEntity));
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {

            }

            @Override
            public void onEnd() {

            }
        });
    }
}
