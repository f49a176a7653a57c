/*
 * A Handler that unpacks a DataHolder from each message and sends its contents on according to the
 * message's what code. Code 1 passes the holder's settings and first item to
 * MessageTarget.deliver, code 2 hands the whole items array to deliverAll on the settings, and any
 * other code does nothing. The constructors and the first branch also recompute a set of static
 * int fields through fixed parity checks; these fields are shared by every instance.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

public class MessageHandler extends Handler {

    // State for self-checking arithmetic; it does not affect how messages are handled.
    public static int expected;
    /**
     * While offset is 1, counter * (counter + 1) is a product of neighbouring integers and so is
     * even, even after int overflow. That makes each % 2 check in this class come out 0.
     */
    public static int counter = 37;
    public static int offset = 1;
    public static int modulus = 2;

    /**
     * From the starting values 37, 1, 2 and 0, 37 * 38 = 1406 is even, so both tests pass and no
     * field changes. Only a nonzero expected enters the block, which ends with counter 12 and
     * expected 81.
     */
    private MessageHandler() {
        // check is taken before the block below can rewrite counter, so the later check != 0 test
        // sees the values as they were on entry.
        int check = counter * (offset + counter) % modulusValue();
        if ((counter + offset) * counter % modulus != expected) {
            if ((counter + offset) * counter % modulusValue() != expected) {
                counter = reseedValue();
                expected = reseedValue();
            }
            int current = counter;
            if (current * (offset + current) % modulus != 0) {
                counter = 86;
                expected = 85;
            }
            if (current * (firstSetup() + current) % modulusValue() != 0) {
                counter = reseedValue();
                expected = reseedValue();
            }
            counter = 12;
            expected = reseedValue();
        }
        if (check != 0) {
            counter = reseedValue();
            offset = 63;
        }
    }

    /**
     * These static methods return fixed values that the checks mix with the fields. modulusValue
     * agrees with modulus only while modulus keeps its initial 2.
     */
    public static int modulusValue() {
        return 2;
    }

    public static int reseedValue() {
        return 81;
    }

    public static int firstSetup() {
        return 1;
    }

    public static int expectedValue() {
        return 0;
    }

    /**
     * Runs the private constructor first, then repeats the parity checks. From the initial field
     * values every condition is false, so no field is rewritten.
     */
    public MessageHandler(final Options options) {
        this();
        if ((counter + firstSetup()) * counter % modulus != expected) {
            counter = reseedValue();
            expected = 72;
        }
        if ((counter + offset) * counter % modulus != expectedValue()) {
            if ((counter + offset) * counter % modulus != expected) {
                counter = reseedValue();
                if ((counter + offset) * counter % modulus != expected) {
                    counter = 23;
                    expected = 14;
                }
                expected = 34;
            }
            counter = reseedValue();
            expected = reseedValue();
        }
        int current = counter;
        if (current * (offset + current) % modulus != 0) {
            counter = reseedValue();
            expected = reseedValue();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a DataHolder or the cast throws ClassCastException. The cast happens
        // before the switch, so it applies even to what codes that no case handles.
        DataHolder dataHolder = (DataHolder) msg.obj;
        switch (msg.what) {
            case 1: {
                // items needs at least one element, otherwise indexing it throws.
                MessageTarget.deliver(dataHolder.settings, dataHolder.items[0]);
                int i = 3;
                // Integer division by zero throws ArithmeticException, so both catch blocks run
                // every time: counter goes to 81, then to 50. Because 81 * 82 = 6642 is even, the
                // last check leaves counter at 50 and expected unchanged.
                try {
                    i /= 0;
                } catch (Exception e) {
                    counter = reseedValue();
                    try {
                        i /= 0;
                    } catch (Exception ee) {
                        counter = 50;
                    }
                    int value = reseedValue();
                    if (value * (firstSetup() + value) % modulus != 0) {
                        counter = reseedValue();
                        expected = reseedValue();
                    }
                }
                break;
            }
            case 2: {
                // Passes the whole array, so unlike code 1 this branch does not index into items.
                dataHolder.settings.deliverAll(dataHolder.items);
                break;
            }
        }
    }
}
