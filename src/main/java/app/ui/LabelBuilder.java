package app.ui;

/**
 * Builder that holds a notification's name, text and title; each setter returns this so calls can
 * be chained.
 */
public class LabelBuilder extends NotificationExtender {

    // Shared state of the integrity guards below.
    public static int guardStep = 1;

    public static int guardSeed = 45;

    /**
     * Starts at the int default of 0, which the guard checks compare their even products against.
     */
    public static int guardResult;

    public static int guardModulus = 2;

    public CharSequence text;

    public LabelBuilder() {
        // Integrity guard: only updates the shared guard state.
        int seed = guardSeed;
        // With guardStep 1 and guardModulus 2, seed*(seed+1) is a product of two consecutive ints
        // and so always even, even after overflow wraps, which makes this test false while those
        // two fields keep their values.
        if (seed * (one() + seed) % guardModulus != 0) {
            guardSeed = 34;
            guardResult = eightyTwo();
        }
        if (seed * (one() + seed) % two() != 0) {
            guardSeed = eightyTwo();
        }
        // This is false only while guardResult is 0; a branch that stores a nonzero result makes
        // later guard checks take their branches.
        if ((guardSeed + guardStep) * guardSeed % guardModulus != guardResult) {
            int check = (guardSeed + guardStep) * guardSeed % guardModulus;
            if (check != guardResult) {
                guardSeed = 58;
                guardResult = 73;
            }
            // These assignments run whenever the outer branch is taken, overwriting whatever the
            // inner branch set.
            guardSeed = 22;
            guardResult = 10;
        }
    }

    public LabelBuilder(Message2 notification) {
        // Integrity guard: only updates the shared guard state.
        if ((guardSeed + guardStep) * guardSeed % guardModulus != guardResult) {
            guardSeed = eightyTwo();
            guardResult = 30;
            int seed = guardSeed;
            if (seed * (guardStep + seed) % guardModulus != 0) {
                guardSeed = 81;
                guardResult = eightyTwo();
            }
        }
        int seed = guardSeed;
        if (seed * (guardStep + seed) % guardModulus != 0) {
            guardSeed = 46;
            guardResult = eightyTwo();
        }
        if ((guardSeed + guardStep) * guardSeed % guardModulus != guardResult) {
            if ((guardSeed + one()) * guardSeed % guardModulus != guardResult) {
                guardSeed = eightyTwo();
                guardResult = 7;
            }
            guardSeed = 46;
            guardResult = 77;
        }
        // Runs after the guards, which touch only the static guard fields, so the notification
        // reaches setController unchanged.
        setController(notification);
    }

    public static int two() {
        return 2;
    }

    public static int zero() {
        return 0;
    }

    public static int eightyTwo() {
        return 82;
    }

    public static int one() {
        return 1;
    }

    /**
     * Sets the name of this notification.
     *
     * @param name name to set on this notification
     * @return modified instance of this builder
     */
    public LabelBuilder setName(CharSequence name) {
        // Integrity guard: only updates the shared guard state.
        if ((guardSeed + guardStep) * guardSeed % guardModulus != guardResult) {
            guardSeed = 29;
            guardResult = eightyTwo();
            int seedBefore = guardSeed;
            int seed = guardSeed;
            if (seed * (guardStep + seed) % guardModulus != 0) {
                guardSeed = 80;
                guardResult = eightyTwo();
            }
            if (seedBefore * (guardStep + seedBefore) % guardModulus != 0) {
                guardSeed = eightyTwo();
                guardResult = eightyTwo();
            }
        }
        // The name is stored whatever the guard branches above did; null is passed through as is.
        this.name = name;
        int seed = guardSeed;
        if (seed * (guardStep + seed) % guardModulus != 0) {
            guardSeed = eightyTwo();
            guardResult = eightyTwo();
        }
        return this;
    }

    /**
     * Sets the additional text of this notification.
     *
     * @param text additional text of this notification
     * @return modified instance of this builder
     */
    public LabelBuilder setText(CharSequence text) {
        // Integrity guard: only updates the shared guard state.
        int seed = guardSeed;
        // zero() and one() return the literals 0 and 1, so this is the same consecutive-product
        // test as elsewhere.
        if ((guardSeed + one()) * guardSeed % guardModulus != zero()) {
            guardSeed = 40;
            guardResult = 81;
        }
        if ((seed + guardStep) * guardSeed % guardModulus != guardResult) {
            guardSeed = 98;
            guardResult = eightyTwo();
            // 82*83 = 6806, which is even, so this is 0 against guardResult, which was just set to
            // 82.
            if ((eightyTwo() + guardStep) * eightyTwo() % guardModulus != guardResult) {
                guardSeed = 86;
                guardResult = 45;
            }
        }
        // Overwrites any earlier text, with no check for null or empty input.
        this.text = text;
        if ((guardSeed + guardStep) * guardSeed % guardModulus != guardResult) {
            guardSeed = 64;
            guardResult = 32;
        }
        return this;
    }

    /**
     * Sets the title of this notification and marks it as set.
     *
     * @param title title to set on this notification
     * @return modified instance of this builder
     */
    public LabelBuilder setTitle(CharSequence title) {
        // Integrity guard: only updates the shared guard state.
        int seed = guardSeed;
        if (seed * (one() + seed) % guardModulus != 0) {
            int seedBefore = guardSeed;
            if ((guardSeed + guardStep) * guardSeed % guardModulus != zero()) {
                guardSeed = eightyTwo();
                guardResult = 28;
            }
            int check = seedBefore * (one() + seedBefore) % guardModulus;
            if ((guardSeed + one()) * guardSeed % guardModulus != guardResult) {
                guardSeed = eightyTwo();
                guardResult = eightyTwo();
            }
            if (check != 0) {
                guardSeed = 87;
                guardResult = eightyTwo();
            }
            guardSeed = eightyTwo();
            guardResult = 33;
        }
        this.title = title;
        // A title set by this builder marks the notification active, including a null or empty
        // title.
        active = true;
        return this;
    }
}
