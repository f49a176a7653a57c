/*
 * Cancels serial-number entry. The click resets the input util, drops pending mask messages, adds
 * the code 110 to the activity's intent under a decoded key, returns RESULT_CANCELED and finishes
 * the activity.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 입력을 취소하고 액티비티를 종료하기 위한 리스너
 */
final class SerialNumCancelClickListener implements View.OnClickListener {

    private NFilterSerialNum serialNum;

    /**
     * 리스너 생성자
     * @param serialNum NFilterSerialNum 객체
     */
    SerialNumCancelClickListener(final NFilterSerialNum serialNum) {
        this.serialNum = serialNum;
    }

    @Override
    public void onClick(final View v) {
    	// Input held by the util is reset before any result is set.
    	serialNum.util.reset();
        // 메시지 핸들러에 등록된 이벤트가 있다면 클리어함
        serialNum.messageHandler.removeMessages(100);

        final Intent intent = serialNum.getIntent();

        // lookupTable[0] is 0, so the key comes from decodeString(0): eight bytes built from 67
        // and entries 4 to 10.
        intent.putExtra(decodeString(lookupTable[0]), 110);

        // 취소 결과를 설정
        serialNum.setResult(Activity.RESULT_CANCELED, intent);

        // 액티비티 종료
        serialNum.finish();

    }

    private static final byte[] lookupTable = { 0, -70, 103, 19, 3, -12, 12, -1, -6, 8, 2 };

    // 테이블의 차분값으로 문자열을 복원
    private static String decodeString(final int seed) {
        // Each step up in seed makes the string two bytes shorter and starts reading two entries
        // later. Seed 0 gives size 8 and reads indices 4 to 10, the last entry.
        final int size = 8 - seed * 2;
        final byte[] table = lookupTable;
        final byte[] decodeResult = new byte[size];
        final int last = size - 1;
        int tableIndex = seed * 2 + 4;
        int value = seed * 3 + 67;
        int pos = 0;
        while (true) {
            decodeResult[pos] = (byte) value;
            final int next = pos + 1;
            if (pos == last) {
                return new String(decodeResult, 0);
            }
            value = value - table[tableIndex] + 1;
            tableIndex++;
            pos = next;
        }
    }

}
