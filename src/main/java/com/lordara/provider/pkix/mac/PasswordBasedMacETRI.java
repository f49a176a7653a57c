/*
 * Computes an 8-byte MAC by chaining DES encryptions over buffered input, with the DES key derived
 * from a password, salt and SHA1. Init accepts only one fixed parameter set, then derives the key.
 * Update calls only append to a growable buffer, and doFinal processes the whole buffer at once.
 * Reset empties the buffer and keeps the key.
 */
package com.lordara.provider.pkix.mac;

import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.MacSpi;
import com.lordara.cryptox.spec.IvParameterSpec;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.cipher.DESKey;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;

/**
 * This class implements the <code>MacSpi</code> of com.lordara.cryptox.Mac.
 *
 * @see com.lordara.cryptox.Mac
 * @see com.lordara.cryptox.MacSpi
 */

public class PasswordBasedMacETRI extends MacSpi
{
	static {
		// Runs LordaraProvider.addAsProvider once, when the class is first initialized.
		LordaraProvider.addAsProvider();
	}

	private byte[] salt;
	private int iterationCount;
	private int macLength;
	private MessageDigest digest;
	private Cipher cipher;

	private static final byte[] ZERO_IV = new byte[] { 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0 };
	private IvParameterSpec ivSpec;
	private DESKey desKey;

	private byte[] buffer = new byte[1024];
	private int bufferLength = 0;

	private void deriveKey(Key secret) throws InvalidKeyException
	{

		byte[] baseKey = secret.getEncoded();
		byte[] temp = new byte[baseKey.length + salt.length];

		// Unlike PasswordBasedMac, the salt comes before the encoded key here.
		System.arraycopy(salt, 0, temp, 0, salt.length);
		System.arraycopy(baseKey, 0, temp, salt.length, baseKey.length);

		for(int i=0; i<iterationCount; i++) {
			digest.update(temp);
			temp = digest.digest();
		}

		// The bytes of "1" use the platform default charset.
		byte[] one = new String("1").getBytes();
		digest.update(one);
		digest.update(temp);

		byte[] tempkey2 = digest.digest();

		// With SHA1 both parts are 20 bytes, so DESKey receives a 40-byte array.
		byte[] key = new byte[temp.length + tempkey2.length];
		System.arraycopy(temp, 0, key, 0, temp.length);
		System.arraycopy(tempkey2, 0, key, temp.length, tempkey2.length);

		// construct the key
		desKey = new DESKey(key);

		// Deriving a key also discards any buffered input.
		bufferLength = 0;
	}

	protected byte[] _engineDoFinal()
	{
		int len = bufferLength;
		byte[] rawkey = new byte[8];
		byte[] data;
		data = null;

		// the first 8 buffered bytes are the initial block
		System.arraycopy(buffer, 0, rawkey, 0, 8);

		int offset = 8;
		boolean lastFlag = false;

		// len counts the bytes after the initial block.
		len = len - 8;

		// A tail shorter than 8 bytes sets lastFlag at once.
		if( (len % 8) != 0 )
			lastFlag = true;

		try {
			while(true) {
				if( len < 0 )
					break;

				// 1. encrypt data with default ivspec and xor with buffer
				cipher.init(Cipher.ENCRYPT_MODE, desKey, ivSpec);

				data = cipher.doFinal(rawkey);

				int tlen = 8;
				if(len < 8)
					tlen = len;

				// With 16 buffered bytes, the first pass XORs bytes 8 to 15 and leaves len at 0.
				// The second pass sets lastFlag, and the third encrypts again and breaks, giving
				// E(E(E(b0) xor b1)). With 12 bytes the first pass XORs 4 bytes, and the second
				// pass encrypts once more and breaks.
				if( tlen == 0 )
				{
					if(lastFlag==false)
						lastFlag = true;
					else
						break;
				}

				// 2. XOR Operation !!
				for(int i=0; i<tlen; i++)
					data[i] = (byte)(data[i] ^ buffer[offset++]);
				// Only the first 8 bytes of the padded ciphertext carry into the next block.
				System.arraycopy(data, 0, rawkey, 0, 8);
				len -= tlen;
			}

		} catch(Exception e) {
			e.printStackTrace();
		}
		byte[] result = new byte[8];
		System.arraycopy(data, 0, result, 0, 8);

		return result;
	}

	protected int _engineGetMacLength() {
		return macLength;
	}

	protected void _engineInit(Key secret, AlgorithmParameterSpec paramSpec)
	throws InvalidKeyException, InvalidAlgorithmParameterException  {

		if(!(paramSpec instanceof com.lordara.pkix.cmp.PBMParameter))
	    throw new InvalidAlgorithmParameterException("Invalid Parameter Spec - not com.lordara.pkix.cmp.PBMParameter");

		com.lordara.pkix.cmp.PBMParameter pbm = (com.lordara.pkix.cmp.PBMParameter)paramSpec;

		salt = pbm.getSalt();

		// The salt bytes are decoded with the default charset and must equal one fixed string.
		if( !(new String(salt).equals("aaaaabbbbb")) )
			throw new InvalidAlgorithmParameterException("salt mismatch");

		try {
			if( !(pbm.getOWFAlgName().equals("SHA1") ) )
				throw new InvalidAlgorithmParameterException("owf alg mismatch");

			try {
				digest = MessageDigest.getInstance(pbm.getOWFAlgName(), "Lordara");
			} catch(NoSuchProviderException e) {
				digest = MessageDigest.getInstance(pbm.getOWFAlgName(), "LORDARA");
			}
		} catch (InvalidAlgorithmParameterException e1) {
			throw e1;
		} catch (Exception e) {
	    throw new InvalidAlgorithmParameterException(e.toString());
		}

		iterationCount = pbm.getCount();

		if( iterationCount != 2 )
			throw new InvalidAlgorithmParameterException("iteration count mismatch");

		try {
			// The MAC algorithm is checked by its OID, not by name.
			if( !(pbm.getMACAlg().equals("1.3.14.3.2.10")) )
				throw new InvalidAlgorithmParameterException("mac alg mismatch");

			// make cipher instance
			cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

			// make iv spec
			ivSpec = new IvParameterSpec(ZERO_IV);

		} catch (Exception e) {
	    throw new InvalidAlgorithmParameterException(e.toString());
		}

		macLength = 8;

		deriveKey(secret);
	}

	protected void _engineReset() {
		try {
			bufferLength = 0;
		} catch(Exception e) {};
	}

	protected void _engineUpdate(byte input)
	{
		// A single byte grows the buffer by 128; the bulk update grows it by len, which always
		// makes room since bufferLength never exceeds the old size.
		if( bufferLength+1 > buffer.length )
		{
			byte[] temp = new byte[buffer.length+128];
			System.arraycopy(buffer, 0, temp, 0, buffer.length);
			buffer = temp;
		}
		buffer[bufferLength] = input;
		++bufferLength;
	}

	protected void _engineUpdate(byte[] input, int offset, int len)
	{
		if( bufferLength+len > buffer.length )
		{
			byte[] temp = new byte[buffer.length+len];
			System.arraycopy(buffer, 0, temp, 0, buffer.length);
			buffer = temp;
		}
		System.arraycopy(input, offset, buffer, bufferLength, len);
		bufferLength = bufferLength + len;
	}
}
