// Part of the stand-in for the WuNews app's backend (see StubServer): tasks (sign-in, treasure box,
// shares, novice tasks), coins and money with their records, withdrawals, apprentices, messages and
// feedback, kept in memory per user. Amounts and texts come from data.json (rewards, notices, messages).
package com.welvefen.wunews.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvefen.wunews.stubserver.StubServer.Fail;
import com.welvefen.wunews.stubserver.StubServer.Req;
import com.welvefen.wunews.stubserver.StubServer.User;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

class Rewards {
    private static final long DAY = 24 * 3600 * 1000L;

    private final StubServer server;
    private final JsonObject cfg, texts;
    private final List<JsonObject> notices = new ArrayList<>(), marquee = new ArrayList<>();  // newest first
    private final List<String[]> advices = new ArrayList<>();                                // email, content
    private int nextId = 1;

    Rewards(StubServer server, JsonObject data) {
        this.server = server;
        cfg = data.getAsJsonObject("rewards");
        texts = data.getAsJsonObject("messages");
        for (JsonElement e : data.getAsJsonArray("notices")) notices.add(e.getAsJsonObject());
    }

    JsonElement api(String api, Req r) {
        switch (api) {
            case "task/items":
                return tasks(r);
            case "task/submit":
                return submit(r.login(), StubServer.need(r, "action"));
            case "user/reclamp":
                return list("list", marquee, 0, 20);
            case "user/finance/history":
                return history(r.login());
            case "user/finance/payinfo":
                return payInfo(r.login());
            case "user/finance/pay":
                return pay(r.login(), r.get("type"), r.get("code"));
            case "user/finance/record":
                return list("record_list", r.login().payouts, 0, Integer.MAX_VALUE);
            case "user/finance/wechat": {
                User u = r.login();
                String openid = StubServer.need(r, "openid");
                for (User x : server.users.values()) if (x != u && openid.equals(x.openid)) throw new Fail(StubServer.FAIL, "该微信已绑定其他账号");
                u.openid = openid;
                u.wxNick = r.get("nickname");
                u.wxRealname = r.get("realname");
                return null;
            }
            case "user/finance/ali": {
                User u = r.login();
                u.aliRealname = StubServer.need(r, "realname");
                u.aliAccount = StubServer.need(r, "account");
                return null;
            }
            case "user/parent/bind":
                return bind(r.login(), StubServer.need(r, "share_code"));
            case "user/parent/find": {
                User u = r.login();
                JsonObject o = new JsonObject();
                o.addProperty("share_code", u.parent == null ? "" : u.parent.shareCode);
                return o;
            }
            case "user/parent/info":
                return apprentices(r.login());
            case "user/parent/record": {
                JsonArray list = new JsonArray();
                for (User son : sons(r.login())) {
                    JsonObject o = new JsonObject();
                    o.addProperty("phone_number", son.phone.substring(0, 3) + "****" + son.phone.substring(7));
                    o.addProperty("money", yuan(son.tributeCents));
                    o.addProperty("read_num", String.valueOf(son.reads));
                    o.addProperty("grand_son", String.valueOf(sons(son).size()));
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("record_list", list);
                return o;
            }
            case "user/message":
                return list("list", r.login().messages, r.num("startIndex", 0), r.num("itemCount", 20));
            case "user/notice":
                return list("list", notices, r.num("startIndex", 0), r.num("itemCount", 20));
            case "user/advise": {
                String email = StubServer.need(r, "email"), content = StubServer.need(r, "content");
                if (content.length() > 500) throw new Fail(StubServer.FAIL, "反馈内容请在500字以内");
                advices.add(new String[]{email, content});
                if (r.user != null) message(r.user, "advise", content);
                return null;
            }
            default:
                throw new Fail(404, "接口不存在: " + api);
        }
    }

    // ---------------------------------------------------------------- tasks

    private static JsonObject task(JsonObject def) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"task_id", "task_name", "task_desc", "task_btn_text", "target", "action_type", "award_type"})
            if (def.has(k)) o.add(k, def.get(k));
        o.addProperty("task_money", def.has("money") ? def.get("money").getAsString() : "0");
        o.addProperty("task_integral", def.has("integral") ? def.get("integral").getAsString() : "0");
        return o;
    }

    private String signIntegral(int day) {
        JsonArray list = cfg.getAsJsonArray("sign");
        return list.get(day % list.size()).getAsJsonObject().get("integral").getAsString();
    }

    /** Days signed in the running week: the streak while it is alive (signed today or yesterday), else 0. */
    private int streak(User u) {
        long today = day(System.currentTimeMillis());
        if (u == null || u.lastSignDay < today - 1) return 0;
        return u.lastSignDay == today - 1 && u.signDays == cfg.getAsJsonArray("sign").size() ? 0 : u.signDays;
    }

    private boolean boxClosed(User u) {
        return u != null && u.lastBox > 0 && System.currentTimeMillis() - u.lastBox < cfg.getAsJsonObject("box").get("cooldown_hours").getAsLong() * 3600 * 1000;
    }

    private int doneToday(User u, String action) {
        Integer n = u == null ? null : u.today.get(day(System.currentTimeMillis()) + " " + action);
        return n == null ? 0 : n;
    }

    /** The coin page: sign-in week, box, novice tasks not yet done and the daily tasks; works logged out too. */
    private JsonObject tasks(Req r) {
        User u = r.user;
        int streak = streak(u), signed = u != null && u.lastSignDay == day(System.currentTimeMillis()) ? 1 : 0;
        JsonObject current = new JsonObject(), sign = new JsonObject(), o = new JsonObject();
        current.addProperty("task_id", "sign");
        current.addProperty("task_name", "签到");
        current.addProperty("award_type", "integral");
        current.addProperty("task_integral", signIntegral(streak - signed));
        current.addProperty("next_sign_integral", signIntegral(streak + 1 - signed));
        current.addProperty("current_integral", u == null ? 0 : u.integral);
        current.addProperty("disabled", signed);
        current.addProperty("current_time", streak);
        JsonArray week = new JsonArray();
        for (int i = 0; i < cfg.getAsJsonArray("sign").size(); i++) {
            JsonObject d = new JsonObject();
            d.addProperty("task_id", "sign");
            d.addProperty("task_name", "第" + (i + 1) + "天");
            d.addProperty("award_type", "integral");
            d.addProperty("task_integral", signIntegral(i));
            week.add(d);
        }
        sign.add("current", current);
        sign.add("list", week);
        o.add("sign", sign);

        JsonObject box = task(cfg.getAsJsonObject("box"));
        box.addProperty("disabled", boxClosed(u) ? 1 : 0);
        box.addProperty("last_time", u == null ? 0 : u.lastBox);
        o.add("box", box);

        JsonArray normal = new JsonArray(), daily = new JsonArray();
        for (JsonElement e : cfg.getAsJsonArray("normal")) {
            if (u == null || !u.novice.contains(e.getAsJsonObject().get("task_id").getAsString())) normal.add(task(e.getAsJsonObject()));
        }
        for (JsonElement e : cfg.getAsJsonArray("daily")) {
            JsonObject def = e.getAsJsonObject();
            String action = def.get("action").getAsString();
            JsonObject act = cfg.getAsJsonObject("actions").getAsJsonObject(action), t = task(act);
            int done = doneToday(u, action), max = act.get("per_day").getAsInt();
            t.addProperty("task_id", action);
            t.addProperty("action_type", "activity");
            t.addProperty("task_desc", def.get("task_desc").getAsString() + "（今日" + done + "/" + max + "）");
            t.addProperty("task_btn_text", done >= max ? "已完成" : def.get("task_btn_text").getAsString());
            t.addProperty("target", !def.has("share_path") ? def.get("target").getAsString()
                    : "/coin/task_share?path=" + enc(StubServer.abs(r.base, def.get("share_path").getAsString()))
                    + "&action=" + action + "&title=" + enc(def.get("share_title").getAsString()));
            daily.add(t);
        }
        o.add("normal", normal);
        o.add("daily", daily);
        return o;
    }

    /** Completes action: sign (once a day), box (after its cooldown) or a share action (up to per_day a day). */
    private JsonObject submit(User u, String action) {
        long now = System.currentTimeMillis(), today = day(now);
        JsonObject def;
        String title, desc;
        if (action.equals("sign")) {
            if (u.lastSignDay == today) throw new Fail(StubServer.FAIL, "今天已经签到过了");
            int streak = streak(u);
            def = new JsonObject();
            def.addProperty("task_name", "签到");
            def.addProperty("award_type", "integral");
            def.addProperty("integral", signIntegral(streak));
            u.signDays = streak + 1;
            u.lastSignDay = today;
            title = "签到成功";
            desc = "已连续签到" + u.signDays + "天，明天签到可得" + signIntegral(streak + 1) + "金币";
        } else if (action.equals("box")) {
            if (boxClosed(u)) throw new Fail(StubServer.FAIL, "宝箱还未冷却，请稍后再来");
            def = cfg.getAsJsonObject("box");
            u.lastBox = now;
            title = "开启宝箱";
            desc = def.get("task_desc").getAsString();
        } else {
            def = cfg.getAsJsonObject("actions").getAsJsonObject(action);
            if (def == null) throw new Fail(StubServer.FAIL, "任务不存在");
            int done = doneToday(u, action);
            if (done >= def.get("per_day").getAsInt()) throw new Fail(StubServer.FAIL, "今天的" + def.get("task_name").getAsString() + "任务已完成");
            u.today.put(today + " " + action, done + 1);
            title = def.get("task_name").getAsString() + "成功";
            desc = "今日" + (done + 1) + "/" + def.get("per_day").getAsInt();
        }
        award(u, def, def.get("task_name").getAsString());
        JsonObject o = new JsonObject();
        o.add("toast", toast(def, title, desc));
        return o;
    }

    private static JsonObject toast(JsonObject def, String title, String desc) {
        JsonObject t = new JsonObject();
        t.add("award_type", def.get("award_type"));
        t.addProperty("integral", def.has("integral") ? def.get("integral").getAsString() : "0");
        t.addProperty("money", def.has("money") ? def.get("money").getAsString() : "0.00");
        t.addProperty("title", title);
        t.addProperty("desc", desc);
        return t;
    }

    /** Awards each novice task whose condition u now meets, once; run after every call of a logged-in user. */
    void novice(User u) {
        for (JsonElement e : cfg.getAsJsonArray("normal")) {
            JsonObject t = e.getAsJsonObject();
            String id = t.get("task_id").getAsString();
            boolean done = id.equals("invitation") ? u.parent != null : id.equals("wxbind") ? u.openid != null
                    : id.equals("add_personal") && !u.info.get("nick_name").isEmpty() && !u.info.get("sex").isEmpty()
                    && !u.info.get("career").isEmpty();  // the fields the profile screen sets
            if (done && u.novice.add(id)) award(u, t, t.get("task_name").getAsString());
        }
    }

    // ---------------------------------------------------------------- money

    /** Credits u with def's integral or money, records it, and gives u's parent its share of money. */
    private void award(User u, JsonObject def, String name) {
        boolean money = def.get("award_type").getAsString().equals("money");
        long amount = money ? cents(def.get("money").getAsString()) : def.get("integral").getAsLong();
        credit(u, money, amount, name, name);
        long share = money && u.parent != null ? amount * cfg.getAsJsonObject("invite").get("tribute_percent").getAsLong() / 100 : 0;
        if (share > 0) {
            u.tributeCents += share;
            credit(u.parent, true, share, "徒弟贡献", "徒弟" + StubServer.name(u) + "的收益分成");
        }
    }

    private void credit(User u, boolean money, long amount, String name, String desc) {
        if (money) {
            u.moneyCents += amount;
            if (amount > 0) u.totalCents += amount;
        } else {
            u.integral += amount;
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("id", String.valueOf(nextId++));
        rec.addProperty("user_id", String.valueOf(u.id));
        rec.addProperty("trace_type", money ? "money" : "integral");
        rec.addProperty("trace_name", name);
        rec.addProperty("trace_desc", desc);
        rec.addProperty("integral", money ? "0" : (amount > 0 ? "+" : "") + amount);
        rec.addProperty("money", money ? (amount > 0 ? "+" : "-") + yuan(Math.abs(amount)) : "0.00");
        rec.addProperty("account_money", yuan(u.moneyCents));
        rec.addProperty("user_integral", String.valueOf(u.integral));
        rec.addProperty("created_time", time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        u.records.add(0, rec);
        if (amount > 0) {
            JsonObject m = new JsonObject();
            m.addProperty("user", StubServer.name(u));
            m.addProperty("text", name + "获得" + (money ? yuan(amount) + "元" : amount + "金币"));
            m.addProperty("created_time", rec.get("created_time").getAsString());
            marquee.add(0, m);
            if (marquee.size() > 50) marquee.remove(50);
        }
    }

    private JsonObject history(User u) {
        JsonObject user = new JsonObject(), o = new JsonObject();
        JsonArray integral = new JsonArray(), money = new JsonArray();
        String yesterday = time(System.currentTimeMillis() - DAY, "yyyy-MM-dd");
        long yesterdayCents = 0;
        for (JsonObject rec : u.records) {
            boolean m = rec.get("trace_type").getAsString().equals("money");
            (m ? money : integral).add(rec);
            String v = rec.get("money").getAsString();
            if (m && v.startsWith("+") && rec.get("created_time").getAsString().startsWith(yesterday)) yesterdayCents += cents(v.substring(1));
        }
        user.addProperty("integral", String.valueOf(u.integral));
        user.addProperty("money", yuan(u.moneyCents));
        user.addProperty("total_money", yuan(u.totalCents));
        user.addProperty("yesterday_money", yuan(yesterdayCents));
        o.add("user", user);
        o.add("integral", integral);
        o.add("money", money);
        return o;
    }

    private JsonObject payInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("money", yuan(u.moneyCents));
        o.addProperty("wechat_bind", u.openid != null ? "Y" : "N");
        o.addProperty("wechat_realname", u.wxRealname == null ? "" : u.wxRealname);
        o.addProperty("wechat_nickname", u.wxNick == null ? "" : u.wxNick);
        o.addProperty("ali_bind", u.aliAccount != null ? "Y" : "N");
        o.addProperty("ali_account", u.aliAccount == null ? "" : u.aliAccount);
        o.addProperty("ali_realname", u.aliRealname == null ? "" : u.aliRealname);
        JsonArray list = new JsonArray();
        for (JsonElement e : cfg.getAsJsonArray("withdraw")) {
            JsonObject opt = e.getAsJsonObject().deepCopy();
            opt.addProperty("state", u.moneyCents >= cents(opt.get("money").getAsString()) ? "1" : "0");
            list.add(opt);
        }
        o.add("list", list);
        return o;
    }

    /** A withdrawal: type wechat or ali, which must be bound; code one of the amounts, which the balance must cover. */
    private JsonElement pay(User u, String type, String code) {
        JsonObject opt = null;
        for (JsonElement e : cfg.getAsJsonArray("withdraw")) if (e.getAsJsonObject().get("code").getAsString().equals(code)) opt = e.getAsJsonObject();
        if (opt == null) throw new Fail(StubServer.FAIL, "请选择提现金额");
        if (!type.equals("wechat") && !type.equals("ali")) throw new Fail(StubServer.FAIL, "不支持的提现方式");
        boolean wx = type.equals("wechat");
        if (wx ? u.openid == null : u.aliAccount == null) throw new Fail(StubServer.FAIL, wx ? "请先绑定微信账号" : "请先绑定支付宝账号");
        long amount = cents(opt.get("money").getAsString());
        if (u.moneyCents < amount) throw new Fail(StubServer.FAIL, "余额不足");
        String method = wx ? "微信" : "支付宝";
        credit(u, true, -amount, "提现", "提现到" + method);
        JsonObject p = new JsonObject();
        p.addProperty("created_time", time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        p.addProperty("money", yuan(amount));
        p.addProperty("pay_method", method);
        p.addProperty("state", "审核中");
        u.payouts.add(0, p);
        message(u, "withdraw", yuan(amount), method);
        return null;
    }

    // ---------------------------------------------------------------- apprentices and messages

    private List<User> sons(User u) {
        List<User> list = new ArrayList<>();
        for (User x : server.users.values()) if (x.parent == u) list.add(x);
        return list;
    }

    /** u names its inviter (master) by share code, once; neither itself nor one of its own apprentices. */
    private JsonObject bind(User u, String shareCode) {
        if (u.parent != null) throw new Fail(StubServer.FAIL, "您已经填写过邀请码");
        User parent = null;
        for (User x : server.users.values()) if (x.shareCode.equals(shareCode)) parent = x;
        if (parent == null) throw new Fail(StubServer.FAIL, "邀请码不存在");
        for (User x = parent; x != null; x = x.parent) if (x == u) throw new Fail(StubServer.FAIL, "不能填写自己或徒弟的邀请码");
        join(u, parent);
        JsonObject def = null, o = new JsonObject();
        for (JsonElement e : cfg.getAsJsonArray("normal")) if (e.getAsJsonObject().get("task_id").getAsString().equals("invitation")) def = e.getAsJsonObject();
        o.add("toast", toast(def, def.get("title").getAsString(), def.get("desc").getAsString()));
        return o;
    }

    /** u gets parent as master (at registration or by bind); the master gets its reward. */
    void join(User u, User parent) {
        u.parent = parent;
        award(parent, cfg.getAsJsonObject("invite").getAsJsonObject("parent"), "收徒奖励");
        message(parent, "apprentice", StubServer.name(u));
        message(u, "master", StubServer.name(parent));
    }

    /** A new user's red packet and welcome message; gives u back. */
    User registered(User u) {
        JsonObject def = cfg.getAsJsonObject("register");
        award(u, def, def.get("task_name").getAsString());
        message(u, "welcome", def.get("money").getAsString());
        return u;
    }

    private JsonObject apprentices(User u) {
        long income = 0;
        int grandsons = 0;
        for (User son : sons(u)) {
            income += son.tributeCents;
            grandsons += sons(son).size();
        }
        JsonObject o = new JsonObject();
        o.addProperty("income_money", yuan(income));
        o.addProperty("share_code", u.shareCode);
        o.addProperty("son", String.valueOf(sons(u).size()));
        o.addProperty("grandson", String.valueOf(grandsons));
        return o;
    }

    /** A message to u from the template kind of data.json's messages, its %s filled with args. */
    private void message(User u, String kind, Object... args) {
        JsonObject t = texts.getAsJsonObject(kind), m = new JsonObject();
        m.addProperty("created_date", time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        m.addProperty("title", t.get("title").getAsString());
        m.addProperty("content", String.format(t.get("content").getAsString(), args));
        u.messages.add(0, m);
    }

    private static JsonObject list(String key, List<JsonObject> from, int start, int count) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, start); i < from.size() && out.size() < count; i++) out.add(from.get(i));
        JsonObject o = new JsonObject();
        o.add(key, out);
        return o;
    }

    // ---------------------------------------------------------------- units

    private static long cents(String yuan) {
        return Math.round(Double.parseDouble(yuan) * 100);
    }

    private static String yuan(long cents) {
        return String.format("%.2f", cents / 100.0);
    }

    private static long day(long millis) {
        return Math.floorDiv(millis + TimeZone.getDefault().getOffset(millis), DAY);
    }

    private static String time(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
