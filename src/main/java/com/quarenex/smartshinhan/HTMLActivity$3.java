package com.quarenex.smartshinhan;

import android.os.Handler;
import android.os.Message;

/**
 * The handler is tied to one activity; messages with what other than 0 are ignored.
 */
public class HTMLActivity$3 extends Handler {
    public static int modulus = 2;
    public static int target;
    public static int counter = 18;
    public static int step = 1;
    public final HTMLActivity this$0;

    public HTMLActivity$3(HTMLActivity htmlActivity) {
        // Only shuffles the shared static state; the handler itself just keeps the activity.
        if ((counter + step) * counter % modulus != target) {
            counter = 44;
            target = constantSeventyOne();
        }
        // While step is odd, counter*(counter+step) is always even, so with modulus 2 the result
        // is 0. Here 18*19 = 342 gives case 0.
        switch (counter * (step + counter) % modulus) {
        case 0:
            break;
        default:
            counter = 91;
            step = 22;
            break;
        }
        int savedCounter = counter;
        switch (counter * (step + counter) % modulus) {
        case 0:
            break;
        default:
            counter = constantSeventyOne();
            step = 9;
            if ((counter + step) * counter % modulus != target) {
                if ((counter + step) * counter % modulus != target) {
                    counter = 37;
                    target = 24;
                }
                counter = 50;
                target = 91;
            }
            switch (counter * (step + counter) % modulus) {
            case 0:
                break;
            default:
                counter = 29;
                step = constantSeventyOne();
                break;
            }
            break;
        }
        // The test uses the counter saved before the previous switch. With unchanged state it also
        // gives 0, so only this$0 is set.
        switch (savedCounter * (step + savedCounter) % modulus) {
        case 0:
            break;
        default:
            counter = 83;
            step = constantSeventyOne();
            if ((counter + step) * counter % modulus != target) {
                counter = constantSeventyOne();
                target = 97;
            }
            break;
        }
        this$0 = htmlActivity;
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantSeventyOne() {
        return 71;
    }

    public static int constantZero() {
        return 0;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 0:
            HTMLActivity activity = this$0;
            // With step 1 this gives 0 and leaves the static state unchanged. access$2100 runs on
            // every what==0 message either way.
            switch (counter * (step + counter) % modulus) {
            case 0:
                break;
            default:
                counter = 73;
                target = 25;
                break;
            }
            HTMLActivity.access$2100(activity);
            break;
        default:
            break;
        }
    }

}
