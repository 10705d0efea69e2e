/*
 * Collects a feedback message and an email, checks that both are filled in, and sends them through
 * MineRepository.addAdvise. On success it confirms with a toast and closes the screen.
 */
package com.welvefen.wunews.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.core.connection.base.BaseEntity;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseActivity;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.widget.TitleView;

@Route(path = "/mine/feedback")
public class FeedBackActivity extends BaseActivity {

    private Button feedback_commit;
    private TitleView title_view;
    private EditText feedback_opinion;
    private EditText feedback_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        title_view = (TitleView) findViewById(R.id.title_view);
        title_view.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        feedback_opinion = (EditText) findViewById(R.id.feedback_opinion);
        feedback_email = (EditText) findViewById(R.id.feedback_email);
        feedback_commit = (Button) findViewById(R.id.feedback_commit);
        feedback_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String content = feedback_opinion.getText().toString();

                // TextUtils.isEmpty rejects only null or zero-length text, so a message of spaces
                // passes. The message is checked before the email, so when both are empty only the
                // message prompt appears.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(FeedBackActivity.this, "请输入反馈意见", Toast.LENGTH_SHORT).show();
                    return;
                }

                String email = feedback_email.getText().toString();

                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(FeedBackActivity.this, "请输入邮箱", Toast.LENGTH_SHORT).show();
                    return;
                }

                commitFeedback(content, email);

            }
        });
    }

    /**
     * addAdvise takes the email first and the content second, the reverse of this method's
     * parameters. Only onSuccess acts: it shows the success toast and finishes. Otherwise the
     * screen stays open with the typed text kept, and tapping the button again sends a new
     * request.
     */
    public void commitFeedback(String content, String email) {
        MineRepository.createRepository().addAdvise(email, content, new ConnectionCallBack<BaseEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                Toast.makeText(FeedBackActivity.this, "意见反馈成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {

            }

            @Override
            public void onEnd() {

            }
        });
    }
}
