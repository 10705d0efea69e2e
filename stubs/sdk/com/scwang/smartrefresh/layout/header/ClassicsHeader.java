// Stand-in for SmartRefreshLayout 1.x: the plain text header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
        // Fixed text; the library's changes with the pull state.
        setText("正在刷新...");
        setGravity(Gravity.CENTER);
        setPadding(0, 30, 0, 30);
    }

    @Override
    public View getView() {
        return this;
    }
}
