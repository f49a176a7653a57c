/*
 * Implements the RC4 stream cipher. Init stores the key bytes and runs the key schedule in
 * resetState, each update XORs input bytes with keystream bytes from nextKeyByte, and doFinal does
 * the same and then reruns the key schedule. Keystream position lives in the shared fields i, j
 * and state, so consecutive update calls continue one stream. Encryption and decryption are the
 * same XOR, so the opmode is ignored, and mode and padding cannot be set.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.BadPaddingException;
import com.lordara.cryptox.CipherSpi;
import com.lordara.cryptox.IllegalBlockSizeException;
import com.lordara.cryptox.NoSuchPaddingException;
import com.lordara.cryptox.ShortBufferException;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

public class RC4
    extends CipherSpi {
    private byte[] key;
    private int i,j;
    private int temp;
    /**
     * A permutation of 0 to 255 once resetState has run; it holds all zeros until an init call
     * supplies a key.
     */
    private int[] state;

    public RC4() {
        state = new int[256];
    }

    /**
     * i, j and every state entry stay within 0 to 255, because sums reach at most 510 before the
     * modulo.
     */
    private final byte nextKeyByte() {
        i = (i + 1) % 256;
        j = (j + state[i]) % 256;

        /* swap state[i] and state[j]*/
        temp = state[i];
        state[i] = state[j];
        state[j] = temp;

	return (byte)(state[(state[i] + state[j]) % 256]);
    }

    /** Sets the state from the key, as init does; doFinal calls it so the next message starts afresh. */
    private void resetState() {
        int[] advKey = new int[256];

		/* Initialize the state and stretch the key out */
		for (i = 0; i < 256; i++) {
			state[i] = i;
			// The key repeats to fill 256 entries, so with a 5-byte key advKey[7] is key[2]. The
			// mask turns a signed byte such as -1 into 255, and a zero-length key makes the modulo
			// throw ArithmeticException.
			advKey[i] = (this.key[i % this.key.length] & 0xff);
		}

		/* Re-initialize i, and j ... */
		i = 0;
		j = 0;

		/* Scramble the initial contents of state[] and key[] */
		for (i = 0; i < 256; i++) {
			j = (j + state[i] + advKey[i]) % 256;

			/* swap state[i] and state[j] */
			temp = state[i];
			state[i] = state[j];
			state[j] = temp;
		}

		/* reset i and j ... */
		temp = 0;
		i = 0;
		j = 0;
    }

	/**
	 * After processing, the reset means the keystream restarts where it stood right after init.
	 */
	protected int _engineDoFinal(byte[] input, int inOffset, int length, byte[] output, int outOffset) throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
		int n = _engineUpdate(input, inOffset, length, output, outOffset);
		resetState();
		return n;
	}

	protected byte[] _engineDoFinal(byte[] input, int inputOffset, int inputLen) throws IllegalBlockSizeException, BadPaddingException {
		byte[] out = engineUpdate(input, inputOffset, inputLen);
		resetState();
		return out;
	}


	protected int _engineGetBlockSize() {
		return 1;
	}

	protected byte[] _engineGetIV() {
		return null;
	}

	protected int _engineGetOutputSize(int inputLength) {
		return inputLength;
	}

	protected AlgorithmParameters _engineGetParameters() {
		return null;
	}

	protected void _engineInit(int opmode, Key key, AlgorithmParameters params,SecureRandom random)throws InvalidKeyException, InvalidAlgorithmParameterException{
    	engineInit(opmode, key, random);
			}

	protected void _engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
        // Only the key bytes are kept. The opmode is dropped here, and the other init overloads
        // also drop their params.
        this.key = key.getEncoded();
		resetState();
	}

	protected void _engineInit(int opmode, Key key, AlgorithmParameterSpec params,SecureRandom random)throws InvalidKeyException, InvalidAlgorithmParameterException{
    	engineInit(opmode, key, random);
			}

	protected void _engineSetMode(String s) throws NoSuchAlgorithmException {
		throw new NoSuchAlgorithmException("No mode nedded for RC4");
	}

	protected void _engineSetPadding(String s) throws NoSuchPaddingException {
		throw new NoSuchPaddingException("No padding nedded for RC4");
	}

	/**
	 * Fills output from outputOffset onward and advances the shared keystream, so splitting a
	 * message across calls gives the same bytes as one call.
	 */
	protected int _engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws ShortBufferException {
		for(int i=inputOffset;i<inputOffset+inputLen;i++){
			output[outputOffset]=(byte)((nextKeyByte()) ^ input[i]);
			outputOffset++;
		}
		return inputLen;
	}

	protected byte[] _engineUpdate(byte[] input, int inputOffset, int inputLen) {
		byte[] out = new byte[inputLen];
        for( int i = 0; i < inputLen; i++ )
            out[i] = (byte)((int)(nextKeyByte()) ^ (0xFF & (int)(input[i+inputOffset])));
        return out;
	}

}
