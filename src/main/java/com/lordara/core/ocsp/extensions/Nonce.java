package com.lordara.core.ocsp.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.Extension;

/**
 * Holds the nonce bytes as the raw extension value, with no further ASN.1 wrapping.
 */
public class Nonce extends Extension {
	/**
	 * The object identifier of this type of extension.
	 */
	public static final String OID = "1.3.6.1.5.5.7.48.1.2";

	private byte[]	nonce;
	/**
	 * Constructs a Nonce extension object.
	 * The criticality is initially set to false. To change this, use
	 * the {@link Extension#setCritical(boolean)} method.
	 */
	public Nonce() {
		super.setExtensionID(OID);
		super.setCritical(false);
	}
	/**
	 * Constructs a Nonce extension object from the encoded value.
	 * The criticality is initially set to false. To change this, use
	 * the {@link Extension#setCritical(boolean)} method.
	 * 
	 * @param value		the encoded value of the extension.
	 * @exception ASN1Exception		thrown if ASN.1 decoding failed.
	 */
	public Nonce(byte[] value) throws ASN1Exception {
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
		// The byte array is shared with extVal, not copied.
		this.nonce = this.extVal;
	}
	/**
	 * Encodes the extension value.
	 * 
	 * @exception ASN1Exception		thrown if ASN.1 encoding failed.
	 */
	@Override
	protected void encodeExtValue() throws ASN1Exception {
		this.extVal = this.nonce;
	}
	/**
	 * Returns the Nonce.
	 */
	public byte[] getNonce() {
		return this.nonce;
	}
	/**
	 * Sets the Nonce.
	 * 
	 * @param value		the nonce. Set <b>null</b> to <i>un</i>-set
	 * 					a nonce from the extension.
	 */
	public void setNonce(byte[] value) {
		this.nonce = value;
		this.modified = true;
	}
	/**
	 * Checks whether this extension is considered <i>unused</i> and can be
	 * omitted for ASN.1 operations (especially for encoding).
	 * A Nonce extension is omitted when its <i>nonce</i> is <b>null</b>.
	 * 
	 * @return	true if this extension is <i>unused</i>.
	 */
	@Override
	protected boolean shouldOmitted() {
		return this.nonce == null;
	}
}
