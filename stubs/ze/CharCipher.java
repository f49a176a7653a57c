// Stand-in for the obfuscator's character cipher (outside code, not served): maps each code point to itself.
package ze;

public final class CharCipher {
    private static final CharCipher PLAIN = new CharCipher();

    public static CharCipher of(int codePoint) {
        return PLAIN;
    }

    public int toIndex(int codePoint) {
        return codePoint;
    }

    public int fromIndex(int index) {
        return index;
    }
}
