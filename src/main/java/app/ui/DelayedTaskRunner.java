/*
 * Wraps an ActivityHolder so that its runTask can be handed off as a Runnable, and each call to
 * run invokes runTask once. Around that call, the constructor and run only test and rewrite the
 * static ints, which all instances share, and they never touch the task.
 */
package app.ui;

public class DelayedTaskRunner implements Runnable {
    public static int unitE = 1;
    public static int baseG = 8;
    public static int flagF = 0 * 3;
    public static int divisorH = 1 + 1;
    public final ActivityHolder task;

    public static int twoConst() {
        return 2;
    }

    public static int thirteenValue() {
        return 4 + 9;
    }

    public DelayedTaskRunner(ActivityHolder task) {
        if ((baseG + unitE) * baseG % twoConst() != flagF) {
            int seed = thirteenValue();
            // seed is 13, so 13 * 14 = 182, and 182 % 2 is 0, which takes case 0.
            switch ((seed * (unitE + seed)) % twoConst()) {
                case 0:
                    break;
                default:
                    baseG = thirteenValue();
                    flagF = 73;
                    break;
            }
            baseG = thirteenValue();
            flagF = thirteenValue();
        }
        this.task = task;
    }

    @Override
    public void run() {
        // baseG times baseG + 1 multiplies two consecutive ints, so the product is even and the
        // remainder with divisorH at 2 is 0; for example, 8 * 9 = 72.
        switch ((baseG * (unitE + baseG)) % divisorH) {
            case 0:
                break;
            default:
                baseG = thirteenValue();
                flagF = 73;
                break;
        }
        this.task.runTask();
        if ((baseG + unitE) * baseG % twoConst() != flagF) {
            baseG = 130 - 77;
            flagF = 44 - 17;
        }
    }
}
