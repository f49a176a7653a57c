package com.telsarix.enginesdk.rc;

import android.content.Context;

import com.telsarix.enginesdk.OptionElement;
import com.telsarix.enginesdk.RootChecker;

/**
 * Settings of a root check: its options (RootChecker.OPTION_*), the check scopes
 * (RootChecker.CHECK_SCOPE) and the repeat interval in seconds (0 checks once).
 */
public class RootCheckElement {
    Context context;
    int options;
    int interval = 0;
    int checkScope = RootChecker.CHECK_SCOPE.ROOTING;
    int blindDetectionLogOn = 0;

    private RootCheckElement() {
    }

    public Context getContext() {
        return context;
    }

    public int getOptions() {
        return options;
    }

    public int getInterval() {
        return interval;
    }

    public int getCheckScopes() {
        return checkScope;
    }

    public void addCheckScope(int scope) {
        checkScope |= scope;
    }

    public void removeCheckScope(int scope) {
        checkScope &= ~scope;
    }

    /**
     * The log flag is taken only when the option element turned blind detection on.
     */
    public void setBlindDetection(OptionElement optionElement, int logOn) {
        blindDetectionLogOn = (optionElement != null && optionElement.getBlindDetectionOn()) ? logOn : 0;
    }

    public static class RootCheckElementBuilder {
        private final RootCheckElement element = new RootCheckElement();

        public RootCheckElementBuilder(Context context) {
            element.context = context;
        }

        public RootCheckElementBuilder setOptions(int options) {
            element.options = options;
            return this;
        }

        public RootCheckElement build() {
            return element;
        }
    }
}
