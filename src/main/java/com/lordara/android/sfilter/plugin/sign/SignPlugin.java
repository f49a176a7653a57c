/*
 * Signs or encrypts the request's plaintext just before an HTTP request is sent, according to the
 * per-URL policy map and the X509 token stored in the request parameters. SignatureMode selects
 * the output: 1 is a bare PKCS#1 signature, 2 a PKCS#7 SignedData, 3 an EnvelopedData under
 * SEED-CBC, and 4 a SignedAndEnvelopedData. The result is Base64 text, which is added to the
 * request entity as the signature parameter alongside a plaintext parameter. The two option
 * fields, set through their setters before filtering, decide whether the certificate and the
 * plaintext are included. Any failure inside the main block becomes an error response with code
 * 999.
 */
package com.lordara.android.sfilter.plugin.sign;

import com.lordara.android.sfilter.core.BasicPluginActionResult;
import com.lordara.android.sfilter.core.DynamicParamEntity;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.PluginRequestFilterResult;
import com.lordara.android.sfilter.core.SHTTPClient;
import com.lordara.android.sfilter.core.SHTTPClientPlugin;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.license.crypto.asn1.Base64OutputStream;
import com.lordara.android.sfilter.util.Base64Util;
import com.lordara.android.sfilter.util.PolicyMap;
import com.lordara.android.sfilter.util.UltraBase64;
import com.lordara.asn1.BEREncoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.IssuerAndSerialNumber;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.cryptox.spec.SecretKeySpec;
import com.lordara.pkcs.pkcs7.ContentInfo;
import com.lordara.pkcs.pkcs7.Data;
import com.lordara.pkcs.pkcs7.EnvelopedData;
import com.lordara.pkcs.pkcs7.Sealer;
import com.lordara.pkcs.pkcs7.SignedAndEnvelopedData;
import com.lordara.pkcs.pkcs7.SignedData;
import com.lordara.pkcs.pkcs7.SigningSigner;

import java.io.ByteArrayOutputStream;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.message.BasicNameValuePair;

/**
 * 서명 플러그인
 */
public final class SignPlugin extends SHTTPClientPlugin {
	/**
	 * Read only in mode 2, where true adds the certificate to SignedData and also passes it to the
	 * signer.
	 */
	private boolean includeCertificate = false;
	/**
	 * When false, the plaintext parameter is still sent, but as an empty string.
	 */
	private boolean includePlainText = false;

	/** {@inheritDoc} */
	@Override
	public final PluginRequestFilterResult doRequestFilter(boolean pluginEnabled, SHTTPClient client,
			HttpRequest request) {
		// A disabled plugin leaves the request unchanged.
		if (!pluginEnabled)
			return BasicPluginActionResult.NoneResult;

		PolicyMap phpConfig = (PolicyMap) request.getParams().getParameter("UrlPolicyMap");
		// The -1 default matches none of the mode branches, so signatureData stays null and no
		// parameters are added.
		int signatureMode = phpConfig.getInt("SignatureMode", -1);

		// -1 keeps the library's default SignedData version, and because -1 is not 0, mode 2 still
		// adds a signing time.
		int signatureVersionInfo = phpConfig.getInt("SignatureVersionInfo", -1);

		String signatureEncType = phpConfig.getString("SignaturePlainTextEncoding", null);
		String signatureHashAlgorithm = phpConfig.getString("SignatureHashAlgorithm", null);

		// Only modes 3 and 4 need the session key and IV, and the check below rejects those modes
		// when either is missing.
		byte[] envelopedSessionKey = phpConfig.getBytes("SignatureEnvelopedSessionKey");
		byte[] envelopedIV = phpConfig.getBytes("SignatureEnvelopedIV");

		// "1" makes modes 3 and 4 encode the bare envelope structure without the ContentInfo
		// wrapper.
		String isSignatureServerContentTypeRemove = phpConfig.getString("IsSignatureContentTypeRemove", "0");

		X509Token token = (X509Token) request.getParams().getParameter("_shttp_x509token_");
		String plainText = (String) request.getParams().getParameter("_shttp_plaintext_");

		String signatureData = null;

		// When "1", the hash is chosen from the certificate's signature algorithm name instead of
		// SignatureHashAlgorithm.
		boolean isHG = "1".equals(phpConfig.getString("CertHashAlgorithmEnable", "0"));

		try {
			if (signatureMode == 3 || signatureMode == 4) {
				if (envelopedSessionKey == null || envelopedIV == null) {
					return new BasicPluginActionResult(client.makeErrorResponse(999, "봉인정보를 처리할 키정보가 수신되지 않았습니다"));
				}
			}

			byte[] plainTextData;

			// An explicit SignaturePlainTextEncoding overrides the client's
			// RequestCharacterEncoding, and an unsupported charset name throws into the outer
			// catch, giving 999.
			if (signatureEncType != null)
				plainTextData = plainText.getBytes(signatureEncType);
			else
				plainTextData = plainText.getBytes((String) client.getParams().getParameter("RequestCharacterEncoding"));

			// signature
			if (signatureMode == 1) {
				// PKCS1
				if ("USIM".equalsIgnoreCase(token.getStorageType())) {
					// USIM tokens produce the signature themselves, and their errors are printed
					// and mapped to 999 here rather than in the outer catch.
					try {
						byte[] sigBytes = token.pkcs1Sign(signatureHashAlgorithm, plainTextData);
						signatureData = new String(Base64Util.encode(sigBytes));
					} catch (Exception e) {
						e.printStackTrace();
						return new BasicPluginActionResult(client.makeErrorResponse(999, "서명 처리 중 오류가 발생했습니다"));
					}
				} else {

					// Software tokens sign through TokenSigningSigner, and only the raw encrypted
					// digest is kept, not a PKCS#7 structure.
					TokenSigningSigner tokenSigningSigner = new TokenSigningSigner(token);
					String signingKey = null;
					boolean isOldSpec = true;
					if (isHG) {
						signingKey = token.getCertificate().getSigAlgName();
						isOldSpec = false;
					}

					// For example, hash "SHA1" with key algorithm "RSA" gives "SHA1withRSA", while
					// under the HG policy the certificate's signature algorithm name is used as
					// is.
					String setSigningKey = isOldSpec ? signatureHashAlgorithm + "with" + token.getPrivateKeyAlgorithm()
							: signingKey;

					tokenSigningSigner.setSigningKey(setSigningKey, null);
					tokenSigningSigner.sign(plainTextData);

					byte[] sigBytes = tokenSigningSigner.getSignerInfo().getEncryptedDigest();

					signatureData = UltraBase64.encodeToString(sigBytes, false);
				}
			}
			// PKCS7 SignedData
			else if (signatureMode == 2) {
				if ("USIM".equalsIgnoreCase(token.getStorageType())) {
					try {
						// With both algorithm arguments null, the USIM token returns the finished
						// signature bytes, which are only Base64-encoded here.
						byte[] sigBytes = token.sign(null, null, plainTextData);
						signatureData = new String(Base64Util.encode(sigBytes));
					} catch (Exception e) {
						e.printStackTrace();
						return new BasicPluginActionResult(client.makeErrorResponse(999, "서명 처리 중 오류가 발생했습니다"));
					}
				} else {

					AlgorithmID mdAlgID = null;
					String sigAlg = null;

					Logger.debug(
							"[v1.5.7]SignPlugin",
							"pkcs7SignedData",
							signatureVersionInfo + ", HGPOLICY="
									+ isHG + ", "
									+ token.getCertificate().getSigAlgName());

					// Under HG, a KCDSA key gets SHA256 when the certificate algorithm mentions
					// SHA256 and HAS160 otherwise. Other keys take SHA256, SHA384 or SHA512 by
					// substring and fall back to the old rules when none matches. For example,
					// "SHA384withRSA" gives SHA384 and keeps sigAlg as "SHA384withRSA".
					boolean isOldSpec = true;
					if (isHG) {
						sigAlg = token.getCertificate().getSigAlgName();

						// Upper-casing makes the substring checks below case-insensitive.
						String s = sigAlg.toUpperCase();
						isOldSpec = false;

						if ("KCDSA".equals(token.getPrivateKeyAlgorithm())) {
							if (s.indexOf("SHA256") != -1) {
								mdAlgID = AlgorithmID.SHA256;
								sigAlg = "SHA256withKCDSA";
							} else {
								mdAlgID = AlgorithmID.HAS160;
								sigAlg = "HAS160withKCDSA";
							}
						} else {
							if (s.indexOf("SHA256") != -1) {
								mdAlgID = AlgorithmID.SHA256;
							} else if (s.indexOf("SHA384") != -1) {
								mdAlgID = AlgorithmID.SHA384;
							} else if (s.indexOf("SHA512") != -1) {
								mdAlgID = AlgorithmID.SHA512;
							} else
								isOldSpec = true;
						}
					}

					// The old rules know only SHA1, MD5 and HAS160, so any other name leaves
					// mdAlgID null and returns 999 below. A null name throws and also ends in 999.
					if (isOldSpec) {
						if (signatureHashAlgorithm.equals("SHA1")) {
							mdAlgID = AlgorithmID.SHA1;
						} else if (signatureHashAlgorithm.equals("MD5")) {
							mdAlgID = AlgorithmID.MD5;
						} else if (signatureHashAlgorithm.equals("HAS160")) {
							mdAlgID = AlgorithmID.HAS160;
						}
						// From here on, sigAlg appears only in the debug log, and the signer is
						// configured with the key algorithm name.
						sigAlg = signatureHashAlgorithm + "with" + token.getPrivateKeyAlgorithm();
					}

					if (mdAlgID == null)
						return new BasicPluginActionResult(client.makeErrorResponse(999, "서명 처리 중 오류가 발생했습니다"));

					Logger.debug("[v1.5.7]SignPlugin", "doRequest",
							mdAlgID.getAlgName() + " , " + sigAlg);

					SignedData pkcs7SignedData = new SignedData();
					pkcs7SignedData.addMessageDigestAlgorithm(mdAlgID);

					if (signatureVersionInfo != -1)
						pkcs7SignedData.setVersion(signatureVersionInfo);

					// The plaintext is embedded as the SignedData content, so the signature
					// travels with its data.
					pkcs7SignedData.setContent(plainTextData);

					if (includeCertificate) {
						Logger.debug("[v1.5.7]SignPlugin", "addCertificate", token.getCertificate() + "");
						pkcs7SignedData.addCertificate(token.getCertificate());
					}

					TokenSigningSigner tokenSigningSigner = new TokenSigningSigner(token);

					tokenSigningSigner.setDigestAlgorithm(mdAlgID);
					tokenSigningSigner.setVerioninfo(signatureVersionInfo);

					if (includeCertificate) {
						Logger.debug("[v1.5.7]SignPlugin", "addCertificate", token.getCertificate() + "");
						tokenSigningSigner.setSigningKey(token.getPrivateKeyAlgorithm(), token.getCertificate());
					} else {
						tokenSigningSigner.setSigningKey(token.getPrivateKeyAlgorithm(), null);
					}

					// Identifies the signer by the issuer and serial number of the token's
					// certificate.
					IssuerAndSerialNumber ias = new IssuerAndSerialNumber();
					ias.set(token.getCertificate());
					tokenSigningSigner.setIssuerAndSerialNumber(ias);

					// A signing-time attribute is added for every version except 0, including the
					// -1 default.
					if (signatureVersionInfo != 0)
						tokenSigningSigner.getSignerInfo().setSigningTime();

					// This must follow all signer configuration, since it produces the signature
					// over the content set above.
					pkcs7SignedData.sign(new SigningSigner[] { tokenSigningSigner });

					// The BER encoding is streamed through Base64 into the buffer, so the flush
					// before reading is needed to emit the final Base64 characters.
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					Base64OutputStream bos = new Base64OutputStream(baos);
					BEREncoder ber = new BEREncoder(bos);

					ContentInfo contentInfo = new ContentInfo();

					contentInfo.setContent(pkcs7SignedData);
					contentInfo.encode(ber);

					bos.flush();
					signatureData = new String(baos.toByteArray());
				}
			}
			// Encrypt
			else if (signatureMode == 3) {
				/**
				 * EnvelopedData 생성 후 BER 인코딩하여 BASE64 문자열로 만든다.
				 */
				AlgorithmID keyEncID = new AlgorithmID("RSA");
				// The IV from the policy map becomes the SEED-CBC parameter, encoded as a DER
				// OCTET STRING.
				AlgorithmID contentEncID = new AlgorithmID("SEEDcbc");
				// set parameter DER(OCTET)
				DEREncoder seedparam = new DEREncoder();
				seedparam.encodeOctetString(envelopedIV);
				contentEncID.setParameter(seedparam.toByteArray());

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				Base64OutputStream bos = new Base64OutputStream(baos);
				BEREncoder ber = new BEREncoder(bos);
				Data data = new Data();
				data.setContent(plainTextData);
				Sealer[] sealers = new Sealer[1];
				sealers[0] = new Sealer();
				sealers[0].setKeyEncryptionAlgorithm(keyEncID);
				// The session key is RSA-encrypted to the token's own certificate as the single
				// recipient.
				sealers[0].setCertificate(token.getCertificate());
				EnvelopedData envelopedData_ = new EnvelopedData();
				envelopedData_.setContent(data);
				SecretKeyFactory skf = SecretKeyFactory.getInstance(contentEncID.getAlgName(), "Lordara");
				// The policy-supplied session key is turned into a SEED key through the named
				// provider and used to encrypt the content.
				envelopedData_.seal(contentEncID, skf.generateSecret(new SecretKeySpec(envelopedSessionKey, contentEncID.getAlgName())), sealers);
				if ("1".equals(isSignatureServerContentTypeRemove))
					envelopedData_.encode(ber);
				else {
					ContentInfo ci = new ContentInfo();
					ci.setContent(envelopedData_);
					ci.encode(ber);
				}
				bos.flush();
				signatureData = new String(baos.toByteArray());
			}
			// SIGNATURE MODE 4: 인증정보, 데이터 함께 봉인
			else if (signatureMode == 4) {
				/**
				 * SignedAndEnvelopedData 생성: 서명 후 세션키로 봉인하고 BER 인코딩하여 BASE64 문자열로 만든다.
				 */
				// use RSA
				AlgorithmID keyEncID = new AlgorithmID("RSA");
				// use SEED/CBC
				AlgorithmID contentEncID = new AlgorithmID("SEEDcbc");
				// set parameter.
				DEREncoder seedparam = new DEREncoder();
				seedparam.encodeOctetString(envelopedIV);
				contentEncID.setParameter(seedparam.toByteArray());
				// use SHA1
				AlgorithmID mdAlgID = new AlgorithmID("SHA1");

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				Base64OutputStream bos = new Base64OutputStream(baos);
				BEREncoder ber = new BEREncoder(bos);
				// content
				Data data = new Data();
				data.setContent(plainTextData);
				// signer
				SigningSigner[] signerss = new SigningSigner[1];
				TokenSigningSigner tokenSigningSigner = new TokenSigningSigner(token);
				tokenSigningSigner.setSigningKey(token.getPrivateKeyAlgorithm(), token.getCertificate());
				// Mode 4 always adds a signing time and always passes the certificate, independent
				// of includeCertificate.
				tokenSigningSigner.getSignerInfo().setSigningTime();

				signerss[0] = tokenSigningSigner;
				// sealer
				Sealer[] sealers = new Sealer[1];
				sealers[0] = new Sealer();
				sealers[0].setKeyEncryptionAlgorithm(keyEncID);
				sealers[0].setCertificate(token.getCertificate());
				// SignedAndEnvelopedData
				SignedAndEnvelopedData sAeData = new SignedAndEnvelopedData();
				sAeData.addMessageDigestAlgorithm(mdAlgID);
				sAeData.setContent(data);
				SecretKeyFactory skf = SecretKeyFactory.getInstance(contentEncID.getAlgName(), "Lordara");
				// Signing and sealing happen in one call, using the same session key and recipient
				// setup as mode 3.
				sAeData.signAndSeal(signerss, skf.generateSecret(new SecretKeySpec(envelopedSessionKey, contentEncID
						.getAlgName())), contentEncID, sealers, null);
				if ("1".equals(isSignatureServerContentTypeRemove))
					sAeData.encode(ber);
				else {
					ContentInfo ci = new ContentInfo();
					ci.setContent(sAeData);
					ci.encode(ber);
				}
				bos.flush();
				signatureData = new String(baos.toByteArray());
			}

			// signatureData is null only when SignatureMode is outside 1 to 4, and then the entity
			// is left alone.
			if (null != signatureData) {
				// The request must be an entity-enclosing request carrying a DynamicParamEntity,
				// otherwise the cast throws and the catch returns 999.
				DynamicParamEntity reqEntity = ((DynamicParamEntity) ((HttpEntityEnclosingRequest) request).getEntity());
				String clientPlainData = "";
				if (includePlainText)
					clientPlainData = plainText;
				// The plaintext parameter is always added, so the receiver sees both names in
				// every case.
				reqEntity.addParameter(new BasicNameValuePair("_shttp_client_plaintext_", clientPlainData));
				reqEntity.addParameter(new BasicNameValuePair("_shttp_client_signature_", signatureData));
				Logger.debug("[v1.5.7]SignPlugin", "doRequestFilter.makeSignData", signatureData);
			}
		} catch (Exception e) {
			// Any exception thrown in the block is logged and reported only as the generic 999
			// signing error.
			Logger.debug("[v1.5.7]SignPlugin", "AndroidSHTTPSignPlugin.doRequestFilter", "Unexpected Error",
					e);
			return new BasicPluginActionResult(client.makeErrorResponse(999, "서명 처리 중 오류가 발생했습니다"));
		}

		return BasicPluginActionResult.NoneResult;
	}

	/** {@inheritDoc} */
	@Override
	public final String getPluginName() {
		return "AndroidSFilterSign";
	}

	/** {@inheritDoc} */
	@Override
	public final void init(SHTTPClient pClient, SHTTPClientPlugin[] canBePlugins) {
	}

	/** {@inheritDoc} */
	@Override
	public final boolean isEnabled() {
		// Returns false unconditionally, while doRequestFilter decides from its pluginEnabled
		// argument instead.
		return false;
	}

	/**
	 * 인증서 포함 옵션
	 * 
	 * @param withCert
	 *            true인경우 서명값과 함께 X509Certificate를 전달
	 */
	public final void setIncludeCertificate(boolean withCert) {
		// This takes effect at the next doRequestFilter call and matters only in mode 2.
		this.includeCertificate = withCert;
	}

	/**
	 * 서명원문 포함 옵션
	 * 
	 * @param withText
	 *            true인경우 서명값과 함께 서명원문을 전달
	 */
	public final void setIncludePlainText(boolean withText) {
		// When true, the next doRequestFilter sends the original plaintext string, not its encoded
		// bytes.
		this.includePlainText = withText;
	}
}
