/*
 * Tests the article detail page and the activities page, started from a feed row tap and from an
 * ARouter route. The checks cover the loaded URL, the session cookie handed to the WebView, and
 * the comment, favourite and share actions. They also cover the loading and retry views, and
 * back-key handling. The WebViewClient callbacks are fired by hand. Login state is switched
 * between steps with registerAndLogin, login and clearing cookies, so both branches of each action
 * run.
 */
package com.welvefen.wunews.ui.home;

import android.app.AlertDialog;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvefen.wunews.R;
import com.welvefen.wunews.ServerTestSupport;
import com.welvefen.wunews.data.entity.HomeEntity;
import com.welvefen.wunews.manager.ConfigManager;
import com.welvefen.wunews.manager.UserManager;
import com.welvefen.wunews.ui.ActivitiesDetailActivity;
import com.welvefen.wunews.ui.home.adapter.RecommendAdapter;
import com.welvefen.wunews.ui.home.fragment.DetailFragment;
import com.welvefen.wunews.widget.AwardCoinDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web pages: article detail (H9) and the activities page (H10). Robolectric's WebView runs no
 * page: the bridge objects are called as the page's script would call them.
 */
public class DetailTest extends ServerTestSupport {

    private static void assertAward(String num) {
        // The cast fails if another kind of dialog came last.
        AwardCoinDialog award = (AwardCoinDialog) ShadowDialog.getLatestDialog();
        assertTrue(award.isShowing());
        assertEquals(num + "金币已入账", ((TextView) award.findViewById(R.id.award_coin_count)).getText().toString());
        // Closed now: its 3-second timer must not close it during a later test.
        award.dismiss();
    }

    /** The request for a picture on the page at pageUrl, not for the page itself. */
    private static WebResourceRequest picture(String pageUrl) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(pageUrl + "/picture.png"); }
            // isForMainFrame false marks this as a sub-resource, whose error must leave the
            // loading view alone, unlike a main-frame error.
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void articleDetailCommentsFavouritesSharesAndAnswersTheBridge() throws Exception {
        RecyclerView feed = (RecyclerView) startHome(null).findViewById(R.id.recommend_recyclerview);
        await(() -> feed.getAdapter().getItemCount() > 0);
        registerAndLogin("13500000001");
        HomeEntity.HomeItemEntity item = ((RecommendAdapter) feed.getAdapter()).getItemData(0);
        // These are kept before opening. Opening adds one read to this same item object, and a
        // sent comment adds one to its count.
        int reads = item.read_num, comments = item.commentcnt;
        feed.measure(0, 0);
        feed.layout(0, 0, 1080, 400);
        feed.findViewHolderForAdapterPosition(0).itemView.performClick();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, nextStartedActivity()).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(web);
        assertEquals(item.url, page.getLastLoadedUrl());
        String session = UserManager.getInstance().getLoginCookieValue(detail);
        // The login cookie value is copied into the WebView's cookie store for the article URL, so
        // the page's requests carry the same session.
        assertTrue(CookieManager.getInstance().getCookie(item.url).contains("userpass=" + session));
        assertEquals(reads + 1, item.read_num);
        TextView count = (TextView) detail.findViewById(R.id.video_comment_count);
        assertEquals(String.valueOf(comments), count.getText().toString());

        detail.findViewById(R.id.video_comment).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.video_bottom_menu_send).getVisibility());
        detail.findViewById(R.id.video_bottom_comment_send).performClick();
        // An empty comment only toasts.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.video_bottom_comment)).setText("写得好");
        // With text typed and cookies cleared, both send and favourite route to login, and the
        // favourite box stays unchecked.
        UserManager.getInstance().clearAllLoginCookie(detail);
        detail.findViewById(R.id.video_bottom_comment_send).performClick();
        awaitRouted("/mine/login");
        detail.findViewById(R.id.video_save).performClick();
        awaitRouted("/mine/login");
        assertFalse(((android.widget.CheckBox) detail.findViewById(R.id.video_save)).isChecked());

        login("13500000001");
        // The typed text is still there after logging in again, so sending posts it. The shown
        // count and the item's commentcnt both rise by one.
        detail.findViewById(R.id.video_bottom_comment_send).performClick();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(comments + 1), count.getText().toString());
        assertEquals(comments + 1, item.commentcnt);
        // The page gets the new comment through a javascript: URL with the text in single quotes.
        await(() -> page.getLastLoadedUrl().startsWith("javascript:H5BridgeJs.saveComment("));
        assertTrue(page.getLastLoadedUrl().contains("'写得好'"));
        detail.findViewById(R.id.video_save).performClick();
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.video_share).performClick();
        // The share dialog may come later, so its title is polled for and compared as text.
        await(() -> "分享到".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        DetailFragment.JsBridge bridge = (DetailFragment.JsBridge) page.getJavascriptInterface("SproutBridgeJs");
        bridge.hideLoading();
        assertEquals(View.GONE, detail.findViewById(R.id.loading_view).getVisibility());
        page.getWebViewClient().onReceivedError(web, picture(item.url), null);
        assertEquals(View.GONE, detail.findViewById(R.id.loading_view).getVisibility());
        // An integral toast shows the coin award dialog. reward_time stores the seconds left in
        // ConfigManager.
        bridge.toast("integral", "10");
        assertAward("10");
        bridge.reward_time(7);
        assertEquals(7, ConfigManager.getInstance().getRewardRemainTime());
        // Token and device go only to a page of the article's own host.
        assertEquals("", bridge.token());
        page.getWebViewClient().onPageStarted(web, item.url, null);
        // The token is the login cookie's string form. The device info carries the ANDROID_ID
        // written in setUpDevice.
        assertEquals(UserManager.getInstance().getLoginCookie(detail).toString(), bridge.token());
        assertTrue(bridge.device().contains("\"android_id\":\"robolectric-device\""));
        // Starting a page of another host empties both answers again.
        page.getWebViewClient().onPageStarted(web, "http://other.example/page.html", null);
        assertEquals("", bridge.token());
        assertEquals("", bridge.device());
    }

    @Test
    public void activitiesPageBridgeSharesWithCallbacksWalksBackAndRetries() throws Exception {
        // The activities page is served by the test server and opened through its route with the
        // url extra.
        String url = server.getBaseUrl() + "/wap/activity.html";
        ARouter.getInstance().build("/home/activities/detail").withString("url", url).navigation();
        ActivitiesDetailActivity activity = Robolectric.buildActivity(ActivitiesDetailActivity.class, nextStartedActivity()).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(web);
        assertEquals(url, page.getLastLoadedUrl());
        View loading = activity.findViewById(R.id.loading_view);

        ActivitiesDetailActivity.JsBridge bridge = (ActivitiesDetailActivity.JsBridge) page.getJavascriptInterface("SproutBridgeJs");
        bridge.toast("integral", "20");
        assertAward("20");
        // The token is empty: no one is logged in and no page has started.
        assertEquals("", bridge.token());
        registerAndLogin("13500000002");
        page.getWebViewClient().onPageStarted(web, url, null);
        assertEquals(UserManager.getInstance().getLoginCookie(activity).toString(), bridge.token());
        page.getWebViewClient().onPageStarted(web, "http://other.example/page.html", null);
        assertEquals("", bridge.token());
        page.getWebViewClient().onPageStarted(web, url, null);
        page.getWebViewClient().onReceivedError(web, picture(url), null);
        assertEquals(View.GONE, loading.getVisibility());
        // A main-frame error (code -2) for the page URL shows the loading view again, and
        // hideLoading hides it.
        page.getWebViewClient().onReceivedError(web, -2, "offline", url);
        assertEquals(View.VISIBLE, loading.getVisibility());
        bridge.hideLoading();
        assertEquals(View.GONE, loading.getVisibility());

        // touchShare is given the JavaScript function names to call back. Choosing the first of
        // the two share items makes the page run shareOk(), and a cancel reported to the activity
        // makes it run shareFail().
        bridge.touchShare("红包", "快来领", "", url, "shareOk", "shareFail");
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, shadowOf(board).getItems().length);
        shadowOf(board).clickOnItem(0);
        await(() -> "javascript:shareOk()".equals(page.getLastLoadedUrl()));
        activity.onCancel(null); // the share SDK reports a cancel
        await(() -> "javascript:shareFail()".equals(page.getLastLoadedUrl()));

        // A link followed in the page opens in place (Robolectric keeps no history of its own).
        page.getWebViewClient().shouldOverrideUrlLoading(web, url + "?step=2");
        assertEquals(url + "?step=2", page.getLastLoadedUrl());
        // History is pushed by hand so the WebView can go back. The back key then calls goBack
        // once, and the activity stays open.
        page.pushEntryToHistory(url);
        page.pushEntryToHistory(url + "?step=2");
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // A main-frame error shows the retry button. Clicking it reloads once and hides the
        // button.
        page.getWebViewClient().onReceivedError(web, -2, "offline", url);
        View retry = activity.findViewById(R.id.retry_btn);
        assertTrue(retry.isShown());
        retry.performClick();
        assertEquals(1, page.getReloadInvocations());
        assertFalse(retry.isShown());

        // The second back press finishes the activity instead of going back in the page.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
