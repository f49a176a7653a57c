// Stand-in for the obfuscator's string decoder (outside code, not served): decodes nothing, returns the text it is given.
package app.ui;

public final class StringDecoder {
    public static String decode(String text, char key1, char key2) {
        return text;
    }

    public static String decode(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String decodeExtended(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String decodePair(String text, char key1, char key2) {
        return text;
    }

    public static String decodeShifted(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String decodeTriple(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String decodeWithShift(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String translateInterned(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String transliterateInterned(String text, char key1, char key2) {
        return text;
    }
}
