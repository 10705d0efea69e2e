/*
 * Supplies a DialogView for a pop-up image box built from a PopBoxEntity. It gives the layout and
 * theme, and initView sizes the window, loads the entity's image and wires its clicks. Tapping the
 * image routes to an activity detail page with the entity's url and closes the dialog; the close
 * view only closes it.
 */
package com.welvefen.wunews.widget;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.imageloader.ImageLoaderCompact;
import com.welvefen.wunews.R;
import com.welvefen.wunews.data.entity.PopBoxEntity;
import com.welvefen.wunews.utils.DisplayUtil;
import com.welvefen.wunews.widget.dialog.DialogView;

/**
 * @Description: 图片弹框
 */

public class PopBoxDialogView implements DialogView{

    private PopBoxEntity entity;
    private ImageView image;
    private View close;
    public PopBoxDialogView(PopBoxEntity entity) {
        this.entity = entity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_yiyuanorder;
    }

    @Override
    public int getThemeResId() {
        return R.style.OpenBoxDialogStyle;
    }

    @Override
    public void initView(final Dialog dialog) {
        // Sizing runs before the views are looked up and needs the dialog's window to exist.
        initDialogLayoutParams(dialog);
        image = (ImageView)dialog.findViewById(R.id.dialog_image);
        close = dialog.findViewById(R.id.dialog_close);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null url gives the image tap no effect, so the dialog stays open.
                if (!TextUtils.isEmpty(entity.url)) {
                    ARouter.getInstance().build("/home/activities/detail").withString("url", entity.url).navigation();
                   dialog.dismiss();
                }
            }
        });
        // With no img value, the ImageView keeps the layout's default content.
        if (!TextUtils.isEmpty(entity.img)) {
            ImageLoaderCompact.getInstance().loadImage(entity.img,image);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void initDialogLayoutParams(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth = DisplayUtil.getScreenWidth(dialog.getContext());
        // Width is two thirds of the screen width and height is twice the width. For a 1080-pixel
        // screen this gives 720 by 1440.
        int width = screenWidth * 2 / 3;
        int height = width * 2;
        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);
    }
}
