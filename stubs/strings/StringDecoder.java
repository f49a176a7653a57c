// Stand-in for the obfuscator's string decoder (outside code, not served): decodes nothing, returns the text it is given.
package strings;

public final class StringDecoder {
    public static String decode(String text, char key1, char key2) {
        return text;
    }

    public static String decodeString(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String decodeWithExtraKey(String text, char key1, char key2, char key3) {
        return text;
    }
}
