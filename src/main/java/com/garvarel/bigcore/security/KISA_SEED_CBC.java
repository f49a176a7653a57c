package com.garvarel.bigcore.security;

import org.spongycastle.crypto.BlockCipher;
import org.spongycastle.crypto.engines.SEEDEngine;
import org.spongycastle.crypto.modes.CBCBlockCipher;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.crypto.params.ParametersWithIV;

/** SEED-CBC (KISA) decryption without padding removal, over spongycastle's SEEDEngine. */
public class KISA_SEED_CBC {

    /** Decrypts len bytes of data from offset; null when key, IV or length do not fit. */
    public static byte[] SEED_CBC_Decrypt_NoPadding(byte[] key, byte[] iv, byte[] data, int offset, int len) {
        if (key == null || iv == null || data == null || key.length != 16 || iv.length != 16
                || len % 16 != 0 || offset < 0 || offset + len > data.length) {
            return null;
        }
        BlockCipher cipher = new CBCBlockCipher(new SEEDEngine());
        cipher.init(false, new ParametersWithIV(new KeyParameter(key), iv));
        byte[] out = new byte[len];
        for (int i = 0; i < len; i += 16) {
            cipher.processBlock(data, offset + i, out, i);
        }
        return out;
    }
}
