/*
 * A FrameLayout with three states: a centred progress spinner, a full-size failure page, and
 * hidden. Both children are created in the constructor and kept for the view's lifetime. The show
 * methods make the container visible and pick which child is shown, while dismissLoading hides the
 * whole container without touching the children. The retry listener is passed straight to the
 * failure page.
 */
package com.welvefen.wunews.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载中的 view：showLoading 显示进度，showLoadingFailure 显示加载失败页（带重试），dismissLoading 隐藏
 */
public class LoadingView extends FrameLayout {

    private final ProgressBar mProgressBar;

    private final LoadingFailureView mFailureView;

    public LoadingView(Context context) {
        // Delegates so both constructors create the children.
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mFailureView = new LoadingFailureView(context);
        // Added after the progress bar, so it draws above the bar if both are visible.
        addView(mFailureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnRetryListener(LoadingFailureView.OnRetryListener listener) {
        mFailureView.setOnRetryListener(listener);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        mFailureView.gone();
        mProgressBar.setVisibility(VISIBLE);
    }

    public void showLoadingFailure() {
        setVisibility(VISIBLE);
        // The bar is hidden before the failure page is shown, so these methods never leave both
        // showing.
        mProgressBar.setVisibility(GONE);
        mFailureView.show();
    }

    public void dismissLoading() {
        // The children keep their visibility, and the next show method sets them again.
        setVisibility(GONE);
    }
}
