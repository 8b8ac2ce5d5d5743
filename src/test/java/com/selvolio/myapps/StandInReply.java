package com.selvolio.myapps;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A reply of the test's own (200, or the given status) for one path on the stand-in's https server (any
 * host), in place of the stand-in's, until it is removed; it keeps the bodies of the requests it got.
 */
public final class StandInReply implements HttpHandler {

    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final int status;
    private final String body;
    private final HttpContext context;

    public StandInReply(String path, String body) throws Exception {
        this(path, 200, body);
    }

    public StandInReply(String path, int status, String body) throws Exception {
        this.status = status;
        this.body = body;
        Field https = Class.forName("BackendStandIn", true, ClassLoader.getSystemClassLoader()).getDeclaredField("https");
        https.setAccessible(true);
        context = ((HttpServer) https.get(null)).createContext(path, this);
    }

    @Override
    public void handle(HttpExchange exchange) {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream request = new ByteArrayOutputStream();
            in.transferTo(request);
            requests.add(request.toString(StandardCharsets.UTF_8));
            byte[] reply = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
            exchange.getResponseBody().write(reply);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    /** The stand-in answers that path again. */
    public void remove() {
        context.getServer().removeContext(context);
    }
}
