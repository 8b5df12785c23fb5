package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maps "METHOD /path" (path matched ignoring case) to a handler; a path ending in "/{}" takes
 * any last segment (Req.pathParam). Each part's Api class registers
 * its routes here. A route marked auth answers UNAUTH unless the call carries a live token.
 * A handler's return value is sent as JSON (a String or byte[] as it is).
 */
public class Router implements HttpHandler {
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final boolean LOG = Boolean.getBoolean("stub.log");
    private final Map<String, Route> routes = new HashMap<>();
    private final Bank bank;

    public Router(Bank bank) {
        this.bank = bank;
    }

    /** method is GET, POST, ... or "*" for any method. */
    public void route(String method, String path, boolean auth, Handler handler) {
        String key = method.toUpperCase(Locale.ROOT) + " " + path.toLowerCase(Locale.ROOT);
        if (routes.putIfAbsent(key, new Route(auth, handler)) != null) {
            throw new IllegalStateException("route twice: " + key);
        }
    }

    public void get(String path, Handler h) {
        route("GET", path, false, h);
    }

    public void post(String path, Handler h) {
        route("POST", path, false, h);
    }

    public void any(String path, Handler h) {
        route("*", path, false, h);
    }

    /** GET that needs a token. */
    public void authGet(String path, Handler h) {
        route("GET", path, true, h);
    }

    /** POST that needs a token. */
    public void authPost(String path, Handler h) {
        route("POST", path, true, h);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Object out;
        int status;
        Req req = null;
        try {
            req = new Req(ex);
            String p = req.path.toLowerCase(Locale.ROOT);
            Route r = routes.get(req.method + " " + p);
            if (r == null) {
                r = routes.get("* " + p);
            }
            int slash = p.lastIndexOf('/');
            if (r == null && slash > 0) {
                r = routes.get(req.method + " " + p.substring(0, slash) + "/{}");
                req.pathParam = java.net.URLDecoder.decode(req.path.substring(slash + 1), java.nio.charset.StandardCharsets.UTF_8);
            }
            if (r == null) {
                req.httpStatus = 404;
                out = Res.failed("No such endpoint: " + req.method + " " + req.path);
            } else {
                req.session = bank.session(req.token());
                if (r.auth && req.session == null) {
                    out = Res.unauth("Your session has expired. Please login again.");
                } else {
                    out = r.handler.handle(req);
                }
            }
            status = req.httpStatus;
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = Res.failed("Server error: " + e);
        }
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        if (out instanceof byte[]) {
            bytes = (byte[]) out;
            type = "application/octet-stream";
        } else if (out instanceof String) {
            bytes = ((String) out).getBytes(StandardCharsets.UTF_8);
        } else {
            bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        }
        if (LOG) {
            System.out.println("[stub] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status
                    + " " + new String(bytes, 0, Math.min(bytes.length, 200), StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
