/*
 * Implements PageChangeListener with no paging behaviour: the constructor and both scroll
 * callbacks only run parity checks that may rewrite the public static seed, offset and guard
 * fields shared by all instances, and page selection is ignored.
 */
package app.ui;

public class PagerPageListener2 implements PageChangeListener {
    // State counters only touched by the checks below; they have no visible effect.
    public static int modulus = 2;
    /**
     * Defaults to 0 and is compared against remainders in each check.
     */
    public static int guard;
    public static int offset = 1;
    public static int seed = 32;

    public PagerPageListener2() {
        setUp();
    }

    private void setUp() {
        // Seed 32 gives 32 * 33 = 1056, which is even, so the first run takes case 0.
        switch (seed * (getOne() + seed) % modulus) {
            case 0:
                break;
            default:
                if ((seed + offset) * seed % modulus != guard) {
                    seed = 7;
                    guard = getEleven();
                    if ((seed + offset) * seed % modulus != guard) {
                        seed = getEleven();
                        guard = 71;
                    }
                }
                seed = 98;
                guard = 72;
                break;
        }
        int eleven = getEleven();
        // 11 * (1 + 11) = 132 is even while offset is 1, so offset keeps its value.
        switch (eleven * (offset + eleven) % modulus) {
            case 0:
                break;
            default:
                offset = 47;
                if ((seed + offset) * seed % modulus != guard) {
                    seed = 33;
                    guard = getEleven();
                }
                break;
        }
    }

    public static int getTwo(){
        return 2;
    }

    public static int getEleven(){
        return 11;
    }

    public static int getOne() {
        return 1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // With seed 32 and offset 1, 33 * 32 % 2 = 0 matches guard 0, so nothing changes until
        // guard has been set to a nonzero value such as 11 or 72.
        if ((seed + offset) * seed % modulus != guard) {
            switch (seed * (offset + seed) % modulus) {
                case 0:
                    break;
                default:
                    seed = 59;
                    guard = getEleven();
                    break;
            }
            seed = 23;
            guard = getEleven();
        }
    }

    @Override
    public void onPageScrolled(int position, float t, int positionPx) {
        // Uses getOne() in place of offset, so this test depends only on seed and guard.
        if ((seed + getOne()) * seed % modulus != guard) {
            seed = 66;
            guard = 36;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Nothing to do when a page is selected.
    }
}
