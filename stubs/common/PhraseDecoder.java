// Stand-in for the obfuscator's string decoder (outside code, not served): decodes nothing, returns the text it is given.
package common;

public final class PhraseDecoder {
    public static String decodeKeyed(String text, short key1, short key2) {
        return text;
    }
}
