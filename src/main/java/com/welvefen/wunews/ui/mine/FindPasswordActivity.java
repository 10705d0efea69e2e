/*
 * Resets a password by phone number. One button requests a verification code and runs a countdown
 * on itself. The other button validates the phone and new password, then sends the phone, the code
 * and both password entries to UserRepository.findPassword. A single onClick routes the back arrow
 * and both buttons by view id. The two requests share only the input fields, and a successful
 * reset closes the screen.
 */
package com.welvefen.wunews.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.core.connection.base.BaseEntity;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseActivity;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.UserRepository;
import com.welvefen.wunews.data.entity.PhoneCodeEntity;
import com.welvefen.wunews.utils.CommonUtils;
import com.welvefen.wunews.utils.CountDownTimerUtils;
import com.welvefen.wunews.widget.TitleView;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private EditText fp_mobile;
    private EditText fp_verification_code;
    private Button fp_get_verification_code;
    private EditText fp_password;
    private EditText fp_password_again;
    private Button find_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        titleView = (TitleView) findViewById(R.id.title_view);
        // The title view's back listener is this activity, and onClick recognises that click by
        // the iv_back id rather than by title_view.
        titleView.setBackClickListener(this);
        fp_mobile = (EditText) findViewById(R.id.fp_mobile);
        fp_verification_code = (EditText) findViewById(R.id.fp_verification_code);
        fp_get_verification_code = (Button) findViewById(R.id.fp_get_verification_code);
        fp_get_verification_code.setOnClickListener(this);
        fp_password = (EditText) findViewById(R.id.fp_password);
        fp_password_again = (EditText) findViewById(R.id.fp_password_again);
        find_password = (Button) findViewById(R.id.find_password);
        find_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Fields are read at tap time, so each request uses the text currently entered.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.fp_get_verification_code) {
            String phone = fp_mobile.getText().toString();
            getPhoneCode(phone);
        } else if (v.getId() == R.id.find_password) {
            String phone = fp_mobile.getText().toString();
            String code = fp_verification_code.getText().toString();
            String pw = fp_password.getText().toString();
            String rpw = fp_password_again.getText().toString();
            findPasswordRequest(phone, code, pw, rpw);
        }
    }


    public void getPhoneCode(String phone) {

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(FindPasswordActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // Emptiness is checked first, so a blank field gets its own prompt instead of the format
        // message; CommonUtils.isPhoneLegal alone decides what format passes.
        if (!CommonUtils.isPhoneLegal(phone)) {
            Toast.makeText(FindPasswordActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // The timer starts before the request is sent; a failed request ends it at once, so the
        // button can be tapped again. Every call creates a new timer.
        final CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(fp_get_verification_code, 60000, 1000);
        // 60000 ms in total with 1000 ms ticks gives 60 one-second steps.
        mCountDownTimerUtils.start();

        UserRepository.getInstance().phoneCode(phone, new ConnectionCallBack<PhoneCodeEntity>() {
            @Override
            public void onStart() {

            }

            // On success the countdown keeps running to its end, which blocks repeat requests for
            // the full minute.
            @Override
            public void onSuccess(PhoneCodeEntity phoneCodeEntity) {

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {
                // cancel stops further ticks, and onFinish is then called directly so the
                // end-of-countdown handling runs now instead of after the remaining time.
                mCountDownTimerUtils.cancel();
                mCountDownTimerUtils.onFinish();
            }

            @Override
            public void onEnd() {

            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: phone present, phone legal, password
     * present, password length, then a match with the repeat entry. For example, a 5-character
     * password fails the length check, while 6 or 20 characters pass and 21 fails. The
     * verification code is passed on without a local check.
     */
    public void findPasswordRequest(String phone, String code, String pwd, String rpwd) {

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(FindPasswordActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!CommonUtils.isPhoneLegal(phone)) {
            Toast.makeText(FindPasswordActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(FindPasswordActivity.this, "请设置密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (pwd.length() < 6 || pwd.length() > 20) {
            Toast.makeText(FindPasswordActivity.this, "请设置6-20位密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the first entry is length-checked, and since the repeat must equal it, the repeat
        // meets the same bounds.
        if (!pwd.equals(rpwd)) {
            Toast.makeText(FindPasswordActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        // Both password entries are sent; the match check above guarantees they are equal.
        UserRepository.getInstance().findPassword(phone, code, pwd, rpwd, new ConnectionCallBack<BaseEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                // Success only closes the screen. Otherwise the form stays filled in, so the user
                // can tap again to resend.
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
