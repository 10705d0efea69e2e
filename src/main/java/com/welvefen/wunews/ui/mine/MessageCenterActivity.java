/*
 * Switches the message center between two tabs, notifications and notices, each backed by a
 * fragment placed in mc_container. When a radio button becomes checked, its listener unchecks the
 * other button, moves the indicator image under itself and replaces the container's fragment with
 * a new instance. As a result, a tab's fragment is rebuilt on every switch. The notification tab
 * is selected at start.
 */
package com.welvefen.wunews.ui.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseActivity;
import com.welvefen.wunews.ui.mine.fragment.MessageNoticeFragment;
import com.welvefen.wunews.ui.mine.fragment.MessageNotificationFragment;
import com.welvefen.wunews.widget.TitleView;

/**
 * 消息中心
 */
@Route(path = "/mine/message_center")
public class MessageCenterActivity extends BaseActivity {


    private TitleView title_view;
    private RadioButton rb_notification, rb_notice;
    private ImageView mc_notice_indicate;
    private ImageView mc_notification_indicate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        title_view = (TitleView) findViewById(R.id.title_view);
        title_view.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mc_notice_indicate = (ImageView) findViewById(R.id.mc_notice_indicate);
        mc_notification_indicate = (ImageView) findViewById(R.id.mc_notification_indicate);
        rb_notice = (RadioButton) findViewById(R.id.rb_notice);
        // Unchecked events are ignored. Only the button that becomes checked updates both buttons,
        // both indicators and the fragment.
        rb_notice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // rb_notification is assigned below this listener. The listener only runs on a
                    // later check, and by then the field is set.
                    rb_notification.setChecked(false);
                    mc_notification_indicate.setVisibility(View.INVISIBLE);
                    mc_notice_indicate.setVisibility(View.VISIBLE);
                    addFragment(new MessageNoticeFragment());
                }
            }
        });
        rb_notification = (RadioButton) findViewById(R.id.rb_notification);
        rb_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb_notice.setChecked(false);
                    mc_notification_indicate.setVisibility(View.VISIBLE);
                    mc_notice_indicate.setVisibility(View.INVISIBLE);
                    addFragment(new MessageNotificationFragment());
                }
            }
        });
        // Checking the notification tab at start fires its listener, which sets the indicators
        // before any user input.
        rb_notification.setChecked(true);
        addFragment(new MessageNotificationFragment());
    }

    /**
     * replace removes whatever fragment mc_container holds, so only one tab's content is shown at
     * a time. commitAllowingStateLoss allows the commit even after the activity state has been
     * saved.
     */
    public void addFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.mc_container, fragment);
        transaction.commitAllowingStateLoss();
    }

}
