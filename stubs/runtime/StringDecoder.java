// Stand-in for the obfuscator's string decoder (outside code, not served): decodes nothing, returns the text it is given.
package runtime;

public final class StringDecoder {
    public static String translateInterned(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String transliterateInterned(String text, char key1, char key2) {
        return text;
    }
}
