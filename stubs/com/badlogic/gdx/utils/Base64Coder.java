// Engine stand-in: libGDX Base64Coder (utils), Base64 of UTF-8 text.
package com.badlogic.gdx.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class Base64Coder {
    private Base64Coder() {
    }

    /**
     * Skips non-Base64 characters; libGDX's decode throws on them.
     */
    public static String decodeString(String encoded) {
        return new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8);
    }

    public static String encodeString(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
