/*
 * Models a CMP PKIHeader as an ASN.1 SEQUENCE: version, sender and recipient, then optional fields
 * under explicit context tags [0] to [8] for message time, protection algorithm, key IDs,
 * transaction ID, nonces, free text and general info. decode and encode walk the fields in the
 * same fixed order, so a new field must go at the matching position in both. Setters raise the
 * inherited modified flag. The byte-array and date accessors copy, while the name, algorithm and
 * free-text accessors hand out the live objects.
 */
package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.OIDDictionary;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.Name;
import com.lordara.pkix.cmp.info.InfoTypeAndValueContent;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class PKIHeader extends ASN1Object
{
	/**
	 * These are version values written as the first INTEGER; the no-arg constructor starts at
	 * CMP1999 (1).
	 */
	public final static int CMP1999 = 1;
	public final static int CMP2000 = 2;
	public final static int SIGNGATECMP = 0;

	private int version;
	private GeneralName sender;
	private GeneralName recipient;
	private Date messageTime;
	private AlgorithmID protectionAlg;
	private byte[] senderKID;
	private byte[] recipKID;
	private byte[] transactionID;
	private byte[] senderNonce;
	private byte[] recipNonce;
	private PKIFreeText freeText;
	/**
	 * Holds InfoTypeAndValue entries in insertion order; they are encoded under tag [8] only when
	 * the list is non-empty.
	 */
	private Vector<InfoTypeAndValue> generalInfo;

	/**
	 * Constructor.
	 */
	public PKIHeader()
	{
		version = CMP1999;
		sender = new GeneralName();
		recipient = new GeneralName();
		protectionAlg = null;
		freeText = new PKIFreeText();
		generalInfo = new Vector<InfoTypeAndValue>();
	}

	/**
	 * Constructor.
	 * @param b The byte array value of this object.
	 */
	public PKIHeader(byte[] b) throws ASN1Exception
	{
		// Defaults are set before decoding, so absent optional fields end up null or empty. The
		// input is copied into encoded and modified is cleared only after a successful decode, so
		// a parse failure throws before either is touched.
		this();
		decode(new DERDecoder(b));
		encoded = b.clone();
		modified = false;
	}

	public void addFreeText(String txt)
	{
		modified = true;
		freeText.add(txt);
	}

	public void addGeneralInfo(InfoTypeAndValue gi)
	{
		modified = true;
		generalInfo.addElement(gi);
	}

	public void addGeneralInfo(InfoTypeAndValueContent c)
	{
		modified = true;
		generalInfo.addElement(new InfoTypeAndValue(c));
	}

	public void decode(ASN1Decoder dec)
		throws ASN1Exception
	{
		int end1 = dec.decodeSequence();
		this.version = dec.decodeIntegerAsInt();
		sender.decode(dec);
		recipient.decode(dec);
		// A true result from nextIsOptional for tag [0] leaves messageTime null. Each optional
		// field below follows the same pattern, so re-decoding clears values left from an earlier
		// decode.
		if (dec.nextIsOptional(ASN1Tag.makeExplicitTag(0))) {
			this.messageTime = null;
		} else {
			int end2 = dec.decodeExplicit(ASN1Tag.makeContextTag(0));
			this.messageTime = dec.decodeGeneralizedTime();
			dec.endOf(end2);
		}
		if (dec.nextIsOptional(ASN1Tag.makeExplicitTag(1))) {
			this.protectionAlg = null;
		} else {
			int end2 = dec.decodeExplicit(ASN1Tag.makeContextTag(1));
			// An existing AlgorithmID is decoded in place, so a reference obtained earlier from
			// getProtectionAlg sees the new value.
			if (this.protectionAlg == null)
				this.protectionAlg = new AlgorithmID();
			this.protectionAlg.decode(dec);
			dec.endOf(end2);
		}
		if (dec.nextIsOptional(ASN1Tag.makeExplicitTag(2))) {
			this.senderKID = null;
		} else {
			int end2 = dec.decodeExplicit(ASN1Tag.makeContextTag(2));
			this.senderKID = dec.decodeOctetString();
			dec.endOf(end2);
		}
		if (dec.nextIsOptional(ASN1Tag.makeExplicitTag(3))) {
			this.recipKID = null;
		} else {
			int end2 = dec.decodeExplicit(ASN1Tag.makeContextTag(3));
			this.recipKID = dec.decodeOctetString();
			dec.endOf(end2);
		}
		if (dec.nextIsOptional(ASN1Tag.makeExplicitTag(4))) {
			this.transactionID = null;
		} else {
			int end2 = dec.decodeExplicit(ASN1Tag.makeContextTag(4));
			this.transactionID = dec.decodeOctetString();
			dec.endOf(end2);
		}
		if (dec.nextIsOptional(ASN1Tag.makeExplicitTag(5))) {
			this.senderNonce = null;
		} else {
			int end2 = dec.decodeExplicit(ASN1Tag.makeContextTag(5));
			this.senderNonce = dec.decodeOctetString();
			dec.endOf(end2);
		}
		if (dec.nextIsOptional(ASN1Tag.makeExplicitTag(6))) {
			this.recipNonce = null;
		} else {
			int end2 = dec.decodeExplicit(ASN1Tag.makeContextTag(6));
			this.recipNonce = dec.decodeOctetString();
			dec.endOf(end2);
		}
		// Free text and general info are emptied rather than nulled, so after decoding without
		// tags [7] or [8] they are still usable, empty containers.
		freeText.clear();
		if (!dec.nextIsOptional(ASN1Tag.makeExplicitTag(7))) {
			int end2 = dec.decodeExplicit(ASN1Tag.makeContextTag(7));
			freeText.decode(dec);
			dec.endOf(end2);
		}
		generalInfo.removeAllElements();
		if (!dec.nextIsOptional(ASN1Tag.makeExplicitTag(8))) {
			int end2 = dec.decodeExplicit(ASN1Tag.makeContextTag(8));
			int end3 = dec.decodeSequence();
			while (!dec.endOf(end3)) {
				InfoTypeAndValue gi = new InfoTypeAndValue();
				gi.decode(dec);
				generalInfo.addElement(gi);
			}
			dec.endOf(end2);
		}
		dec.endOf(end1);
	}

	public void encode(ASN1Encoder enc)
		throws ASN1Exception
	{
		int end1 = enc.encodeSequence();
		enc.encodeInteger(version);
		sender.encode(enc);
		recipient.encode(enc);
		// Fields are written in decode's order and skipped when null, so a field cleared with a
		// null setter argument vanishes from the encoding.
		if (messageTime != null) {
			int end2 = enc.encodeExplicit(ASN1Tag.makeContextTag(0));
			enc.encodeGeneralizedTime(messageTime);
			enc.endOf(end2);
		}
		if (protectionAlg != null) {
			int end2 = enc.encodeExplicit(ASN1Tag.makeContextTag(1));
			protectionAlg.encode(enc);
			enc.endOf(end2);
		}
		if (senderKID != null) {
			int end2 = enc.encodeExplicit(ASN1Tag.makeContextTag(2));
			enc.encodeOctetString(senderKID);
			enc.endOf(end2);
		}
		if (recipKID != null) {
			int end2 = enc.encodeExplicit(ASN1Tag.makeContextTag(3));
			enc.encodeOctetString(recipKID);
			enc.endOf(end2);
		}
		if (transactionID != null) {
			int end2 = enc.encodeExplicit(ASN1Tag.makeContextTag(4));
			enc.encodeOctetString(transactionID);
			enc.endOf(end2);
		}
		if (senderNonce != null) {
			int end2 = enc.encodeExplicit(ASN1Tag.makeContextTag(5));
			enc.encodeOctetString(senderNonce);
			enc.endOf(end2);
		}
		if (recipNonce != null) {
			int end2 = enc.encodeExplicit(ASN1Tag.makeContextTag(6));
			enc.encodeOctetString(recipNonce);
			enc.endOf(end2);
		}
		// Empty free text or general info is omitted entirely, so a header with an empty list
		// decodes back the same as one with none.
		if (freeText != null && freeText.size() > 0) {
			int end2 = enc.encodeExplicit(ASN1Tag.makeContextTag(7));
			freeText.encode(enc);
			enc.endOf(end2);
		}
		if (generalInfo != null && generalInfo.size() > 0) {
			int end2 = enc.encodeExplicit(ASN1Tag.makeContextTag(8));
			int end3 = enc.encodeSequenceOf();
			for (int i=0; i<generalInfo.size(); i++) {
				InfoTypeAndValue gi = generalInfo.elementAt(i);
				gi.encode(enc);
			}
			enc.endOf(end3);
			enc.endOf(end2);
		}
		enc.endOf(end1);
	}

	public PKIFreeText getFreeText()
	{
		return freeText;
	}

	/**
	 * Accepts either a dotted OID or a name resolved through OIDDictionary. It returns the value
	 * bytes of the first entry whose type matches, or null when the name cannot be resolved or no
	 * entry matches.
	 */
	public byte[] getGeneralInfoValue(String type)
	{
		byte[] bval = null;
		if (!ASN1OID.isOID(type))
			type = OIDDictionary.getOIDbyName(type);
		if (type != null) {
			for (Enumeration e = generalInfo.elements(); e.hasMoreElements(); ) {
				InfoTypeAndValue iv = (InfoTypeAndValue)e.nextElement();
				if (type.equals(iv.getType())) {
					bval = iv.getValueAsByteArray();
					break;
				}
			}
		}
		return bval;
	}

	public Date getMessageTime()
	{
		// Returns a copy so callers cannot alter the stored time, as do the byte-array getters
		// below.
		return (messageTime == null) ? null : new Date(messageTime.getTime());
	}

	public AlgorithmID getProtectionAlg()
	{
		return protectionAlg;
	}

	public byte[] getRecipKID()
	{
		return (recipKID != null) ? recipKID.clone() : null;
	}

	public byte[] getRecipNonce()
	{
		return (recipNonce != null) ? recipNonce.clone() : null;
	}

	public GeneralName getRecipient()
	{
		// Returns the live object, so changes made through it alter this header directly,
		// bypassing the setters.
		return recipient;
	}

	public GeneralName getSender()
	{
		return sender;
	}

	public byte[] getSenderKID()
	{
		return (senderKID != null) ? senderKID.clone() : null;
	}

	public byte[] getSenderNonce()
	{
		return (senderNonce != null) ? senderNonce.clone() : null;
	}

	public byte[] getTransacID()
	{
		return (transactionID != null) ? transactionID.clone() : null;
	}

	public int getVersion()
	{
		return version;
	}

	public void setMessageTime()
	{
		modified = true;
		// Stamps the current system time.
		messageTime = new Date();
	}

	public void setMessageTime(Date d)
	{
		modified = true;
		// d must be non-null; a copy is kept so later changes to d do not leak in.
		messageTime = new Date(d.getTime());
	}

	public void setProtectionAlg(AlgorithmID val)
	{
		modified = true;
		// val must be non-null since it is cloned.
		protectionAlg = (AlgorithmID)val.clone();
	}

	public void setRecipKID(byte[] val)
	{
		modified = true;
		recipKID = (val == null) ? null : val.clone();
	}

	public void setRecipNonce(byte[] val)
	{
		modified = true;
		recipNonce = (val == null) ? null : val.clone();
	}

	public void setRecipient(GeneralName val)
	{
		modified = true;
		// Stores the caller's object itself, so a later setRecipientDN mutates that shared
		// instance.
		recipient = val;
	}

	public void setRecipientDN(Name val)
	{
		modified = true;
		recipient.set(val);
	}

	public void setRecipientDN(String val)
	{
		modified = true;
		// 4 = directoryName
		recipient.set(4, val);
	}

	public void setSender(GeneralName val)
	{
		modified = true;
		sender = val;
	}

	public void setSenderDN(Name val)
	{
		modified = true;
		// Changes the existing sender GeneralName in place instead of replacing it.
		sender.set(val);
	}

	public void setSenderDN(String val)
	{
		modified = true;
		// 4 = directoryName
		sender.set(4, val);
	}

	public void setSenderKID(byte[] val)
	{
		modified = true;
		senderKID = (val == null) ? null : val.clone();
	}

	public void setSenderNonce(byte[] val)
	{
		modified = true;
		senderNonce = (val == null) ? null : val.clone();
	}

	public void setTransacID(byte[] val)
	{
		modified = true;
		// A null argument clears the transaction ID, which encode then omits; non-null input is
		// copied.
		transactionID = (val == null) ? null : val.clone();
	}

	public void setVersion(int val)
	{
		modified = true;
		// No range check is made; any int is encoded as given.
		version = val;
	}

}
