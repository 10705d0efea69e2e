/*
 * Describes one dialog for CommonDialog: a theme, a layout, and a hook that binds views after that
 * layout is set.
 */
package com.welvefen.wunews.widget.dialog;

import android.app.Dialog;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;

public interface DialogView {
    @StyleRes
    int getThemeResId();

    @LayoutRes
    int getLayoutId();

    void initView(Dialog dialog);
}
