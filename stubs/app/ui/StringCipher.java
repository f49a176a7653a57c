// Stand-in for the obfuscator's string decoder (outside code, not served): decodes nothing, returns the text it is given.
package app.ui;

public final class StringCipher {
    public static String decode(String text, char key1, char key2) {
        return text;
    }
}
