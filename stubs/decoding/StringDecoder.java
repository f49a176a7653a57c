// Stand-in for the obfuscator's string decoder (outside code, not served): decodes nothing, returns the text it is given.
package decoding;

public final class StringDecoder {
    public static String decode(String text, char key1, char key2, char key3) {
        return text;
    }
}
