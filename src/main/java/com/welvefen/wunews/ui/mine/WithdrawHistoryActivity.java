/*
 * Shows the user's withdrawal history. On creation it wires the title's back button to close the
 * screen, finds the loading, list and empty-hint views, and requests the pay history at once. The
 * loading view is shown before the request and dismissed in onEnd. A successful, non-empty result
 * fills the list through WithdrawHistoryAdapter, while an empty or null result hides the list and
 * shows the hint instead.
 */
package com.welvefen.wunews.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseActivity;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.ui.mine.adapter.WithdrawHistoryAdapter;
import com.welvefen.wunews.ui.mine.entity.PayHistoryEntity;
import com.welvefen.wunews.widget.LoadingView;
import com.welvefen.wunews.widget.TitleView;

//提现历史
@Route(path = "/mine/withdraw/history")
public class WithdrawHistoryActivity extends BaseActivity {

    private LoadingView loading_view;
    private ListView withdraw_list;
    private TextView empty_hints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_history);
        TitleView title = findViewById(R.id.title_view);
        title.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loading_view = (LoadingView) findViewById(R.id.loading_view);
        withdraw_list = (ListView) findViewById(R.id.withdraw_list);
        empty_hints = (TextView) findViewById(R.id.empty_hints);
        // The three views must be looked up first, because payHistory touches all of them.
        payHistory();
    }

    public void payHistory() {
        loading_view.showLoading();
        MineRepository.createRepository().payHistory(new ConnectionCallBack<PayHistoryEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PayHistoryEntity payHistoryEntity) {
                // A null entity, a null record_list and zero records all count as empty.
                if (payHistoryEntity != null && payHistoryEntity.record_list != null && payHistoryEntity.record_list.size() > 0) {
                    WithdrawHistoryAdapter adapter = new WithdrawHistoryAdapter(payHistoryEntity.record_list, WithdrawHistoryActivity.this);
                    // The non-empty branch leaves the list and hint visibility as the layout sets
                    // them.
                    withdraw_list.setAdapter(adapter);
                } else {
                    empty_hints.setVisibility(View.VISIBLE);
                    withdraw_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {

            }

            @Override
            public void onEnd() {
                // The spinner is cleared here rather than in onSuccess, so it is tied to the end
                // of the request and not to a good result.
                loading_view.dismissLoading();
            }
        });
    }

}
