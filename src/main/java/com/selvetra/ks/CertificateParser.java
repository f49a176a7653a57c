package com.selvetra.ks;

import java.math.BigInteger;

/** Reads the fields of a DER X.509 certificate. */
public class CertificateParser
{
	/** Certificate policies (first policy OID, content bytes) and the subjectAltName value. */
	public static class ExtensionBlock
	{
		public PolicyExtension policyExtension;
		/** The subjectAltName extension value; the VID hash is its last bytes. */
		public byte[] extensionSignature;
	}

	public static class PolicyExtension
	{
		public byte[] policyBytes;
	}

	private static final byte[] OID_SHA1_RSA = { 0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 0x01, 0x01, 0x05 };
	private static final byte[] OID_SHA256_RSA = { 0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 0x01, 0x01, 0x0B };
	private static final byte[] OID_POLICIES = { 0x55, 0x1D, 0x20 };
	private static final byte[] OID_SUBJECT_ALT_NAME = { 0x55, 0x1D, 0x11 };

	public CertificateParser parser = this;
	public Asn1Element asn1Element;
	public byte[] encoded;
	public byte[] certBytes;
	public int version = 1;
	public BigInteger serialNumber;
	public byte[] serialBytes;
	public String signatureAlgorithm;
	public DistinguishedName issuer;
	public DistinguishedName subject;
	public byte[] notBefore;
	public byte[] notAfter;
	public byte[] publicKeyAlgorithm;
	public byte[] publicKeyParams;
	public byte[] publicKey;
	public byte[] signatureValue;
	public ExtensionBlock extensionBlock = new ExtensionBlock();

	private byte[] issuerEncoded;
	private byte[] serialEncoded;

	public CertificateParser()
	{
	}

	public CertificateParser(byte[] cert) throws KSException
	{
		parse(cert);
	}

	public void parse(byte[] cert) throws KSException
	{
		if (cert == null)
			throw new KSException("Certificate is null");
		try {
			parseCertificate(cert);
		} catch (RuntimeException e) {
			throw new KSException("Invalid certificate");
		}
	}

	private void parseCertificate(byte[] cert) throws KSException
	{
		asn1Element = Asn1Util.readSequenceHeader(cert, 0);
		encoded = cert;
		certBytes = cert;

		Asn1Element tbs = Asn1Util.readSequenceHeader(cert, asn1Element.headerLength);
		int p = asn1Element.headerLength + tbs.headerLength;
		int tbsEnd = p + tbs.contentLength;

		Asn1Element e = Asn1Util.decodeElement(cert, p);
		if (e.tag == 0xA0)
		{
			version = Asn1Util.readInteger(e.content, 0).intValue + 1;
			p += e.headerLength;
			e = Asn1Util.decodeElement(cert, p);
		}
		serialEncoded = copy(cert, p, e.headerLength);
		serialBytes = e.content;
		serialNumber = new BigInteger(serialBytes);
		p += e.headerLength;

		p += Asn1Util.decodeElement(cert, p).headerLength; // signature (repeated below)

		e = Asn1Util.decodeElement(cert, p);
		issuerEncoded = copy(cert, p, e.headerLength);
		issuer = new DistinguishedName(cert, p);
		p += e.headerLength;

		Asn1Element validity = Asn1Util.readSequenceHeader(cert, p);
		int q = p + validity.headerLength;
		e = Asn1Util.decodeElement(cert, q);
		notBefore = timeText(e);
		notAfter = timeText(Asn1Util.decodeElement(cert, q + e.headerLength));
		p += validity.headerLength + validity.contentLength;

		subject = new DistinguishedName(cert, p);
		p += Asn1Util.decodeElement(cert, p).headerLength;

		Asn1Element spki = Asn1Util.readSequenceHeader(cert, p);
		q = p + spki.headerLength;
		Asn1Element alg = Asn1Util.readSequenceHeader(cert, q);
		Asn1Element oid = Asn1Util.decodeElement(cert, q + alg.headerLength);
		publicKeyAlgorithm = copy(cert, q + alg.headerLength, oid.headerLength);
		if (alg.contentLength > oid.headerLength)
		{
			Asn1Element params = Asn1Util.decodeElement(cert, q + alg.headerLength + oid.headerLength);
			publicKeyParams = params.tag == Asn1Util.TAG_SEQUENCE ? params.content
					: copy(cert, q + alg.headerLength + oid.headerLength, params.headerLength);
		}
		q += alg.headerLength + alg.contentLength;
		publicKey = bitStringBytes(Asn1Util.decodeElement(cert, q));
		p += spki.headerLength + spki.contentLength;

		while (p < tbsEnd)
		{
			e = Asn1Util.decodeElement(cert, p);
			if (e.tag == 0xA3)
				parseExtensions(e.content);
			p += e.headerLength;
		}

		alg = Asn1Util.readSequenceHeader(cert, p);
		oid = Asn1Util.decodeElement(cert, p + alg.headerLength);
		signatureAlgorithm = algorithmName(oid.content);
		p += alg.headerLength + alg.contentLength;
		signatureValue = bitStringBytes(Asn1Util.decodeElement(cert, p));
	}

	private void parseExtensions(byte[] ext) throws KSException
	{
		Asn1Element seq = Asn1Util.readSequenceHeader(ext, 0);
		int p = seq.headerLength;
		while (p < ext.length)
		{
			Asn1Element one = Asn1Util.readSequenceHeader(ext, p);
			int q = p + one.headerLength;
			int end = q + one.contentLength;
			Asn1Element oid = Asn1Util.decodeElement(ext, q);
			q += oid.headerLength;
			Asn1Element value = Asn1Util.decodeElement(ext, q);
			if (value.tag != Asn1Util.TAG_OCTET_STRING) // critical flag
			{
				q += value.headerLength;
				value = Asn1Util.decodeElement(ext, q);
			}
			if (Asn1Util.compareBytes(oid.content, 0, OID_POLICIES, 0, 3) == 0 && oid.content.length == 3)
			{
				// SEQUENCE OF PolicyInformation { policyIdentifier, ... }: the first identifier
				Asn1Element policies = Asn1Util.readSequenceHeader(value.content, 0);
				Asn1Element info = Asn1Util.readSequenceHeader(value.content, policies.headerLength);
				Asn1Element policyOid = Asn1Util.decodeElement(value.content, policies.headerLength + info.headerLength);
				extensionBlock.policyExtension = new PolicyExtension();
				extensionBlock.policyExtension.policyBytes = policyOid.content;
			}
			else if (Asn1Util.compareBytes(oid.content, 0, OID_SUBJECT_ALT_NAME, 0, 3) == 0 && oid.content.length == 3)
			{
				extensionBlock.extensionSignature = value.content;
			}
			p = end;
		}
	}

	private static String algorithmName(byte[] oid)
	{
		if (oid.length == OID_SHA1_RSA.length && Asn1Util.compareBytes(oid, 0, OID_SHA1_RSA, 0, oid.length) == 0)
			return "sha1RSA";
		if (oid.length == OID_SHA256_RSA.length && Asn1Util.compareBytes(oid, 0, OID_SHA256_RSA, 0, oid.length) == 0)
			return "sha256RSA";
		return KSHex.encodeLower(oid);
	}

	/** UTCTime text as is; GeneralizedTime without its century, so both read YYMMDDhhmmss. */
	private static byte[] timeText(Asn1Element e)
	{
		if (e.tag == 0x18 && e.content.length > 2)
			return copy(e.content, 2, e.content.length - 2);
		return e.content;
	}

	private static byte[] bitStringBytes(Asn1Element e)
	{
		return e.content.length == 0 ? e.content : copy(e.content, 1, e.content.length - 1);
	}

	private static byte[] copy(byte[] src, int off, int len)
	{
		byte[] r = new byte[len];
		System.arraycopy(src, off, r, 0, len);
		return r;
	}

	/** The issuer Name as encoded (for IssuerAndSerialNumber). */
	public byte[] getIssuer()
	{
		return issuerEncoded;
	}

	/** The serial number INTEGER as encoded (for IssuerAndSerialNumber). */
	public byte[] getSerialNumberBytes()
	{
		return serialEncoded;
	}

	public byte[] getSubjectCnBytes()
	{
		return subject.commonName;
	}

	public byte[] getIssuerOrgBytes()
	{
		return issuer.organization;
	}
}
