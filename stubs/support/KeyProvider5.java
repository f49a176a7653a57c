// Stand-in for the obfuscator's key provider (outside code, not served): returns a fixed plain value.
package support;

public final class KeyProvider5 {
    // the callers' dispatch switches take ids modulo (0x39c61351 ^ KEY); their ids and case labels fit the modulus 5255
    private static final int KEY = 0x39c61351 ^ 5255;

    public static int get() {
        return KEY;
    }

    public static int key() {
        return KEY;
    }

    public static int value() {
        return KEY;
    }
}
