/*
 * Handles a broadcast by sending onReceive through a numeric dispatcher whose case 2 branch checks
 * the intent and logs a value from its extras. That branch reads a string extra and returns early
 * when the extra is absent or when the action does not contain the app's package name. It then
 * rebuilds a comparison string and an extras key one code point at a time with CharCipher. It
 * compares the extra against that string and then against three decoded strings in turn, and the
 * first match logs a decoded prefix followed by the extras value stored under the rebuilt key. The
 * class has no fields, so nothing carries over between broadcasts.
 */
package com.quarenex.smartshinhan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ze.CharCipher;
import ze.CodePointIterator;
import ze.KeyProvider2;
import ze.KeyProvider4;
import ze.KeyProvider5;
import ze.KeyProvider6;
import ze.KeyProvider7;
import ze.LogUtil2;
import ze.StringDecoder;
import ze.StringDecoder2;
import ze.StringDecoder3;
import ze.StringDecoder4;
import ze.StringDecoder5;
import ze.StringDecryptorD;
import ze.XorKeyN;

public class PushActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // dispatch reduces this id modulo a key-derived divisor, so that divisor, not the raw id,
        // picks the case that runs; the return value is discarded.
        int __methodId__ = 514992;
        Object[] __params__ = {context, intent};
        dispatch(__methodId__, __params__);
    }

    /**
     * Lets a caller that holds the receiver run any dispatch branch by id, passing its own
     * parameter array.
     */
    public Object invoke(int __methodId__, Object... __params__) {
        return dispatch(__methodId__, __params__);
    }

    private Object dispatch(int __methodId__, Object... __params__) {
        // The divisor combines a constant with KeyProvider5.key(), so the same id lands on a
        // different case if that key changes; an id with no matching case returns null.
        switch (__methodId__ % (0x39c61351 ^ KeyProvider5.key())) {
            case 2:
                // The casts expect a Context and then an Intent, in the order onReceive packs
                // them; any other order throws ClassCastException.
                Context context = (Context) __params__[0];
                Intent intent = (Intent) __params__[1];

                String extraValue = intent.getStringExtra(StringDecoder2.decode("", (short) (XorKeyN.key() ^ 0x270d)));
                // Without this guard, the equals calls below would throw NullPointerException on a
                // null extraValue.
                if (extraValue == null) {
                    LogUtil2.log(StringDecryptorD.decrypt("", (short) (KeyProvider6.key() ^ 0xffffa85e), (short) (KeyProvider6.key() ^ 0xffffb2c1)));
                    return null;
                }

                // The action only has to contain the package name as a substring; a broadcast
                // whose action lacks it is logged and ignored.
                if (!intent.getAction().contains(context.getPackageName())) {
                    LogUtil2.log(StringDecoder.decode("", (short) (KeyProvider4.key() ^ 0x2967), (short) (KeyProvider4.key() ^ 0x5894)));
                    return null;
                }

                // 암호화된 비교 문자열 복원
                short firstKey = (short) (KeyProvider5.key() ^ 0x7bdc);
                // CharCipher.toIndex turns each code point into a position, the key plus the
                // running position is added, and fromIndex maps the sum back, so the same
                // character decodes differently at different positions. The array is sized by the
                // char count, which is never less than the code point count, so the loop cannot
                // overrun it.
                int[] firstCodes = new int["".length()];
                CodePointIterator firstIterator = new CodePointIterator("");
                int firstLength = 0;
                while (firstIterator.hasNext()) {
                    int codePoint = firstIterator.next();
                    CharCipher cipher = CharCipher.of(codePoint);
                    firstCodes[firstLength] = cipher.fromIndex(firstKey + firstLength + cipher.toIndex(codePoint));
                    firstLength++;
                }
                // The String constructor reads only the firstLength entries that the loop filled.
                boolean matchesFirst = extraValue.equals(new String(firstCodes, 0, firstLength));

                // 암호화된 extra 키 복원
                short extraKeyShift = (short) (KeyProvider5.key() ^ 0x6236);
                // Each output index is the input index minus (shift + position) plus base; for
                // example, shift 5, base 2, index 10 at position 1 gives 10 - 6 + 2 = 6.
                short extraKeyBase = (short) (KeyProvider5.key() ^ 0x6a96);
                int[] extraKeyCodes = new int["".length()];
                CodePointIterator extraKeyIterator = new CodePointIterator("");
                int extraKeyLength = 0;
                while (extraKeyIterator.hasNext()) {
                    int codePoint = extraKeyIterator.next();
                    CharCipher cipher = CharCipher.of(codePoint);
                    extraKeyCodes[extraKeyLength] = cipher.fromIndex(cipher.toIndex(codePoint) - (extraKeyShift + extraKeyLength) + extraKeyBase);
                    extraKeyLength++;
                }
                String extraKey = new String(extraKeyCodes, 0, extraKeyLength);

                // The branches are tried in order and only the first match logs; when none
                // matches, nothing is logged.
                if (matchesFirst) {
                    Bundle extras = intent.getExtras();
                    // getString returns null for a missing key, and StringBuilder.append then
                    // writes the text "null" into the log line.
                    String message = extras.getString(extraKey);
                    StringBuilder sb = new StringBuilder();
                    short prefixKey = (short) (KeyProvider6.key() ^ 0xfffff565);
                    int[] prefixCodes = new int["".length()];
                    CodePointIterator prefixIterator = new CodePointIterator("");
                    int prefixLength = 0;
                    while (prefixIterator.hasNext()) {
                        int codePoint = prefixIterator.next();
                        CharCipher cipher = CharCipher.of(codePoint);
                        // Subtracts twice the key plus the position; for example, key 3, position
                        // 2 and index 20 give 20 - 8 = 12.
                        prefixCodes[prefixLength] = cipher.fromIndex(cipher.toIndex(codePoint) - (prefixKey + prefixKey + prefixLength));
                        prefixLength++;
                    }
                    LogUtil2.log(sb.append(new String(prefixCodes, 0, prefixLength)).append(message).toString());
                } else if (extraValue.equals(StringDecoder5.decode("", (short) (KeyProvider2.key() ^ 0xffffb8ed), (short) (KeyProvider2.key() ^ 0xffff9a5e)))) {
                    Bundle extras = intent.getExtras();
                    String message = extras.getString(extraKey);
                    StringBuilder sb = new StringBuilder();
                    short prefixKey = (short) (KeyProvider6.key() ^ 0xffff8fa3);
                    int[] prefixCodes = new int["".length()];
                    CodePointIterator prefixIterator = new CodePointIterator("");
                    int prefixLength = 0;
                    while (prefixIterator.hasNext()) {
                        int codePoint = prefixIterator.next();
                        CharCipher cipher = CharCipher.of(codePoint);
                        // Adds twice the key plus the position, which steps in the opposite
                        // direction to the branch above.
                        prefixCodes[prefixLength] = cipher.fromIndex(prefixKey + prefixKey + prefixLength + cipher.toIndex(codePoint));
                        prefixLength++;
                    }
                    LogUtil2.log(sb.append(new String(prefixCodes, 0, prefixLength)).append(message).toString());
                } else if (extraValue.equals(StringDecoder2.decodeText("", (short) (KeyProvider5.key() ^ 0x2251)))) {
                    Bundle extras = intent.getExtras();
                    String message = extras.getString(extraKey);
                    StringBuilder sb = new StringBuilder();
                    short prefixKey = (short) (KeyProvider4.key() ^ 0x5cf0);
                    int[] prefixCodes = new int["".length()];
                    CodePointIterator prefixIterator = new CodePointIterator("");
                    int prefixLength = 0;
                    while (prefixIterator.hasNext()) {
                        int codePoint = prefixIterator.next();
                        CharCipher cipher = CharCipher.of(codePoint);
                        // Subtracts three times the key plus the position; for example, key 1,
                        // position 0 and index 9 give 6.
                        prefixCodes[prefixLength] = cipher.fromIndex(cipher.toIndex(codePoint) - (prefixKey + prefixKey + prefixKey + prefixLength));
                        prefixLength++;
                    }
                    LogUtil2.log(sb.append(new String(prefixCodes, 0, prefixLength)).append(message).toString());
                } else if (extraValue.equals(StringDecoder4.decode("", (short) (KeyProvider7.key() ^ 0x43e8), (short) (KeyProvider7.key() ^ 0x9de)))) {
                    Bundle bundle = intent.getExtras();
                    String msg = bundle.getString(extraKey);
                    // This branch decodes its prefix with StringDecoder3 and joins the two strings
                    // with + instead of a builder.
                    LogUtil2.log(StringDecoder3.decode("", (short) (KeyProvider2.key() ^ 0xffff84db)) + msg);
                }
                return null;
        }
        return null;
    }
}
