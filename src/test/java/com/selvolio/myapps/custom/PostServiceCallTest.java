/*
 * Tests PostServiceCall against a local com.sun HttpServer that listens on a free loopback port.
 * The server echoes the request body with 200 for /echo.php sent as JSON, and answers 404
 * otherwise. The call() helper subclasses PostServiceCall and records each callback, tagged with
 * whether it ran on the main looper. It pumps that looper, waits for a first callback and then a
 * short extra time. The three tests require exactly one callback on the main thread for an echoed
 * reply, a 404 and a refused connection.
 */
package com.selvolio.myapps.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PostServiceCallTest {

    /**
     * Both fields are set in startServer, and the server is stopped after each test.
     */
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Echoes a JSON body back with 200; any other path answers 404.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                // The whole body is read before replying; it is needed for the echo.
                for (int b = in.read(); b != -1; b = in.read())
                    body.write(b);
                // A 200 needs both the path and a JSON Content-Type, so a body sent as another
                // type gets 404 even on /echo.php.
                boolean ok = exchange.getRequestURI().getPath().equals("/echo.php")
                        && exchange.getRequestHeaders().getFirst("Content-Type").startsWith("application/json");
                byte[] reply = ok ? body.toByteArray() : "not found".getBytes();
                // The declared length equals the reply bytes, so the client reads exactly that
                // many.
                exchange.sendResponseHeaders(ok ? 200 : 404, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            }
        });
        server.start();
        // base ends in "/", so tests append just the file name, for example base + "echo.php".
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, freeing the port for the next test.
        server.stop(0);
    }

    /** Calls url and collects the callbacks, each tagged with whether it ran on the main thread. */
    private List<String> call(String url) throws Exception {
        final List<String> callbacks = new ArrayList<>();
        // The body {"page":"0"} is what the echo test reads back.
        new PostServiceCall(url, new JSONObject().put("page", "0")) {
            @Override
            public void response(String response) {
                // The tag is the string "true" or "false", so the tests can match the whole entry
                // as text.
                callbacks.add((Looper.myLooper() == Looper.getMainLooper()) + " response " + response);
            }

            @Override
            public void error(String message) {
                // Only whether a message came is recorded, not its text, so any non-null message
                // passes.
                callbacks.add((Looper.myLooper() == Looper.getMainLooper()) + " error " + (message != null));
            }
        }.call();
        // Wait for the first callback, then a little longer so that a second one would show.
        for (int i = 0; i < 1000 && callbacks.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // 20 more rounds of 10 ms, about 200 ms, in which a duplicate callback would appear.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return callbacks;
    }

    @Test
    public void okReplyGivesOneResponseOnMainThread() throws Exception {
        List<String> callbacks = call(base + "echo.php");
        assertEquals(1, callbacks.size());
        assertTrue(callbacks.get(0), callbacks.get(0).startsWith("true response "));
        // The part after the prefix is the echoed JSON; page "0" proves the body arrived
        // unchanged.
        assertEquals("0", new JSONObject(callbacks.get(0).substring("true response ".length())).getString("page"));
    }

    @Test
    public void notFoundGivesOneErrorOnMainThread() throws Exception {
        List<String> callbacks = call(base + "missing.php");
        assertEquals(1, callbacks.size());
        assertEquals("true error true", callbacks.get(0));
    }

    @Test
    public void refusedConnectionGivesOneErrorOnMainThread() throws Exception {
        // Nothing listens on loopback port 1 here, so the connect is refused before any HTTP
        // reply.
        List<String> callbacks = call("http://127.0.0.1:1/");
        assertEquals(1, callbacks.size());
        assertEquals("true error true", callbacks.get(0));
    }
}
