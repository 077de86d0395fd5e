/*
 * Holds an ordered list of JSON values, either built empty or parsed from a JsonReader, and writes
 * them back as bracketed, comma-separated text.
 */
package unnamed;

import java.util.Vector;

public final class JsonArray {
    private Vector elements;

    public JsonArray()
    {
        this.elements = new Vector();
    }

    public JsonArray(JsonReader reader) throws JsonException
    {
        this();
        // Consumes the opening '[' so that the next character decides whether the array is empty.
        reader.nextClean();
        char ch = reader.nextClean();

        if (ch == ']') {
            return;
        }
        reader.back();

        while (true) {
            ch = reader.nextClean();
            // A separator right where a value should start stores null for the missing element, so
            // "[1,,2]" yields 1, null, 2.
            if (ch == ',') {
                reader.back();
                this.elements.addElement(null);
            } else {
                reader.back();
                this.elements.addElement(reader.nextValue());
            }

            switch (reader.nextClean()) {
                // Both ',' and ';' separate values, and a separator followed directly by ']' ends
                // the array, so "[1,]" holds one element.
                case ',', ';' -> {
                    if (reader.nextClean() == ']') {
                        return;
                    }
                    reader.back();
                }
                case ']' -> {
                    return;
                }
                default -> throw reader.syntaxError("Expected a ',' or ']'");
            }
        }
    }

    public Object get(int index)
    {
        return this.elements.elementAt(index);
    }

    private String join(String separator) throws JsonException
    {
        int size = this.elements.size();
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < size; ++i) {
            if (i > 0) {
                buffer.append(separator);
            }

            // Each element is converted by JsonParser.valueToString, so nested arrays and objects
            // are written with their own text.
            buffer.append(JsonParser.valueToString(this.elements.elementAt(i)));
        }

        return buffer.toString();
    }

    @Override
    public final String toString() {
        try {
            // Any exception while joining makes toString return null instead of partial text.
            return '[' + this.join(",") + ']';
        } catch (Exception e) {
            return null;
        }
    }
}
