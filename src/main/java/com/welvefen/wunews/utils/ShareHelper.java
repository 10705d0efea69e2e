/*
 * Starts UMeng share actions for links, videos and invitation shares; the methods differ in which
 * platforms they offer and in whether a share board appears. Every ShareAction here except
 * directShare's ends in open, which shows a board limited to the display list. directShare calls
 * share and goes straight to one platform. apprenticeShare replaces the share listener with a
 * board click callback and adds two custom buttons. shareCode fetches the logged-in user's
 * invitation code asynchronously.
 */
package com.welvefen.wunews.utils;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.entity.ApprenticeEntity;
import com.welvefen.wunews.manager.UserManager;

public class ShareHelper {
    public static void shareWeb(Activity activity, String title, String url, UMShareListener listener) {
        // The title goes in as share text, while the UMWeb carries only the url, so the web media
        // itself has no title or thumbnail set.
        new ShareAction(activity)
                .withText(title)
                .withMedia(new UMWeb(url))
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(listener)
                .open();
    }

    public static void share(Activity activity, UMWeb umWeb, UMShareListener listener) {
        new ShareAction(activity)
                .withMedia(umWeb)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(listener)
                .open();
    }

    public static void share2WX(Activity activity, UMWeb umWeb, UMShareListener listener) {
        new ShareAction(activity)
                .withMedia(umWeb)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(listener)
                .open();
    }

    /**
     * This shows the same kind of board as share, but it offers only the one platform passed in.
     */
    public static void share(Activity activity, UMWeb umWeb, SHARE_MEDIA shareMedia, UMShareListener listener) {
        new ShareAction(activity)
                .withMedia(umWeb)
                .setDisplayList(shareMedia)
                .setCallback(listener)
                .open();
    }

    /**
     * setPlatform together with share sends the content straight to shareMedia without a board;
     * results still reach listener.
     */
    public static void directShare(Activity activity, UMWeb umWeb, SHARE_MEDIA shareMedia, UMShareListener listener) {
        new ShareAction(activity)
                .withMedia(umWeb)
                .setPlatform(shareMedia)
                .setCallback(listener)
                .share();
    }

    /**
     * No share listener is set here. The board callback receives each tap, including the two
     * custom buttons, which are told apart by their keywords qunfa and qrcode.
     */
    public static void apprenticeShare(Activity activity, UMWeb umWeb, ShareBoardlistener shareBoardlistener) {
        new ShareAction(activity)
                .withMedia(umWeb)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .addButton("群发收徒", "qunfa", "apprentice_mass", "apprentice_mass")
                .addButton("面对面收徒", "qrcode", "apprentice_qrcode", "apprentice_qrcode")
                .setShareboardclickCallback(shareBoardlistener)
                .open();
    }

    public static void shareVideo(Activity activity, UMVideo umVideo, UMShareListener listener) {
        new ShareAction(activity)
                .withMedia(umVideo)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(listener)
                .open();
    }

    public interface ShareCodeListener {
        void onShareCode(String shareCode);
    }

    /**
     * Hands on the user's own invitation code (推广码) for a share link's share_code, or null when
     * logged out. The login cookie is a session credential and stays out of shared links.
     */
    public static void shareCode(Context context, final ShareCodeListener listener) {
        // The login check runs before any request, so a logged-out caller gets its answer
        // synchronously on the calling thread.
        if (!UserManager.getInstance().isLogin(context)) {
            listener.onShareCode(null);
            return;
        }
        MineRepository.createRepository().apprenticeInfo(new ConnectionCallBack<ApprenticeEntity>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ApprenticeEntity entity) {
                // A success without a body also reports null, so the caller cannot tell it apart
                // from being logged out.
                listener.onShareCode(entity != null ? entity.share_code : null);
            }

            // A failure does not call the listener, so after a network or server error the caller
            // receives no answer.
            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {
            }

            @Override
            public void onEnd() {
            }
        });
    }
}
