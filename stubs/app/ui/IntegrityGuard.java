// Stand-in for the obfuscator's runtime guard (outside code, not served): checks nothing.
package app.ui;

public final class IntegrityGuard {
    public static void checkDebuggerAttached() {
    }
}
