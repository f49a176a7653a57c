package com.garvarel.bigcore.plugin;

import com.garvarel.bigcore.BigScrapApi;

/**
 * Script plug-in for HTTP, created by BigScrapBridge and called by the method names scripts give;
 * the vendor's method set is not part of the app. It knows the request it serves.
 */
public class BIGHttp {

    private BigScrapApi mApi;

    public BIGHttp() {
    }

    public void setApi(BigScrapApi api) {
        mApi = api;
    }
}
