// Engine stand-in: libGDX Preferences (string settings; changes are kept after flush).
package k;

public interface q_2 {
    String getString(String key, String defValue);

    q_2 putString(String key, String value);

    void flush();
}
