package com.welvefen.wunews;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.android.arouter.launcher.ARouter;

import com.android.core.connection.ConnectionManager;
import com.android.core.connection.base.BaseEntity;
import com.android.core.connection.base.exception.ErrorCodeException;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.UserRepository;
import com.welvefen.wunews.data.entity.PhoneCodeEntity;
import com.welvefen.wunews.stubserver.StubServer;
import com.welvefen.wunews.utils.ServerAddressConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run against the in-process stand-in backend (stubs/server): starts it,
 * points the app's data layer at it, and waits for the replies, which come on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestSupport {
    protected StubServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        server.start();
        System.setProperty("wunews.host", server.getBaseUrl());
        ServerAddressConstants.init();
        context = RuntimeEnvironment.getApplication();
        ConnectionManager.getInstance().init(context, null);
        // CallBackObserver navigates on a 2001 reply; an ARouter not initialised throws there and
        // the callback never hears of the failure.
        ARouter.init(RuntimeEnvironment.getApplication());
        // A device has an ANDROID_ID (likes and the WeChat stand-in use it); Robolectric has none.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
    }

    @After
    public void stopServer() {
        server.stop();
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
