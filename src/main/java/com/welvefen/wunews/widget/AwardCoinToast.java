/*
 * Shows the same coin-award layout as AwardCoinDialog, but as a long toast centred on screen. The
 * static helper inflates the layout, fills in the amount and shows the toast.
 */
package com.welvefen.wunews.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvefen.wunews.R;

public class AwardCoinToast extends Toast {


    public AwardCoinToast(Context context) {
        super(context);
    }

    public static void showAwardCoinToast(Context context, String num){
        AwardCoinToast toast = new AwardCoinToast(context);

        View view = LayoutInflater.from(context).inflate(R.layout.award_coin_layout, null);
        TextView award_coin_count = (TextView) view.findViewById(R.id.award_coin_count);
        // num is added as it is, so "5" reads "5金币已入账".
        award_coin_count.setText(num + "金币已入账");
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
