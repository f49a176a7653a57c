package com.melvivio.nfilter;

import android.view.View;

/**
 * 문자 키패드의 키 모드 전환키를 눌렀을 때의 리스너
 */
final class CharKeyModeClickListener implements View.OnClickListener {

    private NFilterCharUtil charUtil;

    /**
     * CharKeyModeClickListener 생성자
     *
     * @param util NFilterCharUtil 객체
     */
    CharKeyModeClickListener(final NFilterCharUtil util) {
        this.charUtil = util;
    }

    @Override
    public void onClick(final View v) {
        // Modes 0x01 and 0x02 make this key do nothing. Any other mode passes the click on to the
        // char util.
        if (charUtil.nFilterViewTO.getKeyMode() != 0x02 && charUtil.nFilterViewTO.getKeyMode() != 0x01) {
            NFilterCharUtil.access$9300(charUtil, 854218771530054135L);
        }
    }
}
