// Backend stand-in for the app's missing server (not the real backend): a small HTTP server on
// 127.0.0.1 that answers ApiHttpUrls' paths under /truck-market-app/ with {resCode, resMsg, data},
// computed from the request and the in-memory state of Store. It also serves the files it hands
// out (car images, uploads, the update APK) under /truck-market-app/files/.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {
    public static final String ROOT = "/truck-market-app/";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static volatile StubServer current;

    /** One endpoint: returns the envelope's data (or a Raw answer), or throws Fail. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An answer that is not the JSON envelope. */
    public static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** A refused request: its resCode and resMsg. */
    public static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail("0", msg);
    }

    /** The request as the endpoints see it: query (and form) parameters, headers, body, caller. */
    public static class Req {
        final Map<String, String> q = new HashMap<>();
        Headers headers;
        byte[] body;
        String base;
        String msg = "成功";
        JsonObject user;

        String p(String k) {
            String v = q.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k, String message) {
            String v = p(k);
            if (v.isEmpty()) throw fail(message);
            return v;
        }

        /** Absolute URL for a file this server serves ("files/..."); other values stay as they are. */
        String url(String v) {
            return v.startsWith("files/") ? base + v : v;
        }

        /** The logged-in user named by the userId header. */
        JsonObject caller() {
            if (user == null) throw fail("请先登录");
            return user;
        }
    }

    final Store store;
    final Map<String, Handler> routes = new HashMap<>();
    final Set<String> open = new HashSet<>();
    private HttpServer server;

    public StubServer() throws IOException {
        this(new Store(new File(System.getProperty("stub.data", "stubs/backend/data"))));
    }

    public StubServer(Store store) {
        this.store = store;
        LoginApi.register(this);
        MainApi.register(this);
        CarApi.register(this);
        PayApi.register(this);
    }

    /** Registers an endpoint (path relative to ROOT) under the userTag rule. */
    void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** Registers an endpoint used before login or by outside services: no userTag rule. */
    void open(String path, Handler h) {
        on(path, h);
        open.add(path);
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. Returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(ROOT, this::serve);
        server.start();
        current = this;
        int bound = server.getAddress().getPort();
        System.out.println("backend stand-in on http://127.0.0.1:" + bound + ROOT);
        return bound;
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The SMS code last sent to (mobile, type) by the running stand-in, or null (for tests). */
    public static String smsCode(String mobile, String type) {
        StubServer s = current;
        if (s == null) return null;
        synchronized (s.store) {
            return s.store.code(mobile, type);
        }
    }

    /** The port setting: system property stub.port, else env STUB_PORT, else 8686. */
    public static int configuredPort() {
        String env = System.getenv("STUB_PORT");
        return Integer.parseInt(System.getProperty("stub.port", env == null || env.isEmpty() ? "8686" : env));
    }

    public static void main(String[] args) throws IOException {
        new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : configuredPort());
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ROOT.length());
        Req r = new Req();
        r.headers = ex.getRequestHeaders();
        String host = r.headers.getFirst("Host");
        r.base = "http://" + (host == null ? "127.0.0.1:" + server.getAddress().getPort() : host) + ROOT;
        r.body = readAll(ex.getRequestBody());
        String type = r.headers.getFirst("Content-Type");
        Object out;
        int status = 200;
        synchronized (store) {
            try {
                parse(ex.getRequestURI().getRawQuery(), r.q);
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(new String(r.body, StandardCharsets.UTF_8), r.q);
                Handler h = routes.get(path);
                if (path.startsWith("files/")) {
                    out = file(path.substring(6));
                    if (out == null) status = 404;
                } else if (h == null) {
                    status = 404;
                    out = envelope("404", "no such endpoint: " + path, null);
                } else {
                    checkTag(r, path);
                    Object data = h.handle(r);
                    out = data instanceof Raw ? data : envelope("1", r.msg, data);
                }
            } catch (Fail f) {
                out = envelope(f.code, f.getMessage(), null);
            } catch (Exception e) {
                e.printStackTrace();
                out = envelope("0", "服务器错误：" + e, null);
            }
        }
        byte[] body;
        String contentType;
        if (out instanceof Raw) {
            body = ((Raw) out).body;
            contentType = ((Raw) out).type;
        } else {
            body = out == null ? new byte[0] : GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            contentType = "application/json;charset=UTF-8";
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> "
                + (out instanceof JsonObject ? ((JsonObject) out).get("resCode").getAsString() : String.valueOf(status)));
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A session whose userTag differs from the user's changeVersion must log in again. */
    private void checkTag(Req r, String path) {
        String id = r.headers.getFirst("userId");
        if (id == null || id.isEmpty()) return;
        r.user = store.user(id);
        if (r.user == null || open.contains(path)) return;
        if (!String.valueOf(Store.i(r.user, "changeVersion")).equals(r.headers.getFirst("userTag"))) {
            throw new Fail("100", "账号信息已变更，请重新登录");
        }
    }

    static JsonObject envelope(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("resCode", code);
        o.addProperty("resMsg", msg);
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                throw fail("参数编码错误");
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** files/gen/RRGGBB.png (placeholder made on request), files/app/*.apk, files/up/* (uploads). */
    private Raw file(String name) throws IOException {
        if (name.matches("gen/[0-9a-fA-F]{6}\\.png")) {
            return new Raw("image/png", png(Integer.parseInt(name.substring(4, 10), 16), 96, 64));
        }
        if (name.startsWith("app/") && name.endsWith(".apk")) return new Raw("application/vnd.android.package-archive", apk());
        byte[] b = store.files.get(name);
        return b == null ? null : new Raw(name.endsWith(".png") ? "image/png" : "image/jpeg", b);
    }

    /** A solid-colour PNG. */
    static byte[] png(int rgb, int w, int h) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A placeholder APK: a zip holding one text entry (it installs nowhere). */
    static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("Placeholder update package served by the backend stand-in.\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
