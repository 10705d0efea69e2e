package com.welvefen.wunews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import com.android.core.connection.base.BaseEntity;
import com.android.core.connection.base.exception.ErrorCodeException;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.UserRepository;
import com.welvefen.wunews.data.entity.PhoneCodeEntity;
import com.welvefen.wunews.eventbus.EventBusHelper;
import com.welvefen.wunews.stubserver.StubServer;
import com.welvefen.wunews.ui.HomeActivity;
import com.welvefen.wunews.utils.ParamsConstants;
import com.welvefen.wunews.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run against the in-process stand-in backend (stubs/server): starts it,
 * points the app's data layer at it, and waits for the replies, which come on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestSupport {
    protected static StubServer server;
    protected Context context;

    /**
     * Before Robolectric creates the Application, whose start reads wunews.host: the app starts
     * against this class's server, as it starts against the backend.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(0);
        server.start();
        System.setProperty("wunews.host", server.getBaseUrl());
        ARouter.openDebug();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUpDevice() {
        context = RuntimeEnvironment.getApplication();
        // ARouter keeps the first Application it was given, and each test has its own: start it
        // afresh on this one.
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        // A device has an ANDROID_ID (likes and the WeChat stand-in use it); Robolectric has none.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
    }

    @After
    public void resetApp() {
        EventBusHelper.unregister(WuNewsApplication.getInstance());
    }

    /**
     * Starts the launcher activity on tab page (a TabEnum key, or null), once the Application has
     * stored the server's config, as on a device after the first start.
     */
    protected HomeActivity startHome(String page) throws Exception {
        await(() -> !SharedPreferencesUtil.getString(ParamsConstants.CONFIG_APP_CATE, "", context).isEmpty());
        return Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class).putExtra("page", page)).setup().get();
    }

    /** Runs the main looper until done (at most about 10 s). */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /** The next activity the app starts; ARouter starts it after running its interceptors on a pool thread. */
    public static Intent nextStartedActivity() throws Exception {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start the activity routed at path. */
    public static void awaitRouted(String path) throws Exception {
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        assertEquals(path, postcard.getDestination().getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the TextView id on activity. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The latest toast's text, "null" when there is none. */
    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Waits for a toast that starts with text. */
    public static void awaitToast(String text) throws Exception {
        await(() -> toast().startsWith(text));
    }

    /** One request's outcome: the onSuccess data or the onFailure throwable, once onEnd ran. */
    public static class Result<T extends BaseEntity> implements ConnectionCallBack<T> {
        public T data;
        public Throwable error;
        private volatile boolean ended;

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(T data) {
            this.data = data;
        }

        @Override
        public void onFailure(Throwable e, boolean isNetWorkError) {
            error = e;
        }

        @Override
        public void onEnd() {
            ended = true;
        }

        /** Runs the main looper until onEnd ran (at most about 5 s). */
        public Result<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && !ended; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no reply within 5 s", ended);
            return this;
        }

        /** Waits, and expects success. */
        public T ok() throws InterruptedException {
            await();
            assertNull("failed: " + error, error);
            return data;
        }

        /** Waits, and gives the reply's refusal code (0 when it did not fail with one). */
        public int code() throws InterruptedException {
            await();
            return error instanceof ErrorCodeException ? ((ErrorCodeException) error).errorCode : 0;
        }
    }

    public static <T extends BaseEntity> Result<T> result() {
        return new Result<>();
    }

    /** The SMS code the server sends to phone. */
    protected String smsCode(String phone) throws InterruptedException {
        Result<PhoneCodeEntity> code = result();
        UserRepository.getInstance().phoneCode(phone, code);
        return code.ok().verification_code;
    }

    /** Registers phone (password "secret1") and logs it in, as RegisterFragment then LoginFragment do. */
    protected void registerAndLogin(String phone) throws InterruptedException {
        Result<BaseEntity> r = result();
        UserRepository.getInstance().register(phone, smsCode(phone), "secret1", "secret1", "", r);
        r.ok();
        login(phone);
    }

    /** Logs phone in with password "secret1"; its session replaces any other. */
    protected void login(String phone) throws InterruptedException {
        Result<BaseEntity> r = result();
        UserRepository.getInstance().login(phone, "secret1", r);
        r.ok();
    }
}
