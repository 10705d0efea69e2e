// Tests of the stand-in backend's tasks, money and apprentices (stubs/server, Rewards) through the
// app's own repositories.
package com.welvefen.wunews.stubserver;

import com.android.core.connection.base.BaseEntity;
import com.welvefen.wunews.ServerTestSupport;
import com.welvefen.wunews.data.CoinRepository;
import com.welvefen.wunews.data.MineRepository;
import com.welvefen.wunews.data.entity.ApprenticeEntity;
import com.welvefen.wunews.data.entity.CoinTaskEntity;
import com.welvefen.wunews.data.entity.FindInvitationCodeEntity;
import com.welvefen.wunews.data.entity.InvitationCodeAwardEntity;
import com.welvefen.wunews.data.entity.MarqueeEntity;
import com.welvefen.wunews.data.entity.MessageEntity;
import com.welvefen.wunews.data.entity.PayInfoEntity;
import com.welvefen.wunews.ui.coin.entity.CompleteTaskEntity;
import com.welvefen.wunews.ui.mine.entity.PayHistoryEntity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RewardsTest extends ServerTestSupport {
    private static final long HOUR = 3600 * 1000L;
    private final CoinRepository coin = CoinRepository.createRepository();
    private final MineRepository mine = MineRepository.createRepository();

    private CoinTaskEntity tasks() throws Exception {
        Result<CoinTaskEntity> r = result();
        coin.coinTask(r);
        return r.ok();
    }

    private Result<CompleteTaskEntity> submit(String action) {
        Result<CompleteTaskEntity> r = result();
        coin.completeTask(action, r);
        return r;
    }

    @Test
    public void signInOnceADay() throws Exception {
        registerAndLogin("13900000001");
        assertEquals(0, tasks().sign.current.current_time);
        assertEquals("10", submit("sign").ok().toast.integral);
        assertEquals(3001, submit("sign").code());
        CoinTaskEntity.CurrentEntity current = tasks().sign.current;
        assertEquals(1, current.disabled);
        assertEquals(1, current.current_time);
        assertEquals(10, current.current_integral);

        server.passTime(24 * HOUR);
        assertEquals(0, tasks().sign.current.disabled);
        assertEquals("20", submit("sign").ok().toast.integral);
        Result<MarqueeEntity> marquee = result();
        coin.marqueeInfos(marquee);
        assertEquals("签到获得20金币", marquee.ok().list.get(0).text);
    }

    @Test
    public void boxOpensOnceInFourHours() throws Exception {
        registerAndLogin("13900000002");
        assertEquals("50", submit("box").ok().toast.integral);
        assertEquals(1, tasks().box.disabled);
        assertEquals(3001, submit("box").code());
        server.passTime(4 * HOUR);
        assertEquals(0, tasks().box.disabled);
        submit("box").ok();
    }

    private Result<BaseEntity> pay(String code) {
        Result<BaseEntity> r = result();
        mine.pay("ali", code, r);
        return r;
    }

    @Test
    public void withdrawNeedsABindingAndEnoughMoney() throws Exception {
        registerAndLogin("13900000003");
        Result<PayInfoEntity> info = result();
        mine.getPayInfo(info);
        assertEquals("new user's red packet", "1.00", info.ok().money);
        assertEquals("unbound", 3001, pay("w1").code());
        Result<BaseEntity> bind = result();
        mine.bindAliPay("张三", "zhangsan@example.com", bind);
        bind.ok();
        assertEquals("short of money", 3001, pay("w10").code());
        pay("w1").ok();

        mine.getPayInfo(info = result());
        assertEquals("0.00", info.ok().money);
        assertEquals("Y", info.data.ali_bind);
        Result<PayHistoryEntity> history = result();
        mine.payHistory(history);
        assertEquals("1.00", history.ok().record_list.get(0).money);
        assertEquals("审核中", history.data.record_list.get(0).state);
        Result<MessageEntity> messages = result();
        mine.messages(0, 20, messages);
        assertEquals("提现申请已提交", messages.ok().list.get(0).title);
    }

    private Result<InvitationCodeAwardEntity> bindCode(String code) {
        Result<InvitationCodeAwardEntity> r = result();
        mine.bindInvitationCode(code, r);
        return r;
    }

    @Test
    public void invitationCodeIsBoundOnceAndNotOnesOwn() throws Exception {
        registerAndLogin("13900000004");
        Result<ApprenticeEntity> master = result();
        mine.apprenticeInfo(master);
        String code = master.ok().share_code;
        assertEquals("own code", 3001, bindCode(code).code());

        registerAndLogin("13900000005");
        assertEquals("0.50", bindCode(code).ok().toast.money);
        assertEquals("second time", 3001, bindCode(code).code());
        Result<FindInvitationCodeEntity> found = result();
        mine.findInvitationCode(found);
        assertEquals(code, found.ok().share_code);

        login("13900000004");
        mine.apprenticeInfo(master = result());
        assertEquals("1", master.ok().son);
        assertEquals("10% of the apprentice's 0.50", "0.05", master.data.income_money);
    }
}
