/*
 * Click listener for a dynamic character key. If the util still has room, it advances the input
 * index and stores at that index the first byte of the key's view tag, encrypted with a key built
 * from decodeHelp. It then notifies the util's listeners with code 0.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.NFilterUtils;

final class DynamicCharButtonClickListener implements View.OnClickListener
{
    private NFilterDynamicCharUtil util;
    private static final byte[] decodeHelp = new byte[]{
            59, 111, 108, -109, -5, -5, -5, -5, -5, -5, -5, -5, 5
    };


    DynamicCharButtonClickListener(NFilterDynamicCharUtil nfilterDynamicCharUtil)
    {
        util = nfilterDynamicCharUtil;
    }

    @Override
    public final void onClick(View view)
    {
        // With no space left, the click is dropped without touching the buffer or the index.
        if(NFilterDynamicCharUtil.hasRemainingSpace(util))
        {
            util.inputIndex++;
            byte inputBytes[] = util.inputBytes;
            int i = util.inputIndex;
            NFilterUtils nfu = NFilterUtils.getInstance();

            // builds the cipher key from decodeHelp
            byte[] nTag = new byte[10];
            int key = 4;
            int j = 49;
            int k = 0;
            for( ; ; )
            {
                nTag[k] = (byte)j;
                if(k==9)
                    break;
                j = (j - decodeHelp[key]) - 4;
                k++;
                key++;
            }

            // Only byte 0 of the encrypted result is kept, one byte per press. The view tag must
            // be a String, or the cast throws.
            inputBytes[i] = nfu.encrypt(new String(nTag,0), ((String)view.getTag()).getBytes())[0];
            util.notifyListeners(0L);
        }
    }
}
