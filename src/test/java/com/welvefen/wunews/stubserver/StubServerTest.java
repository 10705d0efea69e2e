// Tests of the stand-in for the WuNews app's backend (stubs/server): driven over HTTP, with field p
// encoded by the app's own Des3.
package com.welvefen.wunews.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvefen.wunews.utils.Des3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StubServerTest {
    private StubServer server;
    private final Map<String, Cookie> jar = new HashMap<>();
    private final OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            for (Cookie c : cookies) {
                if (c.expiresAt() < System.currentTimeMillis()) jar.remove(c.name());
                else jar.put(c.name(), c);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            return new ArrayList<>(jar.values());
        }
    }).build();

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** POSTs the pairs key, value, ... packed into p, as the repositories do; returns the reply. */
    private JsonObject call(String path, String... kv) throws Exception {
        JsonObject p = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) p.addProperty(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url(server.getBaseUrl() + "/v/2.0/" + path)
                .post(new FormBody.Builder().add("p", Des3.encode(p.toString())).build()).build();
        try (Response response = client.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    private static int code(JsonObject reply) {
        return reply.get("code").getAsInt();
    }

    private String smsCode(String phone) throws Exception {
        return call("user/phone/code", "phone_number", phone).getAsJsonObject("data").get("verification_code").getAsString();
    }

    @Test
    public void registerLoginProfileLogout() throws Exception {
        String phone = "13800000001";
        assertEquals(2001, code(call("user/profile")));
        String sms = smsCode(phone);
        String wrong = sms.equals("000000") ? "111111" : "000000";
        assertEquals(3001, code(call("user/register", "phone_number", phone, "code", wrong, "pwd", "secret1", "rpwd", "secret1")));
        assertEquals(3001, code(call("user/register", "phone_number", phone, "code", sms, "pwd", "12345", "rpwd", "12345")));
        assertEquals(3001, code(call("user/register", "phone_number", phone, "code", sms, "pwd", "secret1", "rpwd", "secret2")));
        assertEquals(3001, code(call("user/register", "phone_number", phone, "code", sms, "pwd", "secret1", "rpwd", "secret1", "share_code", "nobody")));
        assertEquals(200, code(call("user/register", "phone_number", phone, "code", sms, "pwd", "secret1", "rpwd", "secret1")));
        assertEquals(3001, code(call("user/register", "phone_number", phone, "code", smsCode(phone), "pwd", "secret1", "rpwd", "secret1")));

        assertEquals(3001, code(call("user/login", "phone_number", phone, "pwd", "secret2")));
        assertFalse(jar.containsKey("userpass"));
        assertEquals(200, code(call("user/login", "phone_number", phone, "pwd", "secret1")));
        assertTrue(jar.containsKey("userpass"));
        assertEquals(phone, call("user/profile").getAsJsonObject("data").get("phone_number").getAsString());
        assertEquals(200, code(call("user/profile/set", "cmd", "nickname", "nickname", "小明")));
        assertEquals("小明", call("user/profile").getAsJsonObject("data").get("nick_name").getAsString());

        assertEquals(200, code(call("user/logout")));
        assertFalse(jar.containsKey("userpass"));
        assertEquals(2001, code(call("user/profile")));
        assertEquals(2001, code(call("article/shouc/add", "rowkey", "a1001")));
    }

    private List<String> rowkeys(JsonObject reply) {
        List<String> keys = new ArrayList<>();
        for (JsonElement e : reply.getAsJsonObject("data").getAsJsonArray("list")) keys.add(e.getAsJsonObject().get("rowkey").getAsString());
        return keys;
    }

    @Test
    public void feedPagesByCategorySearchFindsAndLikeToggles() throws Exception {
        JsonObject first = call("article/pull", "type", "tuij", "startIndex", "0", "itemCount", "10", "direction", "down");
        JsonObject second = call("article/pull", "type", "tuij", "startIndex", "10", "itemCount", "10", "direction", "up");
        int total = first.getAsJsonObject("data").get("totalCount").getAsInt();
        assertEquals(10, rowkeys(first).size());
        assertEquals(total - 10, rowkeys(second).size());
        Set<String> all = new HashSet<>(rowkeys(first));
        all.addAll(rowkeys(second));
        assertEquals(total, all.size());
        // Nothing newer than the newest item on a pull-down refresh.
        assertEquals(0, rowkeys(call("article/pull", "type", "tuij", "startIndex", "0", "itemCount", "10",
                "direction", "down", "rowkey", rowkeys(first).get(0))).size());

        List<String> yul = rowkeys(call("article/pull", "type", "yul", "startIndex", "0", "itemCount", "10"));
        List<String> qingg = rowkeys(call("article/pull", "type", "qingg", "startIndex", "0", "itemCount", "10"));
        assertFalse(yul.isEmpty());
        assertTrue(all.containsAll(yul) && all.containsAll(qingg) && yul.size() + qingg.size() < total);
        assertTrue(Collections.disjoint(yul, qingg));

        JsonArray found = call("article/search", "keyword", "故宫", "startIndex", "0", "itemCount", "20").getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, found.size());
        assertTrue(found.get(0).getAsJsonObject().get("title").getAsString().contains("故宫"));

        JsonObject liked = call("article/like", "rowkey", yul.get(0), "android_id", "dev-1").getAsJsonObject("data");
        JsonObject unliked = call("article/like", "rowkey", yul.get(0), "android_id", "dev-1").getAsJsonObject("data");
        assertEquals(1, liked.get("is_like").getAsInt());
        assertEquals(0, unliked.get("is_like").getAsInt());
        assertEquals(liked.get("like_count").getAsInt() - 1, unliked.get("like_count").getAsInt());

        assertEquals(200, code(call("getui/init", "client_id", "cid-42")));
        assertEquals("cid-42", server.getClientIds().get(0));
    }
}
