package com.quarenex.smartshinhan;

/**
 * Task that restarts the activity's SmartArsStart with true; the counter and target fields only
 * feed each other.
 */
public class MainNewActivity$9 implements Runnable {
    // Opaque state; its updates do not change what the task does
    public static int modulus;
    public static int offset;
    public static int target;
    public static int counter;

    public final MainNewActivity this$0;
    
    /**
     * Sneaky-throw helper: rethrows any Throwable unchecked, so the constructor needs no throws
     * clause.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable exception) throws T {
        throw (T) exception;
    }
    static {
        offset = 1;
        counter = 23;
        modulus = 2;
    }
    public MainNewActivity$9(MainNewActivity mainNewActivity) {

        try {
            // Set before the arithmetic so every construction binds the activity, whichever
            // branches run.
            this.this$0 = mainNewActivity;
            // 23 + 1 = 24 and 24 * 23 % 2 = 0, while target starts at 0, so the branch below is
            // skipped on the first construction.
            int sum = counter + offset;
            int remainder = sum * counter % modulus;
            int expected = target;
            if (counter * (offset + counter) % modulus != 0) {
                counter = constantEightyEight();
                target = constantEightyEight();
            }
            if (remainder != expected) {
                if (counter * (offset + counter) % modulus != 0) {
                    int snapshot = counter;
                    if ((counter + constantOne()) * counter % modulus != target) {
                        if (counter * (offset + counter) % modulus != 0) {
                            counter = 2;
                            target = 13;
                        }
                        counter = 92;
                        target = constantEightyEight();
                    }
                    if (snapshot * (offset + snapshot) % modulus != 0) {
                        counter = constantEightyEight();
                        target = 17;
                    }
                    counter = constantEightyEight();
                    target = 91;
                }
                counter = 53;
                target = 42;
                if (counter * (offset + counter) % modulus != 0) {
                    counter = 30;
                    target = 46;
                    if (counter * (offset + counter) % modulus != 0) {
                        counter = constantEightyEight();
                        target = constantEightyEight();
                    }
                }
            }
        } catch (Exception e) {
            throw rethrow$(e);
        }
    }
    
    public static int constantTwo() {return 2;};
    public static int constantEightyEight() {return 88;};
    public static int constantOne() {return 1;};
    @Override
    public void run() {
        if ((counter + offset) * counter % modulus != target) {
            counter = constantEightyEight();
            target = 77;
        }
        try {
            this.this$0.SmartArsStart(true);
        } catch (Exception e) {
            // Rethrown unchanged, so a failure in SmartArsStart reaches whoever runs this task.
            throw e;
        }
    }
}
