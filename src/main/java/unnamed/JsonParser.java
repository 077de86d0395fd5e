/*
 * Turns a value into JSON text, quoting strings and escaping their special characters.
 */
package unnamed;

/**
 * Prints values as JSON text.
 */
public final class JsonParser {

    // null, a quoted string, a number, a boolean or an array
    public static String valueToString(Object value) {
        if (value == null) {
            return "null";
        }
        // Strings are the only values that are quoted; any other value is printed by its own
        // toString.
        if (value instanceof String) {
            return quote((String) value);
        }
        return value.toString();
    }

    private static String quote(String text) {
        StringBuffer buffer = new StringBuffer("\"");
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch (ch) {
                // A quote or backslash gets a backslash in front of it.
                case '"', '\\' -> buffer.append('\\').append(ch);
                case '\b' -> buffer.append("\\b");
                case '\t' -> buffer.append("\\t");
                case '\n' -> buffer.append("\\n");
                case '\f' -> buffer.append("\\f");
                case '\r' -> buffer.append("\\r");
                default -> {
                    if (ch < ' ') {
                        buffer.append("\\u00").append(Integer.toHexString(0x100 + ch).substring(1));
                    } else {
                        buffer.append(ch);
                    }
                }
            }
        }
        return buffer.append('"').toString();
    }
}
