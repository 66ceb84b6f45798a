// Backend stand-in: stands in for the app's REST server, which can't be had here.
package com.norvirex.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/** A small HTTP server on 127.0.0.1 answering the app's REST calls from the records of a Store. */
public class BackendServer {
    /** Each area's registrar adds its routes with on(...). */
    private static final List<Consumer<BackendServer>> AREAS = Arrays.asList(
            NewsFeedEndpoints::register,
            BookingEndpoints::register,
            InsightsEndpoints::register,
            TeamsEndpoints::register,
            AssociationEndpoints::register,
            ScoringEndpoints::register,
            TournamentEndpoints::register,
            TeamSearchEndpoints::register,
            DetailEndpoints::register,
            AccountEndpoints::register,
            MenuEndpoints::register);

    private final Store store;
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    private final ExecutorService executor;

    private BackendServer(InputStream dataJson) throws IOException {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(dataJson, StandardCharsets.UTF_8)).getAsJsonObject();
        store = new Store(data);
        for (Consumer<BackendServer> area : AREAS) {
            area.accept(this);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    /** Starts a server over the given data file. */
    public static BackendServer start(InputStream dataJson) {
        try (InputStream in = dataJson) {
            BackendServer server = new BackendServer(in);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts a server over the classpath resource /data.json. */
    public static BackendServer start() {
        InputStream in = BackendServer.class.getResourceAsStream("/data.json");
        if (in == null) {
            throw new IllegalStateException("classpath resource /data.json not found");
        }
        return start(in);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** Adds a route (a later one for the same path wins); pathPattern has no leading slash, "{name}" segments are path params. */
    public BackendServer on(String method, String pathPattern, Handler handler) {
        routes.add(0, new Route(method, segments(pathPattern), handler));
        return this;
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            reply = dispatch(exchange);
            if (reply == null) {
                reply = Reply.error(500, "The handler gave no reply");
            }
        } catch (Exception e) {
            reply = Reply.error(500, e.getMessage() != null ? e.getMessage() : e.toString());
        }
        int status = 200;
        if (reply.has(Reply.HTTP_STATUS)) {
            status = reply.remove(Reply.HTTP_STATUS).getAsInt();
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject dispatch(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String[] parts = segments(path);
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        for (Route route : routes) {
            Map<String, String> params = route.match(method, parts);
            if (params != null) {
                Request req = new Request(method, String.join("/", parts), exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders(), params, body);
                return route.handler.handle(req, store);
            }
        }
        return Reply.error(404, "No route for " + method + " " + path);
    }

    private static String[] segments(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final Handler handler;

        Route(String method, String[] pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }

        /** The path params if method and path fit this route, else null. */
        Map<String, String> match(String requestMethod, String[] parts) {
            if (!method.equalsIgnoreCase(requestMethod) || parts.length != pattern.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String seg = pattern[i];
                if (seg.startsWith("{") && seg.endsWith("}")) {
                    params.put(seg.substring(1, seg.length() - 1), parts[i]);
                } else if (!seg.equals(parts[i])) {
                    return null;
                }
            }
            return params;
        }
    }
}
