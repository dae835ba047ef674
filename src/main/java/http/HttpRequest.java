/*
 * Builds one HTTP request and hands its JSON reply back on the main thread. Callers set the public
 * fields, add params, then call execute once. execute queues the start callbacks, runs send on a
 * new thread as often as retryPolicy allows, and posts the outcome to deliver. read turns a reply
 * body into a string, and NetworkHelper and ResumeUploadTask use it as well.
 */
package http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import callback.JsonCallback;
import progress.ProgressListener;
import retry.RetryPolicy;

/**
 * One JSON request. execute() sends it off the main thread and reports back on the main thread:
 * listener.onStart and callback.onRequestStart, then onResponse or listener.onError, then
 * listener.onFinish and callback.onRequestFinish.
 */
public final class HttpRequest {

    public final String url;
    public String method = "GET";
    public int timeout = 30000;
    /**
     * No retries and no delay, so a request is sent once unless another policy is set.
     */
    public RetryPolicy retryPolicy = new RetryPolicy(0, 0);
    public JsonCallback callback;
    public ProgressListener listener;
    public final StringBuilder params = new StringBuilder();

    private HttpRequest(String url) {
        this.url = url;
    }

    public static HttpRequest create(String url) {
        return new HttpRequest(url);
    }

    /**
     * Names and values are URL-encoded and joined with '&', and a null value becomes empty:
     * addParam("a", "x y") then addIntParam("n", 5) gives "a=x+y&n=5".
     */
    public void addParam(String name, String value) {
        if (params.length() > 0) {
            params.append('&');
        }
        params.append(URLEncoder.encode(name, StandardCharsets.UTF_8))
                .append('=')
                .append(URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8));
    }

    public void addIntParam(String name, int value) {
        addParam(name, String.valueOf(value));
    }

    public void execute() {
        Handler main = new Handler(Looper.getMainLooper());
        // This is queued before the worker thread starts, so on the main looper the start
        // callbacks always run before deliver.
        main.post(() -> {
            if (listener != null) listener.onStart();
            if (callback != null) callback.onRequestStart();
        });
        new Thread(() -> {
            String body = null;
            IOException error = null;
            // Up to retries + 1 attempts: with RetryPolicy(2, 3), a request that keeps failing is
            // tried three times, with a 3000 ms wait before the second and before the third.
            for (int attempt = 0; attempt <= retryPolicy.retries; attempt++) {
                try {
                    // The long multiplier keeps a large delaySeconds from overflowing int
                    // milliseconds.
                    if (attempt > 0) Thread.sleep(retryPolicy.delaySeconds * 1000L);
                    body = send();
                    error = null;
                    break;
                } catch (IOException e) {
                    error = e;
                } catch (InterruptedException e) {
                    // Only the sleep can be interrupted, and it runs only after a failed attempt,
                    // so error still holds that failure and deliver reports it.
                    break;
                }
            }
            // These are effectively final copies, because the lambda cannot capture body and error
            // while the loop reassigns them.
            String reply = body;
            IOException failure = error;
            main.post(() -> deliver(reply, failure));
        }).start();
    }

    private void deliver(String reply, IOException failure) {
        if (failure != null) {
            if (listener != null) listener.onError(failure);
        } else if (callback != null && reply != null) {
            try {
                callback.onResponse(new JSONObject(reply));
            } catch (JSONException e) {
                Log.e("HttpRequest", "Bad reply from " + url + ": " + e.getMessage());
            }
        }
        if (listener != null) listener.onFinish();
        if (callback != null) callback.onRequestFinish();
    }

    private String send() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            // params go out only as a POST form body; no method adds them to the URL.
            if (method.equals("POST")) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // getInputStream throws an IOException for an error status, and execute's retry loop
            // catches it.
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    public static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // All bytes are decoded at once, so a multibyte UTF-8 character split across two reads
            // stays intact; the try also closes the stream.
            return out.toString("UTF-8");
        }
    }
}
