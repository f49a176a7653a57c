/*
 * Touch listener for one key of the dynamic character keypad. On press it shows a tooltip image
 * for the key; on release it hides that tooltip and, if there is room, records the key's tag bytes
 * in the util. When padding is enabled, the bytes are also kept as a padded random string in
 * inputParts, and these parts are joined into the view's click data. In every case one encrypted
 * byte is stored in inputBytes. After a stored press it notifies listeners with code 0 and may
 * switch the keyboard mode; if the buffer is full, it only makes the mode check. It returns false,
 * so the view's own handling still runs.
 */
package com.melvivio.nfilter;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

final class DynamicCharTouchListener implements View.OnTouchListener
{
    /**
     * Position of this key, used to pick its tooltip image.
     */
    private final int index;
    private NFilterDynamicCharUtil util;
    private static final short[] decodeHelp = new short[]{
            63, -104, -73, 66, 1, 1, 1, 1, 1, 1, 1, 1, -9,
            -3293, -1695, 19460, -15052, 4324, 28, 10700, -21518, 21518, -14491,
            -3936, -40, 35, 3, 8, -15, 13
    };

    DynamicCharTouchListener(NFilterDynamicCharUtil nfilterDynamicCharUtil, int keyIndex)
    {
        util = nfilterDynamicCharUtil;
        index = keyIndex;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent)
    {
        int orientation = util.context.getResources().getConfiguration().orientation;
        int releaseVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Tooltips are skipped when getReleaseVersion gives 3, in landscape (orientation 2 is
            // ORIENTATION_LANDSCAPE), or when the view settings turn them off.
            if((releaseVersion != 3) && (orientation != 2) && util.nFilterViewTO.isTooltip())
            {
                util.toolTipView.invalidate();
                int xy[] = util.btnXY(view);
                BitmapFactory.decodeResource(util.context
                        .getResources(), NFilterDynamicCharUtil.getKeyImageId(util, view, index));
                NFilterDynamicCharUtil.showToolTip(util, NFilterDynamicCharUtil.getKeyImageId(util, view, index), xy );
            }
        } else
        if(motionEvent.getAction() == MotionEvent.ACTION_UP)
        {
            if((releaseVersion != 3) && (orientation != 2) && util.nFilterViewTO.isTooltip())
                NFilterDynamicCharUtil.hideToolTip(util);
            if(!NFilterDynamicCharUtil.hasRemainingSpace(util))
            {
                // A release on a full buffer still runs the same mode check as a stored press, so
                // the mode change does not depend on there being room.
                if((util.keyboardMode == -6247240307665525874L) && (!util.inputLocked) && util.nFilterViewTO.isShiftDoubleTap())
                    NFilterDynamicCharUtil.applyKeyMode(util, 854218771530054135L);
            }
            else
            {
                NFilterDynamicCharUtil.clearDeletingFlag(util);
                util.inputIndex++;
                byte tagBytes[] = NFilterDynamicCharUtil.getTagBytes(util, view.getTag());
                if(!util.nFilterViewTO.isNoPadding())
                {
                    // hides the typed byte inside random printable padding
                    byte nPads[] = util.nFilterIP.GenPadString(1, 10);
                    // Masking with 0xFF turns the signed pad bytes into a seed and a slot from 0
                    // to 255. nIndex must fall inside rnd, or the store below throws.
                    int nSeed = 0xFF & nPads[0];
                    int nIndex = 0xFF & nPads[1];
                    byte rnd[] = util.nFilterIP.GenRandFromSeedChar(nSeed);
                    rnd[nIndex] = tagBytes[0];
                    StringBuffer strRnd = new StringBuffer();
                    // Every slot except nIndex is mapped by value % 94 + 0x21 into the printable
                    // range 0x21..0x7E; for example 200 gives 200 % 94 = 12, and 12 + 33 = 45,
                    // which is '-'. The slot at nIndex keeps the real byte unmapped.
                    for(int pos = 0; pos < rnd.length; pos++)
                        if(pos == nIndex)
                            strRnd.append((char)(rnd[pos]&0xFF));
                        else
                            strRnd.append((char)(((rnd[pos]&0xFF)%94)+0x21));
                    util.inputParts[util.inputIndex] = strRnd.toString();
                }
                NFilterUtils nfu = NFilterUtils.getInstance();
                // Only byte 0 of the encrypted tag is stored at inputIndex, the same
                // one-byte-per-press layout that DynamicCharButtonClickListener uses.
                byte encrypted[] = nfu.encrypt( decodeString(decodeHelp[26],20,decodeHelp[4]-1), tagBytes);
                util.inputBytes[util.inputIndex] = encrypted[0];
                if(util.toolTipView != null)
                    util.toolTipView.invalidate();
                if(!util.nFilterViewTO.isNoPadding())
                {
                    String strRes = "";
                    // The click data is rebuilt on each press from every stored part up to
                    // inputIndex, so the view holds the joined parts of the whole input.
                    for(int part = 0; part < 1 + util.inputIndex; part++)
                        if(!util.inputParts[part].equals(null))
                            strRes += util.inputParts[part];
                        else
                        {
                            int logKey = decodeHelp[4]-1;
                            String tag = decodeString(logKey, logKey, logKey | 0x3d);
                            NFilterLOG.i(tag, decodeString(5,11,51047));
                        }
                    byte clickData[] = new byte[strRes.getBytes().length];
                    System.arraycopy(strRes.getBytes(), 0, clickData, 0, strRes.getBytes().length);
                    util.nFilterViewTO.setClickData(clickData);
                }
                util.notifyListeners(0L);
                // The mode check runs after listeners have been notified, so they see the press
                // under the old mode.
                if((util.keyboardMode == -6247240307665525874L) && (!util.inputLocked) && util.nFilterViewTO.isShiftDoubleTap())
                    NFilterDynamicCharUtil.applyKeyMode(util, 854218771530054135L);
            }
        }
        return false;
    }


    // decodes an obfuscated string from decodeHelp
    private static String decodeString(int nLen, int key1, int key2)
    {
        int res = key2+49;
        int iOfsRet = 0;
        int iOfsKey = 24 - key1;
        // Builds nLen + 7 chars, starting at key2 + 49 and adding entries of decodeHelp from index
        // 24 - key1 onward. nLen must be at least -6 to give a non-empty array.
        char nRet[] = new char[nLen+7];
        int nSize = (nLen+7)-1;
        for(;;)
        {
            nRet[iOfsRet] = (char)res;
            if(iOfsRet==nSize)
                break;
            res = res + decodeHelp[iOfsKey];
            iOfsRet++;
            iOfsKey++;
        }
        return new String(nRet);
    }

}
