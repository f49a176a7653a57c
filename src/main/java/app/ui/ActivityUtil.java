/*
 * Wraps two Activity calls, refreshing the options menu and forwarding a state dump; the
 * constructor and invalidateMenu also test and rewrite the shared static counters, which never
 * reach the Activity.
 */
package app.ui;

import android.app.Activity;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class ActivityUtil {
    public static int checkValue;
    public static int limit = 85;
    public static int modulus = 2;

    public static int offset = 1;
    public static int getPairCount() {
        return (2);
    }

    public static int getUnit() {
        return 1;
    }

    public static int getSeed() {
        return (19);
    }

    public ActivityUtil() {
        if (((limit + offset) * limit) % modulus != checkValue) {
            limit = 44;
            checkValue = 11;
        }
    }

    public static void invalidateMenu(Activity activity) {
        // With modulus 2, 19 * 20 = 380 is even, so case 0 is taken and the fields stay as they
        // are.
        switch ((getSeed() * (getSeed() + getUnit())) % modulus) {
            case 0:
                break;
            default:
                limit = getSeed();
                checkValue = 46;
        }

        activity.invalidateOptionsMenu();

    }

    public static void dumpActivity(Activity activity, String prefix, FileDescriptor fileDescriptor, PrintWriter printwriter, String[] args) {
        activity.dump(prefix, fileDescriptor, printwriter, args);
    }
}
