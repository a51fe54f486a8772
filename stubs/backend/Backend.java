// A stand-in for the app's backend server, for local runs and tests. It keeps all data in memory
// (seeded at start, gone when it stops) and answers every route the app calls, on 127.0.0.1.
// The SMS gateway is the console: SMS codes are printed on System.out. TV devices and door
// controllers are plain stand-ins inside it: commands are recorded on the device record, each
// device has a plain placeholder screenshot, and door opens are written to the access log.
// Run: java -cp gson-2.10.1.jar:<classes> backend.Backend [port]   (default port 8080)
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public final class Backend {

    private static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final List<String> PERMISSIONS = List.of("content", "publish");
    private static final int LATEST_VERSION_CODE = 2;
    private static final String LATEST_VERSION_NAME = "1.1.0";

    /** A table of records keyed by id; ids are handed out in order and never reused. */
    private static final class Table extends LinkedHashMap<Integer, JsonObject> {
        private static final long serialVersionUID = 1L;
        int next = 1;
        JsonObject add(JsonObject o) {
            int id = next++;
            o.addProperty("id", id);
            put(id, o);
            return o;
        }
    }

    /** A business error: answered with HTTP 200 and this code and msg in the envelope. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** A raw HTTP reply. */
    private static final class Reply {
        final int status; final String type; final byte[] bytes;
        Reply(int status, String type, byte[] bytes) { this.status = status; this.type = type; this.bytes = bytes; }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private int port;

    private final JsonObject merchant = new JsonObject();
    private final Table users = new Table(), roles = new Table(), clerks = new Table(), groups = new Table(),
            devices = new Table(), images = new Table(), tasks = new Table(), queues = new Table(),
            tickets = new Table(), rooms = new Table(), bookings = new Table(), doors = new Table(),
            doorLogs = new Table();
    private final Map<Integer, String> passwords = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, LocalDateTime> smsExpiry = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private String shareCode;

    // ========== start-up ==========

    /** Starts a server with its own freshly seeded data on 127.0.0.1; port 0 picks a free port. */
    public static HttpServer start(int port) {
        Backend b = new Backend();
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        server.createContext("/", b::handle);
        server.setExecutor(null);
        server.start();
        b.port = server.getAddress().getPort();
        return server;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.getAddress().getPort());
        System.out.println("  admin: 13800000000 / admin123 (role admin)");
        System.out.println("  clerk: 13900000001 / clerk123 (role clerk, permission content only)");
        System.out.println("  SMS codes for /api/auth/send-sms are printed here.");
    }

    private Backend() { seed(); }

    private void seed() {
        LocalDateTime now = LocalDateTime.now();
        put(merchant, "id", 1); put(merchant, "merchant_name", "示例商户"); put(merchant, "contact_name", "张经理");
        put(merchant, "phone", "13800000000"); put(merchant, "status", 1);

        roles.add(o("role_name", "默认角色", "permissions", PERMISSIONS, "is_default", true));
        roles.add(o("role_name", "内容编辑", "permissions", List.of("content"), "is_default", false));

        JsonObject admin = users.add(o("phone", "13800000000", "name", "管理员", "role", "admin", "merchant_id", 1,
                "created_at", fmt(now.minusDays(30))));
        passwords.put(admin.get("id").getAsInt(), "admin123");
        JsonObject clerk = users.add(o("phone", "13900000001", "name", "店员小王", "role", "clerk", "merchant_id", 1,
                "created_at", fmt(now.minusDays(10))));
        passwords.put(clerk.get("id").getAsInt(), "clerk123");
        clerks.add(o("user_id", clerk.get("id").getAsInt(), "role_id", 2,
                "valid_until", fmt(now.plusDays(365)), "assigned_at", fmt(now.minusDays(10))));

        groups.add(o("group_name", "大厅", "description", "一楼大厅的屏幕"));
        groups.add(o("group_name", "会议室", "description", "会议室门口的屏幕"));
        groups.add(o("group_name", "橱窗", "description", null));

        addDevice("TV0001", "大厅主屏", 1, 1, "A1B2C3", "horizontal", 39.9042, 116.4074, now, 0x3366CC);
        addDevice("TV0002", "大厅侧屏", 1, 1, "D4E5F6", "vertical", 39.9043, 116.4075, now, 0x339966);
        addDevice("TV0003", "会议室屏", 2, 0, "G7H8J9", "horizontal", 39.9050, 116.4080, now.minusDays(2), 0x996633);

        addImage("欢迎海报.png", png(320, 180, 0xE0533D), now.minusDays(5));
        addImage("新品促销.png", png(320, 180, 0x4A90D9), now.minusDays(4));
        addImage("会议须知.png", png(180, 320, 0x7BB661), now.minusDays(3));

        addTask(1, 1, 0, 10, 1, now.minusHours(1));
        addTask(2, 2, 0, 15, 2, now.minusDays(3));

        JsonObject qa = queues.add(o("queue_code", "A", "queue_name", "普通业务", "window_name", "1号窗口", "seq", 0));
        queues.add(o("queue_code", "B", "queue_name", "VIP业务", "window_name", "2号窗口", "seq", 0));
        JsonObject first = newTicket(qa, now.minusMinutes(30));
        first.addProperty("status", "called");
        first.addProperty("called_at", fmt(now.minusMinutes(5)));
        qa.addProperty("current_ticket", first.get("id").getAsInt());
        newTicket(qa, now.minusMinutes(20));
        newTicket(qa, now.minusMinutes(10));

        rooms.add(o("room_name", "小会议室", "capacity", 8, "location", "3楼东侧", "device_id", 3));
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        bookings.add(o("room_id", 1, "user_name", "李先生", "phone", "13700000000",
                "start_time", tomorrow + " 10:00", "end_time", tomorrow + " 11:00", "status", "confirmed",
                "purpose", "客户洽谈"));

        doors.add(o("device_name", "正门门禁", "brand", "DemoLock", "device_ip", "192.168.1.50",
                "location", "一楼正门", "status", "1", "last_open", fmt(now.minusDays(1))));
        doors.add(o("device_name", "后门门禁", "brand", "DemoLock", "device_ip", "192.168.1.51",
                "location", "一楼后门", "status", "0"));
        doorLogs.add(o("device_id", 1, "device_name", "正门门禁", "user_name", "管理员", "phone", "13800000000",
                "open_time", fmt(now.minusDays(1)), "open_type", "card"));
    }

    private void addDevice(String code, String name, int groupId, int status, String activation, String orientation,
                           double lat, double lon, LocalDateTime lastOnline, int color) {
        JsonObject d = devices.add(o("device_code", code, "device_name", name, "group_id", groupId, "status", status,
                "last_online", fmt(lastOnline), "activation_code", activation, "model", "Android TV",
                "orientation", orientation, "rotation", "vertical".equals(orientation) ? 90 : 0, "merchant_id", 1,
                "latitude", lat, "longitude", lon, "current_position", 0, "is_paused", false,
                "commands", new JsonArray()));
        files.put("/screenshots/" + d.get("id").getAsInt() + ".png",
                "vertical".equals(orientation) ? png(90, 160, color) : png(160, 90, color));
    }

    private void addImage(String name, byte[] bytes, LocalDateTime at) {
        JsonObject img = images.add(o("image_name", name, "file_size", bytes.length, "created_at", fmt(at)));
        String url = "/uploads/" + img.get("id").getAsInt() + "." + imageExt(bytes);
        img.addProperty("image_url", url);
        files.put(url, bytes);
    }

    private void addTask(int deviceId, int imageId, int order, int duration, int status, LocalDateTime at) {
        JsonObject d = devices.get(deviceId), img = images.get(imageId);
        tasks.add(o("device_id", deviceId, "device_name", s(d, "device_name"), "image_id", imageId,
                "image_name", s(img, "image_name"), "task_name", s(d, "device_name") + " - " + s(img, "image_name"),
                "status", status, "display_order", order, "duration", duration, "created_at", fmt(at)));
    }

    private JsonObject newTicket(JsonObject queue, LocalDateTime at) {
        int seq = queue.get("seq").getAsInt() + 1;
        queue.addProperty("seq", seq);
        return tickets.add(o("ticket_number", s(queue, "queue_code") + String.format("%03d", seq),
                "queue_id", queue.get("id").getAsInt(), "status", "waiting", "created_at", fmt(at)));
    }

    // ========== HTTP plumbing ==========

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            r = dispatch(ex);
        } catch (Exception e) {
            r = json(500, env(500, "服务器内部错误: " + e, null));
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.bytes.length == 0 ? -1 : r.bytes.length);
        if (r.bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) { os.write(r.bytes); }
        }
        ex.close();
    }

    private synchronized Reply dispatch(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] raw = ex.getRequestBody().readAllBytes();
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) host = "127.0.0.1:" + port;

        if (method.equals("GET") && files.containsKey(path)) {
            return new Reply(200, contentType(path), files.get(path));
        }
        if (!path.startsWith("/api/")) return json(404, env(404, "资源不存在: " + path, null));
        boolean open = path.equals("/api/version/check") || path.equals("/api/auth/send-sms")
                || path.equals("/api/auth/login") || path.equals("/api/auth/login-sms");
        JsonObject me = null;
        if (!open) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            Integer uid = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
            me = uid == null ? null : users.get(uid);
            if (me == null) return json(401, env(401, "未登录或登录已过期", null));
        }

        // The route pattern: numeric path segments become {id}.
        StringBuilder pat = new StringBuilder();
        List<Integer> ids = new ArrayList<>();
        for (String seg : path.substring(1).split("/")) {
            if (seg.matches("\\d{1,9}")) { ids.add(Integer.parseInt(seg)); pat.append("/{id}"); }
            else pat.append('/').append(seg);
        }
        int id = ids.isEmpty() ? 0 : ids.get(0);
        String route = method + " " + pat;
        try {
            JsonObject b = route.equals("POST /api/images/upload") ? null : body(raw);
            JsonObject res = route(route, id, b, q, me, host, raw, ex.getRequestHeaders().getFirst("Content-Type"));
            return res == null ? json(404, env(404, "接口不存在: " + method + " " + path, null)) : json(200, res);
        } catch (Fail f) {
            return json(200, env(f.code, f.getMessage(), null));
        }
    }

    private JsonObject route(String route, int id, JsonObject b, Map<String, String> q, JsonObject me, String host,
                             byte[] raw, String contentType) {
        switch (route) {
            // ----- AuthApi (success code 0) -----
            case "POST /api/auth/send-sms": return sendSms(b);
            case "POST /api/auth/login": return loginPassword(b);
            case "POST /api/auth/login-sms": return loginSms(b);
            case "GET /api/auth/user-info": return env(0, "success", userJson(me));
            case "POST /api/merchants/info": return updateMerchant(me, b);
            // ----- version (no token) -----
            case "GET /api/version/check": return version(q, host);
            // ----- merchant -----
            case "GET /api/merchants/info": return ok(merchantJson());
            // ----- devices -----
            case "GET /api/devices": return ok(list(devices, this::deviceJson));
            case "PUT /api/devices/{id}": return updateDevice(id, b);
            case "POST /api/devices/command": return command(b);
            case "GET /api/devices/{id}/screenshot/latest": return screenshot(id);
            // ----- groups -----
            case "GET /api/device/groups": return ok(list(groups, this::groupJson));
            case "POST /api/device/groups": return saveGroup(0, b);
            case "PUT /api/device/groups/{id}": return saveGroup(id, b);
            case "DELETE /api/device/groups/{id}": return deleteGroup(id);
            // ----- images -----
            case "GET /api/images": return ok(list(images, this::imageJson));
            case "POST /api/images/upload": return upload(me, raw, contentType);
            case "DELETE /api/images/{id}": return deleteImage(me, id);
            // ----- tasks -----
            case "GET /api/tasks": return listTasks(q);
            case "POST /api/tasks": return createTask(me, b);
            case "DELETE /api/tasks/{id}":
                need(me, "publish");
                find(tasks, id, "任务不存在");
                tasks.remove(id);
                return ok("删除成功", null);
            // ----- sharing -----
            case "GET /api/merchant/share-info": return ok(shareJson(host));
            case "POST /api/merchant/generate-share-code": return generateShareCode(host);
            // ----- clerks and roles -----
            case "GET /api/merchants/clerks": manager(me); return ok(list(clerks, this::clerkJson));
            case "POST /api/merchants/clerks/assign": return assignClerk(me, b);
            case "DELETE /api/merchants/clerks/{id}": return revokeClerk(me, id);
            case "GET /api/merchants/roles": manager(me); return ok(list(roles, r -> r.deepCopy()));
            case "POST /api/merchants/roles": return createRole(me, b);
            case "DELETE /api/merchants/roles/{id}": return deleteRole(me, id);
            // ----- queues -----
            case "GET /api/queue": return ok(list(queues, this::queueJson));
            case "POST /api/queue": return createQueue(b);
            case "DELETE /api/queue/{id}":
                find(queues, id, "队列不存在");
                queues.remove(id);
                tickets.values().removeIf(t -> t.get("queue_id").getAsInt() == id);
                return ok("删除成功", null);
            case "POST /api/queue/{id}/call": return callNext(id);
            case "POST /api/queue/{id}/pass": return passCurrent(id);
            case "POST /api/queue/{id}/recall": return recallCurrent(id);
            case "POST /api/queue/tickets": return takeTicket(b);
            case "GET /api/queue/tickets": return ok(list(tickets, this::ticketJson));
            // ----- meeting rooms -----
            case "GET /api/meeting-rooms": return ok(list(rooms, this::roomJson));
            case "POST /api/meeting-rooms": return createRoom(b);
            case "DELETE /api/meeting-rooms/{id}":
                find(rooms, id, "会议室不存在");
                rooms.remove(id);
                bookings.values().removeIf(x -> x.get("room_id").getAsInt() == id);
                return ok("删除成功", null);
            case "POST /api/meeting-rooms/{id}/book": return book(id, b);
            case "GET /api/meeting-bookings": return ok(list(bookings, this::bookingJson));
            case "DELETE /api/meeting-bookings/{id}/cancel": {
                JsonObject bk = find(bookings, id, "预约不存在");
                if ("cancelled".equals(s(bk, "status"))) throw new Fail(400, "该预约已取消");
                bk.addProperty("status", "cancelled");
                return ok("已取消预约", null);
            }
            // ----- statistics -----
            case "GET /api/analytics/stats": return stats(q);
            // ----- access control -----
            case "GET /api/access-devices": return ok(list(doors, d -> d.deepCopy()));
            case "POST /api/access-devices/{id}/open": return openDoor(me, id);
            case "GET /api/access-logs": {
                JsonArray a = list(doorLogs, l -> l.deepCopy());
                JsonArray rev = new JsonArray();
                for (int i = a.size() - 1; i >= 0; i--) rev.add(a.get(i));
                return ok(rev);
            }
            default: return null;
        }
    }

    // ========== auth ==========

    private JsonObject sendSms(JsonObject b) {
        String phone = required(b, "phone", "请输入手机号");
        if (!phone.matches("^1\\d{10}$")) throw new Fail(400, "请输入正确的11位手机号");
        if (userByPhone(phone) == null) throw new Fail(404, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        smsExpiry.put(phone, LocalDateTime.now().plusMinutes(5));
        System.out.println("[SMS] " + phone + " 验证码: " + code + " (5分钟内有效)");
        return env(0, "验证码已发送", null);
    }

    private JsonObject loginPassword(JsonObject b) {
        String phone = required(b, "phone", "请输入手机号");
        String password = required(b, "password", "请输入密码");
        JsonObject u = userByPhone(phone);
        if (u == null || !password.equals(passwords.get(u.get("id").getAsInt()))) {
            if (u != null && !passwords.containsKey(u.get("id").getAsInt())) {
                throw new Fail(400, "该账号未设置密码，请使用验证码登录");
            }
            throw new Fail(400, "手机号或密码错误");
        }
        return issueLogin(u);
    }

    private JsonObject loginSms(JsonObject b) {
        String phone = required(b, "phone", "请输入手机号");
        String code = required(b, "code", "请输入验证码");
        String expected = smsCodes.get(phone);
        if (expected == null || !expected.equals(code)) throw new Fail(400, "验证码错误");
        if (LocalDateTime.now().isAfter(smsExpiry.get(phone))) {
            smsCodes.remove(phone);
            throw new Fail(400, "验证码已过期，请重新获取");
        }
        smsCodes.remove(phone);
        JsonObject u = userByPhone(phone);
        if (u == null) throw new Fail(404, "该手机号未注册");
        return issueLogin(u);
    }

    private JsonObject issueLogin(JsonObject u) {
        if ("clerk".equals(s(u, "role"))) {
            JsonObject c = clerkOf(u);
            if (c == null) throw new Fail(403, "该账号已被撤销");
            if (expired(c)) throw new Fail(403, "店员账号已过期，请联系商户");
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, u.get("id").getAsInt());
        u.addProperty("last_login_at", fmt(LocalDateTime.now()));
        JsonObject r = env(0, "登录成功", null);
        r.addProperty("token", token);
        r.add("user", userJson(u));
        r.add("merchant", o("id", 1, "merchant_name", s(merchant, "merchant_name"), "phone", s(merchant, "phone"), "status", 1));
        return r;
    }

    private JsonObject updateMerchant(JsonObject me, JsonObject b) {
        manager(me);
        String name = required(b, "merchant_name", "商户名称不能为空");
        String contact = s(b, "contact_name");
        put(merchant, "merchant_name", name);
        put(merchant, "contact_name", contact == null ? "" : contact);
        return env(0, "保存成功", null);
    }

    private JsonObject version(Map<String, String> q, String host) {
        int current;
        try { current = Integer.parseInt(q.getOrDefault("version", "").trim()); }
        catch (NumberFormatException e) { throw new Fail(400, "version 参数必须是整数版本号"); }
        return ok(o("hasUpdate", current < LATEST_VERSION_CODE, "versionName", LATEST_VERSION_NAME,
                "versionCode", LATEST_VERSION_CODE, "forceUpdate", false,
                "changelog", "1. 新增会议室预约\n2. 叫号与门禁优化\n3. 修复若干问题",
                "downloadUrl", "http://" + host + "/downloads/tvcontrol-" + LATEST_VERSION_NAME + ".apk"));
    }

    // ========== devices and groups ==========

    private JsonObject updateDevice(int id, JsonObject b) {
        JsonObject d = find(devices, id, "设备不存在");
        String name = s(b, "device_name");
        if (b.has("device_name") && (name == null || name.isEmpty())) throw new Fail(400, "设备名称不能为空");
        Integer gid = null;
        if (b.has("group_id")) {
            gid = intOf(b, "group_id");
            if (gid == null) throw new Fail(400, "group_id 格式错误");
            if (gid != 0) find(groups, gid, "分组不存在");
        }
        if (name != null) d.addProperty("device_name", name);
        if (gid != null) d.addProperty("group_id", gid);
        return ok("更新成功", null);
    }

    private JsonObject command(JsonObject b) {
        String code = required(b, "device_code", "缺少设备编码");
        String cmd = required(b, "command", "缺少指令");
        JsonObject d = null;
        for (JsonObject x : devices.values()) if (code.equals(s(x, "device_code"))) d = x;
        if (d == null) throw new Fail(404, "设备不存在");
        if (cmd.startsWith("volume:")) {
            int volume;
            try { volume = Integer.parseInt(cmd.substring(7).trim()); } catch (NumberFormatException e) { volume = -1; }
            if (volume < 0 || volume > 100) throw new Fail(400, "音量必须在0到100之间");
        } else if (!cmd.equals("reboot") && !cmd.equals("shutdown")) {
            throw new Fail(400, "不支持的指令: " + cmd);
        }
        if (d.get("status").getAsInt() != 1) throw new Fail(403, "设备离线，无法执行指令");
        d.getAsJsonArray("commands").add(o("command", cmd));
        return ok("指令已发送", null);
    }

    private JsonObject screenshot(int id) {
        JsonObject d = devices.get(id);
        if (d == null) throw new Fail(404, "设备不存在");
        return env(0, "success", o("image_url", "/screenshots/" + id + ".png"));
    }

    private JsonObject saveGroup(int id, JsonObject b) {
        JsonObject g = id == 0 ? null : find(groups, id, "分组不存在");
        String name = required(b, "group_name", "分组名称不能为空");
        for (JsonObject x : groups.values()) {
            if (x != g && name.equals(s(x, "group_name"))) throw new Fail(400, "分组名称已存在");
        }
        String desc = s(b, "description");
        if (g == null) {
            groups.add(o("group_name", name, "description", desc));
            return ok("创建成功", null);
        }
        put(g, "group_name", name);
        put(g, "description", desc);
        return ok("更新成功", null);
    }

    private JsonObject deleteGroup(int id) {
        find(groups, id, "分组不存在");
        groups.remove(id);
        for (JsonObject d : devices.values()) if (d.get("group_id").getAsInt() == id) d.addProperty("group_id", 0);
        return ok("删除成功", null);
    }

    // ========== images and tasks ==========

    private JsonObject upload(JsonObject me, byte[] raw, String contentType) {
        need(me, "content");
        if (contentType == null || !contentType.contains("boundary=")) throw new Fail(400, "请使用 multipart/form-data 上传");
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        String all = new String(raw, StandardCharsets.ISO_8859_1);   // one char per byte
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) break;
            int headEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf("\r\n" + delim, headEnd < 0 ? start : headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            if (head.matches("(?is).*content-disposition:[^\r\n]*\\bname=\"image\".*")) {
                byte[] bytes = java.util.Arrays.copyOfRange(raw, headEnd + 4, next);
                if (bytes.length == 0) throw new Fail(400, "图片内容为空");
                if (imageExt(bytes) == null) throw new Fail(400, "仅支持 PNG/JPG/GIF/WEBP 图片");
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                String name = m.find() && !m.group(1).isEmpty() ? m.group(1) : "image." + imageExt(bytes);
                addImage(name, bytes, LocalDateTime.now());
                return ok("上传成功", null);
            }
            pos = next + 2;
        }
        throw new Fail(400, "请选择要上传的图片（字段 image）");
    }

    private JsonObject deleteImage(JsonObject me, int id) {
        need(me, "content");
        JsonObject img = find(images, id, "图片不存在");
        images.remove(id);
        files.remove(s(img, "image_url"));
        tasks.values().removeIf(t -> t.get("image_id").getAsInt() == id);
        return ok("删除成功", null);
    }

    private JsonObject listTasks(Map<String, String> q) {
        Integer deviceId = null;
        if (q.containsKey("device_id")) {
            try { deviceId = Integer.parseInt(q.get("device_id").trim()); }
            catch (NumberFormatException e) { throw new Fail(400, "device_id 格式错误"); }
        }
        JsonArray a = new JsonArray();
        for (JsonObject t : tasks.values()) {
            if (deviceId == null || t.get("device_id").getAsInt() == deviceId) a.add(taskJson(t));
        }
        return ok(a);
    }

    private JsonObject createTask(JsonObject me, JsonObject b) {
        need(me, "publish");
        Integer deviceId = intOf(b, "device_id");
        if (deviceId == null) throw new Fail(400, "请选择设备");
        find(devices, deviceId, "设备不存在");
        JsonElement ids = b.get("image_ids");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) throw new Fail(400, "请至少选择一张图片");
        List<Integer> imageIds = new ArrayList<>();
        for (JsonElement e : ids.getAsJsonArray()) {
            int iid;
            try { iid = e.getAsInt(); } catch (Exception x) { throw new Fail(400, "image_ids 格式错误"); }
            find(images, iid, "图片不存在: " + iid);
            imageIds.add(iid);
        }
        Integer order = intOf(b, "display_order");
        Integer duration = intOf(b, "duration");
        if (duration == null) duration = 5;
        if (duration <= 0) throw new Fail(400, "播放时长必须大于0秒");
        for (int i = 0; i < imageIds.size(); i++) {
            addTask(deviceId, imageIds.get(i), (order == null ? 0 : order) + i, duration, 1, LocalDateTime.now());
        }
        return ok("发布成功，共创建" + imageIds.size() + "个任务", null);
    }

    // ========== sharing, clerks, roles ==========

    private JsonObject shareJson(String host) {
        boolean has = shareCode != null;
        return o("share_code", has ? shareCode : "", "has_code", has,
                "queue_link", has ? "http://" + host + "/share/queue?code=" + shareCode : "",
                "meeting_link", has ? "http://" + host + "/share/meeting?code=" + shareCode : "");
    }

    private JsonObject generateShareCode(String host) {
        if (shareCode != null) return ok("分享码已存在", shareJson(host));
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        shareCode = sb.toString();
        return ok("分享码已生成", shareJson(host));
    }

    private JsonObject assignClerk(JsonObject me, JsonObject b) {
        manager(me);
        String phone = required(b, "phone", "请输入手机号");
        if (!phone.matches("^1\\d{10}$")) throw new Fail(400, "请输入正确的11位手机号");
        Integer roleId = intOf(b, "role_id");
        if (roleId == null) throw new Fail(400, "请选择角色");
        find(roles, roleId, "角色不存在");
        Integer days = intOf(b, "valid_days");
        if (days == null) days = 30;
        String until = days > 0 ? fmt(LocalDateTime.now().plusDays(days)) : null;   // 0 or less: no expiry
        JsonObject u = userByPhone(phone);
        if (u != null && !"clerk".equals(s(u, "role"))) throw new Fail(400, "该手机号已是商户账号，不能分配为店员");
        if (u != null) {
            JsonObject c = clerkOf(u);
            c.addProperty("role_id", roleId);
            put(c, "valid_until", until);
            return ok("店员信息已更新", null);
        }
        u = users.add(o("phone", phone, "name", "店员" + phone.substring(7), "role", "clerk", "merchant_id", 1,
                "created_at", fmt(LocalDateTime.now())));
        clerks.add(o("user_id", u.get("id").getAsInt(), "role_id", roleId, "valid_until", until,
                "assigned_at", fmt(LocalDateTime.now())));
        return ok("店员已添加，可使用验证码登录", null);
    }

    private JsonObject revokeClerk(JsonObject me, int id) {
        manager(me);
        JsonObject c = find(clerks, id, "店员不存在");
        int uid = c.get("user_id").getAsInt();
        clerks.remove(id);
        users.remove(uid);
        passwords.remove(uid);
        tokens.values().removeIf(v -> v == uid);
        return ok("已撤销店员权限", null);
    }

    private JsonObject createRole(JsonObject me, JsonObject b) {
        manager(me);
        String name = required(b, "role_name", "角色名称不能为空");
        for (JsonObject r : roles.values()) if (name.equals(s(r, "role_name"))) throw new Fail(400, "角色名称已存在");
        JsonArray perms = new JsonArray();
        JsonElement p = b.get("permissions");
        if (p != null && !p.isJsonNull()) {
            if (!p.isJsonArray()) throw new Fail(400, "permissions 必须是数组");
            for (JsonElement e : p.getAsJsonArray()) {
                String v = e.isJsonPrimitive() ? e.getAsString() : "";
                if (!PERMISSIONS.contains(v)) throw new Fail(400, "未知权限: " + v);
                if (!perms.contains(e)) perms.add(v);
            }
        }
        roles.add(o("role_name", name, "permissions", perms, "is_default", false));
        return ok("创建成功", null);
    }

    private JsonObject deleteRole(JsonObject me, int id) {
        manager(me);
        JsonObject r = find(roles, id, "角色不存在");
        if (r.get("is_default").getAsBoolean()) throw new Fail(400, "默认角色不能删除");
        for (JsonObject c : clerks.values()) {
            if (c.get("role_id").getAsInt() == id) throw new Fail(400, "该角色下还有店员，不能删除");
        }
        roles.remove(id);
        return ok("删除成功", null);
    }

    // ========== queues ==========

    private JsonObject createQueue(JsonObject b) {
        String code = required(b, "queue_code", "队列编码不能为空").toUpperCase();
        String name = required(b, "queue_name", "队列名称不能为空");
        for (JsonObject x : queues.values()) if (code.equals(s(x, "queue_code"))) throw new Fail(400, "队列编码已存在");
        String window = s(b, "window_name");
        queues.add(o("queue_code", code, "queue_name", name,
                "window_name", window == null || window.isEmpty() ? null : window, "seq", 0));
        return ok("创建成功", null);
    }

    private JsonObject callNext(int id) {
        JsonObject qu = find(queues, id, "队列不存在");
        JsonObject next = null;
        for (JsonObject t : tickets.values()) {
            if (t.get("queue_id").getAsInt() == id && "waiting".equals(s(t, "status"))) { next = t; break; }
        }
        if (next == null) throw new Fail(400, "当前没有等待的号码");
        JsonObject cur = current(qu);
        if (cur != null) cur.addProperty("status", "completed");
        next.addProperty("status", "called");
        next.addProperty("called_at", fmt(LocalDateTime.now()));
        qu.addProperty("current_ticket", next.get("id").getAsInt());
        return ok("请 " + s(next, "ticket_number") + " 号到" + (s(qu, "window_name") == null ? "窗口" : s(qu, "window_name")) + "办理",
                o("ticket_number", s(next, "ticket_number"), "queue_id", id));
    }

    private JsonObject passCurrent(int id) {
        JsonObject qu = find(queues, id, "队列不存在");
        JsonObject cur = current(qu);
        if (cur == null) throw new Fail(400, "当前没有正在叫的号码");
        cur.addProperty("status", "passed");
        qu.remove("current_ticket");
        return ok(s(cur, "ticket_number") + " 已过号", null);
    }

    private JsonObject recallCurrent(int id) {
        JsonObject qu = find(queues, id, "队列不存在");
        JsonObject cur = current(qu);
        if (cur == null) throw new Fail(400, "当前没有正在叫的号码");
        return ok("请 " + s(cur, "ticket_number") + " 号到" + (s(qu, "window_name") == null ? "窗口" : s(qu, "window_name")) + "办理", null);
    }

    private JsonObject takeTicket(JsonObject b) {
        Integer qid = intOf(b, "queue_id");
        if (qid == null) throw new Fail(400, "请选择队列");
        JsonObject qu = find(queues, qid, "队列不存在");
        JsonObject t = newTicket(qu, LocalDateTime.now());
        return ok("取号成功", o("ticket_number", s(t, "ticket_number"), "queue_id", qid, "queue_name", s(qu, "queue_name"),
                "id", t.get("id").getAsInt()));
    }

    private JsonObject current(JsonObject qu) {
        return qu.has("current_ticket") ? tickets.get(qu.get("current_ticket").getAsInt()) : null;
    }

    private int waiting(int queueId) {
        int n = 0;
        for (JsonObject t : tickets.values()) if (t.get("queue_id").getAsInt() == queueId && "waiting".equals(s(t, "status"))) n++;
        return n;
    }

    // ========== meeting rooms ==========

    private JsonObject createRoom(JsonObject b) {
        String name = required(b, "room_name", "会议室名称不能为空");
        Integer cap = intOf(b, "capacity");
        if (cap == null || cap <= 0) throw new Fail(400, "容纳人数必须大于0");
        String loc = s(b, "location");
        rooms.add(o("room_name", name, "capacity", cap, "location", loc == null || loc.isEmpty() ? null : loc));
        return ok("创建成功", null);
    }

    private JsonObject book(int roomId, JsonObject b) {
        JsonObject room = find(rooms, roomId, "会议室不存在");
        String name = required(b, "customer_name", "请输入客户姓名");
        String date = required(b, "booking_date", "请输入预约日期");
        String slot = required(b, "time_slot", "请输入预约时间段");
        LocalDateTime start, end;
        try {
            LocalDate d = LocalDate.parse(date);
            String[] p = slot.split("-");
            start = d.atTime(LocalTime.parse(p[0].trim()));
            end = d.atTime(LocalTime.parse(p[1].trim()));
            if (p.length != 2 || !end.isAfter(start)) throw new IllegalArgumentException();
        } catch (Exception e) {
            throw new Fail(400, "日期或时间段格式错误，应如 2026-05-27 09:00-10:00");
        }
        Integer count = intOf(b, "attendee_count");
        if (count != null && count > room.get("capacity").getAsInt()) throw new Fail(400, "参会人数超过会议室容量");
        for (JsonObject x : bookings.values()) {
            if (x.get("room_id").getAsInt() != roomId || !"confirmed".equals(s(x, "status"))) continue;
            LocalDateTime xs = LocalDateTime.parse(s(x, "start_time"), MIN), xe = LocalDateTime.parse(s(x, "end_time"), MIN);
            if (start.isBefore(xe) && xs.isBefore(end)) throw new Fail(400, "该时段已被预约");
        }
        String phone = s(b, "customer_phone");
        bookings.add(o("room_id", roomId, "user_name", name, "phone", phone == null ? "" : phone,
                "start_time", start.format(MIN), "end_time", end.format(MIN), "status", "confirmed",
                "purpose", s(b, "purpose")));
        return ok("预约成功", null);
    }

    // ========== statistics and access control ==========

    private JsonObject stats(Map<String, String> q) {
        String period = q.getOrDefault("period", "today");
        LocalDateTime now = LocalDateTime.now(), from;
        switch (period) {
            case "today": from = LocalDate.now().atStartOfDay(); break;
            case "week": from = now.minusDays(7); break;
            case "month": from = now.minusDays(30); break;
            default: throw new Fail(400, "period 只能是 today、week 或 month");
        }
        int views = 0, duration = 0, online = 0, ticketCount = 0, calls = 0;
        java.util.Set<Integer> active = new java.util.HashSet<>();
        for (JsonObject t : tasks.values()) {
            int st = t.get("status").getAsInt();
            if ((st == 1 || st == 2) && !parse(s(t, "created_at")).isBefore(from)) {
                views++;
                duration += t.get("duration").getAsInt();
                active.add(t.get("device_id").getAsInt());
            }
        }
        for (JsonObject d : devices.values()) if (d.get("status").getAsInt() == 1) online++;
        for (JsonObject t : tickets.values()) {
            if (!parse(s(t, "created_at")).isBefore(from)) ticketCount++;
            if (t.has("called_at") && !parse(s(t, "called_at")).isBefore(from)) calls++;
        }
        return ok(o("totalViews", views, "totalDuration", duration, "onlineDevices", online,
                "activeDevices", active.size(), "todayTickets", ticketCount, "completedCalls", calls));
    }

    private JsonObject openDoor(JsonObject me, int id) {
        JsonObject d = find(doors, id, "门禁设备不存在");
        if (!"1".equals(s(d, "status"))) throw new Fail(403, "门禁设备离线，无法开门");
        String at = fmt(LocalDateTime.now());
        d.addProperty("last_open", at);
        doorLogs.add(o("device_id", id, "device_name", s(d, "device_name"), "user_name", s(me, "name"),
                "phone", s(me, "phone"), "open_time", at, "open_type", "remote"));
        return ok("开门成功", null);
    }

    // ========== JSON views ==========

    private JsonObject userJson(JsonObject u) {
        List<String> perms = permissionsOf(u);
        return o("id", u.get("id").getAsInt(), "phone", s(u, "phone"), "name", s(u, "name"), "role", s(u, "role"),
                "merchant_id", 1, "permissions", perms, "created_at", s(u, "created_at"),
                "last_login_at", s(u, "last_login_at"));
    }

    private JsonObject merchantJson() {
        return o("id", 1, "merchant_name", s(merchant, "merchant_name"), "contact_name", s(merchant, "contact_name"),
                "phone", s(merchant, "phone"), "status", 1, "device_count", devices.size(), "clerk_count", clerks.size());
    }

    private JsonObject deviceJson(JsonObject d) {
        JsonObject j = d.deepCopy();
        JsonObject g = groups.get(d.get("group_id").getAsInt());
        if (g != null) j.addProperty("group_name", s(g, "group_name"));
        if (d.get("status").getAsInt() == 1) j.addProperty("last_online", fmt(LocalDateTime.now()));
        JsonObject playing = null;
        for (JsonObject t : tasks.values()) {
            if (t.get("device_id").getAsInt() == d.get("id").getAsInt() && t.get("status").getAsInt() == 1
                    && (playing == null || t.get("display_order").getAsInt() < playing.get("display_order").getAsInt())) playing = t;
        }
        if (playing != null && images.containsKey(playing.get("image_id").getAsInt())) {
            j.addProperty("current_image_url", s(images.get(playing.get("image_id").getAsInt()), "image_url"));
        }
        return j;
    }

    private JsonObject groupJson(JsonObject g) {
        JsonObject j = g.deepCopy();
        int n = 0;
        for (JsonObject d : devices.values()) if (d.get("group_id").getAsInt() == g.get("id").getAsInt()) n++;
        j.addProperty("device_count", n);
        return j;
    }

    private JsonObject imageJson(JsonObject i) { return i.deepCopy(); }

    private JsonObject taskJson(JsonObject t) {
        JsonObject j = t.deepCopy();
        JsonObject d = devices.get(t.get("device_id").getAsInt());
        if (d != null) j.addProperty("device_name", s(d, "device_name"));
        return j;
    }

    private JsonObject clerkJson(JsonObject c) {
        JsonObject u = users.get(c.get("user_id").getAsInt()), r = roles.get(c.get("role_id").getAsInt());
        return o("id", c.get("id").getAsInt(), "user_id", c.get("user_id").getAsInt(), "phone", s(u, "phone"),
                "name", s(u, "name"), "role_name", r == null ? null : s(r, "role_name"), "role_id", c.get("role_id").getAsInt(),
                "status", expired(c) ? 0 : 1, "valid_until", s(c, "valid_until"), "assigned_at", s(c, "assigned_at"));
    }

    private JsonObject queueJson(JsonObject qu) {
        JsonObject cur = current(qu);
        return o("id", qu.get("id").getAsInt(), "queue_code", s(qu, "queue_code"), "queue_name", s(qu, "queue_name"),
                "window_name", s(qu, "window_name"), "current_number", cur == null ? null : s(cur, "ticket_number"),
                "waiting_count", waiting(qu.get("id").getAsInt()), "status", cur == null ? "waiting" : "calling");
    }

    private JsonObject ticketJson(JsonObject t) {
        JsonObject qu = queues.get(t.get("queue_id").getAsInt());
        LocalDateTime until = t.has("called_at") ? parse(s(t, "called_at")) : LocalDateTime.now();
        return o("id", t.get("id").getAsInt(), "ticket_number", s(t, "ticket_number"), "queue_id", t.get("queue_id").getAsInt(),
                "queue_name", qu == null ? null : s(qu, "queue_name"), "status", s(t, "status"), "created_at", s(t, "created_at"),
                "wait_time", Math.max(0, java.time.Duration.between(parse(s(t, "created_at")), until).toMinutes()));
    }

    private JsonObject roomJson(JsonObject r) {
        JsonObject j = r.deepCopy();
        LocalDateTime now = LocalDateTime.now();
        String status = "available";
        for (JsonObject b : bookings.values()) {
            if (b.get("room_id").getAsInt() == r.get("id").getAsInt() && "confirmed".equals(s(b, "status"))
                    && !now.isBefore(LocalDateTime.parse(s(b, "start_time"), MIN))
                    && now.isBefore(LocalDateTime.parse(s(b, "end_time"), MIN))) status = "occupied";
        }
        j.addProperty("status", status);
        if (r.has("device_id") && devices.containsKey(r.get("device_id").getAsInt())) {
            j.addProperty("device_name", s(devices.get(r.get("device_id").getAsInt()), "device_name"));
        }
        return j;
    }

    private JsonObject bookingJson(JsonObject b) {
        JsonObject j = b.deepCopy();
        JsonObject r = rooms.get(b.get("room_id").getAsInt());
        if (r != null) j.addProperty("room_name", s(r, "room_name"));
        return j;
    }

    // ========== helpers ==========

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (phone.equals(s(u, "phone"))) return u;
        return null;
    }

    private JsonObject clerkOf(JsonObject u) {
        for (JsonObject c : clerks.values()) if (c.get("user_id").getAsInt() == u.get("id").getAsInt()) return c;
        return null;
    }

    private boolean expired(JsonObject clerk) {
        String until = s(clerk, "valid_until");
        return until != null && parse(until).isBefore(LocalDateTime.now());
    }

    private List<String> permissionsOf(JsonObject u) {
        if (!"clerk".equals(s(u, "role"))) return PERMISSIONS;
        JsonObject c = clerkOf(u);
        JsonObject r = c == null ? null : roles.get(c.get("role_id").getAsInt());
        List<String> out = new ArrayList<>();
        if (r != null) for (JsonElement e : r.getAsJsonArray("permissions")) out.add(e.getAsString());
        return out;
    }

    /** Clerks need the permission; admins and merchants have all. */
    private void need(JsonObject me, String permission) {
        if (!permissionsOf(me).contains(permission)) throw new Fail(403, "没有权限执行此操作");
    }

    private void manager(JsonObject me) {
        if ("clerk".equals(s(me, "role"))) throw new Fail(403, "仅商户管理员可以执行此操作");
    }

    private static JsonObject find(Table t, int id, String msg) {
        JsonObject o = t.get(id);
        if (o == null) throw new Fail(404, msg);
        return o;
    }

    private static JsonArray list(Table t, java.util.function.Function<JsonObject, JsonObject> view) {
        JsonArray a = new JsonArray();
        for (JsonObject o : t.values()) a.add(view.apply(o));
        return a;
    }

    private static String required(JsonObject b, String key, String msg) {
        String v = s(b, key);
        if (v == null || v.isEmpty()) throw new Fail(400, msg);
        return v;
    }

    private static JsonObject env(int code, String msg, Object data) {
        JsonObject e = o("code", code, "msg", msg);
        if (data != null) put(e, "data", data);
        return e;
    }

    private static JsonObject ok(Object data) { return env(200, "success", data); }

    private static JsonObject ok(String msg, Object data) { return env(200, msg, data); }

    private Reply json(int status, JsonObject body) {
        return new Reply(status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject body(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (Exception ignored) {
            // falls through to the error below
        }
        throw new Fail(400, "请求体必须是 JSON 对象");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Builds an object from key/value pairs; nulls are left out when written. */
    private static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(j, (String) kv[i], kv[i + 1]);
        return j;
    }

    private static void put(JsonObject j, String k, Object v) {
        if (v == null) j.add(k, JsonNull.INSTANCE);
        else if (v instanceof JsonElement) j.add(k, (JsonElement) v);
        else if (v instanceof Number) j.addProperty(k, (Number) v);
        else if (v instanceof Boolean) j.addProperty(k, (Boolean) v);
        else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(String.valueOf(x));
            j.add(k, a);
        } else j.addProperty(k, v.toString());
    }

    private static String s(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString().trim();
    }

    private static Integer intOf(JsonObject j, String k) {
        try { return Integer.parseInt(s(j, k)); } catch (Exception e) { return null; }
    }

    private static String fmt(LocalDateTime t) { return t.format(FMT); }

    private static LocalDateTime parse(String s) { return LocalDateTime.parse(s, FMT); }

    private static String imageExt(byte[] b) {
        if (b.length > 8 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length > 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8) return "jpg";
        if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "gif";
        if (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B') return "webp";
        return null;
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".gif")) return "image/gif";
        if (path.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    /** A plain placeholder picture: one colour with a lighter border. */
    private static byte[] png(int w, int h, int rgb) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean border = x < 4 || y < 4 || x >= w - 4 || y >= h - 4;
                img.setRGB(x, y, border ? 0xFFFFFF : rgb);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
