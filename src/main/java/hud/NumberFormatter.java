/*
 * Formats a non-negative double as two strings: the digits in result[0] and a magnitude suffix in
 * result[1]. Values from 1 up are divided by 1000 raised to the whole part of their base-1000 log,
 * then tagged "", K, M, B or a generated letter name. Values below 1 are shown to a number of
 * decimal places. Both paths rewrite Java's E notation as plain digits with fixScientific, nudge
 * the value with epsilon, cut it to the wanted decimals and strip trailing zeros and the dot.
 * initTables must run first to fill the letter suffixes and their colours.
 */
package hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.StringBuilder;

/**
 * Turn a number into a formatted string.
 *
 */

public class NumberFormatter {
  /**
   * Holds the letter suffixes for scale 4 and up, and stays null until initTables runs. With 500
   * entries columnName only yields one- and two-letter names, since index 499 is below 26 + 676.
   */
  private static String[] suffixes = new String[500];
  private static ObjectMap<String, Color> colorByLabel = new ObjectMap<String, Color>();
  private static StringBuilder buffer = new StringBuilder();
  /**
   * Every format call returns this same array and refills it, so a caller must copy both strings
   * before formatting again. buffer is shared scratch space in the same way.
   */
  private static String[] result = new String[2];

  /**
   * Adds a tenth of the last kept digit, so a value stored just under a boundary still truncates
   * upward: 2.9999999 with 2 places becomes 3.0009999, which is cut to 3.00 and trimmed to 3.
   */
  public static double epsilon(double number, int sig_digits) {
    return number + 1.0 / Math.pow(10, sig_digits + 1);
  }

  private static String columnName(int index) {
    // generate the columnName for the suffix at the given index.
    // examples: "a", "b", "c", ..., "aa", "ab", "ac", ..., "zz", "aaa", "aab", ...

    int num_columns = 1, index_minus_offset = index, offset = 26;
    // Each pass skips every name of the current length. For index 27, one pass skips the 26
    // one-letter names, which leaves 2 columns and an offset index of 1, and the second loop
    // spells that as "ab".
    for (int threshold = 26; index >= threshold; threshold += offset) {
      num_columns++;
      index_minus_offset -= offset;
      offset *= 26;
    }

    String name_of_suffix = "";
    for (int i = 0; i < num_columns; i++) {
      int power = num_columns - i;
      int divisor = (int)Math.pow(26, power - 1);
      char c = (char)('a' + index_minus_offset % (int)Math.pow(26, power) / divisor);
      name_of_suffix += c;
    }
    return name_of_suffix;
  }

  /**
   * Unknown suffixes, including any looked up before initTables, fall back to RED.
   */
  public static Color colorFor(String suffix) {
    return colorByLabel.get(suffix, Color.RED);
  }

  /**
   * Keys 0 to 3 have fixed names, key 4 maps to suffixes[0], and any key past the table is clamped
   * to its last entry.
   */
  private static String suffixFor(int key) {
    if (key == 0) return "";
    if (key == 1) return "K";
    if (key == 2) return "M";
    if (key == 3) return "B";
    key -= 4;
    return suffixes[key >= suffixes.length ? suffixes.length - 1 : key];
  }

  public static String[] format(double val, int decimal_places) {
    return formatFull(val, decimal_places, false);
  }

  /**
   * full_precision only matters below 1, where it widens decimal_places so that the first
   * significant digit survives.
   */
  public static String[] formatFull(double val, int decimal_places, boolean full_precision) {
    if (Double.isInfinite(val)) {
      result[0] = "infinite";
      result[1] = "";
      return result;
    }
    else if (Double.isNaN(val)) {
      result[0] = "NaN";
      result[1] = "";
      return result;
    }
    else if (val < 0) {
      result[0] = "negative";
      result[1] = "";
      return result;
    }
    else if (val == 0) {
      result[0] = "0";
      result[1] = "";
      return result;
    }
    else if (val < 1) {
      // With no decimals, every value below 1 shows as 0.
      if (decimal_places == 0) {
        result[0] = "0";
        result[1] = "";
        return result;
      }

      if (full_precision) {
        buffer.clear();
        buffer.append(val);
        fixScientific(val, buffer);
        int dot_index = buffer.indexOf(".");
        if (dot_index == -1) {
          System.out.println("no dot - should never happen");
          result[0] = "error";
          result[1] = "";
          return result;
        }

        // find index of first non-zero, non-period character
        int i;
        int index_of_first_digit = -1;
        for (i = 0; i < buffer.length; ++i) {
          if (buffer.charAt(i) != '0'  && buffer.charAt(i) != '.') {
            index_of_first_digit = i;
            break;
          }
        }
        if (index_of_first_digit == -1) {
          System.out.println("index_of_first_digit -1 - should never happen");
          result[0] = "error";
          result[1] = "";
          return result;
        }

        // Index 2 is the first digit after "0.", and each extra leading zero adds a place:
        // 0.000123 with 2 places has its first digit at index 5, so it gets 5 places and prints
        // 0.00012.
        if (index_of_first_digit > 2) {
          decimal_places += (index_of_first_digit - 2);
        }
      }

      double epsilon_number = epsilon(val, decimal_places);
      buffer.clear();
      buffer.append(epsilon_number);
      fixScientific(epsilon_number, buffer);

      int dot_index = buffer.indexOf(".");
      if (dot_index == -1) {
        System.out.println("no dot - should never happen");
        result[0] = "error";
        result[1] = "";
        return result;
      }
      // This truncates rather than rounds; the epsilon nudge only lifts values stored just below a
      // digit.
      if (buffer.length > dot_index + decimal_places + 1) {
        // add one to include the dot
        buffer.delete(dot_index + decimal_places + 1, buffer.length);
      }

      // trim trailing zero or trailing period if necessary
      while (buffer.length > 0) {
        if (buffer.charAt(buffer.length - 1) == '0') {
          buffer.deleteCharAt(buffer.length - 1);
        }
        else {
          break;
        }
      }
      // Zeros go first, then the dot: "0.500" ends as "0.5" and "0.000" as "0".
      while (buffer.length > 0) {
        if (buffer.charAt(buffer.length - 1) == '.') {
          buffer.deleteCharAt(buffer.length - 1);
        }
        else {
          break;
        }
      }

      result[0] = buffer.toString();
      result[1] = "";
      return result;
    }

    // scale is a non-negative integer
    int scale = (int)(Math.log(val) / Math.log(1000));
    // The int cast floors the non-negative log. For 1,234,567 the scale is 2, the suffix M and the
    // scaled value 1.234567; with 2 places the nudge gives 1.235567, which is cut to 1.23.
    String suffix_string = suffixFor(scale);
    double scaled_number = val / Math.pow(1000, scale);
    double epsilon_number = epsilon(scaled_number, decimal_places);

    buffer.clear();
    buffer.append(epsilon_number);
    fixScientific(epsilon_number, buffer);

    int dot_index = buffer.indexOf(".");
    if (dot_index == -1) {
      // no dot - return the digits as they are
      result[0] = buffer.toString();
      result[1] = suffix_string;
      return result;
    }
    if (buffer.length > dot_index + decimal_places + 1) {
      // add one to include the dot
      buffer.delete(dot_index + decimal_places + 1, buffer.length);
    }
    // trim trailing zero or trailing period if necessary
    while (buffer.length > 0) {
      // A dot left in the text stops this loop, so zeros in the whole part, as in 100, are never
      // stripped.
      if (buffer.charAt(buffer.length - 1) == '0') {
        buffer.deleteCharAt(buffer.length - 1);
      }
      else {
        break;
      }
    }
    while (buffer.length > 0) {
      if (buffer.charAt(buffer.length - 1) == '.') {
        buffer.deleteCharAt(buffer.length - 1);
      }
      else {
        break;
      }
    }
    result[0] = buffer.toString();
    result[1] = suffix_string;
    return result;
  }

  /**
   * Generated names are lowercase, so none of them collides with the four orange keys set after
   * them.
   */
  public static void initTables() {
    for (int i = 0; i < suffixes.length; ++i) {
      suffixes[i] = columnName(i);
    }

    for (String suffix : suffixes) {
      colorByLabel.put(suffix, Color.VIOLET);
    }

    colorByLabel.put("", Color.ORANGE);
    colorByLabel.put("K", Color.ORANGE);
    colorByLabel.put("M", Color.ORANGE);
    colorByLabel.put("B", Color.ORANGE);
  }

  /**
   * Rewrites E notation as plain decimal text. The exponent is cut off and the dot is moved scale
   * places right, with zero padding, or scale zeros are put in front. The scale comes from log10
   * of value, not from the exponent text, so value must be the number the buffer holds. For
   * example, 1.2345E7 becomes 12345000. and 1.23E-4 becomes 0.000123.
   */
  public static void fixScientific(double value, StringBuilder buffer) {
    int index = buffer.indexOf("E");
    if (index == -1) {
      // not found
      index = buffer.indexOf("e");
      if (index == -1) return;
    }

    buffer.delete(index, buffer.length);
    int dot_index = buffer.indexOf(".");

    if (dot_index != 1 && dot_index != 2) {
      System.out.println("not in scientific notation! should never happen");
      return;
    }
    if (buffer.charAt(0) == '0') {
      // not in scientific notation. should never happen
      System.out.println("not in scientific notation! should never happen");
      return;
    }

    double log10val = Math.log10(value);
    if (Double.isNaN(log10val) || Double.isInfinite(log10val)) {
      System.out.println("log is nan or infinite! should never happen");
      return;
    }
    int scale = (int)Math.floor(log10val);

    if (scale > 0) {
      buffer.delete(dot_index, dot_index + 1);
      // new_dot_index = dot_index + scale
      dot_index += scale;

      // Pads with zeros when the exponent is larger than the number of mantissa digits after the
      // dot.
      while (dot_index > buffer.length) {
        buffer.append("0");
      }
      buffer.insert(dot_index, ".");
    }
    else if (scale < 0) {
      scale = -scale; // e.g. 3.15E-9 gives scale -9 and needs 9 leading zeros, one of them before the dot
      buffer.delete(dot_index, dot_index + 1);
      for (int i = 0; i < scale; ++i) {
        buffer.insert(0, "0");
      }
      buffer.insert(dot_index, ".");
    }
  }
}
