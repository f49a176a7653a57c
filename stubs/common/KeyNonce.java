// Stand-in for the obfuscator's key provider (outside code, not served): returns a fixed plain value.
package common;

public final class KeyNonce {
    private static final int KEY = 0;

    public static int get() {
        return KEY;
    }
}
