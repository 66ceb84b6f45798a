// Backend stand-in: stands in for the app's REST server, which can't be had here.
package com.norvirex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One request as a handler sees it: method, path, path params, query, headers and body. */
public class Request {
    private final String method;
    private final String path;
    private final Map<String, String> params;
    private final Map<String, String> query = new HashMap<>();
    private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private JsonElement bodyElement = JsonNull.INSTANCE;
    private final JsonObject body = new JsonObject();

    Request(String method, String path, String rawQuery, Map<String, List<String>> headers,
            Map<String, String> params, byte[] rawBody) {
        this.method = method;
        this.path = path;
        this.params = params;
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && !e.getValue().isEmpty()) {
                this.headers.put(e.getKey(), e.getValue().get(0));
            }
        }
        parseForm(rawQuery, query);
        String type = header("Content-Type") == null ? "" : header("Content-Type");
        String text = new String(rawBody, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            parseMultipart(rawBody, type);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            Map<String, String> fields = new HashMap<>();
            parseForm(text, fields);
            fields.forEach(body::addProperty);
        } else if (!text.isEmpty()) {
            bodyElement = JsonParser.parseString(text);
            if (bodyElement.isJsonObject()) {
                bodyElement.getAsJsonObject().entrySet().forEach(e -> body.add(e.getKey(), e.getValue()));
            }
        }
    }

    public String method() {
        return method;
    }

    /** The path without the leading slash, e.g. "newsfeed/detail/5". */
    public String path() {
        return path;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    public int queryInt(String name, int def) {
        return (int) queryLong(name, def);
    }

    public long queryLong(String name, long def) {
        String v = query(name);
        try {
            return v == null || v.isEmpty() ? def : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String header(String name) {
        return headers.get(name);
    }

    /** The body's fields: a JSON object, form fields, or multipart text parts and file sizes. */
    public JsonObject body() {
        return body;
    }

    /** The raw JSON body (possibly an array); JsonNull when the body is not JSON. */
    public JsonElement bodyElement() {
        return bodyElement;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Text parts become string properties; a file part becomes its size in bytes. */
    private void parseMultipart(byte[] raw, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so lengths below are byte counts.
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            if (name == null) {
                continue;
            }
            if (attribute(head, "filename") != null) {
                body.addProperty(name, content.length());
            } else {
                body.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String name) {
        Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
