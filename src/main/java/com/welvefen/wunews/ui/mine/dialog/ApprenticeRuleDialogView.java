/*
 * Describes the apprentice-rules dialog for the DialogView host. The layout and theme come from
 * the two getters, and initView wires the close button to dismiss the dialog.
 */
package com.welvefen.wunews.ui.mine.dialog;

import android.app.Dialog;
import android.view.View;

import com.welvefen.wunews.R;
import com.welvefen.wunews.widget.dialog.DialogView;

/**
 * 收徒规则弹框，规则文字写在布局里，点关闭消失
 */
public class ApprenticeRuleDialogView implements DialogView {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_apprentice_rule;
    }

    @Override
    public int getThemeResId() {
        return R.style.OpenBoxDialogStyle;
    }

    @Override
    public void initView(final Dialog dialog) {
        // The close button must be in dialog_apprentice_rule, since it is looked up on the dialog
        // itself.
        dialog.findViewById(R.id.apprentice_rule_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
