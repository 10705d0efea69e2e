/*
 * Drives HomeActivity and the app-wide flows around it against the StubServer: the first start
 * with tabs, categories and feed, a mine-tab tap while logged out, and the route to the coin tab.
 * It also covers push client-id registration, an article push, and a refusal code that ends the
 * session. Each outcome is read from Robolectric's record of started activities and services, from
 * preferences, or from the server's own set of client ids.
 */
package com.welvefen.wunews.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.cookie.PersistentCookieStore;
import com.igexin.sdk.GTIntentService;
import com.welvefen.wunews.R;
import com.welvefen.wunews.ServerTestSupport;
import com.welvefen.wunews.data.UserRepository;
import com.welvefen.wunews.data.entity.UserCenterEntity;
import com.welvefen.wunews.manager.UserManager;
import com.welvefen.wunews.service.PushIntentService;
import com.welvefen.wunews.ui.home.DetailActivity;
import com.welvefen.wunews.ui.mine.LoginActivity;
import com.welvefen.wunews.utils.ParamsConstants;
import com.welvefen.wunews.utils.ServerAddressConstants;
import com.welvefen.wunews.utils.SharedPreferencesUtil;
import com.welvefen.wunews.widget.TabPageIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (S1-S3, and the home screen of H1-H2) against the stand-in backend.
 */
public class HomeActivityTest extends ServerTestSupport {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void startsOnHomeTabWithServerCategoriesAndFeed() throws Exception {
        HomeActivity activity = startHome(null);
        // These values are in preferences once startHome returns; the test expects the server's
        // values for the sprout key and the ad switch.
        assertEquals("sprout-2018-wunews", SharedPreferencesUtil.getString(ParamsConstants.SPROUT_KEY, "", app()));
        assertEquals("false", SharedPreferencesUtil.getString(ParamsConstants.SHOW_GDT_AD, "", app()));

        TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
        assertEquals(0, tabHost.getCurrentTab());
        // The indicator's first child holds one TextView per category. The expected text ends in a
        // space because one is appended after every name.
        LinearLayout tabs = (LinearLayout) ((TabPageIndicator) activity.findViewById(R.id.indicator)).getChildAt(0);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.append(((TextView) tabs.getChildAt(i)).getText()).append(' ');
        }
        assertEquals("推荐 娱乐 情感 美图 ", names.toString());

        RecyclerView feed = (RecyclerView) activity.findViewById(R.id.recommend_recyclerview);
        await(() -> feed.getAdapter().getItemCount() > 0);
        // The RecyclerView creates no rows until it is measured and laid out. measure(0, 0) passes
        // UNSPECIFIED specs, and the layout bounds let row 0 exist for getChildAt.
        feed.measure(0, 0);
        feed.layout(0, 0, 1080, 1920);
        TextView firstTitle = (TextView) feed.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("五分钟读懂今天的热门话题", firstTitle.getText().toString());
    }

    @Test
    public void mineTabSendsLoggedOutUserToLogin() throws Exception {
        HomeActivity activity = startHome(null);
        TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
        // What a tap on the mine tab does (Robolectric's TabHost keeps no click listeners).
        tabHost.setCurrentTab(3);
        // The tab stays at 0: a logged-out user is not let onto the mine tab, and LoginActivity is
        // started instead.
        assertEquals(0, tabHost.getCurrentTab());
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainHomeRouteWithPageCoinOpensCoinTabWithTasks() throws Exception {
        startHome(null);
        ARouter.getInstance().build("/main/home").withString("page", "coin").navigation();
        Intent intent = nextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());

        // The routed intent is handed to a new HomeActivity, as the system would do. Tab index 2
        // is the coin tab, and its daily list fills once the server answers.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertEquals(2, ((TabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTab());
        ExpandableListView daily = (ExpandableListView) activity.findViewById(R.id.coin_task_everyday);
        await(() -> daily.getExpandableListAdapter() != null && daily.getExpandableListAdapter().getGroupCount() > 0);
    }

    @Test
    public void pushClientIdIsRegisteredAndArticlePushOpensDetail() throws Exception {
        // The app's start has already launched a service carrying a client id. Running
        // PushIntentService with that intent makes the id reach the server, which the test waits
        // for.
        Intent started = shadowOf(app()).getNextStartedService();
        String clientId = started.getStringExtra(GTIntentService.EXTRA_CLIENT_ID);
        Robolectric.buildService(PushIntentService.class, started).create().startCommand(0, 1);
        await(() -> server.getClientIds().contains(clientId));

        // A payload of type 1 with article_info makes the service start DetailActivity. The
        // article goes in the entity string extra, so the title is searched for in it.
        String payload = "{\"type\":1,\"article_info\":{\"rowkey\":\"a1001\",\"title\":\"推送的文章\"}}";
        Robolectric.buildService(PushIntentService.class, new Intent(app(), PushIntentService.class)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes("UTF-8"))).create().startCommand(0, 2);
        Intent detail = nextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("entity").contains("推送的文章"));
    }

    @Test
    public void unloginCodeClearsCookiesAndReturnsHome() throws Exception {
        await(() -> !SharedPreferencesUtil.getString(ParamsConstants.CONFIG_APP_CATE, "", app()).isEmpty());
        HttpUrl host = HttpUrl.parse(ServerAddressConstants.BASE_HOST);
        // A stored userpass cookie for the base host makes the app count as logged in, even though
        // the server knows no such session.
        new PersistentCookieStore(app()).add(host, Collections.singletonList(Cookie.parse(host, "userpass=expired-session; Path=/")));
        assertTrue(UserManager.getInstance().isLogin(app()));

        Result<UserCenterEntity> profile = result();
        UserRepository.getInstance().userCenter(profile);
        // The server refuses the profile request with code 2001. In response the app drops its
        // login and starts HomeActivity with page home, which the next asserts check.
        assertEquals(2001, profile.code());
        assertFalse(UserManager.getInstance().isLogin(app()));
        Intent home = nextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("home", home.getStringExtra("page"));
    }
}
