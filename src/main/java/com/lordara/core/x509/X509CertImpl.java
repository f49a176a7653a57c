/*
 * Parses the certificate bytes again after the base class has, and copies the values into this
 * object's own fields, with extensions turned into text. The constructor passes the bytes to the
 * base constructor, then init builds a separate base-class instance from the same bytes and stores
 * each value through the public setters. So every getter here, including the overridden
 * getVersion, getSerialNumber, getSigAlgName, getNotBefore and getNotAfter, returns the copied
 * field rather than the base value. Later setter calls change what the getters and toString report
 * without touching the parsed certificate. An extension that is absent from the certificate leaves
 * its string field null.
 */
package com.lordara.core.x509;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.useful.AnotherName;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.core.crypto.INIMessageDigest;
import com.lordara.cryptox.util.Hex;
import com.lordara.x509.extensions.AuthorityInfoAccess;
import com.lordara.x509.extensions.AuthorityKeyIdentifier;
import com.lordara.x509.extensions.CRLDistPoints;
import com.lordara.x509.extensions.CertificatePolicies;
import com.lordara.x509.extensions.SubjectAltName;
import com.lordara.x509.extensions.SubjectKeyIdentifier;

import java.math.BigInteger;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;
import java.util.Enumeration;

/**
 * 인증서 정보 추출을 위한 클래스
 */
public class X509CertImpl extends com.lordara.x509.X509CertImpl {
	
	private int	version;
	private BigInteger serialNumber;
	private String subjectDN;
	private String issuerDN;
	private String sigAlgName;
	private Date notBefore;
	private Date notAfter;
	private String publicKeyAlgName;
	private byte[] publicKey;
	private String publicKeyAlgInfo;
	/**
	 * Text of the subject key identifier extension; null when the extension is absent.
	 */
	private String subjectKeyIndent;
	private String authorityKey;
	/**
	 * Names of the set key-usage bits, each followed by CRLF; the empty string when no bit is set,
	 * and null when getKeyUsage returned null.
	 */
	private String keyUsage;
	private String subjectAltName;
	/**
	 * Hashed data from the VID in the first matching otherName of the subject alternative name;
	 * stays null when there is no such entry.
	 */
	private byte[] vid;
	private String crlDistPoint;
	private String aia;
	private String policy;
	/**
	 * SHA1 digest of the encoded certificate, computed at the end of init.
	 */
	private byte[] thumbPrint;

	/**
	 * X509 인증서 정보 메소드
	 *
	 * @param cert 인증서(binary)
	 * @exception Exception 인증서 파싱 에러
	 */
	
	public X509CertImpl(byte[] cert) throws Exception {
		super(cert);
		
		init(cert);
	}

	private void init(byte[] cert) throws Exception {
		// A second, independent parse of the same bytes supplies every value; the instance built
		// by super is not read here.
		com.lordara.x509.X509CertImpl x509cert = new com.lordara.x509.X509CertImpl(cert);
		
		setVersion(x509cert.getVersion());
		setSerialNumber(x509cert.getSerialNumber());
		setSubjectDN(x509cert.getSubjectDN().toString());
		setIssuerDN(x509cert.getIssuerDN().getName());
		setSigAlgName(x509cert.getSigAlgName());
		setNotBefore(x509cert.getNotBefore());
		setNotAfter(x509cert.getNotAfter());
		setPublicKeyAlgName(x509cert.getPublicKey().getAlgorithm());
		setPublicKey(x509cert.getPublicKey().getEncoded());
		
		// Any algorithm name containing RSA, in any case, is treated as RSA and the key is cast to
		// RSAPublicKey. For a 2048-bit modulus the info becomes RSA(2048 bits); other algorithms
		// get just their name.
		if(x509cert.getPublicKey().getAlgorithm().toUpperCase().indexOf("RSA") != -1) {
			setPublicKeyAlgInfo(x509cert.getPublicKey().getAlgorithm() + "(" + ((RSAPublicKey) x509cert.getPublicKey()).getModulus().bitLength() + " bits)");
		}
		else {
			setPublicKeyAlgInfo(x509cert.getPublicKey().getAlgorithm());
		}
		
		// Each extension below follows the same pattern: fetch the raw value by OID, and only when
		// it is present decode it with its extension class and store that object's toString text.
		byte[] skiExtValue = x509cert.getExtensionValue(SubjectKeyIdentifier.OID);
		if(skiExtValue!=null) {
			SubjectKeyIdentifier ski = new SubjectKeyIdentifier(skiExtValue);
			setSubjectKeyIndent(ski.toString());
		}
		
		byte[] akiExtvalue = x509cert.getExtensionValue(new ASN1OID(
											AuthorityKeyIdentifier.OID));
		if(akiExtvalue!=null) {
			AuthorityKeyIdentifier aki = new AuthorityKeyIdentifier(akiExtvalue);
			setAuthorityKey(aki.toString());
		}
		
		boolean[] keyUsageFlag = x509cert.getKeyUsage();
		if(keyUsageFlag!=null) {
			String usage = "";
			// Labels are indexed by key-usage bit position, so keyUsageFlag[i] maps to
			// usageString[i].
			String[] usageString = {
				"Digital Signature", "Non-Repudiation",
				"KeyEncipherment", "DataEncipherment", "KeyAgreement",
				"KeyCertSign", "CRLSign", "EncipherOnly", "DecipherOnly"
			};
			
			// For flags {true, false, true} the loop yields Digital Signature CRLF KeyEncipherment
			// CRLF; with no bit set the stored text is the empty string, not null.
			for(int i=0;i < keyUsageFlag.length;i++) {
				if(keyUsageFlag[i]==true) {
					usage += usageString[i] + "\r\n";
				}
			}
			setKeyUsage(usage);
		}
		
		byte[] sanExtvalue = x509cert.getExtensionValue(SubjectAltName.OID);
		byte[] vid = null;
		
		if(sanExtvalue!=null) {
			if(sanExtvalue!=null) {
				
				// The names are walked from the parsed subjectAltName; the raw extension bytes
				// fetched above serve only as a presence check.
				Enumeration all = x509cert.getSubjectAltName().elements();
				
				while(all.hasMoreElements()) {
					GeneralName generalName = 
											(GeneralName)all.nextElement();
					
					// type 0: otherName
					if(generalName.getType() == 0) {
						AnotherName anotherName = 
									(AnotherName)generalName.getGeneralNameInterface();
						// Only an otherName whose OID string equals this value is decoded as
						// IdentifyData; other otherNames and other name types are skipped.
						if(anotherName.getOID().equals("1.2.410.200004.10.1.1")) {
							byte[] bVal = anotherName.getBytes();
							IdentifyData data = new IdentifyData();
							
							try {
								// An ASN1Exception from decode is caught and not rethrown;
								// construction fails here only if the user info or the VID read
								// below is null.
								data.decode(bVal);
							}catch(ASN1Exception ae) {}
							
							VIDUserInfo info = data.getUserInfo();
							if( info==null) {
								throw new Exception(
											"ASN1 Decode exception occured");
							}
							
							VID tmpVid = info.getVID();
							if(tmpVid==null) {
								throw new Exception(
											"ASN1 Decode exception occured");
							}
							
							vid = tmpVid.getHashedData();
							// Stops at the first matching otherName, so a later matching entry
							// never replaces the VID.
							break;
						}
					}
				}
			}
        	// When no matching otherName was found, vid is null here and the field stays
        	// unchanged, because setVid ignores null.
        	setVid(vid);
       		setSubjectAltName(x509cert.getSubjectAltName().toString());
		}
		
		byte[] crlDistExtValue = 
						x509cert.getExtensionValue(CRLDistPoints.OID);
		if(crlDistExtValue!=null) {
			CRLDistPoints crlDists = new CRLDistPoints(crlDistExtValue);
			setCrlDistPoint(crlDists.toString());
		}
		
		byte[] aiaExtValue = x509cert.getExtensionValue(
													AuthorityInfoAccess.OID);
		if(aiaExtValue!=null) {
			AuthorityInfoAccess authInfo = 
								new AuthorityInfoAccess(aiaExtValue);
			setAia(authInfo.toString());
		}
		
		byte[] policyExtValue = x509cert.getExtensionValue(
												CertificatePolicies.OID);
		if(policyExtValue!=null) {
			CertificatePolicies policies = new CertificatePolicies(
																policyExtValue);
			setPolicy(policies.toString());
		}

		INIMessageDigest digest = new INIMessageDigest();
		// The thumbprint is the digest named SHA1 over x509cert.getEncoded(), stored as a fresh
		// copy by setThumbPrint.
		setThumbPrint(digest.doDigest(x509cert.getEncoded(), "SHA1"));
	}

	public String getAia() {
		return aia;
	}

	public String getAuthorityKey() {
		return authorityKey;
	}

	public String getCrlDistPoint() {
		return crlDistPoint;
	}

	public String getIssuerDn() {
		return issuerDN;
	}

	public String getKeyUsages() {
		return keyUsage;
	}

	/**
	 * Overrides the base getter to return the copied field, so a call to setNotAfter changes what
	 * callers see.
	 */
	@Override
	public Date getNotAfter() {
		return notAfter;
	}

	@Override
	public Date getNotBefore() {
		return notBefore;
	}

	public String getPolicy() {
		return policy;
	}

	public String getPublicKeyAlgInfo() {
		return publicKeyAlgInfo;
	}

	public String getPublicKeyAlgName() {
		return publicKeyAlgName;
	}

	public byte[] getPublicKeyByte() {
		return publicKey;
	}

	@Override
	public BigInteger getSerialNumber() {
		return serialNumber;
	}

	@Override
	public String getSigAlgName() {
		return sigAlgName;
	}

	public String getSubjectAltNames() {
		return subjectAltName;
	}

	public String getSubjectDn() {
		return subjectDN;
	}

	public String getSubjectKeyIndent() {
		return subjectKeyIndent;
	}

	public byte[] getThumbPrint() {
		return thumbPrint;
	}

	/** 
	 * X509 version setter메소드
	 *
	 * @param version 버전
	 */
	public void setVersion(int version) {
		this.version = version;
	}
	
	/**
	 * Returns the value stored by setVersion, not the base class's parsed version.
	 */
	@Override
	public int getVersion() {
		return version;
	}

	public void setAia(String aia) {
		this.aia = aia;
	}

	public void setAuthorityKey(String authorityKey) {
		this.authorityKey = authorityKey;
	}

	public void setCrlDistPoint(String crlDistPoint) {
		this.crlDistPoint = crlDistPoint;
	}

	public void setIssuerDN(String issuerDN) {
		this.issuerDN = issuerDN;
	}

	public void setKeyUsage(String keyUsage) {
		this.keyUsage = keyUsage;
	}

	public void setNotAfter(Date notAfter) {
    this.notAfter = notAfter;
  }

	public void setNotBefore(Date notBefore) {
		this.notBefore = notBefore;
	}

	public void setPolicy(String policy) {
		this.policy = policy;
	}

	/**
	 * Stores a copy, so later changes to the caller's array do not reach this object; a null
	 * argument throws NullPointerException.
	 */
	public void setPublicKey(byte[] publicKey) {
		this.publicKey = new byte[publicKey.length];
		System.arraycopy(publicKey, 0, this.publicKey, 0, publicKey.length);
	}

	public void setPublicKeyAlgInfo(String publicKeyAlgInfo) {
		this.publicKeyAlgInfo = publicKeyAlgInfo;
	}

	public void setPublicKeyAlgName(String publicKeyAlgName) {
		this.publicKeyAlgName = publicKeyAlgName;
	}
	
	public void setSerialNumber(BigInteger serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setSigAlgName(String sigAlgName) {
		this.sigAlgName = sigAlgName;
	}

	public void setSubjectAltName(String subjectAltName) {
		this.subjectAltName = subjectAltName;
	}

	 /** 
	 * X509 SUBJECT DN메소드
	 *
	 * @param dn 사용자 dn에 대한 스트링 
	 */
	public void setSubjectDN(String dn) {
		subjectDN = dn;
	}
	
	public void setSubjectKeyIndent(String subjectKeyIndent) {
		this.subjectKeyIndent = subjectKeyIndent;
	}
	
	public void setThumbPrint(byte[] thumbPrint) {
		this.thumbPrint = new byte[thumbPrint.length];
		System.arraycopy(thumbPrint, 0, this.thumbPrint, 0, thumbPrint.length);
	}
	
	public byte[] getVid() {
		return vid;
	}

	/**
	 * A null argument is ignored rather than clearing the field, so once a VID is set this setter
	 * cannot reset it to null.
	 */
	public void setVid(byte[] vid) {
		if(vid!=null) {
			this.vid = new byte[vid.length];
			System.arraycopy(vid, 0, this.vid, 0, vid.length);
		}
	}
	
	@Override
	public String toString() {
		// Extension fields are appended as their stored text with no label, so an absent extension
		// shows as the word null. serialNumber, notBefore and notAfter are dereferenced directly
		// and must be non-null.
		StringBuffer sb = new StringBuffer();
		
		sb.append("Version : " + version + "\r\n");
		sb.append("SerialNumber : " + serialNumber.toString() + "\r\n");
		sb.append("SubjectDN : " + subjectDN + "\r\n");
		sb.append("IssuerDN : " + issuerDN + "\r\n");
		sb.append("SignatureAlgorithmName : " + sigAlgName + "\r\n");
		sb.append("Validity :" + "\r\n");
		sb.append("    NotBefore : " + notBefore.toString() + "\r\n");
		sb.append("    NotAfter : " + notAfter.toString() + "\r\n");
		sb.append("PublicKeyAlgorithmName : " + publicKeyAlgName + "\r\n");
		
		// Byte fields are hex-dumped with Hex.dumpHex, and <null> is printed when they are unset.
		if(publicKey!=null) {
			sb.append("PublicKey : " + Hex.dumpHex(publicKey) + "\r\n");
		}else {
			sb.append("PublicKey : <null>" + "\r\n");
		}
		
		sb.append("PublicKeyAlgorithmInfo : " + publicKeyAlgInfo + "\r\n");
		sb.append(subjectKeyIndent + "\r\n");	
		sb.append(authorityKey + "\r\n");
		sb.append("KeyUsage : " + "\r\n" + keyUsage + "\r\n");
		sb.append(subjectAltName + "\r\n");
		sb.append(crlDistPoint + "\r\n");
		sb.append(aia + "\r\n");
		sb.append(policy + "\r\n");
		
		if(thumbPrint!=null) {
			sb.append("ThumbPrint : " + Hex.dumpHex(thumbPrint) + "\r\n");
		} else {
			sb.append("ThumbPrint : <null>" + "\r\n");
		}
		
		if(vid!=null) {
			sb.append("VID : " + Hex.dumpHex(vid) + "\r\n");
		} else {
			sb.append("VID : <null>" + "\r\n");
		}
		
		return sb.toString();
	}	
}
