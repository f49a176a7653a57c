package com.telsarix.v3mobileplus.interfaces;

/**
 * Options of V3MobilePlusCtl: whether threat application results leave out apps no longer
 * installed.
 */
public class OptionsElement {
    private final boolean excludeDeletedApps;

    public OptionsElement(boolean excludeDeletedApps) {
        this.excludeDeletedApps = excludeDeletedApps;
    }

    public boolean isExcludeDeletedApps() {
        return excludeDeletedApps;
    }
}
