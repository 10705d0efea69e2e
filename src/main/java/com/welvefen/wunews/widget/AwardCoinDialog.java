/*
 * Shows a coin-award message in a dialog that closes itself after a fixed delay. The constructor
 * schedules the close on a one-thread executor and then shuts that executor down, so it takes no
 * later tasks. onCreate fills the text from num when the dialog is first shown, and the static
 * helper builds and shows the dialog in one call. The window is not focusable, and the dialog's
 * onTouchEvent consumes no touches.
 */
package com.welvefen.wunews.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvefen.wunews.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 金币奖励弹框，3秒后自动关闭
 */

public class AwardCoinDialog extends Dialog {

    public String num; // 奖励金币数
    private ScheduledExecutorService mScheduledExecutorService = Executors.newScheduledThreadPool(1);

    public AwardCoinDialog(@NonNull Context context, String num) {
        super(context, R.style.AwardCoinDialogStyle);
        this.num = num;
        // The delay counts from construction, not from show(), so a dialog shown late stays up for
        // less time. The isShowing check makes the task do nothing if the dialog is already gone.
        mScheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, 3, TimeUnit.SECONDS);
        // The scheduled close still runs; the pool's thread ends after it.
        mScheduledExecutorService.shutdown();
    }

    public static AwardCoinDialog showAwardCoinToast(Context context, String num) {
        AwardCoinDialog awardCoinDialog = new AwardCoinDialog(context, num);
        awardCoinDialog.show();
        return awardCoinDialog;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_NOT_FOCUSABLE keeps key input going to the window behind the dialog.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        setContentView(R.layout.award_coin_layout);
        TextView award_coin_count = (TextView) findViewById(R.id.award_coin_count);
        // For num "10" the text reads "10金币已入账". A null num gives "null金币已入账".
        award_coin_count.setText(num + "金币已入账");
    }
}
