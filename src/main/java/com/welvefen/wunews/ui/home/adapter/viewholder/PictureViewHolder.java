/*
 * Binds one feed item to a row with a title, its first image, comment and read counts, a save
 * checkbox and a share button. bindData builds a fresh saveListener for each binding and installs
 * it through setSaveChecked, so the checks the holder sets itself never send a request. The
 * listener sends a check to addFavorite and an uncheck to cancelFavorite. Both methods reuse the
 * stored listener to roll the box back when the user is logged out or a request fails. Sharing
 * first fetches a share code through ShareHelper, then shares the item's URL with that code
 * attached.
 */
package com.welvefen.wunews.ui.home.adapter.viewholder;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.base.BaseEntity;
import com.android.core.imageloader.ImageLoaderCompact;
import com.umeng.socialize.media.UMWeb;
import com.welvefen.wunews.R;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.HomeRepository;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.entity.HomeEntity;
import com.welvefen.wunews.manager.UserManager;
import com.welvefen.wunews.utils.ShareHelper;

public class PictureViewHolder<T extends HomeEntity.HomeItemEntity> extends BaseHomeViewHolder {

    public TextView tv_title;
    public ImageView iv_image;
    public TextView tv_comment;
    public CheckBox tv_save;
    public TextView tv_share;
    public TextView tv_read_num;
    /**
     * Rebuilt on every bindData and kept in a field so the rollbacks in the network callbacks can
     * reattach the current binding's listener.
     */
    private CompoundButton.OnCheckedChangeListener saveListener;

    public PictureViewHolder(View itemView, Activity context) {
        super(itemView, context);
        tv_title = (TextView) itemView.findViewById(R.id.picture_title);
        iv_image = (ImageView) itemView.findViewById(R.id.picture_image);
        tv_comment = (TextView) itemView.findViewById(R.id.picture_comment);
        tv_save = (CheckBox) itemView.findViewById(R.id.picture_save);
        tv_share = (TextView) itemView.findViewById(R.id.picture_share);
        tv_read_num = (TextView)itemView.findViewById(R.id.tv_read_num);
    }

    @Override
    public void bindData(final HomeEntity.HomeItemEntity entity) {
        if (entity != null) {
            tv_title.setText(entity.title);
            // Only the first URL is shown; an empty list leaves whatever image the recycled view
            // last held.
            if (entity.imgs.size() > 0) {
                ImageLoaderCompact.getInstance().loadImage(entity.imgs.get(0), iv_image);
            }
            saveListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The checked state after the tap picks the request: checked adds the
                    // favourite, unchecked cancels it, both keyed by the item's rowkey.
                    if (isChecked) {
                        addFavorite(entity.rowkey);
                    } else {
                        cancelFavorite(entity.rowkey);
                    }
                }
            };
            // The item carries no favourite state, so a recycled row's box starts unchecked.
            setSaveChecked(tv_save, false, saveListener);
            // Shows the bare number, e.g. a commentcnt of 12 displays "12".
            tv_comment.setText(String.valueOf(entity.commentcnt));
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share is built only once ShareHelper.shareCode delivers a code to this
                    // callback; a null code shares the plain item URL.
                    ShareHelper.shareCode(activity, shareCode -> {
                        Uri uri = Uri.parse(entity.url);
                        Uri.Builder b = uri.buildUpon();
                        if (shareCode != null) {
                            // appendQueryParameter encodes the code and adds it after any query
                            // the URL already has, so the item's own parameters are kept.
                            b.appendQueryParameter("share_code", shareCode);
                        }
                        UMWeb web = new UMWeb(b.build().toString());
                        web.setTitle(entity.title); //标题
                        web.setDescription(" ");
                        ShareHelper.share(activity, web, null);
                    });
                }
            });
            // Concatenation gives e.g. "350 阅读数" for a read_num of 350.
            tv_read_num.setText(entity.read_num +" 阅读数");
        }
    }

    /**
     * Guests are sent to the login route and the box is unchecked again with its listener
     * detached, so no cancel request follows; logged-in users get the add request.
     */
    public void addFavorite(String rowkey) {
        if (!UserManager.getInstance().isLogin(activity)) {
            ARouter.getInstance().build("/mine/login").navigation();
            setSaveChecked(tv_save, false, saveListener);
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
                    // Undoes the tap's check because the add did not go through; setSaveChecked
                    // keeps this from firing a cancel.
                    setSaveChecked(tv_save, false, saveListener);
                }

                @Override
                public void onEnd() {

                }
            });
        }
    }

    /**
     * Has no login check, unlike addFavorite; a failed cancel re-checks the box through
     * setSaveChecked, so no add request is sent.
     */
    private void cancelFavorite(String rowkey) {
        MineRepository.createRepository().cancelFavorite(rowkey, new ConnectionCallBack<BaseEntity>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseEntity entity) {
                Toast.makeText(activity, "收藏已取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {
                setSaveChecked(tv_save, true, saveListener);
            }

            @Override
            public void onEnd() {

            }
        });
    }
}
