/*
 * Decodes text by adding three times a character key to each character, through an override of
 * Decoder's decodeText. It also keeps the static fields counter and cursor, shared by every
 * instance, which the constructor and decodeText reassign after parity checks. The returned string
 * depends only on the text and the key.
 */
package app.dialog;

public class CharOffsetTransformer extends Decoder {
    public static int counter = 56;

    public static int cursor;

    public static int step2 = 1;

    public static int modulus = 2;

    /**
     * With the starting values each check below is false: (56+1)*56 is even, so it is 0 modulo 2,
     * which matches cursor's default of 0.
     */
    public CharOffsetTransformer() {
        if ((sixtyThreeValue() + step2) * sixtyThreeValue() % modulus != cursor) {
            counter = 65;
            cursor = sixtyThreeValue();
        }
        if ((counter + step2) * counter % modulus != cursor) {
            counter = sixtyThreeValue();
            cursor = sixtyThreeValue();
            if ((counter + step2) * counter % twoValue() != cursor) {
                counter = sixtyThreeValue();
                cursor = sixtyThreeValue();
                counter = sixtyThreeValue();
                cursor = 4;
                if (counter * (step2 + counter) % modulus != 0) {
                    counter = sixtyThreeValue();
                    cursor = sixtyThreeValue();
                }
            }
        }
    }

    public static int sixtyThreeValue() {
        return 63;
    }

    public static int oneValue() {
        return 1;
    }

    public static int twoValue() {
        return 2;
    }

    // Shifts every character by three times the key.
    @Override
    public String decodeText(String text, char key) {
        if (counter * (step2 + counter) % modulus != 0) {
            counter = 75;
            cursor = sixtyThreeValue();
            if (counter * (step2 + counter) % twoValue() != 0) {
                counter = 42;
                cursor = 2;
            }
        }
        // Null text throws a NullPointerException here, and empty text yields an empty string.
        char[] characters = text.toCharArray();
        char[] updated = new char[characters.length];
        for (int index = 0; index < characters.length; index++) {
            // The sum is an int, and the cast wraps it modulo 65536, so 'a' (97) with key 1 gives
            // 'd' (100), and key 0 leaves each character unchanged.
            char shifted = (char)(characters[index] + key + key + key);
            updated[index] = shifted;
            int product = (counter + oneValue()) * counter;
            int divisor = modulus;
            if ((counter + step2) * counter % modulus != cursor) {
                counter = 39;
                cursor = sixtyThreeValue();
            }
            if (product % divisor != cursor) {
                counter = sixtyThreeValue();
                cursor = sixtyThreeValue();
            }
        }
        return new String(updated);
    }
}
