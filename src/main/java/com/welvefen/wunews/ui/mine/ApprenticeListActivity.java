/*
 * Lists the user's apprentices. onCreate binds the views and calls apprenticeList once. When the
 * response has entries, a new adapter is installed over record_list; otherwise the empty-state
 * frame is shown. The loading view brackets the request through onStart and onEnd.
 */
package com.welvefen.wunews.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseActivity;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.entity.ApprenticeListEntity;
import com.welvefen.wunews.ui.mine.adapter.ApprenticeListAdapter;
import com.welvefen.wunews.widget.LoadingView;
import com.welvefen.wunews.widget.TitleView;

@Route(path = "/mine/apprentice_list")
public class ApprenticeListActivity extends BaseActivity {
    private LoadingView loadingView;
    private ListView apprentice_list;
    private ApprenticeListAdapter adapter;
    private FrameLayout apprentice_list_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apprentice_list);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        apprentice_list = (ListView) findViewById(R.id.apprentice_list);
        apprentice_list_empty = (FrameLayout) findViewById(R.id.apprentice_list_empty);
        apprenticeList();
    }

    public void apprenticeList() {
        MineRepository.createRepository().apprenticeList(new ConnectionCallBack<ApprenticeListEntity>() {
            @Override
            public void onStart() {
                loadingView.showLoading();
            }

            @Override
            public void onSuccess(ApprenticeListEntity entity) {
                // A null entity, a null list and zero entries all count as empty. For example, a
                // response whose record_list has size 0 shows the empty frame rather than an empty
                // ListView.
                if (entity != null && entity.record_list != null && entity.record_list.size() > 0) {
                    // The adapter is created only here, so when the data is empty or the request
                    // fails the list has no adapter at all.
                    adapter = new ApprenticeListAdapter(entity.record_list, ApprenticeListActivity.this);
                    apprentice_list.setAdapter(adapter);
                } else {
                    apprentice_list_empty.setVisibility(View.VISIBLE);
                }
            }

            // A failed request changes neither the list nor the empty frame, so the screen stays
            // blank apart from the title.
            @Override
            public void onFailure(Throwable ex, boolean isNetWorkError) {
            }

            @Override
            public void onEnd() {
                // Runs after success or failure, so the spinner is always dismissed.
                loadingView.dismissLoading();
            }
        });
    }
}
