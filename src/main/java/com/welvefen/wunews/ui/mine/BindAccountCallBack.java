/*
 * Serves as the shared callback for the account-binding screens. It shows the given LoadingView
 * while the request runs, and on success it shows a toast and finishes the activity it was built
 * with. onFailure does nothing itself, and hiding the loading view is left to onEnd.
 */
package com.welvefen.wunews.ui.mine;

import android.app.Activity;
import android.widget.Toast;

import com.android.core.connection.base.BaseEntity;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.widget.LoadingView;

/**
 * 绑定支付宝、微信的请求回调：请求中显示加载，成功后提示并回到提现页（它在 onResume 里重新拉取提现信息）
 */
class BindAccountCallBack implements ConnectionCallBack<BaseEntity> {

    private final Activity activity;

    private final LoadingView loadingView;

    BindAccountCallBack(Activity activity, LoadingView loadingView) {
        this.activity = activity;
        this.loadingView = loadingView;
    }

    @Override
    public void onStart() {
        loadingView.showLoading();
    }

    @Override
    public void onSuccess(BaseEntity baseEntity) {
        Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onFailure(Throwable e, boolean isNetWorkError) {

    }

    @Override
    public void onEnd() {
        loadingView.dismissLoading();
    }
}
