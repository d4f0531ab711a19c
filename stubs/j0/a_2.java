// Engine stand-in: libGDX HttpRequestBuilder: fluent building of a Net HttpRequest.
package j0;

import k.p_2;

public class a_2 {
    private p_2.a_2 request;

    /** newRequest */
    public a_2 e() {
        request = new p_2.a_2();
        return this;
    }

    /** method */
    public a_2 d(String method) {
        request.setMethod(method);
        return this;
    }

    /** url */
    public a_2 g(String url) {
        request.setUrl(url);
        return this;
    }

    /** content */
    public a_2 b(String content) {
        request.setContent(content);
        return this;
    }

    /** header */
    public a_2 c(String name, String value) {
        request.setHeader(name, value);
        return this;
    }

    /** timeout (ms) */
    public a_2 f(int millis) {
        request.setTimeOut(millis);
        return this;
    }

    /** build: hands out the request; the next one starts with newRequest. */
    public p_2.a_2 a() {
        p_2.a_2 built = request;
        request = null;
        return built;
    }
}
