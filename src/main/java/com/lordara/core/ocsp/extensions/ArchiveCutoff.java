package com.lordara.core.ocsp.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;

import java.security.InvalidKeyException;
import java.util.Date;

/**
 * Extension carrying the archive cutoff time as a single GeneralizedTime.
 */
public class ArchiveCutoff extends Extension {
	/**
	 * The object identifier of this type of extension.
	 */
	public static final String OID = "1.3.6.1.5.5.7.48.1.6";

	private Date cutoff;
	/**
	 * Constructs an ArchiveCutoff extension object.
	 * The criticality is initially set to false. To change this, use
	 * the {@link Extension#setCritical(boolean)} method.
	 */
	public ArchiveCutoff() {
		super.setExtensionID(OID);
		super.setCritical(false);
		this.cutoff = null;
	}
	/**
	 * Constructs an ArchiveCutoff extension object from a given value.
	 * The criticality is initially set to false. To change this, use
	 * the {@link Extension#setCritical(boolean)} method.
	 * 
	 * @param value		cutoff time.
	 */
	public ArchiveCutoff(Date value) throws InvalidKeyException {
		this();
		// The date is cloned, so later changes to the caller's Date do not affect the extension.
		this.cutoff = (Date) value.clone();
	}
	/**
	 * Constructs an ArchiveCutoff extension object from the encoded value.
	 * The criticality is initially set to false. To change this, use
	 * the {@link Extension#setCritical(boolean)} method.
	 * 
	 * @param value		the encoded value of the extension.
	 * @exception ASN1Exception		thrown if ASN.1 decoding failed.
	 */
	public ArchiveCutoff(byte[] value) throws ASN1Exception {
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
		this.cutoff = decoder.decodeGeneralizedTime();
	}
	/**
	 * Encodes the extension value.
	 * 
	 * @exception ASN1Exception		thrown if ASN.1 encoding failed.
	 */
	@Override
	protected void encodeExtValue() throws ASN1Exception {
		DEREncoder encoder = new DEREncoder();
		encoder.encodeGeneralizedTime(this.cutoff);
		this.extVal = encoder.toByteArray();
	}
	/**
	 * Returns the archive cutoff time.
	 */
	public Date getCutoff() {
		// Throws NullPointerException when no cutoff is set.
		return new Date(this.cutoff.getTime());
	}
	/**
	 * Sets the archive cutoff time.
	 */
	public void setCutoff(Date value) {
		// Unlike the constructor, the caller's Date is stored without copying.
		this.cutoff = value;
		this.modified = true;
	}
	/**
	 * Checks whether this extension is considered <i>unused</i> and can be
	 * omitted for ASN.1 operations (especially for encoding).
	 * An ArchiveCutoff extension is omitted when its cutoff time is
	 * <b>null</b>.
	 * 
	 * @return	true if this extension is <i>unused</i>.
	 */
	@Override
	protected boolean shouldOmitted() {
		return this.cutoff == null;
	}
}
