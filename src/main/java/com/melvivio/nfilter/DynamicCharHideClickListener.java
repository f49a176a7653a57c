package com.melvivio.nfilter;

import android.view.View;

/**
 * 동적 보안쿼티의 '키보드 숨김' 키를 눌렀을 때의 리스너
 */
final class DynamicCharHideClickListener implements View.OnClickListener {

    private NFilterDynamicCharUtil dynamicCharUtil;

    /**
     * 리스너 생성자
     *
     * @param util NFilterDynamicCharUtil 객체
     */
    DynamicCharHideClickListener(final NFilterDynamicCharUtil util) {
        this.dynamicCharUtil = util;
    }

    @Override
    public void onClick(final View v) {
        // 키패드 뷰를 숨김
        dynamicCharUtil.containerView.setVisibility(View.GONE);

        // Listeners get CLOSEFOCUS only after the container is GONE, so they already see the pad
        // hidden.
        dynamicCharUtil.notifyListeners(NFilter.CLOSEFOCUS);
    }

}
