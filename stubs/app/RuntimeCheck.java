// Stand-in for the obfuscator's runtime guard (outside code, not served): checks nothing.
package app;

public final class RuntimeCheck {
    public static void verify() {
    }
}
