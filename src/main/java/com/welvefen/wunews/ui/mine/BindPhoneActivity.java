/*
 * Binds a phone number to a WeChat login and signs the user in. onCreate parses the "info" extra
 * into the BindWxInfo that bindPhone later fills with the number and code. The code button starts
 * a one-minute countdown on itself and asks UserRepository to send a code. The bind button checks
 * both inputs before calling MineRepository.bindPhone, and success shows a toast and closes the
 * screen.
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
import com.welvefen.wunews.data.UserRepository;
import com.welvefen.wunews.data.entity.BindWxInfo;
import com.welvefen.wunews.utils.CommonUtils;
import com.welvefen.wunews.utils.CountDownTimerUtils;
import com.welvefen.wunews.utils.JsonUtils;
import com.welvefen.wunews.utils.RouterPathConstants;
import com.welvefen.wunews.widget.TitleView;

/**
 * 微信登录的 openid 尚未绑定手机号时（错误码 3004）打开：extra "info" 为 LoginActivity withObject
 * 传来的微信资料，填上手机号和验证码后经 MineRepository.bindPhone 绑定并登录
 */
@Route(path = RouterPathConstants.MINE_BIND_PHONE)
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText bind_mobile;
    private EditText bind_verification_code;
    private Button bind_get_verification_code;
    /**
     * Parsed once in onCreate and then changed by bindPhone, which uses it without a null check,
     * so it has to be non-null by the time the bind button is pressed.
     */
    private BindWxInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        info = JsonUtils.parseJson(getIntent().getStringExtra("info"), BindWxInfo.class);
        ((TitleView) findViewById(R.id.title_view)).setBackClickListener(this);
        bind_mobile = (EditText) findViewById(R.id.bind_mobile);
        bind_verification_code = (EditText) findViewById(R.id.bind_verification_code);
        bind_get_verification_code = (Button) findViewById(R.id.bind_get_verification_code);
        bind_get_verification_code.setOnClickListener(this);
        findViewById(R.id.bind_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The number is not trimmed; checkPhone gets it exactly as typed.
        String phone = bind_mobile.getText().toString();
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.bind_get_verification_code) {
            if (checkPhone(phone)) {
                // 60000 ms in total with 1000 ms ticks means the button counts down once a second
                // for a minute. The countdown starts before the request, whatever the request's
                // outcome.
                new CountDownTimerUtils(bind_get_verification_code, 60000, 1000).start();
                // 验证码只发到手机上，回调无事可做
                UserRepository.getInstance().phoneCode(phone, null);
            }
        } else if (v.getId() == R.id.bind_phone) {
            String code = bind_verification_code.getText().toString();
            // The phone is checked before the code, so when both are wrong only the phone toast
            // appears.
            if (!checkPhone(phone)) {
                return;
            }
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            bindPhone(phone, code);
        }
    }

    /**
     * Shows its own toast when the number fails, so callers only need to return.
     */
    private boolean checkPhone(String phone) {
        if (!CommonUtils.isPhoneLegal(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void bindPhone(String phone, String code) {
        // These are written into the shared info object, so a retry after a failure overwrites the
        // previous number and code.
        info.phone_number = phone;
        info.code = code;
        MineRepository.createRepository().bindPhone(info, new ConnectionCallBack<BaseEntity>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                Toast.makeText(BindPhoneActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            // 失败时服务器的提示已由 CallBackObserver 弹出，留在本页可重试
            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {
            }

            @Override
            public void onEnd() {
            }
        });
    }
}
