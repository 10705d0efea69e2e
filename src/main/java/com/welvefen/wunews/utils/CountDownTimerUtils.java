/*
 * Drives a countdown on a verification-code TextView. Each tick disables it and shows the seconds
 * left, and onFinish restores the label captured at construction and re-enables it; the countdown
 * begins with the inherited start().
 */
package com.welvefen.wunews.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 本类描述：获取验证码按钮的倒计时，计时中按钮不可点，结束后恢复原文字
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView mTextView;

    /**
     * Captured once in the constructor, so any label set later during the countdown is replaced by
     * this one in onFinish.
     */
    private final CharSequence mText;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.mText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // Rounds up, so 59,400 ms left shows 60 and the text never reads 0 before onFinish.
        mTextView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mTextView.setText(mText);
        mTextView.setEnabled(true);
    }
}
