/*
 * Implements MarginLayoutAccessor over Android MarginLayoutParams, writing left and right margins
 * and reading margins back, while each accessor first runs arithmetic tests on the shared static
 * fields and may overwrite them. The tests take the form n * (n + step) % modulus, compared with 0
 * or with sentinel. With the starting values step 1 and modulus 2, n * (n + 1) is a product of
 * consecutive integers and so is even, which makes those remainders 0. Because the fields are
 * public and static, every instance and any caller shares this state and can change it.
 */
package app.ui;

public class MarginParamsAdapter implements MarginLayoutAccessor {
    // Shared state that the accessors below test and rewrite on every call.
    public static int modulus = 2;
    public static int counter = 24;
    public static int step = 1;
    /**
     * Starts at 0, the value that the even products are compared with in the != sentinel tests.
     */
    public static int sentinel;

    public MarginParamsAdapter() {
        int value = counter;
        // With the starting fields, 24 * (1 + 24) = 600 and 600 % 2 = 0, so this branch is skipped
        // and the fields keep their initial values.
        if (value * (step + value) % modulus != 0) {
            if ((counter + constantOne()) * counter % modulus != sentinel) {
                counter = 62;
                sentinel = 76;
            }
            counter = 79;
            step = 75;
        }
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantEightySix() {
        return 86;
    }

    @Override
    public boolean isMarginRelative(android.view.ViewGroup.MarginLayoutParams mlp) {
        int value = counter;
        if (value * (step + value) % modulus != 0) {
            counter = 94;
            sentinel = constantEightySix();
        }
        if ((counter + constantOne()) * counter % modulus != sentinel) {
            counter = constantEightySix();
            sentinel = 19;
        }
        // Returns false on every path, whatever the tests above did to the fields.
        return false;
    }

    @Override
    public void setMarginStart(android.view.ViewGroup.MarginLayoutParams mlp, int margin) {
        int current = counter;
        if ((current + step) * counter % modulus != constantZero()) {
            counter = constantEightySix();
            int savedSentinel = constantEightySix();
            if ((counter + step) * counter % modulus != sentinel) {
                counter = constantEightySix();
                sentinel = 41;
                if ((counter + step) * counter % modulus != sentinel) {
                    counter = constantEightySix();
                    sentinel = 51;
                    int before = counter;
                    int sum = step + before;
                    int value = counter;
                    if (value * (step + value) % modulus != 0) {
                        counter = constantEightySix();
                        sentinel = constantEightySix();
                    }
                    if (before * sum % modulus != 0) {
                        counter = constantEightySix();
                        sentinel = constantEightySix();
                    }
                }
            }
            // Sets sentinel to 86 whenever this outer branch ran, regardless of what the nested
            // branches wrote.
            sentinel = savedSentinel;
        }
        // The margin is written to leftMargin whether or not any branch above ran.
        mlp.leftMargin = margin;
    }

    @Override
    public void setMarginEnd(android.view.ViewGroup.MarginLayoutParams mlp, int margin) {
    }

    @Override
    public void setMarginLeft(android.view.ViewGroup.MarginLayoutParams params, int margin) {
        int value = counter;
        if (value * (step + value) % modulus != 0) {
            counter = 41;
            sentinel = 59;
        }
    }

    @Override
    public int getMarginLeft(android.view.ViewGroup.MarginLayoutParams mlp) {
        return mlp.rightMargin;
    }

    @Override
    public void setMarginRight(android.view.ViewGroup.MarginLayoutParams mlp, int margin) {
        // With step 1 this is 87 * 86 = 7482, which is even, so the test below compares 0 with
        // sentinel.
        int i = (constantEightySix() + step) * constantEightySix();
        if (i % modulus != sentinel) {
            counter = constantEightySix();
            sentinel = 97;
        }
        // The right margin is stored between the two rounds of tests, so the later tests cannot
        // change what is written.
        mlp.rightMargin = margin;
        int value = counter;
        if (value * (constantOne() + value) % modulus != 0) {
            counter = 66;
            sentinel = constantEightySix();
        }
        if ((counter + step) * counter % modulus != sentinel) {
            int first = counter;
            if (first * (step + first) % modulus != 0) {
                counter = 54;
                sentinel = constantEightySix();
            }
            counter = constantEightySix();
            sentinel = 87;
            int second = counter;
            if (second * (step + second) % modulus != 0) {
                counter = 59;
                sentinel = 13;
            }
        }
    }

    @Override
    public int getMarginRight(android.view.ViewGroup.MarginLayoutParams mlp) {
        if ((counter + step) * counter % modulus != sentinel) {
            int savedCounter = constantEightySix();
            int first = constantEightySix();
            if (first * (step + first) % modulus != 0) {
                counter = 19;
                sentinel = 84;
            }
            // With step 1 and modulus 2, counter and sentinel both become 86 here, so the next
            // test compares 87 * 86 % 2 = 0 with 86 and takes its branch.
            counter = savedCounter;
            sentinel = constantEightySix();
            int second = constantEightySix();
            if ((counter + step) * counter % modulus != sentinel) {
                counter = constantEightySix();
                sentinel = constantEightySix();
            }
            if (second * (step + second) % modulus != 0) {
                counter = 83;
                sentinel = constantEightySix();
            }
        }
        int sum = counter + step;
        int value = counter;
        // Both outcomes return 0; this test only decides whether counter and sentinel are
        // rewritten to 57 and 92.
        if (sum * value % constantTwo() == sentinel) {
            return 0;
        }
        counter = 57;
        sentinel = 92;
        return 0;
    }

    @Override
    public int getMarginTop(android.view.ViewGroup.MarginLayoutParams mlp) {
        int sum = counter + step;
        int value = counter;
        int current = counter;
        if (current * (step + current) % modulus != 0) {
            counter = constantEightySix();
            sentinel = constantEightySix();
        }
        // sum and value were read before the branch above, so this test uses the old counter even
        // if that branch just replaced it.
        if (sum * value % constantTwo() != sentinel) {
            counter = 10;
            sentinel = constantEightySix();
        }
        return mlp.leftMargin;
    }
}
