/*
 * Presents a three-step introduction whose steps are fragments stacked in one container. onCreate
 * adds all three in a single transaction under the tags "first", "second" and "third", with only
 * the first visible. switchFragment later hides one step and shows another by tag, so each step
 * keeps its state while hidden.
 */
package com.welvefen.wunews.ui.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseActivity;
import com.welvefen.wunews.ui.mine.fragment.MassFirstStepFragment;
import com.welvefen.wunews.ui.mine.fragment.MassSecondStepFragment;
import com.welvefen.wunews.ui.mine.fragment.MassThirdStepFragment;
import com.welvefen.wunews.widget.TitleView;

@Route(path = "/mine/mass/introduce")
public class MassIntroduceActivity extends BaseActivity {
    /**
     * switchFragment reuses fm. ft is only the initial transaction and is used up once committed.
     */
    FragmentManager fm;
    FragmentTransaction ft;
    public TitleView titleView;
    /**
     * Starts as null, so the first switch always runs, even if the target is the step already on
     * screen.
     */
    Fragment mCurrentFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mass);
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();



        MassFirstStepFragment firstStepFragment = new MassFirstStepFragment();
        MassSecondStepFragment secondStepFragment = new MassSecondStepFragment();
        MassThirdStepFragment thirdStepFragment = new MassThirdStepFragment();

        ft.add(R.id.mass_introduce_content, firstStepFragment, "first")
                .add(R.id.mass_introduce_content, secondStepFragment, "second").hide(secondStepFragment)
                .add(R.id.mass_introduce_content, thirdStepFragment, "third").hide(thirdStepFragment).commitAllowingStateLoss();


    }

    /**
     * Tags must be the ones given in onCreate. For example, switchFragment("first", "second")
     * hides step one and, since step two was already added, simply shows it. Asking again for the
     * current target does nothing.
     */
    public void switchFragment(String fromTag, String toTag) {
        Fragment from = fm.findFragmentByTag(fromTag);
        Fragment to = fm.findFragmentByTag(toTag);
        if (mCurrentFragment != to) {
            mCurrentFragment = to;
            FragmentTransaction transaction = fm.beginTransaction();
            if (!to.isAdded()) {    // 先判断是否被add过
                transaction.hide(from).add(R.id.mass_introduce_content, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
        }
    }
}
