/*
 * Checks the server for a newer app version and offers it in a dialog. updateVersion sends the
 * channel and version code through MineRepository. On success, updateDialog shows the new version
 * name and update content when the response says an update exists. Confirming opens the download
 * address in a viewer such as a browser. Declining a non-forced check stores today's date, and
 * later non-forced calls on the same day return before any request.
 */
package com.welvefen.wunews.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.entity.UpadteVersionEntity;
import com.welvefen.wunews.utils.CommonUtils;
import com.welvefen.wunews.utils.SharedPreferencesUtil;

/**
 * 本类描述：版本升级管理类
 */
public class UpdaterManager {

    public Activity activity;

    public UpdaterManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 检查升级版本
     * @param isForce 是否强制更新
     */
    public void updateVersion(final boolean isForce) {
        //如果isForce 为true,每次都要检查更新版本
        if (!isForce) {
            String nowDate = CommonUtils.getNowTime2String(null);
            String updateDate = SharedPreferencesUtil.getUpdateDate(activity);
            if (nowDate.equals(updateDate)) {
                return;
            }
        }
        MineRepository.createRepository().updateVersion(CommonUtils.getChannel(activity), CommonUtils.getVersionCode(activity), new ConnectionCallBack<UpadteVersionEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UpadteVersionEntity upadteVersionEntity) {
                // isForce is captured here so the dialog knows whether declining should record the
                // date.
                updateDialog(isForce,upadteVersionEntity);
            }

            @Override
            public void onFailure(Throwable errorMsg, boolean isNetWorkError) {

            }

            @Override
            public void onEnd() {

            }
        });
    }



    /**
     * 版本更新弹框
     *
     * @param isForce 是否强制更新
     * @param entity  版本信息
     */
    private void updateDialog(final boolean isForce, final UpadteVersionEntity entity) {
        // A null response, or one with isUpdate false, shows no dialog.
        if (entity == null || !entity.isUpdate) {
            return;
        }

        StringBuffer updateMsg = new StringBuffer();
        updateMsg.append("当前版本:").append(CommonUtils.getVersionName(activity))
                .append(", 发现新版本:").append(entity.versionName).append("\n");
        updateMsg.append("更新内容：\n")
                .append(entity.updateContent).append("\n");
        updateMsg.append("是否更新?");
        AlertDialog ad = new AlertDialog.Builder(activity)
                .setTitle("升级提示")
                .setMessage(updateMsg.toString())
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转浏览器下载
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.updateAddress));
                        // Launches an ACTION_VIEW intent on updateAddress, so the download happens
                        // outside the app.
                        activity.startActivity(intent);
                        dialog.dismiss();

                    }
                }).setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //如果不是强制更新并且点了暂时不更新，那么当天范围内不在弹出更新提示
                        if (!isForce) {
                            SharedPreferencesUtil.saveCancelUpdateDate(activity);
                        }
                        dialog.dismiss();
                    }
                })
                .create();
        ad.show();
    }

}
