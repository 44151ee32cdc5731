/*
 * Stand-in for the real procurement server, which can't be had here; used for runs and tests.
 * A JDK HttpServer on 127.0.0.1 serving the endpoints the app's screens call, with the state and
 * rules in Store (fresh from the seed on every start). Routing turns each path into a key with
 * numeric segments as '*'; every call except login and register needs "Authorization: Bearer
 * <token>" from one of them, else 401. Replies are JSON (Gson default naming), no body for 204,
 * or raw bytes for attachment downloads; errors are {code, message, fieldErrors} with a 4xx status.
 * Tests call start(0), port() and stop(); main(args) runs it on args[0] or 8080 until killed.
 */
package stubserver;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Data.Account;
import stubserver.Data.Attachment;
import stubserver.Store.ApiError;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
        @Override public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(Data.Hidden.class) != null;
        }

        @Override public boolean shouldSkipClass(Class<?> c) {
            return false;
        }
    }).create();
    /** A download: bytes sent as they are, with their content type. */
    private record Raw(String type, byte[] bytes) {}

    private static final Pattern ID = Pattern.compile("(?<=/)\\d+(?=/|$)");

    private final HttpServer server;
    private final ExecutorService pool;
    private final Store store = Store.load();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1 with a fresh state; port 0 picks any free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub procurement server on http://127.0.0.1:" + s.port() + "/ (account demo / demo12345)");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            int status = 200;
            String type = "application/json; charset=utf-8";
            byte[] out;
            try {
                synchronized (store) {
                    Object result = route(ex, body);
                    if (result instanceof Raw) {
                        type = ((Raw) result).type;
                        out = ((Raw) result).bytes;
                    } else {
                        out = result == null ? null : GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
                    }
                }
            } catch (ApiError e) {
                status = e.status;
                out = GSON.toJson(Store.obj("code", e.code, "message", e.getMessage(), "fieldErrors", e.fieldErrors))
                        .getBytes(StandardCharsets.UTF_8);
            } catch (JsonParseException e) {
                status = 400;
                out = GSON.toJson(Store.obj("code", "BAD_REQUEST", "message", "The body does not fit the call: "
                        + e.getMessage())).getBytes(StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                status = 500;
                out = GSON.toJson(Store.obj("code", "INTERNAL", "message", String.valueOf(e)))
                        .getBytes(StandardCharsets.UTF_8);
            }
            if (out == null) {
                ex.sendResponseHeaders(204, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    private Object route(HttpExchange ex, byte[] body) {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        List<Long> ids = new ArrayList<>();
        Matcher m = ID.matcher("/" + path);
        while (m.find()) ids.add(Long.parseLong(m.group()));
        String route = ex.getRequestMethod() + " " + m.replaceAll("*").substring(1);
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String key = ex.getRequestHeaders().getFirst("Idempotency-Key");
        boolean upload = route.equals("POST api/attachments");
        JsonObject b = upload ? null : json(body);

        if (route.equals("POST api/auth/login")) return store.login(b);
        if (route.equals("POST api/auth/register")) return store.register(b);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Account me = auth != null && auth.startsWith("Bearer ") ? store.tokens.get(auth.substring(7).trim()) : null;
        if (me == null) throw new ApiError(401, "UNAUTHORIZED", "Sign in first");
        long id = ids.isEmpty() ? 0 : ids.get(0);
        switch (route) {
            case "PUT api/auth/me": return store.updateProfile(me, b);
            case "GET api/customer/products": return store.products(q);
            case "GET api/customer/products/categories": return store.categories();
            case "GET api/customer/products/*": return store.product(id);
            case "GET api/customer/demands": return store.demands(me, q);
            case "POST api/customer/demands": return store.createDemand(me, b, key);
            case "GET api/customer/demands/*": return store.view(store.demand(me, id));
            case "PUT api/customer/demands/*": return store.updateDemand(me, id, b);
            case "POST api/customer/demands/*/cancel": return store.cancelDemand(me, id, b);
            case "POST api/customer/demands/*/messages": return store.supplement(me, id, b);
            case "GET api/customer/quotes/*": return store.quote(me, id);
            case "POST api/customer/quotes/*/accept": return store.accept(me, id, b, key);
            case "POST api/customer/quotes/*/decline": return store.decline(me, id, b);
            case "POST api/customer/quotes/*/request-adjustment": return store.requestAdjustment(me, id, b);
            case "GET api/customer/follow-ups/*": return store.followUp(me, id);
            case "POST api/customer/exceptions": return store.createIssue(me, b);
            case "POST api/customer/exceptions/*/feedback": return store.feedback(me, id, b);
            case "GET api/notifications": return store.notifications(me, q);
            case "POST api/notifications/*/read": return store.markRead(me, id);
            case "POST api/notifications/read-all": return store.markAllRead(me);
            case "GET api/customer/group-buys": return store.groups(me, q);
            case "GET api/customer/group-buys/*": return store.group(me, id);
            case "POST api/customer/group-buys/*/participate": return store.join(me, id, b, key);
            case "PUT api/customer/group-buys/*/participations/*":
                return store.updateParticipation(me, id, ids.get(1), b);
            case "DELETE api/customer/group-buys/*/participations/*": return store.withdraw(me, id, ids.get(1));
            case "POST api/attachments": return filePart(me, ex.getRequestHeaders().getFirst("Content-Type"), body);
            case "GET api/attachments/*":
                Attachment a = store.download(me, id);
                return new Raw(a.contentType, a.bytes);
            default: throw new ApiError(404, "NOT_FOUND", "No such endpoint: " + route);
        }
    }

    /** Stores the first part of a multipart/form-data body through Store.upload. */
    private Attachment filePart(Account me, String contentType, byte[] body) {
        Matcher bm = contentType == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (bm == null || !bm.find()) throw new ApiError(400, "BAD_REQUEST", "A multipart/form-data body is expected");
        byte[] dash = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, dash, 0);
        int headEnd = start < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int end = headEnd < 0 ? -1 : indexOf(body, ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1), headEnd + 4);
        if (end < 0) throw new ApiError(400, "BAD_REQUEST", "No file part in the body");
        String head = new String(body, start + dash.length, headEnd - start - dash.length, StandardCharsets.UTF_8);
        Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
        Matcher type = Pattern.compile("(?im)^content-type:\\s*([^;\\r\\n]+)").matcher(head);
        return store.upload(me, name.find() ? name.group(1) : null, type.find() ? type.group(1).trim() : null,
                Arrays.copyOfRange(body, headEnd + 4, end));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static JsonObject json(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(400, "BAD_REQUEST", "The body is not a JSON object");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }
}
