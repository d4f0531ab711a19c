// Engine stand-in: libGDX HttpRequestBuilder: fluent building of a Net HttpRequest.
package com.badlogic.gdx.net;
import com.badlogic.gdx.Net;

public class HttpRequestBuilder {
    private Net.HttpRequest request;

    public HttpRequestBuilder newRequest() {
        request = new Net.HttpRequest();
        return this;
    }

    public HttpRequestBuilder method(String method) {
        request.setMethod(method);
        return this;
    }

    public HttpRequestBuilder url(String url) {
        request.setUrl(url);
        return this;
    }

    public HttpRequestBuilder content(String content) {
        request.setContent(content);
        return this;
    }

    public HttpRequestBuilder header(String name, String value) {
        request.setHeader(name, value);
        return this;
    }

    /** timeout (ms) */
    public HttpRequestBuilder timeout(int millis) {
        request.setTimeOut(millis);
        return this;
    }

    /** build: hands out the request; the next one starts with newRequest. */
    public Net.HttpRequest build() {
        Net.HttpRequest built = request;
        request = null;
        return built;
    }
}
