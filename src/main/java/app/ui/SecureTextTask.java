package app.ui;

import android.view.inputmethod.EditorInfo;

import com.lordara.android.sfilter.third.keypad.nshc.NshcSecureEditText;
import com.quarenex.smartshinhan.NFilterPKIActivity;

public class SecureTextTask implements Runnable {

    /**
     * These counters are static and shared by every instance. Each constructor and each run
     * rewrites them, and no stored field of this class depends on them.
     */
    public static int state = 52;
    public static int baseOffset = 1;
    public static int lastLength = 0;
    public static int divisor = 2;

    public final NFilterPKIActivity activity;
    public final String secretText;
    public final String displayText;

    public SecureTextTask(NFilterPKIActivity activity, String secretText, String displayText) {
        // Update the shared counters before storing the arguments.
        int base = baseValue();
        // With the initial values this is 58 * (1 + 58) = 3422, and 3422 % 2 = 0, so the first
        // construction takes case 0.
        switch (base * (baseOffset + base) % divisor) {
            case 0:
                break;
            default:
                state = 10;
                baseOffset = 88;
                break;
        }

        int current = state;
        int x = current * (baseOffset + current);
        if ((state + baseOffset) * state % divisor != zeroValue()) {
            state = baseValue();
            baseOffset = baseValue();
        }

        switch (x % divisor) {
            case 0:
                break;
            default:
                state = 16;
                if ((baseValue() + baseOffset) * baseValue() % divisor != zeroValue()) {
                    state = 34;
                    baseOffset = baseValue();
                }
                baseOffset = baseValue();
                break;
        }

        // The counter code above never reads the arguments, so these assignments store them
        // unchanged.
        this.activity = activity;
        this.secretText = secretText;
        this.displayText = displayText;
    }

    @Override
    public void run() {
        boolean realTextSet = true;
        try {
            // The secret is handed over as a char array. Any exception is printed and swallowed,
            // so the display text and the done action below still run.
            activity.activeText.setRealText(secretText.toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
            realTextSet = false;
        }

        // The counters are only updated when the real text was set.
        if (realTextSet) {
            int v = state + baseOffset;
            int current = state;
            switch (current * (baseOffset + current) % divisor) {
                case 0:
                    break;
                default:
                    int again = state;
                    switch (again * (baseOffset + again) % divisor) {
                        case 0:
                            break;
                        default:
                            state = 49;
                            lastLength = baseValue();
                            break;
                    }
                    state = baseValue();
                    lastLength = 15;
                    break;
            }

            int check = v * state % divisor;
            int base = baseValue();
            switch (base * (unitValue() + base) % divisor) {
                case 0:
                    break;
                default:
                    state = baseValue();
                    lastLength = baseValue();
                    break;
            }

            // This only changes the shared counters. The text calls in this method never read
            // them.
            if (check != lastLength) {
                state = baseValue();
                lastLength = 93;
            }
        }

        NshcSecureEditText activeText = activity.activeText;
        // This runs after the real text is set, so the field ends up showing displayText whether
        // or not setRealText failed.
        activeText.setText(displayText);

        int sum = baseValue() + unitValue();
        int factor = baseValue();
        if (sum * factor % divisor != lastLength) {
            state = baseValue();
            lastLength = 22;
        }

        // This fires the editor's done action as if the user pressed it. It comes last so any
        // handler sees both the real and the displayed text already in place.
        activity.activeText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    public static int unitValue() {
        return 1;
    }

    public static int baseValue() {
        return 58;
    }

    public static int zeroValue() {
        return 0;
    }
}
