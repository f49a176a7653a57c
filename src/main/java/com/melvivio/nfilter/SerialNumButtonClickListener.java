/*
 * Click listener for a serial number key. Unless the buffer is full, it finds the pressed value's
 * position in valueList and hides that position in one slot of a seeded random int array. It
 * appends that array, written as digits, to eData, while the encrypted first byte of the value
 * goes to pData. It then rebuilds the view's click data from all eData entries and notifies
 * listeners with code 0. It also writes log messages whose text is decoded from decodeHelp.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

final class SerialNumButtonClickListener implements View.OnClickListener
{
    private NFilterSerialNumUtil util;
    private final int valueList[];
    /**
     * The view tag indexes into indexes to get the key's value, and the position of that value in
     * valueList is what gets stored.
     */
    private final int indexes[];
    private static final short[] decodeHelp = new short[]{77, -33, 122, -127, 1, 1, 1, 1, 1, 1, 1,
            1, -9, -19, 6, -71, 30, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, -30, -3293, -1695, 19460, -15052, 4324, 28, 10700, -21518,
            21518, -14491, -3936, -40, 35, 3, 8, -15, 13, 3, 5,
            -10, -27, 37, -10, 1, 19
    };
    private static int helpSeed = 12;

    SerialNumButtonClickListener(NFilterSerialNumUtil nfilterSerialNumUtil, int[] indexs, int values[])
    {
        util = nfilterSerialNumUtil;
        indexes = indexs;
        valueList = values;
    }

    @Override
    public final void onClick(View view)
    {
        // _INDEX_eDATA counts the stored entries; once it reaches _maxlength, clicks are ignored.
        if(util._maxlength == util._INDEX_eDATA)
            return;
        else
        {
            util.deleting2 = false;

            byte nPads[] =  util.nFilterIP.GenPadString(1, 10);
            int nSeed = 0xFF & nPads[0];
            int nIndex = 0xFF & nPads[1];

            int rnd[] = util.nFilterIP.GenRandFromSeed(nSeed);
            // The view tag must be an Integer index into indexes, or the cast or the lookup
            // throws.
            Integer c = Integer.valueOf(indexes[((Integer)view.getTag()).intValue()]);

            int pos = -1;
            {
                String tag = decodeString(helpSeed - 5, 50994, decodeHelp[17]);
                short logKey = decodeHelp[17];
                int logMask = 0xc724 | logKey;
                String s = decodeString(logKey, logMask, logMask & 0xf8);
                NFilterLOG.i(tag, s);
            }
            // pos stays -1 if the value is not in valueList, and that -1 is then stored as it is.
            for(int i = 0; i < valueList.length; i++)
            {
                if(c.intValue() != valueList[i])
                    continue;
                pos = i;
                break;
            }

            // hides the pressed position inside the random padding
            rnd[nIndex] = pos;
            String strRnd = "";
            // Ints are joined without separators, so entries vary in digit count; for example {3,
            // 17, -1} gives "317-1".
            for(int i = 0; i < rnd.length; i++)
                strRnd += rnd[i];

            short cipherKey = decodeHelp[14];
            NFilterUtils nfu = NFilterUtils.getInstance();
            byte encrypted[] = nfu.encrypt(decodeString(cipherKey, 0xc761 | cipherKey, 41), (new StringBuilder(indexes[((Integer)view.getTag()).intValue()]+"")).toString().getBytes());
            // pData, eData and the index advance together, so entry n of both arrays belongs to
            // the same press.
            util.pData[util._INDEX_eDATA] = encrypted[0];
            util.eData[util._INDEX_eDATA] = strRnd;
            util._INDEX_eDATA++;

            String strRes = "";
            for (int i = 0; i < util._INDEX_eDATA; i++)
                if (!util.eData[i].equals(null))
                {
                    strRes += util.eData[i];
                } else
                {
                    String tag = decodeString(-decodeHelp[12], 50986, decodeHelp[14]);
                    NFilterLOG.i(tag, decodeString(helpSeed & 0x17, decodeHelp[17], decodeHelp[17] | 0x11));
                }

            byte cData[] = new byte[strRes.getBytes().length];
            System.arraycopy(strRes.getBytes(), 0, cData, 0, strRes.getBytes().length);
            util.nFilterViewTO.setClickData(cData);
            util.notifyListeners(0L);
        }
    }

    // decodes an obfuscated string from decodeHelp
    private static String decodeString(int key1, int key2, int key3)
    {
        // Produces 16 - key1 chars, starting at 51096 - key2 and adding entries of decodeHelp from
        // index 45 - key3 upward.
        int iOfsKey = 44 - key3;
        int iOfsRet = -1;
        int nChar = 51096 - key2;
        int nRet_size = 16 - key1;
        char nRet[] = new char[nRet_size];

        for(;;)
        {
            iOfsKey++;
            iOfsRet++;
            nRet[iOfsRet] = (char) nChar;
            if(iOfsRet == nRet_size - 1)
                break;
            nChar += decodeHelp[iOfsKey];
        }
        return new String(nRet);

    }

}
