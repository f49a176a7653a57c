package com.lordara.cryptox;

import java.security.AlgorithmParameters;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

/**
 * A Cipher that leaves the data as it is (the identity transformation); it needs no init.
 */
public class NullCipher extends Cipher
{
    public NullCipher()
    {
        super(new Identity(), null, "NULL");
        isInit = true;
    }

    static final class Identity extends CipherSpi
    {
        protected void _engineSetMode(String mode)
        {
        }

        protected void _engineSetPadding(String padding)
        {
        }

        protected int _engineGetBlockSize()
        {
            return 1;
        }

        protected int _engineGetOutputSize(int inputLen)
        {
            return inputLen;
        }

        protected byte[] _engineGetIV()
        {
            return null;
        }

        protected AlgorithmParameters _engineGetParameters()
        {
            return null;
        }

        protected void _engineInit(int opmode, Key key, SecureRandom random)
        {
        }

        protected void _engineInit(int opmode, Key key, AlgorithmParameterSpec params,
            SecureRandom random)
        {
        }

        protected void _engineInit(int opmode, Key key, AlgorithmParameters params,
            SecureRandom random)
        {
        }

        protected byte[] _engineUpdate(byte[] input, int inputOffset, int inputLen)
        {
            if (input == null) return new byte[0];
            byte[] out = new byte[inputLen];
            System.arraycopy(input, inputOffset, out, 0, inputLen);
            return out;
        }

        protected int _engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output,
            int outputOffset) throws ShortBufferException
        {
            if (input == null) return 0;
            if (output.length - outputOffset < inputLen) throw new ShortBufferException();
            System.arraycopy(input, inputOffset, output, outputOffset, inputLen);
            return inputLen;
        }

        protected byte[] _engineDoFinal(byte[] input, int inputOffset, int inputLen)
        {
            return _engineUpdate(input, inputOffset, inputLen);
        }

        protected int _engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output,
            int outputOffset) throws ShortBufferException
        {
            return _engineUpdate(input, inputOffset, inputLen, output, outputOffset);
        }
    }
}
