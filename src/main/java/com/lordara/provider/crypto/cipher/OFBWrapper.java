package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.Cipher;

import java.security.NoSuchAlgorithmException;

/**
 * Output feedback mode: the key stream is the block cipher applied again and again to the IV.
 */
public abstract class OFBWrapper extends StreamWrapper
{
    private byte[] stream;
    private int used;

    public OFBWrapper(Cipher cipher)
    {
        super(cipher);
    }

    protected void _engineSetMode(String mode) throws NoSuchAlgorithmException
    {
        if (!mode.equals("OFB") && !mode.equals("OFB128") && !mode.equals(""))
            throw new NoSuchAlgorithmException("This is OFB mode. Cannot change to " + mode);
    }

    private byte next()
    {
        if (stream == null || used == stream.length) {
            try {
                stream = delegationCipher.doFinal(iv);
            } catch (Exception e) {
                throw new IllegalStateException(e.toString());
            }
            System.arraycopy(stream, 0, iv, 0, stream.length);
            used = 0;
        }
        return stream[used++];
    }

    protected byte encryptByte(byte data)
    {
        return (byte)(data ^ next());
    }

    protected byte decryptByte(byte data)
    {
        return (byte)(data ^ next());
    }

    protected void encryptBlock(byte[] input, int inputOffset, byte[] output, int outputOffset,
        int length)
    {
        for (int i = 0; i < length; i++)
            output[outputOffset + i] = encryptByte(input[inputOffset + i]);
    }

    protected void decryptBlock(byte[] input, int inputOffset, byte[] output, int outputOffset,
        int length)
    {
        encryptBlock(input, inputOffset, output, outputOffset, length);
    }
}
