/*
 * Click handler bound to one input view that opens the character keypad with settings captured at
 * construction. It first has the filter set its layout size, then passes the stored keypad mode,
 * field name, length, description, title, mode and request code to triggerChar.
 */
package com.melvivio.nfilter;

import android.view.View;

final class FilterClickListener implements View.OnClickListener {
    private NFilter filter;
    private final long keypadMode;
    private final String fieldName;
    private final int maxLen;
    private final String desc;
    private final String title;
    private final int mode;
    private final int requestCode;
    private final View view;

    FilterClickListener(NFilter filter, View view, long keypadMode, String fieldName,
            int maxLen, String desc, String title, int mode, int requestCode) {
        this.filter = filter;
        this.view = view;
        this.keypadMode = keypadMode;
        this.fieldName = fieldName;
        this.maxLen = maxLen;
        this.desc = desc;
        this.title = title;
        this.mode = mode;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(View v) {
        filter.setLayoutSize();
        // maxLen is passed as its decimal string.
        filter.triggerChar(keypadMode, fieldName, String.valueOf(maxLen), desc, title, mode, requestCode);
    }
}
