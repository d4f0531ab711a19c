// Engine stand-in: libGDX GdxRuntimeException (utils).
package o0;

public class l_2 extends RuntimeException {
    public l_2(String message) {
        super(message);
    }

    public l_2(String message, Throwable cause) {
        super(message, cause);
    }
}
