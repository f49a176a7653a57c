/*
 * Click handler for the character keypad's shift button. In toggle function-bar mode, state
 * -7938207085153043026 swaps the button image and moves to -8357371130264045198. From
 * -4249568308525616876 or -6247240307665525874, it loads another image and returns to
 * -7938207085153043026. Resource names and the type are rebuilt by decode from keyBytes and
 * resolved with getIdentifier against the owner's package. Outside toggle mode, any state other
 * than -7938207085153043026 is reset to it without an image change.
 */
package com.melvivio.nfilter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;

/**
 * nFilter 표시 시 문자 보안 키패드 시프트버튼 Listener
*/
final class CharShiftImageListener implements View.OnClickListener {
    private NFilterCharUtil owner;

    CharShiftImageListener(NFilterCharUtil owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.functionBarMode == NFilter.FUNCTIONBAR_TOGGLE) {
            if (owner.currentKeyState == -7938207085153043026L) {
                ImageButton button = (ImageButton) v;
                /** Load resource */
                Resources resources = owner.resources;
                // The type string is decoded identically in both branches; only the name arguments
                // differ between them.
                String resName1 = decode(-keyBytes[33], keyBytes[30], keyBytes[25]);
                byte typeKey1 = keyBytes[30];
                String resType1 = decode(typeKey1, typeKey1 | 0x15, keyBytes[33]);
                // getIdentifier returns 0 when no resource matches, and that 0 is passed straight
                // to setImageResource.
                int resId1 = resources.getIdentifier(resName1, resType1, owner.defPackage);
                button.setImageResource(resId1);

                /** Key state change */
                owner.changeKeyState(-8357371130264045198L);
            } else if (owner.currentKeyState == -4249568308525616876L || 
                    owner.currentKeyState == -6247240307665525874L) {
                ImageButton button = (ImageButton) v;
                /** Load resource */
                Resources resources = owner.resources;
                String resName2 = decode(-keyBytes[33], keyBytes[36], keyBytes[2] - 1);
                byte typeKey2 = keyBytes[30];
                String resType2 = decode(typeKey2, typeKey2 | 0x15, keyBytes[33]);
                int resId2 = resources.getIdentifier(resName2, resType2, owner.defPackage);
                button.setImageResource(resId2);

                owner.changeKeyState(-7938207085153043026L);
            }
        } else if (owner.currentKeyState != -7938207085153043026L) {
            owner.changeKeyState(-7938207085153043026L);
        }


    }

    /**
     * Produces 29 - lengthOffset bytes: the first is start * 10 + 100 cast to byte, and each next
     * one adds keyBytes[keyOffset + 4 + k] - 2 for k from 1; e.g. lengthOffset 28 gives just the
     * first byte, read as a char with high byte 0.
     */
    private static String decode(int start, int lengthOffset, int keyOffset) {
        byte[] key = keyBytes;
        int length = 29 - lengthOffset;
        byte[] buf = new byte[length];
        int last = length - 1;
        int value = start * 10 + 100;
        int pos = keyOffset + 4;
        int index = 0;
        for (;;) {
            buf[index] = (byte) value;
            if (index == last)
                return new String(buf, 0);
            index++;
            pos++;
            value = value + key[pos] - 2;
        }
    }

    /**
     * Shared by decode and by the argument expressions in onClick, so an edited entry can change
     * both the length and the contents of a decoded string.
     */
    private static final byte[] keyBytes = new byte[] { 107, 87, 35, 119, 16, -15, 24, -20, 3, 12,
            -5, -6, -5, 5, 20, -4, -13, 14, -4, 22,
            -24, 9, 17, -5, -13, 6, 7, -5, 15, -5, 0,

            -4, 22, -1, -9, 0, 8, -6, 13,
            -6, -5, 5, 20, -4, -13, 14, -4,
            22, -24, 9, 17, -5, -13, 6, 7, -5, 15,
            -5, 0
    };
}
