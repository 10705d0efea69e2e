/*
 * Second step of the introduction: a list of items backed by MassSecondStepAdapter, with buttons
 * that switch the host activity back to "first" or on to "third". The adapter reports copy actions
 * through onCopy, which highlights the next-step button.
 */
package com.welvefen.wunews.ui.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseFragment;
import com.welvefen.wunews.ui.mine.MassIntroduceActivity;
import com.welvefen.wunews.ui.mine.adapter.MassSecondStepAdapter;

public class MassSecondStepFragment extends BaseFragment implements MassSecondStepAdapter.OnCopyListener {

    private MassIntroduceActivity mActivity;
    private ListView mass_second_listview;
    private MassSecondStepAdapter mAdapter;
    private TextView next_page;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mass_second_step;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        mass_second_listview = (ListView) view.findViewById(R.id.mass_second_listview);
        // Passing this as the copy listener lets the adapter call onCopy.
        mAdapter = new MassSecondStepAdapter(getActivity(), this);
        mass_second_listview.setAdapter(mAdapter);


        // Assigned after the adapter is set up but before any button can be clicked, so the click
        // handlers always see it.
        mActivity = (MassIntroduceActivity) getActivity();
        view.findViewById(R.id.btn_pre_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.switchFragment("second", "first");
            }
        });
        next_page = (TextView) view.findViewById(R.id.btn_next_step);
        next_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.switchFragment("second", "third");
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCopy() {
        // Highlights the next button once something has been copied, in the same way the first
        // step highlights it after saving. Navigation itself is not blocked.
        next_page.setBackgroundResource(R.drawable.button_bg);
    }
}
