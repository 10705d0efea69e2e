/*
 * A single-line TextView with marquee ellipsis and an unlimited repeat count; as with any TextView
 * marquee, it scrolls only while selected or focused.
 */
package com.welvefen.wunews.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字：选中（setSelected(true)）时一直滚动
 */
public class MarqueTextView extends TextView {

    public MarqueTextView(Context context) {
        this(context, null);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 is TextView's value for repeating the marquee indefinitely.
        setMarqueeRepeatLimit(-1);
    }
}
