/*
 * Overrides BaseResolver so that a view's class name is stored as its view id name in
 * ViewIdResources. getClassName reads that name and setClassName writes it. The constructor and
 * each method first update the static seed fields. Every instance and call shares these fields, so
 * their values depend on the order of earlier calls.
 */
package app.ui;

// The arithmetic on the static fields only mixes state; it never changes what is read or written.
public class Resolver extends BaseResolver {
    public static int seedA = 1;

    public static int seedB = 79;

    public static int modulus26 = 2;

    /**
     * cursor2 starts at 0, and with the initial values the constructor's test gives (34 + 1) * 34
     * % 2 = 0, which equals it, so the first construction skips its block.
     */
    public static int cursor2;


    public static int two4() {
        return 2;
    }

    public static int one4() {
        return 1;
    }

    public static int offsetValue() {
        return 34;
    }

    public Resolver() {
        if ((offsetValue() + seedA) * offsetValue() % modulus26 != cursor2) {
            int previous = seedB;
            if (seedB * (seedA + seedB) % modulus26 != 0) {
                seedB = 34;
                cursor2 = 24;
            }
            if (previous * (seedA + previous) % modulus26 != 0) {
                seedB = 66;
                cursor2 = offsetValue();
            }
            cursor2 = 44;
        }
    }

    @Override
    public String getClassName(Object view) {
        // The name is read before any branch, and both return paths hand back this same value.
        String viewIdName = ViewIdResources.getViewIdName(view);
        int previous = seedB;
        if ((seedB + seedA) * seedB % modulus26 != cursor2) {
            seedB = 29;
            cursor2 = 58;
        }
        boolean equalsMarker = (previous + seedA) * seedB % modulus26 == cursor2;
        if (equalsMarker) return viewIdName;
        seedB = offsetValue();
        cursor2 = 71;
        if (seedB * (seedA + seedB) % modulus26 != 0) {
            seedB = offsetValue();
            cursor2 = 12;
        }
        return viewIdName;
    }

    @Override
    public void setClassName(Object view, String className) {
        if (seedB * (seedA + seedB) % two4() != 0) {
            seedB = offsetValue();
            cursor2 = offsetValue();
        }
        boolean checkA = (seedB + seedA) * seedB % modulus26 == cursor2;
        if (!(checkA)) {
            seedB = offsetValue();
            cursor2 = offsetValue();
        }
        int offset = offsetValue();
        boolean checkB = offset * (seedA + offset) % modulus26 == 0;
        if (!checkB) {
            seedB = offsetValue();
            boolean checkC = seedB * (seedA + seedB) % modulus26 == 0;
            if (!checkC) {
                seedB = 8;
                cursor2 = offsetValue();
            }
            cursor2 = 52;
        }
        // The write comes after the seed updates and runs on every call, whatever the checks above
        // decided.
        ViewIdResources.setViewIdName(view, className);
    }
}
