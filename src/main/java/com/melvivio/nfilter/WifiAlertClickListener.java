/*
 * Opens the NFilterAlert Wi-Fi dialog when clicked. It makes five put calls into a map whose keys
 * and most values are rebuilt by decodeString. The two codes given at construction go in as
 * decimal text. The map is passed to wifiCreate on a new alert built from the activity and its
 * package name.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.NFilterAlert;

import java.util.HashMap;
import java.util.Map;

/**
 * NFilterAlert로 wifi 알림창을 띄우기 위한 onClick 리스너 클래스
 */
final class WifiAlertClickListener implements View.OnClickListener {

    private NFilterSerialNum serialNum;

    /**
     * Kept as int and turned into decimal text on click, e.g. 3 becomes "3".
     */
    private final int firstCode;

    private final int secondCode;

    /**
     * 리스너 생성자
     *
     * @param serialNum NFilterSerialNum 객체
     * @param firstCode 첫 번째 값
     * @param secondCode 두 번째 값
     */
    WifiAlertClickListener(final NFilterSerialNum serialNum, final int firstCode, final int secondCode) {
        this.serialNum = serialNum;
        this.firstCode = firstCode;
        this.secondCode = secondCode;
    }

    @Override
    public void onClick(final View v) {
        // Alert 객체 생성
        final NFilterAlert alert = new NFilterAlert(serialNum, serialNum.packageName);

        final Map<String, String> values = new HashMap<String, String>();
        values.put(decodeString(0x06, 0x00 + 0x0d, 0 + 54761), firstCode + "");
        values.put(decodeString(0x04, 0x06, 0 + 54751), secondCode + "");
        values.put(decodeString(0x03, 0 + 0x11, 0 + 54753), decodeString(0x0e, 0x00 + 0x21, 0 + 10837));
        values.put(decodeString(0, 0, 54758), decodeString(0, 1, 0));

        // seed | 0xd542 is the base argument, so the static seed shifts this key's characters.
        values.put(decodeString(0x04, 0 + 0x26, seed | 0xd542), decodeString(0, 0 + 0x12, 2157));

        alert.wifiCreate(values);
    }

    private static final short[] lookupTable = { 95, 42, 122, 101, 1514, 1499, 1523, 1510, 1505, -3801, -2555, 6552, 3584, -17756,
            1457, 1494, 1547, 1477, 1585, 17756, -21, -13199, 17636, -265, 4676, 1523, 1501, 1520, 1519, 1523, 1488,
            1522, 1506, 1513, 1555, 1517, 1525, 1516, 1494, 1558, 1517, 5317, 1516 };
    private static int seed = 0xb0;

    // 테이블의 차분값으로 문자열을 복원
    private static String decodeString(final int length, final int start, final int base) {
        // Returns length + 2 chars. The first is 54869 - base, and each later char is the previous
        // minus the next table entry plus 0x05e8 (1512), starting at index 42 - start. The char
        // cast keeps only the low 16 bits. For example, length 0 with start 0 gives two chars and
        // reads only index 42, the table's last entry.
        int c = 54869 - base;
        final short[] table = lookupTable;
        int f = 0x00;
        int d = 41 - start;
        final int n = length + 0x02;
        final char[] decodeResult = new char[n];
        final int last = n - 1;
        while (true) {
            decodeResult[f] = (char) c;
            d++;
            if (f == last) {
                return new String(decodeResult);
            }
            final short delta = table[d];
            f += 0x01;
            c = c - delta + 0x05e8;
        }
    }

}
