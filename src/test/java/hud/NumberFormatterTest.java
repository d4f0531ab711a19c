/*
 * Checks that format turns a number and a count of decimal places into a digits-and-suffix pair,
 * and that colorFor maps suffixes to colours; initTables builds the lookup tables once before any
 * test.
 */
package hud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.graphics.Color;
import org.junit.BeforeClass;
import org.junit.Test;

public class NumberFormatterTest {
    @BeforeClass
    public static void tables() {
        NumberFormatter.initTables();
    }

    private static void assertFormat(String digits, String suffix, String[] actual) {
        assertArrayEquals(new String[]{digits, suffix}, actual.clone());
    }

    @Test
    public void namedSuffixesTruncateAndTrimZeros() {
        assertFormat("999", "", NumberFormatter.format(999, 2));
        assertFormat("1", "K", NumberFormatter.format(1000, 2));
        assertFormat("1.23", "M", NumberFormatter.format(1234567, 2));
        assertFormat("2.5", "B", NumberFormatter.format(2.5e9, 2));
        // 1999 at one place is 1.999 K; expecting 2 means it is rounded up, not cut to 1.9, and
        // the .0 is dropped.
        assertFormat("2", "K", NumberFormatter.format(1999, 1));
    }

    @Test
    public void generatedSuffixesFollowTheColumnNames() {
        // 1e12 is 1000^4, one power past B, and gets a; each further power moves one letter, so
        // 1000^29 is z, then aa and ab follow.
        assertFormat("1", "a", NumberFormatter.format(1e12, 2));
        assertFormat("15", "b", NumberFormatter.format(1.5e16, 2));
        assertFormat("1", "z", NumberFormatter.format(Math.pow(1000, 29), 2));
        assertFormat("1", "aa", NumberFormatter.format(Math.pow(1000, 30), 2));
        assertFormat("1", "ab", NumberFormatter.format(Math.pow(1000, 31), 2));
    }

    @Test
    public void edgeValuesGiveWords() {
        assertFormat("infinite", "", NumberFormatter.format(Double.POSITIVE_INFINITY, 2));
        assertFormat("NaN", "", NumberFormatter.format(Double.NaN, 2));
        assertFormat("negative", "", NumberFormatter.format(-1, 2));
        assertFormat("0", "", NumberFormatter.format(0, 2));
        assertFormat("0", "", NumberFormatter.format(0.5, 0));
    }

    @Test
    public void fractionsKeepTheirPlacesAndFullPrecisionKeepsLeadingZeros() {
        assertFormat("0.29", "", NumberFormatter.format(0.29, 2));
        assertFormat("0.5", "", NumberFormatter.format(0.5, 2));
        assertFormat("0", "", NumberFormatter.format(0.00123, 2));
        // formatFull with true counts the two places from the first non-zero digit, so 0.00123
        // keeps 0.0012 where format gave 0.
        assertFormat("0.0012", "", NumberFormatter.formatFull(0.00123, 2, true));
        assertFormat("0.0000015", "", NumberFormatter.formatFull(1.5e-6, 2, true));
    }

    @Test
    public void suffixColoursTellNamedFromGeneratedSuffixes() {
        // assertSame demands the exact constant: orange for named, violet for generated, red for
        // unknown.
        assertSame(Color.ORANGE, NumberFormatter.colorFor("K"));
        assertSame(Color.VIOLET, NumberFormatter.colorFor("aa"));
        assertSame(Color.RED, NumberFormatter.colorFor("unknown"));
    }
}
