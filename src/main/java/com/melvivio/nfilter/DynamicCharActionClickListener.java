package com.melvivio.nfilter;

import android.view.View;

/**
 * 동적 보안쿼티의 '이전' 키를 눌렀을 때의 리스너
 */
final class DynamicCharActionClickListener implements View.OnClickListener {

    private NFilterDynamicCharUtil dynamicCharUtil;

    /**
     * 리스너 생성자
     *
     * @param util NFilterDynamicCharUtil 객체
     */
    DynamicCharActionClickListener(final NFilterDynamicCharUtil util) {
        dynamicCharUtil = util;
    }

    @Override
    public void onClick(final View v) {
        // Each press only forwards PREFOCUS. Where focus moves is left to the listeners.
        dynamicCharUtil.notifyListeners(NFilter.PREFOCUS);
    }

}
