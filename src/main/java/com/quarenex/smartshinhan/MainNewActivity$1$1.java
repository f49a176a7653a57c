package com.quarenex.smartshinhan;

public class MainNewActivity$1$1 implements Runnable {
    public final /* synthetic */ MainNewActivity$1 this$1;
    public static int getUnit() {
        return 1;
    }
    public static int getOffset() {
        return 89;
    }
    public static int getModulus() {
        return 2;
    }
    // The static counters are only shuffled here; they do not affect run().
    public MainNewActivity$1$1(final MainNewActivity$1 outer) {
        // With the initial values (counter 76, modulus 2, checksum 0), (76 + 1) * 76 = 5852 and
        // 5852 % 2 = 0, so this branch is skipped on the first construction.
        if ((MainNewActivity$1$1.counter + getUnit()) * MainNewActivity$1$1.counter
                % MainNewActivity$1$1.modulus != MainNewActivity$1$1.checksum) {
            MainNewActivity$1$1.counter = 18;
            MainNewActivity$1$1.checksum = getOffset();
        }
        // Only this assignment affects run(); it links the task to the enclosing MainNewActivity$1
        // whose this$0 is used there.
        this.this$1 = outer;
        int product = MainNewActivity$1$1.counter * (MainNewActivity$1$1.stepFactor + MainNewActivity$1$1.counter);
        if (MainNewActivity$1$1.counter * (MainNewActivity$1$1.stepFactor + MainNewActivity$1$1.counter)
                % getModulus() != 0) {
            MainNewActivity$1$1.counter = 62;
            MainNewActivity$1$1.stepFactor = getOffset();
        }
        if (product % MainNewActivity$1$1.modulus != 0) {
            if (MainNewActivity$1$1.counter * (getUnit() + MainNewActivity$1$1.counter)
                    % MainNewActivity$1$1.modulus != 0) {
                MainNewActivity$1$1.counter = getOffset();
                MainNewActivity$1$1.stepFactor = 34;
            }
            if ((MainNewActivity$1$1.counter + getUnit()) * MainNewActivity$1$1.counter
                    % MainNewActivity$1$1.modulus != MainNewActivity$1$1.checksum) {
                MainNewActivity$1$1.counter = getOffset();
                MainNewActivity$1$1.checksum = 3;
            }
            MainNewActivity$1$1.counter = getOffset();
            MainNewActivity$1$1.stepFactor = getOffset();
        }
    }
    @Override
    public void run() {
        // The enclosing activity is reached through two outer links, this$1 and then this$0.
        MainNewActivity.access$1900(this.this$1.this$0);
    }
    /**
     * Static fields initialise in textual order, so modulus is 2 before any constructor reads it.
     */
    public static int modulus = getModulus();
    public static int counter = 76;
    public static int checksum = 0;
    public static int stepFactor = 1;
}
