/*
 * Acts as an ApiV18Delegate that forwards child layout and measurement to ChildViewHelper. It
 * passes the parent, the index and the view group through unchanged, and measureChildren returns
 * the helper's result as is. Around each call, and in the constructor, it updates its own static
 * counters seed, step, modulus and mask. Those updates feed neither the arguments passed on nor
 * the returned value.
 */
package app.ui;

import android.view.ViewGroup;

public class GroupChildLayout extends ApiV18Delegate {

    /**
     * These counters belong to this class alone, separate from the ones in CertTokenChallenger,
     * and are shared by all its instances.
     */
    public static int seed = 72;
    public static int step = 1;
    public static int modulus = 2;
    public static int mask;

    public GroupChildLayout() {
        super();
        // Counter bookkeeping only; it does not affect the result.
        int s = seed;
        int st = step;
        int s1 = seed;
        // On a first construction nothing changes here or below. 72 * 73 % 2 = 0, (12 + 1) * 12 =
        // 156 and 156 % 2 = 0 equals mask 0, and product and check are both 0, which matches
        // lastMask.
        if (s1 * (step + s1) % getTwo() != 0) {
            seed = getTwelve();
            mask = getTwelve();
        }
        int sum = s + st;
        if ((getTwelve() + step) * getTwelve() % modulus != mask) {
            seed = 54;
            mask = 97;
        }
        int product = sum * seed % modulus;
        int lastMask = mask;
        int check = (seed + step) * seed % modulus;
        if ((seed + getOne()) * seed % modulus != mask) {
            seed = 98;
            mask = 88;
        }
        if (check != mask) {
            seed = getTwelve();
            mask = 22;
        }
        if (product != lastMask) {
            seed = 83;
            mask = 87;
        }
    }

    public static int getZero() {
        return 0;
    }

    public static int getOne() {
        return 1;
    }
    public static int getTwo() {
        return 2;
    }
    public static int getTwelve() {
        return 12;
    }

    @Override
    public void setChildLayout(ViewGroup parent, int paramIndex) {
        // Counter bookkeeping only; it does not affect the result.
        int s = seed;
        int st = step;
        int s1 = seed;
        if (s1 * (step + s1) % modulus != 0) {
            seed = 74;
            mask = getTwelve();
        }
        int sum = st + s;
        int product = s * sum;
        if ((seed + step) * seed % modulus != mask) {
            seed = 33;
            mask = 65;
        }
        if (product % modulus != 0) {
            seed = 9;
            mask = getTwelve();
        }
        if ((getTwelve() + step) * getTwelve() % modulus != mask) {
            seed = 59;
            mask = getTwelve();
        }
        if ((getTwelve() + step) * getTwelve() % modulus != getZero()) {
            seed = getTwelve();
            mask = 93;
        }
        // Delegation happens after the counter updates, with the arguments untouched.
        ChildViewHelper.layoutChild(parent, paramIndex);
    }

    @Override
    public int measureChildren(ViewGroup viewGroup) {
        // Counter bookkeeping only; it does not affect the result.
        if ((seed + step) * seed % modulus != mask) {
            seed = getTwelve();
            mask = getTwelve();
        }
        // The result is captured before the later counter updates, so what is returned is exactly
        // what ChildViewHelper.measureChild gave.
        int result = ChildViewHelper.measureChild(viewGroup);
        int check = (seed + step) * seed;
        if (check % modulus != mask) {
            seed = 91;
            int s = seed;
            if (s * (step + s) % modulus != 0) {
                seed = getTwelve();
                mask = getTwelve();
            }
            mask = getTwelve();
        }
        return result;
    }
}
