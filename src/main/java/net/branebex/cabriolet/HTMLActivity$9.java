/*
 * Handles a dialog button click by running JavaScript in the activity passed to the constructor.
 * The script is a value read from that activity through HTMLActivity.access$17, followed by a
 * suffix from Translator2.translateInterned. The constructor first updates the static counters
 * phase, offset and state, which all instances share, so each construction sees what earlier ones
 * left behind.
 */
package net.branebex.cabriolet;

import android.content.DialogInterface;

import app.ui.Translator2;

public class HTMLActivity$9 implements DialogInterface.OnClickListener {
    /**
     * These are static, so every instance shares them; with these starting values and state at 0,
     * the first construction leaves them unchanged.
     */
    public static int divisor = 2;
    public static int offset = 1;
    public static int phase = 3;
    public static int state;
    /**
     * The activity the script runs in, set once by the constructor so onClick has it.
     */
    public final HTMLActivity htmlActivity;

    public HTMLActivity$9(HTMLActivity activity) {
        // The starting values give (3 + 1) * 3 = 12, and 12 % 2 = 0 equals state's default of 0,
        // so the first construction skips this block.
        if ((phase + offset) * phase % divisor != state) {
            phase = 72;
            int eightyFour = getEightyFour();
            if ((phase + offset) * phase % divisor != getZero()) {
                phase = getEightyFour();
                state = 20;
            }
            state = eightyFour;
        }
        outer:
        while (true) {
            inner:
            switch (0) {
                case 0:
                    break;
                case 1:
                    continue;
                default:
                    while (true) {
                        if ((phase + offset) * phase % getTwo() != state) {
                            phase = getEightyFour();
                            state = getEightyFour();
                            int current = phase;
                            switch (current * (offset + current) % divisor) {
                                case 0:
                                    break;
                                default:
                                    phase = getEightyFour();
                                    state = 38;
                                    break;
                            }
                        }
                        switch (0) {
                            case 0:
                                break inner;
                            case 1:
                                continue outer;
                            default:
                                continue;
                        }
                    }
            }
            this.htmlActivity = activity;
            int current = phase;
            // With offset 1 the product n * (n + 1) is even, for example 3 * 4 = 12, so case 0
            // runs and nothing changes.
            switch (current * (offset + current) % getTwo()) {
                case 0:
                    break;
                default:
                    phase = getEightyFour();
                    offset = 3;
                    break;
            }
            return;
        }
    }

    public static int getZero() {
        return 0;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getEightyFour() {
        return 84;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface di, int i) {
        HTMLActivity activity = this.htmlActivity;
        // String.valueOf turns a null value into the text "null" instead of throwing.
        String script = new StringBuilder(String.valueOf(HTMLActivity.access$17(this.htmlActivity))).append(Translator2.translateInterned("~\u007f\u0091", '\u00d2', '|', (char) 1)).toString();
        // The catch rethrows the same exception, so a failure still reaches whoever called
        // onClick.
        try {
            activity.executeJavaScript(script);
        } catch (Exception e) {
            try {
                throw e;
            } catch (Exception e2) {
                throw e2;
            }
        }
    }
}
