package com.melvivio.nfilter;

import android.view.View;

/**
 * 동적 보안쿼티의 '완료' 키를 눌렀을 때의 리스너
 */
final class DynamicCharResetClickListener implements View.OnClickListener {

    private NFilterDynamicCharUtil dynamicCharUtil;

    /**
     * 리스너 생성자
     *
     * @param util NFilterDynamicCharUtil 객체
     */
    DynamicCharResetClickListener(final NFilterDynamicCharUtil util) {
        this.dynamicCharUtil = util;
    }

    @Override
    public void onClick(final View v) {
        // Forwards DONEFOCUS only. This listener itself neither commits nor clears anything.
        dynamicCharUtil.notifyListeners(NFilter.DONEFOCUS);
    }

}
