/*
 * Shows the time remaining as HH:MM:SS, driven by a main-thread Handler that re-posts a tick every
 * second. initTime fixes an absolute end moment on the elapsedRealtime clock, and start begins
 * ticking. onPause only removes pending ticks, and onResume restarts them if the countdown was
 * running. Remaining time is recomputed from the end moment, so time spent paused still counts
 * down. When time runs out, the view shows zero, clears the running flag and calls the listener
 * once.
 */
package com.welvefen.wunews.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时（时:分:秒）：initTime 设定剩余秒数，start 开始，onPause 暂停显示、onResume 按真实时间继续，
 * 到 0 时回调 OnTimeCompleteListener
 */
public class CountDownView extends TextView {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * End moment in elapsedRealtime milliseconds, which keeps counting through sleep and ignores
     * wall-clock changes.
     */
    private long mEndTime;

    /**
     * Set by start and cleared only when a tick reaches zero. onPause leaves it set so that
     * onResume knows to restart.
     */
    private boolean mRunning;

    private OnTimeCompleteListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Rounds up to whole seconds: 1,500 ms left shows 00:00:02, and left drops to 0 only
            // once the end moment is reached or passed.
            long left = (mEndTime - SystemClock.elapsedRealtime() + 999) / 1000;
            if (left <= 0) {
                mRunning = false;
                show(0);
                if (mListener != null) {
                    mListener.onTimeComplete();
                }
                return;
            }
            show(left);
            // Each run recomputes from mEndTime, so late handler runs do not pile up error in the
            // shown value.
            mHandler.postDelayed(this, 1000);
        }
    };

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initTime(long seconds) {
        // Stops any pending tick but leaves mRunning as it was. Negative seconds clamp to 0, so
        // initTime(-5) shows 00:00:00 and a later start completes at once.
        mHandler.removeCallbacks(mTick);
        mEndTime = SystemClock.elapsedRealtime() + Math.max(seconds, 0) * 1000;
        show(Math.max(seconds, 0));
    }

    public void start() {
        mRunning = true;
        // Removing before posting keeps a single tick chain, so repeated start or onResume calls
        // cannot run two chains and call the listener twice.
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    public void onResume() {
        if (mRunning) {
            start();
        }
    }

    public void onPause() {
        mHandler.removeCallbacks(mTick);
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        this.mListener = listener;
    }

    private void show(long seconds) {
        // Hours are not capped: 90,061 seconds shows 25:01:01.
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }
}
