/*
 * Handles a numeric keypad press by recording the key inside a seeded random row of numbers and
 * adding that row to the pad's input buffer. Each press draws a seed and a slot from GenPadString
 * and builds a row with GenRandFromSeed. It overwrites that slot with the pressed key's index or
 * tag, and stores the joined row in eData at the current input index. It also keeps the first
 * encrypted byte of the key in pData, rebuilds the concatenation of all rows, hands it to
 * nFilterViewTO and notifies listeners with 0. Presses made once the maximum length is reached
 * change nothing.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

/**
 * 숫자키패드의 키를 눌렀을 때의 리스너
 */
final class NumPadKeyClickListener implements View.OnClickListener {

    /**
     * Shared util whose eData, pData and _INDEX_eDATA every accepted press advances.
     */
    private NFilterNumUtil numUtil;

    /**
     * 키값을 담고 있는 배열
     */
    private final int[] keyValues;

    /**
     * 리스너 생성자
     *
     * @param util NFilterNumUtil 객체
     * @param keyValues 키값들을 담은 배열
     */
    NumPadKeyClickListener(final NFilterNumUtil util, final int[] keyValues) {
        this.numUtil = util;
        this.keyValues = keyValues;
    }

    @Override
    public void onClick(final View v) {
        NFilterNumUtil.access$7700(numUtil);

        // 입력 데이터를 이어붙인 문자열
        String dData = "";

        // 암호화 및 패드, 셔플링 관련 변수
        String eDataItem;
        int[] padKeyValues2;
        int seed;
        int keyPosition;

        // 최대 입력 길이가 아니면
        if (numUtil._maxlength != numUtil._INDEX_eDATA) {
            byte[] padBytes;

            // Both pad bytes are masked with 0xff to read them as 0 to 255. The second is used
            // directly as an index into the row, so it must fall inside that array.
            padBytes = numUtil.nFilterIP.GenPadString(1, 10);

            seed = padBytes[0] & 0xff; // 난수 배열 생성용 시드
            keyPosition = padBytes[1] & 0xff; // 입력값을 넣을 배열 위치

            padKeyValues2 = numUtil.nFilterIP.GenRandFromSeed(seed);

        // CLICKING PART

            // 원래 키패드면 눌린 키값의 위치를 찾아서 저장
            if (numUtil.isOriginalKeyPad) {
                final Integer tag = (Integer) v.getTag();
                final int[] keyValueArray = keyValues;

                int index = -1;
                for (int i = 0; i < keyValueArray.length; i++) {
                    // The tag is unboxed for the comparison. If no key value matches, index stays
                    // -1 and -1 is written into the row.
                    if (tag == keyValueArray[i]) {
                        index = i;

                        break;
                    }
                }

                padKeyValues2[keyPosition] = index;
                NFilterLOG.i(decodeString(lookupTable[29], lookupTable[144] + 1, 50985), new StringBuilder(decodeString(45, mask & 0x38, 50991)).append(numUtil.isOriginalKeyPad).toString());
            } else {
                // 눌린 키의 태그를 배열에 저장
                padKeyValues2[keyPosition] = (Integer) v.getTag();
            }
            String padKeyValues = "";

            for (int i = 0; i < padKeyValues2.length; i++) {
                // Numbers are joined with no separator, e.g. {3, -1, 7} becomes "3-17".
                padKeyValues = padKeyValues + padKeyValues2[i];
            }

        //<<REAL VALUE PART

            if(numUtil.isOriginalKeyPad) {
                // Only byte 0 of the encrypt result is kept. The original pad encrypts the tag's
                // own text; the other pad encrypts the key value the tag indexes.
                numUtil.pData[numUtil._INDEX_eDATA] = NFilterUtils.getInstance().encrypt(decodeString(0x79, lookupTable[90], 0xc744 | lookupTable[90]), v.getTag().toString().getBytes())[0];
            }
            else{
            	// 암호화 결과의 첫 바이트를 저장
                numUtil.pData[numUtil._INDEX_eDATA] = NFilterUtils.getInstance().encrypt(decodeString(0x79, lookupTable[90], 0xc744 | lookupTable[90]), (keyValues[(Integer) v.getTag()] + "").getBytes())[0];
            }
        //REAL VALUE PART>>

            // 받은 입력 값을 다 조합해서 배열에 하나씩 넣음.
            numUtil.eData[numUtil._INDEX_eDATA] = padKeyValues;

            // Incremented before the rebuild loop so that loop includes the row just stored. The
            // max-length check above compares against this counter.
            numUtil._INDEX_eDATA++;

            for (int i = 0; i < numUtil._INDEX_eDATA; i++) {
                eDataItem = numUtil.eData[i];

                if (!eDataItem.equals(null)) {
                    dData += eDataItem;
                } else {
                    NFilterLOG.i(decodeString(51, lookupTable[144] + 1, 50986), decodeString(-lookupTable[110], lookupTable[41], lookupTable[8]));
                }
            }

            // Every row so far is joined in order and sent as platform-default bytes, e.g. after
            // two presses it is row 0 followed by row 1.
            numUtil.nFilterViewTO.setClickData(dData.getBytes());

            numUtil.notifyListeners(0);

        }

    }

    private static final short[] lookupTable = { 97, 106, -44, -34, -19, 6, -71, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -30, 1, 1, 1,
            1, 1, 1, 1, 1, -9, -72, 57, -2, 15, -32, 13, 6, -63, 1, 5, 70, -5, -28, 33, -2, -9, 5, -7, -63, 1, 5, 57,
            -2, 15, -50, 55, -5, -15, 14, -75, 1, -9, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -30, -3293, -1695, 19460,
            -15052, 4324, 28, 10700, -21518, 21518, -14491, -3936, -1, -43, 41, -3, -6, 8, -40, 35, 3, 8, -15, 13, 10,
            -36, 35, -9, -2, 2, 5, -13, 11, -33, 26, 20, -41, 17, 3, -68, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -30, 5, -10,
            1, 19, -88, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -30, 3, 5, -10, -27, 37, -10, 1, 19 };
    private static int mask = 0x56;

    // 테이블의 차분값을 누적해 문자열을 복원
    private static String decodeString(final int start, final int length, final int base) {
        // Returns 45 - length chars. The first is 51096 - base, and each later char adds the next
        // table entry, starting at index 140 - start.
        int tableIndex = 139 - start;
        int pos = 0;
        final short[] table = lookupTable;
        int value = 51096 - base;
        final int size = 45 - length;
        final char[] chars = new char[size];
        final int last = size - 1;
        while (true) {
            chars[pos] = (char) value;
            tableIndex++;
            if (pos == last) {
                return new String(chars);
            }
            pos++;
            value += table[tableIndex];
        }
    }
}
