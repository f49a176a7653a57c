// Stand-in for the obfuscator's string decoder (outside code, not served): decodes nothing, returns the text it is given.
package ze;

public final class StringDecryptorT {
    public static String decrypt(String text, short key1) {
        return text;
    }
}
