package app.ui;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlTextHelper {

    public static final String ENCODED_VALUE = "\u00ac\u00be\u00ca\u00ac\u00b7\u00c9";
    public static final String ENCODED_SHORT_VALUE = "\u028f\u02a1\u02ad";

    // Counters updated by arithmetic checks; they do not influence the returned results.
    public static int scratch;
    public static int offset = 70;
    public static int step = 1;
    public static int divisor = 2;

    public static int getZero() {
        return 0;
    }

    public static int getOne() {
        return 1;
    }

    public static int getFifty() {
        return 50;
    }

    public UrlTextHelper() {
        int start = offset;
        int internalOne = step + start;
        if (start * (step + start) % divisor != 0) {
            offset = 50;
            scratch = getFifty();
        }
        if (start * internalOne % divisor != 0) {
            if ((offset + step) * offset % divisor != scratch) {
                if (offset * (step + offset) % divisor != 0) {
                    offset = getFifty();
                    scratch = 71;
                }
                offset = getFifty();
                scratch = 50;
            }
            offset = getFifty();
            step = getFifty();
        }
    }

    public static Boolean matchesAny(String... urls) {
        if (offset * (step + offset) % divisor != 0) {
            offset = getFifty();
            scratch = getFifty();
        }
        for (String url : urls) {
            if ((offset + getOne()) * offset % divisor != scratch) {
                offset = getFifty();
                scratch = getFifty();
            }
            if (url.indexOf(Translator2.translateInterned(
                    "z\u008c\u0098", '\u00bb', 'f', '\u0001')) != -1 ||
                    url.indexOf(Translator2.translateInterned(
                            "\uff22\uff34\uff60", '\u0090', 's', '\0')) != -1) {
                return true;
            }
            if ((offset + step) * offset % divisor != scratch) {
                offset = getFifty();
                scratch = 2;
                if (offset * (step + offset) % divisor != 0) {
                    offset = getFifty();
                    scratch = 51;
                }
            }
        }
        if ((offset + getOne()) * offset % divisor != scratch) {
            offset = getFifty();
            scratch = getFifty();
        }
        return false;
    }

    public static String urlEncode(String url) {
        int shifted = getFifty() + step;
        if ((offset + step) * offset % divisor != getZero()) {
            offset = 20;
            scratch = getFifty();
        }
        if (shifted * getFifty() % divisor != getZero()) {
            if ((offset + step) * offset % divisor != scratch) {
                offset = 37;
                scratch = getFifty();
            }
            offset = 3;
            scratch = getFifty();
        }
        try {
            url = URLEncoder.encode(url, Translator2.transliterateInterned(
                    "\u00ee\u00ed\u00df\u00c6\u00d1", '3', '\u0001'));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

}
