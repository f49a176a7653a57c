package com.quarenex.smartshinhan;

public class MainActivity$3 implements Runnable {

    /**
     * Every remainder check in this class divides by this value, so changing it from 2 changes
     * which branches run.
     */
    public static int divisor = 2;
    public static int counter = 49;
    public static int checkValue;
    public static int increment = 1;

    public final MainActivity this$0;

    // The arithmetic checks only shuffle the static counters; the activity reference is always stored.
    public MainActivity$3(MainActivity activity) {
        // With increment 1, counter * (counter + 1) is a product of consecutive integers and so
        // always even; 49 * 50 = 2450, and 2450 % 2 = 0.
        int product = counter * (increment + counter);
        if (product % divisor != 0) {
            counter = new69();
            increment = new69();
        }
        int probe = (new69() + increment) * new69() % divisor;
        int expected = checkValue;
        if (counter * (increment + counter) % divisor != 0) {
            counter = new69();
            checkValue = 84;
        }
        if (probe != expected) {
            counter = new69();
            checkValue = new69();
        }
        if ((counter + increment) * counter % divisor != checkValue) {
            counter = 70;
            checkValue = 32;
        }
        // The outer-instance reference is assigned whatever the checks above decide, and run()
        // depends on it.
        this.this$0 = activity;
        if ((counter + increment) * counter % divisor != zero()) {
            counter = new69();
            checkValue = new69();
        }
        int base = new69();
        int step = increment;
        if ((counter + increment) * counter % divisor != checkValue) {
            counter = new69();
            checkValue = new69();
        }
        if (base * (step + base) % two() != 0) {
            counter = new69();
            increment = new69();
        }
    }

    public static int zero() {
        return 0;
    }

    public static int two() {
        return 2;
    }

    public static int new69() {
        return 69;
    }

    // The arithmetic checks only shuffle the static counters; the worker thread and the message always follow.
    @Override
    public void run() {
        if ((counter + increment) * counter % divisor != checkValue) {
            int current = counter;
            if (current * (increment + current) % divisor != 0) {
                if (counter * (increment + counter) % divisor != 0) {
                    counter = new69();
                    checkValue = 74;
                }
                counter = new69();
                checkValue = new69();
                if ((counter + increment) * counter % divisor != checkValue) {
                    counter = 22;
                    checkValue = 69;
                }
            }
            counter = 31;
            if ((counter + increment) * counter % divisor != checkValue) {
                counter = new69();
                checkValue = 20;
            }
            if (counter * (increment + counter) % divisor != 0) {
                counter = new69();
                checkValue = new69();
            }
            // Once checkValue is 87, the following evenness check still compares against 0, not
            // against checkValue.
            checkValue = 87;
            if (counter * (increment + counter) % divisor != 0) {
                counter = new69();
                checkValue = new69();
            }
        }
        // The worker is started before message 2003 is posted, so the two run concurrently and the
        // handler may see 2003 before the worker finishes.
        new Thread(new MainActivity$3$1(this)).start();
        // Message 2003 goes to the activity's handler, so this needs the outer activity to still
        // be holding mHandler.
        this.this$0.mHandler.sendEmptyMessage(2003);
    }
}
