/*
 * Article detail screen. It turns the "entity" extra, a JSON string of a HomeItemEntity, back into
 * an object, and shows a DetailFragment for it in detail_container.
 */
package com.welvefen.wunews.ui.home;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseShareActivity;
import com.welvefen.wunews.data.entity.HomeEntity;
import com.welvefen.wunews.ui.home.fragment.DetailFragment;
import com.welvefen.wunews.utils.JsonUtils;
import com.welvefen.wunews.utils.RouterPathConstants;

/**
 * 文章详情页，extra "entity" 为 withObject 传来的文章
 */
@Route(path = RouterPathConstants.HOME_DETAIL_PATH)
public class DetailActivity extends BaseShareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Runs only on first creation. After a restore the fragment manager brings back the
        // existing fragment, so adding another would stack a duplicate.
        if (savedInstanceState == null) {
            HomeEntity.HomeItemEntity entity = JsonUtils.parseJson(getIntent().getStringExtra("entity"), HomeEntity.HomeItemEntity.class);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.detail_container, DetailFragment.newInstance(entity))
                    .commit();
        }
    }
}
