/*
 * Base fragment. onCreateView inflates the layout from getLayoutId without attaching it, then
 * calls initView and initData, in that order, before returning the view. Subclasses marked with
 * @BindEventBus are registered on EventBus when their view is created and unregistered when it is
 * destroyed. This pairs the subscription with the view's lifetime rather than the fragment's.
 */
package com.welvefen.wunews.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvefen.wunews.eventbus.BindEventBus;
import com.welvefen.wunews.eventbus.EventBusHelper;

/**
 * 本类描述：Fragment 基类，加载 getLayoutId() 的布局，依次调用 initView、initData；
 * 带 @BindEventBus 注解的子类自动注册 EventBus
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Registration happens before initView and initData, so events posted during setup can
        // already reach the fragment.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusHelper.register(this);
        }
        // initView runs first, so initData can rely on the views it set up.
        initView(view, savedInstanceState);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the check in onCreateView. A view created again after this point registers
        // again.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusHelper.unregister(this);
        }
    }

    public Activity getHoldingActivity() {
        return getActivity();
    }
}
