package app.util;

public final class Checks {
    /**
     * Throws NullPointerException with the given message when the value is null.
     */
    public static void checkNotNull(Object value, String message) {
        if (value == null)
            throw new NullPointerException(message);
    }

    private Checks() {
    }
}
