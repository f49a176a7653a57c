/*
 * Represents a proof-of-possession CHOICE with four alternatives: RA-verified (a NULL), a
 * signature held in a POPOSigningKey, and key encipherment or key agreement, both of which wrap a
 * POPOPrivKey. popType records the chosen alternative and indexes choiceTags; the setters switch
 * it and fill the matching inner object, while the getters return null or -1 whenever the current
 * alternative does not carry the value asked for. For a signature, a setSignature call first fills
 * the signing key's ski structure, a signSignature call then signs ski's encoding and stores the
 * algorithm and signature, and verifySignature checks the stored signature against that same
 * encoding.
 */
package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.pkix.cmp.client.USIMAdapter;
import com.lordara.provider.crypto.rsa.RSAAutoSignature;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

public class ProofOfPossession implements ASN1Type {
	
	public static final int RA_VERIFIED = 0;
	public static final int SIGNATURE = 1;
	public static final int KEY_ENCIPHERMENT = 2;
	public static final int KEY_AGREEMENT = 3;
	
	public static final int SUBSEQMSG_ENC_CERT = 0;
	public static final int SUBSEQMSG_CHALLENGE_RESP = 1;
	public static final int POP_KEY_AGREEMENT = 3;
	public static final int POP_KEY_ENCIPHERMENT = 2;
	
	/**
	 * Raw tag bytes: 128 is primitive context [0]; 161, 162 and 163 are constructed context [1] to
	 * [3] (0xA0 plus the number), in the same order as the popType constants.
	 */
	private static int[] choiceTags= {128, 161, 162, 163};
	
	private int popType;
	private POPOSigningKey signingKey;
	private POPOPrivKey privKey;
	
	public ProofOfPossession() {
		this.popType= -1;
		this.signingKey= new POPOSigningKey();
		this.privKey= new POPOPrivKey();	
	}
	
	/**
	 * [0] and [1] are implicitly tagged, while [2] and [3] are explicit wrappers around a nested
	 * POPOPrivKey choice, so those two need decodeExplicit and a matching endOf.
	 */
	public void decode(ASN1Decoder d) throws ASN1Exception {
		int tagToExtract= d.decodeChoice(choiceTags);
		
		if(tagToExtract == 0) {throw new ASN1Exception("Unexpected tag");}
		
		if(tagToExtract == choiceTags[RA_VERIFIED]) {
			d.nextIsImplicit(tagToExtract);
			d.decodeNull();
			
			this.popType= RA_VERIFIED;
		} else if(tagToExtract == choiceTags[SIGNATURE]) {
			d.nextIsImplicit(tagToExtract);
			
			this.signingKey.decode(d);
			this.popType= SIGNATURE;
		} else if(tagToExtract == choiceTags[KEY_ENCIPHERMENT]) {
			int snb1= d.decodeExplicit(tagToExtract);
			
			this.privKey.decode(d);
			d.endOf(snb1);
			
			this.popType= KEY_ENCIPHERMENT;
		} else { /* tagToExtract == choiceTags[KEY_AGREEMENT] */
			int snb2= d.decodeExplicit(tagToExtract);
			
			this.privKey.decode(d);
			d.endOf(snb2);
			
			this.popType= KEY_AGREEMENT;
		}
	}

	/**
	 * popType picks the branch; the -1 of a fresh object, or any value outside 0 to 3, ends in
	 * ASN1Exception.
	 */
	public void encode(ASN1Encoder e) throws ASN1Exception {
		e.encodeChoice(0, choiceTags);
		
		if(this.popType == RA_VERIFIED) {
			e.nextIsImplicit(ASN1Tag.makeContextTag(popType));
			e.encodeNull();
		} else if(this.popType == SIGNATURE) {
			// The signing key is encoded on its own and inserted as raw bytes under the implicit
			// [1] tag.
			byte[] sk= this.signingKey.getEncoded();
			
			e.nextIsImplicit(ASN1Tag.makeContextTag(popType));
			e.encodeAny(sk);
		} else if(this.popType == KEY_ENCIPHERMENT || this.popType == KEY_AGREEMENT) {
			int sek= e.encodeExplicit(ASN1Tag.makeExplicitTag(popType));
			
			this.privKey.encode(e);
			e.endOf(sek);
		} else {
			throw new ASN1Exception("Unexpected Choice Alternative: "+this.popType);
		}
	}
	
	public AuthInfo getAuthInfo() {
		return (this.popType == SIGNATURE && this.signingKey.ski != null) ? this.signingKey.ski.authInfo : null;
	}
	
	/**
	 * Gives the BIT STRING bytes only for the two private-key alternatives whose inner choice is
	 * DHMAC, otherwise null; getEncryptedKey does the same for the this-message choice.
	 */
	public byte[] getDHMAC() {
	   return ((this.popType == KEY_ENCIPHERMENT || this.popType == KEY_AGREEMENT)
	   			&& this.privKey.selected == POPOPrivKey.DHMAC) ? this.privKey.bitStr.getAsByteArray() : null;
	}
	
	public byte[] getEncryptedKey() {
		return ((this.popType == KEY_ENCIPHERMENT || this.popType == KEY_AGREEMENT)
				&& this.privKey.selected == POPOPrivKey.ENCRYPTED_CERT) ? this.privKey.bitStr.getAsByteArray() : null;
	}
	
	public int getPOPType() {
		return this.popType;
	}
	
	/**
	 * -1 signals that popType is not one of the private-key alternatives.
	 */
	public int getPOPofPrivKeyType() {
		return (this.popType == KEY_ENCIPHERMENT || this.popType == KEY_AGREEMENT) ? this.privKey.selected : -1; 
	}
	
	public PublicKey getPublicKey() {
		return (this.popType == SIGNATURE && this.signingKey.ski != null) ? this.signingKey.ski.pubki.getPublicKey() : null;
	}
	
	public int getSubSequentMsgType() {
		return (this.popType == KEY_ENCIPHERMENT || this.popType == KEY_AGREEMENT)
					&& this.privKey.selected == POPOPrivKey.SUBSEQ_MSG ? this.privKey.subSeqMsg : -1;
	}
	
	/**
	 * mode becomes popType, so it is expected to be KEY_ENCIPHERMENT or KEY_AGREEMENT; with
	 * RA_VERIFIED or SIGNATURE the private-key data set here is not encoded.
	 */
	public void setPOPDHMac(int mode, byte[] dhMac) {
		this.privKey.bitStr.setByteArray(dhMac);
		this.privKey.selected= POPOPrivKey.DHMAC;
		this.popType= mode;
		
	}
	
	public void setPOPSubSeqMsg(int mode, int subSeqMsg) {
		this.privKey.subSeqMsg= subSeqMsg;
		this.privKey.selected= POPOPrivKey.SUBSEQ_MSG;
		this.popType= mode;
	}
	
	public void setPOPThisMsg(int mode, byte[] enc) {
		this.privKey.bitStr.setByteArray(enc);
		this.privKey.selected= POPOPrivKey.ENCRYPTED_CERT;
		this.popType= mode;
	}

	public void setRAVerified() {
		this.popType= RA_VERIFIED;
	}
	
	/**
	 * Fills the authentication info and public key inside ski; this has to come before
	 * signSignature, which signs ski's encoding, or the signature covers the previous contents.
	 */
	public void setSignature(GeneralName sender, PublicKey pubK) throws InvalidKeyException {
		this.signingKey.itsModified();
		
		this.signingKey.ski.authInfo.sender= sender;
		this.signingKey.ski.authInfo.selected= AuthInfo.SENDER;
		
		this.signingKey.ski.pubki.setPublicKey(pubK);
		
		this.popType= SIGNATURE;
	}

	/**
	 * Same as the sender variant, but authenticates with a PKMACValue instead of a GeneralName.
	 */
	public void setSignature(PKMACValue pMac, PublicKey pubK) throws InvalidKeyException {
		this.signingKey.itsModified();
		
		this.signingKey.ski.authInfo.pMac= pMac;
		this.signingKey.ski.authInfo.selected= AuthInfo.PUBLICKEY_MAC;
		
		this.signingKey.ski.pubki.setPublicKey(pubK);
		
		this.popType= SIGNATURE;
	}

	/**
	 * An external signer produces the signature over ski's encoding; provider and ASN.1 failures
	 * are rethrown as SignatureException.
	 */
	public void signSignature(USIMAdapter signer, AlgorithmID si, boolean ALAP) 
			throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {

		try {
			this.signingKey.algId= (AlgorithmID) si.clone();
			byte[] sign= signer.sign(si, this.signingKey.ski.getEncoded(), ALAP);
			
			this.signingKey.signature.setByteArray(sign);
			this.popType= SIGNATURE;
		} catch (NoSuchProviderException nspe) {
			throw new SignatureException(nspe.toString());
		} catch (ASN1Exception ae) {
			throw new SignatureException(ae.toString());
		}
	}
	
	public void signSignature(PrivateKey signKey, AlgorithmID si) 
		throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {

		// Delegates with a fixed default provider name.
		signSignature(signKey, si, "Lordara");
	}
	
	public void signSignature(PrivateKey signKey, AlgorithmID si, String provider) 
		throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {

		try {
			signSignature(signKey, si, provider, this.signingKey.ski.getEncoded());
		} catch (ASN1Exception ae) {
			throw new SignatureException(ae.toString());
		}
	}
	
	/**
	 * Signs the given bytes poli instead of encoding ski, so a caller can supply its own encoding;
	 * an unknown provider surfaces as NoSuchAlgorithmException. On success algId holds a clone of
	 * si and popType becomes SIGNATURE.
	 */
	public void signSignature(PrivateKey signKey, AlgorithmID si, String provider, byte[] poli) 
	throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
		Signature sig;
		
		try {  
			sig= Signature.getInstance(si.getAlgName(), provider);
		} catch (NoSuchProviderException nspe) {
			throw new NoSuchAlgorithmException(nspe.toString());
		}
		
		this.signingKey.algId= (AlgorithmID) si.clone();
		
		sig.initSign(signKey);
		sig.update(poli);
		
		this.signingKey.signature.setByteArray(sig.sign());
		this.popType= SIGNATURE;
	}

	
	/**
	 * ASN.1 failures while encoding ski are printed and then wrapped in SignatureException.
	 */
	public boolean verifySignature(PublicKey pubK) 
		throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
	
		try {
			return verifySignature(pubK, this.signingKey.ski.getEncoded());
		} catch (ASN1Exception ae) {
			ae.printStackTrace();
			throw new SignatureException(ae.toString());
		}
	}
	
	public boolean verifySignature(PublicKey pubK, String provider) 
		throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
	
		try {
			return verifySignature(pubK, provider, this.signingKey.ski.getEncoded());
		} catch (ASN1Exception ae) {
			throw new SignatureException(ae.toString());
		}
	}
	
	public boolean verifySignature(PublicKey pubK, byte[] oli) 
	throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {

		RSAAutoSignature sig;
		
		String algName= this.signingKey.algId.getAlgName();
		
		// The algorithm name is cut before "with", e.g. "SHA256withRSA" becomes "SHA256", and is
		// passed with the key, the data and the stored signature to RSAAutoSignature; a name
		// without "with" is passed unchanged.
		int idx= algName.indexOf("with");
		if(idx != -1) {
			algName= algName.substring(0, idx);
		}
		
		sig= new RSAAutoSignature(pubK, oli, this.signingKey.signature.getAsByteArray(), algName);
		
		return sig.verify();
	}

	public boolean verifySignature(PublicKey pubK, String provider, byte[] oli) 
		throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {

		RSAAutoSignature sig;
		
		// Any exception while reading the algorithm name or building the verifier is rethrown as
		// NoSuchAlgorithmException.
		try {
			String algName= this.signingKey.algId.getAlgName();
			
			int idx= algName.indexOf("with");
			if(idx != -1) {
				algName= algName.substring(0, idx);
			}
			
			sig= new RSAAutoSignature(pubK, oli, this.signingKey.signature.getAsByteArray(), algName);
		} catch (Exception e) {
			throw new NoSuchAlgorithmException(e.toString());
		}
		
		return sig.verify();
	}
}
