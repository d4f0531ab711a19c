// Engine stand-in: libGDX I18NBundle (utils), texts from <base>_<lang>[_<COUNTRY>].properties over <base>.properties.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.Reader;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

public class I18NBundle {
    private final Properties texts;
    private final I18NBundle parent;

    private I18NBundle(Properties texts, I18NBundle parent) {
        this.texts = texts;
        this.parent = parent;
    }

    /**
     * createBundle(baseFile, locale): chains the most specific file found (language and country,
     * then language) to the base file, which must exist.
     */
    public static I18NBundle createBundle(FileHandle baseFile, Locale locale) {
        FileHandle base = baseFile.sibling(baseFile.name() + ".properties");
        if (!base.exists()) {
            throw new MissingResourceException("Can't find bundle for base file handle " + baseFile.path()
                    + ", locale " + locale, baseFile.name(), "");
        }
        I18NBundle bundle = new I18NBundle(load(base), null);
        String[] suffixes = {"_" + locale.getLanguage(), "_" + locale.getLanguage() + "_" + locale.getCountry()};
        for (String suffix : suffixes) {
            if (suffix.endsWith("_")) continue;
            FileHandle file = baseFile.sibling(baseFile.name() + suffix + ".properties");
            if (file.exists()) bundle = new I18NBundle(load(file), bundle);
        }
        return bundle;
    }

    private static Properties load(FileHandle file) {
        Properties properties = new Properties();
        try (Reader reader = file.reader("UTF-8")) {
            properties.load(reader);
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading file: " + file.path(), e);
        }
        return properties;
    }

    /** get(key): the text from the most specific file that has it. */
    public String get(String key) {
        for (I18NBundle b = this; b != null; b = b.parent) {
            String text = b.texts.getProperty(key);
            if (text != null) return text;
        }
        throw new MissingResourceException("Can't find bundle key " + key, getClass().getName(), key);
    }

    /** format(key, args...): {0}, {1}, ... take the arguments; '{{' stands for '{'. */
    public String format(String key, Object... args) {
        String pattern = get(key);
        java.lang.StringBuilder out = new java.lang.StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            int close = c == '{' ? pattern.indexOf('}', i) : -1;
            if (c == '{' && i + 1 < pattern.length() && pattern.charAt(i + 1) == '{') {
                out.append('{');
                i++;
            } else if (close > i + 1 && pattern.substring(i + 1, close).matches("\\d+")) {
                int index = Integer.parseInt(pattern.substring(i + 1, close));
                // Each argument goes in through String.valueOf with no locale formatting; libGDX
                // by default formats through MessageFormat, which applies the locale, for example
                // to numbers.
                out.append(index < args.length ? String.valueOf(args[index]) : "{" + index + "}");
                i = close;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
