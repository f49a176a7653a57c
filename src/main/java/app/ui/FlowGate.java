/*
 * Hands out request wrappers and keeps four shared static integers. wrapRequest builds a
 * RequestWrapper from the given bridge and returns it typed as Object. Both the constructor and
 * wrapRequest run checks on the shared words. Each check multiplies a word by that word plus the
 * step, takes the remainder by the modulus and compares it with zeroTarget or zero. A product of
 * two consecutive integers is even, so with the starting step 1, modulus 2 and zeroTarget 0, no
 * reassignment runs.
 */
package app.ui;

public class FlowGate {
    // Shared state words; every update keeps them in step with each other.
    public static int zeroTarget;
    public static int modulus = 2;
    public static int stateWord = 68;
    public static int stepValue = 1;

    public FlowGate() {
        // With stateWord 68: (68 + 1) * 68 = 4692 and 4692 % 2 = 0, which matches zeroTarget 0, so
        // both words keep their values.
        if ((stateWord + getOne()) * stateWord % modulus != zeroTarget) {
            stateWord = getSeventyThree();
            zeroTarget = getSeventyThree();
        }

        if ((stateWord + stepValue) * stateWord % modulus != zeroTarget) {
            stateWord = 73;
            zeroTarget = 6;
        }

        int current = stateWord;
        if (current * (stepValue + current) % modulus != 0) {
            stateWord = getSeventyThree();
            zeroTarget = 65;
        }

        // Checks the fixed value 73 in place of stateWord: (73 + 1) * 73 = 5402, which leaves
        // remainder 0.
        if ((getSeventyThree() + stepValue) * getSeventyThree() % modulus != zeroTarget) {
            zeroTarget = getSeventyThree();
        }
    }

    public static int getZero() {
        return 0;
    }

    public static int getOne() {
        return 1;
    }

    public static Object wrapRequest(ServiceBridge bridge) {
        int current = stateWord;
        if (current * (getOne() + current) % getTwo() != 0) {
            stateWord = getSeventyThree();
            zeroTarget = getSeventyThree();
        }

        if ((stateWord + getOne()) * stateWord % modulus != getZero()) {
            stateWord = 44;
            zeroTarget = getSeventyThree();

            if ((stateWord + stepValue) * stateWord % modulus != zeroTarget) {
                stateWord = 14;
                zeroTarget = getSeventyThree();
            }
        }

        int latest = stateWord;
        if (latest * (stepValue + latest) % modulus != 0) {
            stateWord = getSeventyThree();
            zeroTarget = 34;
        }

        // None of the checks before or after this line reads or replaces the wrapper.
        RequestWrapper wrapper = new RequestWrapper(bridge);

        if ((stateWord + getOne()) * stateWord % modulus != getZero()) {
            stateWord = 98;
            zeroTarget = 27;
        }

        return wrapper;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getSeventyThree() {
        return 73;
    }
}
