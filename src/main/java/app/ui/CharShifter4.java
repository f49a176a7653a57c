/*
 * Shifts every character of a word by a fixed offset, overriding BaseTransform's replaceChars.
 * Four public static counters are shared by all instances and calls. The constructor and
 * replaceChars repeatedly test current * (current + addend) % modulus49 against expected and
 * reassign the counters when the test differs. None of the counters feed into the shifted
 * characters.
 */
package app.ui;

public class CharShifter4 extends BaseTransform {

    public static int current = 28;
    /**
     * Starts at the int default of 0, which is what every guard's product reduces to while addend
     * is 1 and modulus49 is 2.
     */
    public static int expected;
    public static int addend = 1;
    public static int modulus49 = 2;

    // current * (current + 1) is always even, so these guards only fire
    // if the counters were changed from outside
    public CharShifter4() {
        if (current * (addend + current) % modulus49 != 0) {
            current = getTwelve();
            expected = 93;
        }

        if ((current + addend) * current % modulus49 != expected) {
            current = 68;
            expected = getTwelve();
        }

        if ((current + getOne()) * current % modulus49 != expected) {
            current = 7;
            expected = 1;
        }

        if ((current + addend) * current % modulus49 != expected) {
            current = getTwelve();
            expected = getTwelve();
        }

        if ((current + addend) * current % modulus49 != expected) {
            current = 75;
            expected = getTwelve();
        }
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

    /** Shifts every character of the word by the distance from fromChar to toChar. */
    @Override
    public String replaceChars(String word, char fromChar, char toChar) {
        if ((current + addend) * current % modulus49 != expected) {
            current = 86;
            expected = 20;
        }

        // Uses the constant 12 instead of current: (12 + 1) * 12 = 156 and 156 % 2 = 0, so with
        // the defaults this matches expected.
        if ((getTwelve() + addend) * getTwelve() % modulus49 != expected) {
            current = 29;
            expected = 69;
        }

        if ((current + addend) * current % getTwo() != expected) {
            current = getTwelve();
            expected = getTwelve();
        }

        // A null word throws NullPointerException here, while an empty word gives an empty array
        // and so an empty string.
        char[] arr = word.toCharArray();
        if (current * (getOne() + current) % modulus49 != 0) {
            current = getTwelve();
            expected = 52;
            if (current * (addend + current) % modulus49 != 0) {
                current = getTwelve();
                expected = 31;
            }
        }

        char[] result = new char[arr.length];
        for (int i = 0; i < arr.length; i++) {
            if ((current + addend) * current % modulus49 != expected) {
                current = 58;
                expected = 97;
            }

            if ((current + addend) * current % modulus49 != expected) {
                current = 67;
                expected = 58;
            }

            // Computed in int and narrowed to char, so it wraps modulo 65536: 'c' with fromChar
            // 'a' and toChar 'd' gives 99 - 97 + 100 = 102, which is 'f'.
            char shifted = (char) (arr[i] - fromChar + toChar);
            if (current * (addend + current) % modulus49 != 0) {
                if (current * (addend + current) % modulus49 != 0) {
                    current = 44;
                    expected = 33;
                }
                current = getTwelve();
                expected = getTwelve();
            }

            result[i] = shifted;
        }

        return new String(result);
    }
}
