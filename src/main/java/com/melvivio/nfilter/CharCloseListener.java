/*
 * Click handler that hides the owner's root layout first and then reports the close-focus event to
 * the owner's listeners.
 */
package com.melvivio.nfilter;

import android.view.View;

final class CharCloseListener implements View.OnClickListener {
    private NFilterCharUtil owner;
    CharCloseListener(NFilterCharUtil owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        /** Close nFilter */
        owner.rootLayout.setVisibility(View.GONE);
        owner.notifyListeners(NFilter.CLOSEFOCUS);
    }
}
