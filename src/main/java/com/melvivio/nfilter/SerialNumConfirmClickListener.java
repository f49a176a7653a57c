/*
 * Completes serial-number entry. On click it optionally runs a rooting check. When input is
 * non-empty, it resets the util, packs plain, encrypted and extra fields of NFilterSerialNum into
 * its intent, returns RESULT_OK and finishes the activity. With plainLength 0 the click only logs
 * and checks, and the activity stays open. Every extra key and log text is rebuilt at call time by
 * decodeString, mostly with arguments read from lookupTable itself.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.View;

import com.melvivio.antivirus.DroidxRooting;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

/**
 * 입력값을 Intent에 담아 결과로 돌려주고 액티비티를 종료하는 리스너
 */
final class SerialNumConfirmClickListener implements View.OnClickListener {

    /**
     * Activity that owns the intent, result fields and message handler this listener reads.
     */
    private NFilterSerialNum serialNum;

    /**
     * 리스너 생성자
     * @param serialNum NFilterSerialNum 객체
     */
    SerialNumConfirmClickListener(final NFilterSerialNum serialNum) {
        this.serialNum = serialNum;
    }

    @Override
    public void onClick(final View v) {
        NFilterLOG.i(decodeString(lookupTable[11],lookupTable[224], 38), decodeString(lookupTable[4],0x60|lookupTable[4], lookupTable[77]));
        NFilterLOG.i(decodeString(lookupTable[11],lookupTable[224], 38),new StringBuilder(decodeString(lookupTable[41], mask|0x6, lookupTable[4])).append(serialNum.plainLength).toString());

        // Rooting check
        if (serialNum.rootingCheck) {
            // Built with the activity itself and run before the length check, so it happens on
            // every click, empty input included.
            final DroidxRooting droidxRooting = new DroidxRooting(serialNum);
            droidxRooting.rooting(false);
        }

        // Zero length skips the whole result path: no reset, no result and no finish.
        if (serialNum.plainLength == 0) {
            // 입력된 값의 길이가 0인 경우. (값이 없음).

        } else {
            // 입력된 값의 길이가 0보다 큰 경우. (값이 있음)
        	serialNum.util.reset();
        	
            // Intent에 입력 값을 넣어서 반환.
            serialNum.intent.putExtra(decodeString(lookupTable[263], 219,lookupTable[4]), serialNum.plainData);

            // Only when plainNormalData is non-null, the decrypted plainData is added as a String
            // under a second key.
            if(serialNum.plainNormalData != null) {
                serialNum.intent.putExtra(decodeString(lookupTable[298],lookupTable[263],lookupTable[4]), new String(NFilterUtils.getInstance().decrypt(serialNum.plainData)));
            }
            NFilterLOG.i(decodeString(lookupTable[11],lookupTable[224], 38),new StringBuilder(decodeString(lookupTable[298]-1, 200, lookupTable[5]+0)).append(serialNum.plainDataFlag).toString());
            // Both branches decode the same arguments as the first extra, so they reuse its key.
            // Intent keeps the last value per key, so with the flag set the decrypted text
            // replaces the raw plainData; otherwise the raw value is written again.
            if(serialNum.plainDataFlag) {
            	NFilterLOG.i(decodeString(lookupTable[11],lookupTable[224], 38),new StringBuilder(decodeString(lookupTable[4], lookupTable[4]|0x11a, lookupTable[5])).append(serialNum.plainData).toString());
                serialNum.intent.putExtra(decodeString(lookupTable[263], 219,lookupTable[4]), new String(NFilterUtils.getInstance().decrypt(serialNum.plainData)));
            }else {
            	NFilterLOG.i(decodeString(lookupTable[11],lookupTable[224], 38),new StringBuilder(decodeString(lookupTable[107], mask|0x8d, lookupTable[5]+0)).append(serialNum.plainData).toString());
            	serialNum.intent.putExtra(decodeString(lookupTable[263], 219,lookupTable[4]), serialNum.plainData);
            }
            // Client-encrypted and AES-encrypted data each go under their own decoded key, then
            // encData under a third.
            serialNum.intent.putExtra(decodeString(0 - lookupTable[209], 212,0 - lookupTable[25]), serialNum.clientEncData);
            serialNum.intent.putExtra(decodeString(0 - lookupTable[34], lookupTable[30],lookupTable[41]), serialNum.aesEncData);

            serialNum.intent.putExtra(decodeString(lookupTable[192], 137,lookupTable[24]), serialNum.encData);

            NFilterLOG.i(decodeString(lookupTable[11],lookupTable[224], 38),new StringBuilder(decodeString(0 - lookupTable[270], 128,lookupTable[24]+0)).append(serialNum.encData).toString());

            // plainLength goes in as an int. The log below reads it back with getIntExtra and a
            // default of 0.
            serialNum.intent.putExtra(decodeString(lookupTable[298],0x122|lookupTable[298],lookupTable[4]+0), serialNum.plainLength);
            
            serialNum.intent.putExtra(decodeString(0 - lookupTable[39], 38,lookupTable[46]), serialNum.dummyData);

    	    // The field-name extra is added only when fieldName is present, as a new String.
    	    if(serialNum.fieldName != null) {
    	    	serialNum.intent.putExtra(decodeString(lookupTable[33]-1,131,lookupTable[222]), new String(serialNum.fieldName));
    	    }
    	    serialNum.intent.putExtra(decodeString(lookupTable[33], 186,lookupTable[30]), serialNum.extraText);
            // Result Set
            serialNum.setResult(Activity.RESULT_OK, serialNum.intent);

            // These repeated logs use one decoded string as both tag and message.
            NFilterLOG.i(decodeString(37, 314, lookupTable[28]), decodeString(37, 314, lookupTable[28]));
            NFilterLOG.i(decodeString(37, 314, lookupTable[28]), decodeString(37, 314, lookupTable[28]));
            NFilterLOG.i(decodeString(37, 314, lookupTable[28]), decodeString(37, 314, lookupTable[28]));
            NFilterLOG.i(decodeString(lookupTable[11],lookupTable[224], 38),decodeString(lookupTable[30], 0xb8|lookupTable[30], lookupTable[156]));
            NFilterLOG.i(decodeString(lookupTable[11],lookupTable[224], 38),new StringBuilder(decodeString(0 - lookupTable[270], 147,lookupTable[24])).append(serialNum.intent.getStringExtra(decodeString(lookupTable[192], 137,lookupTable[24]))).toString());
            NFilterLOG.i(decodeString(lookupTable[11],lookupTable[224], 38),new StringBuilder(decodeString((lookupTable[284]-1),0 - lookupTable[25],lookupTable[4]+0)).append(serialNum.intent.getIntExtra(decodeString(lookupTable[298],0x122|lookupTable[298],lookupTable[4]+0),0)).toString());

            NFilterLOG.i(decodeString(37, 314, lookupTable[28]), decodeString(37, 314, lookupTable[28]));
            NFilterLOG.i(decodeString(37, 314, lookupTable[28]), decodeString(37, 314, lookupTable[28]));
            NFilterLOG.i(decodeString(37, 314, lookupTable[28]), decodeString(37, 314, lookupTable[28]));
            
            // 메시지 핸들러에 등록된 이벤트가 있다면 클리어함
            serialNum.messageHandler.removeMessages(100);

            // 액티비티 종료
            serialNum.finish();
        }

    }

    private static final byte[] lookupTable = { 22, -122, -13, 117, 4, 11, -8, -5, -6, -4, 4, 8, 7, -9, 7, -13, 12, 4, 11, -8, -5,
            41, -41, 11, 15, -17, -19, 4, 84, -26, 0, 26, -10, 35, -28, 11, -8, -5, 42, -29, -19, 19, 57, -76, 2, -3,
            16, 60, 9, -80, 4, 11, -8, -5, 41, -41, 11, 15, -17, -19, 4, 84, -26, 0, 26, -10, 35, -28, 11, -8, -5, 42,
            -29, -19, 19, 57, -62, 5, -11, -7, 14, 60, 9, -80, 4, 11, -8, -5, 41, -41, 11, 15, -17, -19, 4, 84, -26, 0,
            26, 4, 11, -8, -5, -6, -4, 4, -9, 3, 4, -9, -6, 15, -9, 11, -1, 3, -19, 19, -10, 35, -28, 11, -8, -5, 42,
            -29, -19, 19, 65, -26, 0, 26, -4, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -44, -5, -6, 15, -9,
            -6, 55, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -9, 11, -1, 3, -19, 19, 65, -26, 0, 26, -9, 11, -1, 3,
            -19, 19, 13, -12, 8, -9, 11, 31, -29, -19, 19, 65, -26, 0, 26, 4, 11, -8, -5, 26, -17, -19, 4, 40, -25, -9,
            7, -13, 12, 72, -26, 0, 26, 1, 43, -41, 3, 6, -8, 67, -46, -19, 4, -18, 87, -86, 77, 9, -30, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 8, -35, -3, -8, 15, -13, 31, -18, -13, 9, 8, -11, 30, -39, 8, 77, -78,
            8, 18, -27, -1, 66, -49, -16, 4, 12, -3, -18, 6, -17, 8, 0, -12, 21, 3, -19, 19, 4, 11, -8, -5, 32, -33, -3,
            5, 12, -11, 24, -36, 4, 4, 11, -8, -5, -6, -4, 4, 8, 7, -9, 7, -13, 12, 72, -26, 0, 26, -4, -14, 14, -9, 11,
            -1, 3, -19, 19 };
    /**
     * mask is ORed into some start arguments, so changing it moves where those strings are read
     * from.
     */
    private static int mask = 0x70;

    // 테이블의 차분값을 빼 나가며 문자열을 복원
    private static String decodeString(final int length, final int start, final int base) {
        final int size = 38 - length;
        final byte[] table = lookupTable;
        final byte[] decodeResult = new byte[size];
        final int last = size - 1;
        int tableIndex = 317 - start;
        int value = 116 - base;
        int pos = 0;
        while (true) {
            tableIndex++;
            decodeResult[pos] = (byte) value;
            if (pos == last) {
                return new String(decodeResult, 0);
            }
            pos++;
            value -= table[tableIndex];
        }
    }

}
