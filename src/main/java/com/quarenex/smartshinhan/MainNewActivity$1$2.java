package com.quarenex.smartshinhan;

public class MainNewActivity$1$2 implements Runnable {
    public final /* synthetic */ MainNewActivity$1 this$1;

    public static int getBase() {
        return 1;
    }

    public static int getZero() {
        return 0;
    }

    public static int getStride() {
        return 25;
    }

    public static int getDivisor() {
        return 2;
    }
    public MainNewActivity$1$2(final MainNewActivity$1 mainNewActivity$1) {
        this.this$1 = mainNewActivity$1;
        if ((MainNewActivity$1$2.seed + MainNewActivity$1$2.offset)  * MainNewActivity$1$2.seed
                % MainNewActivity$1$2.divisor != MainNewActivity$1$2.flag) {
            MainNewActivity$1$2.seed = getStride();
            MainNewActivity$1$2.flag = getZero();
        }
    }
    // The static counters are only shuffled here; the only real work is the access$2100 call.
    @Override
    public void run() {
        // The activity is read once here, before the counter updates, and passed to access$2100
        // below.
        final MainNewActivity activity = this.this$1.this$0;
        int product = (MainNewActivity$1$2.seed + MainNewActivity$1$2.offset) * MainNewActivity$1$2.seed;
        // A product of two consecutive ints, n * (n + 1), is always even, even when it wraps on
        // overflow. With divisor 2, this test and the ones at 107 and 117 are therefore never true
        // while offset stays 1.
        if ((MainNewActivity$1$2.seed + MainNewActivity$1$2.offset)  * MainNewActivity$1$2.seed
                % MainNewActivity$1$2.divisor != getZero()) {
            MainNewActivity$1$2.seed = getStride();
            MainNewActivity$1$2.flag = 24;
        }
        // Here the remainder is compared with flag, not with zero. After line 90, or after another
        // instance ran, flag can be 24 or 87, so this branch can fire even though the remainder is
        // 0.
        if (product % MainNewActivity$1$2.divisor != MainNewActivity$1$2.flag) {
            if ((MainNewActivity$1$2.seed + MainNewActivity$1$2.offset)  * MainNewActivity$1$2.seed
                    % getDivisor() != MainNewActivity$1$2.flag) {
                MainNewActivity$1$2.seed = 10;
                MainNewActivity$1$2.flag = 63;
            }
            MainNewActivity$1$2.seed = getStride();
            MainNewActivity$1$2.flag = 87;
            int stride = getStride();
            if (stride * (MainNewActivity$1$2.offset + stride) % MainNewActivity$1$2.divisor != 0) {
                MainNewActivity$1$2.seed = 86;
                MainNewActivity$1$2.flag = getStride();
            }
        }
        // This is the only call with an effect outside this class, and it runs whatever branches
        // were taken above.
        MainNewActivity.access$2100(activity);
        if (MainNewActivity$1$2.seed * (MainNewActivity$1$2.offset + MainNewActivity$1$2.seed)
                % MainNewActivity$1$2.divisor != 0) {
            MainNewActivity$1$2.seed = 99;
            MainNewActivity$1$2.flag = 25;
        }
        if ((MainNewActivity$1$2.seed + MainNewActivity$1$2.offset)  * MainNewActivity$1$2.seed
                % MainNewActivity$1$2.divisor != MainNewActivity$1$2.flag) {
            MainNewActivity$1$2.seed = getStride();
            MainNewActivity$1$2.flag = getStride();
        }
        if (MainNewActivity$1$2.seed * (MainNewActivity$1$2.offset + MainNewActivity$1$2.seed)
                % getDivisor() != 0) {
            MainNewActivity$1$2.seed = getStride();
            MainNewActivity$1$2.flag = 66;
        }
    }

    /**
     * With the values below, (77 + 1) * 77 = 6006 and 6006 % 2 = 0, which equals flag 0, so the
     * first constructor leaves seed unchanged.
     */
    public static int divisor = getDivisor();
    public static int seed    = 77;
    public static int offset  = getBase();
    public static int flag    = 0;
}
