/*
 * Reads JSON tokens from a string through a cursor that moves forward one character at a time.
 * nextValue skips white space and then reads a string, a literal or a number, and hands arrays on
 * to JsonArray. back lets a caller push the last character back so that the next read sees it
 * again. Running past the end gives character 0, not an exception, so every loop stops on 0.
 */
package unnamed;

/**
 * Reads JSON values from a string, one character at a time.
 */
public final class JsonReader {
    private String source;
    /**
     * Count of characters read so far; the next character is source.charAt(index).
     */
    private int    index;

    public JsonReader(String source)
    {
        this.source = source;
        this.index = 0;
    }

    // Steps back over the last character read
    public final void back() {
        if (this.index > 0) {
            this.index--;
        }
    }

    // The next character, 0 past the end
    private char next() {
        // The index goes past the end as well, so that back() undoes a read of 0. For "ab", three
        // reads give 'a', 'b' and 0 and leave the index at 3; back() then leaves it at 2.
        this.index++;
        return this.index <= this.source.length() ? this.source.charAt(this.index - 1) : 0;
    }

    // The next character that is not white space, 0 past the end
    public final char nextClean() {
        while (true) {
            char ch = next();
            // Every character up to and including a space counts as white space.
            if (ch == 0 || ch > ' ') {
                return ch;
            }
        }
    }

    // A string, an array, true, false, null or a number
    public final Object nextValue() throws JsonException {
        char ch = nextClean();
        // A single quote also opens a string, and that string must end with a single quote.
        if (ch == '"' || ch == '\'') {
            return nextString(ch);
        }
        if (ch == '[') {
            // Steps back over the '[' before the reader goes to JsonArray.
            back();
            return new JsonArray(this);
        }

        StringBuffer buffer = new StringBuffer();
        // Collects an unquoted token up to a control character, the end (0) or a delimiter.
        while (ch >= ' ' && ",:]}/\\\"[{;=#".indexOf(ch) < 0) {
            buffer.append(ch);
            ch = next();
        }
        // Leaves the delimiter for the caller to read.
        back();

        String word = buffer.toString().trim();
        if (word.length() == 0) {
            throw syntaxError("Missing value");
        }
        if (word.equals("true")) {
            return Boolean.TRUE;
        }
        if (word.equals("false")) {
            return Boolean.FALSE;
        }
        if (word.equals("null")) {
            return null;
        }
        // Integer is tried first, then Long for values out of int range (3000000000 becomes a
        // Long), then Double ("1.5").
        try {
            return Integer.valueOf(word);
        } catch (NumberFormatException notInt) {
        }
        try {
            return Long.valueOf(word);
        } catch (NumberFormatException notLong) {
        }
        try {
            return Double.valueOf(word);
        } catch (NumberFormatException notDouble) {
            throw syntaxError("Unexpected value " + word);
        }
    }

    // The characters up to the closing quote, with escapes read
    private String nextString(char quote) throws JsonException {
        StringBuffer buffer = new StringBuffer();
        while (true) {
            char ch = next();
            switch (ch) {
                // A string may not reach the end of the source or cross a line break.
                case 0, '\n', '\r' -> throw syntaxError("Unterminated string");
                case '\\' -> {
                    ch = next();
                    switch (ch) {
                        case 'b' -> buffer.append('\b');
                        case 't' -> buffer.append('\t');
                        case 'n' -> buffer.append('\n');
                        case 'f' -> buffer.append('\f');
                        case 'r' -> buffer.append('\r');
                        case 'u' -> {
                            try {
                                buffer.append((char) Integer.parseInt(this.source.substring(this.index, this.index + 4), 16));
                                this.index += 4;
                            } catch (RuntimeException e) {
                                throw syntaxError("Illegal escape");
                            }
                        }
                        case '"', '\'', '\\', '/' -> buffer.append(ch);
                        default -> throw syntaxError("Illegal escape");
                    }
                }
                default -> {
                    // The other kind of quote is kept as an ordinary character.
                    if (ch == quote) {
                        return buffer.toString();
                    }
                    buffer.append(ch);
                }
            }
        }
    }

    /**
     * The position given is the number of characters read when the error was found.
     */
    public final JsonException syntaxError(String message) {
        return new JsonException(message + " at character " + this.index);
    }
}
