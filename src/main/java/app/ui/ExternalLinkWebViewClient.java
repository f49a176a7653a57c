/*
 * Handles every link the WebView tries to follow. A URL starting with one of the first three
 * StringDecoder prefixes goes to another activity through an Intent built with the URL as its
 * data. A URL starting with either of the two later prefixes goes through a second Intent whose
 * data is set after it is created. Any other URL is consumed without loading. The static counters
 * are checked before and between these steps.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebViewClient that hands matching links over to other activities
 * and consumes every URL load itself.
 */
public class ExternalLinkWebViewClient extends WebViewClient {
    // Shared counters that are checked and updated along with the URL handling
    public static int offset = 1;
    /**
     * Starts at 0, the remainder that most of the counter checks compare against.
     */
    public static int expected;
    public static int seed = 65;
    public static int modulus = 2;
    private final Context context;

    /**
     * With the starting values 65, 1 and 2, 65 * 66 = 4290 is even, so neither check changes the
     * counters. These branches run only if the statics were changed beforehand.
     */
    public ExternalLinkWebViewClient(Context context) {
        if (seed * (offset + seed) % modulus != 0) {
            seed = getCode();
            if ((seed + offset) * seed % modulus != expected) {
                seed = 97;
                expected = getCode();
            }
            offset = getCode();
        }
        if (seed * (offset + seed) % modulus != 0) {
            seed = 53;
            offset = 54;
        }
        this.context = context;
    }

    /**
     * Returns the fixed value 78, which the counter branches assign as a replacement value.
     */
    public static int getCode() {
        return 78;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        // A null url throws NullPointerException inside the try, so it also ends in the catch and
        // returns true.
        try {
            if (url.startsWith(StringDecoder.translateInterned("", 'v', '\336', '\2'))
                    || url.startsWith(StringDecoder.transliterateInterned("", '\u00e5', '\2'))
                    || url.startsWith(StringDecoder.translateInterned("", '¡', 'ñ', '\003'))) {
                Intent intent = new Intent(StringDecoder.translateInterned("", 'i', '|', '\0'), Uri.parse(url));
                // This check changes only the static counters and leaves the Intent and URL
                // untouched.
                if (seed * (offset + seed) % modulus != 0) {
                    seed = getCode();
                    expected = 1;
                }
                context.startActivity(intent);
                return true;
            }
            if (seed * (offset + seed) % modulus != 0) {
                seed = getCode();
                expected = getCode();
            }
            if (url.startsWith(StringDecoder.translateInterned("", '<', '#', '\0'))
                    || url.startsWith(StringDecoder.translateInterned("", 'Â', '#', '\003'))) {
                // With offset 1, 79 * 78 = 6162 leaves remainder 0, which matches expected's
                // starting value.
                if ((getCode() + offset) * getCode() % modulus != expected) {
                    seed = getCode();
                    expected = 49;
                }
                Intent intent = new Intent(StringDecoder.transliterateInterned("", 'b', '\0'));
                if ((seed + offset) * seed % modulus != expected) {
                    seed = getCode();
                    expected = 67;
                    if ((seed + offset) * seed % modulus != expected) {
                        seed = 11;
                        expected = getCode();
                    }
                }
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }
        } catch (RuntimeException ignored) {
            // a link that cannot be opened is silently dropped
        }
        // Every path that returns gives true, so the WebView never loads the URL itself.
        return true;
    }
}
