package com.valtedex.rundapro.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * The stand-in for the app's backend (http://203.0.113.10:8080/petconsole/), run in-process on
 * 127.0.0.1. start() points the JVM's HTTP proxy setting at it, so the app's requests to the fixed
 * address arrive here instead; each is answered by the endpoint registered under the rest of its
 * path after /petconsole/, or, for a file the app uploaded, with that file.
 */
public final class Backend {
    static final String PREFIX = "/petconsole/";

    /** The endpoint modules: each one's register(Backend) adds its endpoints with on(name, endpoint). */
    private static final List<Consumer<Backend>> MODULES = Arrays.asList(
            LoginEndpoints::register,
            PetEndpoints::register,
            InfoEndpoints::register,
            MyEndpoints::register,
            CircleEndpoints::register,
            OldEndpoints::register,
            PetFunctionEndpoints::register,
            MapEndpoints::register,
            OldCircleEndpoints::register,
            FriendEndpoints::register,
            PublishEndpoints::register,
            // one module a line, e.g. SomeEndpoints::register,
            backend -> { } // ends the list, so that every module line keeps its comma
    );

    private static Backend running;

    public final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;

    private Backend() {
        for (Consumer<Backend> module : MODULES) {
            module.accept(this);
        }
    }

    /** Starts the server (or returns the running one) and sets http.proxyHost/http.proxyPort to it. */
    public static synchronized Backend start() {
        if (running == null) {
            Backend backend = new Backend();
            try {
                backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            backend.server.createContext("/", backend::serve);
            backend.server.start();
            backend.reset();
            running = backend;
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.server.getAddress().getPort()));
        return running;
    }

    /** Registers the endpoint answering /petconsole/<name>; a name is registered by one module only. */
    public void on(String name, Endpoint endpoint) {
        if (endpoints.putIfAbsent(name, endpoint) != null) {
            throw new IllegalStateException("endpoint registered twice: " + name);
        }
    }

    /** The endpoint registered under the name, or null. */
    Endpoint endpoint(String name) {
        return endpoints.get(name);
    }

    /** Clears the store and loads the seed again. */
    public void reset() {
        store.reset();
    }

    /** Stops the server. The proxy setting stays, so nothing dials the fixed address afterwards. */
    public void stop() {
        synchronized (Backend.class) {
            server.stop(0);
            running = null;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
            Endpoint endpoint = endpoints.get(name);
            byte[] file = store.file(name);
            if (endpoint != null) {
                reply(ex, 200, endpoint.handle(new Req(ex)));
            } else if (file != null) {
                String type = URLConnection.guessContentTypeFromName(name);
                send(ex, 200, type != null ? type : "application/octet-stream", file);
            } else {
                System.err.println("Backend stand-in: no endpoint " + name);
                send(ex, 404, "text/plain; charset=utf-8", ("no endpoint " + name).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void reply(HttpExchange ex, int code, Object result) throws IOException {
        if (result instanceof byte[]) {
            send(ex, code, "application/octet-stream", (byte[]) result);
        } else if (result instanceof String) {
            send(ex, code, "text/html; charset=utf-8", ((String) result).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, code, "application/json; charset=utf-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
