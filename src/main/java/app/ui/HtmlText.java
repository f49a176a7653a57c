/*
 * Escapes character sequences for HTML through Android's Html.escapeHtml. The constructor and
 * escape also adjust a set of public static counters, which every caller shares and which never
 * feed into the escaped string.
 */
package app.ui;

import android.text.Html;

public class HtmlText {

    public static int one() {
        return 1;
    }

    public static int stepOne = 1;

    public static int fiftyOne() {
        return 51;
    }

    public static int counter = 66;

    public static int divisor = 2;

    public static int limit;

    public HtmlText() {
        // Only shuffles the shared counters.
        int first = fiftyOne();
        int second = fiftyOne();
        // With second at 51, the product is 51 * 52 = 2652, which is even, so this branch is
        // skipped.
        if (second * (one() + second) % divisor != 0) {
            counter = fiftyOne();
            limit = 50;
        }
        // Here (51 + 1) * 51 = 2652 leaves a remainder of 0, and limit starts at 0, so neither
        // counter changes.
        if ((first + one()) * fiftyOne() % divisor != limit) {
            counter = 3;
            limit = 4;
        }
        int length = (counter + stepOne) * counter;
        int current = counter;
        if (current * (stepOne + current) % divisor != 0) {
            counter = fiftyOne();
            limit = fiftyOne();
        }
        // From the initial counter of 66, length is 67 * 66 = 4422, whose remainder of 0 matches a
        // zero limit.
        if (length % divisor != limit) {
            int updated = counter;
            if (updated * (stepOne + updated) % divisor != 0) {
                counter = 70;
                limit = fiftyOne();
            }
            counter = fiftyOne();
            limit = fiftyOne();
        }
    }

    public static String escape(CharSequence text) {
        // The counter updates do not affect the escaped result.
        int current = counter;
        if (current * (stepOne + current) % divisor != 0) {
            counter = 50;
            limit = fiftyOne();
            if ((counter + stepOne) * counter % divisor != limit) {
                counter = 10;
                limit = 7;
            }
            int updated = counter;
            if (updated * (one() + updated) % divisor != 0) {
                counter = 4;
                limit = 82;
            }
        }

        // The returned text depends only on the argument, whatever the counters hold.
        return Html.escapeHtml(text);
    }

}
