/*
 * Touch handler for one key of the character keypad. On press it shows a tooltip for the key, and
 * on release it hides the tooltip. If the owner's buffer has room, the release also advances the
 * key index, stores a padded random string when padding is on and stores the first encrypted byte.
 * It then rebuilds the click data and notifies listeners with 0. It returns false on every event,
 * so the view's own touch handling still runs.
 */
package com.melvivio.nfilter;

import android.content.res.Configuration;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

final class CharTouchListener implements View.OnTouchListener {
    /**
     * Passed with the touched view to getKeyImageId to choose the tooltip image.
     */
    private final int buttonIndex;
    private NFilterCharUtil owner;

    CharTouchListener(NFilterCharUtil owner, int buttonIndex) {
        this.owner = owner;
        this.buttonIndex = buttonIndex;
    }

    /**
     * Read by decode, which subtracts successive entries from a start value; several entries also
     * serve as decode arguments.
     */
    private static final short[] charCodes = new short[] {114, 58, 11, 126,
            -1,
            -1, -1, -1, -1, -1, -1, -1, 9, 13, -11, 4, 11, -2, -2, 19, -19, -14, 4,
            -6, 3, 15, -2, -14, 3293, 1695, -19460, 15052, -4324, -28, -10700,
            21518, -21518, 14491, 3936, 40, -35, -3, -8, 15, -13
    };

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        /** Orientation check */
        int orientation = owner.context.getResources().getConfiguration().orientation;
        int currentVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);

        boolean isActionDown = event.getAction() == MotionEvent.ACTION_DOWN;

        if (isActionDown) {
            // Tooltips are skipped in landscape and when getReleaseVersion maps the SDK level to
            // 3; the same test guards hiding on release.
            if (!(currentVersion == 3) &&
                    !(orientation == Configuration.ORIENTATION_LANDSCAPE))
            {
                if (owner.nFilterViewTO.isTooltip()) {
                    owner.toolTipView.invalidate(); // 이전 keyTooltip 정리
                    int[] location = owner.btnXY(v);

                    owner.showToolTip(owner.getKeyImageId(v, buttonIndex), location);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!(currentVersion == 3) &&
                    !(orientation == Configuration.ORIENTATION_LANDSCAPE))
            {
                if (owner.nFilterViewTO.isTooltip()) {
                    owner.hideToolTip();
                }
            }

            // With the buffer full no key is stored, but the shift double-tap state change below
            // still applies.
            if (!owner.isNotBufferFull()) {
                if (owner.currentKeyState == -6247240307665525874L &&
                        !owner.reservedFlag &&
                        owner.nFilterViewTO.isShiftDoubleTap()) {
                    owner.changeKeyState(854218771530054135L);
                }
            } else {
                owner.resetDeleting();
                owner.keyIndex = owner.keyIndex + 1;

                // Unlike the click listener, the bytes here come from the touched key's tag via
                // getKeyBytes.
                byte[] dataBytes = owner.getKeyBytes(v.getTag());

                if (!owner.nFilterViewTO.isNoPadding()) {
                    NFilterLOG.i(decode(26, (charCodes[4] + 1),
                                    (charCodes[4] + 1) | 0x41),
                                    decode(26, (charCodes[4] + 1),
                                            (charCodes[4] + 1) | 0x41));

                    char c = NFilterCharUtil.getKeyChar(v.getTag(), owner.keyRandomOrder);

                    byte[] padbuf = owner.nFilterIP.GenPadString(1, 10);

                    // offset is passed to GenRandFromSeedChar and offset2 picks the slot for the
                    // key byte; an offset2 at or past the block length makes the write throw
                    // ArrayIndexOutOfBoundsException.
                    int offset = padbuf[0] & 0xFF;
                    int offset2 = padbuf[1] & 0xFF;

                    byte[] rand_data = owner.nFilterIP.GenRandFromSeedChar(offset);
                    rand_data[offset2] = (owner.plainData ? dataBytes[0]
                            : (byte) c);

                    StringBuffer sb = new StringBuffer();
                    for (int x = 0; x < rand_data.length; x++) {
                        // Non-key bytes map into 33..126, e.g. byte -1 becomes 255 % 94 + 33 =
                        // 100; the key slot keeps its raw unsigned value.
                        sb.append((char) (x == offset2 ? (rand_data[x] & 0xFF)
                                : (((rand_data[x] & 0xFF) % 94) + 33)));
                    }

                    owner.keyValues[owner.keyIndex] = sb.toString();
                }

                // Encryption runs whether or not padding is on, and only byte 0 of the result is
                // kept for the slot.
                owner.keyData[owner.keyIndex] = NFilterUtils.getInstance()
                        .encrypt(decode(-charCodes[40], -charCodes[23],
                                (charCodes[4] + 1)), dataBytes)[0];

                if (owner.toolTipView != null) {
                    owner.toolTipView.invalidate();
                }

                // The click data is rebuilt from every slot up to keyIndex, so it includes the key
                // just stored.
                if (!owner.nFilterViewTO.isNoPadding()) {
                    String keyValueConcatStr = "";

                    for (int i = 0; i < (owner.keyIndex + 1); i++) {
                        if (!owner.keyValues[i].equals(null)) {
                            keyValueConcatStr += owner.keyValues[i];
                        } else {
                            NFilterLOG.i((decode((charCodes[4] + 1),
                                            charCodes[12], (charCodes[12] | 0x34))),
                                    decode(charCodes[2], charCodes[15],
                                            (charCodes[15] | 0xC763)));
                        }
                    }

                    owner.nFilterViewTO.setClickData(keyValueConcatStr.getBytes());
                }

                // Listeners are notified before the shift change below, so they run while the
                // state from the key press is still current.
                owner.notifyListeners(0L);

                // A key typed in state -6247240307665525874 moves the keypad to 854218771530054135
                // unless the reserved flag is set or shift double tap is off.
                if (owner.currentKeyState == -6247240307665525874L &&
                        !owner.reservedFlag &&
                        owner.nFilterViewTO.isShiftDoubleTap()) {
                    owner.changeKeyState(854218771530054135L);
                }
            }
        }

        return false;
    }

    /**
     * Produces 16 - lengthOffset chars: the first is base + 49 and each next one subtracts
     * charCodes[38 - keyOffset + k] for k from 1; e.g. lengthOffset 15 yields the single char base
     * + 49.
     */
    private static String decode(int keyOffset, int lengthOffset, int base) {
        short[] key = charCodes;
        int index = 0;
        int length = 16 - lengthOffset;
        char[] buf = new char[length];
        int pos = 38 - keyOffset;
        int value = base + 49;

        for (;;) {
            pos++;
            int next = index + 1;
            buf[index] = (char) value;
            if (next == length)
                return new String(buf);

            value -= key[pos];
            index = next;
        }
    }
}
