package com.melvivio.nfilter;

import android.view.View;

final class FilterClickListener implements View.OnClickListener {
    private NFilter filter;
    private final long sessionId;
    private final String keyName;
    private final int keyIndex;
    private final String label;
    private final String value;
    private final int flags;
    private final int mode;
    private final View view;

    /**
     * Keeps every argument so that triggerChar always gets the values captured at construction
     * time.
     */
    FilterClickListener(NFilter filter, View view, long sessionId, String keyName,
            int keyIndex, String label, String value, int flags, int mode) {
        this.filter = filter;
        this.view = view;
        this.sessionId = sessionId;
        this.keyName = keyName;
        this.keyIndex = keyIndex;
        this.label = label;
        this.value = value;
        this.flags = flags;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        // The layout size is set before the char keypad is triggered, so the keypad is built with
        // the current size.
        filter.setLayoutSize();
        // keyIndex is passed as its decimal string.
        filter.triggerChar(sessionId, keyName, String.valueOf(keyIndex), label, value, flags, mode);
    }
}
