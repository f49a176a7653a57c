package com.melvivio.nfilter;

import android.view.View;

/**
 * nFilter 표시 시 숫자 보안 키패드 이전버튼 Listener
*/
final class DynamicNumConfirmListener implements View.OnClickListener {
    private NFilterDynamicNumUtil owner;

    DynamicNumConfirmListener(NFilterDynamicNumUtil owner) {
        this.owner = owner;
    }

    /**
     * Only notifies listeners. The keypad stays visible, unlike on close.
     */
    @Override
    public final void onClick(View v) {
        owner.notifyListeners(NFilter.PREFOCUS);
    }
}
