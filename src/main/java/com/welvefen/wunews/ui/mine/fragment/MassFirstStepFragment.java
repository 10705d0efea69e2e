/*
 * First page of a three-step introduction inside MassIntroduceActivity. It loads an image whose
 * URL is a fixed server address followed by the user's login cookie value, and lets the user save
 * that image to external storage. The save button greys itself and highlights the next-step
 * button, which calls the activity's switchFragment to go from "first" to "second". Save results
 * come back through a listener, and both outcomes are shown as toasts on the UI thread.
 */
package com.welvefen.wunews.ui.mine.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.core.imageloader.ImageLoaderCompact;
import com.android.core.imageloader.listener.ImageSaveListener;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseFragment;
import com.welvefen.wunews.manager.UserManager;
import com.welvefen.wunews.ui.mine.MassIntroduceActivity;
import com.welvefen.wunews.utils.ServerAddressConstants;

public class MassFirstStepFragment extends BaseFragment {

    public TextView saveImg;

    public TextView nextStep;

    /**
     * Host activity, cached so the save callbacks and the next button can reach it later. initView
     * casts it, so the host must be MassIntroduceActivity.
     */
    public MassIntroduceActivity mActivity;

    public ImageView mass_first_step_top_img;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mass_first_step;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        mActivity = (MassIntroduceActivity) getActivity();
        mass_first_step_top_img = (ImageView) view.findViewById(R.id.mass_first_step_top_img);
        // The same cookie-suffixed URL is built again when saving, so the saved file matches the
        // image shown.
        ImageLoaderCompact.getInstance().loadImage(ServerAddressConstants.MINE_MASS_FIRST_STEP_URL + UserManager.getInstance().getLoginCookieValue(getActivity()), mass_first_step_top_img);
        saveImg = (TextView) view.findViewById(R.id.btn_img_save);
        saveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImg.setBackgroundResource(R.drawable.button_grey_bg);
                // nextStep is read only when this click runs. It is assigned further down in
                // initView, before any click can happen.
                nextStep.setBackgroundResource(R.drawable.button_bg);
                // Uses the external storage root when it is mounted, otherwise the fixed
                // "/mnt/sdcard" path, and adds the app's picture folder to either.
                final String SAVE_REAL_PATH = (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard") + "/wunew/savePic/";
                ImageLoaderCompact.getInstance().saveImage(getActivity(), ServerAddressConstants.MINE_MASS_FIRST_STEP_URL + UserManager.getInstance().getLoginCookieValue(getActivity()), SAVE_REAL_PATH,
                        "qrcode", new ImageSaveListener() {
                            @Override
                            public void onSaveSuccess() {
                                // The toast is posted to the UI thread so it works even if the
                                // save listener runs on a worker thread. mActivity, not
                                // getActivity(): the user may have left the screen by then.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The toast names the file as "qrcode.png" in the chosen
                                        // folder. saveImage gets only the base name "qrcode".
                                        Toast.makeText(mActivity, "保存成功："+SAVE_REAL_PATH+"qrcode.png", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onSaveFail() {

                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mActivity, "保存失败", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        });
            }
        });
        nextStep = (TextView) view.findViewById(R.id.btn_next_step);
        nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tags name the current and the target step for the host's fragment switch.
                mActivity.switchFragment("first", "second");
            }
        });
    }

    @Override
    protected void initData() {

    }
}
