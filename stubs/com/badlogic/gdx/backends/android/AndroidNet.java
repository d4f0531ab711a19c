// Engine stand-in: libGDX Net for Android: real HTTP with java.net on background threads; openURI records the URI.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AndroidNet implements Net {
    /** The URIs the game asked to open, in order. */
    public final List<String> openedUris = Collections.synchronizedList(new ArrayList<>());

    private final Map<Net.HttpRequest, Net.HttpResponseListener> listeners = new IdentityHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private final Map<Net.HttpRequest, HttpURLConnection> connections = new IdentityHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "NetThread");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public boolean openURI(String uri) {
        // Only records the URI and always returns true; libGDX's Android backend starts an
        // activity to view it and reports whether it could.
        openedUris.add(uri);
        return true;
    }

    @Override
    public void cancelHttpRequest(Net.HttpRequest request) {
        Net.HttpResponseListener listener;
        HttpURLConnection connection;
        synchronized (listeners) {
            listener = listeners.remove(request);
            connection = connections.remove(request);
        }
        if (connection != null) connection.disconnect();
        if (listener != null) listener.cancelled();
    }

    @Override
    public void sendHttpRequest(Net.HttpRequest request, Net.HttpResponseListener listener) {
        if (request.getUrl() == null) {
            listener.failed(new IllegalArgumentException("can't process a HTTP request without URL set"));
            return;
        }
        synchronized (listeners) {
            listeners.put(request, listener);
        }
        inFlight.incrementAndGet();
        executor.submit(() -> {
            try {
                String body = send(request);
                Net.HttpResponseListener target;
                synchronized (listeners) {
                    target = listeners.remove(request);
                }
                if (target != null) target.handleHttpResponse(() -> body);
            } catch (Exception e) {
                Net.HttpResponseListener target;
                synchronized (listeners) {
                    target = listeners.remove(request);
                }
                if (target != null) target.failed(e);
            } finally {
                synchronized (listeners) {
                    connections.remove(request);
                }
                inFlight.decrementAndGet();
            }
        });
    }

    /** Whether a request is still on its way; its answer is handed on before this turns false. */
    public boolean busy() {
        return inFlight.get() > 0;
    }

    private String send(Net.HttpRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        synchronized (listeners) {
            if (!listeners.containsKey(request)) throw new IOException("cancelled");
            connections.put(request, connection);
        }
        String method = request.getMethod() == null ? "GET" : request.getMethod();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(request.getTimeOut());
        connection.setReadTimeout(request.getTimeOut());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        String content = request.getContent();
        if (content != null && (method.equals("POST") || method.equals("PUT") || method.equals("PATCH"))) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
        }
        connection.getResponseCode();
        InputStream in = connection.getErrorStream();
        if (in == null) in = connection.getInputStream();
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
