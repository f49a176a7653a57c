package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

final class CharKeyClickListener implements View.OnClickListener {
    /**
     * Low bits ORed into the constant bases passed to decode; nothing in this class writes it, and
     * all instances share it.
     */
    private static int seed = 64;

    /** Reference to enclosing instance */
    private NFilterCharUtil owner;

    /** 
     * Constructor
     * @param owner enclosing instance reference
     */
    CharKeyClickListener(NFilterCharUtil owner) {
        this.owner = owner;
    }

    /**
     * Read by decode as a run of differences added to a start value; some entries also serve as
     * decode arguments, so changing one entry can change several decoded strings.
     */
    private static final short[] charCodes = new short[] {127, 22, -64, -128,
            1, 1, 1, 1, 1, 1, 1, 1, -9, -3293, -1695, 19460, -15052, 4324, 28, 10700, -21518, 21518, -14491, -3936, -3,
            -15, 2, 2, -69, 75, -6, 20, 29, -15, 2, 2, -69, 66, -1, 17, -40, 35,
            3, 8, -15, 13, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -3, 26, -26
    };

    @Override
    public final void onClick(View clickedView) {
        // When the owner reports the buffer full, nothing is stored and no listener is notified;
        // the index advances before use, so keyIndex is the slot of the newest key.
        if (owner.isNotBufferFull()) {
            owner.keyIndex = owner.keyIndex + 1;

            // dataBytes comes from a decoded constant, not from the clicked key; its first byte is
            // what is encrypted below and, in plain-data mode, what is embedded in the padded
            // string.
            byte[] dataBytes = decode(seed | 0xc738, 33, 16).getBytes();

            // Padding work runs only when padding is enabled, while the encryption step after this
            // block runs either way.
            if (!owner.nFilterViewTO.isNoPadding()) {
                NFilterLOG.i(
                        decode(50981, (charCodes[1]),  (charCodes[43])),
                               decode(50981, (charCodes[1]),  (charCodes[43])));

                char c = NFilterCharUtil.getKeyChar(clickedView.getTag(), owner.keyRandomOrder);

                byte[] padbuf = owner.nFilterIP.GenPadString(1, 10);

                // Both pad bytes are masked to 0..255; offset is passed to GenRandFromSeedChar and
                // offset2 picks the slot that receives the key byte, so an offset2 at or past the
                // block length makes the write throw ArrayIndexOutOfBoundsException.
                int offset = padbuf[0] & 0xFF;
                int offset2 = padbuf[1] & 0xFF;

                byte[] rand_data = owner.nFilterIP.GenRandFromSeedChar(offset);
                rand_data[offset2] = (owner.plainData ? dataBytes[0] : (byte) c);

                StringBuffer sb = new StringBuffer();
                for (int x = 0; x < rand_data.length; x++) {
                    // Every byte except the key slot is mapped into 33..126 by (b & 0xFF) % 94 +
                    // 33, e.g. byte 200 gives 12 + 33 = 45; the key slot keeps its raw unsigned
                    // value.
                    sb.append((char) (x == offset2 ? (rand_data[x] & 0xFF)
                            : (((rand_data[x] & 0xFF) % 94) + 33)));
                }

                owner.keyValues[owner.keyIndex] = sb.toString();

                NFilterLOG.i(decode(seed | 0xc705,
                        (short) (charCodes[45] + 1),  (charCodes[43])),
                        (decode(seed | 0xc735, (short) (charCodes[46]),  (charCodes[46])) + sb.toString()));

                String keyValueConcatStr = "";

                // The click data is rebuilt from slot 0 through keyIndex on each key, so it is the
                // concatenation of every stored padded string including the new one.
                for (int i = 0; i < (owner.keyIndex + 1); i++) {
                    if (!owner.keyValues[i].equals(null)) {
                        keyValueConcatStr += owner.keyValues[i];
                    } else {
                        NFilterLOG.i((decode(50986,
                                (int) (-charCodes[30]),  (int) (-charCodes[30] + 4))),
                                decode(charCodes[46], (short) (charCodes[46] | 0x21), 5));
                    }
                }
                owner.nFilterViewTO.setClickData(keyValueConcatStr.getBytes());
            }
            // Only byte 0 of the encrypted result is kept for this key slot.
            owner.keyData[owner.keyIndex] = NFilterUtils.getInstance()
                    .encrypt(decode(seed | 0xc727, (short) (42),  (charCodes[43] - 1)),
                            dataBytes)[0];
            owner.notifyListeners(0L);
        }
    }

    /**
     * Builds 17 - lengthOffset chars: the first is 51096 - base, and each next one adds
     * charCodes[46 - keyOffset + k] for k from 0; e.g. lengthOffset 16 yields the single char
     * 51096 - base, and lengthOffset 17 makes the first write throw.
     */
    private static String decode(int base, int keyOffset, int lengthOffset) {
        short[] key = charCodes;
        int length = 17 - lengthOffset;
        int index = 0;
        char[] buf = new char[length];
        int value = 51096 - base;
        int pos = 46 - keyOffset;

        for (;;) {
            int next = index + 1;
            buf[index] = (char) value;
            if (next == length)
                return new String(buf);

            value += key[pos];
            pos++;
            index = next;
        }
    }
}
