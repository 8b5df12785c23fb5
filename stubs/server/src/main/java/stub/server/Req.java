package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request: path, query, body (JSON, or form fields as a JSON object), headers and the session
 * of its bearer token. Keys are looked up ignoring case, as the bank server does.
 */
public class Req {
    public final String method;
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final byte[] raw;
    public final String contentType;
    /** The body: a JSON object as sent, or form fields; empty when there is none or it is multipart. */
    public JsonObject body = new JsonObject();
    /** The body when it is a JSON array, else null. */
    public JsonElement bodyArray;
    public final HttpExchange exchange;
    /** Uploaded files of a multipart body, by part name. */
    public final Map<String, Part> files = new LinkedHashMap<>();
    /** The last path segment when the route was registered as ".../{}", else null. */
    public String pathParam;
    /** Set by the router for a call that carries a valid token. */
    public Bank.Session session;
    /** HTTP status of the answer (200 unless a handler sets it). */
    public int httpStatus = 200;

    Req(HttpExchange ex) throws IOException {
        exchange = ex;
        method = ex.getRequestMethod().toUpperCase();
        path = ex.getRequestURI().getRawPath();
        parseForm(ex.getRequestURI().getRawQuery(), query);
        raw = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        contentType = ct == null ? "" : ct.toLowerCase();
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (contentType.startsWith("multipart/")) {
            parseMultipart(ct);
            return;
        }
        if (text.startsWith("{")) {
            body = JsonParser.parseString(text).getAsJsonObject();
        } else if (text.startsWith("[")) {
            bodyArray = JsonParser.parseString(text);
        } else if (!text.isEmpty()) {
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(text, form);
            form.forEach(body::addProperty);
        }
    }

    /** One uploaded file. */
    public static class Part {
        public final String filename;
        public final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** Text parts go to body, file parts to files. */
    private void parseMultipart(String ct) {
        String boundary = ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf("\r\n" + delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = all.indexOf("\r\n\r\n", start);
            String head = all.substring(start, headEnd);
            String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] content = java.util.Arrays.copyOfRange(raw, headEnd + 4, next);
            if (head.toLowerCase().contains("filename=")) {
                files.put(name, new Part(head.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1"), content));
            } else {
                body.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A query value, else a top-level body value, found ignoring case; null when absent or JSON null. */
    public String param(String name) {
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        JsonElement v = field(body, name);
        if (v == null || v.isJsonNull()) {
            return null;
        }
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** param(name), or "" when absent. */
    public String str(String name) {
        String v = param(name);
        return v == null ? "" : v.trim();
    }

    /** The value of key in o, found ignoring case. */
    public static JsonElement field(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        if (o.has(key)) {
            return o.get(key);
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** The customer of this call's session (null on a call that needs no token). */
    public Bank.Customer customer() {
        return session == null ? null : session.customer;
    }

    /** The bearer token of the Authorization header ("Bearer abc" gives "abc"), or null. */
    public String token() {
        String h = header("Authorization");
        if (h == null || h.isBlank()) {
            return null;
        }
        String[] parts = h.trim().split("\\s+");
        return parts[parts.length - 1];
    }
}
