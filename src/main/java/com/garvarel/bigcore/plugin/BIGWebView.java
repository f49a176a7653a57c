package com.garvarel.bigcore.plugin;

/**
 * Script plug-in for web pages, created by BigScrapBridge and called by the method names scripts
 * give (the vendor's method set is not part of the app); results come back through the listener.
 */
public class BIGWebView {

    public interface OnBigWebViewListener {
        void OnResult(String param);
    }

    public BIGWebView() {
    }
}
