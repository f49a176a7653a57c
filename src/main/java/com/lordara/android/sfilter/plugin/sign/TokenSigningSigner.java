/*
 * Produces the signature value of a PKCS#7 SignerInfo by handing signing or encryption to an
 * X509Token, which holds the key. Callers configure the shared SignerInfo through the setters
 * (digest algorithm, issuer and serial, attributes, content type) and then call Simple_sign, sign
 * or encryptAndSign. Each of these three methods stores its output with setEncryptedDigest. The
 * digest algorithm must be set first, because every signing path reads it to build the algorithm
 * name. Any failure is printed and rethrown as a PKCS7Exception carrying the original exception's
 * text.
 */
package com.lordara.android.sfilter.plugin.sign;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Attribute;
import com.lordara.asn1.useful.IssuerAndSerialNumber;
import com.lordara.pkcs.pkcs7.PKCS7Exception;
import com.lordara.pkcs.pkcs7.SignerInfo;
import com.lordara.pkcs.pkcs7.SigningSigner;
import com.lordara.pki.util.Hex;
import com.lordara.provider.crypto.spec.NonHashedSignatureSpec;

import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class TokenSigningSigner extends SigningSigner {

	@SuppressWarnings("unused")
	private final boolean legacyMode = false;

	/**
	 * Holds the key; every signing and RSA encryption call goes through it.
	 */
	private X509Token token = null;
	/**
	 * Starts as a fresh SignerInfo and can be replaced by setSignerInfo. Most methods here
	 * delegate to it.
	 */
	private SignerInfo signerInfo;
	private X509Certificate certificate;
	/**
	 * Written as the content-type authenticated attribute when attributes are present. sign skips
	 * it while its value is null.
	 */
	private ASN1OID contentType;
	private PrivateKey privateKey = null;

	public TokenSigningSigner(final X509Token token) {
		this.token = token;
		this.signerInfo = new SignerInfo();
		this.contentType = new ASN1OID();
		this.privateKey = null;
	}

	/**
	 * 서명만 수행
	 * 
	 * @throws PKCS7Exception
	 * */
	@Override
	public void Simple_sign(final byte[] data) throws PKCS7Exception {
		try {
			// The default name joins the digest name and the key algorithm, for example "SHA256"
			// with "RSA" gives "SHA256withRSA". The checks below then override it for known
			// digests.
			String sigAlg = signerInfo.getDigestAlgorithm().getAlgName() + "with" + token.getPrivateKeyAlgorithm();

			if (signerInfo.getDigestAlgorithm().equals(AlgorithmID.SHA256)) {
				sigAlg = "SHA256with" + token.getPrivateKeyAlgorithm();
			} else if (signerInfo.getDigestAlgorithm().equals(AlgorithmID.SHA384)) {
				sigAlg = "SHA384with" + token.getPrivateKeyAlgorithm();
			}

			// This check is separate from the chain above but cannot conflict with it, since a
			// digest algorithm matches at most one constant.
			if (signerInfo.getDigestAlgorithm().equals(AlgorithmID.SHA512)) {
				sigAlg = "SHA512with" + token.getPrivateKeyAlgorithm();
			}

			// KCDSA keys support only two names: SHA-256 maps to SHA256withKCDSA, and any other
			// digest falls back to HAS160withKCDSA.
			if ("KCDSA".equals(this.token.getPrivateKeyAlgorithm())) {
				if (signerInfo.getDigestAlgorithm().equals(AlgorithmID.SHA256)) {
					sigAlg = "SHA256withKCDSA";
				} else {
					sigAlg = "HAS160withKCDSA";
				}
			}

			// The token hashes and signs the raw data itself, and no authenticated attributes are
			// added.
			final byte[] encryptedDigest = token.sign(sigAlg, null, data);
			signerInfo.setEncryptedDigest(encryptedDigest);
		} catch (final Exception e) {
			e.printStackTrace();
			throw new PKCS7Exception(e.toString());
		}
	}

	@Override
	public void addAuthenticatedAttribute(final Attribute attr) {
		signerInfo.addAuthenticatedAttribute(attr);
	}

	@Override
	public void addUnauthenticatedAttribute(final Attribute attr) {
		signerInfo.addUnauthenticatedAttribute(attr);
	}

	@Override
	public void encryptAndSign(final byte[] contentDigest, final SecretKey skey, final AlgorithmID keyEncAlg)
			throws PKCS7Exception {
		try {
			// The prefix chosen for the digest algorithm is put in front of the digest to form a
			// DigestInfo. With a 32-byte SHA-256 digest and a prefix of p bytes, the array holds
			// p+32 bytes.
			final byte[] prefix = selectDigestInfoPrefix(signerInfo.getDigestAlgorithm());
			final byte[] digesteInfoValue = new byte[prefix.length + contentDigest.length];
			System.arraycopy(prefix, 0, digesteInfoValue, 0, prefix.length);
			System.arraycopy(contentDigest, 0, digesteInfoValue, prefix.length, contentDigest.length);

			byte[] content = null;
			// the IV parameter is DER-encoded on both paths
			boolean ivIsDerEncoded;
			// Without attributes, the DigestInfo is RSA-encrypted with PKCS#1 padding. With
			// attributes, the DER attribute set is encrypted instead, after the content-type and
			// message-digest attributes are stored.
			if (!signerInfo.hasAuthenticatedAttributes()) {
				content = token.encrypt("RSA/ECB/PKCS1Padding", digesteInfoValue);
				ivIsDerEncoded = true;
			} else {
				/* Authenticated Attribute 설정 */
				signerInfo.setAttrContentType(contentType);
				signerInfo.setAttrMessageDigest(contentDigest);

				final byte[] der = signerInfo.getDERAuthAttrs();

				content = token.encrypt("RSA/ECB/PKCS1Padding", der);
				ivIsDerEncoded = true;
			}

			// The RSA output is encrypted again with the secret key, using the cipher named by
			// keyEncAlg.
			final Cipher cipher = Cipher.getInstance(keyEncAlg.getAlgName());
			if (keyEncAlg.getParameter() != null) {
				final byte[] iv;
				if (ivIsDerEncoded) {
					// The algorithm parameter is read as a DER OCTET STRING, and its contents
					// become the IV.
					final DERDecoder dec = new DERDecoder(keyEncAlg.getParameter());
					iv = dec.decodeOctetString();
				} else {
					iv = keyEncAlg.getParameter();
				}
				cipher.init(Cipher.ENCRYPT_MODE, skey, new IvParameterSpec(iv));
			} else {
				// When there is no parameter, the cipher is initialised with the key alone.
				cipher.init(Cipher.ENCRYPT_MODE, skey);
			}
			content = cipher.doFinal(content);
			signerInfo.setEncryptedDigest(content);
		} catch (final Exception e) {
			e.printStackTrace();
			throw new PKCS7Exception(e.toString());
		}

	}

	@Override
	protected Attribute getAuthenticatedAttribute(final String type) {
		return signerInfo.getAuthenticatedAttribute(type);
	}

	@Override
	protected X509Certificate getCertificate() {
		return certificate;
	}

	@Override
	public ASN1OID getContentType() {
		return contentType;
	}

	@Override
	protected AlgorithmID getDigestAlgorithm() {
		return signerInfo.getDigestAlgorithm();
	}

	@Override
	protected AlgorithmID getDigestEncryptionAlgorithm() {
		return signerInfo.getDigestEncryptionAlgorithm();
	}

	@Override
	protected IssuerAndSerialNumber getIssuerAndSerialNumber() {
		return signerInfo.getIssuerAndSerialNumber();
	}

	@Override
	public SignerInfo getSignerInfo() {
		return signerInfo;
	}

	@Override
	protected Attribute getUnauthenticatedAttribute(final String type) {
		return signerInfo.getUnauthenticatedAttribute(type);
	}

	@Override
	public void setContentType(final ASN1OID oid) {
		contentType = oid;
	}

	@Override
	public void setDigestAlgorithm(final AlgorithmID digestAlg) {
		signerInfo.setDigestAlgorithm(digestAlg);
	}

	@Override
	public void setDigestEncryptionAlgorithm(final AlgorithmID encAlg) {
		signerInfo.setDigestEncryptionAlgorithm(encAlg);
	}

	@Override
	public void setEmptyAuthenticatedAttributes() {
		signerInfo.setEmptyAuthenticatedAttributes();
	}

	@Override
	public void setIssuerAndSerialNumber(final IssuerAndSerialNumber ias) {
		signerInfo.setIssuerAndSerialNumber(ias);
	}

	@Override
	public void setSignerInfo(final SignerInfo sinfo) {
		signerInfo = sinfo;
	}

	/**
	 * 서명 알고리즘과 인증서(null 허용)를 설정한다.
	 */
	public void setSigningKey(final String signingAlgName, final X509Certificate cert) {
		if (cert != null) {
			signerInfo.getIssuerAndSerialNumber().set(cert);
		}
		// The signature algorithm is recorded with null parameters.
		signerInfo.setDigestEncryptionAlgorithm(new AlgorithmID(signingAlgName, null));
		certificate = cert;
	}

	@Override
	public void setSigningTime() throws PKCS7Exception {
		this.signerInfo.setSigningTime();
	}

	@Override
	public void setSigningTime(final Date date) throws PKCS7Exception {
		this.signerInfo.setSigningTime(date);
	}

	public void setVerioninfo(final int verioninfo) {
		this.signerInfo.setVersion(verioninfo);
	}

	/**
	 * 서명 수행
	 * 
	 * @throws PKCS7Exception
	 * */
	@Override
	public void sign(final byte[] data) throws PKCS7Exception {
		try {
			byte[] signature = null;
			// Without authenticated attributes, data is the content itself, and the token signs it
			// under the same naming rules as Simple_sign apart from the SHA-384 and SHA-512
			// overrides.
			if (!signerInfo.hasAuthenticatedAttributes()) {
				Logger.debug("[v1.5.7]TokenSigningSigner", "sign", signerInfo.getDigestAlgorithm().getAlgName());
				String sigAlg = signerInfo.getDigestAlgorithm().getAlgName() + "with"
						+ this.token.getPrivateKeyAlgorithm();
				if ("KCDSA".equals(this.token.getPrivateKeyAlgorithm())) {
					if (signerInfo.getDigestAlgorithm().equals(AlgorithmID.SHA256)) {
						sigAlg = "SHA256withKCDSA";
					} else {
						sigAlg = "HAS160withKCDSA";
					}
				}
				signature = this.token.sign(sigAlg, null, data);
				Logger.debug("TokenSigningSigner", "sign", "Sign Data:[" + Hex.dumpHex(signature) + "]");
			} else {
				/* Authenticated Attribute 설정 */
				if (contentType.get() != null) {
					signerInfo.setAttrContentType(contentType);
				}

				// With attributes, data is stored as the message-digest attribute, so the caller
				// must pass a digest here rather than the content. The current signing time is
				// added before the attributes are encoded.
				signerInfo.setAttrMessageDigest(data);
				setSigningTime();
				// The hash of the DER attribute set is computed with the configured digest
				// algorithm. Only the RSA path below uses it.
				final MessageDigest md = MessageDigest.getInstance(signerInfo.getDigestAlgorithm().getAlgName());
				final byte[] der = signerInfo.getDERAuthAttrs();

				md.update(der);

				final byte[] hash = md.digest();
				Logger.debug("[v1.5.7]TokenSigningSigner", "sign", signerInfo.getDigestAlgorithm().getAlgName());
				if ("KCDSA".equals(this.token.getPrivateKeyAlgorithm())) {
					Logger.debug("[v1.5.7]TokenSigningSigner", "sign", "signerInfo.getDERAuthAttrs() : "
							+ new String(signerInfo.getDERAuthAttrs()));
					if (signerInfo.getDigestAlgorithm().equals(AlgorithmID.SHA256)) {
						// KCDSA receives the encoded attributes themselves, so the token does the
						// hashing.
						signature = this.token.sign("SHA256withKCDSA", null, signerInfo.getDERAuthAttrs());
					} else {
						signature = this.token.sign("HAS160withKCDSA", null, signerInfo.getDERAuthAttrs());
					}

				} else {
					// RSA signs the precomputed hash, and NonHashedSignatureSpec carries the
					// digest name without hashing again.
					signature = this.token.sign("RSA", new NonHashedSignatureSpec(signerInfo.getDigestAlgorithm()
							.getAlgName()), hash);
				}

			}
			signerInfo.setEncryptedDigest(signature);
		} catch (final Exception e) {
			e.printStackTrace();
			throw new PKCS7Exception(e.toString());
		}
	}

}
