/*
 * Lets a signed-in user change their password. The submit button reads the three fields and passes
 * them to modPassword, which validates them locally and only then calls the server. The forgot
 * link opens FindPasswordActivity instead. The loading view is shown when the request starts and
 * hidden on both success and failure, and a successful change shows a toast and closes the screen.
 */
package com.welvefen.wunews.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.core.connection.base.BaseEntity;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseActivity;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.widget.LoadingView;
import com.welvefen.wunews.widget.TitleView;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText original_password, set_password, set_password_again;
    private Button change_password;
    private TitleView titleView;
    private TextView forget_password;
    private LoadingView loading_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        original_password = (EditText) findViewById(R.id.original_password);
        set_password = (EditText) findViewById(R.id.set_password);
        set_password_again = (EditText) findViewById(R.id.set_password_again);
        change_password = (Button) findViewById(R.id.change_password);
        change_password.setOnClickListener(this);
        forget_password = (TextView) findViewById(R.id.forget_password);
        forget_password.setOnClickListener(this);
        loading_view = (LoadingView) findViewById(R.id.loading_view);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_password) {
            String oldPassword = original_password.getText().toString();
            String newPassword = set_password.getText().toString();
            String reNewPassword = set_password_again.getText().toString();
            modPassword(oldPassword, newPassword, reNewPassword);
        } else if (v.getId() == R.id.forget_password) {
            Intent intent = new Intent();
            // Uses an explicit intent to the class, not a route path.
            intent.setClass(this, FindPasswordActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: old password present, new
     * password present, length, then match. Example: a new password of "abc12" (5 chars) fails the
     * length check before the confirmation is compared.
     */
    public void modPassword(String oldPassword, String newPassword, String reNewPassword) {
        if (TextUtils.isEmpty(oldPassword)) {
            Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(newPassword)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
        } else if (!(newPassword.length() >= 6 && newPassword.length() <= 20)) {
            Toast.makeText(this, "请设置6-20位新密码", Toast.LENGTH_SHORT).show();
        } else if (!reNewPassword.equals(newPassword)) {
            Toast.makeText(this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            // The confirmation is also sent to the server, even though it equals newPassword by
            // this point.
            MineRepository.createRepository().modPassword(oldPassword, newPassword, reNewPassword, new ConnectionCallBack<BaseEntity>() {
                @Override
                public void onStart() {
                    loading_view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(BaseEntity baseEntity) {
                    // onEnd is empty, so hiding the loading view has to happen in both success and
                    // failure; any new outcome path must hide it too.
                    loading_view.setVisibility(View.GONE);
                    Toast.makeText(ChangePasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onFailure(Throwable ex, boolean isNetWorkError) {
                    // No toast is shown on failure. The fields keep their text, so the user can
                    // resubmit without retyping.
                    loading_view.setVisibility(View.GONE);
                }

                @Override
                public void onEnd() {

                }
            });
        }
    }
}
