package app.ui;

import java.text.DecimalFormat;

/**
 * Formats amounts for the number views: digits grouped by three with commas, e.g. 1234567 as
 * "1,234,567".
 */
public class NumberTextFormatter {

    public static String formatNumber(long value) {
        return new DecimalFormat("#,##0").format(value);
    }

    /**
     * The same for an amount given as text; text that is not a whole number is returned as it is.
     */
    public static String formatNumberText(String value) {
        try {
            return formatNumber(Long.parseLong(value.trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
