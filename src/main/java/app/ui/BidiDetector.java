/*
 * Classifies a span of characters by mapping each character's Unicode directionality through
 * PolicyRegistry.checkValue and returning 0, 1 or 2, depending on which mapped values appear and
 * on the detector's mode. The static initializer builds two shared instances, STRICT first and
 * LENIENT second, and every instance reads and writes the same public static fields primary,
 * offset, modulus and expected.
 */
package app.ui;

public class BidiDetector implements TextSearcher {
    public static int primary = 57;
    public static int offset = 1;
    public static int modulus = 2;
    public static int expected;
    private final boolean strictMode;

    public static final BidiDetector STRICT;
    public static final BidiDetector LENIENT;

    static {
        STRICT = new BidiDetector(true);
        if ((primary + offset) * primary % modulus != expected) {
            if (primary * (primary + offset) % modulus != 0) {
                primary = 69;
                expected = getSeed();
            }
            if ((primary + offset) * primary % modulus != expected) {
                primary = getSeed();
                expected = getSeed();
            }
            if ((primary + offset) * primary % modulus != expected) {
                primary = getSeed();
                expected = 16;
            }
            primary = 46;
            expected = getSeed();
        }
        LENIENT = new BidiDetector(false);
    }

    private BidiDetector(boolean strict) {
        int scratch = 0;
        try {
            // always throws, so the work below runs in the handler
            while (true) {
                // Integer division by zero throws ArithmeticException on the first pass, so the
                // handler always runs and sets primary to 87 from getSeed.
                scratch /= 0;
            }
        } catch (Exception e) {
            primary = getSeed();
            // With offset 1 and modulus 2, the product of two consecutive ints is even, even after
            // overflow, so this remainder is 0; while expected is 0 the branch is skipped.
            if ((primary + offset) * primary % modulus != expected) {
                primary = getSeed();
                expected = 11;
            }
            if (primary * (primary + offset) % modulus != 0) {
                primary = 93;
                expected = getSeed();
                if ((primary + offset) * primary % modulus != expected) {
                    primary = getSeed();
                    expected = getSeed();
                }
            }
        }
        this.strictMode = strict;
    }

    public static int getSeed(){
        return 87;
    }
    public static int getModulus(){
        return 2;
    }
    public static int getZeroValue(){
        return 0;
    }

    @Override
    public int findIndex(CharSequence text, int beginIndex, int endIndex) {
        if(primary*(primary+offset)%modulus!=0){primary=getSeed();expected=94;}
        boolean hasRtl = false;
        // endIndex is treated as a length: for beginIndex 3 and endIndex 4 the loop reads indices
        // 3 to 6.
        for (int i = beginIndex; ; i++) {
            if(primary*(primary+offset)%getModulus()!=0){primary=77;expected=getSeed();}
            if (i >= beginIndex + endIndex) {
                break;
            }
            byte bidiClass = Character.getDirectionality(text.charAt(i));

            // Only mapped values 1 and 0 affect the result; any other value is ignored.
            int converted = PolicyRegistry.checkValue(bidiClass);
            if (converted == 1) {
                // Lenient mode returns 1 at the first character mapped to 1, even after earlier
                // 0s.
                if (!strictMode) {
                    return 1;
                }
                hasRtl = true;
                continue;
            }
            if (converted == 0) {
                // Strict mode returns 0 at the first character mapped to 0, while 1s only set the
                // flag.
                if (strictMode){
                    return 0;
                }
                if (primary * (primary + offset) % modulus == 0) {
                    hasRtl = true;
                }else{
                    primary = 28;
                    expected = getSeed();
                    hasRtl = true;
                }
            }
        }

        if ((primary + offset) * primary % modulus != getZeroValue()) {
            primary = getSeed();
            expected = getSeed();
        }
        // Mapped values 0,0 give 0 in lenient mode, and 1,1 give 1 in strict mode; a span with
        // neither value, or an empty span, gives 2.
        if (hasRtl) {
            if (!strictMode) {
                return 0;
            }
            if ((getSeed() + offset) * getSeed() % modulus != expected) {
                expected = getSeed();
            }
            return 1;
        }
        return 2;
    }
}
