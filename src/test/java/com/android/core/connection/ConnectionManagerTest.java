/*
 * Robolectric tests that send form POSTs through ConnectionManager to a local MockWebServer and
 * check which BaseObserver callback each reply reaches. setUp initializes the ConnectionManager
 * singleton and points ServerAddressConstants.BASE_HOST at the mock server, and each test queues
 * its replies before posting. The post helper waits by sleeping and idling the Robolectric main
 * looper until the observer records a branch. One test follows a userpass cookie from the login
 * reply, through the next request, to its expiry and to clearAllLoginCookie. The other covers a
 * non-200 code and a refused connection.
 */
package com.android.core.connection;

import android.content.Context;
import android.os.Looper;

import com.android.core.connection.base.BaseEntity;
import com.android.core.connection.base.BaseObserver;
import com.android.core.connection.base.BaseResponse;
import com.welvefen.wunews.manager.UserManager;
import com.welvefen.wunews.utils.ServerAddressConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {

    interface Api {
        @FormUrlEncoded
        @POST
        Observable<BaseResponse<BaseEntity>> post(@Url String url, @FieldMap Map<String, String> options);
    }

    /** Records which branch of BaseObserver a reply took. */
    static class RecordingObserver extends BaseObserver<BaseEntity> {
        /**
         * Stays null until one callback runs; the post helper polls it.
         */
        String branch;
        int code;
        Throwable error;
        boolean networkError;

        @Override
        protected void onSuccess(BaseResponse<BaseEntity> response) {
            branch = "success";
        }

        @Override
        protected void onCodeError(BaseResponse<BaseEntity> response) {
            branch = "codeError";
            // Kept so the test can check the exact code the server sent.
            code = response.getCode();
        }

        @Override
        protected void onFailure(Throwable e, boolean isNetWorkError) {
            branch = "failure";
            error = e;
            networkError = isNetWorkError;
        }
    }

    private MockWebServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ConnectionManager.getInstance().init(context, null);
        server = new MockWebServer();
        server.start();
        // BASE_HOST is static, so setUp rewrites it for each test with this run's host and port.
        ServerAddressConstants.BASE_HOST = "http://" + server.getHostName() + ":" + server.getPort();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private RecordingObserver post(String url) throws InterruptedException {
        RecordingObserver observer = new RecordingObserver();
        Map<String, String> params = new HashMap<>();
        // A single placeholder field; the queued replies do not depend on it.
        params.put("p", "x");
        ConnectionManager.getInstance().newClassInsance(Api.class)
                .post(url, params)
                .compose(ConnectionManager.<BaseResponse<BaseEntity>>io_main())
                .subscribe(observer);
        // At most 500 rounds of 10 ms, about five seconds. If time runs out, the observer is
        // returned with branch still null, which fails the test's assertions.
        for (int i = 0; i < 500 && observer.branch == null; i++) {
            Thread.sleep(10);
            // Runs tasks queued on the main looper, where the observer callbacks arrive.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    private static MockResponse reply(String body) {
        return new MockResponse().setBody(body).setHeader("Content-Type", "application/json");
    }

    @Test
    public void loginCookieIsKeptSentAndCleared() throws Exception {
        // Replies are served in queue order: the first sets userpass=abc, and the second expires
        // it with an empty value and Max-Age=0.
        server.enqueue(reply("{\"code\":200,\"msg\":\"ok\",\"data\":{}}").addHeader("Set-Cookie", "userpass=abc; Path=/"));
        server.enqueue(reply("{\"code\":200,\"msg\":\"ok\",\"data\":{}}").addHeader("Set-Cookie", "userpass=; Max-Age=0; Path=/"));
        String url = ServerAddressConstants.BASE_HOST + "/v/2.0/user/login";

        // Precondition: nobody is logged in when the test starts.
        assertFalse(UserManager.getInstance().isLogin(context));
        assertEquals("success", post(url).branch);
        // Consumes the first recorded request, so the next takeRequest returns the second
        // request's headers.
        server.takeRequest();
        // A new store instance reads what the connection saved.
        assertTrue(UserManager.getInstance().isLogin(context));
        assertEquals("abc", UserManager.getInstance().getLoginCookieValue(context));

        // The next request carries the session; the reply expiring it logs the user out.
        assertEquals("success", post(url).branch);
        // The second request carries exactly the name=value pair from the first reply.
        assertEquals("userpass=abc", server.takeRequest().getHeader("Cookie"));
        // The Max-Age=0 reply removed the cookie, so the user counts as logged out.
        assertFalse(UserManager.getInstance().isLogin(context));

        // Queued after the first two replies are used up; it logs in again with a different value.
        server.enqueue(reply("{\"code\":200,\"msg\":\"ok\",\"data\":{}}").addHeader("Set-Cookie", "userpass=def; Path=/"));
        post(url);
        assertTrue(UserManager.getInstance().isLogin(context));
        // Clears the login locally, without any server reply.
        UserManager.getInstance().clearAllLoginCookie(context);
        assertFalse(UserManager.getInstance().isLogin(context));
    }

    @Test
    public void repliesAndFailuresReachTheirBranches() throws Exception {
        // A code other than 200 takes onCodeError, and the code is passed through unchanged.
        server.enqueue(reply("{\"code\":2001,\"msg\":\"请先登录\",\"data\":null}"));
        RecordingObserver codeError = post(ServerAddressConstants.BASE_HOST + "/v/2.0/user/profile");
        assertEquals("codeError", codeError.branch);
        assertEquals(2001, codeError.code);

        String refused = ServerAddressConstants.BASE_HOST + "/v/2.0/user/profile";
        // Once the server is shut down nothing listens on that port, so the post cannot connect.
        server.shutdown();
        RecordingObserver failure = post(refused);
        assertEquals("failure", failure.branch);
        // The ConnectException reaches onFailure unchanged, flagged as a network error.
        assertTrue(failure.error instanceof ConnectException);
        assertTrue(failure.networkError);
    }
}
