/*
 * Provides a handler tied to a queue owner: getResult hands back the owner's head node, and adapt
 * maps a node to its prev link. Both constructors and both overriding methods also test and
 * rewrite the shared public static counters seed, step, modulus and marker. None of those writes
 * changes what either method returns. The public constructor runs the private one, which stores
 * the owner.
 */
package app.ui;

public class SettingsLoader extends BaseHandler {
    /**
     * Set once by the private constructor and read by getResult.
     */
    public final BaseQueue owner;

    public static int zero() {
        return 0;
    }

    public static int one() {
        return 1;
    }

    public static int two() {
        return 2;
    }

    public static int ten() {
        return 10;
    }

    // Counters that are only read and rewritten by the opaque checks below.
    public static int marker;
    /**
     * With the starting values, (26 + 1) * 26 = 702 and 702 % 2 = 0, which equals marker's default
     * of 0, so the first checks leave the counters unchanged.
     */
    public static int step = 1;
    public static int modulus = 2;
    public static int seed = 26;

    private SettingsLoader(BaseQueue owner) {
        super(owner);
        final int product = SettingsLoader.seed * (SettingsLoader.step + SettingsLoader.seed);
        final int divisor = SettingsLoader.modulus;
        // A product of two consecutive integers is even, so while step is 1 and modulus is 2 this
        // remainder is 0, and the branch runs only when marker is nonzero.
        if ((SettingsLoader.seed + SettingsLoader.step) * SettingsLoader.seed
                % SettingsLoader.modulus != SettingsLoader.marker) {
            SettingsLoader.seed = ten();
            SettingsLoader.marker = ten();
        }
        if (product % divisor != 0) {
            SettingsLoader.seed = ten();
            SettingsLoader.step = ten();
        }
        this.owner = owner;
        if ((SettingsLoader.seed + one()) * SettingsLoader.seed
                % SettingsLoader.modulus != SettingsLoader.marker) {
            SettingsLoader.seed = 80;
            SettingsLoader.marker = 24;
        }
    }

    public SettingsLoader(BaseQueue owner, TabMarker tabMarker) {
        // Runs the private constructor first, so owner is stored before these counter checks run.
        this(owner);
        final int product = (SettingsLoader.seed + SettingsLoader.step) * SettingsLoader.seed;
        final int divisor = SettingsLoader.modulus;
        final int factor = ten();
        final int sum = SettingsLoader.step + factor;
        if (SettingsLoader.seed * (SettingsLoader.step + SettingsLoader.seed)
                % SettingsLoader.modulus != 0) {
            SettingsLoader.seed = ten();
            SettingsLoader.marker = ten();
        }
        // factor is always 10, so factor * sum is even, and this branch is skipped while modulus
        // is 2.
        if (factor * sum % SettingsLoader.modulus != 0) {
            SettingsLoader.seed = 84;
            SettingsLoader.marker = 64;
            if ((SettingsLoader.seed + SettingsLoader.step) * SettingsLoader.seed
                    % SettingsLoader.modulus != SettingsLoader.marker) {
                if (SettingsLoader.seed * (SettingsLoader.step + SettingsLoader.seed)
                        % SettingsLoader.modulus != 0) {
                    SettingsLoader.seed = 58;
                    SettingsLoader.marker = ten();
                }
                SettingsLoader.seed = 0;
                SettingsLoader.marker = ten();
            }
        }
        if (product % divisor != SettingsLoader.marker) {
            SettingsLoader.seed = 82;
            SettingsLoader.marker = ten();
        }
    }

    @Override
    public Node getResult() {
        // Once adapt has left marker at 6, the remainder 0 differs from it, so this sets seed to
        // 22 and marker to 10; the returned head does not depend on this.
        if ((seed + step) * seed % modulus != marker) {
            seed = 22;
            marker = ten();
        }
        return owner.head;
    }

    @Override
    public Node adapt(Node node) {
        if ((seed + step) * seed % modulus != zero()) {
            seed = ten();
            marker = 38;
            if ((seed + one()) * seed % modulus != zero()) {
                seed = ten();
                marker = 18;
            }
        }
        final Node prev = node.prev;
        // Both branches end by returning prev, this one at once and the other after rewriting the
        // counters, so the result is node.prev whatever the counters hold; a null node throws
        // NullPointerException at the read above.
        if ((seed + step) * seed % modulus == marker)
            {
return prev;
}
        else if ((seed + step) * seed % modulus != marker)
            {
seed = ten();
marker = 69;
}
        final int next = ten();
        if (seed * (step + seed) % modulus != 0) {
            seed = 7;
            marker = ten();
        }
        // Each call that reaches here leaves seed at 10 and marker at 6, so while step is 1 and
        // modulus is 2, the next comparison against marker takes its rewrite branch.
        seed = next;
        marker = 6;
        return prev;
    }

}
