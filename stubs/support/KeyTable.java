// Stand-in for the obfuscator's key table (outside code, not served): fixed plain values.
package support;

public final class KeyTable {
    public static final short[] KEYS = {0};
    public static final short[] keys = KEYS;
}
