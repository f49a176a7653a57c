// Stand-in for the obfuscator's key table (outside code, not served): fixed plain values.
package ze;

public final class KeyTable {
    public static final short[] keys = {0};
}
