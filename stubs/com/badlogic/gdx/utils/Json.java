// Engine stand-in: libGDX Json (utils), object <-> JSON text by field reflection, with serializers.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.utils.JsonWriter.OutputType;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Json {
    private final Map<Class<?>, Json.Serializer<?>> serializers = new HashMap<>();
    /**
     * The output type is stored but never read, so names and strings are always quoted; in libGDX
     * the javascript and minimal types leave plain names and values unquoted.
     */
    private OutputType outputType = OutputType.json;
    private boolean ignoreUnknownFields;

    private java.lang.StringBuilder out;
    /** One entry per open object/array: true once it holds an element (a comma is due). */
    private final Deque<boolean[]> open = new ArrayDeque<>();
    private boolean afterName;

    /** Json.Serializer: a = write, b = read. */
    public interface Serializer<T> {
        void write(Json json, T object, Class knownType);

        T read(Json json, JsonValue jsonData, Class type);
    }

    public void setOutputType(OutputType type) {
        outputType = type;
    }

    public void setIgnoreUnknownFields(boolean ignore) {
        ignoreUnknownFields = ignore;
    }

    public <T> void setSerializer(Class<T> type, Json.Serializer<T> serializer) {
        serializers.put(type, serializer);
    }

    // ---- writing ----

    public String toJson(Object object, Class knownType) {
        java.lang.StringBuilder previous = out;
        out = new java.lang.StringBuilder();
        try {
            writeValue(object, knownType, null);
            return out.toString();
        } finally {
            out = previous;
            open.clear();
            afterName = false;
        }
    }

    public void writeObjectStart() {
        beginValue();
        out.append('{');
        open.push(new boolean[1]);
    }

    public void writeObjectEnd() {
        open.pop();
        out.append('}');
    }

    public void writeValue(String name, Object value) {
        writeName(name);
        writeValue(value, value == null ? null : value.getClass(), null);
    }

    public void writeValue(String name, Object value, Class knownType, Class elementType) {
        writeName(name);
        writeValue(value, knownType, elementType);
    }

    private void beginValue() {
        if (afterName) {
            afterName = false;
        } else if (!open.isEmpty()) {
            boolean[] top = open.peek();
            if (top[0]) out.append(',');
            top[0] = true;
        }
    }

    private void writeName(String name) {
        beginValue();
        quote(name);
        out.append(':');
        afterName = true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void writeValue(Object value, Class knownType, Class elementType) {
        if (value == null) {
            beginValue();
            out.append("null");
            return;
        }
        Class type = value.getClass();
        Json.Serializer serializer = serializers.get(type);
        if (serializer != null) {
            serializer.write(this, value, knownType);
            return;
        }
        if (value instanceof String || value instanceof Character) {
            beginValue();
            quote(value.toString());
        } else if (value instanceof Number || value instanceof Boolean) {
            beginValue();
            out.append(value);
        } else if (value instanceof Enum) {
            beginValue();
            quote(((Enum) value).name());
        } else if (type.isArray()) {
            beginValue();
            out.append('[');
            open.push(new boolean[1]);
            for (int i = 0, n = Array.getLength(value); i < n; i++) {
                writeValue(Array.get(value, i), type.getComponentType(), null);
            }
            open.pop();
            out.append(']');
        } else if (value instanceof com.badlogic.gdx.utils.Array) {
            beginValue();
            out.append('[');
            open.push(new boolean[1]);
            for (Object item : (com.badlogic.gdx.utils.Array<?>) value) writeValue(item, elementType, null);
            open.pop();
            out.append(']');
        } else {
            // Every non-static, non-transient field is written and no class entry is added; by
            // default libGDX leaves out fields equal to those of a new instance and adds a class
            // entry when the actual type differs from the known type. Maps and java.util
            // collections also come here and are written through their inner fields, whereas
            // libGDX writes them as JSON objects and arrays.
            writeObjectStart();
            for (Field field : fields(type)) {
                try {
                    writeName(field.getName());
                    writeValue(field.get(value), field.getType(), elementType(field));
                } catch (IllegalAccessException e) {
                    throw new GdxRuntimeException("Error accessing field: " + field.getName() + " (" + type.getName() + ")", e);
                }
            }
            writeObjectEnd();
        }
    }

    private void quote(String text) {
        out.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                    else out.append(c);
            }
        }
        out.append('"');
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> result = new ArrayList<>();
        if (type.getSuperclass() != null && type.getSuperclass() != Object.class) {
            result.addAll(fields(type.getSuperclass()));
        }
        for (Field field : type.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) continue;
            field.setAccessible(true);
            result.add(field);
        }
        return result;
    }

    private static Class<?> elementType(Field field) {
        Type generic = field.getGenericType();
        if (generic instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
            if (args.length == 1 && args[0] instanceof Class) return (Class<?>) args[0];
        }
        return null;
    }

    // ---- reading ----

    public <T> T fromJson(Class<T> type, String json) {
        return readValue(type, null, new Parser(json).parse());
    }

    public <T> T readValue(Class<T> type, JsonValue jsonData) {
        return readValue(type, null, jsonData);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private <T> T readValue(Class<T> type, Class<?> elementType, JsonValue jsonData) {
        if (jsonData == null || jsonData.kind == JsonValue.Kind.nullValue) return null;
        Json.Serializer serializer = type == null ? null : serializers.get(type);
        if (serializer != null) return (T) serializer.read(this, jsonData, type);
        if (type == null || type == Object.class) return (T) plainValue(jsonData);
        if (type == String.class) return (T) jsonData.asString();
        if (type == int.class || type == Integer.class) return (T) Integer.valueOf((int) jsonData.asLong());
        if (type == long.class || type == Long.class) return (T) Long.valueOf(jsonData.asLong());
        if (type == short.class || type == Short.class) return (T) Short.valueOf((short) jsonData.asLong());
        if (type == byte.class || type == Byte.class) return (T) Byte.valueOf((byte) jsonData.asLong());
        if (type == float.class || type == Float.class) return (T) Float.valueOf((float) jsonData.asDouble());
        if (type == double.class || type == Double.class) return (T) Double.valueOf(jsonData.asDouble());
        if (type == boolean.class || type == Boolean.class) return (T) Boolean.valueOf(jsonData.asBoolean());
        if (type == char.class || type == Character.class) {
            String s = jsonData.asString();
            return (T) Character.valueOf(s.isEmpty() ? 0 : s.charAt(0));
        }
        if (type.isEnum()) return (T) Enum.valueOf((Class) type, jsonData.asString());
        if (type.isArray()) {
            Object array = Array.newInstance(type.getComponentType(), jsonData.children.size());
            for (int i = 0; i < jsonData.children.size(); i++) {
                Array.set(array, i, readValue(type.getComponentType(), null, jsonData.children.get(i)));
            }
            return (T) array;
        }
        if (type == com.badlogic.gdx.utils.Array.class) {
            com.badlogic.gdx.utils.Array list = new com.badlogic.gdx.utils.Array();
            for (JsonValue child : jsonData) list.add(readValue(elementType, null, child));
            return (T) list;
        }
        if (jsonData.kind != JsonValue.Kind.object) {
            throw new GdxRuntimeException("Unable to convert value to required type: " + jsonData.asString() + " (" + type.getName() + ")");
        }
        T object = newInstance(type);
        List<Field> fields = fields(type);
        for (JsonValue child : jsonData) {
            Field field = null;
            for (Field f : fields) {
                if (f.getName().equals(child.name)) field = f;
            }
            // A class entry, from which libGDX picks the concrete type, counts here as an unknown
            // field.
            if (field == null) {
                if (ignoreUnknownFields) continue;
                // Reading errors throw GdxRuntimeException here, unlike libGDX, which throws
                // SerializationException for these cases.
                throw new GdxRuntimeException("Field not found: " + child.name + " (" + type.getName() + ")");
            }
            Object value = readValue(field.getType(), elementType(field), child);
            if (value == null && field.getType().isPrimitive()) continue;
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new GdxRuntimeException("Error accessing field: " + field.getName() + " (" + type.getName() + ")", e);
            }
        }
        return object;
    }

    private static Object plainValue(JsonValue jsonData) {
        switch (jsonData.kind) {
            case longValue: return jsonData.asLong();
            case doubleValue: return jsonData.asDouble();
            case booleanValue: return jsonData.asBoolean();
            case string: return jsonData.asString();
            default: return null;
        }
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new GdxRuntimeException("Class cannot be created (missing no-arg constructor): " + type.getName(), e);
        }
    }

    /** A JSON reader that also takes unquoted words (such as NaN or Infinity) as strings. */
    private static final class Parser {
        private final String text;
        private int pos;

        Parser(String text) {
            this.text = text;
        }

        JsonValue parse() {
            JsonValue value = value();
            skipSpace();
            if (pos < text.length()) throw error("Unexpected text");
            return value;
        }

        private GdxRuntimeException error(String message) {
            return new GdxRuntimeException("Error parsing JSON: " + message + " at " + pos);
        }

        private void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
        }

        private JsonValue value() {
            skipSpace();
            if (pos >= text.length()) throw error("Unexpected end");
            char c = text.charAt(pos);
            if (c == '{') {
                pos++;
                JsonValue object = new JsonValue(JsonValue.Kind.object, null, 0, 0);
                skipSpace();
                if (peek('}')) return object;
                do {
                    skipSpace();
                    String name = text.charAt(pos) == '"' ? string() : word();
                    skipSpace();
                    if (!peek(':')) throw error("Expected ':'");
                    JsonValue child = value();
                    child.name = name;
                    object.children.add(child);
                    skipSpace();
                } while (peek(','));
                if (!peek('}')) throw error("Expected '}'");
                return object;
            }
            if (c == '[') {
                pos++;
                JsonValue array = new JsonValue(JsonValue.Kind.array, null, 0, 0);
                skipSpace();
                if (peek(']')) return array;
                do {
                    array.children.add(value());
                    skipSpace();
                } while (peek(','));
                if (!peek(']')) throw error("Expected ']'");
                return array;
            }
            if (c == '"') return new JsonValue(JsonValue.Kind.string, string(), 0, 0);
            String word = word();
            switch (word) {
                case "null": return new JsonValue(JsonValue.Kind.nullValue, null, 0, 0);
                case "true": return new JsonValue(JsonValue.Kind.booleanValue, null, 0, 1);
                case "false": return new JsonValue(JsonValue.Kind.booleanValue, null, 0, 0);
                default:
            }
            if (word.matches("-?\\d+")) {
                try {
                    return new JsonValue(JsonValue.Kind.longValue, null, 0, Long.parseLong(word));
                } catch (NumberFormatException tooLong) {
                    return new JsonValue(JsonValue.Kind.doubleValue, null, Double.parseDouble(word), 0);
                }
            }
            if (word.matches("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?")) {
                return new JsonValue(JsonValue.Kind.doubleValue, null, Double.parseDouble(word), 0);
            }
            return new JsonValue(JsonValue.Kind.string, word, 0, 0);
        }

        private boolean peek(char c) {
            if (pos < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        private String word() {
            int start = pos;
            while (pos < text.length() && ",:]}\"".indexOf(text.charAt(pos)) < 0
                    && !Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
            if (start == pos) throw error("Expected a value");
            return text.substring(start, pos);
        }

        private String string() {
            pos++;
            java.lang.StringBuilder sb = new java.lang.StringBuilder();
            while (true) {
                if (pos >= text.length()) throw error("Unterminated string");
                char c = text.charAt(pos++);
                if (c == '"') return sb.toString();
                if (c != '\\') {
                    sb.append(c);
                    continue;
                }
                char e = text.charAt(pos++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 't': sb.append('\t'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u':
                        sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                        pos += 4;
                        break;
                    default: sb.append(e);
                }
            }
        }
    }
}
