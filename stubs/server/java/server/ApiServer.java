// Stand-in for the app's API server: api.app.example/index.php?act=… (and the act=find page), ver.php on
// dev.app-server.example, the image hosts and the Qiniu upload host, each answered by the request's host.
// The app reaches it unchanged through http.proxyHost/http.proxyPort. State is kept in memory; the
// catalogues come from seed.json on the class path.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves every proxied request through one handler: handle reads the host and body, then, under
 * the server's lock, route picks the service by host. App API calls go through api, which resets
 * the per-call message and extra top-level fields before call dispatches on act. Handlers refuse a
 * request by throwing Fail, which api turns into a code and a message with no data; any other
 * runtime exception becomes a plain-text 500. Ids for users, babies, articles, comments, messages,
 * uploads and plans all come from one counter, which reset sets back to 100.
 */
public class ApiServer {
    static final String IMG = "http://img.app.example", VIDEO = "http://video.qiniu.example", JSON = "application/json; charset=utf-8";
    static final int CLIENT_VERSION = 41, PAGE = 10;
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    static final int[] SIGN_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, Object> SEED = loadSeed();
    static final Set<String> SEED_IMAGES = new HashSet<>();

    static {
        collectImages(SEED);
    }

    static class User {
        String uid, phone, password, nickname = "", face = "", sex = "3", oauth, key, hx, token, channel, fromid, baby = "", payName = "", payAccount = "";
    }

    static class Baby {
        String id, name, sex, birthday, face = "", code, owner;
    }

    static class Link {
        final String uid, baby;
        String relation;

        Link(String uid, String baby, String relation) {
            this.uid = uid;
            this.baby = baby;
            this.relation = relation;
        }
    }

    static class Article {
        String id, kind, uid, baby, pid = "", up = "", aid = "", title = "", tag, content, video, view, recordtime, publishtime;
        List<String> pics;
        final Set<String> likes = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static class Comment {
        final String id, uid, content, time;

        Comment(String id, String uid, String content, String time) {
            this.id = id;
            this.uid = uid;
            this.content = content;
            this.time = time;
        }
    }

    static class Msg {
        String id, to, from, type, content, time;
        boolean read;
    }

    static class Visit {
        final String id, uid, baby, types, addtime;
        final int ptime;

        Visit(String id, String uid, String baby, String types, int ptime, String addtime) {
            this.id = id;
            this.uid = uid;
            this.baby = baby;
            this.types = types;
            this.ptime = ptime;
            this.addtime = addtime;
        }
    }

    static class UserPlan {
        String id, uid, pid, state = "run";
        int cycle;
        long start, last = -1;
        boolean exchanged;
    }

    static class Award {
        String id, uid, pid, gid = "", status = "0", time = "";
    }

    static class Part {
        final String file;
        final byte[] data;

        Part(String file, byte[] data) {
            this.file = file;
            this.data = data;
        }
    }

    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Random random = new Random();
    private int ids;
    private String message;
    private final Map<String, Object> top = new LinkedHashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, String[]> sms = new LinkedHashMap<>();
    private final List<Baby> babies = new ArrayList<>();
    private final List<Link> links = new ArrayList<>();
    private final List<Article> articles = new ArrayList<>();
    private final Map<String, Set<String>> collects = new LinkedHashMap<>();
    private final List<Msg> msgs = new ArrayList<>();
    private final List<Visit> records = new ArrayList<>();
    private final List<UserPlan> userPlans = new ArrayList<>();
    private final List<Award> awards = new ArrayList<>();
    private final List<String[]> ledger = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new LinkedHashMap<>();

    /** Starts a new server on a free port of 127.0.0.1. */
    public static ApiServer start() {
        try {
            return new ApiServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private ApiServer() throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Back to the seed state: no users and no user content. */
    public synchronized void reset() {
        ids = 100;
        for (List<?> list : List.of(users, babies, links, articles, msgs, records, userPlans, awards, ledger, feedback)) list.clear();
        for (Map<?, ?> map : List.of(sms, collects, uploads, tokens)) map.clear();
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            host = host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                reply = route(host, uri, type, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(String host, URI uri, String type, byte[] body) {
        String path = uri.getPath() == null ? "/" : uri.getPath();
        if (host.equals("api.app.example") || host.equals("api.parentapp.example")) {
            Map<String, String> query = form(uri.getRawQuery() == null ? "" : uri.getRawQuery(), true);
            if ("find".equals(query.get("act"))) return new Reply(200, "text/html; charset=utf-8", find(query).getBytes(UTF_8));
            Map<String, Part> files = new LinkedHashMap<>();
            Map<String, String> p = type.startsWith("multipart/form-data") ? multipart(body, type, files) : form(new String(body, UTF_8), true);
            return json(200, api(v(query, "act"), p, files));
        }
        // The real download serves an Android package; this one answers with a short text of
        // "kids" and the seed's version code under the package MIME type, so the file cannot be
        // installed.
        if (("http://" + host + path).equals(s(seedMap("version"), "apk_url"))) return new Reply(200, "application/vnd.android.package-archive", ("kids " + s(seedMap("version"), "version_code")).getBytes(UTF_8));
        if (host.equals("dev.app-server.example") && path.endsWith("/ver.php")) return json(200, map("code", 200, "message", "ok", "data", ver()));
        // Real Qiniu checks a signed upload token. Here the form's token must be one that uptoken
        // handed out in this process within the last hour, and no signature is checked. The stored
        // file is then served by route under "/" plus its key, whatever host asks for it.
        if (host.equals("upload.qiniu.com")) return qiniu(type, body);
        byte[] file = uploads.get(path);
        if (file != null) return new Reply(200, mime(path), file);
        // Seed pictures are not stored here: each path gets a generated 32-pixel one-colour PNG
        // instead of the image the real host holds there.
        if (SEED_IMAGES.contains(path)) return new Reply(200, "image/png", png(path));
        return new Reply(404, "text/plain", "not found".getBytes(UTF_8));
    }

    private Map<String, Object> api(String act, Map<String, String> p, Map<String, Part> files) {
        message = "操作成功";
        top.clear();
        try {
            Object data = call(act, p, files);
            Map<String, Object> answer = map("code", 200, "message", message, "data", data);
            answer.putAll(top);
            return answer;
        } catch (Fail f) {
            return map("code", f.code, "message", f.getMessage());
        }
    }

    private Object call(String act, Map<String, String> p, Map<String, Part> files) {
        switch (act) {
            case "send_code": return sendCode(p);
            case "reg": return register(p);
            case "getpass": return resetPassword(p);
            case "login": return login(p);
            case "oauth_login": return oauthLogin(p);
            case "ad": return seedList("ads").stream().map(a -> map("content", url(s(a, "pic")), "url", s(a, "url"))).toList();
            case "app_upgrade": {
                Map<String, Object> ver = seedMap("version");
                return map("version_code", s(ver, "version_code"), "code", s(ver, "code"), "type", s(ver, "type"),
                        "apk_url", s(ver, "apk_url"), "content", s(ver, "content"));
            }
            case "videos":
                if (p.containsKey("uid") || p.containsKey("access_key")) me(p);
                return seedList("videos").stream().map(m -> map("id", s(m, "id"), "uid", s(m, "uid"), "uptime", s(m, "uptime"), "filename", s(m, "filename"))).toList();
            default:
        }
        User me = me(p);
        switch (act) {
            case "myinfo": return myInfo(me, p);
            case "getbabyinfo": {
                String id = v(p, "baby_id");
                return profile(me, id.isEmpty() ? baby(me.baby) : familyBaby(me, id));
            }
            case "create_baby": return createBaby(me, p);
            case "bind_baby": return bindBaby(me, p);
            case "review_baby": return reviewBaby(me, p);
            case "my_family": {
                String id = v(p, "baby_id").isEmpty() ? me.baby : v(p, "baby_id");
                if (id.isEmpty()) return List.of();
                familyBaby(me, id);
                return links.stream().filter(l -> l.baby.equals(id)).map(l -> map("relation", l.relation, "userinfo", author(l.uid))).toList();
            }
            case "upload": return upload(files);
            case "uptoken": {
                String token = "kids-" + me.uid + "-" + hex();
                tokens.put(token, System.currentTimeMillis() + 3_600_000L);
                return token;
            }
            case "publish": {
                List<String> pics = pics(v(p, "pic"));
                if (pics.isEmpty() && v(p, "video").isEmpty() && v(p, "content").trim().isEmpty()) throw fail(400, "内容不能为空");
                Article a = article(me, "post", pics, v(p, "tag"), v(p, "content"), v(p, "video"), v(p, "view"), v(p, "recordtime"));
                message = "发布成功";
                return map("id", a.id);
            }
            case "show_list": return slice(newest(a -> visible(a, me)), num(v(p, "page"))).stream().map(a -> card(a, me, false)).toList();
            case "time_axis": return timeAxis(me, p);
            case "show_article": return card(visibleArticle(me, v(p, "art_id")), me, true);
            case "zan": return zan(me, p);
            case "review": return review(me, p);
            case "del": {
                Article a = articleById(v(p, "del_id"));
                if (!a.uid.equals(me.uid)) throw fail(403, "只能删除自己发布的内容");
                articles.remove(a);
                collects.values().forEach(set -> set.remove(a.id));
                message = "删除成功";
                return map();
            }
            case "collect": return collect(me, p);
            case "my_collect": return myCollect(me, p);
            case "getshareartinfo": {
                Map<String, Object> info = articleInfo(me, v(p, "art_id"));
                if (info == null) throw fail(404, "文章不存在");
                return info;
            }
            case "baike": return baike(p);
            case "tuijian": return p.containsKey("baby_id") ? recommend(me, p) : wonderful();
            case "message": return messages(me, p);
            case "accompany": return seedList("accompany_types").stream().map(t -> map("content", s(t, "content"), "pic", url(s(t, "pic")))).toList();
            case "baby_record": return babyRecord(me, p);
            case "main": return main(me);
            case "get_plan": return getPlan(me);
            case "plan_detail": return planDetail(me, p);
            case "receive_plan": return receivePlan(me, p);
            case "do_plan": return doPlan(me, p);
            case "show_plan_list": {
                String pid = v(p, "pid");
                return cursor(newest(a -> "habit".equals(a.kind) && a.pid.equals(pid) && a.uid.equals(me.uid)), v(p, "lastid"))
                        .stream().map(a -> card(a, me, true)).toList();
            }
            case "myhabit": return myHabit(me);
            case "show_activity": return showActivity(me, p);
            case "do_activity": return doActivity(me, p);
            case "show_gift": return stages().stream().map(st -> map("id", s(st, "stage_name"), "tips", s(st, "tips"), "scope", s(st, "scope"),
                    "data", giftsOf(s(st, "sid")).stream().map(g -> gift(g, "1")).toList())).toList();
            case "mygift": return myGift(me);
            case "gift_detail": {
                Map<String, Object> g = find("gifts", "gid", v(p, "gid"));
                if (g == null) throw fail(404, "礼品不存在");
                Map<String, Object> m = gift(g, "1");
                m.put("stage_name", s(find("stages", "sid", s(g, "sid")), "stage_name"));
                return m;
            }
            case "get_money": return getMoney(me, p);
            case "purse": {
                BigDecimal sum = BigDecimal.ZERO;
                List<Object> rows = new ArrayList<>();
                for (String[] row : ledger) {
                    if (!row[0].equals(me.uid)) continue;
                    sum = sum.add(new BigDecimal(row[2]));
                    rows.add(0, map("tips", row[1], "money", row[2], "gettime", row[3]));
                }
                return map("amount", sum.setScale(2).toPlainString(), "detail", rows);
            }
            case "withdraw": return withdraw(me, p);
            case "myreward": return awards.stream().filter(aw -> aw.uid.equals(me.uid) && "1".equals(aw.status)).map(aw -> {
                Map<String, Object> g = find("gifts", "gid", aw.gid);
                return map("time", date(Long.parseLong(aw.time)).toString(), "name", s(g, "gift_name"), "price", s(g, "price"));
            }).toList();
            case "feedback": return feedback(me, p);
            default:
                throw fail(404, "未知的请求");
        }
    }

    // ---- account

    private Object sendCode(Map<String, String> p) {
        String phone = v(p, "phone"), type = v(p, "type");
        if (!phone.matches("1\\d{10}")) throw fail(400, "请输入正确的手机号");
        if (!type.equals("reg") && !type.equals("getpass")) throw fail(400, "参数错误");
        if (type.equals("reg") && byPhone(phone) != null) throw fail(400, "该手机号已注册");
        if (type.equals("getpass") && byPhone(phone) == null) throw fail(400, "该手机号还没有注册");
        String code = String.valueOf(100000 + random.nextInt(900000));
        sms.put(phone + "/" + type, new String[]{code, String.valueOf(System.currentTimeMillis() + 600_000L)});
        message = "验证码已发送";
        return map("session", hex(), "code", code);
    }

    /** The SMS code last sent to phone for type (what its owner reads on the phone), or null. */
    public synchronized String sms(String phone, String type) {
        String[] sent = sms.get(phone + "/" + type);
        return sent == null ? null : sent[0];
    }

    private void useCode(String phone, String type, String code) {
        String[] sent = sms.get(phone + "/" + type);
        if (sent == null || !sent[0].equals(code) || Long.parseLong(sent[1]) < System.currentTimeMillis()) throw fail(400, "验证码错误或已过期");
        sms.remove(phone + "/" + type);
    }

    private Object register(Map<String, String> p) {
        String phone = v(p, "uname"), password = v(p, "password");
        if (!phone.matches("1\\d{10}")) throw fail(400, "请输入正确的手机号");
        if (password.isEmpty()) throw fail(400, "请输入密码");
        if (byPhone(phone) != null) throw fail(400, "该手机号已注册");
        useCode(phone, "reg", v(p, "code"));
        User u = newUser(p);
        u.phone = phone;
        u.password = password;
        u.nickname = "用户" + phone.substring(7);
        u.fromid = v(p, "fromid");
        message = "注册成功";
        return map("uid", u.uid, "access_key", u.key, "hx_id", u.hx);
    }

    private Object resetPassword(Map<String, String> p) {
        String phone = v(p, "phone"), password = v(p, "pass");
        User u = byPhone(phone);
        if (u == null) throw fail(400, "该手机号还没有注册");
        if (password.isEmpty()) throw fail(400, "请输入新密码");
        useCode(phone, "getpass", v(p, "code"));
        u.password = password;
        message = "密码已重置";
        return map();
    }

    private Object login(Map<String, String> p) {
        User u = byPhone(v(p, "uname"));
        if (u == null || u.password == null || !u.password.equals(v(p, "password"))) throw fail(400, "用户名或密码错误");
        if (p.containsKey("device_token")) u.token = p.get("device_token");
        message = "登录成功";
        return session(u);
    }

    private Object oauthLogin(Map<String, String> p) {
        String oauth = v(p, "oauth_type") + ":" + v(p, "oauth_user_id");
        if (v(p, "oauth_user_id").isEmpty()) throw fail(400, "授权失败");
        User u = users.stream().filter(x -> oauth.equals(x.oauth)).findFirst().orElse(null);
        if (u == null) {
            u = newUser(p);
            u.oauth = oauth;
            u.nickname = v(p, "nickname").isEmpty() ? "用户" + u.uid : v(p, "nickname");
            u.face = v(p, "face");
        }
        message = "登录成功";
        return session(u);
    }

    private User newUser(Map<String, String> p) {
        User u = new User();
        u.uid = id();
        u.key = hex();
        u.hx = "kids" + u.uid;
        u.token = v(p, "device_token");
        u.channel = v(p, "channel");
        users.add(u);
        notify(u.uid, "", "1", "欢迎加入！快去添加宝宝，记录宝宝成长的点点滴滴吧");
        return u;
    }

    private Map<String, Object> session(User u) {
        String others = links.stream().filter(l -> l.uid.equals(u.uid) && !l.baby.equals(u.baby)).map(l -> l.baby).collect(Collectors.joining(","));
        return map("uid", u.uid, "access_key", u.key, "hx_id", u.hx, "face", url(u.face), "nickname", u.nickname,
                "baby_id", u.baby, "other_baby_id", others, "default_id", u.baby);
    }

    private User me(Map<String, String> p) {
        User u = user(v(p, "uid"));
        if (u == null || !u.key.equals(p.get("access_key"))) throw fail(401, "登录超时");
        return u;
    }

    // ---- profile, babies, family

    private Object myInfo(User me, Map<String, String> p) {
        if ("update".equals(p.get("act"))) {
            if (!v(p, "nickname").isEmpty()) me.nickname = p.get("nickname");
            if (!v(p, "face").isEmpty()) me.face = p.get("face");
            if (!v(p, "sex").isEmpty()) me.sex = p.get("sex");
            Link l = link(me.uid, me.baby);
            if (!v(p, "relation").isEmpty() && l != null) l.relation = p.get("relation");
            message = "修改成功";
            return map();
        }
        if (p.containsKey("message") || p.containsKey("fast_message")) return feedback(me, p);
        return profile(me, baby(me.baby));
    }

    private Object feedback(User me, Map<String, String> p) {
        feedback.add(Map.of("uid", me.uid, "user_agent", v(p, "user_agent"), "fast_message", v(p, "fast_message"), "message", v(p, "message")));
        message = "提交成功";
        return map();
    }

    private Map<String, Object> profile(User me, Baby current) {
        Link l = current == null ? null : link(me.uid, current.id);
        List<Object> others = new ArrayList<>();
        for (Link o : links) if (o.uid.equals(me.uid) && (current == null || !o.baby.equals(current.id))) others.add(babyBrief(baby(o.baby)));
        Map<String, Object> babyData;
        if (current == null) {
            babyData = map("baby_id", "", "baby_name", "", "sex", "", "birthday", "", "uid", "", "relation", "", "age", "", "star", "", "code", "", "face", "");
        } else {
            babyData = babyBrief(current);
            babyData.putAll(map("uid", current.owner, "relation", l.relation, "code", current.code));
        }
        return map("my_info", map("uid", me.uid, "nickname", me.nickname, "face", url(me.face), "sex", me.sex, "relation", l == null ? "" : l.relation),
                "baby_data", babyData, "other_baby_data", others);
    }

    private Map<String, Object> babyBrief(Baby b) {
        return map("baby_id", b.id, "baby_name", b.name, "face", url(b.face), "sex", b.sex, "birthday", b.birthday,
                "age", age(b.birthday, System.currentTimeMillis() / 1000), "star", star(b.birthday));
    }

    private Object createBaby(User me, Map<String, String> p) {
        String name = v(p, "baby_name").trim(), relation = v(p, "relation");
        if (name.isEmpty()) throw fail(400, "请填写宝宝的名字");
        Baby b = new Baby();
        b.id = id();
        b.name = name;
        b.sex = "1".equals(v(p, "sex")) ? "1" : "0";
        b.birthday = v(p, "birthday").matches("\\d+") ? v(p, "birthday") : now();
        b.owner = me.uid;
        do {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            b.code = code.toString();
        } while (babies.stream().anyMatch(x -> x.code.equals(b.code)));
        babies.add(b);
        links.add(new Link(me.uid, b.id, relation));
        me.baby = b.id;
        message = "添加成功";
        return map("baby_id", b.id, "relation", relation, "code", b.code);
    }

    private Object bindBaby(User me, Map<String, String> p) {
        String code = v(p, "code").trim(), relation = v(p, "relation");
        Baby b = babies.stream().filter(x -> x.code.equalsIgnoreCase(code)).findFirst().orElseThrow(() -> fail(404, "邀请码不正确"));
        if (link(me.uid, b.id) != null) throw fail(400, "你已经绑定过这个宝宝了");
        for (Link l : links) if (l.baby.equals(b.id)) notify(l.uid, me.uid, "2", me.nickname + "以" + relation + "的身份加入了" + b.name + "的家庭");
        links.add(new Link(me.uid, b.id, relation));
        if (me.baby.isEmpty()) me.baby = b.id;
        message = "绑定成功";
        return map("baby_id", b.id, "relation", relation);
    }

    private Object reviewBaby(User me, Map<String, String> p) {
        Baby b = familyBaby(me, v(p, "baby_id").isEmpty() ? me.baby : v(p, "baby_id"));
        if (!v(p, "baby_name").trim().isEmpty()) b.name = p.get("baby_name").trim();
        if (v(p, "sex").matches("[01]")) b.sex = p.get("sex");
        if (v(p, "birthday").matches("\\d+")) b.birthday = p.get("birthday");
        if (!v(p, "face").isEmpty()) b.face = p.get("face");
        message = "修改成功";
        return map();
    }

    private Baby familyBaby(User me, String id) {
        Baby b = baby(id);
        if (b == null || link(me.uid, id) == null) throw fail(404, "宝宝不存在");
        return b;
    }

    // ---- uploads

    private Object upload(Map<String, Part> files) {
        List<String> paths = new ArrayList<>();
        for (Map.Entry<String, Part> e : files.entrySet()) {
            if (!e.getKey().matches("img\\d*")) continue;
            String name = String.valueOf(e.getValue().file).toLowerCase(Locale.ROOT);
            String ext = name.matches(".*\\.(jpe?g|png|gif|webp)") ? name.substring(name.lastIndexOf('.')) : ".jpg";
            String path = "/uploads/" + id() + ext;
            uploads.put(path, e.getValue().data);
            paths.add(path);
        }
        if (paths.isEmpty()) throw fail(400, "请选择图片");
        message = "上传成功";
        return map("img", String.join("^", paths), "url", IMG);
    }

    private Reply qiniu(String type, byte[] body) {
        Map<String, Part> files = new LinkedHashMap<>();
        Map<String, String> f = type.startsWith("multipart/form-data") ? multipart(body, type, files) : Map.of();
        Long expiry = tokens.get(f.get("token"));
        if (expiry == null || expiry < System.currentTimeMillis()) return json(401, map("error", expiry == null ? "bad token" : "expired token"));
        Part file = files.get("file");
        if (file == null) return json(400, map("error", "file is required"));
        String hash;
        try {
            hash = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-1").digest(file.data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String key = f.getOrDefault("key", hash);
        uploads.put("/" + key, file.data);
        return json(200, map("key", key, "hash", hash));
    }

    // ---- articles: posts, habit check-ins, activity entries

    private Article article(User me, String kind, List<String> pics, String tag, String content, String video, String view, String recordtime) {
        Article a = new Article();
        a.id = id();
        a.kind = kind;
        a.uid = me.uid;
        a.baby = me.baby;
        a.pics = pics;
        a.tag = tag;
        a.content = content;
        a.video = video;
        a.view = view.matches("[123]") ? view : "3";
        a.publishtime = now();
        a.recordtime = recordtime.matches("\\d+") && Long.parseLong(recordtime) > 0 ? recordtime : a.publishtime;
        articles.add(a);
        return a;
    }

    private boolean visible(Article a, User me) {
        if (a.uid.equals(me.uid) || a.view.equals("3")) return true;
        if (!a.view.equals("1")) return false;
        return links.stream().anyMatch(l -> l.uid.equals(me.uid) && (l.baby.equals(a.baby) || link(a.uid, l.baby) != null));
    }

    private Article articleById(String id) {
        return articles.stream().filter(a -> a.id.equals(id)).findFirst().orElseThrow(() -> fail(404, "内容不存在或已删除"));
    }

    private Article visibleArticle(User me, String id) {
        Article a = articleById(id);
        if (!visible(a, me)) throw fail(403, "没有权限查看");
        return a;
    }

    private List<Article> newest(Predicate<Article> filter) {
        List<Article> list = new ArrayList<>();
        for (int i = articles.size() - 1; i >= 0; i--) if (filter.test(articles.get(i))) list.add(articles.get(i));
        return list;
    }

    private static <T> List<T> slice(List<T> list, int page) {
        int from = Math.max(0, page) * PAGE;
        return from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + PAGE));
    }

    /** The next page after the item with id cursor in a newest-first list (ids grow with time). */
    private static List<Article> cursor(List<Article> list, String cursor) {
        if (!cursor.matches("\\d+")) return slice(list, 0);
        return slice(list.stream().filter(a -> Long.parseLong(a.id) < Long.parseLong(cursor)).toList(), 0);
    }

    private Map<String, Object> card(Article a, User me, boolean allComments) {
        List<Comment> comments = allComments ? a.comments : a.comments.subList(Math.max(0, a.comments.size() - 2), a.comments.size());
        return map("art_id", a.id, "userId", a.uid, "userid", a.uid, "title", a.title, "tag", a.tag, "content", a.content,
                "publishtime", a.publishtime, "recordtime", a.recordtime, "view", a.view, "video", videoUrl(a),
                "lit_pic", litPics(a), "large_pic", a.video.isEmpty() ? urls(a.pics) : List.of(), "author_info", author(a.uid),
                "comment", comments.stream().map(this::comment).toList(), "comment_count", String.valueOf(a.comments.size()),
                "zan_count", String.valueOf(a.likes.size()), "is_zan", a.likes.contains(me.uid) ? "1" : "0",
                "zan", a.likes.stream().map(this::author).toList(), "hongbao", List.of(), "hongbao_count", "0", "share_count", "0");
    }

    private Map<String, Object> brick(Article a, User me) {
        List<String> lit = litPics(a);
        return map("id", a.id, "art_id", a.id, "litpic", lit.isEmpty() ? "" : lit.get(0), "largepic", a.pics.isEmpty() ? "" : url(a.pics.get(0)),
                "pic_num", String.valueOf(a.pics.size()), "video", videoUrl(a), "pic_height", "", "a_type", a.video.isEmpty() ? "1" : "2",
                "is_zan", a.likes.contains(me.uid) ? "1" : "0", "userinfo", author(a.uid));
    }

    private Map<String, Object> comment(Comment c) {
        Map<String, Object> who = author(c.uid);
        return map("commentid", c.id, "uid", c.uid, "userid", c.uid, "nickname", who.get("nickname"), "face", who.get("face"),
                "content", c.content, "posttime", c.time);
    }

    private List<String> litPics(Article a) {
        if (!a.pics.isEmpty()) return urls(a.pics);
        return a.video.isEmpty() ? List.of() : List.of(url(s(SEED, "video_cover")));
    }

    private static String videoUrl(Article a) {
        return a.video.isEmpty() || a.video.startsWith("http") ? a.video : VIDEO + "/" + a.video;
    }

    private Object timeAxis(User me, Map<String, String> p) {
        String id = v(p, "baby_id").isEmpty() ? me.baby : v(p, "baby_id");
        if (id.isEmpty()) return List.of();
        Baby b = familyBaby(me, id);
        List<Article> list = new ArrayList<>(newest(a -> a.baby.equals(id) && visible(a, me)));
        list.sort((x, y) -> Long.compare(Long.parseLong(y.recordtime), Long.parseLong(x.recordtime)));
        int page = num(v(p, "page"));
        long now = System.currentTimeMillis() / 1000;
        List<Map<String, Object>> days = new ArrayList<>();
        if (page == 0 && list.stream().noneMatch(a -> date(Long.parseLong(a.recordtime)).equals(date(now)))) {
            days.add(map("date", date(now).toString(), "age", age(b.birthday, now), "type", "notice",
                    "data", List.of(map("id", "", "content", "今天还没有记录" + b.name + "的成长哦", "lit_pic", "", "video", ""))));
        }
        for (Article a : slice(list, page)) {
            long at = Long.parseLong(a.recordtime);
            String day = date(at).toString();
            if (days.isEmpty() || !day.equals(days.get(days.size() - 1).get("date")) || "notice".equals(days.get(days.size() - 1).get("type"))) {
                days.add(map("date", day, "age", age(b.birthday, at), "type", "nomal", "data", new ArrayList<>()));
            }
            String lit = a.pics.isEmpty() ? (a.video.isEmpty() ? "" : s(SEED, "video_cover")) : a.video.isEmpty() ? String.join("^", a.pics) : a.pics.get(0);
            @SuppressWarnings("unchecked") List<Object> data = (List<Object>) days.get(days.size() - 1).get("data");
            data.add(map("id", a.id, "content", a.content, "lit_pic", lit, "video", videoUrl(a)));
        }
        return days;
    }

    private Object zan(User me, Map<String, String> p) {
        Article a = visibleArticle(me, v(p, "art_id"));
        String act = v(p, "act");
        if (act.equals("del")) {
            a.likes.remove(me.uid);
        } else if (act.equals("add")) {
            if (a.likes.add(me.uid)) notify(a.uid, me.uid, "2", me.nickname + "赞了你的记录");
        } else {
            throw fail(400, "参数错误");
        }
        return map("zan_count", String.valueOf(a.likes.size()), "is_zan", a.likes.contains(me.uid) ? "1" : "0");
    }

    private Object review(User me, Map<String, String> p) {
        Article a = visibleArticle(me, v(p, "art_id"));
        String text = v(p, "comment");
        if (text.trim().isEmpty()) throw fail(400, "评论内容不能为空");
        Comment c = new Comment(id(), me.uid, text, now());
        a.comments.add(c);
        notify(a.uid, me.uid, "2", me.nickname + "评论了你的记录：" + text);
        message = "评论成功";
        return comment(c);
    }

    // ---- CMS articles, collections, encyclopedia, recommendations

    private Map<String, Object> articleInfo(User me, String id) {
        Map<String, Object> cms = find("articles", "art_id", id);
        if (cms != null) return map("art_id", id, "title", s(cms, "title"), "content", s(cms, "description"), "litpic", url(s(cms, "litpic")));
        Article a = articles.stream().filter(x -> x.id.equals(id) && visible(x, me)).findFirst().orElse(null);
        if (a == null) return null;
        List<String> lit = litPics(a);
        return map("art_id", id, "title", a.title.isEmpty() ? a.tag : a.title, "content", a.content, "litpic", lit.isEmpty() ? "" : lit.get(0));
    }

    private Object collect(User me, Map<String, String> p) {
        String id = v(p, "art_id"), act = v(p, "act"), save = v(p, "save"), love = v(p, "love");
        if (articleInfo(me, id) == null) throw fail(404, "文章不存在");
        Set<String> mine = collects.computeIfAbsent(me.uid, k -> new LinkedHashSet<>());
        if (act.equals("del") || save.equals("0")) mine.remove(id);
        else if (act.equals("add") || save.equals("1")) mine.add(id);
        Article a = articles.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
        if (a != null && love.equals("1")) a.likes.add(me.uid);
        if (a != null && love.equals("0")) a.likes.remove(me.uid);
        message = mine.contains(id) ? "收藏成功" : "已取消收藏";
        return map();
    }

    private Object myCollect(User me, Map<String, String> p) {
        Set<String> mine = collects.computeIfAbsent(me.uid, k -> new LinkedHashSet<>());
        if ("del".equals(p.get("act"))) {
            for (String id : v(p, "art_id").split(",")) mine.remove(id.trim());
            message = "删除成功";
            return map();
        }
        List<Object> list = new ArrayList<>();
        for (String id : mine) {
            Map<String, Object> info = articleInfo(me, id);
            if (info != null) list.add(0, info);
        }
        return list;
    }

    private Object baike(Map<String, String> p) {
        String category = v(p, "act"), after = v(p, "aid");
        if (category.isEmpty()) return seedList("categories").stream().map(c -> map("id", s(c, "id"), "name", s(c, "name"))).toList();
        List<Map<String, Object>> items = seedList("articles").stream().filter(a -> s(a, "cid").equals(category)).toList();
        int from = 0;
        for (int i = 0; i < items.size(); i++) if (s(items.get(i), "art_id").equals(after)) from = i + 1;
        return slice(items.subList(from, items.size()), 0).stream()
                .map(a -> map("id", s(a, "art_id"), "title", s(a, "title"), "description", s(a, "description"), "litpic", url(s(a, "litpic")))).toList();
    }

    private Object recommend(User me, Map<String, String> p) {
        String babyId = v(p, "baby_id").isEmpty() ? me.baby : v(p, "baby_id");
        long weekAgo = System.currentTimeMillis() / 1000 - 7 * 86400;
        int minutes = records.stream().filter(r -> r.baby.equals(babyId) && Long.parseLong(r.addtime) >= weekAgo).mapToInt(r -> r.ptime).sum();
        List<Article> latest = newest(a -> visible(a, me));
        return map("news_data", seedList("articles").stream().map(a -> map("id", s(a, "art_id"), "title", s(a, "title"),
                        "description", s(a, "description"), "litpic", url(s(a, "litpic")))).toList(),
                "ask_data", List.of(), "kan_data", latest.isEmpty() ? map() : card(latest.get(0), me, false),
                "qinzhu", map("zhishu", String.valueOf(Math.min(100, minutes * 100 / 420)), "neirong", "", "times", String.valueOf(minutes), "height", "", "weight", ""),
                "burst", map());
    }

    // The list without baby_id (getRecommendList, HomeWonderful): the campaigns, then the past meetings.
    private Object wonderful() {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> a : seedList("activities")) list.add(map("id", s(a, "aid"), "type", "act", "pic", url(s(a, "pic"))));
        for (Map<String, Object> m : seedList("meetings")) list.add(map("id", s(m, "id"), "type", "meeting", "pic", url(s(m, "pic"))));
        return list;
    }

    // ---- messages

    private void notify(String to, String from, String type, String content) {
        if (to.equals(from)) return;
        Msg m = new Msg();
        m.id = id();
        m.to = to;
        m.from = from;
        m.type = type;
        m.content = content;
        m.time = now();
        msgs.add(m);
    }

    private Object messages(User me, Map<String, String> p) {
        String act = v(p, "act");
        if (act.equals("read") || act.equals("del")) {
            Set<String> chosen = Arrays.stream(v(p, "mess_id").split(",")).map(String::trim).collect(Collectors.toSet());
            for (Msg m : msgs) if (m.to.equals(me.uid) && chosen.contains(m.id)) m.read = true;
            if (act.equals("del")) msgs.removeIf(m -> m.to.equals(me.uid) && chosen.contains(m.id));
            return map();
        }
        List<Object> list = new ArrayList<>();
        int unread = 0;
        for (Msg m : msgs) {
            if (!m.to.equals(me.uid)) continue;
            if (!m.read) unread++;
            User from = user(m.from);
            Link l = from == null ? null : link(from.uid, me.baby);
            list.add(0, map("mess_id", m.id, "type", m.type, "content", m.content, "time", m.time, "isread", m.read ? "1" : "0",
                    "from_id_name", from == null ? "系统消息" : from.nickname, "from_id_realtion", l == null ? "" : l.relation,
                    "from_id_face", from == null ? "" : url(from.face)));
        }
        return map("isread_count", String.valueOf(unread), "data", list);
    }

    // ---- time with the baby

    private Object babyRecord(User me, Map<String, String> p) {
        String act = v(p, "act"), id = v(p, "baby_id");
        if (act.equals("add")) {
            Baby b = familyBaby(me, id.isEmpty() ? me.baby : id);
            int minutes = num(v(p, "ptime"));
            if (v(p, "types").isEmpty() || minutes <= 0) throw fail(400, "请选择陪伴内容和时长");
            records.add(new Visit(id(), me.uid, b.id, v(p, "types"), minutes, now()));
            message = "记录成功";
            return map();
        }
        if (act.equals("wgather") || act.equals("wdetail")) {
            Baby b = familyBaby(me, id.isEmpty() ? me.baby : id);
            LocalDate start;
            try {
                start = LocalDate.parse(v(p, "weekstart"));
            } catch (RuntimeException e) {
                throw fail(400, "日期格式不正确");
            }
            long from = start.atStartOfDay(ZONE).toEpochSecond(), to = start.plusDays(7).atStartOfDay(ZONE).toEpochSecond();
            List<Visit> week = new ArrayList<>();
            for (Visit r : records) if (r.baby.equals(b.id) && Long.parseLong(r.addtime) >= from && Long.parseLong(r.addtime) < to) week.add(0, r);
            int total = week.stream().mapToInt(r -> r.ptime).sum();
            DateTimeFormatter f = DateTimeFormatter.ofPattern("MM月dd日");
            boolean thisWeek = !date(System.currentTimeMillis() / 1000).isBefore(start) && date(System.currentTimeMillis() / 1000).isBefore(start.plusDays(7));
            String prompt = (thisWeek ? "本周（" : "当周（") + start.format(f) + "-" + start.plusDays(6).format(f) + "）"
                    + (total > 0 ? "陪伴宝宝共" + total + "分钟，继续加油！" : "还没有陪伴宝宝的记录哦");
            if (act.equals("wdetail")) {
                top.put("warm_prompt", prompt);
                return week.stream().map(this::record).toList();
            }
            Map<String, Visit> first = new LinkedHashMap<>();
            Map<String, Integer> sums = new LinkedHashMap<>();
            for (Visit r : week) {
                first.putIfAbsent(r.types, r);
                sums.merge(r.types, r.ptime, Integer::sum);
            }
            List<String> types = new ArrayList<>(sums.keySet());
            types.sort((x, y) -> sums.get(y) - sums.get(x));
            return map("data", types.stream().map(t -> map("id", first.get(t).id, "uid", first.get(t).uid, "baby_id", b.id, "types", t,
                    "sumtime", String.valueOf(sums.get(t)), "pic", typePic(t), "content", t)).toList(), "warm_prompt", prompt);
        }
        int year = num(v(p, "year")), month = num(v(p, "month"));
        List<Object> list = new ArrayList<>();
        for (Visit r : records) {
            boolean mine = id.equals(me.uid) ? r.uid.equals(me.uid) : r.baby.equals(id) && link(me.uid, id) != null;
            LocalDate d = date(Long.parseLong(r.addtime));
            if (mine && d.getYear() == year && d.getMonthValue() == month) list.add(0, record(r));
        }
        return list;
    }

    private Map<String, Object> record(Visit r) {
        return map("id", r.id, "types", r.types, "ptime", String.valueOf(r.ptime), "addtime", r.addtime, "pic", typePic(r.types));
    }

    private String typePic(String type) {
        return url(s(find("accompany_types", "content", type), "pic"));
    }

    // ---- habits

    private List<Map<String, Object>> stages() {
        return seedList("stages");
    }

    private List<Map<String, Object>> plansOf(String sid) {
        return seedList("plans").stream().filter(pl -> s(pl, "sid").equals(sid)).toList();
    }

    private List<Map<String, Object>> giftsOf(String sid) {
        return seedList("gifts").stream().filter(g -> s(g, "sid").equals(sid)).toList();
    }

    private Map<String, Object> plan(String pid) {
        Map<String, Object> pl = find("plans", "pid", pid);
        if (pl == null) throw fail(404, "习惯任务不存在");
        return pl;
    }

    private Map<String, Object> giftBrief(Map<String, Object> g) {
        return map("gid", s(g, "gid"), "gift_name", s(g, "gift_name"), "litpic", url(s(g, "litpic")));
    }

    private Map<String, Object> gift(Map<String, Object> g, String status) {
        return map("gid", s(g, "gid"), "sid", s(g, "sid"), "gift_name", s(g, "gift_name"), "litpic", url(s(g, "litpic")),
                "pictureurls", url(s(g, "pictureurls")), "description", s(g, "description"), "content", s(g, "content"),
                "units", s(g, "units"), "num", s(g, "num"), "property", s(g, "property"), "price", s(g, "price"),
                "publishtime", s(SEED, "catalog_time"), "updatetime", s(SEED, "catalog_time"), "status", status);
    }

    private UserPlan current(User me) {
        UserPlan up = null;
        for (UserPlan x : userPlans) if (x.uid.equals(me.uid)) up = x;
        return up;
    }

    /** 0 check-in pending today, 1 done today, 2 completed, 3 broken off. */
    private static String status(UserPlan up) {
        if (up.state.equals("done")) return "2";
        if (up.state.equals("quit")) return "3";
        long today = LocalDate.now(ZONE).toEpochDay();
        if (up.last == today) return "1";
        return today - (up.last >= 0 ? up.last : up.start) >= 2 ? "3" : "0";
    }

    private static boolean running(UserPlan up) {
        return up != null && (status(up).equals("0") || status(up).equals("1"));
    }

    private boolean completed(User me, String pid) {
        return userPlans.stream().anyMatch(up -> up.uid.equals(me.uid) && up.pid.equals(pid) && up.state.equals("done"));
    }

    private boolean unlocked(User me, String sid) {
        List<Map<String, Object>> stages = stages();
        for (int i = 1; i < stages.size(); i++) {
            if (s(stages.get(i), "sid").equals(sid)) return plansOf(s(stages.get(i - 1), "sid")).stream().anyMatch(pl -> completed(me, s(pl, "pid")));
        }
        return true;
    }

    /** plan_detail status: 0 can join, 1 in progress, 2 done, 3 another plan running, 4 locked. */
    private String joinStatus(User me, Map<String, Object> pl) {
        UserPlan cur = current(me);
        if (cur != null && cur.pid.equals(s(pl, "pid")) && running(cur)) return "1";
        if (completed(me, s(pl, "pid"))) return "2";
        if (!unlocked(me, s(pl, "sid"))) return "4";
        return running(cur) ? "3" : "0";
    }

    private Object main(User me) {
        UserPlan up = current(me);
        Map<String, Object> pl = up == null ? null : plan(up.pid);
        String sid = pl == null ? s(stages().get(0), "sid") : s(pl, "sid");
        Map<String, Object> stage = find("stages", "sid", sid);
        List<Object> last = new ArrayList<>(), next = new ArrayList<>();
        boolean passed = false;
        for (Map<String, Object> st : stages()) {
            if (s(st, "sid").equals(sid)) passed = true;
            else if (passed) next.add(map("sid", s(st, "sid"), "stage_name", s(st, "stage_name")));
            else last.add(0, map("sid", s(st, "sid"), "stage_name", s(st, "stage_name")));
        }
        Map<String, Object> plan = pl == null
                ? map("pid", "", "sid", "", "stage_name", "", "plan_name", "", "cycle_time", "0", "cycle_times", "0", "status", "4", "exchanged", "0")
                : map("pid", up.pid, "sid", sid, "stage_name", s(stage, "stage_name"), "plan_name", s(pl, "plan_name"), "cycle_time", String.valueOf(up.cycle),
                "cycle_times", s(pl, "cycle_times"), "status", status(up), "exchanged", up.exchanged ? "1" : "0");
        Map<String, Object> act = seedList("activities").stream().filter(a -> s(a, "status").equals("1")).findFirst().orElse(seedList("activities").get(0));
        String aid = s(act, "aid");
        List<Object> pics = new ArrayList<>();
        if (s(act, "pic_from").equals("system")) {
            pics.add(map("id", "", "lit_pic", List.of(url(s(act, "pic"))), "author_info", map("nickname", "", "face", "")));
        } else {
            for (Article a : newest(a -> "activity".equals(a.kind) && a.aid.equals(aid) && !a.pics.isEmpty() && visible(a, me))) {
                if (pics.size() < 3) pics.add(map("id", a.id, "lit_pic", urls(a.pics), "author_info", author(a.uid)));
            }
        }
        return map("ad_data", seedList("ads").stream().map(a -> map("pic", url(s(a, "pic")), "url", s(a, "url"), "aid", s(a, "aid"))).toList(),
                "activity", map("art_id", aid, "subject", s(act, "subject"), "description", s(act, "description"), "pic_from", s(act, "pic_from"), "pic", pics),
                "plan", plan,
                "stage", map("last_stage", last, "next_stage", next, "current_stage", plansOf(sid).stream().map(x -> map("pid", s(x, "pid"), "sid", sid,
                        "plan_name", s(x, "plan_name"), "stage_name", s(stage, "stage_name"), "status", completed(me, s(x, "pid")) ? "2" : "1")).toList()),
                "tips", s(stage, "tips"), "scope", s(stage, "scope"),
                "plan_message", pl == null ? "" : s(pl, "task"), "plan_message_pic", pl == null ? "" : url(s(pl, "image")),
                "gift_data", giftsOf(sid).stream().map(this::giftBrief).toList());
    }

    private Object getPlan(User me) {
        UserPlan cur = current(me);
        return stages().stream().map(st -> map("id", s(st, "sid"), "stage_name", s(st, "stage_name"), "stage_remark", s(st, "stage_remark"),
                "stage_remark_2", s(st, "stage_remark_2"), "tips", s(st, "tips"), "scope", s(st, "scope"),
                "plan", plansOf(s(st, "sid")).stream().map(pl -> {
                    boolean now = cur != null && cur.pid.equals(s(pl, "pid")) && running(cur), done = completed(me, s(pl, "pid"));
                    return map("pid", s(pl, "pid"), "plan_name", s(pl, "plan_name"), "cycle_times", s(pl, "cycle_times"),
                            "cycle_time", now ? String.valueOf(cur.cycle) : done ? s(pl, "cycle_times") : "0", "status", now ? "1" : done ? "2" : "0");
                }).toList(),
                "gift", giftsOf(s(st, "sid")).stream().map(this::giftBrief).toList())).toList();
    }

    private Object planDetail(User me, Map<String, String> p) {
        Map<String, Object> pl = plan(v(p, "pid"));
        String pid = s(pl, "pid");
        long count = userPlans.stream().filter(up -> up.pid.equals(pid)).map(up -> up.uid).distinct().count();
        return map("count", String.valueOf(count), "image", url(s(pl, "image")), "status", joinStatus(me, pl),
                "deep_read", map("title", s(pl, "plan_name"), "content", s(pl, "read")),
                "plan", map("id", pid, "sid", s(pl, "sid"), "plan_name", s(pl, "plan_name"), "cycle_times", s(pl, "cycle_times"), "teacher_tips", s(pl, "teacher_tips")),
                "gift", giftsOf(s(pl, "sid")).stream().map(this::giftBrief).toList(),
                "articles", cursor(newest(a -> "habit".equals(a.kind) && a.pid.equals(pid) && visible(a, me)), v(p, "aid")).stream().map(a -> brick(a, me)).toList());
    }

    private Object receivePlan(User me, Map<String, String> p) {
        Map<String, Object> pl = plan(v(p, "pid"));
        switch (joinStatus(me, pl)) {
            case "1": return map();
            case "3": throw fail(400, "您有其他任务正在进行，请完成后再来添加吧");
            case "4": throw fail(400, "请先完成上一阶段任务，才能解锁下一阶段");
            default:
        }
        UserPlan cur = current(me);
        if (cur != null && cur.state.equals("run")) cur.state = "quit";
        UserPlan up = new UserPlan();
        up.id = id();
        up.uid = me.uid;
        up.pid = s(pl, "pid");
        up.start = LocalDate.now(ZONE).toEpochDay();
        userPlans.add(up);
        message = "领取成功";
        return map();
    }

    private Object doPlan(User me, Map<String, String> p) {
        Map<String, Object> pl = plan(v(p, "pid"));
        if (!"add".equals(p.get("type"))) return map("tag", s(pl, "tag"));
        UserPlan up = current(me);
        if (up == null || !up.pid.equals(s(pl, "pid")) || !running(up)) throw fail(400, "请先领取这个习惯任务");
        if (status(up).equals("1")) throw fail(400, "今天的任务已经完成了，明天再来吧");
        List<String> pics = pics(v(p, "pic"));
        if (pics.isEmpty() && v(p, "video").isEmpty() && v(p, "content").trim().isEmpty()) throw fail(400, "内容不能为空");
        Article a = article(me, "habit", pics, v(p, "tag"), v(p, "content"), v(p, "video"), "3", v(p, "recordtime"));
        a.pid = up.pid;
        a.up = up.id;
        a.title = s(pl, "plan_name");
        up.cycle++;
        up.last = LocalDate.now(ZONE).toEpochDay();
        int times = num(s(pl, "cycle_times"));
        message = "打卡成功";
        if (up.cycle < times) return map("status", "1", "message", "打卡成功！已坚持" + up.cycle + "天，再坚持" + (times - up.cycle) + "天就完成啦");
        up.state = "done";
        Award aw = new Award();
        aw.id = id();
        aw.uid = me.uid;
        aw.pid = up.pid;
        awards.add(aw);
        return map("status", "2", "message", "恭喜你完成了#" + s(pl, "plan_name") + "#习惯任务，快去领取奖品吧！");
    }

    private Object myHabit(User me) {
        List<Object> list = new ArrayList<>();
        for (UserPlan up : userPlans) {
            if (!up.uid.equals(me.uid) || up.state.equals("quit")) continue;
            Map<String, Object> pl = plan(up.pid);
            list.add(0, map("id", up.id, "pid", up.pid, "sid", s(pl, "sid"), "stage_name", s(find("stages", "sid", s(pl, "sid")), "stage_name"),
                    "plan_name", s(pl, "plan_name"), "status", up.state.equals("done") ? "2" : "1",
                    "articles", newest(a -> a.up.equals(up.id)).stream().map(a -> brick(a, me)).toList()));
        }
        return list;
    }

    // ---- activities

    private Map<String, Object> activity(String aid) {
        Map<String, Object> act = find("activities", "aid", aid);
        if (act == null) throw fail(404, "活动不存在");
        return act;
    }

    private int joined(String aid) {
        return num(s(activity(aid), "current_nums")) + (int) articles.stream().filter(a -> "activity".equals(a.kind) && a.aid.equals(aid)).count();
    }

    private Object showActivity(User me, Map<String, String> p) {
        Map<String, Object> act = activity(v(p, "aid"));
        String aid = s(act, "aid");
        List<Article> list = newest(a -> "activity".equals(a.kind) && a.aid.equals(aid) && visible(a, me));
        int max = num(s(act, "max_nums"));
        return map("status", s(act, "status").equals("1") && (max == 0 || joined(aid) < max) ? 1 : 0, "description", s(act, "description"),
                "pic", url(s(act, "pic")), "page", Math.max(1, (list.size() + PAGE - 1) / PAGE),
                "articles", slice(list, num(v(p, "art_id")) - 1).stream().map(a -> brick(a, me)).toList());
    }

    private Object doActivity(User me, Map<String, String> p) {
        Map<String, Object> act = activity(v(p, "art_id"));
        String aid = s(act, "aid");
        if (!"add".equals(p.get("type"))) {
            return map("tag", s(act, "tag"), "doc", s(act, "doc"), "title", s(act, "title"), "desc", s(act, "desc"),
                    "current_nums", String.valueOf(joined(aid)), "max_nums", s(act, "max_nums"));
        }
        int max = num(s(act, "max_nums"));
        if (!s(act, "status").equals("1")) throw fail(400, "活动已经结束了");
        if (max > 0 && joined(aid) >= max) throw fail(400, "活动名额已满");
        List<String> pics = pics(v(p, "pic"));
        if (pics.isEmpty() && v(p, "content").trim().isEmpty()) throw fail(400, "内容不能为空");
        Article a = article(me, "activity", pics, v(p, "tag"), v(p, "content"), "", "3", v(p, "recordtime"));
        a.aid = aid;
        a.title = s(act, "subject");
        message = "报名成功";
        return map("MSG", message, "art_id", a.id);
    }

    // ---- awards and purse

    private Object myGift(User me) {
        List<Object> list = new ArrayList<>();
        for (Award aw : awards) {
            if (!aw.uid.equals(me.uid) || !aw.status.equals("0")) continue;
            Map<String, Object> pl = plan(aw.pid);
            list.add(map("pid", aw.pid, "tips", "完成#" + s(pl, "plan_name") + "#习惯，奖品等你来领", "plan_name", s(pl, "plan_name"),
                    "stage_name", s(find("stages", "sid", s(pl, "sid")), "stage_name"),
                    "gift", giftsOf(s(pl, "sid")).stream().map(g -> gift(g, aw.status)).toList()));
        }
        return list;
    }

    private Object getMoney(User me, Map<String, String> p) {
        String pid = v(p, "pid");
        Award aw = awards.stream().filter(x -> x.uid.equals(me.uid) && x.pid.equals(pid) && x.status.equals("0")).findFirst()
                .orElseThrow(() -> fail(400, "没有可以领取的红包"));
        Map<String, Object> pl = plan(pid), g = find("gifts", "gid", v(p, "gid"));
        if (g == null || !s(g, "sid").equals(s(pl, "sid")) || !s(g, "gift_name").matches("(现金)?红包")) throw fail(400, "这个奖品不是红包");
        aw.status = "1";
        aw.gid = s(g, "gid");
        aw.time = now();
        ledger.add(new String[]{me.uid, "完成#" + s(pl, "plan_name") + "#习惯获得红包", s(g, "price"), aw.time});
        for (UserPlan up : userPlans) if (up.uid.equals(me.uid) && up.pid.equals(pid) && up.state.equals("done")) up.exchanged = true;
        message = "领取成功，" + s(g, "price") + "元已放入钱包";
        return map("money", s(g, "price"));
    }

    /** act "" answers the saved Alipay name and account; act "add" takes amount (whole yuan, at least 30) out of the purse. */
    private Object withdraw(User me, Map<String, String> p) {
        if (!"add".equals(p.get("act"))) return map("pay_truename", me.payName, "pay_name", me.payAccount);
        if (v(p, "pay_truename").isEmpty() || v(p, "pay_name").isEmpty()) throw fail(400, "请填写支付宝帐号和实名");
        int amount = num(v(p, "amount"));
        if (amount < 30) throw fail(400, "提现金额不能小于30元");
        BigDecimal sum = BigDecimal.ZERO;
        for (String[] row : ledger) if (row[0].equals(me.uid)) sum = sum.add(new BigDecimal(row[2]));
        if (sum.compareTo(BigDecimal.valueOf(amount)) < 0) throw fail(400, "提现金额不能大于总金额");
        me.payName = v(p, "pay_truename");
        me.payAccount = v(p, "pay_name");
        ledger.add(new String[]{me.uid, "提现到支付宝" + me.payAccount, "-" + amount, now()});
        message = "提现申请已提交";
        return map();
    }

    // ---- other hosts and pages

    private Map<String, Object> ver() {
        Map<String, Object> ver = seedMap("version");
        return map("version_code", num(s(ver, "code")) > CLIENT_VERSION ? s(ver, "version_code") : "", "apk_url", s(ver, "apk_url"), "content", s(ver, "content"));
    }

    private String find(Map<String, String> q) {
        String title = "ikang".equals(q.get("type")) ? "体检预约" : "保障计划";
        User u = user(v(q, "uid"));
        String who = u == null ? "" : u.nickname.replace("&", "&amp;").replace("<", "&lt;");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title><script>function userInfo(uid,token,os){"
                + "document.getElementById('uid').textContent=uid;}</script></head><body><h1>" + title + "</h1><p id=\"uid\">" + who + "</p></body></html>";
    }

    // ---- lookups and helpers

    private User user(String uid) {
        return users.stream().filter(u -> u.uid.equals(uid)).findFirst().orElse(null);
    }

    private User byPhone(String phone) {
        return users.stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
    }

    private Baby baby(String id) {
        return babies.stream().filter(b -> b.id.equals(id)).findFirst().orElse(null);
    }

    private Link link(String uid, String baby) {
        return links.stream().filter(l -> l.uid.equals(uid) && l.baby.equals(baby)).findFirst().orElse(null);
    }

    private Map<String, Object> author(String uid) {
        User u = user(uid);
        return map("uid", uid, "nickname", u == null ? "" : u.nickname, "face", u == null ? "" : url(u.face));
    }

    private String id() {
        return String.valueOf(++ids);
    }

    private String hex() {
        return String.format("%016x%016x", random.nextLong(), random.nextLong());
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static LocalDate date(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZONE).toLocalDate();
    }

    static String age(String birthday, long at) {
        if (!birthday.matches("\\d+")) return "";
        LocalDate born = date(Long.parseLong(birthday)), day = date(at);
        if (day.isBefore(born)) return "还没出生";
        Period p = Period.between(born, day);
        if (p.getYears() > 0) return p.getYears() + "岁" + (p.getMonths() > 0 ? p.getMonths() + "个月" : "");
        if (p.getMonths() > 0) return p.getMonths() + "个月" + (p.getDays() > 0 ? p.getDays() + "天" : "");
        return p.getDays() + "天";
    }

    static String star(String birthday) {
        if (!birthday.matches("\\d+")) return "";
        LocalDate d = date(Long.parseLong(birthday));
        int m = d.getMonthValue();
        return d.getDayOfMonth() < SIGN_DAYS[m - 1] ? SIGNS[m - 1] : SIGNS[m];
    }

    private static String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : IMG + path;
    }

    private static List<String> urls(List<String> paths) {
        return paths.stream().map(ApiServer::url).toList();
    }

    /** Picture paths from an upload's img ("^"-joined); anything that is no path is left out. */
    private static List<String> pics(String value) {
        return Arrays.stream(value.split("\\^")).map(String::trim).filter(x -> x.startsWith("/") || x.startsWith("http")).toList();
    }

    private static int num(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String v(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    private static String s(Map<String, Object> m, String key) {
        Object value = m == null ? null : m.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static Fail fail(int code, String message) {
        return new Fail(code, message);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    private static Reply json(int status, Object value) {
        return new Reply(status, JSON, GSON.toJson(value).getBytes(UTF_8));
    }

    private static String mime(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".mp4")) return "video/mp4";
        return p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    /** The form body as the client builds it: "&k=v&k=v", values URL-encoded; the literal null counts as absent. */
    static Map<String, String> form(String body, boolean decode) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            if (decode) value = URLDecoder.decode(value, UTF_8);
            if (!value.equals("null")) m.put(key, value);
        }
        return m;
    }

    static Map<String, String> multipart(byte[] body, String type, Map<String, Part> files) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        Map<String, String> fields = new LinkedHashMap<>();
        if (!bm.find()) return fields;
        byte[] delimiter = ("--" + bm.group(1)).getBytes(ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attribute(head, "name"), file = attribute(head, "filename");
            if (name != null && file != null) files.put(name, new Part(file, content));
            else if (name != null) fields.put(name, new String(content, UTF_8));
            at = next;
        }
        return fields;
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A small one-colour PNG, its colour taken from the path. */
    static byte[] png(String path) {
        int size = 32, rgb = path.hashCode() & 0xffffff;
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), zipped = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) raw.writeBytes(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
        }
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            raw.writeTo(z);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(ISO_8859_1));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- seed

    @SuppressWarnings("unchecked")
    private static Map<String, Object> loadSeed() {
        try (Reader r = new InputStreamReader(ApiServer.class.getResourceAsStream("/seed.json"), UTF_8)) {
            return GSON.fromJson(r, Map.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void collectImages(Object node) {
        if (node instanceof Map) ((Map<?, ?>) node).values().forEach(ApiServer::collectImages);
        else if (node instanceof List) ((List<?>) node).forEach(ApiServer::collectImages);
        else if (node instanceof String && ((String) node).startsWith("/seed/")) SEED_IMAGES.add((String) node);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> seedList(String name) {
        return (List<Map<String, Object>>) SEED.get(name);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> seedMap(String name) {
        return (Map<String, Object>) SEED.get(name);
    }

    private static Map<String, Object> find(String list, String key, String value) {
        return seedList(list).stream().filter(m -> s(m, key).equals(value)).findFirst().orElse(null);
    }
}
