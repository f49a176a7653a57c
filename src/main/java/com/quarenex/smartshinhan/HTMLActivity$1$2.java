package com.quarenex.smartshinhan;

/**
 * Runnable that opens one page, with the page to go back to, in the current HTMLActivity.
 */
public class HTMLActivity$1$2 implements Runnable {
    public final HTMLActivity$1 this$0;
    public final String val$url;
    public final String val$history;

    public HTMLActivity$1$2(HTMLActivity$1 handler, String url, String history) {
        this.this$0 = handler;
        this.val$url = url;
        this.val$history = history;
    }

    @Override
    public void run() {
        ((HTMLActivity) HTMLActivity.access$1600()).movePage(this.val$url, this.val$history);
    }
}
