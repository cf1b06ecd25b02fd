// Stand-in for the app's cloud (test/host code only, not a product): a small in-memory server that answers the REST
// calls of UrlCst on 127.0.0.1:9011/9001/9081 (and :80 for the old-app download), and plays the purifiers on the
// MQTT broker (mosquitto on 127.0.0.1:1883, started here when nothing listens). State comes from stubs/seed.json.
package stubs.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class Cloud {

    private static final String TAG = "==Cloud==";
    private static final String OK = "8001";
    private static Cloud instance;

    /** An account. password = upper-case MD5 hex, as the app sends it. */
    public static class Account {
        public String loginName, password, userId, userNo, address;
    }

    /** One hour of the pm history (the last entry is the current hour). */
    public static class History {
        public String pm, pmOut;
    }

    /** A scheduled on/off of a device (serialised as the app's TimingBean / TimingDetail). */
    public static class Timing {
        public int id;
        public String openTime, closeTime, timeZone, timeDate;
        public long gmtCreat;
        public int onOff = 1;
    }

    /** A purifier: identity, readings and the accounts (userNo) it is bound to. Change fields, then publish(). */
    public static class Device {
        public int id;
        public String deviceNo, deviceId, factoryId, productId, name, nickname, dvcModel, country, city, owner;
        public boolean online;
        /** power 0 off / 1 on / 2 detector unplugged; gear 0x0A auto, 0x0B sleep, 1-5; lock 0/1; filter % left. */
        public int power, gear, lock, filter;
        public String pm, formal, temperature, humidity, electric;
        public long gmtCreate;
        public List<History> history = new ArrayList<>();
        public List<Timing> timings = new ArrayList<>();
        public transient Set<String> users = new LinkedHashSet<>();
        transient boolean joining;
        transient Cloud cloud;

        /** Sends what the purifier reports now: sendPm when online, dvcOfflineReply when not. */
        public void publish() {
            cloud.publishState(this);
        }
    }

    static class Version {
        String versionCode, apkName;
    }

    static class Wifi {
        String ssid, password;
    }

    static class Seed {
        List<Account> accounts = new ArrayList<>();
        List<Device> devices = new ArrayList<>(), factory = new ArrayList<>();
        Version version;
        Wifi wifi;
    }

    private static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Gson gson = new Gson();
    private final List<String> log = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> tickets = new HashMap<>();
    private final ExecutorService httpPool = Executors.newCachedThreadPool(daemon("cloud-http"));
    private final ExecutorService mq = Executors.newSingleThreadExecutor(daemon("cloud-mqtt"));
    private final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor(daemon("cloud-device"));
    private List<Account> accounts;
    private List<Device> devices, factory;
    private Version version;
    private Wifi wifi;
    private int nextTimingId, generation;
    /** deviceNo of the purifier its user put in provisioning mode (the host's "setup"); null: the first unbound one. */
    public String setupDevice;
    private MqttClient mqtt;

    /** Starts the stand-in once per JVM (HTTP listeners, broker, MQTT client, provisioning devices). */
    public static synchronized Cloud start() {
        if (instance == null) {
            Cloud c = new Cloud();
            c.reset();
            try {
                c.startHttp();
                c.startMqtt();
                Provision.start(c);
            } catch (Exception e) {
                throw new IllegalStateException(TAG + " cannot start: " + e, e);
            }
            instance = c;
        }
        return instance;
    }

    /** Puts every account, device, timing, session, ticket and the log back to the seed. */
    public synchronized void reset() {
        Seed s;
        try (Reader r = Files.newBufferedReader(seedFile().toPath())) {
            s = gson.fromJson(r, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException(TAG + " cannot read seed " + seedFile(), e);
        }
        accounts = s.accounts;
        devices = s.devices;
        factory = s.factory;
        version = s.version;
        wifi = s.wifi;
        nextTimingId = 1;
        generation++;
        setupDevice = null;
        long now = System.currentTimeMillis();
        for (Device d : all()) {
            d.cloud = this;
            d.users = new LinkedHashSet<>();
            Account owner = d.owner == null ? null : byLogin(d.owner);
            if (owner != null) d.users.add(owner.userNo);
            if (d.gmtCreate == 0) d.gmtCreate = now - d.id * 86400000L;
            for (Timing t : d.timings) {
                t.id = nextTimingId++;
                t.gmtCreat = now;
            }
        }
        sessions.clear();
        tickets.clear();
        log.clear();
    }

    // ---------------------------------------------------------------- accessors for tests and the host

    /** The purifier with this deviceNo, bound or still unbound (factory), or null. */
    public synchronized Device device(String deviceNo) {
        for (Device d : all()) if (d.deviceNo.equals(deviceNo)) return d;
        return null;
    }

    public synchronized Account account(String loginName) {
        return byLogin(loginName);
    }

    /** deviceNo of every device bound to the account. */
    public synchronized List<String> deviceNos(String loginName) {
        List<String> r = new ArrayList<>();
        Account a = byLogin(loginName);
        for (Device d : devices) if (a != null && d.users.contains(a.userNo)) r.add(d.deviceNo);
        return r;
    }

    /** Opens a session as the login endpoint would and returns its token (for SP "tokenTw"). */
    public synchronized String login(String loginName) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, byLogin(loginName).userNo);
        return token;
    }

    /** A share ticket for the device, as shareTicket would give its owner (the QR content). */
    public synchronized String shareTicket(String deviceNo) {
        String ticket = "TWSHARE-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        tickets.put(ticket, deviceNo);
        return ticket;
    }

    /** The deviceNo a share ticket was issued for, or null (what decodeTicket goes by). */
    public synchronized String ticketDevice(String ticket) {
        return tickets.get(ticket);
    }

    /** Version the server offers (null versionCode = no entry). */
    public synchronized void setAppVersion(String versionCode, String apkName) {
        if (versionCode == null) {
            version = null;
        } else {
            version = new Version();
            version.versionCode = versionCode;
            version.apkName = apkName;
        }
    }

    /** What the stand-in received: "HTTP <endpoint> <json>" and "MQTT <topic> <payload>", oldest first. */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    /** Waits until a log line contains the text; true if it came in time. */
    public boolean awaitLog(String text, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            for (String l : log()) if (l.contains(text)) return true;
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    // ---------------------------------------------------------------- HTTP

    private void startHttp() throws IOException {
        for (int port : new int[]{9011, 9001, 9081, 80}) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
                s.createContext("/", this::handle);
                s.setExecutor(httpPool);
                s.start();
            } catch (IOException e) {
                if (port != 80) throw e;
                System.out.println(TAG + " port 80 not bindable, no old-app download: " + e.getMessage());
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/download/")) {
                download(ex, path.substring("/download/".length()));
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            List<String> seg = Arrays.asList(path.split("/"));
            int t = seg.indexOf("token");
            String token = t >= 0 && t + 1 < seg.size() ? seg.get(t + 1) : ex.getRequestHeaders().getFirst("token");
            int a = path.indexOf("/appId/");
            String endpoint = a >= 0 ? path.substring(0, a) : path;
            Object reply;
            synchronized (this) {
                log.add("HTTP " + endpoint + " " + body + (ex.getRequestURI().getRawQuery() == null ? "" : " ?" + ex.getRequestURI().getRawQuery()));
                JsonObject in;
                try {
                    in = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                    String q = ex.getRequestURI().getRawQuery();
                    if (q != null) for (String kv : q.split("&")) {
                        String[] p = kv.split("=", 2);
                        in.addProperty(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
                    }
                    reply = route(endpoint, in, token);
                } catch (RuntimeException e) {
                    reply = e instanceof Fail ? reply(((Fail) e).code, e.getMessage(), null) : reply("4001", "bad request: " + e, null);
                }
            }
            if (reply == null) send(ex, 404, ("no such path " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
            else send(ex, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] b, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private Object route(String ep, JsonObject in, String token) {
        switch (ep) {
            case "/challenger/app/login": return login(in);
            case "/challenger/app/registerAbroad": return register(in);
            case "/challenger/app/forgetPwd": return forgetPwd(in);
            case "/challenger/app/checkAppVersion": return checkVersion(in);
            case "/challenger/app/modifyPwd": case "/challenger/app/logout": case "/challenger/app/motifyAddress":
            case "/columbia/app/getUserDevice": case "/columbia/app/searchDvcInfo": case "/columbia/app/searchHistoryBight":
            case "/columbia/app/motifyName": case "/columbia/dvc/unbindDvc": case "/columbia/app/shareTicket":
            case "/columbia/app/decodeTicket": case "/columbia/app/shareDevice": case "/columbia/app/bindService":
            case "/columbia/app/motifyAddress": case "/mqtt/dvcTime/getByPage": case "/mqtt/dvcTime/add":
            case "/mqtt/dvcTime/init": case "/mqtt/dvcTime/edit": case "/mqtt/dvcTime/del": case "/mqtt/dvcTime/able":
                break;
            default:
                return null;
        }
        Account me = token == null ? null : byNo(sessions.get(token));
        if (me == null) return reply("405", "token invalid", null);
        switch (ep) {
            case "/challenger/app/modifyPwd": {
                sameUser(me, need(in, "userId"));
                String oldPwd = need(in, "oldPwd"), newPwd = need(in, "newPwd");
                if (!me.password.equalsIgnoreCase(oldPwd)) throw new Fail("5026", "old password wrong");
                me.password = newPwd.toUpperCase();
                return ok(null);
            }
            case "/challenger/app/logout":
                sessions.remove(token);
                return ok(null);
            case "/challenger/app/motifyAddress":
                sameUser(me, need(in, "id"));
                me.address = need(in, "address");
                return ok(null);
            case "/columbia/app/getUserDevice": {
                sameUser(me, need(in, "userId"));
                List<Object> list = new ArrayList<>();
                for (Device d : devices) if (d.users.contains(me.userNo)) list.add(cleanerM(d, me));
                return ok(list);
            }
            case "/columbia/app/searchDvcInfo":
                return ok(clearMInfo(mine(me, need(in, "deviceId")), me));
            case "/columbia/app/searchHistoryBight":
                return ok(history(mine(me, need(in, "deviceNo"))));
            case "/columbia/app/motifyName": {
                Device d = mine(me, need(in, "deviceId"));
                d.nickname = need(in, "name"); // the user's name for it; name stays the model's
                return ok(null);
            }
            case "/columbia/dvc/unbindDvc": {
                sameUser(me, need(in, "userId"));
                mine(me, need(in, "deviceId")).users.remove(me.userNo);
                return ok(null);
            }
            case "/columbia/app/shareTicket": {
                Device d = mine(me, need(in, "deviceId"));
                return reply(OK, shareTicket(d.deviceNo), null);
            }
            case "/columbia/app/decodeTicket": {
                String no = tickets.get(need(in, "ticket"));
                Device d = no == null ? null : device(no);
                if (d == null || !devices.contains(d)) throw new Fail("5052", "invalid share ticket");
                return ok(cleanerM(d, me));
            }
            case "/columbia/app/shareDevice": {
                sameUser(me, need(in, "userId"));
                Device d = known(devices, in);
                if (d == null) throw new Fail("5051", "device not found");
                d.users.add(me.userNo);
                return ok(null);
            }
            case "/columbia/app/bindService": {
                sameUser(me, need(in, "userId"));
                Device d = known(devices, in);
                if (d == null && (d = known(factory, in)) != null) {
                    factory.remove(d);
                    devices.add(d);
                }
                if (d == null) throw new Fail("5051", "device not found");
                d.users.add(me.userNo);
                return ok(null);
            }
            case "/columbia/app/motifyAddress": {
                Device d = mine(me, need(in, "deviceNo"));
                d.country = need(in, "country");
                d.city = need(in, "city");
                return ok(null);
            }
            case "/mqtt/dvcTime/getByPage": {
                Device d = mine(me, need(in, "deviceNo"));
                int page = Integer.parseInt(need(in, "page")), total = d.timings.size();
                if (page < 1) throw new Fail("4001", "page starts at 1");
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("records", d.timings.subList(Math.min(total, (page - 1) * 10), Math.min(total, page * 10)));
                data.put("total", total);
                data.put("size", 10);
                data.put("current", page);
                data.put("pages", (total + 9) / 10);
                return ok(data);
            }
            case "/mqtt/dvcTime/add": {
                Device d = mine(me, need(in, "deviceNo"));
                Timing t = new Timing();
                setTiming(t, in);
                t.id = nextTimingId++;
                t.gmtCreat = System.currentTimeMillis();
                d.timings.add(t);
                return ok(true);
            }
            case "/mqtt/dvcTime/init":
                return ok(timing(me, in, false));
            case "/mqtt/dvcTime/edit":
                setTiming(timing(me, in, false), in);
                return ok(true);
            case "/mqtt/dvcTime/del":
                timing(me, in, true);
                return ok(true);
            case "/mqtt/dvcTime/able": {
                int action = Integer.parseInt(need(in, "action"));
                if (action != 0 && action != 1) throw new Fail("4001", "action is 0 or 1");
                timing(me, in, false).onOff = action;
                return ok(true);
            }
            default:
                return null;
        }
    }

    private Object login(JsonObject in) {
        Account a = byLogin(need(in, "loginName"));
        if (a == null) throw new Fail("5023", "account not found");
        if (!a.password.equalsIgnoreCase(need(in, "password"))) throw new Fail("5024", "wrong password");
        Map<String, Object> r = reply(OK, "success", null);
        r.put("token", login(a.loginName));
        r.put("id", a.userId);
        r.put("userNo", a.userNo);
        return r;
    }

    private Object register(JsonObject in) {
        String name = need(in, "loginName"), pw = need(in, "password");
        if (byLogin(name) != null) throw new Fail("5021", "account already exists");
        long id = 0, no = 0;
        for (Account x : accounts) {
            id = Math.max(id, Long.parseLong(x.userId));
            no = Math.max(no, Long.parseLong(x.userNo));
        }
        Account a = new Account();
        a.loginName = name;
        a.password = pw.toUpperCase();
        a.userId = String.valueOf(id + 1);
        a.userNo = String.valueOf(no + 1);
        accounts.add(a);
        return ok(null);
    }

    private Object forgetPwd(JsonObject in) {
        Account a = byLogin(need(in, "loginName"));
        if (a == null) throw new Fail("5023", "account not found");
        return reply(OK, "a reset mail was sent to " + a.loginName, null);
    }

    private Object checkVersion(JsonObject in) {
        Map<String, Object> data = new LinkedHashMap<>();
        if (version == null) {
            String asked = opt(in, "versionCode");
            data.put("versionCode", asked == null ? "0" : asked);
        } else {
            data.put("versionCode", version.versionCode);
            data.put("url", "http://app.cleaner.example:9011/download/" + version.apkName + ".apk");
        }
        return ok(data);
    }

    private void download(HttpExchange ex, String file) throws IOException {
        byte[] apk = null;
        synchronized (this) {
            log.add("HTTP /download/" + file);
            if (file.equals("app.apk")) apk = apk("com.jalrotix.twcleaner.old", "1");
            else if (version != null && file.equals(version.apkName + ".apk")) apk = apk("com.jalrotix.twcleaner", version.versionCode);
        }
        if (apk == null) send(ex, 404, "no such file".getBytes(StandardCharsets.UTF_8), "text/plain");
        else send(ex, 200, apk, "application/vnd.android.package-archive");
    }

    /**
     * A real apk holding only a manifest with the package and versionCode, packed by Debian's aapt
     * (the build's tool), so that the app can read the version of what it downloaded.
     */
    private static byte[] apk(String packageName, String versionCode) throws IOException {
        java.nio.file.Path dir = Files.createTempDirectory("cloud-apk");
        java.nio.file.Path manifest = dir.resolve("AndroidManifest.xml"), out = dir.resolve("out.apk");
        try {
            Files.write(manifest, ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                    + packageName + "\" android:versionCode=\"" + versionCode + "\"/>").getBytes(StandardCharsets.UTF_8));
            Process p = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.toString(), "-I",
                    "/usr/share/android-framework-res/framework-res.apk", "-F", out.toString()).redirectErrorStream(true).start();
            String msg = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("aapt: " + msg);
            return Files.readAllBytes(out);
        } catch (InterruptedException e) {
            throw new IOException(e);
        } finally {
            Files.deleteIfExists(out);
            Files.deleteIfExists(manifest);
            Files.delete(dir);
        }
    }

    // ---------------------------------------------------------------- JSON bodies

    private static Map<String, Object> reply(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        if (data != null) m.put("data", data);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return reply(OK, "success", data);
    }

    private static Map<String, Object> cleanerM(Device d, Account me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("deviceId", d.deviceNo);
        m.put("deviceNo", d.deviceNo);
        m.put("deviceName", d.nickname == null || d.nickname.isEmpty() ? d.name : d.nickname);
        m.put("dvcModel", d.dvcModel);
        m.put("productId", d.productId);
        m.put("factoryId", d.factoryId);
        m.put("gmtCreate", d.gmtCreate);
        m.put("userId", me.userNo);
        m.put("id", d.id);
        m.put("state", d.online ? 1 : 0);
        return m;
    }

    private static Map<String, Object> clearMInfo(Device d, Account me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("deviceNo", d.deviceNo);
        m.put("productId", d.productId);
        m.put("factoryId", d.factoryId);
        m.put("name", d.name);
        m.put("nickname", d.nickname);
        m.put("userId", me.userNo);
        m.put("dvcModel", d.dvcModel);
        m.put("gmtCreat", d.gmtCreate);
        m.put("country", d.country);
        m.put("city", d.city);
        m.put("isOnline", d.online ? 1 : 0);
        m.put("loginName", me.loginName);
        return m;
    }

    /** The hourly history, the last entry being the current hour. */
    private static List<Object> history(Device d) {
        List<Object> r = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
        int n = d.history.size();
        for (int i = 0; i < n; i++) {
            LocalDateTime t = now.minusHours(n - 1 - i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pmValue", d.history.get(i).pm);
            m.put("gmtCreate", t.toLocalDate().toString());
            m.put("gmtHour", String.format("%02d", t.getHour()));
            m.put("pmOut", d.history.get(i).pmOut);
            r.add(m);
        }
        return r;
    }

    private static String opt(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static String need(JsonObject in, String key) {
        String v = opt(in, key);
        if (v == null) throw new Fail("4001", "missing " + key);
        return v;
    }

    private static void sameUser(Account me, String userId) {
        if (!userId.equals(me.userId) && !userId.equals(me.userNo)) throw new Fail("4001", "userId is not the session's user");
    }

    private static void setTiming(Timing t, JsonObject in) {
        t.openTime = need(in, "openTime");
        t.closeTime = need(in, "closeTime");
        t.timeZone = need(in, "timeZone");
        t.timeDate = need(in, "timeDate");
    }

    // ---------------------------------------------------------------- state look-ups

    private List<Device> all() {
        List<Device> r = new ArrayList<>(devices);
        r.addAll(factory);
        return r;
    }

    private Account byLogin(String loginName) {
        for (Account a : accounts) if (a.loginName.equalsIgnoreCase(loginName)) return a;
        return null;
    }

    private Account byNo(String userNo) {
        for (Account a : accounts) if (a.userNo.equals(userNo)) return a;
        return null;
    }

    private Account byIdOrNo(String key) {
        for (Account a : accounts) if (a.userId.equals(key) || a.userNo.equals(key)) return a;
        return null;
    }

    private Device mine(Account me, String deviceNo) {
        for (Device d : devices) if (d.deviceNo.equals(deviceNo) && d.users.contains(me.userNo)) return d;
        throw new Fail("5051", "device not found");
    }

    /** The device named by deviceId, if factoryId and productId (when sent) are its own. */
    private static Device known(List<Device> list, JsonObject in) {
        String no = need(in, "deviceId"), f = opt(in, "factoryId"), p = opt(in, "productId");
        for (Device d : list) {
            if (d.deviceNo.equals(no) && (f == null || f.equalsIgnoreCase(d.factoryId)) && (p == null || p.equalsIgnoreCase(d.productId))) return d;
        }
        return null;
    }

    private Timing timing(Account me, JsonObject in, boolean remove) {
        int id = Integer.parseInt(need(in, "id"));
        for (Device d : devices) {
            if (!d.users.contains(me.userNo)) continue;
            for (Timing t : d.timings) {
                if (t.id != id) continue;
                if (remove) d.timings.remove(t);
                return t;
            }
        }
        throw new Fail("4001", "no timing " + id);
    }

    // ---------------------------------------------------------------- MQTT: the purifiers' side

    private void startMqtt() throws Exception {
        if (!listening(1883)) {
            String exe = new File("/usr/sbin/mosquitto").canExecute() ? "/usr/sbin/mosquitto" : "mosquitto";
            Process p = new ProcessBuilder(exe, "-p", "1883").redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                p.destroy();
                try {
                    p.waitFor();
                } catch (InterruptedException ignored) {
                }
            }));
            for (int i = 0; i < 100 && !listening(1883); i++) Thread.sleep(50);
            System.out.println(TAG + " started " + exe + " -p 1883 (pid " + p.pid() + ")");
        }
        mqtt = new MqttClient("tcp://127.0.0.1:1883", "cloud-standin-" + System.nanoTime(), new MemoryPersistence());
        MqttConnectOptions o = new MqttConnectOptions();
        o.setAutomaticReconnect(true);
        o.setCleanSession(true);
        o.setMaxInflight(200);
        mqtt.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                if (reconnect) mq.execute(Cloud.this::subscribe);
            }

            @Override
            public void connectionLost(Throwable cause) {
                System.out.println(TAG + " broker connection lost: " + cause);
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
                mq.execute(() -> onMessage(topic, payload));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        mqtt.connect(o);
        subscribe();
    }

    private void subscribe() {
        try {
            mqtt.subscribe("purifier/app/#", 2);
        } catch (Exception e) {
            System.out.println(TAG + " subscribe failed: " + e);
        }
    }

    private static boolean listening(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 300);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** purifier/app/<kind>/<userId or userNo> with {deviceNo, openId, order, paramCode, productId, language}. */
    private void onMessage(String topic, String payload) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (this) {
            log.add("MQTT " + topic + " " + payload);
            String[] t = topic.split("/");
            Account a = t.length == 4 ? byIdOrNo(t[3]) : null;
            JsonObject p;
            try {
                p = JsonParser.parseString(payload).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            if (a == null) return;
            String no = opt(p, "deviceNo");
            Device d = null;
            for (Device x : devices) if (x.deviceNo.equals(no) && x.users.contains(a.userNo)) d = x;
            if ("allDeviceInfo".equals(t[2])) {
                // the named device when it is the user's, else every device of the user
                for (Device x : devices) if (x.users.contains(a.userNo) && (d == null || x == d)) out.add(state(x));
            } else if (d != null && d.online && command(t[2], opt(p, "order"), opt(p, "paramCode"), d)) {
                if ("resetClean".equals(t[2])) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("topic", "purifier/server/app/sendReset/" + a.userNo);
                    m.put("deviceNo", d.deviceNo);
                    m.put("productId", d.productId);
                    m.put("openId", d.factoryId);
                    m.put("result", "01");
                    out.add(m);
                }
                out.add(state(d));
            }
        }
        for (Map<String, Object> m : out) publish(m);
    }

    /** Applies a command as the purifier would; false when it is not one the purifier understands. */
    private static boolean command(String kind, String order, String param, Device d) {
        int v;
        try {
            v = Integer.parseInt(param, 16);
        } catch (RuntimeException e) {
            return false;
        }
        switch (kind + " " + order) {
            case "switch sendPower":
                if (v > 1) return false;
                d.power = v;
                return true;
            case "switch sendChildrenLock":
                if (v > 1) return false;
                if (d.power == 1) d.lock = v;
                return true;
            case "changeSpeed sendSpeed": {
                String model = d.dvcModel == null ? "" : d.dvcModel;
                int max = model.contains("X5") ? 4 : model.contains("JY300") ? 3 : 5;
                if (v != 0x0A && v != 0x0B && (v < 1 || v > max)) return false;
                if (d.power == 1) d.gear = v;
                return true;
            }
            case "resetClean sendReset":
                d.filter = 100;
                return true;
            default:
                return false;
        }
    }

    /** The report of a device: sendPm (online) or dvcOfflineReply. */
    private Map<String, Object> state(Device d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("topic", (d.online ? "purifier/server/app/sendPm/" : "purifier/server/app/dvcOfflineReply/") + d.deviceNo);
        m.put("deviceNo", d.deviceNo);
        m.put("productId", d.productId);
        m.put("openId", d.factoryId);
        if (d.online) {
            m.put("contentData", String.format("AA01%02X%02X%02X00", d.power & 0xFF, d.gear & 0xFF, d.lock & 0xFF));
            m.put("pm", d.pm);
            m.put("formal", d.formal);
            m.put("temperature", d.temperature);
            m.put("humidity", d.humidity);
            m.put("electric", d.electric);
        }
        return m;
    }

    void publishState(Device d) {
        Map<String, Object> m;
        synchronized (this) {
            m = state(d);
        }
        publish(m);
    }

    private void publish(Map<String, Object> m) {
        String topic = (String) m.get("topic");
        byte[] payload = gson.toJson(m).getBytes(StandardCharsets.UTF_8);
        mq.execute(() -> {
            try {
                mqtt.publish(topic, payload, 2, false);
            } catch (Exception e) {
                System.out.println(TAG + " publish " + topic + " failed: " + e);
            }
        });
    }

    // ---------------------------------------------------------------- provisioning (called by Provision)

    /** The purifier now waiting in provisioning mode: setupDevice if set (bound ones too), else the first unbound one. */
    synchronized Device nextUnbound() {
        if (setupDevice != null) {
            Device d = device(setupDevice);
            return d == null || d.joining ? null : d;
        }
        for (Device d : factory) if (!d.joining) return d;
        return null;
    }

    /**
     * The purifier got Wi-Fi data for the account userNo: after cloud.joinDelayMs it joins the network (if it is the
     * seed's wifi, when one is set), comes online, is bound to that account and dvcBind is published.
     */
    synchronized void join(Device d, String userNo, String ssid, String password) {
        d.joining = true;
        int gen = generation;
        later.schedule(() -> {
            Map<String, Object> m = new LinkedHashMap<>();
            synchronized (Cloud.this) {
                d.joining = false;
                if (gen != generation || !all().contains(d)) return;
                if (wifi != null && !(wifi.ssid.equals(ssid) && wifi.password.equals(password == null ? "" : password))) {
                    System.out.println(TAG + " " + d.deviceNo + " cannot join Wi-Fi " + ssid);
                    return;
                }
                if (d.deviceNo.equals(setupDevice)) setupDevice = null;
                if (factory.remove(d)) {
                    devices.add(d);
                    d.gmtCreate = System.currentTimeMillis();
                }
                d.online = true;
                Account a = byNo(userNo);
                log.add("DEVICE " + d.deviceNo + " joined " + ssid + " for " + userNo);
                if (a == null) return;
                d.users.add(a.userNo);
                m.put("topic", "purifier/server/app/dvcBind/" + a.userNo + "/" + d.deviceNo);
                m.put("deviceNo", d.deviceNo);
                m.put("factoryId", d.factoryId);
                m.put("productId", d.productId);
            }
            publish(m);
        }, Long.getLong("cloud.joinDelayMs", 1000), TimeUnit.MILLISECONDS);
    }

    private static File seedFile() {
        String p = System.getProperty("cloud.seed");
        if (p != null) return new File(p);
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (hosts != null) {
            File f = new File(new File(hosts).getAbsoluteFile().getParentFile(), "seed.json");
            if (f.isFile()) return f;
        }
        return new File("stubs/seed.json");
    }

    private static ThreadFactory daemon(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }
}
