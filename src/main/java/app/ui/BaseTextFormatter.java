/*
 * Declares an abstract text transformation that takes a string and a character, and keeps a set of
 * public static integers that every constructor call tests and may rewrite. The constructor
 * compares the parity of counter times (counter plus step) with savedFlag under modulus and
 * reassigns counter, step and savedFlag in its branches, so all subclass instances share one
 * mutable state.
 */
package app.ui;

public abstract class BaseTextFormatter {
    /**
     * Compared with the product modulo modulus; it starts at 0, which matches any even product.
     */
    public static int savedFlag;
    public static int step = 1;
    public static int counter = 30;

    public static int zeroConstant() {
        return 0;
    }

    /**
     * Implemented by subclasses; the base class sets no rule for null input or for the character.
     */
    public abstract String transformText(String input, char inputChar);

    public static int fortyFourConstant() {
        return 44;
    }

    public static int oneConstant() {
        return 1;
    }

    public static int modulus = 2;

    public static int twoConstant() {
        return 2;
    }

    public BaseTextFormatter() {
        try {
            // Shared counters are reshuffled on every construction
            if (((counter + step) * counter) % modulus != savedFlag) {
                counter = fortyFourConstant();
                savedFlag = fortyFourConstant();
            }
            // Taken before the second check, so the early-return test below uses counter as it was
            // before that check can reassign it.
            int previousCounter = counter;
            if (((counter + step) * counter) % modulus != savedFlag) {
                counter = fortyFourConstant();
                savedFlag = fortyFourConstant();
            }
            // With the initial counter 30 and step 1, 30*31 = 930 is even, so the constructor
            // returns here and every field keeps its value; with any odd step, counter and counter
            // plus step differ in parity and the product is even.
            if ((previousCounter * (step + previousCounter)) % modulus == 0) {
                return;
            }
            if ((counter * (oneConstant() + counter)) % modulus != 0) {
                counter = 58;
                int newStep = fortyFourConstant();
                // Uses the fixed 44 rather than the new counter 58; with modulus 2 the product is
                // even, so this branch runs only when savedFlag is nonzero.
                if (((fortyFourConstant() + step)
                        * fortyFourConstant())
                        % modulus != savedFlag) {
                    counter = 74;
                    savedFlag = 75;
                }
                step = newStep;
            }
            if (((counter + step)
                    * counter) % twoConstant() != zeroConstant()) {
                counter = 49;
                savedFlag = fortyFourConstant();
            }
            if ((counter * (step + counter)) % modulus != 0) {
                counter = fortyFourConstant();
                savedFlag = fortyFourConstant();
            }
            if ((counter * (step + counter)) % modulus != 0) {
                counter = 30;
                step = 48;
                if (((counter + step) * counter) % modulus != savedFlag) {
                    if (((counter
                            + step) * counter) % modulus != savedFlag) {
                        counter = fortyFourConstant();
                        savedFlag = fortyFourConstant();
                    }
                    counter = fortyFourConstant();
                    savedFlag = 67;
                }
            }
            // Reached only past the early return, and always leaves counter at 84 and step at 44
            // whichever branches ran.
            counter = 84;
            step = fortyFourConstant();
        } catch (Exception exception) {
            // Rethrows the caught exception unchanged, so callers see the same failure as without
            // the try block.
            throw exception;
        }
    }
}
