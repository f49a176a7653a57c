package com.melvivio.nfilter;

import android.view.View;

/**
 * nFilter 표시 시 숫자 보안 키패드 다음버튼 Listener
*/
final class DynamicNumResetListener implements View.OnClickListener {
    private NFilterDynamicNumUtil owner;

    DynamicNumResetListener(NFilterDynamicNumUtil owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.notifyListeners(NFilter.NEXTFOCUS);
    }
}
