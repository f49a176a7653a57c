/*
 * Models a timestamp token's info record and converts it to and from a DER SEQUENCE. Decode reads
 * the fields in a fixed order and uses the tag of the next element to decide whether each optional
 * field is present; encode writes them in the same order. Optional fields use null, or -1 for
 * nonce, to mean absent. The message imprint and accuracy read and write themselves through the
 * same shared decoder or encoder, so their place in the call order fixes their place in the data.
 */
package com.lordara.tsp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.GeneralName;

import java.util.Date;

public class TSTInfo extends ASN1Object {

	public int version = 1;
	public ASN1OID policy = null;
	public MessageImprint messageImprint;
	public int serialNumber;
	public Date genTime;
	public Accuracy accuracy = null;
	public boolean ordering = false;
	/**
	 * -1 marks no nonce: encode omits it, and decode leaves it at -1 when no INTEGER follows.
	 */
	public long nonce = -1;
	public GeneralName tsa = null;
	public Extension extensions = null;

	public TSTInfo(ASN1OID policy, MessageImprint messageImprint, int serialNumber) {
		this.policy = policy;
		this.messageImprint = messageImprint;
		this.serialNumber = serialNumber;
		// Stamps the generation time with the current clock at construction; setGenTime replaces
		// it.
		this.genTime = new Date();
	}

	public TSTInfo(byte[] der) throws ASN1Exception {
		decode(new DERDecoder(der));
	}

	@Override
	public void decode(ASN1Decoder decoder) throws ASN1Exception {
		int setpos = decoder.decodeSequence();

		// Required fields are read unconditionally in schema order; only the elements after
		// genTime are checked for presence.
		version = decoder.decodeIntegerAsInt();

		policy = decoder.decodeObjectIdentifier();
		messageImprint = new MessageImprint();
		messageImprint.decode(decoder);
		serialNumber = decoder.decodeIntegerAsInt();
		genTime = decoder.decodeGeneralizedTime();

		// universal tags: 16 SEQUENCE, 1 BOOLEAN, 2 INTEGER
		if (!decoder.nextIsOptional(16)) {
			accuracy = new Accuracy();
			accuracy.decode(decoder);
		}

		// Each optional check only peeks at the next tag, so these checks must stay in schema
		// order. A missing BOOLEAN resets ordering to false even if it was set before decode.
		if (!decoder.nextIsOptional(1)) {
			ordering = decoder.decodeBoolean();
		} else
			ordering = false;

		if (!decoder.nextIsOptional(2)) {
			nonce = decoder.decodeIntegerAsLong();
		}

		// The GeneralName sits inside an explicit [0] wrapper, which is opened here and closed by
		// endOf once the inner name is read.
		if (!decoder.nextIsOptional(ASN1Tag.makeExplicitTag(0))) {
			int tsaos = decoder.decodeExplicit(ASN1Tag.makeExplicitTag(0));
			tsa = new GeneralName();
			tsa.decode(decoder);
			decoder.endOf(tsaos);
		}

		if (!decoder.nextIsOptional(ASN1Tag.makeContextTag(1))) {
			// [1] IMPLICIT Extensions (RFC 3161): the [1] tag replaces the SEQUENCE OF tag, so it
			// wraps the one Extension held here; encode writes the same.
			int extpos = decoder.decodeExplicit(ASN1Tag.makeContextTag(1));
			extensions = new Extension();
			extensions.decode(decoder);
			decoder.endOf(extpos);
		}

		decoder.endOf(setpos);
	}

	@Override
	public void encode(ASN1Encoder encoder) throws ASN1Exception {

		int setpos = encoder.encodeSequence();

		encoder.encodeInteger(version);
		encoder.encodeObjectIdentifier(policy);
		messageImprint.encode(encoder);
		encoder.encodeInteger(serialNumber);
		encoder.encodeGeneralizedTime(genTime);

		if (accuracy != null)
			accuracy.encode(encoder);

		// ordering is written even when false, unlike the other optional fields.
		encoder.encodeBoolean(ordering);

		if (nonce != -1)
			encoder.encodeInteger(nonce);

		if (tsa != null) {
			int tsaos = encoder.encodeExplicit(ASN1Tag.makeExplicitTag(0));
			tsa.encode(encoder);
			encoder.endOf(tsaos);
		}

		if (extensions != null) {
			int extpos = encoder.encodeExplicit(ASN1Tag.makeExplicitTag(1));
			extensions.encode(encoder);
			encoder.endOf(extpos);
		}

		encoder.endOf(setpos);
	}

	public Accuracy getAccuracy() {
		return accuracy;
	}

	public Date getGenTime() {
		return genTime;
	}

	public MessageImprint getMessageImprint() {
		return messageImprint;
	}

	public long getNonce() {
		return nonce;
	}

	public boolean getOrdering() {
		return ordering;
	}

	public ASN1OID getPolicy() {
		return policy;
	}

	public int getSerialNumber() {
		return serialNumber;
	}

	/**
	 * Requires tsa to be set; it stays null until setTsa runs or a decode finds the [0] element.
	 */
	public String getTsa() {
		return tsa.toString();
	}

	public void setAccuracy(int seconds, int millis, int micros) {
		this.accuracy = new Accuracy(seconds, millis, micros);
		modified = true;
	}

	public void setAccuracy(Accuracy accuracy) {
		this.accuracy = accuracy;
		modified = true;
	}

	public void setGenTime(Date genTime) {
		this.genTime = genTime;
		modified = true;
	}

	public void setMessageImprint(MessageImprint messageImprint) {
		this.messageImprint = messageImprint;
		modified = true;
	}

	/**
	 * Widens to long, so setNonce(-1) here also marks the nonce as absent for encode.
	 */
	public void setNonce(int nonce) {
		this.nonce = nonce;
		modified = true;
	}

	public void setNonce(long nonce) {
		this.nonce = nonce;
		modified = true;
	}

	public void setOrdering(boolean ordering) {
		this.ordering = ordering;
		modified = true;
	}

	public void setPolicy(ASN1OID policy) {
		this.policy = policy;
		modified = true;
	}

	public void setSerialNumber(int serialNumber) {
		this.serialNumber = serialNumber;
		modified = true;
	}

	public void setTsa(GeneralName tsa) {
		this.tsa = tsa;
		modified = true;
	}

}
