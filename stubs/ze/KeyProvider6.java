// Stand-in for the obfuscator's key provider (outside code, not served): returns a fixed plain value.
package ze;

public final class KeyProvider6 {
    private static final int KEY = 0;

    public static int key() {
        return KEY;
    }
}
