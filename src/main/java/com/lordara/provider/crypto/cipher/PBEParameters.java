/*
 * Stores a PBE salt and iteration count and converts them between three forms. The byte form is a
 * DER/BER SEQUENCE of an OCTET STRING salt and an INTEGER count, handled by the inner
 * PBEParameterSequence. The spec forms are the cryptox and javax PBEParameterSpec classes.
 * ASN1Exception is reported as IOException in both directions.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.cryptox.AlgorithmParametersSpi;
import com.lordara.provider.AutoJCE;

import java.io.IOException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.spec.PBEParameterSpec;

public class PBEParameters extends AlgorithmParametersSpi {

	protected byte[] salt;

	protected int iterationCount;

	public PBEParameters() {
	}

	/**
	 * The salt array is stored by reference, not copied.
	 */
	public PBEParameters(byte[] salt, int ic) {
		this.salt = salt;
		this.iterationCount = ic;
	}

	/**
	 * Each call builds a new sequence from the current fields. That sequence clones the salt
	 * before encoding.
	 */
	protected byte[] _engineGetEncoded() throws IOException {
		try{
			return new PBEParameterSequence(salt, iterationCount).getEncoded();
		}catch(ASN1Exception e) {throw new IOException(e.toString());}
	}

	/**
	 * The format argument is ignored; only the ASN.1 form exists.
	 */
	protected byte[] _engineGetEncoded(String format) throws IOException {
		return _engineGetEncoded();
	}

	/**
	 * These are loaded on the first spec request and cached in static fields for later calls.
	 */
	private static Class jceSpecClass, cryptoxSpecClass;

	/**
	 * A missing class is rethrown as NoClassDefFoundError, with the ClassNotFoundException as its
	 * cause.
	 */
	private static Class loadClass(String clsName) {
		try {
			return Class.forName(clsName);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	/**
	 * The cryptox class is checked first, then the javax class. isAssignableFrom is true when
	 * paramSpec is that class or a subclass of it. If neither check passes, the name comparisons
	 * still match a same-named class that reflection did not equate. A request for
	 * AlgorithmParameterSpec.class itself falls through to the exception.
	 */
	protected AlgorithmParameterSpec _engineGetParameterSpec(Class paramSpec)
			throws InvalidParameterSpecException {
		AlgorithmParameterSpec spec;
		String clsName = paramSpec.getName();
		
		if (cryptoxSpecClass == null)
			cryptoxSpecClass = loadClass("com.lordara.cryptox.spec.PBEParameterSpec");
		if (cryptoxSpecClass.isAssignableFrom(paramSpec))
			spec = new com.lordara.cryptox.spec.PBEParameterSpec(salt, iterationCount);
		else {
			if (jceSpecClass == null)
				jceSpecClass = loadClass("javax.crypto.spec.PBEParameterSpec");
			if (jceSpecClass.isAssignableFrom(paramSpec))
				spec = new PBEParameterSpec(salt, iterationCount);
			else if (clsName.equals("com.lordara.cryptox.spec.PBEParameterSpec"))
				spec = new com.lordara.cryptox.spec.PBEParameterSpec(salt, iterationCount);
			else if (clsName.equals("javax.crypto.spec.PBEParameterSpec"))
				spec = new PBEParameterSpec(salt, iterationCount);
			else throw new InvalidParameterSpecException("Not a PBEParameterSpec assignable spec");
		}

		return spec;
	}

	protected void _engineInit(AlgorithmParameterSpec paramSpec)
			throws InvalidParameterSpecException {
		// The spec is first passed through AutoJCE.toJCEX, and only the cryptox PBEParameterSpec
		// is accepted after that conversion.
		paramSpec = (AlgorithmParameterSpec) AutoJCE.toJCEX(paramSpec);
		if (!(paramSpec instanceof com.lordara.cryptox.spec.PBEParameterSpec))
			throw new InvalidParameterSpecException("Not a PBEParameterSpec");
		salt = ((com.lordara.cryptox.spec.PBEParameterSpec) paramSpec).getSalt();
		iterationCount = ((com.lordara.cryptox.spec.PBEParameterSpec) paramSpec)
				.getIterationCount();

	}

	protected void _engineInit(byte[] params) throws IOException {
		try{
			PBEParameterSequence seq = new PBEParameterSequence(params);
			this.salt = seq.getSalt2();
			this.iterationCount = seq.getIterationCount2();
		}catch(ASN1Exception e){
			throw new IOException(e.toString());
		}
	}

	protected void _engineInit(byte[] params, String format) throws IOException {
		_engineInit(params);
	}

	/**
	 * Produces "(" + salt + "|--|" + count + ")". The salt part is the array's Object.toString
	 * text, not its bytes.
	 */
	protected String _engineToString() {
		return "(" + salt.toString() + "|--|" + iterationCount + ")";
	}

	/**
	 * Its decode and encode read and write the fields in the same order: salt, then count.
	 */
	final class PBEParameterSequence extends ASN1Object {
		
		private byte[] salt = null;
		private int iterationCount = 0;

		/**
		 * Decodes first, then keeps a clone of the input as the encoding and marks it unmodified.
		 */
		public PBEParameterSequence(byte[] encoded) throws ASN1Exception {
			decode(new BERDecoder(encoded));
			this.encoded = encoded.clone();
			modified = false;
		}

		/**
		 * No encoding exists yet, so the object is marked modified.
		 */
		public PBEParameterSequence(byte[] salt, int ic) {
			this.salt = salt.clone();
			iterationCount = ic;
			modified = true;
		}

		/**
		 * Returns a copy so callers cannot change the decoded salt.
		 */
		public final byte[] getSalt2() {
			return salt.clone();
		}

		public final int getIterationCount2() {
			return iterationCount;
		}

		// *************** decode & encode ***********************************

		public final void decode(ASN1Decoder dec) throws ASN1Exception {
			int seq = dec.decodeSequence();
			salt = dec.decodeOctetString();
			iterationCount = dec.decodeIntegerAsInt();
			dec.endOf(seq);
		}

		public final void encode(ASN1Encoder enc) throws ASN1Exception {
			int seq = enc.encodeSequence();
			enc.encodeOctetString(salt);
			enc.encodeInteger(iterationCount);
			enc.endOf(seq);
		}
	}
}
