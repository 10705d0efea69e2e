/*
 * Shows the static money-making guide from its layout. The only behaviour is the title bar's back
 * button, which closes the screen, so all content changes belong in activity_make_money_course.
 */
package com.welvefen.wunews.ui.mine;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseActivity;
import com.welvefen.wunews.widget.TitleView;

@Route(path = "/mine/make_money")
public class MakeMoneyCourseActivity extends BaseActivity {

    private TitleView title_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_money_course);
        title_view = (TitleView) findViewById(R.id.title_view);
        title_view.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
