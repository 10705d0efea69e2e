/*
 * Shows a confirmation dialog for a withdrawal. The constructor stores the account name, amount
 * and callback, and once the Dialog exists initView fills the two labels and wires the confirm and
 * cancel buttons. Because the dialog is not cancelable, those two buttons are the only way to
 * close it.
 */
package com.welvefen.wunews.ui.mine.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.welvefen.wunews.R;
import com.welvefen.wunews.widget.dialog.DialogView;

public class BalanceDialogView implements DialogView {

    private OnWithdrawListener listener;
    private String accountName;
    private String price;

    private TextView name;
    private TextView withdraw_money;

    public BalanceDialogView(String accountName,String price,OnWithdrawListener listener) {
        this.accountName =accountName;
        this.price =price;
        this.listener =listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_balance;
    }

    @Override
    public int getThemeResId() {
        return R.style.Theme_AppCompat_Dialog_Alert;
    }

    @Override
    public void initView(final Dialog dialog) {
        dialog.setCancelable(false);
        name = dialog.findViewById(R.id.name);
        withdraw_money = dialog.findViewById(R.id.withdraw_money);
        name.setText(accountName);
        // The amount is shown as given with a unit suffix, so a price of "10" displays as "10元".
        withdraw_money.setText(price+"元");
        dialog.findViewById(R.id.btn_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it runs while the dialog is still showing;
                // with a null listener, confirm only closes the dialog.
                if(listener!=null){
                    listener.onWithdraw();
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public interface OnWithdrawListener{
        void onWithdraw();
    }
}
