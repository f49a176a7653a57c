package com.quarenex.smartshinhan;

/**
 * Runnable that opens one page, with the page to go back to, in the current HTMLActivity.
 */
public class HTMLActivity$1$2 implements Runnable {
    public final HTMLActivity$1 this$0;
    public final String val$url;
    public final String val$history;

    public HTMLActivity$1$2(HTMLActivity$1 this2, String url2, String history2) {
        this.this$0 = this2;
        this.val$url = url2;
        this.val$history = history2;
    }

    @Override
    public void run() {
        ((HTMLActivity) HTMLActivity.access$1600()).movePage(this.val$url, this.val$history);
    }
}
