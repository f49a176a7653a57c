package formatter;

import app.ui.BaseTextFormatter;

/**
 * Formatteur de texte qui decale chaque caractere de la valeur donnee.
 */
public class ShiftTextFormatter extends BaseTextFormatter {

    /**
     * Shared mutable state: these public static fields are read and rewritten by the constructor
     * and by transformText, so every instance sees the same values. checkValue starts at 0.
     */
    public static int seedA = 27;
    public static int modulus = 2;
    public static int checkValue;
    public static int stepValue = 1;

    /**
     * With the initial values, (27 + 1) * 27 = 756 and 756 % 2 = 0, which equals checkValue 0, so
     * no branch runs. Once checkValue holds a nonzero value, these checks reassign seedA and
     * checkValue.
     */
    public ShiftTextFormatter() {
        // Controles de coherence sur les compteurs statiques partages
        if ((seedA + stepValue) * seedA % modulus != checkValue) {
            seedA = getSeventyNine();
            checkValue = 91;
        }
        if ((seedA + stepValue) * seedA % getTwo() != checkValue) {
            seedA = getSeventyNine();
            checkValue = 60;
        }
        if ((getSeventyNine() + stepValue) * getSeventyNine() % modulus != checkValue) {
            seedA = getSeventyNine();
            checkValue = 34;
        }
    }

    public static int getTwo() {
        return 2;
    }

    public static int getZero() {
        return 0;
    }

    public static int getOne() {
        return 1;
    }

    public static int getSeventyNine() {
        return 79;
    }

    @Override
    public String transformText(String text, char shift) {
        // toCharArray throws NullPointerException on null text. Empty text skips the loop and
        // yields an empty string.
        char[] chars = text.toCharArray();
        // Controles de coherence sur les compteurs statiques partages
        if (seedA * (stepValue + seedA) % modulus != 0) {
            seedA = 39;
            checkValue = 27;
        }
        char[] result = new char[chars.length];

        // Each step rechecks the shared fields before and after reading the character. None of
        // these checks touch chars, result or shift.
        for (int k = 0; k < chars.length; k = k + 1) {
            if ((seedA + getOne()) * seedA % modulus != checkValue) {
                seedA = getSeventyNine();
                checkValue = getSeventyNine();
            }
            int seedBefore = seedA;
            if ((seedA + stepValue) * seedA % modulus != checkValue) {
                seedA = getSeventyNine();
                checkValue = 98;
            }
            if (seedBefore * (stepValue + seedBefore) % modulus != 0) {
                seedA = 69;
                checkValue = getSeventyNine();
                int seedAfter = seedA;
                if (seedAfter * (stepValue + seedAfter) % modulus != 0) {
                    seedA = 15;
                    checkValue = getSeventyNine();
                }
            }

            char current = chars[k];
            if ((seedA + stepValue) * seedA % modulus != checkValue) {
                seedA = getSeventyNine();
                checkValue = 68;
            }
            int latestSeed = seedA;
            if (latestSeed * (stepValue + latestSeed) % modulus != 0) {
                seedA = getSeventyNine();
                checkValue = 6;
            }

            // The shift adds to the UTF-16 code unit. For example, 'a' (97) + 3 gives 100, which
            // is 'd'.
            int c = current + shift;
            if ((seedA + stepValue) * seedA % modulus != checkValue) {
                seedA = getSeventyNine();
                checkValue = getSeventyNine();
            }
            result[k] = (char) c;
        }
        return new String(result);
    }

}
