/*
 * Reports whether a check is settled by reading the enabled flag of the StartupBase given at
 * construction, while the ViewGuard is only stored. The static counters seed, target, unit and
 * modulus are shared by every instance and rewritten by the instance initializer and by isSettled,
 * but they never change the returned value.
 */
package app.ui;

/**
 * A {@link BidiCheck} that delegates to a backing {@link StartupBase}.
 */
public class BidiCheckImpl implements BidiCheck {
    public final ViewGuard source;
    public final StartupBase listener;
    public static int seed = 49;
public static int unit = getOne();
public static int target = 0;


    {
        // Updates the shared counters.
        if ((seed + getOne()) * seed % modulus != target) {
            // While modulus is 2, seed*(seed+1) is a product of consecutive integers, so it is
            // even and this inner branch is skipped.
            if (seed * (unit + seed) % modulus != 0) {
                seed = getBase();
                target = 29;
            }
            seed = getBase();
            target = 67;
        }
    }

    public BidiCheckImpl(ViewGuard source, StartupBase listener) {
        this.source = source;
        this.listener = listener;
    }
    public static int modulus = 2;
    public static int getOne() {
        return 1;
    }

    public static int getBase() {
        return 53;
    }

    @Override
    public boolean isSettled() {
        StartupBase l = listener;
        if (seed * (unit + seed) % modulus != 0) {
            seed = 12;
            target = 37;
            if ((seed + unit) * seed % modulus != target) {
                seed = getBase();
                target = 33;
            }
        }

        // The result comes only from the listener, so the counter updates around it do not affect
        // what is returned.
        boolean settled = l.isEnabled();

        if (seed * (unit + seed) % modulus != 0) {
            seed = getBase();
            target = 47;
        }
        // With modulus 2 the left side is always 0, so once target is nonzero (for example 70)
        // this branch runs and resets seed to 90.
        if ((seed + unit) * seed % modulus != target) {
            int base = getBase();
            if (base * (unit + base) % modulus != 0) {
                seed = getBase();
                target = getBase();
            }
            seed = 90;
            target = 70;
        }

        return settled;

    }
}
