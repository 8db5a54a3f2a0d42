// Working replacement of the app's backend, for runs and tests: the in-memory data and every operation.
package com.valrotor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/** All server state, seeded from seed.json, and the calls of the API working on it. */
public class Store {

    static final long HOUR = 3600_000L;
    static final int EXPIRE_HOURS = 48;
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** An error reply: HTTP status, StatusCode and Message. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int http;
        final int code;

        ApiError(int http, int code, String message) {
            super(message);
            this.http = http;
            this.code = code;
        }
    }

    /** One parsed call: path, token, params and file parts. */
    static final class Req {
        String path = "";
        String token;
        JsonObject params = new JsonObject();
        Map<String, List<Multipart.Part>> files = new HashMap<>();
    }

    static final class User {
        String id, mobile, password, nick, head;
        double balance;
        int redAsk, redAnswer;
        JsonObject teacher; // null for a plain user
    }

    static final class Ask {
        String id, askerId, teacherId, content, blockId = "", tags = "", voice = "", supplement = "";
        int type, status, duration, listenCount;
        double price, listenPrice;
        boolean freeListen;
        long date, answerDate;
        final Set<String> listeners = new LinkedHashSet<>();
    }

    static final class Order {
        String no, userId, kind, askId;
        double price;
        boolean paid;
    }

    private final JsonObject seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // mobile -> {code, codeType}
    private final Map<String, Ask> asks = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<JsonObject> news = new ArrayList<>();
    private final Set<String> favorites = new HashSet<>();
    private final List<JsonObject> posts = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int orderSeq;
    int port;

    Store(JsonObject seed) {
        this.seed = seed;
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = str(o, "UserId");
            u.mobile = str(o, "Mobile");
            u.password = str(o, "Password");
            u.nick = str(o, "NickName");
            u.head = str(o, "HeadImg");
            u.balance = o.get("Balance").getAsDouble();
            u.teacher = o.has("Teacher") ? o.getAsJsonObject("Teacher") : null;
            users.put(u.id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("news")) {
            news.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("questions")) {
            JsonObject o = e.getAsJsonObject();
            Ask a = new Ask();
            a.id = str(o, "AskId");
            a.askerId = str(o, "AskerId");
            a.teacherId = str(o, "TeacherId");
            a.type = o.get("AskType").getAsInt();
            a.content = str(o, "Content");
            a.price = o.get("AskPrice").getAsDouble();
            a.listenPrice = o.get("ListenPrice").getAsDouble();
            a.freeListen = o.has("FreeListen") && o.get("FreeListen").getAsBoolean();
            a.status = o.get("AskStatus").getAsInt();
            a.date = now - (long) (o.get("HoursAgo").getAsDouble() * HOUR);
            a.blockId = str(o, "BlockId");
            a.tags = str(o, "Tags");
            a.listenCount = o.has("ListenCount") ? o.get("ListenCount").getAsInt() : 0;
            if (a.status == 2) {
                a.voice = str(o, "Voice");
                a.duration = o.get("Duration").getAsInt();
                a.supplement = str(o, "Supplement");
                a.answerDate = a.date + HOUR;
            }
            if (o.has("Listeners")) {
                for (JsonElement l : o.getAsJsonArray("Listeners")) {
                    a.listeners.add(l.getAsString());
                }
            }
            asks.put(a.id, a);
        }
        JsonObject v = seed.getAsJsonObject("appVersion");
        files.put(str(v, "FileName"), str(v, "FileContent").getBytes(StandardCharsets.UTF_8));
        addPlaceholders(seed);
    }

    /** Every "files/NAME" the seed refers to is stored: a tiny PNG for images, silent AMR for voices. */
    private void addPlaceholders(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                addPlaceholders(m.getValue());
            }
        } else if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                addPlaceholders(c);
            }
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("files/")) {
            for (String ref : e.getAsString().split(",")) {
                String name = ref.substring(ref.indexOf('/') + 1);
                if (!files.containsKey(name)) {
                    files.put(name, name.endsWith(".amr") ? silentAmr() : PNG);
                }
            }
        }
    }

    private static byte[] silentAmr() {
        byte[] b = new byte[6 + 500]; // 10 s of NO_DATA frames
        System.arraycopy("#!AMR\n".getBytes(StandardCharsets.ISO_8859_1), 0, b, 0, 6);
        for (int i = 6; i < b.length; i++) {
            b[i] = 0x7C;
        }
        return b;
    }

    // ---------------------------------------------------------------- dispatch

    synchronized JsonElement call(Req r) {
        switch (r.path) {
            case "Enroll/Common/SendCode": return sendCode(r);
            case "Enroll/Pass/Register": return register(r);
            case "Enroll/Pass/ForgetPwd": return forgetPwd(r);
            case "Enroll/Pass/Login": return login(r);
            case "Enroll/Pass/VerifyToken": return verifyToken(r);
            case "Enroll/User/GetUserInfo": return userJson(need(r), r.token);
            case "Enroll/Common/Banners": return banners(s(r, "BannerType"));
            case "Enroll/News/GetKuaiXuns": return kuaiXuns();
            case "Enroll/News/GetNewsTypes": return newsTypes();
            case "Enroll/News/List": return newsList(r);
            case "Enroll/News/GetInfo": return newsInfo(r);
            case "Enroll/Common/OnFavorite": return favorite(r, true);
            case "Enroll/Common/OffFavorite": return favorite(r, false);
            case "Enroll/Common/GetLatestAppVersion": return appVersion();
            case "Enroll/Ask/GetHomeInfo": return askHome();
            case "Enroll/Ask/GetHotAsks": return answeredAsks(r, a -> true, (x, y) -> y.listenCount - x.listenCount);
            case "Enroll/Ask/GetTagAsks": return answeredAsks(r, a -> ("," + a.tags + ",").contains("," + s(r, "TagName") + ","));
            case "Enroll/Ask/GetBlockAsks": return answeredAsks(r, a -> a.blockId.equals(s(r, "BlockId")));
            case "Enroll/Ask/GetAskInfo": return askInfo(r);
            case "Enroll/Ask/GetTeacherInfo": return teacherJson(teacher(s(r, "TeacherId")), opt(r));
            case "Enroll/Ask/GetTeacherAsks": return answeredAsks(r, a -> a.teacherId.equals(s(r, "TeacherId")));
            case "Enroll/Ask/GetAskTeachers": return askTeachers(r);
            case "Enroll/Ask/GetAskingHomeInfo": return askingHome(r);
            case "Enroll/Ask/PutAsk": return putAsk(r);
            case "Enroll/Ask/GetAskTags": return seed.getAsJsonArray("tags");
            case "Enroll/Ask/ReplyAsk": return replyAsk(r);
            case "Enroll/Ask/GetMyListenList": return myList(r, 0);
            case "Enroll/Ask/GetMyAskList": return myList(r, 1);
            case "Enroll/Ask/GetMyAnswerList": return myList(r, 2);
            case "Enroll/Ask/GetRedPoint": return redPoint(r);
            case "Enroll/Ask/RemoveRedPoint": return removeRedPoint(r);
            case "Enroll/Ask/ListenAsk": return listenAsk(r);
            case "Enroll/Ask/GetAskReplyInfo": return replyInfo(r);
            case "Enroll/Order/GetPayMethods": return payMethods(r);
            case "Enroll/Order/UnifiedPayment": return unifiedPayment(r);
            case "Enroll/Order/UnifiedQuery": return unifiedQuery(r);
            case "Enroll/Common/UploadFile": return uploadFile(r);
            case "Enroll/Moments/PubDynamic": return pubDynamic(r);
            default: throw new ApiError(404, -404, "接口不存在");
        }
    }

    // ---------------------------------------------------------------- accounts

    private JsonElement sendCode(Req r) {
        String mobile = s(r, "Mobile").trim();
        String type = s(r, "CodeType");
        if ("1".equals(type) && byMobile(mobile) != null) {
            throw fail("手机号已注册");
        }
        if ("4".equals(type) && byMobile(mobile) == null) {
            throw fail("用户不存在");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new String[]{code, type});
        System.out.println("[SMS] to " + mobile + " (CodeType " + type + "): 验证码 " + code);
        return new JsonPrimitive(true);
    }

    private void checkCode(String mobile, String type, String code) {
        String[] c = codes.get(mobile);
        if (c == null || !c[1].equals(type) || !c[0].equals(code.trim())) {
            throw fail("验证码错误");
        }
        codes.remove(mobile);
    }

    private JsonElement register(Req r) {
        String mobile = s(r, "Mobile").trim();
        if (byMobile(mobile) != null) {
            throw fail("手机号已注册");
        }
        checkCode(mobile, "1", s(r, "VerifyCode"));
        User u = new User();
        u.id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        u.mobile = mobile;
        u.password = s(r, "Password");
        u.nick = "用户" + mobile.substring(mobile.length() - 4);
        u.head = "files/head_default.png";
        files.put("head_default.png", PNG);
        users.put(u.id, u);
        return new JsonPrimitive(true);
    }

    private JsonElement forgetPwd(Req r) {
        User u = byMobile(s(r, "Mobile").trim());
        if (u == null) {
            throw fail("用户不存在");
        }
        checkCode(u.mobile, "4", s(r, "VerifyCode"));
        u.password = s(r, "Password");
        return new JsonPrimitive(true);
    }

    private JsonElement login(Req r) {
        User u = byMobile(s(r, "Mobile").trim());
        if (u == null) {
            throw fail("用户不存在");
        }
        if (!u.password.equals(s(r, "Password"))) {
            throw fail("密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id); // older tokens of the user stay valid
        return userJson(u, token);
    }

    private JsonElement verifyToken(Req r) {
        String id = tokens.get(s(r, "Token"));
        if (id == null) {
            throw new ApiError(401, -30, "登录已失效，请重新登录");
        }
        return new JsonPrimitive(id);
    }

    private JsonObject userJson(User u, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("UserId", u.id);
        o.addProperty("Mobile", u.mobile);
        o.addProperty("IsTeacher", String.valueOf(u.teacher != null));
        o.addProperty("AccessToken", token);
        o.addProperty("HeadImg", url(u.head));
        o.addProperty("NickName", u.nick);
        return o;
    }

    // ---------------------------------------------------------------- home and news

    private JsonArray banners(String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "BannerType").equals(type)) {
                JsonObject o = new JsonObject();
                o.addProperty("ImageUrl", url(str(b, "ImageUrl")));
                o.addProperty("Link", str(b, "Link"));
                out.add(o);
            }
        }
        return out;
    }

    private JsonArray kuaiXuns() {
        JsonArray out = new JsonArray();
        for (JsonObject n : sortedNews()) {
            if (n.has("Flash") && n.get("Flash").getAsBoolean()) {
                JsonObject o = new JsonObject();
                o.addProperty("Id", str(n, "Id"));
                o.addProperty("Title", str(n, "Title"));
                out.add(o);
            }
        }
        return out;
    }

    private JsonArray newsTypes() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("newsTypes")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("Id", str(t, "Id"));
            o.addProperty("NewsTypeName", str(t, "NewsTypeName"));
            o.addProperty("HeadImg", url(str(t, "HeadImg")));
            out.add(o);
        }
        return out;
    }

    private List<JsonObject> sortedNews() {
        List<JsonObject> list = new ArrayList<>(news);
        Collections.sort(list, (a, b) -> str(b, "PubTime").compareTo(str(a, "PubTime")));
        return list;
    }

    private JsonArray newsList(Req r) {
        String type = s(r, "NewsType");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : sortedNews()) {
            if ("0".equals(type) || str(n, "NewsType").equals(type)) {
                list.add(n);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject n : page(list, r)) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", str(n, "Id"));
            o.addProperty("Title", str(n, "Title"));
            o.addProperty("HeadImg", url(str(n, "HeadImg")));
            o.addProperty("PageView", str(n, "PageView"));
            o.addProperty("Tags", str(n, "Tags"));
            out.add(o);
        }
        return out;
    }

    private JsonObject findNews(String id) {
        for (JsonObject n : news) {
            if (str(n, "Id").equalsIgnoreCase(id)) {
                return n;
            }
        }
        return null;
    }

    private JsonElement newsInfo(Req r) {
        JsonObject n = findNews(s(r, "NewsId"));
        if (n == null) {
            throw fail("资讯不存在");
        }
        n.addProperty("PageView", String.valueOf(n.get("PageView").getAsInt() + 1));
        User u = opt(r);
        JsonObject o = new JsonObject();
        o.addProperty("NewsTitle", str(n, "Title"));
        o.addProperty("Author", str(n, "Author"));
        o.addProperty("PubTime", str(n, "PubTime"));
        o.addProperty("NewsContent", str(n, "Content"));
        o.addProperty("IsFavorite", u != null && favorites.contains(u.id + "|1|" + str(n, "Id")));
        return o;
    }

    private JsonElement favorite(Req r, boolean on) {
        User u = need(r);
        String key = u.id + "|" + s(r, "ObjectType") + "|" + s(r, "ObjectId");
        if (on) {
            favorites.add(key);
        } else {
            favorites.remove(key);
        }
        return new JsonPrimitive(true);
    }

    private JsonElement appVersion() {
        JsonObject v = seed.getAsJsonObject("appVersion");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"VersionName", "VersionCode", "ForceUpdateCode", "UpdateContent", "CreateDate"}) {
            o.addProperty(k, str(v, k));
        }
        o.addProperty("FileAddress", "files/" + str(v, "FileName"));
        byte[] file = files.get(str(v, "FileName"));
        // Lower-case hex, as UpdateManager.getFileMD5 gives it (it compares the last 16 digits).
        o.addProperty("FileCheckCode", file == null ? "" : md5(file).toLowerCase());
        return o;
    }

    // ---------------------------------------------------------------- questions

    private JsonElement askHome() {
        JsonObject o = new JsonObject();
        o.addProperty("Tips", str(seed, "askHomeTips"));
        o.add("Banners", banners("2"));
        JsonArray blocks = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("blocks")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("BlockIcon", url(str(b, "BlockIcon")));
            blocks.add(b);
        }
        o.add("Blocks", blocks);
        o.add("Tags", seed.getAsJsonArray("homeTabs"));
        return o;
    }

    /** Status after the lazy expiry: a waiting question older than 48 h expires and its price goes back. */
    private int status(Ask a) {
        if (a.status == 1 && System.currentTimeMillis() - a.date > EXPIRE_HOURS * HOUR) {
            a.status = 3;
            User asker = users.get(a.askerId);
            asker.balance = round(asker.balance + a.price);
        }
        return a.status;
    }

    /** A page of the answered public questions that pass the filter, newest answer first. */
    private JsonArray answeredAsks(Req r, Predicate<Ask> filter, Comparator<Ask> order) {
        List<Ask> list = new ArrayList<>();
        for (Ask a : asks.values()) {
            if (a.type == 0 && status(a) == 2 && filter.test(a)) {
                list.add(a);
            }
        }
        list.sort(order.thenComparing((x, y) -> Long.compare(y.answerDate, x.answerDate)));
        return askArray(list, r);
    }

    private JsonArray answeredAsks(Req r, Predicate<Ask> filter) {
        return answeredAsks(r, filter, (x, y) -> 0);
    }

    private JsonArray askArray(List<Ask> list, Req r) {
        User viewer = opt(r);
        JsonArray out = new JsonArray();
        for (Ask a : page(list, r)) {
            out.add(askJson(a, viewer));
        }
        return out;
    }

    /** By id, in any case (a push route reaches the app lower-cased). */
    private Ask ask(String id) {
        for (Ask a : asks.values()) {
            if (a.id.equalsIgnoreCase(id)) {
                return a;
            }
        }
        throw fail("问题不存在");
    }

    private boolean party(Ask a, User u) {
        return u != null && (u.id.equals(a.askerId) || u.id.equals(a.teacherId));
    }

    private JsonElement askInfo(Req r) {
        Ask a = ask(s(r, "AskId"));
        User u = opt(r);
        if (status(a) == 0 && !party(a, u)) {
            throw fail("问题不存在");
        }
        if (a.type == 1 && !party(a, u)) {
            throw fail("私密问题仅提问者和老师可见");
        }
        return askJson(a, u);
    }

    private JsonObject askJson(Ask a, User viewer) {
        User asker = users.get(a.askerId);
        JsonObject askerJson = new JsonObject();
        askerJson.addProperty("AskerId", asker.id);
        askerJson.addProperty("AskerPortrait", url(asker.head));
        askerJson.addProperty("AskerNickName", asker.nick);
        int st = status(a);
        boolean free = a.freeListen || a.listenPrice <= 0;
        JsonObject q = new JsonObject();
        q.addProperty("AskId", a.id);
        q.addProperty("AskStatus", st);
        q.addProperty("AskType", a.type);
        q.addProperty("AskDate", date(a.date));
        q.addProperty("AskContent", a.content);
        q.addProperty("AskPrice", a.price);
        q.addProperty("AnswerDate", st == 2 ? date(a.answerDate) : "");
        long left = Math.max(0, a.date + EXPIRE_HOURS * HOUR - System.currentTimeMillis());
        q.addProperty("ExpireHours", st == 1 ? String.valueOf((left + HOUR - 1) / HOUR) : "");
        q.addProperty("AskDetailTips", st == 1 ? "老师将在" + ((left + HOUR - 1) / HOUR) + "小时内回答，超时未回答将全额退款"
                : st == 3 ? "问题已过期，费用已退回" : "");
        q.addProperty("VoiceDuration", a.duration);
        q.addProperty("CanPlay", st == 2 && (party(a, viewer) || viewer != null && a.listeners.contains(viewer.id)));
        q.addProperty("IsFree", free);
        q.addProperty("ListenPrice", a.listenPrice);
        q.addProperty("ListenTips", free ? "限时免费听" : "¥" + fmt(a.listenPrice) + "旁听");
        q.addProperty("ListenCount", String.valueOf(a.listenCount));
        JsonObject o = new JsonObject();
        o.add("Asker", askerJson);
        o.add("Teacher", teacherJson(users.get(a.teacherId), viewer));
        o.add("Ask", q);
        return o;
    }

    /** An empty id stands for the platform: the seed's platform TeacherId answers for it. */
    private User teacher(String id) {
        User t = users.get(id.isEmpty() ? str(seed.getAsJsonObject("platform"), "TeacherId") : id);
        if (t == null || t.teacher == null) {
            throw fail("老师不存在");
        }
        return t;
    }

    private JsonObject teacherJson(User t, User viewer) {
        JsonObject p = t.teacher;
        int fans = 0;
        for (String f : favorites) {
            if (f.endsWith("|3|" + t.id)) {
                fans++;
            }
        }
        int answers = 0;
        for (Ask a : asks.values()) {
            if (a.teacherId.equals(t.id) && status(a) == 2) {
                answers++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("TeacherId", t.id);
        o.addProperty("TeacherName", t.nick);
        o.addProperty("TeacherPortrait", url(t.head));
        o.addProperty("TeacherIntro", str(p, "Intro"));
        o.addProperty("TeacherTags", str(p, "Tags"));
        o.addProperty("TeacherRank", str(p, "Rank"));
        o.addProperty("IsSign", p.get("IsSign").getAsBoolean());
        o.addProperty("IsAuth", p.get("IsAuth").getAsBoolean());
        o.addProperty("IsFavourite", viewer != null && favorites.contains(viewer.id + "|3|" + t.id));
        o.addProperty("FavouriteCount", String.valueOf(fans));
        o.addProperty("AnswerCount", String.valueOf(answers));
        return o;
    }

    private JsonElement askTeachers(Req r) {
        User viewer = opt(r);
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.teacher != null) {
                list.add(u);
            }
        }
        JsonArray teachers = new JsonArray();
        long weekAgo = System.currentTimeMillis() - 7 * 24 * HOUR;
        for (User t : page(list, r)) {
            int week = 0;
            int listens = 0;
            for (Ask a : asks.values()) {
                if (a.teacherId.equals(t.id)) {
                    listens += a.listenCount;
                    week += status(a) == 2 && a.answerDate >= weekAgo ? 1 : 0;
                }
            }
            JsonObject o = new JsonObject();
            o.add("Teacher", teacherJson(t, viewer));
            o.addProperty("AskPrice", t.teacher.get("PublicAskPrice").getAsDouble());
            o.addProperty("WeekAnswerCount", String.valueOf(week));
            o.addProperty("ListenCount", String.valueOf(listens));
            teachers.add(o);
        }
        JsonObject platform = seed.getAsJsonObject("platform");
        JsonObject o = new JsonObject();
        o.addProperty("PlatformName", str(platform, "PlatformName"));
        o.addProperty("PlatformLogo", url(str(platform, "PlatformLogo")));
        o.add("Teachers", teachers);
        return o;
    }

    private JsonElement askingHome(Req r) {
        User t = teacher(s(r, "TeacherId"));
        JsonObject o = seed.getAsJsonObject("askingHome").deepCopy();
        o.addProperty("PublicAskPrice", t.teacher.get("PublicAskPrice").getAsDouble());
        o.addProperty("PrivateAskPrice", t.teacher.get("PrivateAskPrice").getAsDouble());
        o.add("Teacher", teacherJson(t, opt(r)));
        return o;
    }

    private JsonElement putAsk(Req r) {
        User u = need(r);
        User t = teacher(s(r, "TeacherId"));
        Ask a = new Ask();
        a.id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        a.askerId = u.id;
        a.teacherId = t.id;
        a.type = "1".equals(s(r, "AskType")) ? 1 : 0;
        a.content = s(r, "Content").trim();
        a.price = t.teacher.get(a.type == 1 ? "PrivateAskPrice" : "PublicAskPrice").getAsDouble();
        a.listenPrice = t.teacher.get("ListenPrice").getAsDouble();
        a.date = System.currentTimeMillis();
        asks.put(a.id, a);
        JsonObject o = new JsonObject();
        o.addProperty("AskId", a.id);
        o.addProperty("IsFree", a.price <= 0);
        if (a.price <= 0) {
            a.status = 1;
            t.redAnswer++;
            o.addProperty("OrderNo", "");
        } else {
            o.addProperty("OrderNo", newOrder(u, "ask", a.id, a.price, false).no);
        }
        return o;
    }

    private JsonElement replyAsk(Req r) {
        User u = need(r);
        Ask a = ask(s(r, "AskId"));
        if (!u.id.equals(a.teacherId)) {
            throw fail("只有被提问的老师可以回答");
        }
        if (status(a) != 1) {
            throw fail(a.status == 2 ? "该问题已回答" : "该问题不可回答");
        }
        StringBuilder sb = new StringBuilder();
        for (Multipart.Part p : r.files.get("Voice")) {
            sb.append(sb.length() > 0 ? "," : "").append(storeFile(p, ".amr"));
        }
        a.voice = sb.toString();
        a.duration = i(r, "Duration", 0);
        a.tags = s(r, "Tags");
        a.supplement = s(r, "Supplement");
        a.answerDate = System.currentTimeMillis();
        a.status = 2;
        users.get(a.askerId).redAsk++;
        return new JsonPrimitive(true);
    }

    private JsonElement myList(Req r, int kind) {
        User u = need(r);
        int want = i(r, "AskStatus", 0);
        List<Ask> list = new ArrayList<>();
        for (Ask a : asks.values()) {
            int st = status(a);
            boolean mine = kind == 0 ? a.listeners.contains(u.id) : (kind == 1 ? a.askerId : a.teacherId).equals(u.id);
            if (mine && st != 0 && (kind == 0 || want == 0 || want == st)) {
                list.add(0, a);
            }
        }
        return askArray(list, r);
    }

    private JsonElement redPoint(Req r) {
        User u = need(r);
        JsonObject o = new JsonObject();
        o.addProperty("MyAsk", u.redAsk > 0);
        o.addProperty("MyAnswer", u.redAnswer > 0);
        return o;
    }

    private JsonElement removeRedPoint(Req r) {
        User u = need(r);
        if ("1".equals(s(r, "RedPointType"))) {
            u.redAsk = 0;
        } else {
            u.redAnswer = 0;
        }
        return new JsonPrimitive(true);
    }

    private JsonElement listenAsk(Req r) {
        User u = need(r);
        Ask a = ask(s(r, "AskId"));
        if (status(a) != 2) {
            throw fail("该问题尚未回答");
        }
        if (a.type == 1 && !party(a, u)) {
            throw fail("私密问题仅提问者和老师可听");
        }
        boolean free = a.freeListen || a.listenPrice <= 0 || party(a, u) || a.listeners.contains(u.id);
        Order order = newOrder(u, "listen", a.id, free ? 0 : a.listenPrice, free);
        JsonObject o = new JsonObject();
        o.addProperty("IsFree", free);
        o.addProperty("IsFee", !free);
        o.addProperty("Price", fmt(order.price));
        o.addProperty("OrderNo", order.no);
        return o;
    }

    private JsonElement replyInfo(Req r) {
        User u = need(r);
        Ask a = ask(s(r, "AskId"));
        if (status(a) != 2) {
            throw fail("该问题尚未回答");
        }
        if (!party(a, u) && !a.listeners.contains(u.id) && !(a.type == 0 && (a.freeListen || a.listenPrice <= 0))) {
            throw fail("请先支付后收听");
        }
        StringBuilder voice = new StringBuilder();
        for (String v : a.voice.split(",")) {
            voice.append(voice.length() > 0 ? "," : "").append(url(v));
        }
        JsonObject o = new JsonObject();
        o.addProperty("Voice", voice.toString());
        o.addProperty("Supplement", a.supplement);
        o.addProperty("Duration", a.duration);
        return o;
    }

    // ---------------------------------------------------------------- orders

    private Order newOrder(User u, String kind, String askId, double price, boolean paid) {
        Order o = new Order();
        o.no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderSeq);
        o.userId = u.id;
        o.kind = kind;
        o.askId = askId;
        o.price = price;
        orders.put(o.no, o);
        if (paid) {
            pay(o);
        }
        return o;
    }

    /** What a paid order does: an ask becomes waiting for its teacher, a listen opens the answer. */
    private void pay(Order o) {
        if (o.paid) {
            return;
        }
        o.paid = true;
        Ask a = asks.get(o.askId);
        if ("ask".equals(o.kind)) {
            a.status = 1;
            a.date = System.currentTimeMillis();
            users.get(a.teacherId).redAnswer++;
        } else if (!party(a, users.get(o.userId)) && a.listeners.add(o.userId)) {
            a.listenCount++;
        }
    }

    private Order order(Req r, User u) {
        Order o = orders.get(s(r, "OrderNo"));
        if (o == null || !o.userId.equals(u.id)) {
            throw fail("订单不存在");
        }
        return o;
    }

    private JsonElement payMethods(Req r) {
        User u = need(r);
        JsonArray out = new JsonArray();
        String[] names = {"支付宝支付", "微信支付", "余额支付"};
        int[] values = {1, 2, 5};
        for (int k = 0; k < 3; k++) {
            JsonObject o = new JsonObject();
            o.addProperty("MethodName", names[k]);
            o.addProperty("MethodValue", values[k]);
            o.addProperty("Balance", values[k] == 5 ? u.balance : 0);
            out.add(o);
        }
        return out;
    }

    private JsonElement unifiedPayment(Req r) {
        User u = need(r);
        Order order = order(r, u);
        if (order.paid) {
            throw fail("订单已支付");
        }
        int type = i(r, "PaymentType", 0);
        JsonObject o = new JsonObject();
        o.addProperty("OrderNo", order.no);
        if (order.price <= 0) {
            pay(order);
            o.addProperty("IsFreeOrder", true);
            return o;
        }
        o.addProperty("IsFreeOrder", false);
        if (type == 5) {
            if (u.balance < order.price) {
                throw fail("余额不足，请先充值!");
            }
            u.balance = round(u.balance - order.price);
            pay(order);
        } else if (type == 2) {
            // stays unpaid until a notify (markOrderPaid) comes
            JsonObject wx = seed.getAsJsonObject("wechat");
            JsonObject p = new JsonObject();
            p.addProperty("PartnerId", str(wx, "PartnerId"));
            // PrepayId is made here from the MD5 of the order number, and PaySign covers only
            // noncestr, partnerid, prepayid and timestamp plus the key; with WeChat Pay itself,
            // the prepay id is issued by its unified-order API, and an app payment's sign also
            // covers appid and package.
            p.addProperty("PrepayId", "wx" + md5(order.no).substring(0, 24).toLowerCase());
            p.addProperty("NonceStr", md5(UUID.randomUUID().toString()).substring(0, 16));
            p.addProperty("TimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.addProperty("PaySign", md5("noncestr=" + str(p, "NonceStr") + "&partnerid=" + str(p, "PartnerId")
                    + "&prepayid=" + str(p, "PrepayId") + "&timestamp=" + str(p, "TimeStamp") + "&key=" + str(wx, "Key")));
            o.add("PaymentParam", p);
        } // 1, Alipay: no stand-in, the order stays unpaid
        return o;
    }

    private JsonElement unifiedQuery(Req r) {
        Order order = order(r, need(r));
        JsonObject o = new JsonObject();
        o.addProperty("OrderStatus", order.paid ? "10" : "0");
        return o;
    }

    // ---------------------------------------------------------------- posts and files

    private String storeFile(Multipart.Part p, String defaultExt) {
        String ext = defaultExt;
        if (p.filename != null && p.filename.lastIndexOf('.') >= 0) {
            ext = p.filename.substring(p.filename.lastIndexOf('.')).toLowerCase();
        }
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        files.put(name, p.data);
        return "files/" + name;
    }

    private JsonElement uploadFile(Req r) {
        need(r);
        JsonArray out = new JsonArray();
        for (Multipart.Part p : r.files.get("Files")) {
            out.add(url(storeFile(p, ".jpg")));
        }
        return out;
    }

    private JsonElement pubDynamic(Req r) {
        need(r);
        JsonObject post = new JsonObject();
        post.addProperty("MomentId", s(r, "MomentId"));
        post.addProperty("Content", s(r, "Content"));
        post.addProperty("AttachmentType", i(r, "AttachmentType", 0));
        post.add("AttachmentContents", r.params.get("AttachmentContents"));
        posts.add(post);
        return new JsonPrimitive(true);
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    // ---------------------------------------------------------------- test hooks and queries

    synchronized String lastSmsCode(String mobile) {
        String[] c = codes.get(mobile);
        return c == null ? null : c[0];
    }

    /** Test hook: what a payment notify does to the order. */
    synchronized void markOrderPaid(String orderNo) {
        pay(orders.get(orderNo));
    }

    public synchronized double balance(String userIdOrMobile) {
        return user(userIdOrMobile).balance;
    }

    public synchronized boolean isFavorite(String userIdOrMobile, int objectType, String objectId) {
        return favorites.contains(user(userIdOrMobile).id + "|" + objectType + "|" + objectId);
    }

    /**
     * Test hook: publishes a latest app version (VersionCode above the app's 3 is an update); its
     * package file is served as files/luqu-NAME.apk, or is missing when file is null.
     */
    public synchronized void setLatestVersion(String versionName, int versionCode, String updateContent, byte[] file) {
        JsonObject v = seed.getAsJsonObject("appVersion");
        v.addProperty("VersionName", versionName);
        v.addProperty("VersionCode", String.valueOf(versionCode));
        v.addProperty("UpdateContent", updateContent);
        v.addProperty("FileName", "luqu-" + versionName + ".apk");
        if (file == null) {
            files.remove("luqu-" + versionName + ".apk");
        } else {
            files.put("luqu-" + versionName + ".apk", file);
        }
    }

    /** AskStatus of a question: 0 unpaid, 1 waiting, 2 answered, 3 expired. */
    public synchronized int askStatus(String askId) {
        return status(ask(askId));
    }

    /** Copies of the stored posts (MomentId, Content, AttachmentType, AttachmentContents). */
    public synchronized List<JsonObject> posts() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : posts) {
            out.add(p.deepCopy());
        }
        return out;
    }

    /** The newest order of a user (e.g. the one a WeChat payment left unpaid), or null. */
    public synchronized String lastOrderNo(String userIdOrMobile) {
        String id = user(userIdOrMobile).id;
        String last = null;
        for (Order o : orders.values()) {
            last = o.userId.equals(id) ? o.no : last;
        }
        return last;
    }

    /** The newest question a user asked, or null. */
    public synchronized String lastAskId(String userIdOrMobile) {
        String id = user(userIdOrMobile).id;
        String last = null;
        for (Ask a : asks.values()) {
            last = a.askerId.equals(id) ? a.id : last;
        }
        return last;
    }

    private User user(String idOrMobile) {
        return users.containsKey(idOrMobile) ? users.get(idOrMobile) : byMobile(idOrMobile);
    }

    // ---------------------------------------------------------------- helpers

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private User opt(Req r) {
        String id = r.token == null ? null : tokens.get(r.token);
        return id == null ? null : users.get(id);
    }

    private User need(Req r) {
        User u = opt(r);
        if (u == null) {
            throw new ApiError(401, -30, "登录已失效，请重新登录");
        }
        return u;
    }

    private static ApiError fail(String message) {
        return new ApiError(200, -1, message);
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String s(Req r, String k) {
        return str(r.params, k);
    }

    private static int i(Req r, String k, int def) {
        try {
            return (int) Double.parseDouble(s(r, k).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private <T> List<T> page(List<T> list, Req r) {
        int size = Math.max(1, i(r, "PageSize", 10));
        int from = (Math.max(1, i(r, "PageIndex", 1)) - 1) * size;
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** A stored "files/NAME" as a full URL on this server. */
    private String url(String path) {
        return "http://127.0.0.1:" + port + "/" + path;
    }

    private static String date(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String fmt(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
