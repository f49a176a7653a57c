// Stand-in for the obfuscator's string decoder (outside code, not served): decodes nothing, returns the text it is given.
package textcodec;

public final class TextDecoder {
    public static String decodeThreeKeys(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String decodeTwoKeys(String text, char key1, char key2) {
        return text;
    }
}
