package com.quarenex.smartshinhan;

import android.view.View;

import decoder.StringDecoder;

public class MainNewActivity$48 implements View.OnClickListener
{
    // Counters used only by the padding checks below
    public static int expected;
    public static int modulus = 2;
    public static int seed = 36;
    public static int step = 1;
    public final MainNewActivity this$0;

    public MainNewActivity$48(MainNewActivity activity) {
        try {
            int counter = 0;
            while (true) {
                int current = seed;
                if (current * (step + current) % modulus != 0) {
                    seed = resetValue();
                    expected = 47;
                }
                // Both statements always throw; the field is assigned in the inner handler
                try {
                    counter /= 0;
                } catch (Exception divideError) {
                    try {
                        int[] invalid = new int[-1];
                    } catch (Exception sizeError) {
                        this$0 = activity;
                        return;
                    }
                }
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static int zeroValue() {
        return 0;
    }

    public static int resetValue() {
        return 90;
    }

    public static int divisorValue() {
        return 2;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void onClick(View view) {
        try {
            MainNewActivity activity = this$0;
            String page = StringDecoder.decode("", '\u00c1', '\u0003');
            int reset = resetValue();
            if (reset * (step + reset) % modulus != 0) {
                seed = 9;
                expected = resetValue();
            }
            int current = seed;
            if (current * (step + current) % modulus != 0) {
                seed = resetValue();
                expected = 60;
            }
            if ((seed + step) * seed % modulus != expected) {
                if ((resetValue() + step) * resetValue() % modulus != expected) {
                    seed = resetValue();
                    expected = resetValue();
                }
                seed = 86;
                expected = 76;
            }
            activity.gotoSubPage(page, null);
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
}
