package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;

public class ViewHelper2 {
    
    public static int constantOne() {
       return 1;
    }

    public static int constantZero() {
       return 0;
    }

    public static int constantSixtyEight() {
       return 68;
    }

    public static int state = 13;public static int check;public static int modulus = 2;public static int offset = 1;public static void showKeyboard(Context context, View input) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecoder.translateInterned("\uffd3\uffd8\uffda\uffdf\uffde\uffc9\uffd7\uffcf\uffde\uffd2\uffd9\uffce", 'a', '\u00f7', '\u0001'));
        // 2 = InputMethodManager.SHOW_FORCED
        imm.showSoftInput(input, 2);
    }

    public static void hideKeyboard(Context context, View input) {
        InputMethodManager imm;
        String inputService = StringDecoder.transliterateInterned("\ufe71\ufe76\ufe78\ufe7d\ufe7c\ufe67\ufe75\ufe6d\ufe7c\ufe70\ufe77\ufe6c", '\u00fc', '\u0005');
        imm = (InputMethodManager) context.getSystemService(inputService);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    public static String formatDigits(String str) {
        if (str == null || "".equals(str)) {
            return StringDecoder.transliterateInterned("\uffe4", '&', '\u0005');
        }
        long value = 0L;
        try {
            String stripped = str.replaceAll(StringDecoder.transliterateInterned("\u00f7", '\u00cb', '\u0006'), "");
            String pattern = StringDecoder.translateInterned("\uff54", '\u00e3', '\u0017', '\u0002');
            value = Long.valueOf(stripped.replaceAll(pattern, ""));
        } catch (Exception e) {
            // Unparsable input falls back to zero
            e.printStackTrace();
        }
        return formatLong(value);
    }

    public static String formatLong(long value) {
        final String format = StringDecoder.translateInterned("\ufffe\u0007\ufffe\ufffe\u000b", 'W', '|', '\u0001');
        return new DecimalFormat(format).format(value);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
