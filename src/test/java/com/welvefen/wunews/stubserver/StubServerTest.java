// Tests of the stand-in backend (stubs/server) through the app's own repositories.
package com.welvefen.wunews.stubserver;

import com.android.core.connection.base.BaseEntity;
import com.welvefen.wunews.ServerTestSupport;
import com.welvefen.wunews.data.HomeRepository;
import com.welvefen.wunews.data.UserRepository;
import com.welvefen.wunews.data.entity.HomeEntity;
import com.welvefen.wunews.data.entity.LikeEntity;
import com.welvefen.wunews.data.entity.UserCenterEntity;
import com.welvefen.wunews.manager.UserManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StubServerTest extends ServerTestSupport {
    private final UserRepository users = UserRepository.getInstance();
    private final HomeRepository home = HomeRepository.getInstance();

    @Test
    public void registerRefusesWrongCodeAndMismatchedPasswordsThenLoginLogsIn() throws Exception {
        String phone = "13800000001", sms = smsCode(phone), wrong = sms.equals("000000") ? "111111" : "000000";
        Result<BaseEntity> r = result();
        users.register(phone, wrong, "secret1", "secret1", "", r);
        assertEquals("wrong SMS code", 3001, r.code());
        users.register(phone, sms, "secret1", "secret2", "", r = result());
        assertEquals("mismatched passwords", 3001, r.code());
        assertFalse(UserManager.getInstance().isLogin(context));

        registerAndLogin(phone);
        assertTrue(UserManager.getInstance().isLogin(context));
        Result<UserCenterEntity> profile = result();
        users.userCenter(profile);
        assertEquals(phone, profile.ok().phone_number);
    }

    private HomeEntity feed(String direction, int startIndex, String type) throws Exception {
        Result<HomeEntity> r = result();
        home.home(direction, null, startIndex, 10, type, r);
        return r.ok();
    }

    private static List<String> rowkeys(HomeEntity page) {
        List<String> keys = new ArrayList<>();
        for (HomeEntity.HomeItemEntity it : page.list) keys.add(it.rowkey);
        return keys;
    }

    @Test
    public void feedPagesByCategory() throws Exception {
        HomeEntity first = feed("down", 0, "tuij"), second = feed("up", 10, "tuij");
        Set<String> all = new HashSet<>(rowkeys(first));
        all.addAll(rowkeys(second));
        assertEquals(10, first.list.size());
        assertEquals(first.totalCount, all.size());

        List<String> yul = rowkeys(feed("down", 0, "yul")), qingg = rowkeys(feed("down", 0, "qingg"));
        assertFalse(yul.isEmpty());
        assertTrue(all.containsAll(yul) && all.containsAll(qingg) && Collections.disjoint(yul, qingg));
    }

    @Test
    public void searchFindsATitleAndLikeToggles() throws Exception {
        Result<HomeEntity> found = result();
        home.search(0, 20, "故宫", found);
        assertEquals(1, found.ok().list.size());
        HomeEntity.HomeItemEntity item = found.data.list.get(0);
        assertTrue(item.title.contains("故宫"));

        Result<LikeEntity> liked = result(), unliked = result();
        home.addLike(item.rowkey, liked);
        assertEquals(1, liked.ok().is_like);
        assertEquals(item.like_count + 1, liked.data.like_count);
        home.addLike(item.rowkey, unliked);
        assertEquals(0, unliked.ok().is_like);
        assertEquals(item.like_count, unliked.data.like_count);
    }

    @Test
    public void aSessionTheServerDroppedGets2001AndLogsTheAppOut() throws Exception {
        String phone = "13800000002";
        registerAndLogin(phone);
        Result<BaseEntity> reset = result();
        users.findPassword(phone, smsCode(phone), "secret9", "secret9", reset);
        reset.ok();
        assertTrue(UserManager.getInstance().isLogin(context));

        Result<UserCenterEntity> profile = result();
        users.userCenter(profile);
        assertEquals(2001, profile.code());
        assertFalse(UserManager.getInstance().isLogin(context));
    }
}
