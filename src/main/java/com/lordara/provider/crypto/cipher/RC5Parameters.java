/*
 * Holds RC5 parameters (version, rounds, word size and an optional IV) and converts them between
 * an RC5ParameterSpec and an ASN.1 SEQUENCE of version, rounds, block size in bits and an optional
 * octet-string IV. Both directions enforce the same bounds: version 16, rounds from 8 to 127, and
 * block size from 64 to 128 bits. The stored word size is half the block size. Byte input is
 * parsed with a BER decoder and output is built with a DER encoder, and the format-name arguments
 * are ignored.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.cryptox.AlgorithmParametersSpi;
import com.lordara.cryptox.spec.RC5ParameterSpec;
import com.lordara.provider.AutoJCE;

import java.io.IOException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

public class RC5Parameters extends AlgorithmParametersSpi implements ASN1Type {
	/**
	 * Filled on the first _engineGetParameterSpec call and shared by all instances.
	 */
	private static Class cachedRC5ParameterSpecClass;
	protected int version;
	protected int rounds;
	protected int wordSize;
	protected byte[] initialVector = null;

	// Loads a class by name, turning a missing class into a NoClassDefFoundError
	private static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(e);
		}
	}

	/**
	 * Declared void, so this is an ordinary method and not a constructor. The implicit no-arg
	 * constructor leaves every numeric field at zero.
	 */
	public void RC5Paramteres() {
	}

	/**
	 * Decodes into this object only when it is called explicitly. Malformed or out-of-range input
	 * throws ASN1Exception.
	 */
	public void RC5Paramteres(byte[] encoded) throws ASN1Exception {
		decode(new BERDecoder(encoded));
	}

	@Override
	protected byte[] _engineGetEncoded() throws IOException {
		try {
			DEREncoder encoder = new DEREncoder();
			// encode checks the field bounds. A failure surfaces as an IOException that carries
			// the ASN1Exception text.
			encode(encoder);
			return encoder.toByteArray();
		} catch (ASN1Exception e) {
			throw new IOException(e.toString());
		}
	}

	@Override
	protected byte[] _engineGetEncoded(String as) throws IOException {
		return _engineGetEncoded();
	}

	@Override
	protected AlgorithmParameterSpec _engineGetParameterSpec(Class paramSpec) throws InvalidParameterSpecException {
		Class cls;
		if (cachedRC5ParameterSpecClass == null) {
			cls = loadClass("com.lordara.cryptox.spec.RC5ParameterSpec");
			cachedRC5ParameterSpecClass = cls;
		} else {
			cls = cachedRC5ParameterSpecClass;
		}

		// Accepts only RC5ParameterSpec or a subclass of it.
		if (!cls.isAssignableFrom(paramSpec)) {
			throw new InvalidParameterSpecException("Not a RC5ParameterSpec assignable spec");
		} else {
			// The IV constructor is used only when an IV is set, so a spec built from decoded data
			// without an IV reports none.
			return this.initialVector != null ? new RC5ParameterSpec(this.version, this.rounds, this.wordSize, this.initialVector) : new RC5ParameterSpec(this.version, this.rounds, this.wordSize);
		}
	}

	@Override
	protected void _engineInit(AlgorithmParameterSpec algorithmparameterspec) throws InvalidParameterSpecException {
		// The spec is converted by AutoJCE.toJCEX before the type check, so only the library's
		// RC5ParameterSpec is accepted here. No bounds are checked until encode runs.
		algorithmparameterspec = (AlgorithmParameterSpec)AutoJCE.toJCEX(algorithmparameterspec);
		if (!(algorithmparameterspec instanceof RC5ParameterSpec)) {
			throw new InvalidParameterSpecException("Not a RC5ParameterSpec");
		} else {
			this.version = ((RC5ParameterSpec)algorithmparameterspec).getVersion();
			this.rounds = ((RC5ParameterSpec)algorithmparameterspec).getRounds();
			this.wordSize = ((RC5ParameterSpec)algorithmparameterspec).getWordSize();
			this.initialVector = ((RC5ParameterSpec)algorithmparameterspec).getIV();
		}
	}

	@Override
	protected void _engineInit(byte[] algorithmParameters) throws IOException {
		try {
			this.decode(new BERDecoder(algorithmParameters));
		} catch (ASN1Exception e) {
			throw new IOException(e.toString());
		}
	}

	@Override
	protected void _engineInit(byte[] algorithmParameters, String as) throws IOException {
		_engineInit(algorithmParameters);
	}

	@Override
	protected String _engineToString() {
		return "Examplesoft RC5Parameters (ASN.1 Encoding) see RFC 2040";
	}

	@Override
	public void decode(ASN1Decoder dec) throws ASN1Exception {
		// Fields are assigned before they are checked. A failure part way through leaves the
		// earlier fields already changed in this object.
		int seq = dec.decodeSequence();
		this.version = dec.decodeIntegerAsInt();
		if (this.version != 16) {
			throw new ASN1Exception("RC5 version is not recognized.");
		} else {
			this.rounds = dec.decodeIntegerAsInt();
			if (this.rounds >= 8 && this.rounds <= 127) {
				int blockSize = dec.decodeIntegerAsInt();
				if (blockSize >= 64 && blockSize <= 128) {
					// The block size in bits is halved into wordSize, so 64 gives 32 and 128 gives
					// 64. An odd value such as 65 gives 32, which re-encodes as 64.
					this.wordSize = blockSize / 2;
					// The IV is optional
					if (!dec.nextIsOptional(2)) {
						this.initialVector = dec.decodeOctetString();
					} else {
						this.initialVector = null;
					}

					// Closes the sequence opened by decodeSequence.
					dec.endOf(seq);
				} else {
					throw new ASN1Exception("RC5 block size in bits out of bound: " + blockSize);
				}
			} else {
				throw new ASN1Exception("RC5 number of rounds out of bound: " + this.rounds);
			}
		}
	}

	@Override
	public void encode(ASN1Encoder enc) throws ASN1Exception {
		int seq = enc.encodeSequence();
		if (this.version != 16) {
			throw new ASN1Exception("RC5 version is not recognized(0x10).");
		} else {
			enc.encodeInteger(this.version);
			if (this.rounds >= 8 && this.rounds <= 127) {
				enc.encodeInteger(this.rounds);
				// Doubling restores the block size in bits: a word size of 32 gives 64 and 64
				// gives 128.
				if (this.wordSize << 1 >= 64 && this.wordSize << 1 <= 128) {
					enc.encodeInteger(this.wordSize << 1);
					// A null IV leaves the optional element out, which matches how decode treats a
					// missing IV.
					if (this.initialVector != null) {
						enc.encodeOctetString(this.initialVector);
					}

					enc.endOf(seq);
				} else {
					throw new ASN1Exception("RC5 block size in bits out of bound(64,128): " + (this.wordSize << 1));
				}
			} else {
				throw new ASN1Exception("RC5 number of rounds out of bound(8-127): " + this.rounds);
			}
		}
	}
}
