/*
 * Each call starts a new background thread. The worker fills either reply or message and posts one
 * Runnable to the main looper, which picks the callback by whether message is null.
 */
package com.selvolio.myapps.custom;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs a JSON body off the main thread; then exactly one of response (the reply body of a 2xx
 * answer) or error (a message, never null) runs on the main thread.
 */
public abstract class PostServiceCall {

    private final String url;
    private final JSONObject body;

    public PostServiceCall(String url, JSONObject body) {
        this.url = url;
        this.body = body;
    }

    public abstract void response(String response);

    public abstract void error(String message);

    public void call() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply = null;
                String message;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Waits at most 15 s to connect and 30 s between reads; a timeout ends in the
                    // catch as an error.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    // String.valueOf writes the JSON text, or "null" when body is null, and the
                    // body is sent as UTF-8.
                    out.write(String.valueOf(body).getBytes("UTF-8"));
                    out.close();
                    int code = connection.getResponseCode();
                    // Integer division keeps the hundreds digit: 204 gives 2 and its reply is
                    // read, while 404 gives 4 and becomes "HTTP 404".
                    if (code / 100 == 2) {
                        reply = read(connection.getInputStream());
                        message = null;
                    } else {
                        message = "HTTP " + code;
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    reply = null;
                    // Any exception, including a failed read of the reply, drops the reply and
                    // becomes the message. A null getMessage still gives a non-null text such as
                    // "IOException: null".
                    message = e.getClass().getSimpleName() + ": " + e.getMessage();
                }
                final String result = reply;
                final String failure = message;
                // The copies into final variables are needed for the inner Runnable, which runs on
                // the main thread after the worker finishes.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null)
                            response(result);
                        else
                            error(failure);
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1)
            bytes.write(buffer, 0, n);
        in.close();
        // The whole reply is buffered in memory and decoded as UTF-8, whatever charset the server
        // declares.
        return bytes.toString("UTF-8");
    }
}
