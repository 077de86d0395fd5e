/*
 * Checks that JsonArray parses nested arrays and escapes and prints them back compactly, and that
 * malformed input throws JsonException naming its position.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JsonArrayTest {

    @Test
    public void parsesAndPrintsNestedArrays() throws JsonException {
        JsonArray array = new JsonArray(new JsonReader(
                " [ \"a\\\"b\\u0041\\n\", [true, null, [ ]], -12, 2.5, 'x', ,false ] "));
        assertEquals("a\"bA\n", array.get(0));
        assertEquals("[true,null,[]]", array.get(1).toString());
        assertEquals(Integer.valueOf(-12), array.get(2));
        assertEquals(Double.valueOf(2.5), array.get(3));
        assertNull(array.get(5));
        assertEquals("[\"a\\\"bA\\n\",[true,null,[]],-12,2.5,\"x\",null,false]", array.toString());
    }

    @Test
    public void syntaxErrorsGiveTheirPosition() {
        // Missing comma, unclosed string, bad literal, and input ending after a comma.
        String[] broken = { "[1 2]", "[\"open", "[tru]", "[1," };
        for (String text : broken) {
            try {
                new JsonArray(new JsonReader(text));
                fail(text);
            } catch (JsonException e) {
                assertTrue(e.getMessage(), e.getMessage().contains(" at character "));
            }
        }
    }
}
