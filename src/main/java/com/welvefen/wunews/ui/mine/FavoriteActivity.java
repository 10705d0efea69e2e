/*
 * Hosts a two-tab favorites screen where a radio group chooses between article and video lists.
 * Each selection passes a freshly created fragment to addFragment, which swaps it into one
 * container. The article tab is selected and shown on start.
 */
package com.welvefen.wunews.ui.mine;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseActivity;
import com.welvefen.wunews.ui.mine.fragment.FavoriteArticleFragment;
import com.welvefen.wunews.ui.mine.fragment.FavoriteVideoFragment;
import com.welvefen.wunews.widget.TitleView;

@Route(path = "/mine/favorite")
public class FavoriteActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;
    private TitleView title_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        title_view = (TitleView) findViewById(R.id.title_view);
        title_view.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_view.setBottomLineState(View.INVISIBLE);
        radioGroup = (RadioGroup) findViewById(R.id.favorite_menu);
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.check(R.id.favorite_article);
        // RadioGroup.check notifies the listener only when the checked id changes, so this call
        // makes sure an article list is in the container either way. If the listener already ran,
        // this replace just swaps in another article fragment.
        addFragment(new FavoriteArticleFragment());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        if (checkedId == R.id.favorite_article) {
            addFragment(new FavoriteArticleFragment());
        } else if (checkedId == R.id.favorite_video) {
            addFragment(new FavoriteVideoFragment());
        }

    }


    /**
     * replace removes whatever fragment is in the container, so switching tabs discards the old
     * list and its state. commitAllowingStateLoss avoids the exception thrown once state is saved,
     * but such a transaction may not be restored.
     */
    public void addFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();

        FragmentTransaction transaction = manager.beginTransaction();

        transaction.replace(R.id.favorite_container, fragment);

        transaction.commitAllowingStateLoss();

    }
}
