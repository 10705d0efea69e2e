/*
 * A header bar that inflates a title layout with a back icon, a title text and a bottom line. When
 * built from XML, it fills these from the TitleAttr attributes. Callers can then hide or show the
 * line, set a back-click listener and change the title by string resource.
 */
package com.welvefen.wunews.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvefen.wunews.R;

/**
 * 头部控件
 */

public class TitleView extends LinearLayout {


    private ImageView backView;
    private TextView titleTextView;
    private View title_bar_line;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        // Inflated with no parent, so the layout root's own params are dropped. The view is added
        // to this LinearLayout with default params at the end of initView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_title, null);
        titleTextView = (TextView) view.findViewById(R.id.title_name);
        backView = (ImageView) view.findViewById(R.id.iv_back);
        RelativeLayout title_content_view = (RelativeLayout) view.findViewById(R.id.title_content_view);
        title_bar_line = view.findViewById(R.id.title_bar_line);
        // Instances created in code pass null attrs and keep every value from the layout.
        if(attrs != null){
            // title_line is not read.
            TypedArray typeArray = getContext().obtainStyledAttributes(attrs, R.styleable.TitleAttr);
            CharSequence text = typeArray.getText(R.styleable.TitleAttr_title_text);
            titleTextView.setText(text);
            // If an attribute is absent, the code falls back to ic_back for the icon, white for
            // the background and colorPrimary for the text.
            int resourceId = typeArray.getResourceId(R.styleable.TitleAttr_title_back_icon, R.drawable.ic_back);
            backView.setImageResource(resourceId);
            title_content_view.setBackgroundColor(typeArray.getColor(R.styleable.TitleAttr_title_background, getResources().getColor(R.color.white)));
            titleTextView.setTextColor(typeArray.getColor(R.styleable.TitleAttr_title_color, getResources().getColor(R.color.colorPrimary)));
            // recycle returns the TypedArray for reuse, so it must not be read after this.
            typeArray.recycle();
        }
        addView(view);
    }

    /**
     * state is a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setBottomLineState(int state){
        title_bar_line.setVisibility(state);
    }


    public void setBackClickListener(OnClickListener listener) {
        // A null listener is ignored, so passing null cannot clear a listener set earlier.
        if (backView != null && listener != null) {
            backView.setOnClickListener(listener);
        }
    }


    /**
     * resid must be a string resource id, which setText(int) resolves.
     */
    public void setTitleName(int resid) {
        titleTextView.setText(resid);
    }
}
