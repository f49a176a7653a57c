package com.lordara.core.ocsp.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;

import java.math.BigInteger;
import java.util.Date;

/**
 * Identifies the CRL a response was based on by URL, number and time, all optional.
 */
public class CrlID extends Extension {
	/**
	 * The object identifier of this type of extension.
	 */
	public static final String OID		= "1.3.6.1.5.5.7.48.1.3";

	protected String		crlUrl;
	protected BigInteger	crlNum;
	protected Date			crlTime;
	/**
	 * Constructs a CrlID extension object.
	 * The criticality is initially set to false. To change this, use
	 * the {@link Extension#setCritical(boolean)} method.
	 */
	public CrlID() {
		super.setExtensionID(OID);
		super.setCritical(false);
	}
	/**
	 * Constructs a CrlID extension object from given values.
	 * The criticality is initially set to false. To change this, use
	 * the {@link Extension#setCritical(boolean)} method.
	 * 
	 * @param url		the URL of where the CRL is publicly available.
	 * @param num		the CRL number as Integer.
	 * @param time		the time timestamp when the CRL is generated.
	 */
	public CrlID(String url, BigInteger num, Date time) {
		this();
		this.crlUrl = url;
		this.crlNum = num;
		this.crlTime = time;
	}
	/**
	 * Constructs a CrlID extension object from the encoded value.
	 * The criticality is initially set to false. To change this, use
	 * the {@link Extension#setCritical(boolean)} method.
	 * 
	 * @param value		the encoded value of the extension.
	 * @exception ASN1Exception		thrown if ASN.1 decoding failed.
	 */
	public CrlID(byte[] value) throws ASN1Exception {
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
		DERDecoder decoder = new DERDecoder(this.extVal);
		int sp = decoder.decodeSequence();
		// Each field is recognized by its own context tag, 0 URL, 1 number and 2 time, and must
		// appear in that order.
		if (decoder.nextIsOptional(ASN1Tag.makeExplicitTag(0)))
			this.crlUrl = null;
		else {
			int sp1 = decoder.decodeExplicit(ASN1Tag.makeContextTag(0));
			this.crlUrl = decoder.decodeIA5String();
			decoder.endOf(sp1);
		}
		if (decoder.nextIsOptional(ASN1Tag.makeExplicitTag(1)))
			this.crlNum = null;
		else {
			int sp1 = decoder.decodeExplicit(ASN1Tag.makeContextTag(1));
			this.crlNum = decoder.decodeInteger();
			decoder.endOf(sp1);
		}
		if (decoder.nextIsOptional(ASN1Tag.makeExplicitTag(2)))
			this.crlTime = null;
		else {
			int sp1 = decoder.decodeExplicit(ASN1Tag.makeContextTag(2));
			this.crlTime = decoder.decodeGeneralizedTime();
			decoder.endOf(sp1);
		}
		decoder.endOf(sp);
	}
	/**
	 * Encodes the extension value.
	 * 
	 * @exception ASN1Exception		thrown if ASN.1 encoding failed.
	 */
	@Override
	protected void encodeExtValue() throws ASN1Exception {
		DEREncoder encoder = new DEREncoder();
		int sp = encoder.encodeSequence();
		// Only non-null fields are written, so an all-null value encodes as an empty sequence.
		if (this.crlUrl != null) {
			int sp1 = encoder.encodeExplicit(ASN1Tag.makeContextTag(0));
			encoder.encodeIA5String(this.crlUrl);
			encoder.endOf(sp1);
		}
		if (this.crlNum != null) {
			int sp1 = encoder.encodeExplicit(ASN1Tag.makeContextTag(1));
			encoder.encodeInteger(this.crlNum);
			encoder.endOf(sp1);
		}
		if (this.crlTime != null) {
			int sp1 = encoder.encodeExplicit(ASN1Tag.makeContextTag(2));
			encoder.encodeGeneralizedTime(this.crlTime);
			encoder.endOf(sp1);
		}
		encoder.endOf(sp);
		this.extVal = encoder.toByteArray();
	}
	/**
	 * Returns the crl number.
	 */
	public BigInteger getCRLNumber() {
		return this.crlNum;
	}
	/**
	 * Returns the crl timestamp.
	 */
	public Date getCRLTime() {
		return this.crlTime;
	}
	/**
	 * Returns the crl URL.
	 */
	public String getCRLUrl() {
		return this.crlUrl;
	}
	/**
	 * Sets the CRL number.
	 * 
	 * @param num		the CRL number. Set <b>null</b> to <i>un</i>-set
	 * 					this number from the extension.
	 */
	public void setCRLNum(BigInteger num) {
		this.crlNum = num;
		this.modified = true;
	}
	/**
	 * Sets the CRL timestamp.
	 * 
	 * @param time		the CRL timestamp. Set <b>null</b> to <i>un</i>-set
	 * 					this timestamp from the extension.
	 */
	public void setCRLTime(Date time) {
		this.crlTime = time;
		this.modified = true;
	}
	/**
	 * Sets the CRL URL.
	 * 
	 * @param url		the CRL URL. Set <b>null</b> to <i>un</i>-set
	 * 					this URL from the extension.
	 */
	public void setCRLUrl(String url) {
		this.crlUrl = url;
		this.modified = true;
	}
	/**
	 * Checks whether this extension is considered <i>unused</i> and can be
	 * omitted for ASN.1 operations (especially for encoding).
	 * A CrlID extension is omitted when its <i>crlUrl</i>, <i>crlNum</i>
	 * and <i>crlTime</i> are <b>null</b>.
	 * 
	 * @return	true if this extension is <i>unused</i>.
	 */
	@Override
	protected boolean shouldOmitted() {
		return this.crlUrl == null && this.crlNum == null
				&& this.crlTime == null;
	}
}
