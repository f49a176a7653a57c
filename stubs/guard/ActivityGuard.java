// Stand-in for the obfuscator's runtime guard (outside code, not served): checks nothing.
package guard;

public final class ActivityGuard {
    public static void check() {
    }

    public static void guard() {
    }

    public static void verify() {
    }

    public static void beforeLaunch() {
    }

    public static void beforeStart() {
    }

    public static void beforeStartActivity() {
    }

    public static void beforeStartService() {
    }
}
