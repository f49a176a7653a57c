package com.melvivio.nfilter;

import android.view.View;

/**
 * 동적 보안숫자패드의 '다음' 키를 눌렀을 때의 리스너
 */
final class DynamicSerialNumActionClickListener implements View.OnClickListener {

    private NFilterDynamicSerialNumUtil dynamicSerialNumUtil;

    /**
     * 리스너 생성자
     *
     * @param util NFilterDynamicSerialNumUtil 객체
     */
    DynamicSerialNumActionClickListener(final NFilterDynamicSerialNumUtil util) {
        this.dynamicSerialNumUtil = util;
    }

    @Override
    public void onClick(final View v) {
    	// Forwards NEXTFOCUS to the serial-number util's listeners. No keypad state changes here.
    	dynamicSerialNumUtil.notifyListeners(NFilter.NEXTFOCUS);
    }

}
