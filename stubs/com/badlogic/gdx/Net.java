// Engine stand-in: libGDX Net (HTTP requests and opening URIs) with HttpRequest, HttpResponse, HttpResponseListener.
package com.badlogic.gdx;

import java.util.LinkedHashMap;
import java.util.Map;

public interface Net {
    /** HttpRequest: method, URL, body, headers and timeout (ms, 0 = none). */
    class HttpRequest {
        private String method;
        private String url;
        private String content;
        private int timeOut;
        private final Map<String, String> headers = new LinkedHashMap<>();

        public HttpRequest() {
        }

        public HttpRequest(String method) {
            this.method = method;
        }

        public void setMethod(String method) { this.method = method; }

        public String getMethod() { return method; }

        public void setUrl(String url) { this.url = url; }

        public String getUrl() { return url; }

        public void setContent(String content) { this.content = content; }

        public String getContent() { return content; }

        public void setHeader(String name, String value) { headers.put(name, value); }

        public Map<String, String> getHeaders() { return headers; }

        public void setTimeOut(int millis) { this.timeOut = millis; }

        public int getTimeOut() { return timeOut; }
    }

    interface HttpResponse {
        String getResultAsString();
    }

    interface HttpResponseListener {
        void handleHttpResponse(Net.HttpResponse response);

        void failed(Throwable t);

        void cancelled();
    }

    boolean openURI(String uri);

    /** cancelHttpRequest: the listener hears cancelled() instead of the response. */
    void cancelHttpRequest(Net.HttpRequest request);

    /** sendHttpRequest: runs on a background thread and calls the listener there. */
    void sendHttpRequest(Net.HttpRequest request, Net.HttpResponseListener listener);
}
