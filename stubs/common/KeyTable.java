// Stand-in for the obfuscator's key table (outside code, not served): fixed plain values.
package common;

public final class KeyTable {
    public static final short[] KEYS = {0};
}
