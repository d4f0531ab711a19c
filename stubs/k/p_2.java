// Engine stand-in: libGDX Net (HTTP requests and opening URIs) with HttpRequest, HttpResponse, HttpResponseListener.
package k;

import java.util.LinkedHashMap;
import java.util.Map;

public interface p_2 {
    /** HttpRequest: method, URL, body, headers and timeout (ms, 0 = none). */
    class a_2 {
        private String method;
        private String url;
        private String content;
        private int timeOut;
        private final Map<String, String> headers = new LinkedHashMap<>();

        public a_2() {
        }

        public a_2(String method) {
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

    /** HttpResponse */
    interface b_2 {
        /** getResultAsString */
        String a();
    }

    /** HttpResponseListener */
    interface c_2 {
        /** handleHttpResponse */
        void c(b_2 response);

        /** failed */
        void a(Throwable t);

        /** cancelled */
        void b();
    }

    /** openURI */
    boolean a(String uri);

    /** cancelHttpRequest: the listener hears cancelled() instead of the response. */
    void b(a_2 request);

    /** sendHttpRequest: runs on a background thread and calls the listener there. */
    void c(a_2 request, c_2 listener);
}
