package com.lordara.core.ocsp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.Extensions;

import java.util.Date;

/**
 * One entry of an OCSP response: the certificate identifier, its status (good, revoked or
 * unknown), the validity window and optional per-entry extensions.
 */
public class SingleResponse extends ASN1Object {
    CertID		cid;
    int			status;
    Date		revocationTime;
    int			reason;
    Date		thisUpdate;
    Date		nextUpdate;
    Extensions	exts;
    boolean reasonExist;
    
    // [0] IMPLICIT NULL, [1] IMPLICIT RevokedInfo (constructed), [2] IMPLICIT NULL
    private static int[]	taglist = new int[] { 128, 161, 130 };
    
    /** Indicates the status is "good". */
    public static final int good		= 0;
    /** Indicates the status is "revoked". */
    public static final int revoked		= 1;
    /** Indicates the status is "unknown". */
    public static final int unknown		= 2;

    /**
     * Constructs an SingleResponse object.
     */
    public SingleResponse() {
	this.cid = new CertID();
	this.status = good;
	this.revocationTime = null;
	this.reason = 0;
	this.thisUpdate = null;
	this.nextUpdate = null;
	this.exts = new Extensions();
    }
    /**
     * Adds an extension to the SingleResponse.
     */
    public void addExtension(Extension ext) {
	this.modified = true;
	this.exts.add(ext);
    }
    /**
     * Clears all the extensions from the SingleResponse.
     */
    public void clearExtensions() {
	this.modified = true;
	this.exts.clear();
    }
    /**
     * decodes the SingleResponse.
     * 
     * @param decoder the decoder object.
     * @exception ASN1Exception thrown by ASN.1 data syntax error.
     */
    @Override
    public void decode(ASN1Decoder decoder) throws ASN1Exception {
	int sp = decoder.decodeSequence();
	this.cid.decode(decoder);
	
	// The status is a CHOICE told apart only by its context tag; 0 means none of the three tags
	// matched.
	int tag = decoder.decodeChoice(taglist);
	if (tag == 0)
	    throw new ASN1Exception("Unexpected tag");
	else if (tag == taglist[0]) {
	    decoder.nextIsImplicit(tag);
	    decoder.decodeNull();
	    this.status = good;
	}
	else if (tag == taglist[1]) {
	    decoder.nextIsImplicit(tag);
	    int sp1 = decoder.decodeSequence();
	    this.revocationTime = decoder.decodeGeneralizedTime();
	    // The reason is optional; when absent it reads back as 0 and reasonExist stays false, so
	    // encode leaves it out again.
	    if (decoder.nextIsOptional(ASN1Tag.makeExplicitTag(0))) {
		this.reasonExist = false;
		this.reason = 0; // reason code default value
	    }
	    else {
		int sp2 = decoder.decodeExplicit(ASN1Tag.makeContextTag(0));
		this.reason = decoder.decodeEnumeration();
		this.reasonExist = true;
		decoder.endOf(sp2);
	    }
	    decoder.endOf(sp1);
	    
	    this.status = revoked;
	}
	else {
	    decoder.nextIsImplicit(tag);
	    decoder.decodeNull();
	    this.status = unknown;
	}
	
	// thisUpdate is mandatory and must come before the optional nextUpdate and extensions, which
	// are recognized by their context tags 0 and 1.
	this.thisUpdate = decoder.decodeGeneralizedTime();
	if (decoder.nextIsOptional(ASN1Tag.makeExplicitTag(0)))
	    this.nextUpdate = null;
	else {
	    int sp1 = decoder.decodeExplicit(ASN1Tag.makeContextTag(0));
	    this.nextUpdate = decoder.decodeGeneralizedTime();
	    decoder.endOf(sp1);
	}
	
	// Cleared first so that decoding into a reused object does not keep extensions from an earlier
	// decode.
	this.exts.clear();
	if (!decoder.nextIsOptional(ASN1Tag.makeExplicitTag(1))) {
	    int sp1 = decoder.decodeExplicit(ASN1Tag.makeContextTag(1));
	    this.exts.decode(decoder);
	    decoder.endOf(sp1);
	}
	
	decoder.endOf(sp);
    }
    /**
     * encodes the SingleResponse.
     * 
     * @param encoder the encoder object.
     * @exception ASN1Exception thrown by ASN.1 data syntax error.
     */
    @Override
    public void encode(ASN1Encoder encoder) throws ASN1Exception {
	int sp = encoder.encodeSequence();
	
	this.cid.encode(encoder);
	
	// For good (0) and unknown (2) the status value is also the context tag number, so one branch
	// encodes both as an implicitly tagged NULL.
	if (status == good || status == unknown) {
	    encoder.nextIsImplicit(ASN1Tag.makeContextTag(status));
	    encoder.encodeNull();
	}
	else if (status == revoked) {
	    encoder.nextIsImplicit(ASN1Tag.makeContextTag(status));
	    int sp1 = encoder.encodeSequence();
	    encoder.encodeGeneralizedTime(this.revocationTime);
	    // reasonExist is set by decode, or by setStatusRevoked when a nonzero reason is given.
	    if (this.reasonExist) {
		int sp2 = encoder.encodeExplicit(ASN1Tag.makeContextTag(0));
		encoder.encodeEnumeration(this.reason);
		encoder.endOf(sp2);
	    }
	    encoder.endOf(sp1);
	}
	else
	    throw new ASN1Exception("Inconsistent State");
	
	// A missing thisUpdate is filled with the current time at encoding and kept in the field
	// afterwards.
	if (this.thisUpdate == null)
	    this.thisUpdate = new Date();
	encoder.encodeGeneralizedTime(this.thisUpdate);
	if (this.nextUpdate != null) {
	    int sp1 = encoder.encodeExplicit(ASN1Tag.makeContextTag(0));
	    encoder.encodeGeneralizedTime(this.nextUpdate);
	    encoder.endOf(sp1);
	}
	
	// The extensions wrapper is written only when there is at least one extension, matching the
	// optional decode.
	if (this.exts.size() > 0) {
	    int sp1 = encoder.encodeExplicit(ASN1Tag.makeContextTag(1));
	    this.exts.encode(encoder);
	    encoder.endOf(sp1);
	}
	
	encoder.endOf(sp);
    }
    /**
     * Returns the corresponding CertID.
     */
    public CertID getCertID() {
	return this.cid;
    }
    /**
     * Returns the value of an extension in the response.
     * Returns <b>null</b> if such an extension doesn't exist.
     */
    public byte[] getExtensionValue(String oid) {
	Extension ext = this.exts.getExtension(oid);
	return ext != null ? ext.getExtValue() : null;
    }
    /**
     * Returns the time timestamp when the revocation information will be
     * updated next time.
     * Returns <b>null</b> if the <b>nextUpdate</b> field isn't set.
     */
    public Date getNextUpdate() {
	return this.nextUpdate == null ? null
		: new Date(this.nextUpdate.getTime());
    }
    /**
     * Returns the reason code.
     */
    public int getRevocationReason() {
	return this.reason;
    }
    /**
     * Returns the revocation time.
     * Applicable only when the status is <i>revoked</i>.
     * Returns <b>null</b> if the <b>revocationTime</b> field isn't set.
     */
    public Date getRevocationTime() {
	return this.status != revoked || this.revocationTime == null ? null
		: new Date(this.revocationTime.getTime());
    }
    /**
     * Returns the time timestamp when the revocation information is made.
     */
    public Date getThisUpdate() {
	// Throws NullPointerException if thisUpdate was never set, decoded or filled in by encode.
	return new Date(this.thisUpdate.getTime());
    }
    /**
     * Checks if the status is <i>Good</i>.
     */
    public boolean isStatusGood() {
	return this.status == good;
    }
    /**
     * Checks if the status is <i>Revoked</i>.
     */
    public boolean isStatusRevoked() {
	return this.status == revoked;
    }
    /**
     * Checks if the status is <i>Unknown</i>.
     */
    public boolean isStatusUnknown() {
	return this.status == unknown;
    }
    /**
     * Removes an extension from the response.
     */
    public void removeExtension(String oid) {
	this.modified = true;
	this.exts.remove(oid);
    }
    /**
     * Sets the corresponding CertID.
     */
    public void setCertID(CertID cid) {
	this.modified = true;
	this.cid = cid;
    }
    /**
     * Sets the time timestamp when the revocation information will be
     * updated next time.
     */
    public void setNextUpdate(Date nextUpdate) {
	this.modified = true;
	this.nextUpdate = new Date(nextUpdate.getTime());
    }
    /**
     * Sets the certificate status.
     */
    public void setStatus(int status) {
	this.modified = true;
	// No range check here; an invalid value is only rejected when encoding.
	this.status = status;
    }
    /**
     * Sets the certificate as <i>Good</i>.
     */
    public void setStatusGood() {
	this.modified = true;
	this.status = good;
    }
    /**
     * Sets the certificate as <i>Revoked</i>.
     */
    public void setStatusRevoked(Date revocationTime) {
	setStatusRevoked(revocationTime, 0);
    }
    /**
     * Sets the certificate as <i>Revoked</i>.
     */
    public void setStatusRevoked(Date revocationTime, int reasonCode) {
	this.modified = true;
	this.revocationTime = new Date(revocationTime.getTime());
	this.reason = reasonCode;
	this.reasonExist = reasonCode != 0;
	this.status = revoked;
    }
    /**
     * Sets the certificate as <i>Unknown</i>.
     */
    public void setStatusUnknown() {
	this.modified = true;
	this.status = unknown;
    }
    /**
     * Sets the time timestamp when the revocation information is made.
     */
    public void setThisUpdate(Date thisUpdate) {
	this.modified = true;
	this.thisUpdate = new Date(thisUpdate.getTime());
    }
}
