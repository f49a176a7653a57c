/*
 * Forwards tag-and-message pairs, with or without a Throwable, to the matching android.util.Log
 * level only while the public static flag enabled is true, and the static block sets that flag to
 * false. Every entry point also runs integer checks built from (n + step) * n % divisor over the
 * shared static fields seed, marker, step and divisor, and reassigns seed and marker when a check
 * differs. With step 1 and divisor 2, n * (n + 1) is a product of consecutive integers and so is
 * even, which makes those remainders 0. Since marker starts at 0, the checks leave the fields as
 * the static block set them unless other code writes these public fields. Throwables caught inside
 * the methods are rethrown unchanged through sneakyThrow.
 */
package app.ui;

import android.util.Log;

/**
 * Thin wrapper around {@link Log} that only forwards messages while {@link #enabled} is set.
 * The counter fields are shuffled by fixed arithmetic checks on every call.
 */
public class LogGate {

    /**
     * Operand of the checks. The static block sets it to 32, and it is otherwise reassigned only
     * inside branches whose checks differ.
     */
    public static int seed;
    /**
     * Expected remainder that the checks compare against. It has no initializer, so it stays 0
     * until a branch assigns it.
     */
    public static int marker;
    /**
     * Added to seed in each check. The static block sets it to 1, which makes the two factors
     * consecutive integers.
     */
    public static int step;
    /**
     * Master switch read by every logging method. It is false after static initialization, so
     * nothing reaches Log until other code sets it to true.
     */
    public static boolean enabled;
    /**
     * Modulus for the checks. The value 2 is what gives products of consecutive integers a
     * remainder of 0.
     */
    public static int divisor = 2;

    public static int getZero() { return 0; }

    public static int getOne() { return 1; }

    static {
        // The field initializers above run first, so divisor is already 2 here. Trace: i0 = 33 and
        // iv = 33 * 32 % 2 = 0, while (39 + 1) * 39 = 1560 gives 0, which equals marker 0. Neither
        // branch runs, so seed stays 32 and marker stays 0.
        try {
            seed = 32;

            step = 1;

            enabled = false;

            int i0 = seed + step;

            int iv = ((i0) * (seed) % (divisor));

            int i1 = marker;

            if ((((getThirtyNine() + step) * (getThirtyNine()) % (getTwo()))) != (marker)) {
                seed = getThirtyNine();

                marker = getThirtyNine();
            }

            if (iv != i1) {
                seed = 37;

                marker = 78;

                // Inside this branch seed is 37, so 37 * 38 = 1406 leaves remainder 0 and the
                // nested reassignment is skipped.
                int iv9 = seed * (step + seed) % (divisor);

                if (iv9 != 0) {
                    seed = getThirtyNine();

                    marker = 41;
                }

                int i2 = seed;

                if ((((i2 + step) * (i2) % (divisor))) != (getZero())) {
                    seed = 67;

                    marker = 48;
                }
            }
        } catch (Throwable error) {
            // Rethrows whatever the static block raised as-is instead of wrapping it. An exception
            // that escapes here makes class initialization fail.
            throw sneakyThrow(error);
        }
    }

    /**
     * Instances hold no state of their own, and the constructor only reruns the checks on the
     * static fields. With seed 32, iv = 32 * 33 % 2 = 0 and iv8 = 1056, whose remainder by 2
     * equals marker 0, so nothing is reassigned.
     */
    public LogGate() {
        try {
            int i = seed + step;

            int iv = seed * (step + seed) % (divisor);

            if (iv != 0) {
                seed = 47;

                marker = 94;
            }

            int iv8 = i * (seed);

            int i9 = divisor;

            if ((((seed + getOne()) * seed % getTwo())) != (getZero())) {
                seed = 75;

                marker = getThirtyNine();
            }

            if ((((iv8) % (i9))) != marker) {
                int iv7 = getThirtyNine();

                if (iv7 * (step + iv7) % divisor != 0) {
                    seed = 72;

                    marker = getThirtyNine();

                    int i2 = getThirtyNine();

                    if (i2 * (step + i2) % getTwo() != 0) {
                        seed = 56;

                        marker = getThirtyNine();
                    }
                }

                seed = getThirtyNine();

                marker = getThirtyNine();
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public static void verbose(String tag, String message) {
        try {
            if (!enabled) {
                return;
            }

            // This method returns before any check when logging is disabled. Both i0 and i1 take
            // seed before the first check can reassign it, so the later check on i0 uses the value
            // seen on entry.
            int i0 = seed;

            int i1 = seed;

            if (i1 * (step + i1) % (divisor) != 0) {
                seed = getThirtyNine();

                marker = 99;

                int i2 = seed;

                if (i2 * (step + i2) % (divisor) != 0) {
                    seed = getThirtyNine();

                    marker = getThirtyNine();
                }
            }

            if (i0 * (step + i0) % (divisor) != 0) {
                seed = getThirtyNine();

                marker = 52;
            }

            int i3 = seed;

            if (i3 * (step + i3) % (divisor) != 0) {
                seed = 35;

                // This comparison uses the 35 just assigned: 36 * 35 = 1260, which leaves
                // remainder 0.
                if ((((seed + step) * (seed) % (divisor))) != (marker)) {
                    seed = 64;

                    marker = 62;
                }

                marker = 66;
            }

            // Log.v is reached after all checks, so reassigning seed or marker never blocks the
            // message while enabled is true.
            Log.v(tag, message);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public static void debug(String tag, String message) {
        try {
            // Unlike the early-return methods, this one reads enabled once into a local before the
            // checks. The first check runs even when logging is disabled, and Log.d depends only
            // on this snapshot.
            boolean isEnabled = enabled;

            // Compares 1560 % 2 = 0 with marker. Whenever marker is nonzero, this branch also
            // rewrites seed to 9 and marker to 12.
            if (((getThirtyNine() + step) * (getThirtyNine()) % (divisor)) != marker) {
                if (seed * (step + seed) % divisor != 0) {
                    seed = getThirtyNine();

                    marker = 73;
                }

                seed = 9;

                marker = 12;
            }

            if (isEnabled) {
                if (seed * (step + seed) % divisor != 0) {
                    seed = getThirtyNine();

                    marker = getThirtyNine();
                }

                Log.d(tag, message);

                if (seed * (step + seed) % divisor != 0) {
                    seed = getThirtyNine();

                    marker = 47;
                }
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        try {
            if (enabled) {
                if (seed * (step + seed) % (divisor) != 0) {
                    seed = getThirtyNine();

                    int i1 = getThirtyNine();

                    if (i1 * (getOne() + i1) % (divisor) != 0) {
                        seed = 38;

                        marker = 77;
                    }

                    marker = getThirtyNine();

                    int i2 = seed;

                    if (i2 * (step + i2) % (divisor) != 0) {
                        seed = getThirtyNine();

                        marker = getThirtyNine();
                    }
                }

                // The Throwable goes to Log.e as-is, so its stack trace is logged with the
                // message.
                Log.e(tag, message, throwable);
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public static void verboseWithThrowable(String tag, String message, Throwable throwable) {
        try {
            boolean isEnabled = enabled;

            if (isEnabled) {
                int iv0 = seed;

                if (iv0 * (step + iv0) % (divisor) != 0) {
                    seed = 36;

                    marker = getThirtyNine();
                }

                if ((((seed + step) * (seed) % (getTwo()))) != (marker)) {
                    seed = getThirtyNine();

                    marker = getThirtyNine();
                }

                if (((getThirtyNine() + step) * (getThirtyNine()) % divisor) != marker) {
                    int i6 = getThirtyNine();

                    int i7 = seed;

                    if (i7 * (step + i7) % getTwo() != 0) {
                        seed = getThirtyNine();

                        marker = getThirtyNine();
                    }

                    seed = i6;

                    marker = getThirtyNine();
                }

                Log.v(tag, message, throwable);

                // Recomputes the fixed value (39 + 1) * 39 % divisor after logging and compares it
                // with marker. With divisor 2 the value is 0.
                int iv6 = (getThirtyNine() + getOne()) * (getThirtyNine()) % divisor;

                int i8 = marker;

                if (iv6 != i8) {
                    seed = 31;

                    marker = getThirtyNine();
                }
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public static void infoWithThrowable(String tag, String message, Throwable throwable) {
        try {
            // This check runs before the enabled test, so it executes on every call, including
            // disabled ones.
            int i = seed;

            if (i * (step + i) % (divisor) != 0) {
                seed = getThirtyNine();

                marker = getThirtyNine();
            }

            if (!enabled) {
                return;
            }

            Log.i(tag, message, throwable);

            int i0 = seed;

            int i9 = seed;

            if (i9 * (getOne() + i9) % getTwo() != 0) {
                seed = 88;

                marker = getThirtyNine();
            }

            // i0 holds seed from before the preceding check, so this remainder is computed from
            // the entry value even if seed has become 88.
            int i4 = i0 + getOne();

            int iv5 = ((i4 * (seed)) % (divisor));

            int i6 = marker;

            if (iv5 != i6) {
                seed = 51;

                marker = getThirtyNine();
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public static int getThirtyNine() {
        return 39;
    }

    public static int getTwo() {
        return 2;
    }

    public static void warnWithThrowable(String tag, String message, Throwable throwable) {
        try {
            boolean isEnabled = enabled;

            if (!isEnabled) {
                return;
            }

            // Logging happens before any check here, so the later returns and reassignments cannot
            // suppress the warning.
            Log.w(tag, message, throwable);

            int iv7 = (seed + step) * seed % divisor;

            int i8 = marker;

            if (iv7 != i8) {
                int i3 = seed;

                if ((i3 + step) * (seed) % (divisor) != marker) {
                    seed = getThirtyNine();

                    marker = getThirtyNine();

                    if ((seed + getOne()) * seed % getTwo() != marker) {
                        seed = 9;

                        marker = getThirtyNine();
                    }
                }

                seed = 27;

                marker = 91;
            }

            int i4 = seed;

            if (i4 * (getOne() + i4) % divisor != 0) {
                seed = getThirtyNine();

                marker = getThirtyNine();
            }

            int iv5 = (seed + step) * seed % divisor;

            int i6 = marker;

            // Returning on a match leaves seed and marker untouched. Only a mismatch falls through
            // and sets them to 64 and 6.
            if (iv5 == i6) {
                return;
            }

            seed = 64;

            marker = 6;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * The cast to type parameter T is erased, so the original Throwable is thrown as-is and
     * checked exceptions leave these methods without being declared. The RuntimeException return
     * type lets callers end a catch block with throw sneakyThrow(...), although the method never
     * returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static void info(String tag, String message) {
        // This is the only logging method without a try block, so anything Log.i throws propagates
        // directly. Its checks follow the log call.
        boolean isEnabled = enabled;

        if (isEnabled) {
            Log.i(tag, message);

            if ((seed + step) * seed % (divisor) != marker) {
                seed = getThirtyNine();

                marker = 29;

                int i4 = seed;

                int iv3 = ((i4 + step) * (i4) % (divisor));

                int i5 = marker;

                if (iv3 != i5) {
                    seed = getThirtyNine();

                    marker = 40;
                }
            }
        }
    }

    public static void warn(String tag, String message) {
        try {
            boolean isEnabled = enabled;

            if (isEnabled) {
                Log.w(tag, message);

                int i1 = seed;

                // iv5 holds the check on the entry seed, so the later branch depends on that value
                // even if the preceding check rewrites seed to 46.
                int iv5 = i1 * (step + i1) % (divisor);

                int i2 = seed;

                if (i2 * (step + i2) % (divisor) != 0) {
                    seed = 46;

                    marker = 18;
                }

                if (iv5 != 0) {
                    seed = getThirtyNine();

                    marker = 11;

                    int i3 = seed;

                    int stepNow = step;

                    if (i3 * (stepNow + i3) % (divisor) != 0) {
                        seed = 21;

                        marker = 89;

                        int i4 = seed;

                        if (i4 * (step + i4) % getTwo() != 0) {
                            seed = getThirtyNine();

                            marker = 33;
                        }
                    }
                }
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public static void debugWithThrowable(String tag, String message, Throwable throwable) {
        try {
            if (!enabled) {
                return;
            }

            // iv0 and iv1 are both taken from the entry seed before any branch can change it. iv1
            // keeps the full product and is reduced by 2 only in the comparison below.
            int iv0 = (seed + step) * seed % divisor;

            int zero = getZero();

            int iv1 = (seed + step) * seed;

            int i2 = seed;

            if (i2 * (step + i2) % getTwo() != 0) {
                seed = 76;

                marker = 30;
            }

            if (iv1 % getTwo() != marker) {
                int i3 = seed;

                if (i3 * (getOne() + i3) % getTwo() != 0) {
                    seed = 5;

                    marker = 88;
                }

                seed = 94;

                marker = getThirtyNine();
            }

            if (iv0 != zero) {
                seed = 27;

                marker = 40;
            }

            // Log.d runs after the pre-checks and before the last one, so it is reached whenever
            // enabled is true.
            Log.d(tag, message, throwable);

            if ((seed + step) * seed % getTwo() != marker) {
                seed = 71;

                marker = 54;
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public static void error(String tag, String message) {
        try {
            boolean isEnabled = enabled;

            if (!isEnabled) {
                return;
            }

            Log.e(tag, message);

            int i0 = seed;

            int stepNow = step;

            // iv keeps the unreduced product from the entry seed, for example 32 * 33 = 1056. The
            // later remainder test on it returns early when the product is even, which skips the
            // trailing reassignments.
            int iv = i0 * (stepNow + i0);

            if ((seed + step) * seed % divisor != getZero()) {
                seed = 60;

                int i1 = seed;

                if (i1 * (step + i1) % divisor != 0) {
                    seed = getThirtyNine();

                    marker = getThirtyNine();
                }

                marker = 47;
            }

            int divisorNow = divisor;

            if (iv % divisorNow == 0) {
                return;
            }

            seed = getThirtyNine();

            marker = getThirtyNine();

            int i2 = seed;

            // This return ends the call after seed and marker have already been set to 39. Because
            // 39 * 40 = 1560 is even, the return is taken while divisor is 2.
            if (i2 * (getOne() + i2) % divisor == 0) {
                return;
            }

            int i3 = seed;

            if (i3 * (step + i3) % divisor != 0) {
                seed = 50;

                marker = getThirtyNine();
            }

            seed = getThirtyNine();

            marker = getThirtyNine();
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }
}
