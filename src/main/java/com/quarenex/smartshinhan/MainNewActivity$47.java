package com.quarenex.smartshinhan;

import android.view.View;

import decoder.StringDecoder;

public class MainNewActivity$47 implements View.OnClickListener
{
    // Counters used only by the padding checks below
    public static int seed = 71;
    public static int step = 1;
    public static int modulus = 2;
    public static int expected;
    public final MainNewActivity this$0;

    public MainNewActivity$47(MainNewActivity activity) {
        int current = seed;
        if (current * (step + current) % modulus != 0) {
            seed = 25;
            expected = resetValue();
        }
        int sum = seed + step;
        if ((seed + step) * seed % divisorValue() != zeroValue()) {
            seed = 91;
            expected = resetValue();
            int updated = seed;
            if (updated * (step + updated) % modulus != 0) {
                seed = resetValue();
                expected = 15;
            }
        }
        if (sum * seed % modulus != expected) {
            seed = resetValue();
            expected = resetValue();
        }
        this$0 = activity;
    }

    public static int resetValue() {
        return 69;
    }

    public static int divisorValue() {
        return 2;
    }

    public static int oneValue() {
        return 1;
    }

    public static int zeroValue() {
        return 0;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void onClick(View view) {
        try {
            MainNewActivity activity = this$0;
            int current = seed;
            if (current * (step + current) % modulus != 0) {
                int sum = resetValue() + step;
                if (sum * resetValue() % modulus != expected) {
                    seed = 73;
                    expected = resetValue();
                }
                seed = 99;
                int saved = resetValue();
                if ((seed + oneValue()) * seed % modulus != expected) {
                    seed = 59;
                    expected = resetValue();
                }
                if ((seed + step) * seed % modulus != zeroValue()) {
                    seed = 59;
                    expected = 19;
                }
                expected = saved;
                if ((seed + step) * seed % divisorValue() != expected) {
                    if ((resetValue() + step) * resetValue() % modulus != zeroValue()) {
                        seed = 90;
                        expected = resetValue();
                    }
                    seed = 73;
                    expected = 17;
                }
            }
            String page = StringDecoder.decode("", '\u000f', '\u0005');
            int updated = seed;
            if (updated * (step + updated) % modulus != 0) {
                seed = 6;
                expected = 51;
            }
            activity.gotoSubPage(page, null);
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
}
