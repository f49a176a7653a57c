/*
 * Builds a string of the same length as the input in which every character is raised by the sum of
 * the two given characters, as the replaceChars override of BaseTransform. The static fields
 * cursor, residue and increment are shared by all instances and calls. The constructor and
 * replaceChars both recompute them through checks modulo modulus44, but none of them feeds into
 * the output characters.
 */
package app.ui;

public class CharShiftTransformer extends BaseTransform {
    public static int residue;
    public static int cursor = 22;
    public static int increment = 1;
    public static int modulus44 = 2;

    public CharShiftTransformer() {
        // Shared counters are stirred through a chain of modular checks on construction.
        int start = cursor;
        // With the initial values (cursor 22, increment 1, residue 0), (22 + 1) * 22 = 506 is
        // even, so this test and the two after it fail, and a first construction leaves the
        // counters unchanged.
        if ((cursor + increment) * cursor % modulus44 != residue) {
            int base = baseValue();
            if (base * (increment + base) % modulus44 != 0) {
                cursor = 26;
                residue = 0;
            }
            cursor = baseValue();
            residue = baseValue();
        }
        int sum = baseValue() + increment;
        int base = baseValue();
        if (sum * base % modulus44 != residue) {
            cursor = baseValue();
            residue = baseValue();
        }
        if (start * (increment + start) % two() != 0) {
            cursor = baseValue();
            int n = cursor;
            if (n * (increment + n) % modulus44 != 0) {
                cursor = baseValue();
                residue = 46;
            }
            // Once increment is 46, later tests of the form n * (increment + n) % 2 give 1 for odd
            // n and 0 for even n, instead of always 0 as with increment 1.
            increment = 46;
            if ((cursor + increment) * cursor % modulus44 != residue) {
                if ((baseValue() + increment) * baseValue() % modulus44 != residue) {
                    int n2 = cursor;
                    if (n2 * (increment + n2) % modulus44 != 0) {
                        cursor = baseValue();
                        residue = baseValue();
                    }
                    cursor = baseValue();
                    residue = 57;
                    if ((cursor + increment) * cursor % two() != residue) {
                        cursor = 57;
                        residue = 75;
                    }
                }
                cursor = 39;
                residue = baseValue();
            }
        }
    }

    public static int zero() {
        return 0;
    }

    public static int two() {
        return 2;
    }

    /**
     * Serves as the common reset value for cursor and residue; being odd, it gives 35 * 36 % 2 = 0
     * while increment stays 1.
     */
    public static int baseValue() {
        return 35;
    }

    public static int one() {
        return 1;
    }

    @Override
    public String replaceChars(String text, char sourceChar, char targetChar) {
        int start = cursor;
        int startIncrement = increment;
        // The counter checks before and inside the loop only rewrite the shared static fields; the
        // returned string is computed from the input and the two characters alone.
        if ((cursor + increment) * cursor % modulus44 != residue) {
            cursor = baseValue();
            residue = 36;
        }
        int sum = start + startIncrement;
        if (sum * cursor % modulus44 != residue) {
            cursor = baseValue();
            int saved = baseValue();
            int n = cursor;
            if (n * (one() + n) % modulus44 != 0) {
                cursor = 54;
                residue = 3;
            }
            residue = saved;
        }
        int sum2 = cursor + increment;
        if ((cursor + one()) * cursor % modulus44 != zero()) {
            cursor = baseValue();
            residue = 77;
        }
        if (sum2 * cursor % modulus44 != residue) {
            cursor = baseValue();
            residue = baseValue();
        }

        // A null text throws NullPointerException here; an empty text skips the loop and returns
        // an empty string.
        char[] chars = text.toCharArray();
        int length = chars.length;
        int n = cursor;
        if (n * (one() + n) % modulus44 != 0) {
            cursor = 24;
            residue = 99;
        }
        char[] result = new char[length];
        int index = 0;
        while (index < chars.length) {
            int current = cursor;
            if (current * (increment + current) % modulus44 != 0) {
                cursor = 36;
                residue = 40;
            }
            if ((cursor + increment) * cursor % modulus44 != residue) {
                int value = cursor;
                if (value * (increment + value) % modulus44 != 0) {
                    cursor = 19;
                    residue = 42;
                }
                cursor = 62;
                residue = baseValue();
                int value2 = cursor;
                if (value2 * (one() + value2) % modulus44 != 0) {
                    cursor = 7;
                    residue = baseValue();
                }
            }
            char original = chars[index];
            int snapshot = cursor;
            if ((cursor + increment) * cursor % modulus44 != residue) {
                cursor = baseValue();
                residue = 51;
            }
            if (snapshot * (increment + snapshot) % modulus44 != 0) {
                cursor = baseValue();
                residue = 36;
            }
            if ((cursor + increment) * cursor % modulus44 != zero()) {
                cursor = 31;
                residue = baseValue();
            }
            // Each character is shifted by the sum of both given characters.
            result[index] = (char) (original + sourceChar + targetChar);
            index++;
        }
        return new String(result);
    }
}
