package com.melvivio.nfilter;

import android.view.View;

/**
 * 동적 보안쿼티의 '다음' 키를 눌렀을 때의 리스너
 */
final class DynamicCharRepeatClickListener implements View.OnClickListener {

    private NFilterDynamicCharUtil dynamicCharUtil;

    /**
     * 리스너 생성자
     *
     * @param util NFilterDynamicCharUtil 객체
     */
    DynamicCharRepeatClickListener(final NFilterDynamicCharUtil util) {
        this.dynamicCharUtil = util;
    }

    @Override
    public void onClick(final View v) {
        // Forwards NEXTFOCUS only. Moving focus is left to the registered listeners.
        dynamicCharUtil.notifyListeners(NFilter.NEXTFOCUS);
    }

}
