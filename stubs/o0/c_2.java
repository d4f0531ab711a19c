// Engine stand-in: libGDX Base64Coder (utils), Base64 of UTF-8 text.
package o0;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class c_2 {
    private c_2() {
    }

    /** decodeString */
    public static String c(String encoded) {
        return new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8);
    }

    /** encodeString */
    public static String g(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
