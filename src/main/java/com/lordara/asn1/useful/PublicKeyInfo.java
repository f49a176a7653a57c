package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DERDecoder;
import com.lordara.cryptox.util.Hex;
import com.lordara.cryptox.util.StringUtil;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * @brief Public Key Info ASN.1 Object.
 * <pre>
 *
 * SubjectPublicKeyInfo  ::=  SEQUENCE  {
 *     algorithm            AlgorithmID,
 *     publickey            BIT STRING
 * }
 *
 * AlgorithmID  ::=  SEQUENCE  {
 *     algorithm            OBJECT IDENTIFIER,
 *     parameters           ANY DEFINED BY algorithm OPTIONAL
 * }
 * </pre>
 */
public class PublicKeyInfo extends ASN1Object implements PublicKey {

	/**
	 * Represents ASN.1 element AlgorithmID. 
	 */
	protected AlgorithmID algId;
	/**
	 * Represents ASN.1 element public key.
	 */
	protected ASN1BitString pkey;

	/**
	 * Constructor.
	 */

	public PublicKeyInfo() {
		algId = new AlgorithmID();
		pkey = new ASN1BitString();
		// Clearing modified and encoded makes ASN1Object re-encode on first use.
		modified = false;
		encoded = null;
	}

	/**
	 * Constructs a public key infomation object with the specified PublicKey.
	 *
	 * @param pubKey The public Key.
	 * @exception InvalidKeyException if the supplied public key is improperly encoded.
	 * @see PublicKey
	 */
	public PublicKeyInfo(PublicKey pubKey) throws InvalidKeyException {
		this();
		// setPublicKey re-decodes the key's own encoding and replaces the algorithm set here.
		algId.setAlgorithm(pubKey.getAlgorithm());
		setPublicKey(pubKey);
	}

	/**
	 * Reconstructs a <code>PublicKeyInfo</code> from its DER encoded form.
	 * This constructor is used to deserialize the key from a byte array.
	 *
	 * @param pubKey the DER encoded bytes of a public key.
	 * @exception ASN1Exception if the supplied DER encoded bytes of
	 *                          a public key cannot be decoded correctly.
	 * @see PublicKey
	 * @see X509EncodedKeySpec
	 * @see KeyFactory
	 */
	public PublicKeyInfo(byte[] pubKey) throws ASN1Exception {
		this();
		decode(new DERDecoder(pubKey));
		// The input is cloned so later changes to the caller's array cannot alter the cached
		// encoding. Clearing modified lets getEncoded return these exact bytes.
		encoded = pubKey.clone();
		modified = false;
	}

	/**
	 * {@inheritDoc}
	 */
	public void decode(ASN1Decoder d) throws ASN1Exception {
		int len = d.decodeSequence();
		algId.decode(d);
		pkey = d.decodeBitString();
		d.endOf(len);	

	}

	/**
	 * {@inheritDoc}
	 */
	public void encode(ASN1Encoder e) throws ASN1Exception {
		int len = e.encodeSequence();
		algId.encode(e);
		e.encodeBitString(pkey);
		e.endOf(len);	
	}

	public String getAlg() {
		return algId.getAlg();
	}

	public String getAlgName() {
		return algId.getAlgName();
	}

	public byte[] getAlgParameter() {
		// This is null when there are no algorithm parameters.
		return algId.hasParameter()?algId.getParameter():null;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getAlgorithm() {
		return algId.getAlgName();
	}

	/**
	 * {@inheritDoc}
	 */
	public byte[] getEncoded() {
		byte ret[] = null;
		try {
			// An encoding failure is swallowed and reported as null.
			ret = super.getEncoded();
		} catch (ASN1Exception e) {
		}

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getFormat() {
		return "X.509";
	}

	/**
	 * Returns the key built by the "Lordara" provider from the encoded form,
	 * or this object if that fails.
	 */
	public PublicKey getPublicKey()
	{
		PublicKey pk=this;
		try {
			byte[] data = getEncoded();
			// This needs the "Lordara" provider. If it is absent, or the key cannot be generated,
			// this object itself is returned, while a null encoding yields null.
			pk = (data==null)?null: KeyFactory.getInstance(algId.getAlgName(),"Lordara").
				generatePublic(new X509EncodedKeySpec(data));
		} catch(Exception e){
		}

		return pk;
	}

	public byte[] getPublicKeyAsByteArray() {
		return pkey.getAsByteArray();
	}

	/**
	 * Returns the SHA1 digest of the public key bits.
	 */
	public byte[] getPublicKeyAsIdentifier() {
		return getPublicKeyAsIdentifier("SHA1");
	}

	/**
	 * Returns the digest of the public key bits with the given algorithm,
	 * or null if it fails.
	 */
	public byte[] getPublicKeyAsIdentifier(String oid) {
		byte[] b = null;

		try {
			MessageDigest md = MessageDigest.getInstance(oid);
			// Only the bit-string contents are hashed, not the whole SubjectPublicKeyInfo. An
			// unknown algorithm name gives null.
			b = md.digest(pkey.getAsByteArray());
		} catch (Exception e) {
		}
		return b;
	}

	/**
	 *
	 * @param oid the algorithm identifier.
	 * @see com.lordara.asn1.useful.AlgorithmID
	 */
	public void setAlgName(ASN1OID oid) {
		modified = true;
		algId.setAlgorithm(oid);
	}

	/**
	 *
	 * @param name string of algorithm name.
	 */
	public void setAlgName(String name) {
		modified = true;
		algId.setAlgorithm(name);
	}

	/**
	 *
	 * @param b parameter of the algorithm.
	 * @see #setAlgorithm(AlgorithmID)
	 */
	public void setAlgParameter(byte[] b) {
		modified = true;
		algId.setParameter(b);
	}

	/**
	 *
	 * @param id A new algorithm for this key.
	 * @see com.lordara.asn1.useful.AlgorithmID
	 */
	public void setAlgorithm(AlgorithmID id) {
		modified = true;
		// The algorithm is cloned so changes to the caller's AlgorithmID cannot reach this key.
		algId = (AlgorithmID) id.clone();
	}

	/**
	 *
	 * @param key A public key for this key.
	 * @exception InvalidKeyException if the supplied public key byte array is improperly encoded.
	 * @see PublicKey
	 */
	public void setPublicKey(PublicKey key) throws InvalidKeyException {

		String format = key.getFormat();

		// Both spellings are accepted. Any other format, such as a raw encoding, is rejected
		// before decoding.
		if ( !"X.509".equals(format) && !"X509".equals(format) ) {
			throw(new InvalidKeyException("Format "+key.getFormat()+" is not supported"));
		}

		try {
			byte[] data = key.getEncoded();
			decode(new DERDecoder(data));
			// The key's own bytes are kept as the cached encoding, not a copy. Any parse error
			// becomes InvalidKeyException.
			encoded = data;
			modified = false;
		} catch (Exception e) {
			throw new InvalidKeyException(e.toString());
		}
	}

	/**
	 *
	 * @param b A byte array which holds key.
	 */
	public void setPublicKey(byte[] b) {
		// This replaces only the key bits. The algorithm is kept, and the cached encoding is
		// rebuilt on the next getEncoded.
		modified = true;
		pkey.setByteArray(b);
	}

	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer(80);

		toString(buf, 0);

		return new String(buf);
	}

	/**
	 * {@inheritDoc}
	 */
	public void toString(StringBuffer buf, int indentWidth) {
		StringUtil.indent(buf,indentWidth);
		buf.append("Public Key : ");
		buf.append(algId.getAlgName());
		buf.append('\n');

		byte[] b = pkey.getAsByteArray();

		// This dumps 48 bytes per line, indented one step deeper than the header.
		buf.append(Hex.prettyDump(b,48,' ',indentWidth+1));
		buf.append('\n');
	}
}
