// A replacement of the app's backend, written for this project: the JDK's HttpServer on loopback,
// reached as a plain server or as the HTTP proxy the runs set (absolute-form request targets).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    final Store store = new Store();
    final Api api;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        api = new Api(this);
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static Backend start(int port) throws IOException {
        Backend b = new Backend(port);
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base of the stored files' URLs and of direct (non-proxy) calls. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last code the SMS route issued for this mobile, or null: for tests, not a route. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.sms.get(mobile);
        }
    }

    /** Marks a stored order paid; only a test's own call does this, no route can. */
    public boolean markPaid(String orderId) {
        synchronized (store) {
            Map<String, Object> o = store.byId("order", orderId);
            if (o == null) return false;
            o.put("status", "paid");
            o.put("orderStatus", "1");
            o.put("payTime", Store.now());
            return true;
        }
    }

    /** A copy of one collection's records, for tests' assertions. */
    public List<Map<String, Object>> records(String collection) {
        synchronized (store) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : store.all(collection)) out.add(new LinkedHashMap<>(r));
            return out;
        }
    }

    /** Requests served so far as "route" texts, newest last (for tests). */
    public List<String> requests() {
        synchronized (store) {
            return new ArrayList<>(store.log);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 18089;
        boolean seed = false;
        for (String a : args) {
            if (a.equals("--seed")) seed = true;
            else port = Integer.parseInt(a);
        }
        Backend b = start(port);
        if (seed) Seed.run(b);
        System.out.println("backend listening on " + b.url() + (seed ? " (seeded)" : ""));
        Thread.currentThread().join();
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path == null) path = "/";
            int i = path.indexOf("/api/v1/");
            String body;
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            } else if (i >= 0) {
                String route = path.substring(i + 8);
                while (route.endsWith("/")) route = route.substring(0, route.length() - 1);
                body = api.call(route, read(ex));
            } else if (path.equals("/datapoint") || path.equals("/data")) {
                body = api.call("BI", read(ex));
            } else if (path.startsWith("/__admin/catalog/")) {
                body = api.catalog(path.substring(17), read(ex));
            } else {
                send(ex, 404, "text/plain", "not here".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            Map<String, Object> err = Api.fail(500, "server error: " + e);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String rest) throws IOException {
        String id = rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest;
        Store.Blob f;
        synchronized (store) {
            f = store.files.get(id);
        }
        if (f == null) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, f.mime == null ? "application/octet-stream" : f.mime, f.bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        }
    }

    /** One request made uniform: query, form, multipart and JSON bodies merge into one map. */
    static final class Req {
        final Map<String, Object> params = new LinkedHashMap<>();
        final List<Store.Blob> files = new ArrayList<>();
        String token = "";
        String route;
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        r.token = auth == null ? "" : auth.trim();
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) return r;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            multipart(body, type, r);
        } else if (type.contains("json") || text.trim().startsWith("{")) {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) {
                Map<String, Object> m = (Map<String, Object>) Api.plain(e);
                r.params.putAll(m);
            }
        } else {
            form(text, r.params);
        }
        return r;
    }

    private static void form(String s, Map<String, Object> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    private void multipart(byte[] body, String type, Req r) {
        String b = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) b = part.substring(9).replace("\"", "");
        }
        if (b == null) return;
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4, dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            String name = headerParam(head, "name"), filename = headerParam(head, "filename"), mime = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) mime = line.substring(13).trim();
            }
            if (name != null) {
                if (filename != null && (data.length > 0 || !filename.isEmpty())) {
                    Store.Blob f;
                    synchronized (store) {
                        f = store.putFile(name, filename, mime, data, url());
                    }
                    r.files.add(f);
                } else {
                    r.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        String disp = "";
        for (String line : head.split("\r\n")) {
            if (line.toLowerCase().startsWith("content-disposition:")) disp = line;
        }
        for (String seg : disp.split(";")) {
            seg = seg.trim();
            if (seg.startsWith(key + "=")) return seg.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
