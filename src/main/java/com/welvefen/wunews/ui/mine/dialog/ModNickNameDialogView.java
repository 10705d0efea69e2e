/*
 * A dialog anchored to the bottom of the screen for entering a new nickname. initView stretches
 * the window to full width, and the send view reads the EditText, rejects an empty value with a
 * toast, and otherwise passes the text to ModNickNameListener before dismissing. The dialog is
 * cancelable, so it can also close without any callback.
 */
package com.welvefen.wunews.ui.mine.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welvefen.wunews.R;
import com.welvefen.wunews.widget.dialog.DialogView;

public class ModNickNameDialogView implements DialogView {
    public ModNickNameDialogView(ModNickNameListener listener) {
        this.mListener =listener;

    }

    @Override
    public int getLayoutId() {
        return R.layout.nickname_mod_layout;
    }

    @Override
    public int getThemeResId() {
        return R.style.dialog_bottom_full;
    }

    @Override
    public void initView(final Dialog dialog) {
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        final EditText et_nickname =dialog.findViewById(R.id.et_nickname);
        TextView tv_nickname_send =dialog.findViewById(R.id.tv_nickname_send);
        tv_nickname_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs only when a listener is set; with no listener the tap just
                // dismisses.
                if(mListener!=null){
                    String nickName =et_nickname.getText().toString();
                    // TextUtils.isEmpty rejects only zero-length text, so a name of spaces is
                    // passed on; returning here keeps the dialog open for another try.
                    if(TextUtils.isEmpty(nickName)){
                        Toast.makeText(dialog.getContext(),"昵称不能为空！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mListener.onModNickName(nickName);
                }
                dialog.dismiss();
            }
        });
    }

    public interface ModNickNameListener {
        void onModNickName(String nickName);
    }
    public ModNickNameListener mListener;
}
