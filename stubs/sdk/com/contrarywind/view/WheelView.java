// Stand-in for Android-PickerView: instead of a wheel, a plain vertical list of the adapter's
// items; a tap picks an item, marks it and tells the listener its index. The first item starts
// marked.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends LinearLayout {
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * A list has no ends to join, so this changes nothing.
     */
    public void setCyclic(boolean cyclic) {
    }

    public void setAdapter(WheelAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(String.valueOf(adapter.getItem(i)));
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 24, 0, 24);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mark(index);
                    if (listener != null) {
                        listener.onItemSelected(index);
                    }
                }
            });
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mark(0);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void mark(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? Color.BLACK : Color.GRAY);
        }
    }
}
