// Stand-in for the obfuscator's string decoder (outside code, not served): decodes nothing, returns the text it is given.
package support;

public final class StringDecoder {
    public static String decode(String text, char key1, char key2) {
        return text;
    }

    public static String decode(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String decode(String text, short key1) {
        return text;
    }

    public static String decode(String text, short key1, short key2) {
        return text;
    }

    public static String decodeShifted(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String translateInterned(String text, char key1, char key2, char key3) {
        return text;
    }
}
