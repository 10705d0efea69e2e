/*
 * Pops up a hint under an anchor view that tells how many reading rewards are left today. It has a
 * close button and a button that routes to the make-money page. The static method builds and shows
 * a plain PopupWindow rather than an instance of this class.
 */
package com.welvefen.wunews.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvefen.wunews.R;
import com.welvefen.wunews.manager.ConfigManager;

public class HomeCoinPromptDialog extends PopupWindow{
    private static String hints = "点击任意文章，认真阅读全\n文即可获得10金币奖励，本\n日剩余奖励";

    public static void  showCoinPromptDialog(View view,Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.home_coin_prompt_dialog_layout, null,false);
        // The last argument makes the popup focusable, so it takes key events such as back.
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View close = contentView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 popupWindow.dismiss();
            }
        });
        TextView award_count = contentView.findViewById(R.id.award_count);
        // The remaining count is read from ConfigManager each time the popup is shown. For 3, the
        // text ends with "本日剩余奖励3次".
        award_count.setText(hints+ConfigManager.getInstance().getRewardRemainTime()+"次");
        View goCourse = contentView.findViewById(R.id.go_course);
        goCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation starts before dismiss, so the popup closes only after the route has
                // begun.
                ARouter.getInstance().build("/mine/make_money").navigation();
                popupWindow.dismiss();
            }
        });
        // Together with focusable, outside touches dismiss the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Shown below the anchor's bottom-left corner. The anchor must already be attached to a
        // window.
        popupWindow.showAsDropDown(view);
    }
}
