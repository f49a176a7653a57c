// Stand-in for the obfuscator's runtime guard (outside code, not served): checks nothing.
package support;

public final class ActivityGuard {
    public static void check() {
    }
}
