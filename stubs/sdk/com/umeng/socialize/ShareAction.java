// Stand-in for the Umeng share SDK: builds one share. open() shows a plain board (a list dialog) of
// the display list and the added buttons; share() posts to the set platform, and every share
// succeeds: the callback hears onStart then onResult on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private static final String[] NAMES = {"QQ", "QQ空间", "微信", "微信朋友圈"};

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private ShareBoardlistener boardListener;
    private final List<String> buttonWords = new ArrayList<>();
    private final List<String> buttonKeywords = new ArrayList<>();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    // The text and the media are not kept: nothing is sent anywhere.
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction withMedia(UMVideo video) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Adds a board entry showing showWord; picking it tells the board listener the keyword.
     * The icons are not shown.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttonWords.add(showWord);
        buttonKeywords.add(keyword);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public void open() {
        final int platforms = displayList.length;
        String[] items = new String[platforms + buttonWords.size()];
        for (int i = 0; i < platforms; i++) {
            items[i] = NAMES[displayList[i].ordinal()];
        }
        for (int i = 0; i < buttonWords.size(); i++) {
            items[platforms + i] = buttonWords.get(i);
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SHARE_MEDIA picked = which < platforms ? displayList[which] : null;
                        if (boardListener != null) {
                            SnsPlatform sns = new SnsPlatform();
                            sns.mKeyword = picked != null ? picked.name() : buttonKeywords.get(which - platforms);
                            boardListener.onclick(sns, picked);
                        } else if (picked != null) {
                            setPlatform(picked).share();
                        }
                    }
                })
                .show();
    }

    public void share() {
        final SHARE_MEDIA to = platform;
        final UMShareListener listener = callback;
        if (to == null || listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(to);
                listener.onResult(to);
            }
        });
    }
}
