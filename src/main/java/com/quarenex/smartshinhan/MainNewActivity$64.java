/*
 * Hands the newly selected page position to a MainNewActivity and keeps a small amount of shared
 * static bookkeeping in step with each page callback. The constructor stores the activity in
 * this$0. onPageSelected is the only method that reads this$0: it calls
 * MainNewActivity.access$4002 and then MainNewActivity.access$7300, passing the activity and the
 * position each time. Every method also reads and rewrites the static fields counter and target
 * through checks of the form n*(n+1) % modulus. These fields are shared by all instances. The
 * constructor, onPageScrollStateChanged and onPageSelected pass any throwable they catch to
 * sneakyThrow, which rethrows it unchanged.
 */
package com.quarenex.smartshinhan;

import app.ui.PageChangeListener;

/**
 * Implements the three callbacks it overrides from PageChangeListener. Only onPageSelected reaches
 * the activity; the other two callbacks change nothing but counter and target.
 */
public class MainNewActivity$64 implements PageChangeListener {
    // Counters for the opaque branch checks below; they never change what the listener does.
    public static int counter = 38;
    /**
     * Added to counter in every check, so each check computes n*(n+1), the product of two
     * consecutive ints. That product is even: for example 38*39 = 1482, and 1482 % 2 = 0.
     */
    public static int increment = 1;
    /**
     * Has no initializer, so it starts at 0, the Java default. Branches later set it to constants
     * such as 85, 37 or 50, or to seed(). A comparison of an even product's remainder (0) with
     * target therefore matches only while target is 0.
     */
    public static int target;
    /**
     * Divisor for the parity checks. modulusValue() returns the same 2 for the checks that call it
     * instead of reading this field.
     */
    public static int modulus = 2;
    /**
     * The activity passed to the constructor. It is final, so it is assigned exactly once, and
     * onPageSelected reads it for both activity calls.
     */
    public final MainNewActivity this$0;

    /**
     * Stores the activity after a parity check on seed(). 13*(1+13) = 182, and 182 % 2 = 0, so
     * case 0 breaks out of l1 and goes straight to the assignment of this$0.
     */
    public MainNewActivity$64(MainNewActivity activity) {
        try {
            Exception e;
            l1: {
                Exception e1;
                try {
                    int seed = seed();
                    switch (seed * (increment + seed) % modulus) {
                        case 0:
                            // Leaving l1 here skips the write of 83 to counter and the loop after
                            // it, so on this path the constructor leaves counter and target as
                            // they were.
                            break l1;
                        default:
                            break;
                    }
                } catch (Exception e2) {
                    e1 = e2;
                    throw e1;
                }
                try {
                    counter = 83;
                } catch (Exception e2) {
                    e = e2;
                    throw e;
                }
                // Each pass takes case 0 of the switch on 0 and moves straight on to the parity
                // check and the try that follows it.
                l3: while (true) {
                    l4: switch (0) {
                        case 0:
                            break;
                        case 1:
                            continue;
                        default:
                            while (true) {
                                switch (1) {
                                    case 0:
                                        continue l3;
                                    case 1:
                                        break l4;
                                    default:
                                        continue;
                                }
                            }
                    }
                    // If this loop runs, counter has just been set to 83: 84*83 = 6972, which is
                    // even. The reset to seed() therefore happens only when target is nonzero.
                    if ((counter + increment) * counter % modulus
                            != target) {
                        counter = seed();
                        target = seed();
                    }
                    try {
                        target = seed();
                        // Breaking out of l1 here also reaches the assignment of this$0. The throw
                        // of e1 after the loop runs only if the loop was left through its catch.
                        break l1;
                    } catch (Exception e2) {
                        e1 = e2;
                        break;
                    }
                }
                throw e1;
            }
            try {
                // Since this$0 is final, the only normal exit, the return just below, comes right
                // after this single assignment.
                this$0 = activity;
                return;
            } catch (Exception e1) {
                // The chain of catch-and-rethrow hands the same exception object outward until it
                // lands in e, which is then thrown.
                try {
                    throw e1;
                } catch (Exception e2) {
                    try {
                        throw e2;
                    } catch (Exception e3) {
                        try {
                            throw e3;
                        } catch (Exception e4) {
                            e = e4;
                        }
                    }
                }
            }
            throw e;
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves the constructor unchanged through sneakyThrow.
            // The throw keyword only satisfies the compiler, since sneakyThrow throws before it
            // returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fixed value 13, used both as a branch input and as a value written into counter and target.
     * Because 13*14 = 182 is even, every seed()*(increment+seed()) % modulus check gives 0.
     */
    public static int seed() {
        return 13;
    }

    /**
     * Returns the same 2 as modulus. The checks that call it behave exactly like the ones that
     * read the field.
     */
    public static int modulusValue() {
        return 2;
    }

    public static int zeroValue() {
        return 0;
    }

    /**
     * Returns 1, the same as the initial increment. onPageSelected uses it in place of that field
     * when it forms a product.
     */
    public static int incrementValue() {
        return 1;
    }

    /**
     * Ignores state and calls nothing but seed() and modulusValue(). Its only effect is on the
     * static counter and target.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        try {
            Exception e;
            l1: {
                Exception e1;
                l2: {
                    l3: {
                        try {
                            // The left side is the remainder of an even product, so it is 0. The
                            // break to l3 is taken only while target is 0; otherwise the loop
                            // below sets counter to 70 and target to 85.
                            if ((MainNewActivity$64.counter + increment)
                                    * MainNewActivity$64.counter % modulus == target) {
                                break l3;
                            }
                        } catch (Exception e2) {
                            e1 = e2;
                            break l2;
                        }
                        l4: while (true) {
                            l5: switch (0) {
                                case 0:
                                    break;
                                case 1:
                                    continue;
                                default:
                                    while (true) {
                                        switch (0) {
                                            case 0:
                                                break l5;
                                            case 1:
                                                continue l4;
                                            default:
                                                continue;
                                        }
                                    }
                            }
                            try {
                                MainNewActivity$64.counter = 70;
                                target = 85;
                                break;
                            } catch (Exception e2) {
                                e = e2;
                                break l1;
                            }
                        }
                    }
                    int sum;
                    int product;
                    try {
                        // sum holds counter+1. The product check below breaks out of l7, so
                        // counter is not reassigned in between. As a result check =
                        // (counter+1)*counter stays even: with counter 70, sum is 71 and check is
                        // 4970.
                        sum = MainNewActivity$64.counter + increment;
                        int seed = seed();
                        product = seed * (increment + seed);
                    } catch (Exception e2) {
                        e1 = e2;
                        break l2;
                    }
                    l7: {
                        try {
                            // 182 % 2 = 0 takes case 0 and skips the reassignment of counter and
                            // target to seed().
                            switch (product % modulus) {
                                case 0:
                                    break l7;
                                default:
                                    break;
                            }
                        } catch (Exception e2) {
                            e = e2;
                            break l1;
                        }
                        try {
                            MainNewActivity$64.counter = seed();
                            target = seed();
                        } catch (Exception e2) {
                            e1 = e2;
                            break l2;
                        }
                    }
                    int check;
                    try {
                        check = sum * MainNewActivity$64.counter;
                    } catch (Exception e2) {
                        e = e2;
                        break l1;
                    }
                    l9: {
                        try {
                            // check % 2 is 0, so this compares target with 0. If target is
                            // nonzero, the loop below sets counter to 13 and target to 37.
                            if (check % modulusValue() == target) {
                                break l9;
                            }
                        } catch (Exception e2) {
                            e1 = e2;
                            break l2;
                        }
                        l10: while (true) {
                            l11: switch (0) {
                                case 0:
                                    break;
                                case 1:
                                    continue;
                                default:
                                    while (true) {
                                        switch (1) {
                                            case 0:
                                                continue l10;
                                            case 1:
                                                break l11;
                                            default:
                                                continue;
                                        }
                                    }
                            }
                            int seed;
                            try {
                                seed = seed();
                            } catch (Exception e2) {
                                e = e2;
                                break l1;
                            }
                            try {
                                MainNewActivity$64.counter = seed;
                                target = 37;
                                break;
                            } catch (Exception e2) {
                                e1 = e2;
                                break l2;
                            }
                        }
                    }
                    // If counter's parity result differs from target, counter becomes 17 and
                    // target becomes 13. The switch on 0 then takes case 0 and reaches the return
                    // after the switch.
                    l13: while (true) {
                        if ((MainNewActivity$64.counter + increment)
                                * MainNewActivity$64.counter % modulusValue() != target) {
                            MainNewActivity$64.counter = 17;
                            target = seed();
                        }
                        switch (0) {
                            case 0:
                                break;
                            case 1:
                                continue;
                            default:
                                l15: while (true) {
                                    l16: switch (1) {
                                        case 0:
                                            continue;
                                        case 1:
                                            break;
                                        default:
                                            while (true) {
                                                switch (1) {
                                                    case 0:
                                                        continue l15;
                                                    case 1:
                                                        break l16;
                                                    default:
                                                        continue;
                                                }
                                            }
                                    }
                                    l18: {
                                        int seed;
                                        try {
                                            // (13+1)*13 = 182 gives 0, so this break skips the
                                            // writes below only while target is 0.
                                            if ((seed() + increment)
                                                    * seed() % modulus
                                                    == target) {
                                                break l18;
                                            }
                                            seed = seed();
                                        } catch (Exception e2) {
                                            e1 = e2;
                                            break;
                                        }
                                        try {
                                            MainNewActivity$64.counter = seed;
                                        } catch (Exception e2) {
                                            e = e2;
                                            break l1;
                                        }
                                        try {
                                            // Here counter holds seed() (13): 13*14 is even, so
                                            // case 0 breaks l18, and the switch on 0 that follows
                                            // returns from the method with target left at 45.
                                            target = 45;
                                            int current = MainNewActivity$64.counter;
                                            switch (current * (increment + current)
                                                    % modulus) {
                                                case 0:
                                                    break l18;
                                                default:
                                                    break;
                                            }
                                        } catch (Exception e2) {
                                            e1 = e2;
                                            break;
                                        }
                                        try {
                                            MainNewActivity$64.counter = seed();
                                            target = seed();
                                        } catch (Exception e2) {
                                            e = e2;
                                            break l1;
                                        }
                                    }
                                    switch (0) {
                                        case 0:
                                            return;
                                        case 1:
                                            continue l13;
                                        default:
                                            continue;
                                    }
                                }
                                break l13;
                        }
                        // The normal exit of the method, reached after the switch on 0 above
                        // leaves through case 0.
                        return;
                    }
                }
                // Reached only when a catch has stored its exception in e1 and broken out of l2.
                // Catches that store into e break out of l1 instead and reach the throw of e.
                throw e1;
            }
            throw e;
        } catch (Throwable thrown) {
            // Any throwable leaves this callback unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Ignores position, positionOffset and positionOffsetPixels. It adjusts only counter and
     * target and then returns, and it has no try blocks, so any exception propagates as is.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        l1: while (true) {
            l2: switch (1) {
                case 0:
                    continue;
                case 1:
                    break;
                default:
                    while (true) {
                        switch (1) {
                            case 0:
                                continue l1;
                            case 1:
                                break l2;
                            default:
                                continue;
                        }
                    }
            }
            l4: while (true) {
                int current = MainNewActivity$64.counter;
                // The parity of counter*(counter+1) is 0, so case 0 leaves counter as it is. The
                // default branch, which sets counter to 3 and target to 13, runs only for an odd
                // product.
                switch (current * (increment + current) % modulus) {
                    case 0:
                        break;
                    default:
                        MainNewActivity$64.counter = 3;
                        target = seed();
                        break;
                }
                l6: switch (1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        while (true) {
                            int inner = MainNewActivity$64.counter;
                            switch (inner * (increment + inner) % modulus) {
                                case 0:
                                    break;
                                default:
                                    MainNewActivity$64.counter = 17;
                                    target = seed();
                                    break;
                            }
                            switch (1) {
                                case 0:
                                    continue l4;
                                case 1:
                                    break l6;
                                default:
                                    continue;
                            }
                        }
                }
                int next = MainNewActivity$64.counter;
                // The block under default runs only for an odd product.
                switch (next * (increment + next) % modulus) {
                    case 0:
                        break;
                    default:
                        {
                            // Whatever the earlier checks in this block do, it later writes
                            // counter 66 and target 13. The check 67*66 % 2 = 0 differs from 13,
                            // so counter becomes 74 and target 21. Then 74*75 is even, so the
                            // block ends with those two values.
                            int nested = MainNewActivity$64.counter;
                            switch (nested * (increment + nested) % modulus) {
                                case 0:
                                    break;
                                default:
                                    MainNewActivity$64.counter = 90;
                                    target = 2;
                                    break;
                            }
                            // seed() gives 14*13 = 182, remainder 0. Counter 15 and target 3 are
                            // therefore written only when target is nonzero.
                            if ((seed() + increment) * seed()
                                    % modulus != target) {
                                MainNewActivity$64.counter = 15;
                                target = 3;
                                l11: while (true) {
                                    switch (0) {
                                        case 0:
                                            break;
                                        case 1:
                                            continue;
                                        default:
                                            while (true) {
                                                switch (0) {
                                                    case 0:
                                                        break l11;
                                                    case 1:
                                                        continue l11;
                                                    default:
                                                        continue;
                                                }
                                            }
                                    }
                                    break;
                                }
                            }
                            MainNewActivity$64.counter = 66;
                            target = seed();
                            if ((MainNewActivity$64.counter + increment)
                                    * MainNewActivity$64.counter % modulus != target) {
                                MainNewActivity$64.counter = 74;
                                target = 21;
                            }
                            int last = MainNewActivity$64.counter;
                            switch (last * (increment + last) % modulus) {
                                case 0:
                                    break;
                                default:
                                    MainNewActivity$64.counter = seed();
                                    target = 48;
                                    break;
                            }
                            break;
                        }
                }
                switch (1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        l16: while (true) {
                            l17: switch (0) {
                                case 0:
                                    break;
                                case 1:
                                    continue;
                                default:
                                    while (true) {
                                        switch (0) {
                                            case 0:
                                                break l17;
                                            case 1:
                                                continue l16;
                                            default:
                                                continue;
                                        }
                                    }
                            }
                            switch (1) {
                                case 0:
                                    continue l4;
                                case 1:
                                    return;
                                default:
                                    continue;
                            }
                        }
                }
                // Reached after selector 1 takes case 1 in the switch just above, so the method
                // returns after a single pass of l4.
                return;
            }
        }
    }

    /**
     * Calls into the activity in a fixed order: first access$4002 with this$0 and position, then
     * access$7300 with the same activity and position. The method returns right after the second
     * call.
     */
    @Override
    public void onPageSelected(int position) {
        try {
            // With target 0 the even product matches and nothing changes. Otherwise counter
            // becomes 20 and target 50 before the activity is called.
            if ((MainNewActivity$64.counter + increment) * MainNewActivity$64.counter
                    % modulus != target) {
                MainNewActivity$64.counter = 20;
                target = 50;
            }
            Exception e;
            try {
                // First activity call. An exception from it is caught into e1, rethrown, caught
                // into e, and finally passed through sneakyThrow.
                MainNewActivity.access$4002(this$0, position);
            } catch (Exception e1) {
                try {
                    throw e1;
                } catch (Exception e2) {
                    e = e2;
                    throw e;
                }
            }
            Exception e1;
            l1: {
                MainNewActivity activity;
                try {
                    // The activity is read once here and reused for the second call, so both calls
                    // see the same object.
                    activity = this$0;
                } catch (Exception e2) {
                    e1 = e2;
                    break l1;
                }
                l2: while (true) {
                    int remainder;
                    try {
                        int current = MainNewActivity$64.counter;
                        int sum = increment + current;
                        l3: while (true) {
                            l4: switch (1) {
                                case 0:
                                    continue;
                                case 1:
                                    break;
                                default:
                                    l5: while (true) {
                                        l6: switch (1) {
                                            case 0:
                                                continue;
                                            case 1:
                                                break;
                                            default:
                                                while (true) {
                                                    switch (0) {
                                                        case 0:
                                                            break l6;
                                                        case 1:
                                                            continue l5;
                                                        default:
                                                            continue;
                                                    }
                                                }
                                        }
                                        switch (1) {
                                            case 0:
                                                continue l3;
                                            case 1:
                                                break l4;
                                            default:
                                                continue;
                                        }
                                    }
                            }
                            // remainder is the parity of counter*(counter+1), which is 0 for any
                            // int. The low bit of a product of consecutive ints stays 0 even when
                            // the multiplication overflows. With counter 20, for example, 20*21 =
                            // 420 and 420 % 2 = 0. So the switch on remainder below takes case 0.
                            remainder = current * sum % modulus;
                            break;
                        }
                    } catch (Exception e2) {
                        e = e2;
                        throw e;
                    }
                    // incrementValue() returns 1, so product equals the expression tested next,
                    // but it is taken before that test can reset counter.
                    int product = (MainNewActivity$64.counter + incrementValue())
                            * MainNewActivity$64.counter;
                    if ((MainNewActivity$64.counter + increment) * MainNewActivity$64.counter
                            % modulus != target) {
                        MainNewActivity$64.counter = seed();
                        target = seed();
                    }
                    // product still reflects the counter value from before the previous if, and
                    // its remainder is 0. Counter 70 and target 77 are therefore written only when
                    // target is nonzero.
                    if (product % modulus != target) {
                        MainNewActivity$64.counter = 70;
                        target = 77;
                    }
                    Exception e2;
                    // Case 0 is chosen for remainder 0 and skips the loop that writes 98 and then
                    // 47 into counter.
                    switch (remainder) {
                        case 0:
                            break;
                        default:
                            l9: while (true) {
                                l10: switch (0) {
                                    case 0:
                                        break;
                                    case 1:
                                        continue;
                                    default:
                                        while (true) {
                                            switch (0) {
                                                case 0:
                                                    break l10;
                                                case 1:
                                                    continue l9;
                                                default:
                                                    continue;
                                            }
                                        }
                                }
                                int current = MainNewActivity$64.counter;
                                switch (current * (increment + current) % modulus) {
                                    case 0:
                                        break;
                                    default:
                                        MainNewActivity$64.counter = 98;
                                        target = seed();
                                        break;
                                }
                                try {
                                    MainNewActivity$64.counter = 47;
                                    target = seed();
                                    break;
                                } catch (Exception e3) {
                                    e2 = e3;
                                    throw e2;
                                }
                            }
                            break;
                    }
                    int current = MainNewActivity$64.counter;
                    // Counter's product is even, so case 0 leaves counter and target as they are.
                    switch (current * (increment + current) % modulus) {
                        case 0:
                            break;
                        default:
                            MainNewActivity$64.counter = seed();
                            target = seed();
                            break;
                    }
                    // Selector 0 takes case 0, whose break leaves l14 and goes on to the second
                    // activity call.
                    l14: switch (0) {
                        case 0:
                            break;
                        case 1:
                            continue;
                        default:
                            l15: while (true) {
                                l16: switch (0) {
                                    case 0:
                                        break;
                                    case 1:
                                        continue;
                                    default:
                                        while (true) {
                                            switch (1) {
                                                case 0:
                                                    continue l15;
                                                case 1:
                                                    break l16;
                                                default:
                                                    continue;
                                            }
                                        }
                                }
                                l18: while (true) {
                                    l19: switch (0) {
                                        case 0:
                                            break;
                                        case 1:
                                            continue;
                                        default:
                                            while (true) {
                                                switch (0) {
                                                    case 0:
                                                        break l19;
                                                    case 1:
                                                        continue l18;
                                                    default:
                                                        continue;
                                                }
                                            }
                                    }
                                    switch (0) {
                                        case 0:
                                            break l14;
                                        case 1:
                                            continue l2;
                                        default:
                                            continue l15;
                                    }
                                }
                            }
                    }
                    try {
                        // Second activity call, with the activity read earlier and the same
                        // position. If it throws, the catch stores the exception in e1 and breaks
                        // out of l2 to the rethrow near the end.
                        MainNewActivity.access$7300(activity, position);
                    } catch (Exception e3) {
                        e1 = e3;
                        break;
                    }
                    try {
                        int latest = MainNewActivity$64.counter;
                        // The parity is 0, so case 0 returns right after the second call. The
                        // default path runs only for an odd product: it writes counter 13 and
                        // target 28. Since 0 differs from 28, it then falls through, writes 13 to
                        // both fields and returns.
                        switch (latest * (increment + latest) % modulus) {
                            case 0:
                                return;
                            default:
                                MainNewActivity$64.counter = seed();
                                target = 28;
                                if ((MainNewActivity$64.counter + incrementValue())
                                        * MainNewActivity$64.counter % modulus
                                        != target) {
                                    break;
                                }
                                return;
                        }
                    } catch (Exception e3) {
                        e = e3;
                        throw e;
                    }
                    int seed;
                    try {
                        seed = seed();
                    } catch (Exception e3) {
                        e2 = e3;
                        throw e2;
                    }
                    try {
                        MainNewActivity$64.counter = seed;
                    } catch (Exception e3) {
                        e = e3;
                        throw e;
                    }
                    try {
                        target = seed();
                        return;
                    } catch (Exception e3) {
                        e2 = e3;
                    }
                    throw e2;
                }
            }
            // Reached only when the second activity call has failed. e1 is rethrown, caught into e
            // and thrown again, so the caller sees the original exception.
            try {
                throw e1;
            } catch (Exception e2) {
                e = e2;
            }
            throw e;
        } catch (Throwable thrown) {
            // Any throwable leaves this callback unchanged through sneakyThrow, including one
            // raised inside the activity calls.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast is performed at run time. Callers
        // infer T as RuntimeException, which lets a checked throwable escape methods that declare
        // none.
        throw (T) thrown;
    }
}
