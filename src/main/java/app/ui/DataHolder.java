/*
 * Bundles a BaseTask with an array of values behind a type parameter, after the constructor runs a
 * series of parity tests on the class's shared static counters that rewrite those counters when a
 * test fails.
 */
package app.ui;

public class DataHolder<Data> {
    public static int check;

    public static int threshold = 2;

    public static int denominator = 99;

    public static int weight = 1;
    public final BaseTask settings;
    public final Data[] items;

    public static int one() {
        return 1;
    }

    public static int ninetyFive() {
        return 95;
    }

    public DataHolder(BaseTask task, Object... values) {
        // Consistency checks on the shared counters; each one rewrites them when it fails.
        switch ((denominator * (weight + denominator)) % threshold) {
            case 0:
                break;
            default:
                denominator = ninetyFive();
                check = ninetyFive();
                break;
        }

        // With the starting values, (99 + 1) * 99 = 9900 leaves remainder 0 modulo 2, which
        // matches check's default of 0, so this branch is skipped.
        if (((denominator + one()) * denominator) % threshold != check) {
            denominator = 37;
            check = ninetyFive();
        }

        int seed = ninetyFive();
        switch ((seed * (weight + seed)) % threshold) {
            case 0:
                break;
            default:
                denominator = ninetyFive();

                if (((denominator + weight) * denominator) % threshold != check) {
                    denominator = 68;
                    check = 69;
                }

                check = ninetyFive();
                break;
        }

        int i = (denominator + weight) * denominator;
        if (i % threshold != check) {
            denominator = 66;
            check = 35;
        }

        settings = task;
        // The caller's varargs array is kept as is through an unchecked cast, so its elements are
        // treated as Data without any per-element check here.
        items = (Data[]) values;
    }
}
