package com.telsarix.enginesdk.rc;

import android.content.Context;

/**
 * Settings of a tamper detection (TDS) request.
 */
public class TamperDetectionElement {
    Context context;

    private TamperDetectionElement() {
    }

    public Context getContext() {
        return context;
    }

    public static class TamperDetectionElementBuilder {
        private final TamperDetectionElement element = new TamperDetectionElement();

        public TamperDetectionElementBuilder(Context context) {
            element.context = context;
        }

        public TamperDetectionElement build() {
            return element;
        }
    }
}
