package com.melvivio.nfilter;

import android.view.View;

/**
 * 동적 보안숫자패드의 '완료' 키를 눌렀을 때의 리스너
 */
final class DynamicSerialNumResetClickListener implements View.OnClickListener {

    private NFilterDynamicSerialNumUtil dynamicSerialNumUtil;

    /**
     * 리스너 생성자
     *
     * @param util NFilterDynamicSerialNumUtil 객체
     */
    DynamicSerialNumResetClickListener(final NFilterDynamicSerialNumUtil util) {
        this.dynamicSerialNumUtil = util;
    }

    @Override
    public void onClick(final View v) {
        // Forwards DONEFOCUS to the serial-number util's listeners. Input is neither read nor
        // cleared here.
        dynamicSerialNumUtil.notifyListeners(NFilter.DONEFOCUS);
    }

}
