// Stand-in for the obfuscator's string decoder (outside code, not served): decodes nothing, returns the text it is given.
package common;

public final class MessageDecoder {
    public static String decode(String text, short key1) {
        return text;
    }

    public static String decodeKeyed(String text, short key1, short key2) {
        return text;
    }
}
