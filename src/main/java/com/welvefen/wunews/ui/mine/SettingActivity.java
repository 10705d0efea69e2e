/*
 * Runs the settings screen. Every row, the logout button and the title's back button report to the
 * single onClick handler, which branches on view id. From there it opens the password and about
 * screens, clears the image disk cache, checks for an app update through UpdaterManager, and logs
 * out through UserRepository, returning to the home route on success. On creation it fills in the
 * current image cache size and the app version name.
 */
package com.welvefen.wunews.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.base.BaseEntity;
import com.android.core.imageloader.ImageLoaderCompact;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseActivity;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.UserRepository;
import com.welvefen.wunews.manager.UpdaterManager;
import com.welvefen.wunews.utils.CommonUtils;
import com.welvefen.wunews.widget.TitleView;

@Route(path = "/mine/setting")
public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private FrameLayout setting_change_password;
    private FrameLayout setting_font_size;
    private FrameLayout setting_clear_cache;
    private FrameLayout setting_upadte;
    private FrameLayout setting_about;
    private TextView setting_version;
    private TextView setting_cache_size;
    private Button setting_logout;
    private TitleView titleView;
    private CheckBox setting_message_switch;
    private UpdaterManager updaterManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        titleView = (TitleView) findViewById(R.id.title_view);
        // Passing this activity means back taps arrive in onClick, where the iv_back branch closes
        // the screen.
        titleView.setBackClickListener(this);
        setting_change_password = (FrameLayout) findViewById(R.id.setting_change_password);
        setting_change_password.setOnClickListener(this);
        setting_font_size = (FrameLayout) findViewById(R.id.setting_font_size);
        setting_font_size.setOnClickListener(this);
        setting_clear_cache = (FrameLayout) findViewById(R.id.setting_clear_cache);
        setting_clear_cache.setOnClickListener(this);
        setting_about = (FrameLayout) findViewById(R.id.setting_about);
        setting_about.setOnClickListener(this);

        setting_logout = (Button) findViewById(R.id.setting_logout);
        setting_logout.setOnClickListener(this);

        setting_cache_size = (TextView) findViewById(R.id.setting_cache_size);
        // The size text is read from the image loader only at creation. Afterwards, only the
        // clear-cache branch changes it.
        setting_cache_size.setText(ImageLoaderCompact.getInstance().getCacheSize(this));

        setting_upadte = (FrameLayout) findViewById(R.id.setting_upadte);
        setting_upadte.setOnClickListener(this);

        setting_version = (TextView) findViewById(R.id.setting_version);
        setting_version.setText( CommonUtils.getVersionName(this));

        setting_message_switch = (CheckBox) findViewById(R.id.setting_message_switch);
        setting_message_switch.setOnCheckedChangeListener(this);
        // Created after all views are set up and kept for the life of the screen, so the update
        // row can reuse it.
        updaterManager = new UpdaterManager(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.setting_change_password) {

            Intent intent = new Intent();
            intent.setClass(SettingActivity.this, ChangePasswordActivity.class);
            startActivity(intent);

        } else if (v.getId() == R.id.setting_font_size) {


        } else if (v.getId() == R.id.setting_clear_cache) {
            ImageLoaderCompact.getInstance().clearImageDiskCache(this);
            Toast.makeText(this, "清理成功", Toast.LENGTH_SHORT).show();
            // The label is set to "0M" directly rather than read back from the image loader after
            // clearing.
            setting_cache_size.setText("0M");

        } else if (v.getId() == R.id.setting_about) {
            Intent intent = new Intent();
            intent.setClass(SettingActivity.this, AboutActivity.class);
            startActivity(intent);

        } else if (v.getId() == R.id.setting_logout) {
            unLogin();

        } else if (v.getId() == R.id.iv_back) {

            finish();
        }else if (v.getId()==R.id.setting_upadte){

            // The true argument is passed here from the manual update row.
            updaterManager.updateVersion(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Asks the server to log out. Only on success does it open the home route in a new task with
     * page "home" and close the settings screen. On failure the user stays on this screen with no
     * message.
     */
    public void unLogin() {
        UserRepository.getInstance().unLogin(new ConnectionCallBack<BaseEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                ARouter.getInstance().build("/main/home").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withString("page", "home").navigation();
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
