// Engine stand-in: libGDX Json (utils), object <-> JSON text by field reflection, with serializers.
package o0;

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

public class q_2 {
    private final Map<Class<?>, d<?>> serializers = new HashMap<>();
    private t_2.c_2 outputType = t_2.c_2.json;
    private boolean ignoreUnknownFields;

    private StringBuilder out;
    /** One entry per open object/array: true once it holds an element (a comma is due). */
    private final Deque<boolean[]> open = new ArrayDeque<>();
    private boolean afterName;

    /** Json.Serializer: a = write, b = read. */
    public interface d<T> {
        void a(q_2 json, T object, Class knownType);

        T b(q_2 json, s_2 jsonData, Class type);
    }

    /** setOutputType */
    public void t(t_2.c_2 type) {
        outputType = type;
    }

    /** setIgnoreUnknownFields */
    public void s(boolean ignore) {
        ignoreUnknownFields = ignore;
    }

    /** setSerializer */
    public <T> void u(Class<T> type, d<T> serializer) {
        serializers.put(type, serializer);
    }

    // ---- writing ----

    /** toJson(object, knownType) */
    public String z(Object object, Class knownType) {
        StringBuilder previous = out;
        out = new StringBuilder();
        try {
            writeValue(object, knownType, null);
            return out.toString();
        } finally {
            out = previous;
            open.clear();
            afterName = false;
        }
    }

    public String toJson(Object object, Class knownType) {
        return z(object, knownType);
    }

    /** writeObjectStart */
    public void H() {
        beginValue();
        out.append('{');
        open.push(new boolean[1]);
    }

    /** writeObjectEnd */
    public void G() {
        open.pop();
        out.append('}');
    }

    /** writeValue(name, value) */
    public void M(String name, Object value) {
        writeName(name);
        writeValue(value, value == null ? null : value.getClass(), null);
    }

    /** writeValue(name, value, knownType, elementType) */
    public void O(String name, Object value, Class knownType, Class elementType) {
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
        d serializer = serializers.get(type);
        if (serializer != null) {
            serializer.a(this, value, knownType);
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
        } else if (value instanceof a_2) {
            beginValue();
            out.append('[');
            open.push(new boolean[1]);
            for (Object item : (a_2<?>) value) writeValue(item, elementType, null);
            open.pop();
            out.append(']');
        } else {
            H();
            for (Field field : fields(type)) {
                try {
                    writeName(field.getName());
                    writeValue(field.get(value), field.getType(), elementType(field));
                } catch (IllegalAccessException e) {
                    throw new l_2("Error accessing field: " + field.getName() + " (" + type.getName() + ")", e);
                }
            }
            G();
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

    /** fromJson(type, text) */
    public <T> T e(Class<T> type, String json) {
        return readValue(type, null, new Parser(json).parse());
    }

    /** readValue(type, jsonData) */
    public <T> T o(Class<T> type, s_2 jsonData) {
        return readValue(type, null, jsonData);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private <T> T readValue(Class<T> type, Class<?> elementType, s_2 jsonData) {
        if (jsonData == null || jsonData.kind == s_2.Kind.nullValue) return null;
        d serializer = type == null ? null : serializers.get(type);
        if (serializer != null) return (T) serializer.b(this, jsonData, type);
        if (type == null || type == Object.class) return (T) plainValue(jsonData);
        if (type == String.class) return (T) jsonData.s();
        if (type == int.class || type == Integer.class) return (T) Integer.valueOf((int) jsonData.asLong());
        if (type == long.class || type == Long.class) return (T) Long.valueOf(jsonData.asLong());
        if (type == short.class || type == Short.class) return (T) Short.valueOf((short) jsonData.asLong());
        if (type == byte.class || type == Byte.class) return (T) Byte.valueOf((byte) jsonData.asLong());
        if (type == float.class || type == Float.class) return (T) Float.valueOf((float) jsonData.asDouble());
        if (type == double.class || type == Double.class) return (T) Double.valueOf(jsonData.asDouble());
        if (type == boolean.class || type == Boolean.class) return (T) Boolean.valueOf(jsonData.asBoolean());
        if (type == char.class || type == Character.class) {
            String s = jsonData.s();
            return (T) Character.valueOf(s.isEmpty() ? 0 : s.charAt(0));
        }
        if (type.isEnum()) return (T) Enum.valueOf((Class) type, jsonData.s());
        if (type.isArray()) {
            Object array = Array.newInstance(type.getComponentType(), jsonData.children.size());
            for (int i = 0; i < jsonData.children.size(); i++) {
                Array.set(array, i, readValue(type.getComponentType(), null, jsonData.children.get(i)));
            }
            return (T) array;
        }
        if (type == a_2.class) {
            a_2 list = new a_2();
            for (s_2 child : jsonData) list.b(readValue(elementType, null, child));
            return (T) list;
        }
        if (jsonData.kind != s_2.Kind.object) {
            throw new l_2("Unable to convert value to required type: " + jsonData.s() + " (" + type.getName() + ")");
        }
        T object = newInstance(type);
        List<Field> fields = fields(type);
        for (s_2 child : jsonData) {
            Field field = null;
            for (Field f : fields) {
                if (f.getName().equals(child.name)) field = f;
            }
            if (field == null) {
                if (ignoreUnknownFields) continue;
                throw new l_2("Field not found: " + child.name + " (" + type.getName() + ")");
            }
            Object value = readValue(field.getType(), elementType(field), child);
            if (value == null && field.getType().isPrimitive()) continue;
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new l_2("Error accessing field: " + field.getName() + " (" + type.getName() + ")", e);
            }
        }
        return object;
    }

    private static Object plainValue(s_2 jsonData) {
        switch (jsonData.kind) {
            case longValue: return jsonData.asLong();
            case doubleValue: return jsonData.asDouble();
            case booleanValue: return jsonData.asBoolean();
            case string: return jsonData.s();
            default: return null;
        }
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new l_2("Class cannot be created (missing no-arg constructor): " + type.getName(), e);
        }
    }

    /** A JSON reader that also takes unquoted words (such as NaN or Infinity) as strings. */
    private static final class Parser {
        private final String text;
        private int pos;

        Parser(String text) {
            this.text = text;
        }

        s_2 parse() {
            s_2 value = value();
            skipSpace();
            if (pos < text.length()) throw error("Unexpected text");
            return value;
        }

        private l_2 error(String message) {
            return new l_2("Error parsing JSON: " + message + " at " + pos);
        }

        private void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
        }

        private s_2 value() {
            skipSpace();
            if (pos >= text.length()) throw error("Unexpected end");
            char c = text.charAt(pos);
            if (c == '{') {
                pos++;
                s_2 object = new s_2(s_2.Kind.object, null, 0, 0);
                skipSpace();
                if (peek('}')) return object;
                do {
                    skipSpace();
                    String name = text.charAt(pos) == '"' ? string() : word();
                    skipSpace();
                    if (!peek(':')) throw error("Expected ':'");
                    s_2 child = value();
                    child.name = name;
                    object.children.add(child);
                    skipSpace();
                } while (peek(','));
                if (!peek('}')) throw error("Expected '}'");
                return object;
            }
            if (c == '[') {
                pos++;
                s_2 array = new s_2(s_2.Kind.array, null, 0, 0);
                skipSpace();
                if (peek(']')) return array;
                do {
                    array.children.add(value());
                    skipSpace();
                } while (peek(','));
                if (!peek(']')) throw error("Expected ']'");
                return array;
            }
            if (c == '"') return new s_2(s_2.Kind.string, string(), 0, 0);
            String word = word();
            switch (word) {
                case "null": return new s_2(s_2.Kind.nullValue, null, 0, 0);
                case "true": return new s_2(s_2.Kind.booleanValue, null, 0, 1);
                case "false": return new s_2(s_2.Kind.booleanValue, null, 0, 0);
                default:
            }
            if (word.matches("-?\\d+")) {
                try {
                    return new s_2(s_2.Kind.longValue, null, 0, Long.parseLong(word));
                } catch (NumberFormatException tooLong) {
                    return new s_2(s_2.Kind.doubleValue, null, Double.parseDouble(word), 0);
                }
            }
            if (word.matches("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?")) {
                return new s_2(s_2.Kind.doubleValue, null, Double.parseDouble(word), 0);
            }
            return new s_2(s_2.Kind.string, word, 0, 0);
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
            StringBuilder sb = new StringBuilder();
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
