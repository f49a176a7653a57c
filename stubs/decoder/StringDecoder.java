// Stand-in for the obfuscator's string decoder (outside code, not served): decodes nothing, returns the text it is given.
package decoder;

public final class StringDecoder {
    public static String decode(String text, char key1, char key2) {
        return text;
    }

    public static String decode(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String decodeCompact(String text, char key1, char key2) {
        return text;
    }

    public static String decodeExtended(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String decodeThreeKeys(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String decodeTwoKeys(String text, char key1, char key2) {
        return text;
    }

    public static String translateInterned(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String transliterateInterned(String text, char key1, char key2) {
        return text;
    }
}
