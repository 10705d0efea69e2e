/*
 * Confirms a withdrawal. It reads the amount from the launching intent, shows the amount in a tip
 * line, and closes on either the back button or the commit button.
 */
package com.welvefen.wunews.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseActivity;
import com.welvefen.wunews.widget.TitleView;

/**
 * 提现
 */
public class WithdrawDetailActivity extends BaseActivity {

    private TitleView titleView;
    private TextView tv_balance;
    private Button btn_commit;
    private TextView withdraw_tips;
    private float withdraw_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_detail);
        // Defaults to 0 when the extra is missing, so the tip then shows 0.0.
        withdraw_price = getIntent().getFloatExtra("withdraw_price", 0);
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        btn_commit = (Button) findViewById(R.id.withdraw_commit);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        withdraw_tips = (TextView) findViewById(R.id.withdraw_tips);
        // Joining a float to a string always prints a decimal point, even for whole amounts. For
        // example, 10f becomes "将提取10.0元至您的微信钱包".
        withdraw_tips.setText("将提取" + withdraw_price + "元至您的微信钱包");
    }
}
