package com.lordara.core.ocsp.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Name;
import com.lordara.x509.extensions.AuthorityInfoAccess;

/**
 * Extends AuthorityInfoAccess by putting an issuer name in front of its access descriptions in one
 * sequence.
 */
public class ServiceLocator extends AuthorityInfoAccess {
	public static final String OID = "1.3.6.1.5.5.7.48.1.7";

	protected Name	issuer;
	/**
	 * Constructs a ServiceLocator extension object.
	 * The criticality is initially set to false.
	 */
	public ServiceLocator() {
		super.setExtensionID(OID);
		super.setCritical(false);
		this.issuer = new Name();
	}
	/**
	 * Constructs a ServiceLocator extension object from the encoded value.
	 * The criticality is initially set to false.
	 * 
	 * @param value		the encoded value of the extension.
	 * @exception ASN1Exception		thrown if ASN.1 decoding failed.
	 */
	public ServiceLocator(byte[] value) throws ASN1Exception {
		this();
		this.extVal = value.clone();
		this.decodeExtValue0();
	}
	/**
	 * Decodes the extension.
	 * 
	 * @exception ASN1Exception		thrown if ASN.1 decoding failed.
	 */
	@Override
	protected void decodeExtValue() throws ASN1Exception {
		// Saved so the full encoded value is restored after the base class decodes the inner part.
		byte[] accessValue = this.extVal;
		
		DERDecoder decoder = new DERDecoder(this.extVal);
		int sp = decoder.decodeSequence();
		this.issuer.decode(decoder);
		// the base class decodes the access descriptions from extVal
		this.extVal = decoder.decodeAnyAsByteArray();
		decoder.endOf(sp);
		
		// The base class reads extVal, which at this point holds only the access descriptions.
		super.decodeExtValue();
		this.extVal = accessValue;
	}
	/**
	 * Encodes the extension value.
	 * 
	 * @exception ASN1Exception		thrown if ASN.1 encoding failed.
	 */
	@Override
	protected void encodeExtValue() throws ASN1Exception {
		// The base class first writes the access descriptions into extVal, which is then wrapped
		// together with the issuer.
		super.encodeExtValue();
		DEREncoder encoder = new DEREncoder();
		int sp = encoder.encodeSequence();
		this.issuer.encode(encoder);
		encoder.encodeAny(this.extVal);
		encoder.endOf(sp);
		this.extVal = encoder.toByteArray();
	}
	/**
	 * Returns the issuer name.
	 */
	public Name getIssuer() {
		return this.issuer;
	}
	/**
	 * Sets the issuer name.
	 * 
	 * @param issuer	the name of the issuer.
	 */
	public void setIssuer(Name issuer) {
		// As with the other setters in this package, modified is set so the value is encoded again.
		this.issuer = issuer;
		this.modified = true;
	}
	/**
	 * Sets the issuer name.
	 * 
	 * @param issuer	the X.500 name of the issuer in string form.
	 */
	public void setIssuer(String issuer) {
		this.issuer.set(issuer);
		this.modified = true;
	}
	/**
	 * Checks whether this extension is considered <i>unused</i> and can be
	 * omitted for ASN.1 operations (especially for encoding).
	 * Delegates to the base class {@link AuthorityInfoAccess}.
	 * 
	 * @return	true if this extension is <i>unused</i>.
	 * @see AuthorityInfoAccess#shouldOmitted()
	 */
	@Override
	protected boolean shouldOmitted() {
		return super.shouldOmitted();
	}
}
