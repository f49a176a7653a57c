package com.garvarel.bigcore.plugin;

/**
 * Script plug-in, created by BigScrapBridge and called by the method names scripts give; the
 * vendor's method set is not part of the app, so it has none.
 */
public class BIGGlobalVariable {

    public BIGGlobalVariable() {
    }
}
