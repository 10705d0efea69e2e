/*
 * Shows a news article in a WebView and links it to a native bottom bar for comments, sharing and
 * favorites. newInstance stores the item in the arguments. initView wires the bar and configures
 * the WebView, and initData copies the login cookie into the WebView cookie store before it loads
 * the article URL. Page JavaScript calls back through JsBridge, registered as SproutBridgeJs; it
 * stores the reply target in the curr_ fields, which commitComment later sends back through
 * H5BridgeJs. onPageStarted records currentPageUrl, and the bridge gives out device data and the
 * token only while that page is on the article's host.
 */
package com.welvefen.wunews.ui.home.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.android.core.connection.base.BaseEntity;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.welvefen.wunews.R;
import com.welvefen.wunews.WuNewsApplication;
import com.welvefen.wunews.base.BaseFragment;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.HomeRepository;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.entity.HomeEntity;
import com.welvefen.wunews.eventbus.EventBusHelper;
import com.welvefen.wunews.eventbus.event.HomeCommentChangeEvent;
import com.welvefen.wunews.eventbus.event.HomeReadCountChangeEvent;
import com.welvefen.wunews.manager.ConfigManager;
import com.welvefen.wunews.manager.UserManager;
import com.welvefen.wunews.ui.home.adapter.viewholder.BaseHomeViewHolder;
import com.welvefen.wunews.ui.home.DetailActivity;
import com.welvefen.wunews.utils.CommonUtils;
import com.welvefen.wunews.utils.LogUtil;
import com.welvefen.wunews.utils.MACUtil;
import com.welvefen.wunews.utils.ShareHelper;
import com.welvefen.wunews.widget.AwardCoinDialog;
import com.welvefen.wunews.widget.LoadingFailureView;
import com.welvefen.wunews.widget.LoadingView;
import com.welvefen.wunews.widget.TitleView;

import okhttp3.Cookie;

public class DetailFragment extends BaseFragment implements View.OnClickListener, LoadingFailureView.OnRetryListener {


    private WebView mWebView;
    private TitleView titleView;
    private LoadingView loadingView;
    private LinearLayout video_bottom_menu;
    private LinearLayout video_bottom_menu_send;
    private TextView video_comment;
    private TextView video_comment_count;
    private TextView video_share;
    private CheckBox video_save;
    /**
     * Kept so it can be passed to BaseHomeViewHolder.setSaveChecked when the checkbox is set back
     * after a refused or failed favorite change.
     */
    private CompoundButton.OnCheckedChangeListener saveListener;

    private EditText video_bottom_comment;
    private TextView video_bottom_comment_send;

    /**
     * The article being shown. It is read from the arguments in initData and is null until that
     * runs.
     */
    private HomeEntity.HomeItemEntity entity;

    /**
     * Written in the WebViewClient's onPageStarted and read by JsBridge methods. The WebView calls
     * those methods on its own background thread, not the UI thread, so the field is volatile.
     */
    private volatile String currentPageUrl;

    /**
     * The coin-award dialog currently shown, if any. Each bridge toast call replaces it, and
     * onDestroy dismisses it.
     */
    public AwardCoinDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    /**
     * The entity travels as a Serializable argument under the "entity" key, and initData reads it
     * back under that key. HomeItemEntity must therefore be Serializable.
     */
    public static DetailFragment newInstance(HomeEntity.HomeItemEntity entity) {
        Bundle args = new Bundle();
        args.putSerializable("entity", entity);
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The title back button finishes the hosting activity instead of stepping back through WebView
     * history. History back is handled by the key listener set in initWebview.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        titleView = (TitleView) view.findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        loadingView.setOnRetryListener(this);

        // 底部
        video_bottom_menu = (LinearLayout) view.findViewById(R.id.video_bottom_menu);
        video_comment = (TextView) view.findViewById(R.id.video_comment);
        video_comment.setOnClickListener(this);

        video_comment_count = (TextView) view.findViewById(R.id.video_comment_count);
        video_comment_count.setOnClickListener(this);

        video_share = (TextView) view.findViewById(R.id.video_share);
        video_share.setOnClickListener(this);

        video_save = (CheckBox) view.findViewById(R.id.video_save);
        // Checking calls addFavorite and unchecking calls cancelFavorite. Any setChecked made
        // while this listener is attached therefore also sends a request.
        saveListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addFavorite();
                } else {
                    cancelFavorite();
                }
            }
        };
        video_save.setOnCheckedChangeListener(saveListener);
        // The send bar holds the comment input. It takes the place of video_bottom_menu while the
        // user writes, and onClick swaps the two back when a comment is sent.
        video_bottom_menu_send = (LinearLayout) view.findViewById(R.id.video_bottom_menu_send);
        video_bottom_comment = (EditText) view.findViewById(R.id.video_bottom_comment);
        video_bottom_comment_send = (TextView) view.findViewById(R.id.video_bottom_comment_send);
        video_bottom_comment_send.setOnClickListener(this);


        mWebView = (WebView) view.findViewById(R.id.webview);
        initWebview(mWebView);
    }


    /**
     * JavaScript must be on for the page to reach JsBridge and for the javascript: URLs in
     * openComment and commitComment to run. Wide viewport with overview mode fits the page to the
     * screen width, and the zoom settings allow pinch zoom.
     */
    public void initWebview(final WebView mWebView) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);


        mWebView.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps every link navigation inside this
            // WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);//强制在当前 WebView 中加载 url
                return true;
            }

            // The URL is recorded when the page starts, not when it finishes, so isArticlePage
            // already sees the new host while the next page's scripts run.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                currentPageUrl = url;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e("==============", request.getUrl().toString());
                // 只有页面本身加载失败才显示失败页，图片、脚本等子资源失败不算
                if (request.isForMainFrame()) {
                    loadingView.showLoadingFailure();
                }
            }

            // This older callback has no main-frame flag, so every error it reports shows the
            // failure view. Retrying from that view goes through onRetry.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e("==============", failingUrl);
                loadingView.showLoadingFailure();
            }

        });
        // Page scripts reach JsBridge under the name SproutBridgeJs, and only its
        // @JavascriptInterface methods can be called.
        mWebView.addJavascriptInterface(new JsBridge(), "SproutBridgeJs");
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on key release only. While the WebView has history it steps back and
                // consumes the key. Otherwise it returns false, so the back press reaches the
                // activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) { //表示按返回键时的操作
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();   //后退
                        return true;    //已处理
                    }
                }
                return false;
            }
        });
    }

    /**
     * The cookie is synced before loadUrl so that the first request already carries the login
     * session. The comment count starts from the list item's value, and a read-count event with
     * the item's rowkey is posted.
     */
    @Override
    protected void initData() {
        entity = (HomeEntity.HomeItemEntity) getArguments().getSerializable("entity");
        if (entity != null) {
            Cookie cookie = UserManager.getInstance().getLoginCookie(getActivity());
            if (cookie != null) {
                syncCookie(getActivity(), entity.url, cookie.toString());
            }
            mWebView.loadUrl(entity.url);
            video_comment_count.setText(String.valueOf(entity.commentcnt));
        }
        EventBusHelper.sendEvent(new HomeReadCountChangeEvent(entity.rowkey));
    }

    /**
     * Clears every stored cookie, session and persistent, then sets only the login cookie for the
     * article URL. An empty url or value returns before anything is cleared. value comes from
     * okhttp's Cookie.toString, which gives a Set-Cookie style string.
     */
    public static void syncCookie(Context context, String url, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(value)) {
            return;
        }

        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();

        cookieManager.setCookie(url, value);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Below Lollipop, CookieSyncManager must be created before CookieManager is used.
     * CookieManager is shared by the whole app, so this clears cookies for every WebView in the
     * process.
     */
    public void removeCookie() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(getContext());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }


    /**
     * Opening comments and sending a comment both need a login cookie. Without one, the user is
     * sent to /mine/login, nothing is sent, and any typed text stays in the input.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_comment) {
            video_bottom_menu.setVisibility(View.GONE);
            video_bottom_menu_send.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.video_comment_count) {
            Cookie cookie = UserManager.getInstance().getLoginCookie(getActivity());
            if(cookie!=null){
                openComment(entity.rowkey, cookie.value());
            }else{
                ARouter.getInstance().build("/mine/login").navigation();
            }

        } else if (v.getId() == R.id.video_share) {
            share();

        } else if (v.getId() == R.id.video_bottom_comment_send) {
            // Empty input only shows a prompt, and the send bar stays open.
            String content = video_bottom_comment.getText().toString();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
            } else {
                Cookie cookie = UserManager.getInstance().getLoginCookie(getActivity());
                if(cookie!=null){
                    // The bars are swapped back before commitComment, so the normal menu returns
                    // however the page handles the comment.
                    video_bottom_menu_send.setVisibility(View.GONE);
                    video_bottom_menu.setVisibility(View.VISIBLE);
                    commitComment(content, cookie.value());
                }else{
                    ARouter.getInstance().build("/mine/login").navigation();
                }

            }
        }
    }


    /**
     * repComment calls this from the bridge thread, so the view changes are posted to the UI
     * thread. The reply bar opens only when a replyid was given. The input is then cleared and its
     * hint names the user being replied to.
     */
    public void showRepCommitView() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(curr_replyid)) { // 回复评论
                    video_bottom_menu.setVisibility(View.GONE);
                    video_bottom_menu_send.setVisibility(View.VISIBLE);
                    video_bottom_comment.setText("");
                    video_bottom_comment.setHint("回复：" + curr_username);
                }
            }
        });

    }


    /**
     * When the user is not logged in, login opens and the checkbox is unchecked again, because the
     * tap has already checked it. A failed request also unchecks it, while success only shows a
     * toast.
     */
    public void addFavorite() {
        if (!UserManager.getInstance().isLogin(getActivity())) {
            ARouter.getInstance().build("/mine/login").navigation();

            BaseHomeViewHolder.setSaveChecked(video_save, false, saveListener);

        } else {
            HomeRepository.getInstance().addFavorite(entity.rowkey, new ConnectionCallBack<BaseEntity>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(BaseEntity baseEntity) {
                    Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Throwable e, boolean isNetWorkError) {
                    BaseHomeViewHolder.setSaveChecked(video_save, false, saveListener);
                }

                @Override
                public void onEnd() {

                }
            });
        }
    }


    /**
     * Sends the removal without a login check. On failure the box is checked again, so it returns
     * to its state before the tap.
     */
    private void cancelFavorite() {
        MineRepository.createRepository().cancelFavorite(entity.rowkey, new ConnectionCallBack<BaseEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                Toast.makeText(getActivity(), "收藏已取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {
                BaseHomeViewHolder.setSaveChecked(video_save, true, saveListener);
            }

            @Override
            public void onEnd() {

            }
        });
    }


    /**
     * Asks ShareHelper for a share code and builds the link in the callback. The activity is
     * checked again there because it may be gone by then. A non-null code is appended with
     * Uri.Builder: a URL with no query gets ?share_code=<code>, and one with a query gets
     * &share_code=<code>. The first image becomes the thumbnail. The activity is cast to
     * DetailActivity, so this fragment must be hosted by one.
     */
    public void share() {
        if (getActivity() != null && entity != null) {
            ShareHelper.shareCode(getActivity(), shareCode -> {
                if (getActivity() == null) {
                    return;
                }
                Uri uri = Uri.parse(entity.url);
                Uri.Builder builder = uri.buildUpon();
                if (shareCode != null) {
                    builder.appendQueryParameter("share_code", shareCode);
                }

                if (entity.imgs != null && entity.imgs.size() > 0) {
                    ShareHelper.share(getActivity(), new UMWeb(builder.build().toString(), entity.title, " ", new UMImage(getActivity(), entity.imgs.get(0))), ((DetailActivity) getActivity()));
                } else {
                    ShareHelper.share(getActivity(), new UMWeb(builder.build().toString(), entity.title, " ", null), ((DetailActivity) getActivity()));
                }
            });
        }
    }


    /**
     * Runs a javascript: URL on the WebView's thread through post. rowkey and token are placed as
     * they are inside single-quoted JS strings, so neither may contain a quote or a backslash.
     */
    public void openComment(final String rowkey, final String token) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:H5BridgeJs.commentDetail('" + rowkey + "','" + token + "')");
            }
        });
    }


    /**
     * Sends the comment to the page together with the reply target from the last repComment call,
     * with each value passed through escapeJs. The count, the success toast and the change event
     * all happen right away, after the JavaScript call is queued but before it runs.
     */
    public void commitComment(final String content, final String token) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:H5BridgeJs.saveComment('" + escapeJs(curr_rowkey) + "' , '" + escapeJs(curr_sessionid) + "' , '" + escapeJs(curr_replyid) + "' , '" + escapeJs(curr_username) + "' , '" + escapeJs(content) + "' , '" + escapeJs(token) + "' )");
            }
        });
      if(entity!=null){
          // For example, a commentcnt of 3 becomes 4, and the label shows "4".
          entity.commentcnt +=1;
          video_comment_count.setText(String.valueOf(entity.commentcnt));
      }
        Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
        HomeCommentChangeEvent event = new HomeCommentChangeEvent();
        event.rowKey=entity.rowkey;
        EventBusHelper.sendEvent(event);
    }

    // 转义后放入单引号 JS 字符串
    private static String escapeJs(String value) {
        // The backslash is doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again. For example, a'b becomes a\'b and a\b becomes a\\b. null is
        // returned as is, and string concatenation then writes it as the text null between the
        // quotes.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    // 当前页面是否与文章地址同源（同一主机）
    private boolean isArticlePage() {
        // Reads the volatile field once so that every check sees the same URL. Pages that are not
        // http or https fail. Hosts are compared without case, so another path on the same host
        // passes, but a different subdomain fails.
        String pageUrl = currentPageUrl;
        if (entity == null || TextUtils.isEmpty(entity.url) || TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        String scheme = page.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        String host = Uri.parse(entity.url).getHost();
        return host != null && host.equalsIgnoreCase(page.getHost());
    }


    /**
     * Retrying from the failure view reloads the WebView's current page.
     */
    @Override
    public void onRetry() {
        mWebView.reload();
    }

    @Override
    public void onDestroy() {
        // Cookies are removed and the dialog is dismissed before the WebView is destroyed. Because
        // CookieManager is app-wide, the login cookie is also gone for any other WebView.
        super.onDestroy();
        removeCookie();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        mWebView.destroy();
    }

    /**
     * The reply target, set by repComment from JavaScript and read by commitComment. These fields
     * keep the values from the last reply and are all null until the page calls repComment.
     */
    public String curr_rowkey;
    public String curr_sessionid;
    public String curr_username;
    public String curr_replyid;


    /**
     * The WebView calls these methods on a background thread, so each UI change is posted with
     * runOnUiThread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void hideLoading() {
            // Dismisses the loading overlay on the UI thread when the page calls this.
            LogUtil.e("js call method hideLoading");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.dismissLoading();
                }
            });
        }

        /**
         * @param rowkey    文章id
         * @param sessionid 评论id
         * @param replyid   回复的评论id
         * @param username  回复的评论用户名
         */
        @JavascriptInterface
        public void repComment(String rowkey, String sessionid, String replyid, String username) {
            LogUtil.e("js call method repComment ,params: rowkey=" + rowkey + "&sessionid=" + sessionid + "&replyid=" + replyid + "&username=" + username);
            // Written on the bridge thread and then read on the UI thread by showRepCommitView
            // and, later, by commitComment.
            curr_rowkey = rowkey;
            curr_sessionid = sessionid;
            curr_replyid = replyid;
            curr_username = username;
            showRepCommitView();
        }

        /**
         * @param type 金币类型
         * @param num  金币数量
         */
        @JavascriptInterface
        public void toast(String type, final String num) {
            // Any open award dialog is closed first, so at most one is shown. num is passed to
            // AwardCoinDialog as given.
            LogUtil.e("js call method toast");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (getActivity() != null) {
                        dialog = AwardCoinDialog.showAwardCoinToast(getActivity(), num);
                    }
                }
            });
        }

        /**
         * 需要读的秒数
         */
        @JavascriptInterface
        public void reward_time(int remain_time) {

            // Stores the remaining reading seconds in ConfigManager as given, with no range check.
            LogUtil.e("js call method reward_time params:" + remain_time);
            ConfigManager.getInstance().setRewardRemainTime(remain_time);
        }

        @JavascriptInterface
        public String device() {
            // Returns an empty string unless the current page is on the article host. Otherwise it
            // builds a JSON object of device, app and network details, with longitude and latitude
            // fixed at "0". Any exception from a lookup also gives an empty string.
            LogUtil.e("js call method device ");
            if (!isArticlePage()) {
                return "";
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("os", CommonUtils.getOs());
                jsonObject.put("screen_width", CommonUtils.getScreenWidth(WuNewsApplication.getInstance()));
                jsonObject.put("screen_height", CommonUtils.getScreenHeight(WuNewsApplication.getInstance()));
                jsonObject.put("os_version", CommonUtils.getOsVersion());
                jsonObject.put("app_version", CommonUtils.getVersionName(WuNewsApplication.getInstance()));
                jsonObject.put("app_version_code", CommonUtils.getVersionCode(WuNewsApplication.getInstance()));
                jsonObject.put("channel", CommonUtils.getChannel(WuNewsApplication.getInstance()));
                jsonObject.put("brand", CommonUtils.getBrand());
                jsonObject.put("model", CommonUtils.getModel());
                jsonObject.put("imei", CommonUtils.getImei(WuNewsApplication.getInstance()));
                jsonObject.put("mac", MACUtil.getAdresseMAC(WuNewsApplication.getInstance()));
                jsonObject.put("longitude", "0");// 经度
                jsonObject.put("latitude", "0");// 纬度
                jsonObject.put("network", CommonUtils.getNetworkType(WuNewsApplication.getInstance()));
                jsonObject.put("android_id", CommonUtils.getAndroidId(WuNewsApplication.getInstance()));
                jsonObject.put("packname", CommonUtils.getPackagename(WuNewsApplication.getInstance()));
                return jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @JavascriptInterface
        public String token() {
            // Uses the same host check as device. It returns the full login cookie string, or an
            // empty string when the user is not logged in, the page is off the article host, or a
            // lookup fails.
            LogUtil.e("js call method token ");
            if (!isArticlePage()) {
                return "";
            }
            try {
                Cookie cookie = UserManager.getInstance().getLoginCookie(getActivity());
                if (cookie != null) {
                    return cookie.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

    }


}
