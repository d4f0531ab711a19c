/*
 * Builds a random 36-character version-4 UUID using only the first 16 DIGITS, so letters are
 * uppercase A to F.
 */
package hud;

public class UuidGenerator {
  private static final char[] DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();

  public static String generate() {
    char[] guid = new char[36];
    guid[8] = guid[13] = guid[18] = guid[23] = '-';
    guid[14] = '4';
    for (int i = 0; i < 36; i++) {
      // Slots still zero are the ones not preset, which skips the dashes and the 4.
      if (guid[i] == 0) {
        int r = (int)(Math.random() * 16);
        // position 19 only takes the values 8..b
        guid[i] = DIGITS[(i == 19) ? (r & 0x3 | 0x8) : (r & 0xF)];
      }
    }
    return new String(guid);
  }
}
