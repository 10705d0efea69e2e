/*
 * Builds a dialog whose theme, layout and view setup all come from a DialogView, so callers supply
 * one implementation instead of subclassing Dialog.
 */
package com.welvefen.wunews.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

public class CommonDialog extends Dialog {
    private DialogView dialogView;

    public CommonDialog(@NonNull Context context, DialogView dialogView) {
        // dialogView must be non-null, because its theme is read here before the field is
        // assigned.
        super(context, dialogView.getThemeResId());
        this.dialogView = dialogView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(dialogView.getLayoutId());
        // Runs after setContentView so initView can find views in the inflated layout.
        dialogView.initView(this);
    }
}
