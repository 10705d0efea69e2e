/*
 * Loads the address passed in the launching intent's "url" extra into a WebView and lets that page
 * drive native features through a JavaScript bridge. The bridge can show a coin award dialog,
 * return the login cookie, hide the loading view and start a share. Share results come back
 * through the `onResult`, `onError` and `onCancel` overrides. They are turned into JavaScript
 * calls to the function names the page supplied in `touchShare`. The WebView client records each
 * page address as it starts, and `token()` reads that address on the bridge thread.
 */
package com.welvefen.wunews.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseShareActivity;
import com.welvefen.wunews.manager.UserManager;
import com.welvefen.wunews.utils.LogUtil;
import com.welvefen.wunews.utils.ShareHelper;
import com.welvefen.wunews.widget.AwardCoinDialog;
import com.welvefen.wunews.widget.LoadingFailureView;
import com.welvefen.wunews.widget.LoadingView;
import com.welvefen.wunews.widget.TitleView;

import okhttp3.Cookie;

@Route(path = "/home/activities/detail")
public class ActivitiesDetailActivity extends BaseShareActivity implements LoadingFailureView.OnRetryListener {

    private WebView mWebView;
    private LoadingView loadingView;
    /**
     * The award dialog currently on screen. Each `toast` call replaces it, and `onDestroy`
     * dismisses it.
     */
    public AwardCoinDialog dialog;

    /**
     * JavaScript function names saved by `touchShare`. `callbackJs` later runs one of them as
     * `name()`, depending on the share outcome.
     */
    public String successCallBack;
    public String failureCallBack;

    /**
     * The launch address. `token()` compares its host with the host of the page being shown.
     */
    public String url;

    /**
     * Volatile because `onPageStarted` writes it on the UI thread, while `token()` reads it on the
     * WebView's background bridge thread.
     */
    private volatile String currentPageUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_detail);
        initView();
        initWebview(mWebView);
    }

    private void initView() {
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setOnRetryListener(this);
        loadingView.dismissLoading();
        mWebView = (WebView) findViewById(R.id.webview);
        // The launching intent must carry extras. Without them `getExtras()` returns null and this
        // line throws.
        url= getIntent().getExtras().getString("url");
        mWebView.loadUrl(url);
    }


    @Override
    public void onRetry() {
        // Reloads whatever page failed. The failure view was shown by one of the `onReceivedError`
        // overrides.
        mWebView.reload();
    }

    public void initWebview(WebView mWebView) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records the address before the page's scripts run, so `token()` checks the page
                // actually being shown.
                currentPageUrl = url;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtil.e(request.getUrl().toString());
                // 只有页面本身加载失败才显示失败页，图片、脚本等子资源失败不算
                if (request.isForMainFrame()) {
                    loadingView.showLoadingFailure();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.e(failingUrl);
                loadingView.showLoadingFailure();
            }
        });
        // Pages reach these methods as the JavaScript object `SproutBridgeJs`. This needs the
        // JavaScript setting enabled above.
        mWebView.addJavascriptInterface(new JsBridge(), "SproutBridgeJs");
    }


    /**
     * Bridge methods run on a WebView background thread, so any method that touches views posts
     * its work with `runOnUiThread`.
     */
    public class JsBridge {

        @JavascriptInterface
        public void toast(String type, final String num) {
            LogUtil.e("js call method toast");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closes the previous award dialog before showing the next one, so `dialog`
                    // holds at most one. Nothing is shown once the activity is finishing.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (!isFinishing()) {
                        dialog = AwardCoinDialog.showAwardCoinToast(ActivitiesDetailActivity.this, num);
                    }
                }
            });
        }

        @JavascriptInterface
        public String token() {
            LogUtil.e("js call method token ");
            // 只交给与活动地址同一主机的页面
            String pageUrl = currentPageUrl;
            // A cookie is returned only when the shown page's host equals the launch host,
            // ignoring case. For example, a launch on host A and a current page on host B gives
            // "". A null current address, or a launch URL without a host, also gives "".
            String host = Uri.parse(url).getHost();
            if (pageUrl == null || host == null || !host.equalsIgnoreCase(Uri.parse(pageUrl).getHost())) {
                return "";
            }
            try {
                // A missing cookie, or any exception during lookup, ends in the empty string
                // below.
                Cookie cookie = UserManager.getInstance().getLoginCookie(ActivitiesDetailActivity.this);
                if (cookie != null) {
                    return cookie.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @JavascriptInterface
        public void hideLoading() {
            LogUtil.e("js call method hideLoading");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.dismissLoading();
                }
            });
        }

        @JavascriptInterface
        public void touchShare(String title, String content, String image, String linkUrl, String success, String failure) {
            // `success` and `failure` are function names kept for the share callbacks. The
            // activity is passed as the share listener so it receives the outcome. An empty
            // `image` builds the share content without a thumbnail.
            successCallBack = success;
            failureCallBack = failure;
            if (!TextUtils.isEmpty(image)) {
                ShareHelper.share2WX(ActivitiesDetailActivity.this, new UMWeb(linkUrl, title, content, new UMImage(ActivitiesDetailActivity.this, image)), ActivitiesDetailActivity.this);
            } else {
                ShareHelper.share2WX(ActivitiesDetailActivity.this, new UMWeb(linkUrl, title, content, null), ActivitiesDetailActivity.this);

            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 当点击回退键时,点点击的页面为第一页时,直接finish（onKeyDown 只收到 ACTION_DOWN）
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Steps back through the WebView's history first. Only when there is no history does
            // Back fall through to the default handling, which closes the activity.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        mWebView.destroy();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        super.onError(platform, t);
        // Both errors and cancellations call the failure callback. Only `onResult` calls the
        // success callback.
        callbackJs(failureCallBack);
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        super.onResult(platform);
        callbackJs(successCallBack);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        super.onCancel(platform);
        callbackJs(failureCallBack);
    }

    public void callbackJs(final String callback) {
        // Posting to the WebView runs the load on the UI thread whichever thread reports the share
        // result. For example, a callback named `done` loads `javascript:done()`.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:" + callback + "()");
            }
        });

    }
}
