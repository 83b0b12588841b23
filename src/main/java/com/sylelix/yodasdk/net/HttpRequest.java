/*
 * Sends one POST on the shared task pool and reports its outcome to a callback. start marks the
 * request running and queues it on TaskPool.executor; run then opens the connection, writes the
 * body and reads a 2xx answer as UTF-8 text, while any other status or exception becomes a failure
 * string. running is the state shared across threads: start sets it and run clears it before the
 * callback, and isRunning reads it. Exactly one of onSuccess or onFailure is called for each run,
 * and only when a callback was given.
 */
package com.sylelix.yodasdk.net;

import com.sylelix.yodasdk.utils.HttpCallbacks;
import com.sylelix.yodasdk.utils.thread.TaskPool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One POST of a token request body with its headers, run on the task pool. The callback gets the
 * response text of a 2xx answer, else the failure.
 */
public class HttpRequest implements Runnable {
    private final String url;
    private final byte[] body;
    private final Map<String, String> headers;
    private final HttpCallbacks.ResponseCallback callback;
    /**
     * Volatile because run writes it on a pool thread while isRunning is read from other threads.
     */
    private volatile boolean running;

    public HttpRequest(String url, byte[] body, Map<String, String> headers, HttpCallbacks.ResponseCallback callback) {
        this.url = url;
        this.body = body;
        this.headers = headers;
        this.callback = callback;
    }

    public void start() {
        // Set before the task is queued, so isRunning already reads true while the request still
        // waits in the pool's queue.
        running = true;
        TaskPool.executor.execute(this);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        String response = null;
        String failure = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            // A null map sends only Content-Type, and entries with a null value are skipped; a map
            // key of Content-Type replaces the octet-stream type set above.
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // Asking for the code sends the request and waits, bounded by the 10 s read timeout;
            // only 200 to 299 count as success, so a 404 ends as the failure "http 404".
            int code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    // Copies the answer in 4096-byte chunks until read returns -1 at the end of
                    // the stream.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
                response = bytes.toString("UTF-8");
            } else {
                failure = "http " + code;
            }
        } catch (Exception e) {
            // A timeout, an unreachable host or a bad URL all land here; the exception's string
            // becomes the failure and response stays null.
            failure = String.valueOf(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Cleared before the callback, so a callback that checks isRunning or starts the next
        // request sees this one as finished.
        running = false;
        if (callback != null) {
            // A null failure is the success case, in which response holds the decoded body.
            if (failure == null) {
                callback.onSuccess(response);
            } else {
                callback.onFailure(failure);
            }
        }
    }
}
