// Stand-in for the obfuscator's string decoder (outside code, not served): decodes nothing, returns the text it is given.
package ze;

public final class StringDecoder2 {
    public static String decode(String text, short key1) {
        return text;
    }

    public static String decodeText(String text, short key1) {
        return text;
    }
}
