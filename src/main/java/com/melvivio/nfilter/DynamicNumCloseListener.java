/*
 * Click handler for the numeric keypad's close button that hides the owner's root view, then
 * reports the close-focus event to listeners.
 */
package com.melvivio.nfilter;

import android.view.View;

/**
 * nFilter 표시 시 숫자 보안 키패드 종료버튼 Listener
*/
final class DynamicNumCloseListener implements View.OnClickListener {
    private NFilterDynamicNumUtil owner;

    DynamicNumCloseListener(NFilterDynamicNumUtil owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.rootView.setVisibility(View.GONE);

        owner.notifyListeners(NFilter.CLOSEFOCUS);
    }
}
