/*
 * Stand-in for the app's servers (discussions, social feed, home feed, remote config, sign-in): an
 * HTTP server on loopback, seeded from stubs/stub-data.json, that keeps the app's changes in memory.
 */
package com.cydanix.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer implements HttpHandler {

    public static final int DEFAULT_PORT = 18080;

    public static final class Request {
        public final String method;
        public final Matcher path;
        public final Map<String, String> query;
        /** The X-User-Id header, or null when signed out. */
        public final String userId;
        public final String body;

        Request(String method, Matcher path, Map<String, String> query, String userId, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.userId = userId;
            this.body = body;
        }

        public JsonObject json() {
            return new JsonParser().parse(body).getAsJsonObject();
        }
    }

    public static final class Response {
        final int status;
        final byte[] body;
        final String type;

        public Response(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        public static Response json(JsonElement element) {
            return new Response(200, GSON.toJson(element).getBytes(StandardCharsets.UTF_8), "application/json");
        }

        public static Response status(int status) {
            return new Response(status, ("{\"status\":" + status + "}").getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    public interface Route {
        Response handle(Request request, JsonObject data) throws IOException;
    }

    static final Gson GSON = new Gson();

    private final HttpServer server;
    private final List<Object[]> routes = new ArrayList<>();
    private JsonObject data;
    private volatile boolean failing;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        reset();
        server.createContext("/", this);
        Routes.install(this);
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Stand-in server on http://127.0.0.1:"
                + start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT).getPort() + "/");
    }

    public void route(String method, String pathPattern, Route route) {
        routes.add(new Object[]{method, Pattern.compile(pathPattern), route});
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** While failing, every request is answered with a server error. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    /** Back to the seed data of stub-data.json, whose addresses name this server's port. */
    public synchronized void reset() {
        failing = false;
        try {
            String seed = new String(Routes.readResource("/stub-data.json"), StandardCharsets.UTF_8);
            data = new JsonParser().parse(seed.replace(":" + DEFAULT_PORT + "/", ":" + getPort() + "/"))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized JsonObject getData() {
        return data;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Response response;
        try {
            response = dispatch(exchange);
        } catch (RuntimeException e) {
            e.printStackTrace();
            response = Response.status(500);
        }
        exchange.getResponseHeaders().set("Content-Type", response.type);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private Response dispatch(HttpExchange exchange) throws IOException {
        if (failing) {
            return Response.status(500);
        }
        String path = exchange.getRequestURI().getPath();
        for (Object[] entry : routes) {
            Matcher matcher = ((Pattern) entry[1]).matcher(path);
            if (entry[0].equals(exchange.getRequestMethod()) && matcher.matches()) {
                Request request = new Request(exchange.getRequestMethod(), matcher,
                        parseQuery(exchange.getRequestURI().getRawQuery()),
                        exchange.getRequestHeaders().getFirst("X-User-Id"),
                        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                synchronized (this) {
                    return ((Route) entry[2]).handle(request, data);
                }
            }
        }
        return Response.status(404);
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> values = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }
}
