package com.quarenex.smartshinhan;

/**
 * Runnable that carries one URL and, when run, reaches the activity through a static HTMLActivity
 * accessor rather than through this$0.
 */
public class HTMLActivity$1$1 implements Runnable {
    public static int mixValue = 65;
    public static int mixStep = 1;
    public static int mixModulus = 2;
    public static int mixResult;
    public final HTMLActivity$1 this$0;
    public final String val$url;

    /**
     * Both captured values are final and set only here, so run always opens the URL given at
     * construction.
     */
    public HTMLActivity$1$1(HTMLActivity$1 handler, String url) {
        this.this$0 = handler;
        this.val$url = url;
    }

    public static int getBaseValue() {
        return 37;
    }

    public static int getUnitValue() {
        return 1;
    }

    public static int getDivisorValue() {
        return 2;
    }

    public static int getZeroValue() {
        return 0;
    }

    /* Opens the captured URL as a popup page of the current HTMLActivity. */
    @Override
    public void run() {
        ((HTMLActivity) HTMLActivity.access$1400()).openPopupPage(this.val$url);
    }
}
