// Stand-in for the obfuscator's string decoder (outside code, not served): decodes nothing, returns the text it is given.
package app.ui;

public final class Translator2 {
    public static String decode(String text, char key1, char key2) {
        return text;
    }

    public static String decode(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String decodeExtended(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String decodeSimple(String text, char key1, char key2) {
        return text;
    }

    public static String decodeString(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String decodeWithStep(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String decrypt(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String string(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String translate(String text, char key1, char key2) {
        return text;
    }

    public static String translate(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String translateInterned(String text, char key1, char key2, char key3) {
        return text;
    }

    public static String translitInterned(String text, char key1, char key2) {
        return text;
    }

    public static String transliterateInterned(String text, char key1, char key2) {
        return text;
    }
}
