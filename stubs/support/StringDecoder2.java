// Stand-in for the obfuscator's string decoder (outside code, not served): decodes nothing, returns the text it is given.
package support;

public final class StringDecoder2 {
    public static String decode(String text, short key1) {
        return text;
    }

    public static String decodeAlternate(String text, short key1) {
        return text;
    }
}
