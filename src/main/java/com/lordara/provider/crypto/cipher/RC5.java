/*
 * Implements the RC5 block cipher for 16-, 32- and 64-bit words on top of BlockCipher. The
 * engineInit overloads all pass through the spec-taking one. It reads the rounds, version and word
 * size, picks the matching P, Q and mask, sets the block size to two words and keeps any IV before
 * calling the superclass init. setKey expands the key into table S, whose length depends on the
 * round count, so rounds must be set first. encryptBlock and decryptBlock use S to transform two
 * little-endian words per block.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.IllegalBlockSizeException;
import com.lordara.cryptox.spec.RC5ParameterSpec;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

public class RC5 extends BlockCipher{

	protected short wordSize=32;
	protected short wordBytes=4;

	protected byte[] ivec=null;
	protected short round;
	protected int version;

	protected long P; // constants
	protected long Q; // constants
	/**
	 * Masks every sum and rotation to the word size, since words are held in 64-bit longs.
	 */
	protected long fMask;
	/**
	 * Expanded key table of 2*(rounds+1) words built by setKey, for example 26 words for 12
	 * rounds.
	 */
	protected long[] S;

	private long p16 = 0xB7E1, q16 = 0x9E37, p32 = 0xB7E15163L,
		      q32 = 0x9E3779B9L,
		      p64 = 0xB7E151628AED2A6BL,
		      q64 = 0x9E3779B97F4A7C55L,
		      mask16 = 0xFFFF, mask32 = 0xFFFFFFFFL,
		      mask64 = 0xFFFFFFFFFFFFFFFFL;
	private static Class rc5ParameterSpecClass = null;

	public RC5(){
		// Default block is two 32-bit words, 8 bytes, until init sets the word size.
		setBlockSize(wordBytes<<1);
	}
	protected int decryptBlock(byte[] input, int inputOffset, int inputLen,
			byte[] output, int outputOffset)
	{
		long A=getWord(input, inputOffset), B=getWord(input, inputOffset+wordBytes);
		// Undoes the encryption rounds from last to first, and rotating left by wordSize minus the
		// amount acts as a right rotation.
		for(int i=round; i>=1; i--){
			B = rotl((B-S[2*i+1])&fMask, wordSize-(A&(wordSize-1)))^A;
			A = rotl((A-S[2*i])&fMask, wordSize-(B&(wordSize-1)))^B;
		}
		putWord((A-S[0])&fMask, output, outputOffset);
		putWord((B-S[1])&fMask, output, outputOffset+wordBytes);
		return (wordBytes<<1);
	}

	protected int encryptBlock(byte[] input, int inputOffset, int inputLen,
			byte[] output, int outputOffset) throws IllegalBlockSizeException
	{
		long A=(getWord(input, inputOffset)+S[0])&fMask;
		long B=(getWord(input, inputOffset+wordBytes)+S[1])&fMask;
		// Each round mixes one half into the other by XOR, a rotation by the other half's low
		// bits, and adding the next pair of S words.
		for(int i=1; i<=round; i++){
			A = (rotl(A^B, B)+S[2*i])&fMask;
			B = (rotl(B^A, A)+S[2*i+1])&fMask;
		}
		putWord(A, output, outputOffset);
		putWord(B, output, outputOffset+wordBytes);
		return (wordBytes<<1);
	}

	// words are read and written least significant byte first, as setKey reads the key
	private long getWord(byte[] in, int off){
		long w=0;
		for(int j=0; j<wordBytes; j++)
			w |= ((long)in[off+j] & 0xFF)<<(j*8);
		return w;
	}

	private void putWord(long w, byte[] out, int off){
		for(int j=0; j<wordBytes; j++)
			out[off+j] = (byte)(w>>>(j*8));
	}

	private long rotl(long x, long n){
		// Only the low bits of n count. When s is 0 the result is x, because x>>>wordSize is 0 for
		// masked 16- and 32-bit words, and for 64 Java takes the shift mod 64.
		int s=(int)(n&(wordSize-1));
		return ((x<<s)|(x>>>(wordSize-s)))&fMask;
	}

	protected byte[] engineGetIV() {
		return (ivec==null)? null : ivec.clone();
	}

	protected void engineInit(int opmode, Key key,AlgorithmParameters params,SecureRandom random)throws InvalidKeyException, InvalidAlgorithmParameterException{
		AlgorithmParameterSpec spec=null;
		// Null parameters reach the spec overload as a null spec, which fails its RC5ParameterSpec
		// check.
		if(params!=null){
			try{
				// The spec class is looked up once and cached in a static field, and any failure
				// is rethrown as InvalidAlgorithmParameterException.
				if( rc5ParameterSpecClass == null)
					rc5ParameterSpecClass = classForName("com.lordara.cryptox.spec.RC5ParameterSpec");
				spec=params.getParameterSpec(rc5ParameterSpecClass);
				}catch(Exception e){
				throw new InvalidAlgorithmParameterException("Couldn't get " +"RC5ParameterSpec: "+e);
				}
			}
	engineInit(opmode, key, spec, random);
	}

	protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
		try {
			// without parameters RC5-32/12 is used, through the same path as a given spec
			engineInit(opmode, key,
						new RC5ParameterSpec(0x10, 12, 32),
						random);
		} catch(InvalidAlgorithmParameterException iape)
		{
        	}
		ivec=new byte[engineGetBlockSize()];
		random.nextBytes(ivec);
	}

	protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params,SecureRandom random)throws InvalidKeyException, InvalidAlgorithmParameterException{
		try{
		if(!(params instanceof RC5ParameterSpec))
			throw new InvalidAlgorithmParameterException("RC5ParameterSpec only");
		round=(short)(((RC5ParameterSpec)params).getRounds());
		version=((RC5ParameterSpec)params).getVersion();
		if(version!=0x10)
			throw new InvalidAlgorithmParameterException("RC5 version 0x10 only, not "+version);
		wordSize=(short)(((RC5ParameterSpec)params).getWordSize());
		// For example, 32-bit words give 4 bytes per word and an 8-byte block.
		wordBytes=(short)(wordSize/8);
		setBlockSize(wordBytes<<1);
		// Sizes up to 16 use the 16-bit constants, sizes up to 32 the 32-bit ones, and anything
		// larger the 64-bit ones.
		if(wordSize<=16){
			P=p16; Q=q16; fMask=mask16;
		}else if(wordSize<=32){
			P=p32; Q=q32; fMask=mask32;
		}else{
			P=p64; Q=q64; fMask=mask64;
		}
		if(((RC5ParameterSpec)params).getIV()!=null){
			ivec=((RC5ParameterSpec)params).getIV().clone();
		}else{
			ivec=null;
		}
		super.engineInit(opmode, key, (AlgorithmParameterSpec)null,random);
		}catch(Throwable t){
		throw t;
		}
	}

	protected void setKey(Key key)throws InvalidKeyException{
		byte[] keyBytes=key.getEncoded();
		short keyLen=(short)keyBytes.length;
		short c=1;
		if(keyLen!=0){
			// Number of key words, rounded up: 5 key bytes with 4-byte words give 2, and an empty
			// key still gets one zero word.
			c = (short)((wordBytes+keyLen-1)/wordBytes);
		}

		long[] L=new long[c];
		L[0]=0;

		for(int i=0; i<keyLen; i+=wordBytes){
			int u=i/wordBytes;
			long tempL=0;
			int tempInt;
			// the last word may be only partly filled by the key
			for(int j=0; j<wordBytes && j+i<keyLen; j++){
				tempInt = (int)(keyBytes[j+i]);
				tempL +=( ((long)tempInt & 0xFF))<<(j*8);
			}
			L[u]=tempL;
		}

		short tableLen = (short)(2*(round+1));
		S=new long[tableLen];
		S[0]=P;
		for(int i=1; i<tableLen; i++){
			S[i]= (S[i-1]+Q);
			S[i]&=fMask;
		}

		short i=0, j=0;
		long A=0, B=0;
		// Mixing runs three passes over the longer of S and L, for example 78 steps for 26 table
		// words and 4 key words.
		short m = ((tableLen>=c)?   tableLen : c);

		for(int k=0; k<3*m; k++){
			A = (S[i] + A + B)&fMask;
			// Rotates A left by 3, since (wordSize-1)&3 is 3 for 16, 32 and 64.
			A = ((A>>>(wordSize -(wordSize-1&3)))|(A<<3))&fMask;
			S[i] = A;
			long tempB = ((L[j]+A+B)&fMask);
			// rotate by (A+B), using B before this step
			B = (tempB<<((int)(A+B)&(wordSize-1)))|(tempB>>>((int)(wordSize -((B+A)&(wordSize-1)))));
			B = B&fMask;
			L[j] = B;
			// The indices wrap independently around S and L.
			i = (short)(++i%tableLen);
			j = (short)(++j%c);
		}
	}
    
    /**
     * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
     * @param name class name to be loaded
     * @return loaded class
     */
    private static Class classForName(String name) {
    	try {
        	return Class.forName(name);
        } catch(ClassNotFoundException cnfe) {
                throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
        }       
    }        
}
