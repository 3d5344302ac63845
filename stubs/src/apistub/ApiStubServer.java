/*
 * Answers the app's HTTP calls from state held only in this process, so every account, booking,
 * upload and SMS code is gone once it stops. Its Qiniu upload route follows the real form upload
 * only in outline: tokens, hashes and default keys are made differently, as noted at those lines.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's REST server, which cannot be had (see README). It answers the 48 calls of
 * com.fenrotro.android.network.ApiService (POST, JSON body, BaseBean envelope {code,msg,data}),
 * the Qiniu form upload ("POST /", as the Qiniu Android SDK sends it) and GET /files/&lt;key&gt;
 * for every stored file. State lives in memory, seeded from seed.json beside this class; every
 * answer is computed from that state and the request. Paid courses answer unpaid unless test code
 * calls {@link #markPaid(String)}.
 */
public class ApiStubServer {

    /** The salt the app's RegisterActivity appends before hashing its request token. */
    private static final String SALT = "TOKEN_SALT_PLACEHOLDER";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final String[] HW_STATUS_TIP = {"", "全部作业完成后，老师才能点评哦~", "老师正在努力点评中，请耐心等待"};

    private final HttpServer http;
    private final String base;
    private final JsonObject seed;
    private final LocalDateTime started = LocalDateTime.now().withSecond(0).withNano(0);
    private final SecureRandom random = new SecureRandom();
    private final byte[] qiniuSecret = new byte[20];
    private final Map<String, Api> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsTimes = new HashMap<>();
    private final Map<String, Integer> smsCounts = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Set<String> paid = new HashSet<>();
    private final JsonArray testRecords = new JsonArray();
    private final Set<String> failing = new HashSet<>();
    private int nextId = 5000;

    private interface Api {
        JsonElement call(Req q);
    }

    /** One API call: its JSON body, the logged-in account (or null) and the envelope message. */
    private static class Req {
        JsonObject body;
        JsonObject user;
        String token;
        String msg = "成功";
    }

    /** A refusal: the envelope code ("0" or "501") and the message the app shows. */
    private static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One part of a multipart/form-data body. */
    private static class Part {
        String type;
        byte[] data;
    }

    private ApiStubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        random.nextBytes(qiniuSecret);
        try (InputStream in = ApiStubServer.class.getResourceAsStream("seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{host}", base);
            seed = JsonParser.parseString(text).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet()) {
            JsonObject o = f.getValue().getAsJsonObject();
            files.put(f.getKey(), o.has("base64") ? Base64.getDecoder().decode(str(o, "base64"))
                    : str(o, "text").getBytes(StandardCharsets.UTF_8));
            fileTypes.put(f.getKey(), str(o, "type"));
        }
        for (JsonElement a : seed.getAsJsonArray("accounts")) {
            addAccount(a.getAsJsonObject());
        }
        routes();
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static ApiStubServer start(int port) throws IOException {
        ApiStubServer s = new ApiStubServer(port);
        JsonObject a = s.seed.getAsJsonArray("accounts").get(0).getAsJsonObject();
        System.out.println("[apistub] API stand-in server at " + s.base);
        System.out.println("[apistub] seeded student: phone " + str(a, "phone") + ", password " + str(a, "passwd"));
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last sent to this phone and not yet used, or null (the SMS gateway's stand-in). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Test-only: marks a paid course (ProgramChildBean.id) as bought, so it answers purchaseType 2. */
    public synchronized void markPaid(String subjectId) {
        paid.add(subjectId);
    }

    /** Test-only: publishes a latest version and the lowest one that may still run without updating. */
    public synchronized void setVersion(String versionNum, String minVersion) {
        seed.getAsJsonObject("version").addProperty("versionNum", versionNum);
        seed.getAsJsonObject("version").addProperty("minVersion", minVersion);
    }

    /** Test-only: the next call of this ApiService path (as "wxClock/getWorkList") gets HTTP 503, as from a server that is down. */
    public synchronized void failNext(String path) {
        failing.add("/BULUALIVE/" + path);
    }

    /** The device-test results saved so far (preservationTestRecord), oldest first. */
    public synchronized JsonArray testRecords() {
        return testRecords.deepCopy();
    }

    public static void main(String[] args) throws IOException {
        ApiStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[apistub] point the app at it: -Dfenrotro.baseUrl=" + s.base
                + "  (Qiniu uploads: FixedZone up host 127.0.0.1:" + s.port() + " over http; files at " + s.base + "files/<key>)");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                if ("GET".equals(method) && path.startsWith("/files/")) {
                    String key = path.substring(7);
                    byte[] data = files.get(key);
                    if (data == null) {
                        send(ex, 404, "text/plain; charset=utf-8", ("no such file: " + key).getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(ex, 200, fileTypes.get(key), data);
                    }
                } else if ("POST".equals(method) && "/".equals(path)) {
                    upload(ex, body);
                } else if ("/weatherApi".equals(path)) {
                    String query = ex.getRequestURI().getRawQuery();
                    String city = query != null && query.startsWith("city=")
                            ? URLDecoder.decode(query.substring(5), StandardCharsets.UTF_8) : "";
                    sendJson(ex, 200, envelope("0", "暂无" + city + "的天气数据", null));
                } else if (failing.remove(path)) {
                    send(ex, 503, "text/plain; charset=utf-8", "unavailable".getBytes(StandardCharsets.UTF_8));
                } else if (routes.containsKey(path) && "POST".equals(method)) {
                    sendJson(ex, 200, call(path, ex.getRequestHeaders().getFirst("wxbulu_token"), body));
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            System.err.println("[apistub] " + ex.getRequestURI() + ": " + e);
            send(ex, 400, "application/json", "{\"error\":\"bad request\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject call(String path, String token, byte[] body) {
        Req q = new Req();
        try {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            q.body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            q.token = token;
            String phone = token == null ? null : tokens.get(token);
            q.user = phone == null ? null : accounts.get(phone);
            if (q.user == null && !open.contains(path)) {
                throw new Fail("501", "登录已过期，请重新登录");
            }
            JsonElement data = routes.get(path).call(q);
            return envelope("1", q.msg, data);
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            System.err.println("[apistub] " + path + ": " + e);
            return envelope("0", "请求参数错误", null);
        }
    }

    private static JsonObject envelope(String code, String msg, JsonElement data) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", msg);
        if (data != null) {
            env.add("data", data);
        }
        return env;
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject o) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    // ---------------------------------------------------------------- Qiniu form upload

    private String upToken() {
        // The token keeps Qiniu's AccessKey:EncodedSign:EncodedPutPolicy form, but the access key
        // is the fixed "apistub" and the HMAC-SHA1 key is the random qiniuSecret drawn at startup.
        // A token from one run of this server therefore fails on the next, whereas a real Qiniu
        // token stays valid until its deadline.
        String policy = b64("{\"scope\":\"uploads\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}");
        return "apistub:" + sign(policy) + ":" + policy;
    }

    private boolean upTokenValid(String token) {
        String[] p = token == null ? new String[0] : token.split(":");
        // Only the signature and, below, the deadline are checked; the access key in p[0] and the
        // policy's scope are not, unlike Qiniu, which rejects an unknown access key or a scope
        // naming no bucket of that account.
        if (p.length != 3 || !p[1].equals(sign(p[2]))) {
            return false;
        }
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(p[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        return policy.get("deadline").getAsLong() > System.currentTimeMillis() / 1000;
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(qiniuSecret, "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void upload(HttpExchange ex, byte[] body) throws IOException {
        String ctype = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, Part> parts = ctype != null && ctype.startsWith("multipart/form-data") ? multipart(body, ctype) : new HashMap<>();
        JsonObject r = new JsonObject();
        int status = 200;
        Part file = parts.get("file");
        if (!upTokenValid(text(parts.get("token")))) {
            status = 401;
            r.addProperty("error", "bad token");
        } else if (file == null) {
            status = 400;
            r.addProperty("error", "file is empty");
        } else {
            CRC32 crc = new CRC32();
            crc.update(file.data);
            // The hash is the lowercase hex SHA-1 of the whole file and, when no "key" part is
            // sent, it becomes the key. Qiniu instead returns its etag (URL-safe Base64 of a
            // prefix byte and a SHA-1, taken per 4 MB block for larger files) and uses that as the
            // default key, so keys made here look different from real ones.
            String hash = hex(digest("SHA-1", file.data));
            String key = parts.containsKey("key") ? text(parts.get("key")) : hash;
            if (parts.containsKey("crc32") && !text(parts.get("crc32")).equals(String.valueOf(crc.getValue()))) {
                status = 406;
                r.addProperty("error", "crc32 not match");
            } else {
                files.put(key, file.data);
                fileTypes.put(key, file.type != null ? file.type : guessType(key));
                r.addProperty("key", key);
                r.addProperty("hash", hash);
                System.out.println("[apistub] stored upload " + key + " (" + file.data.length + " bytes) at " + fileUrl(key));
            }
        }
        ex.getResponseHeaders().set("X-Reqid", hex(digest("MD5", String.valueOf(random.nextLong()).getBytes())).substring(0, 16));
        send(ex, status, "application/json", r.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Part> multipart(byte[] body, String ctype) {
        String boundary = ctype.substring(ctype.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new HashMap<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd + 4);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    p.type = line.substring(13).trim();
                }
            }
            int n = head.indexOf("name=\"");
            if (n >= 0) {
                parts.put(head.substring(n + 6, head.indexOf('"', n + 6)), p);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String text(Part p) {
        return p == null ? null : new String(p.data, StandardCharsets.UTF_8).trim();
    }

    private static String guessType(String key) {
        String k = key.toLowerCase();
        return k.endsWith(".png") ? "image/png" : k.endsWith(".jpg") || k.endsWith(".jpeg") ? "image/jpeg"
                : k.endsWith(".mp4") ? "video/mp4" : k.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
    }

    private String fileUrl(String key) {
        return base + "files/" + key;
    }

    /** The stored key a URL of this server names, or null. */
    private String storedKey(String url) {
        int i = url == null ? -1 : url.indexOf("/files/");
        String key = i < 0 ? null : url.substring(i + 7).split("\\?")[0];
        return key != null && files.containsKey(key) ? key : null;
    }

    // ---------------------------------------------------------------- the 48 calls

    private void on(String path, boolean login, Api api) {
        routes.put("/BULUALIVE/" + path, api);
        if (!login) {
            open.add("/BULUALIVE/" + path);
        }
    }

    private void routes() {
        // ---- account: SMS codes, register, password, login
        on("stuLogin/getAllCountry", false, q -> arr(page(list(seed.getAsJsonArray("countries")), q.body, Integer.MAX_VALUE)));
        on("stuLogin/getSendVailPhoneCode", false, q -> {
            String phone = phone(q.body);
            if (!accounts.containsKey(phone)) {
                throw fail("该手机号未注册");
            }
            sendSms(phone, q.body);
            q.msg = "验证码已发送";
            return null;
        });
        on("stuLogin/userRegisterGetCode", false, q -> {
            String phone = phone(q.body);
            checkSign(q.body, phone + str(q.body, "timestamp"));
            if (accounts.containsKey(phone)) {
                throw fail("该手机号已注册，请直接登录");
            }
            sendSms(phone, q.body);
            q.msg = "验证码已发送";
            return null;
        });
        on("stuLogin/userRegister", false, q -> {
            String phone = phone(q.body);
            String code = str(q.body, "messageAuthCode");
            checkSign(q.body, phone + code + str(q.body, "timestamp"));
            if (accounts.containsKey(phone)) {
                throw fail("该手机号已注册，请直接登录");
            }
            String passwd = need(q.body, "passwd", "请输入密码");
            useCode(phone, code);
            JsonObject a = new JsonObject();
            a.addProperty("phone", phone);
            a.addProperty("passwd", passwd);
            addAccount(a);
            q.msg = "注册成功";
            return null;
        });
        on("stuLogin/setUpStudentPassworld", false, q -> {
            JsonObject a = account(phone(q.body));
            String passwd = need(q.body, "newPasswd", "请输入新密码");
            useCode(str(a, "phone"), str(q.body, "messageAuthCode"));
            a.addProperty("passwd", passwd);
            q.msg = "密码重置成功";
            return null;
        });
        on("stuLogin/studentLogin", false, q -> {
            JsonObject a = account(phone(q.body));
            String type = String.valueOf(str(q.body, "loginType"));
            if ("1".equals(type)) {
                if (!str(a, "passwd").equals(str(q.body, "passwd"))) {
                    throw fail("密码错误");
                }
            } else if ("2".equals(type)) {
                useCode(str(a, "phone"), str(q.body, "messageAuthCode"));
            } else {
                throw fail("不支持的登录方式");
            }
            String token = hex(digest("MD5", (random.nextLong() + str(a, "phone")).getBytes()));
            tokens.put(token, str(a, "phone"));
            JsonObject r = new JsonObject();
            r.addProperty("wxbulu_token", token);
            r.addProperty("typeId", a.get("studentType").getAsInt());
            q.msg = "登录成功";
            return r;
        });
        on("stuLogin/wxLogout", true, q -> {
            tokens.remove(q.token);
            q.msg = "退出成功";
            return null;
        });
        on("stuLogin/getChannelList", false, q -> seed.getAsJsonArray("channels").deepCopy());
        on("stuLogin/updateVersion", false, q -> {
            JsonObject v = seed.getAsJsonObject("version");
            String app = need(q.body, "appVersionNum", "缺少版本号");
            JsonObject r = new JsonObject();
            r.addProperty("id", 1);
            r.addProperty("typeId", q.body.has("typeId") ? q.body.get("typeId").getAsInt() : 2);
            r.addProperty("updateType", compareVersions(app, str(v, "minVersion")) < 0 ? 2
                    : compareVersions(app, str(v, "versionNum")) < 0 ? 1 : 3);
            r.addProperty("versionNum", str(v, "versionNum"));
            r.addProperty("appVersionNum", app);
            r.addProperty("versionText", str(v, "versionText"));
            r.addProperty("downloadUrl", fileUrl(str(v, "apk")));
            return r;
        });

        // ---- home: adverts, programmes and course videos (open to guests)
        on("advertisement/app/list", false, q -> {
            JsonArray r = new JsonArray();
            for (JsonObject ad : list(seed.getAsJsonArray("adverts"))) {
                if (str(ad, "advertisementId").equals(str(q.body, "id"))) {
                    r.add(ad.deepCopy());
                }
            }
            return r;
        });
        on("programa/app/free/list", false, q -> shelves(false, q.body));
        on("programa/app/pay/list", false, q -> shelves(true, q.body));
        on("programa/app/free/moreList", false, q -> shelves(false, null));
        on("programa/app/pay/moreList", false, q -> shelves(true, null));
        on("programa/app/pay/subjectlist", false, q -> {
            for (JsonObject p : list(seed.getAsJsonArray("programas"))) {
                if (str(p, "id").equals(str(q.body, "id"))) {
                    List<JsonObject> subjects = new ArrayList<>();
                    for (JsonObject s : list(p.getAsJsonArray("subjects"))) {
                        subjects.add(subject(s, p.get("pay").getAsBoolean()));
                    }
                    return pageBean(subjects, q.body, false);
                }
            }
            throw fail("栏目不存在");
        });
        on("subject/app/list", false, q -> {
            for (JsonObject p : list(seed.getAsJsonArray("programas"))) {
                for (JsonObject s : list(p.getAsJsonArray("subjects"))) {
                    if (str(s, "id").equals(str(q.body, "id"))) {
                        if (p.get("pay").getAsBoolean() && !paid.contains(str(s, "id"))) {
                            throw fail("您尚未购买此课程");
                        }
                        return catalog(s, q.body);
                    }
                }
            }
            throw fail("课程不存在");
        });

        // ---- student: profile, trial gift, class hours
        on("student/getStudentInfoByPhone", true, q -> studentInfo(q.user));
        on("student/updateStudentInfo", true, q -> {
            String type = String.valueOf(str(q.body, "typeId"));
            switch (type) {
                case "1":
                    q.user.addProperty("studentName", need(q.body, "studentName", "请输入姓名"));
                    break;
                case "2":
                    int age = Integer.parseInt(need(q.body, "age", "请选择年龄"));
                    if (age < 1 || age > 18) {
                        throw fail("年龄不正确");
                    }
                    q.user.addProperty("age", age);
                    break;
                case "5":
                    q.user.addProperty("heardUrl", need(q.body, "studentHeadImg", "请上传头像"));
                    break;
                case "6":
                    String sex = need(q.body, "sex", "请选择性别");
                    if (!sex.equals("1") && !sex.equals("2")) {
                        throw fail("性别不正确");
                    }
                    q.user.addProperty("sex", sex.equals("1") ? "男" : "女");
                    break;
                default:
                    throw fail("修改类型不正确");
            }
            q.msg = "修改成功";
            return null;
        });
        on("student/updateStudentPassword", true, q -> {
            if (!str(q.user, "phone").equals(str(q.body, "phone"))) {
                throw fail("手机号与当前登录账号不一致");
            }
            String passwd = need(q.body, "newPasswd", "请输入新密码");
            if ("2".equals(str(q.body, "loginType"))) {
                useCode(str(q.user, "phone"), str(q.body, "messageAuthCode"));
            } else if (!str(q.user, "passwd").equals(str(q.body, "passwd"))) {
                throw fail("原密码错误");
            }
            q.user.addProperty("passwd", passwd);
            q.msg = "密码修改成功";
            return null;
        });
        on("student/getStudentAddOrder", true, q -> {
            if (q.user.get("studentType").getAsInt() != 2) {
                throw fail("您已领取过体验课");
            }
            q.user.addProperty("studentType", 3);
            q.user.addProperty("classHours", q.user.get("classHours").getAsInt() + 1);
            q.user.addProperty("giftTime", LocalDateTime.now().format(STAMP));
            q.msg = "领取成功";
            return null;
        });
        on("student/getStudentStatus", true, q -> {
            findClass(q.user, str(q.body, "classRoomId"));
            JsonObject r = new JsonObject();
            r.addProperty("state", q.user.get("studentType").getAsInt() == 1 || hoursLeft(q.user) > 0 ? "2" : "1");
            return r;
        });
        on("student/getConsumeClassRecordList", true, q -> {
            List<JsonObject> rows = new ArrayList<>();
            String month = str(q.body, "date");
            for (JsonObject c : consumed(q.user)) {
                if (empty(month) || str(c, "expendDateTime").startsWith(month)) {
                    rows.add(c);
                }
            }
            return pageBean(rows, q.body, true);
        });

        // ---- booking (约课)
        on("student/getAppointmentDateInfo", true, q -> {
            JsonArray r = new JsonArray();
            for (int i = 0; i < seed.getAsJsonObject("slots").get("days").getAsInt(); i++) {
                LocalDate d = LocalDate.now().plusDays(i);
                JsonObject o = new JsonObject();
                o.addProperty("date", d.format(DAY));
                o.addProperty("week", WEEK[d.getDayOfWeek().getValue() - 1]);
                boolean booked = false;
                for (JsonObject b : list(q.user.getAsJsonArray("bookings"))) {
                    booked |= "1".equals(str(b, "courseSchStatus")) && d.format(DAY).equals(str(b, "dateStr"));
                }
                o.addProperty("isCourseSchStatus", booked ? 1 : 0);
                r.add(o);
            }
            return r;
        });
        on("student/getAppointmentStuInfo", true, q -> {
            LocalDate date = LocalDate.parse(need(q.body, "currDate", "请选择日期"), DAY);
            int picked = 0;
            if (q.body.has("dates") && q.body.get("dates").isJsonArray()) {
                for (JsonObject d : list(q.body.getAsJsonArray("dates"))) {
                    picked += d.has("times") ? d.getAsJsonArray("times").size() : 0;
                }
            }
            int surplus = Math.max(0, quota(q.user) - picked);
            JsonArray slots = new JsonArray();
            for (JsonElement t : seed.getAsJsonObject("slots").getAsJsonArray("times")) {
                JsonObject o = new JsonObject();
                o.addProperty("timeStr", t.getAsString());
                o.addProperty("subType", slotState(q.user, date, t.getAsString()));
                slots.add(o);
            }
            JsonObject r = new JsonObject();
            r.addProperty("surplusNum", surplus);
            r.add("dateList", slots);
            q.msg = surplus > 0 ? "您最多还可以预约" + surplus + "节课" : "您的剩余课时已用完，无法继续预约";
            return r;
        });
        on("student/setAppointmentStuInfo", true, q -> {
            JsonArray picks = JsonParser.parseString(need(q.body, "jsonreq", "请选择预约时间")).getAsJsonArray();
            List<String[]> slots = new ArrayList<>();
            for (JsonObject d : list(picks)) {
                for (JsonObject t : list(d.getAsJsonArray("times"))) {
                    String date = str(d, "datestr");
                    String time = str(t, "timestr");
                    if (slotState(q.user, LocalDate.parse(date, DAY), time) != 1) {
                        throw fail(date + " " + time + " 不可预约，请选择其它时间");
                    }
                    slots.add(new String[]{date, time});
                }
            }
            if (slots.isEmpty()) {
                throw fail("请选择预约时间");
            }
            if (slots.size() > quota(q.user)) {
                throw fail("您的剩余课时不足，预约失败");
            }
            for (String[] s : slots) {
                JsonObject b = new JsonObject();
                b.addProperty("currId", nextId++);
                b.addProperty("currName", "");
                b.addProperty("dateStr", s[0]);
                b.addProperty("timeStr", s[1]);
                b.addProperty("courseSchStatus", "1");
                b.addProperty("classRoomType", 1);
                b.addProperty("classType", 1);
                q.user.getAsJsonArray("bookings").add(b);
            }
            q.msg = "预约成功";
            return null;
        });
        on("student/getAppointmentDetail", true, q -> new JsonPrimitive(str(seed, "appointmentDetail")));
        on("student/selectPersonalyyList", true, q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : list(q.user.getAsJsonArray("bookings"))) {
                JsonObject o = b.deepCopy();
                o.addProperty("cancelAppointCount", q.user.get("cancelAppointCount").getAsInt());
                rows.add(o);
            }
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "dateStr") + str(o, "timeStr")).reversed());
            return pageBean(rows, q.body, false);
        });
        on("student/delAppointmentStuInfo", true, q -> {
            JsonObject b = null;
            for (JsonObject o : list(q.user.getAsJsonArray("bookings"))) {
                if (str(o, "currId").equals(str(q.body, "curriculumId")) && "1".equals(str(o, "courseSchStatus"))) {
                    b = o;
                }
            }
            if (b == null || (q.body.has("currDate") && !str(b, "dateStr").equals(str(q.body, "currDate")))) {
                throw fail("预约不存在");
            }
            LocalDateTime at = LocalDateTime.of(LocalDate.parse(str(b, "dateStr"), DAY), LocalTime.parse(str(b, "timeStr")));
            LocalDateTime now = LocalDateTime.now();
            if (!at.isAfter(now)) {
                throw fail("课程已开始，无法取消");
            }
            int free = q.user.get("cancelAppointCount").getAsInt();
            if (Duration.between(now, at).toMillis() > 24L * 3600 * 1000) {
                q.msg = "取消成功";
            } else if (free > 0) {
                q.user.addProperty("cancelAppointCount", free - 1);
                q.msg = "取消成功，剩余" + (free - 1) + "次免费取消机会";
            } else {
                JsonObject c = new JsonObject();
                c.addProperty("id", String.valueOf(nextId++));
                c.addProperty("consumeName", "24小时内取消预约：" + str(b, "dateStr") + " " + str(b, "timeStr"));
                c.addProperty("consumeNum", "1");
                c.addProperty("expendType", "2");
                c.addProperty("expendDateTime", now.format(STAMP));
                q.user.getAsJsonArray("charges").add(c);
                q.msg = "取消成功，已扣除1课时";
            }
            b.addProperty("courseSchStatus", "2");
            return null;
        });
        on("student/getAppointmentStuCount", true, q -> {
            int total = 0;
            int active = 0;
            int week1 = 0;
            int week2 = 0;
            LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
            for (JsonObject b : list(q.user.getAsJsonArray("bookings"))) {
                total++;
                if ("1".equals(str(b, "courseSchStatus"))) {
                    active++;
                    LocalDate d = LocalDate.parse(str(b, "dateStr"), DAY);
                    week1 += d.isBefore(monday.plusDays(7)) ? 1 : 0;
                    week2 += !d.isBefore(monday.plusDays(7)) && d.isBefore(monday.plusDays(14)) ? 1 : 0;
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("total", total);
            r.addProperty("courseSched", active);
            r.addProperty("courseSching", 0);
            r.addProperty("cancelAppointCount", q.user.get("cancelAppointCount").getAsInt());
            r.addProperty("comClassTimeNum", hoursLeft(q.user));
            r.addProperty("week1", week1);
            r.addProperty("week2", week2);
            return r;
        });

        // ---- classes
        on("classRoom/selectClassRecordList", true, q -> {
            LocalDate from = LocalDate.parse(need(q.body, "startDate", "请选择日期"), DAY);
            LocalDate to = empty(str(q.body, "endDate")) ? LocalDate.MAX : LocalDate.parse(str(q.body, "endDate"), DAY);
            List<JsonObject> rows = new ArrayList<>();
            int learnt = 0;
            for (JsonObject c : classes(q.user)) {
                LocalDate d = start(c).toLocalDate();
                if (!d.isBefore(from) && !d.isAfter(to)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", c.get("id").getAsInt());
                    for (String k : new String[]{"bjyroomId", "classRoomType", "passName", "cname", "studentCode", "studentZBUrl"}) {
                        o.addProperty(k, str(c, k));
                    }
                    o.addProperty("classDate", d.format(DAY));
                    o.addProperty("classTime", classTime(c));
                    o.addProperty("classRoomStatus", status(c));
                    learnt += "2".equals(status(c)) ? 1 : 0;
                    rows.add(o);
                }
            }
            JsonObject r = pageBean(rows, q.body, false);
            r.addProperty("classCount", learnt);
            return r;
        });
        on("classRoom/getParticipationCode", true, q -> {
            JsonObject c = findClass(q.user, str(q.body, "classRoomId"));
            JsonObject r = new JsonObject();
            r.addProperty("bjyroomId", Integer.parseInt(str(c, "bjyroomId")));
            r.addProperty("classTime", start(c).toLocalDate().format(DAY) + " " + classTime(c));
            return r;
        });
        on("classRoom/preservationTestRecord", false, q -> {
            JsonObject r = q.body.deepCopy();
            if (q.user != null) {
                r.addProperty("studentId", q.user.get("studentId").getAsInt());
            }
            r.addProperty("savedAt", LocalDateTime.now().format(STAMP));
            testRecords.add(r);
            q.msg = "保存成功";
            return null;
        });
        on("wxClock/getStudentLearningRecordList", true, q -> {
            String month = str(q.body, "date");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : classes(q.user)) {
                if ("2".equals(status(c))) {
                    boolean hw = !items(c).isEmpty();
                    rows.add(recordRow(c, "2.0", start(c), classTime(c), hw ? "2" : "1", hw ? hwStatus(q.user, c) : "1",
                            c.has("comment") ? "2" : "1", c.has("playRecordUrl") ? str(c, "playRecordUrl") : ""));
                }
            }
            for (JsonObject t : list(q.user.getAsJsonArray("tasks"))) {
                if (!taskDate(t).isAfter(LocalDate.now())) {
                    JsonObject r = recordRow(t, "1.0", taskDate(t).atTime(LocalTime.parse(str(t, "time"))), str(t, "time"),
                            t.get("published").getAsBoolean() ? "2" : "1", String.valueOf(taskCommit(q.user, t) + (commented(q.user, t) ? 1 : 0)),
                            t.has("grade") ? "2" : "1", "");
                    r.addProperty("id", str(t, "stuAndRoomId"));
                    r.addProperty("cname", "打卡作业");
                    rows.add(r);
                }
            }
            rows.removeIf(r -> !empty(month) && !str(r, "classDate").startsWith(month));
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "classDate") + str(o, "classTime")).reversed());
            return pageBean(rows, q.body, true);
        });
        on("wxClock/getClassRecord", true, q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : classes(q.user)) {
                if ("2".equals(status(c))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("classroomId", c.get("id").getAsInt());
                    o.addProperty("curriculumName", str(c, "cname"));
                    o.addProperty("classDayName", str(c, "classDayName"));
                    o.addProperty("gradeName", str(c, "gradeName"));
                    o.addProperty("classDate", start(c).toLocalDate().format(DAY));
                    o.addProperty("classtime", classTime(c));
                    o.addProperty("passName", str(c, "passName"));
                    o.addProperty("studentCode", c.has("studentCode") ? str(c, "studentCode") : "");
                    o.addProperty("playBackUrl", c.has("playRecordUrl") ? str(c, "playRecordUrl") : "");
                    o.addProperty("jobStatus", items(c).isEmpty() ? 1 : 2);
                    o.addProperty("stuJobCommitStatus", items(c).isEmpty() ? 1 : Integer.parseInt(hwStatus(q.user, c)));
                    o.addProperty("jobPerStatus", c.has("comment") ? 2 : 1);
                    rows.add(o);
                }
            }
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "classDate")).reversed());
            return pageBean(rows, q.body, false);
        });
        on("wxClock/seeClassroomComments", true, q -> {
            // A check-in row's id is its task's stuAndRoomId; the task's grade is its teacher comment.
            for (JsonObject t : list(q.user.getAsJsonArray("tasks"))) {
                if (str(t, "stuAndRoomId").equals(str(q.body, "id")) && t.has("grade")) {
                    return new JsonPrimitive(str(t, "grade"));
                }
            }
            JsonObject c = findClass(q.user, str(q.body, "id"));
            if (!c.has("comment")) {
                throw fail("老师正在努力点评中，稍后再来查看哦~");
            }
            return new JsonPrimitive(str(c, "comment"));
        });

        // ---- lesson homework (课后作业)
        on("wxClock/getClassRoomLabelList", true, q -> {
            JsonObject c = findClass(q.user, str(q.body, "id"));
            List<JsonObject> items = items(c);
            if (items.isEmpty()) {
                throw fail("老师正在发布作业中，请稍后再试哦~");
            }
            Map<String, JsonObject> configs = new LinkedHashMap<>();
            for (JsonObject i : items) {
                JsonObject m = configs.computeIfAbsent(str(i, "configId"), k -> new JsonObject());
                m.addProperty("configId", str(i, "configId"));
                m.addProperty("materialName", str(i, "materialName"));
                m.addProperty("coverImageUrl", str(i, "coverImageUrl"));
                boolean done = !m.has("signId") || "1".equals(str(m, "signId"));
                m.addProperty("signId", done && subs(q.user).has(str(i, "homeworkId")) ? "1" : "2");
            }
            JsonObject report = new JsonObject();
            report.addProperty("configId", "5");
            report.addProperty("materialName", "作业报告");
            report.addProperty("signId", "2");
            JsonArray mater = new JsonArray();
            configs.values().forEach(mater::add);
            mater.add(report);
            JsonObject r = new JsonObject();
            r.addProperty("typeId", hwStatus(q.user, c));
            r.add("materList", mater);
            return r;
        });
        on("wxClock/getHomeworkDetails", true, q -> {
            JsonObject c = findClass(q.user, str(q.body, "id"));
            JsonArray rows = new JsonArray();
            for (JsonObject i : items(c)) {
                if (str(i, "configId").equals(str(q.body, "configId"))) {
                    JsonObject s = subs(q.user).has(str(i, "homeworkId")) ? subs(q.user).getAsJsonObject(str(i, "homeworkId")) : null;
                    i.addProperty("typeId", hwStatus(q.user, c));
                    i.addProperty("teacherCommentStatus", c.has("report") && s != null ? "2" : "1");
                    i.addProperty("stuFileUrl", s == null ? "" : fileUrl(str(s, "key")));
                    i.addProperty("fraction", s == null ? "" : str(s, "suggestedScore"));
                    rows.add(i);
                }
            }
            JsonObject r = new JsonObject();
            r.add("list", rows);
            return r;
        });
        on("wxClock/submitHomework", true, q -> {
            JsonObject[] ci = findItem(q.user, str(q.body, "homeworkId"));
            if ("3".equals(hwStatus(q.user, ci[0]))) {
                throw fail("老师已点评，不能再提交作业");
            }
            String key = need(q.body, "key", "请先上传作业");
            if (!files.containsKey(key)) {
                throw fail("作业文件不存在，请重新上传");
            }
            JsonObject s = storeHomework(q.user, str(ci[1], "homeworkId"), key, str(q.body, "pronAccpuracy"),
                    str(q.body, "pronFluency"), str(q.body, "pronCompletion"), str(q.body, "suggestedScore"));
            JsonObject r = new JsonObject();
            r.addProperty("stuFileUrl", fileUrl(key));
            r.addProperty("suggestedScore", str(s, "suggestedScore"));
            r.addProperty("fraction", str(s, "suggestedScore"));
            q.msg = "作业提交成功";
            return r;
        });
        on("wxClock/deleteOperation", true, q -> {
            JsonObject[] ci = findItem(q.user, str(q.body, "homeworkId"));
            String status = hwStatus(q.user, ci[0]);
            if ("3".equals(status)) {
                throw fail("老师已点评，作业不能删除");
            }
            if (!subs(q.user).has(str(ci[1], "homeworkId"))) {
                throw fail("作业还未提交");
            }
            // Once every part was handed in, deleting one means handing in all again (as the app warns).
            for (JsonObject i : "2".equals(status) ? items(ci[0]) : List.of(ci[1])) {
                subs(q.user).remove(str(i, "homeworkId"));
            }
            q.msg = "删除成功";
            return new JsonPrimitive("删除成功");
        });
        on("wxClock/getRatingDetails", true, q -> {
            JsonObject[] ci = findItem(q.user, str(q.body, "homeworkId"));
            JsonObject s = subs(q.user).getAsJsonObject(str(ci[1], "homeworkId"));
            if (s == null) {
                throw fail("作业还未提交");
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", str(ci[1], "homeworkId"));
            r.addProperty("homeworkId", str(ci[1], "homeworkId"));
            for (String k : new String[]{"suggestedScore", "pronAccuracy", "pronFluency", "pronCompletion"}) {
                r.addProperty(k, str(s, k));
            }
            return r;
        });
        on("wxClock/getOperationReport", true, q -> {
            JsonObject c = findClass(q.user, str(q.body, "id"));
            String status = items(c).isEmpty() ? "1" : hwStatus(q.user, c);
            if (!"3".equals(status)) {
                throw fail(HW_STATUS_TIP[Integer.parseInt(status)]);
            }
            JsonObject r = new JsonObject();
            r.addProperty("teacherCommentText", str(c, "report"));
            return r;
        });
        on("qiniu/getQiniuUpToken", true, q -> {
            JsonObject r = new JsonObject();
            r.addProperty("token", upToken());
            return r;
        });

        // ---- check-in homework (打卡作业)
        on("wxClock/getTaskClockList", true, q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : list(q.user.getAsJsonArray("tasks"))) {
                JsonObject o = new JsonObject();
                o.addProperty("stuAndRoomId", t.get("stuAndRoomId").getAsInt());
                o.addProperty("classDayName", str(t, "classDayName"));
                o.addProperty("classDate", taskDate(t).format(DAY));
                o.addProperty("classtime", str(t, "time"));
                o.addProperty("jobStatus", t.get("published").getAsBoolean() ? 2 : 1);
                o.addProperty("stuJobCommitStatus", taskCommit(q.user, t));
                o.addProperty("commentType", commented(q.user, t) ? 2 : 1);
                o.addProperty("jobPerStatus", t.has("grade") ? 2 : 1);
                rows.add(o);
            }
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "classDate")).reversed());
            return pageBean(rows, q.body, false);
        });
        on("wxClock/getJobInfoByParams", true, q -> {
            JsonObject t = task(q.user, str(q.body, "stuAndRoomId"));
            if (!t.get("published").getAsBoolean()) {
                throw fail("老师正在发布作业中，请稍后再试哦~");
            }
            JsonObject label = new JsonObject();
            label.addProperty("jobLabelId", t.get("jobLabelId").getAsInt());
            label.addProperty("joblabelName", str(t, "jobLabelName"));
            label.addProperty("joblabelContext", str(t, "context"));
            label.addProperty("insertTime", taskDate(t).format(DAY) + " " + str(t, "time") + ":00");
            label.addProperty("releStatus", 1);
            JsonObject r = new JsonObject();
            r.addProperty("jobLabelId", t.get("jobLabelId").getAsInt());
            r.addProperty("jobLabelName", str(t, "jobLabelName"));
            r.add("jobLabelContext", label);
            JsonObject job = jobs(q.user).getAsJsonObject(str(t, "stuAndRoomId"));
            if (job != null && "2".equals(str(q.body, "stuJobCommitStatus"))) {
                JsonObject stu = new JsonObject();
                stu.addProperty("jobId", job.get("jobId").getAsInt());
                stu.addProperty("stuAndRoomId", t.get("stuAndRoomId").getAsInt());
                stu.addProperty("jobLabelId", t.get("jobLabelId").getAsInt());
                stu.addProperty("studentId", q.user.get("studentId").getAsInt());
                stu.addProperty("studentName", str(q.user, "studentName"));
                stu.addProperty("joblabelName", str(t, "jobLabelName"));
                stu.addProperty("jobCommitTime", str(job, "time"));
                stu.addProperty("studentJobText", str(job, "text"));
                stu.addProperty("commentType", job.has("teacher") ? 2 : 1);
                stu.add("stujobFiles", job.getAsJsonArray("files").deepCopy());
                r.add("stuJobClock", stu);
                if (job.has("teacher")) {
                    JsonObject tj = job.getAsJsonObject("teacher");
                    JsonObject tea = new JsonObject();
                    tea.addProperty("stuJobId", job.get("jobId").getAsInt());
                    tea.addProperty("teacherName", str(tj, "teacherName"));
                    tea.addProperty("teacherHeadImg", str(tj, "headImg"));
                    tea.addProperty("teacherCommTime", str(tj, "time"));
                    tea.addProperty("teacherCommentText", str(tj, "text"));
                    tea.add("jobFiles", tj.has("files") ? tj.getAsJsonArray("files").deepCopy() : new JsonArray());
                    r.add("teaJobClock", tea);
                }
            }
            return r;
        });
        on("wxClock/createStuJob", true, q -> {
            JsonObject t = task(q.user, str(q.body, "stuAndRoomId"));
            if (!t.get("published").getAsBoolean()) {
                throw fail("老师正在发布作业中，请稍后再试哦~");
            }
            if (!str(t, "jobLabelId").equals(str(q.body, "jobLabelId"))) {
                throw fail("作业信息有误，请刷新后重试");
            }
            if (jobs(q.user).has(str(t, "stuAndRoomId"))) {
                throw fail("作业已提交");
            }
            JsonArray files = new JsonArray();
            if (q.body.has("jobFiles") && q.body.get("jobFiles").isJsonArray()) {
                for (JsonObject f : list(q.body.getAsJsonArray("jobFiles"))) {
                    if (storedKey(str(f, "jobFileUrl")) == null) {
                        throw fail("作业文件不存在，请重新上传");
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("id", nextId++);
                    o.addProperty("jobFileUrl", str(f, "jobFileUrl"));
                    o.addProperty("jobFileType", f.get("jobFileType").getAsInt());
                    files.add(o);
                }
            }
            String text = empty(str(q.body, "studentClockText")) ? "" : str(q.body, "studentClockText");
            if (text.isEmpty() && files.size() == 0) {
                throw fail("作业不能为空");
            }
            addJob(q.user, t, text, files, LocalDateTime.now().format(STAMP));
            q.msg = "作业提交成功";
            return null;
        });
        on("wxClock/delStuJob", true, q -> {
            JsonObject t = task(q.user, str(q.body, "stuAndRoomId"));
            JsonObject job = jobs(q.user).getAsJsonObject(str(t, "stuAndRoomId"));
            String id = str(q.body, "stuJobId");
            if (job == null || !(str(t, "jobLabelId").equals(id) || str(job, "jobId").equals(id))) {
                throw fail("作业不存在");
            }
            if (job.has("teacher")) {
                throw fail("老师已点评，作业不能删除");
            }
            jobs(q.user).remove(str(t, "stuAndRoomId"));
            q.msg = "删除成功";
            return null;
        });
        on("wxClock/getLabelGrageInfo", true, q -> {
            JsonObject t = task(q.user, str(q.body, "stuAndRoomId"));
            if (!t.has("grade")) {
                throw fail("老师正在点评中，请稍后查看");
            }
            JsonObject grade = new JsonObject();
            grade.addProperty("teacherComment", str(t, "grade"));
            grade.add("stuLabelGrages", new JsonArray());
            JsonObject r = new JsonObject();
            r.addProperty("classDayDescStr", str(t, "classDayName"));
            r.add("labelGrage", grade);
            return r;
        });
    }

    // ---------------------------------------------------------------- accounts and SMS codes

    private JsonObject addAccount(JsonObject over) {
        JsonObject a = seed.getAsJsonObject("newAccount").deepCopy();
        over.entrySet().forEach(e -> a.add(e.getKey(), e.getValue().deepCopy()));
        String phone = str(a, "phone");
        if (!a.has("studentName")) {
            a.addProperty("studentName", "学员" + phone.substring(phone.length() - 4));
        }
        a.addProperty("studentId", nextId++);
        for (String k : new String[]{"classes", "tasks", "bookings", "charges"}) {
            if (!a.has(k)) {
                a.add(k, new JsonArray());
            }
        }
        a.add("submissions", new JsonObject());
        a.add("jobs", new JsonObject());
        accounts.put(phone, a);
        for (JsonObject c : classes(a)) {
            if (c.has("done")) {
                JsonObject d = c.getAsJsonObject("done");
                for (JsonObject i : items(c)) {
                    // Only read-aloud items (configId "2") carry speech scores; video items are sent with "0".
                    boolean read = "2".equals(str(i, "configId"));
                    storeHomework(a, str(i, "homeworkId"), read ? "seed/sample.mp3" : "seed/sample.mp4",
                            read ? str(d, "pronAccuracy") : "0", read ? str(d, "pronFluency") : "0", read ? str(d, "pronCompletion") : "0", null);
                }
            }
        }
        for (JsonObject t : list(a.getAsJsonArray("tasks"))) {
            if (t.has("submission")) {
                JsonObject s = t.getAsJsonObject("submission");
                String time = taskDate(t).format(DAY) + " " + str(t, "time") + ":00";
                JsonArray files = new JsonArray();
                for (JsonObject f : list(s.getAsJsonArray("files"))) {
                    JsonObject o = f.deepCopy();
                    o.addProperty("id", nextId++);
                    files.add(o);
                }
                JsonObject job = addJob(a, t, str(s, "text"), files, time);
                if (s.has("teacher")) {
                    JsonObject tea = s.getAsJsonObject("teacher").deepCopy();
                    tea.addProperty("time", taskDate(t).plusDays(1).format(DAY) + " 20:00:00");
                    job.add("teacher", tea);
                }
            }
        }
        return a;
    }

    private JsonObject account(String phone) {
        JsonObject a = accounts.get(phone);
        if (a == null) {
            throw fail("该手机号未注册");
        }
        return a;
    }

    /** 11 digits where the request names the +86 area code (as the app checks); other areas' numbers differ in length. */
    private static String phone(JsonObject body) {
        String phone = str(body, "phone");
        if (phone == null || !phone.matches("86".equals(str(body, "code")) ? "\\d{11}" : "\\d+")) {
            throw fail("请输入11位手机号");
        }
        return phone;
    }

    private void sendSms(String phone, JsonObject body) {
        String area = empty(str(body, "code")) ? "86" : str(body, "code");
        boolean known = false;
        for (JsonObject c : list(seed.getAsJsonArray("countries"))) {
            known |= str(c, "code").equals(area);
        }
        if (!known) {
            throw fail("暂不支持该国家或地区的手机号");
        }
        String day = phone + LocalDate.now();
        int sent = smsCounts.getOrDefault(day, 0);
        if (sent >= 10) {
            throw fail("今日验证码发送次数已用完，请明天再试");
        }
        smsCounts.put(day, sent + 1);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        smsTimes.put(phone, System.currentTimeMillis());
        System.out.println("[apistub] SMS to +" + area + " " + phone + ": 您的验证码是 " + code + "，10分钟内有效");
    }

    /** Checks and uses up the SMS code of this phone. */
    private void useCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null) {
            throw fail("请先获取验证码");
        }
        if (System.currentTimeMillis() - smsTimes.get(phone) > 10 * 60 * 1000) {
            smsCodes.remove(phone);
            throw fail("验证码已过期，请重新获取");
        }
        if (!sent.equals(code)) {
            throw fail("验证码错误");
        }
        smsCodes.remove(phone);
    }

    /** The register requests carry token = MD5(text + salt), as RegisterActivity computes it. */
    private static void checkSign(JsonObject body, String text) {
        String token = str(body, "token");
        if (empty(str(body, "timestamp")) || token == null
                || !token.equalsIgnoreCase(hex(digest("MD5", (text + SALT).getBytes(StandardCharsets.UTF_8))))) {
            throw fail("请求签名校验失败");
        }
    }

    private JsonObject studentInfo(JsonObject a) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"studentName", "heardUrl", "sex", "phone", "trophyNum", "referAcUrl", "referTagUrl"}) {
            if (a.has(k)) {
                r.addProperty(k, str(a, k));
            }
        }
        r.addProperty("age", a.get("age").getAsInt());
        r.addProperty("studentType", a.get("studentType").getAsInt());
        r.addProperty("studentId", a.get("studentId").getAsInt());
        r.addProperty("consumeNum", String.valueOf(consumed(a).size()));
        r.addProperty("comClassTimeNum", hoursLeft(a));
        return r;
    }

    // ---------------------------------------------------------------- class hours and booking

    /** Consumed class hours: ended regular classes (attended or missed) and charged cancellations. */
    private List<JsonObject> consumed(JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : classes(a)) {
            if ("2".equals(status(c)) && "1".equals(str(c, "classRoomType"))) {
                boolean absent = c.has("absent");
                JsonObject o = new JsonObject();
                o.addProperty("id", str(c, "id"));
                o.addProperty("consumeName", (absent ? "旷课：" : "上课：") + str(c, "cname") + " " + str(c, "classDayName"));
                o.addProperty("consumeNum", "1");
                o.addProperty("expendType", absent ? "3" : "1");
                o.addProperty("expendDateTime", start(c).plusMinutes(c.get("length").getAsInt()).format(STAMP));
                out.add(o);
            }
        }
        out.addAll(list(a.getAsJsonArray("charges")));
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "expendDateTime")).reversed());
        return out;
    }

    private int hoursLeft(JsonObject a) {
        return a.get("classHours").getAsInt() - consumed(a).size();
    }

    /** Bookable class hours: hours left less the bookings not yet taken place or cancelled. */
    private int quota(JsonObject a) {
        int active = 0;
        for (JsonObject b : list(a.getAsJsonArray("bookings"))) {
            active += "1".equals(str(b, "courseSchStatus")) ? 1 : 0;
        }
        return Math.max(0, hoursLeft(a) - active);
    }

    /** 1 bookable, 2 booked by this student, 3 full or not bookable. */
    private int slotState(JsonObject user, LocalDate date, String time) {
        JsonObject slots = seed.getAsJsonObject("slots");
        int taken = 0;
        for (JsonObject a : accounts.values()) {
            for (JsonObject b : list(a.getAsJsonArray("bookings"))) {
                if ("1".equals(str(b, "courseSchStatus")) && date.format(DAY).equals(str(b, "dateStr")) && time.equals(str(b, "timeStr"))) {
                    if (a == user) {
                        return 2;
                    }
                    taken++;
                }
            }
        }
        long day = LocalDate.now().until(date, ChronoUnit.DAYS);
        for (JsonObject t : list(slots.getAsJsonArray("taken"))) {
            if (t.get("day").getAsLong() == day && str(t, "time").equals(time)) {
                taken += t.get("count").getAsInt();
            }
        }
        boolean offered = day >= 0 && day < slots.get("days").getAsInt() && slots.getAsJsonArray("times").contains(new JsonPrimitive(time));
        return !offered || !LocalDateTime.of(date, LocalTime.parse(time)).isAfter(LocalDateTime.now())
                || taken >= slots.get("capacity").getAsInt() ? 3 : 1;
    }

    // ---------------------------------------------------------------- classes and homework

    private List<JsonObject> classes(JsonObject a) {
        return list(a.getAsJsonArray("classes"));
    }

    private JsonObject findClass(JsonObject a, String id) {
        for (JsonObject c : classes(a)) {
            if (str(c, "id").equals(id)) {
                return c;
            }
        }
        throw fail("课程不存在");
    }

    /** Start time: "minutes" after the server's start, kept inside that day, or "day" + "time". */
    private LocalDateTime start(JsonObject c) {
        if (c.has("minutes")) {
            LocalDateTime t = started.plusMinutes(c.get("minutes").getAsInt());
            LocalDateTime lo = started.toLocalDate().atStartOfDay();
            LocalDateTime hi = lo.plusDays(1).minusMinutes(c.get("length").getAsInt() + 1);
            return t.isBefore(lo) ? lo : t.isAfter(hi) ? hi : t;
        }
        return started.toLocalDate().plusDays(c.get("day").getAsInt()).atTime(LocalTime.parse(str(c, "time")));
    }

    private String classTime(JsonObject c) {
        LocalDateTime s = start(c);
        return s.format(HM) + "-" + s.plusMinutes(c.get("length").getAsInt()).format(HM);
    }

    /** "0" not open yet, "1" open (from 15 minutes before the start to the end), "2" ended. */
    private String status(JsonObject c) {
        LocalDateTime s = start(c);
        LocalDateTime now = LocalDateTime.now();
        return now.isBefore(s.minusMinutes(15)) ? "0" : now.isBefore(s.plusMinutes(c.get("length").getAsInt())) ? "1" : "2";
    }

    private JsonObject recordRow(JsonObject c, String typeId, LocalDateTime at, String time, String jobStatus, String commit,
                                 String perStatus, String playUrl) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(c, "id"));
        o.addProperty("typeId", typeId);
        o.addProperty("classDate", at.toLocalDate().format(DAY));
        o.addProperty("classTime", time);
        o.addProperty("cname", c.has("cname") ? str(c, "cname") : "");
        o.addProperty("gradeName", c.has("gradeName") ? str(c, "gradeName") : "");
        o.addProperty("classDayName", str(c, "classDayName"));
        o.addProperty("coverImageUrl", str(seed.getAsJsonObject("media"), "cover"));
        o.addProperty("jobStatus", jobStatus);
        o.addProperty("stuJobCommitStatus", commit);
        o.addProperty("jobPerStatus", perStatus);
        o.addProperty("playRecordUrl", playUrl);
        return o;
    }

    /** The class's homework items, each with its homeworkId (class id + configId + number). */
    private List<JsonObject> items(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        if (!c.has("homework")) {
            return out;
        }
        JsonObject media = seed.getAsJsonObject("media");
        for (JsonObject m : list(seed.getAsJsonObject("homework").getAsJsonArray(str(c, "homework")))) {
            int n = 0;
            for (JsonObject i : list(m.getAsJsonArray("items"))) {
                JsonObject o = i.deepCopy();
                o.addProperty("configId", str(m, "configId"));
                o.addProperty("materialName", str(m, "materialName"));
                o.addProperty("homeworkId", str(c, "id") + str(m, "configId") + (++n));
                o.addProperty("fileUrl", str(media, "2".equals(str(m, "configId")) ? "audio" : "video"));
                o.addProperty("coverImageUrl", str(media, "cover"));
                if (!o.has("materialText")) {
                    o.addProperty("materialText", "");
                }
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject[] findItem(JsonObject a, String homeworkId) {
        for (JsonObject c : classes(a)) {
            for (JsonObject i : items(c)) {
                if (str(i, "homeworkId").equals(homeworkId)) {
                    return new JsonObject[]{c, i};
                }
            }
        }
        throw fail("作业不存在");
    }

    private static JsonObject subs(JsonObject a) {
        return a.getAsJsonObject("submissions");
    }

    /** "1" not all handed in, "2" all handed in and waiting for the teacher, "3" reviewed. */
    private String hwStatus(JsonObject a, JsonObject c) {
        for (JsonObject i : items(c)) {
            if (!subs(a).has(str(i, "homeworkId"))) {
                return "1";
            }
        }
        return c.has("report") ? "3" : "2";
    }

    /**
     * Stores a submission with the suggested score the app sent; without one (seeded work) it follows
     * the oral-evaluation rule acc * c * (2 - c), c = completion.
     */
    private JsonObject storeHomework(JsonObject a, String homeworkId, String key, String acc, String flu, String com, String sug) {
        int accuracy = score(acc);
        int completion = score(com);
        double c = completion / 100.0;
        JsonObject s = new JsonObject();
        s.addProperty("key", key);
        s.addProperty("pronAccuracy", String.valueOf(accuracy));
        s.addProperty("pronFluency", String.valueOf(score(flu)));
        s.addProperty("pronCompletion", String.valueOf(completion));
        s.addProperty("suggestedScore", String.valueOf(sug != null ? score(sug) : (int) Math.round(accuracy * c * (2 - c))));
        s.addProperty("time", LocalDateTime.now().format(STAMP));
        subs(a).add(homeworkId, s);
        return s;
    }

    private static int score(String v) {
        try {
            return Math.max(0, Math.min(100, (int) Double.parseDouble(v)));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- check-in tasks

    private static JsonObject jobs(JsonObject a) {
        return a.getAsJsonObject("jobs");
    }

    private JsonObject task(JsonObject a, String stuAndRoomId) {
        for (JsonObject t : list(a.getAsJsonArray("tasks"))) {
            if (str(t, "stuAndRoomId").equals(stuAndRoomId)) {
                return t;
            }
        }
        throw fail("作业不存在");
    }

    private LocalDate taskDate(JsonObject t) {
        return started.toLocalDate().plusDays(t.get("day").getAsInt());
    }

    /** 1 not handed in, 2 handed in. */
    private static int taskCommit(JsonObject a, JsonObject t) {
        return jobs(a).has(str(t, "stuAndRoomId")) ? 2 : 1;
    }

    private static boolean commented(JsonObject a, JsonObject t) {
        JsonObject job = jobs(a).getAsJsonObject(str(t, "stuAndRoomId"));
        return job != null && job.has("teacher");
    }

    private JsonObject addJob(JsonObject a, JsonObject t, String text, JsonArray files, String time) {
        JsonObject job = new JsonObject();
        job.addProperty("jobId", nextId++);
        job.addProperty("text", text);
        job.addProperty("time", time);
        job.add("files", files);
        jobs(a).add(str(t, "stuAndRoomId"), job);
        return job;
    }

    // ---------------------------------------------------------------- programmes

    private JsonArray shelves(boolean pay, JsonObject page) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : list(seed.getAsJsonArray("programas"))) {
            if (p.get("pay").getAsBoolean() == pay) {
                JsonObject o = new JsonObject();
                o.addProperty("id", p.get("id").getAsInt());
                o.addProperty("programaName", str(p, "programaName"));
                JsonArray subjects = new JsonArray();
                for (JsonObject s : list(p.getAsJsonArray("subjects"))) {
                    subjects.add(subject(s, pay));
                }
                o.add("list", subjects);
                rows.add(o);
            }
        }
        return arr(page == null ? rows : page(rows, page, Integer.MAX_VALUE));
    }

    /** A course as ProgramChildBean; purchaseType 2 only for a paid course marked bought by test code. */
    private JsonObject subject(JsonObject s, boolean pay) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.get("id").getAsInt());
        for (String k : new String[]{"subjectName", "subjectDesc", "subjectDetail"}) {
            o.addProperty(k, str(s, k));
        }
        o.addProperty("subjectCover", str(seed.getAsJsonObject("media"), "cover"));
        o.addProperty("purchaseType", !pay ? 0 : paid.contains(str(s, "id")) ? 2 : 1);
        return o;
    }

    /** A course's videos, typeId "1" in lesson order, "2" in reverse order. */
    private JsonObject catalog(JsonObject s, JsonObject body) {
        JsonObject media = seed.getAsJsonObject("media");
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject v : list(s.getAsJsonArray("videos"))) {
            JsonObject o = v.deepCopy();
            o.addProperty("videoCover", str(media, "cover"));
            o.addProperty("videoPaster", str(media, "cover"));
            o.addProperty("videoAddress", str(media, "video"));
            videos.add(o);
        }
        Comparator<JsonObject> order = Comparator.comparingInt(o -> o.get("step").getAsInt());
        videos.sort("2".equals(str(body, "typeId")) ? order.reversed() : order);
        JsonObject r = new JsonObject();
        r.addProperty("subjectName", str(s, "subjectName"));
        r.addProperty("subjectDesc", str(s, "subjectDesc"));
        r.addProperty("subjecDetail", str(s, "subjectDetail"));
        r.addProperty("subjecCover", str(media, "cover"));
        r.add("list", arr(page(videos, body, 10)));
        return r;
    }

    // ---------------------------------------------------------------- JSON helpers

    private static Fail fail(String msg) {
        return new Fail("0", msg);
    }

    /** A member as text (numbers too), or null when absent or null. */
    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String need(JsonObject o, String k, String msg) {
        String s = str(o, k);
        if (empty(s)) {
            throw fail(msg);
        }
        return s.trim();
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) {
            a.forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }

    private static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    private static int num(JsonObject o, String k, int def) {
        try {
            return empty(str(o, k)) ? def : Integer.parseInt(str(o, k).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static List<JsonObject> page(List<JsonObject> all, JsonObject q, int defSize) {
        long size = Math.max(1, num(q, "pageSize", defSize));
        long from = Math.min(all.size(), Math.max(0, num(q, "pageNum", 1) - 1) * size);
        return all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    /** A page bean {startIndex, pageNum, pageSize, totalRecord, list}; text = paging values as strings. */
    private static JsonObject pageBean(List<JsonObject> all, JsonObject q, boolean text) {
        int n = Math.max(1, num(q, "pageNum", 1));
        int size = Math.max(1, num(q, "pageSize", 10));
        int[] values = {(n - 1) * size, n, size, all.size()};
        String[] names = {"startIndex", "pageNum", "pageSize", "totalRecord"};
        JsonObject r = new JsonObject();
        for (int i = 0; i < names.length; i++) {
            if (text) {
                r.addProperty(names[i], String.valueOf(values[i]));
            } else {
                r.addProperty(names[i], values[i]);
            }
        }
        r.add("list", arr(page(all, q, 10)));
        return r;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String b64(String text) {
        return Base64.getUrlEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
