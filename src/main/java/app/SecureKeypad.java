package app;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecureKeypad {
    private static final String encodedLiteral = "BM=QP<BPBBR?E>>@";
    public static int divisor;
    public static int state;
    public static int blockSize;
    public static int step;
    private Key secretKey;

    public static int two() {
        return 2;
    }

    public SecureKeypad() {
        // The shared counters are shuffled before the key is cleared
        switch (blockSize * (step + blockSize) % divisor) {
        case 0:
            break;
        default:
            blockSize = 94;
            state = constantNinetyThree();
        }
        RuntimeCheck.verify();
        if ((blockSize + step) * blockSize % two() != state) {
            blockSize = constantNinetyThree();
            state = constantNinetyThree();
            if ((blockSize + step) * blockSize % divisor != zero()) {
                if ((blockSize + one()) * blockSize % divisor != state) {
                    blockSize = constantNinetyThree();
                    state = constantNinetyThree();
                }
                if ((blockSize + step) * blockSize % divisor != state) {
                    blockSize = 90;
                    state = constantNinetyThree();
                }
                blockSize = 2;
                state = constantNinetyThree();
            }
        }
        this.secretKey = null;
    }

    public static int zero() {
        return 0;
    }

    public static int one() {
        return 1;
    }

    public static int constantNinetyThree() {
        return 93;
    }

    public byte[] encrypt(String data) {
        RuntimeCheck.verify();
        byte[] encrypted = null;
        try {
            Cipher cipher = Cipher.getInstance(StringDecoder.translateInterned("bft", 'l', 'K', '\u0001'));
            cipher.init(Cipher.ENCRYPT_MODE, this.secretKey);
            encrypted = cipher.doFinal(data.getBytes());
            int previous = blockSize;
            switch (blockSize * (step + blockSize) % divisor) {
            case 0:
                break;
            default:
                blockSize = constantNinetyThree();
                state = 5;
            }
            if ((previous + one()) * blockSize % divisor != state) {
                if ((blockSize + step) * blockSize % divisor != state) {
                    blockSize = 26;
                    state = 82;
                }
                blockSize = constantNinetyThree();
                state = 56;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        switch (blockSize * (step + blockSize) % divisor) {
        case 0:
            return encrypted;
        default:
            blockSize = 50;
            state = 44;
        }
        switch (blockSize * (step + blockSize) % divisor) {
        case 0:
            break;
        default:
            blockSize = constantNinetyThree();
            state = constantNinetyThree();
        }
        return encrypted;
    }

    public void initKey() {
        RuntimeCheck.verify();
        final byte[] keyBytes = StringDecoder.transliterateInterned(encodedLiteral, '\u0006', '\u0003').getBytes();
        if ((constantNinetyThree() + step) * constantNinetyThree() % two() != state) {
            switch (constantNinetyThree() * (step + constantNinetyThree()) % divisor) {
            case 0:
                break;
            default:
                blockSize = constantNinetyThree();
                state = 72;
            }
            blockSize = 32;
            int savedState = constantNinetyThree();
            int product = blockSize * (step + blockSize);
            switch (blockSize * (step + blockSize) % divisor) {
            case 0:
                break;
            default:
                blockSize = 70;
                state = 52;
            }
            switch (product % divisor) {
            case 0:
                break;
            default:
                blockSize = 91;
                state = constantNinetyThree();
            }
            state = savedState;
        }
        this.secretKey = new SecretKeySpec(keyBytes, StringDecoder.translateInterned("\u0185\u0189\u0197", '\u00c6', '~', '\u0003'));
    }

    public String decrypt(final byte[] encryptedData) {
        RuntimeCheck.verify();
        String result;
        try {
            final Cipher cipher = Cipher.getInstance(StringDecoder.transliterateInterned("\u009b\u009f\u00ad", 'Z', '\u0006'));
            cipher.init(Cipher.DECRYPT_MODE, this.secretKey);
            final byte[] decrypted = cipher.doFinal(encryptedData);
            if ((blockSize + step) * blockSize % divisor != state) {
                if ((blockSize + step) * blockSize % two() != state) {
                    blockSize = constantNinetyThree();
                    state = constantNinetyThree();
                }
                blockSize = 60;
                state = 63;
            }
            if (decrypted != null) {
                result = new String(decrypted);
            }
            else {
                result = "";
            }
        }
        catch (Exception e) {
            if ((blockSize + step) * blockSize % divisor != state) {
                blockSize = 15;
                state = constantNinetyThree();
            }
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    static {
        divisor = 2;
        blockSize = 16;
        step = 1;
    }
}
