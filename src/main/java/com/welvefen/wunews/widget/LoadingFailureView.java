/*
 * A frame that shows a network-error layout with a retry button and starts hidden. Callers
 * register an OnRetryListener and call show() after a failed load. A tap on retry calls the
 * listener and hides the view again, and gone() hides it directly.
 */
package com.welvefen.wunews.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.welvefen.wunews.R;

/**
 * 网络加载失败时的view
 */

public class LoadingFailureView extends FrameLayout {

    public OnRetryListener listener;

    public LoadingFailureView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingFailureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingFailureView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVisibility(GONE);
        // attachToRoot is false, so the inflated view is returned and added explicitly on the next
        // line, with layout params built against this frame.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_network_error, this, false);
        addView(view);
        View retryBtn = view.findViewById(R.id.retry_btn);
        retryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing and the view stays visible.
                if (listener != null) {
                    listener.onRetry();
                    setVisibility(GONE);
                }
            }
        });
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void gone() {
        setVisibility(GONE);
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
