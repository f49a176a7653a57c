/*
 * Click handler for the dynamic character keypad's toggle button. It sends -8357371130264045198 to
 * listeners when keyboardMode is -7938207085153043026, or when the key mode is not 2 and
 * keyboardMode is not -4249568308525616876.
 */
package com.melvivio.nfilter;

import android.view.View;

/** Toggle button listener */
final class DynamicCharToggleListener implements View.OnClickListener {
    private NFilterDynamicCharUtil owner;

    DynamicCharToggleListener(NFilterDynamicCharUtil owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.keyboardMode == -7938207085153043026L) {
            owner.notifyListeners(-8357371130264045198L);
        } else if (owner.nFilterViewTO.getKeyMode() != 2 &&
               owner.keyboardMode != -4249568308525616876L) {
            owner.notifyListeners(-8357371130264045198L);
        }
    }
}
