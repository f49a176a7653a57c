/*
 * Models a certificate stored on disk as files that share one path prefix: a signing pair ending
 * "_sig.cer" and "_sig.key", or, when the km flag is set, an encryption pair ending "_env.cer" and
 * "_env.key". The certificate is read from disk on first use and cached, and after deserialization
 * it is regenerated as an X509CertImpl. tryLoadToken decrypts the PKCS#8 key file with the
 * challenger's password, tries to pull a VID value out of the decrypted key, and passes a
 * FileX509Token to the challenger. changePassword re-encrypts the key file through a temporary
 * file and a backup file, then does the same for the matching env entry, restoring the old signing
 * key if that step fails.
 */
package com.lordara.android.sfilter.plugin.pki.filestore;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.X509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.ui.CertUtil;
import com.lordara.android.sfilter.third.store.OtherCertificateConsist;
import com.lordara.android.sfilter.util.Util;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.cryptox.spec.PBEKeySpec;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
import com.lordara.x509.X509CertImpl;
import com.lordara.x509.X509CertificateFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public class GPKIFileCertificateEntry implements CertificateEntry, Serializable{
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 8236692931385213262L;
	
	/**
	 * Shared by all instances and created only when a deserialized certificate first needs
	 * converting.
	 */
	private static X509CertificateFactory certificateFactory = null;
	
	/**
	 * Path prefix without the suffix; for example, "/d/abc" gives "/d/abc_sig.cer" and
	 * "/d/abc_sig.key".
	 */
	private String entryID = null;
	
	/** The certificate. */
	private X509Certificate certificate = null;

	/**
	 * When true, every path uses the "_env" files instead of the "_sig" files.
	 */
	private boolean km = false;
	
	/**
	 * Instantiates a new GPKI file certificate entry.
	 *
	 * @param entryID the path prefix of the certificate and key files
	 */
	public GPKIFileCertificateEntry(String entryID) {
		this.entryID = entryID;
	}

	/**
	 * Used by getKmCertificateEntry to build the env counterpart on the same prefix.
	 */
	protected GPKIFileCertificateEntry(boolean km, String entryID) {
		this(entryID);
		this.km = km;
	}
	
	/**
	 * Gets the certificate path.
	 * 
	 * @return the certificate path
	 */
	private String getCertificatePath() {
		if(!isKm()) {
			return entryID + "_sig.cer";
		} else {
			return entryID + "_env.cer";
		}
	}
	
	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		if(certificate != null) {
			// A certificate of any other class is re-parsed from its DER encoding; if that fails,
			// the deserialized object is kept and the failure is only logged.
			if(!(certificate instanceof X509CertImpl)) {
				String cs = certificate.getClass().toString();
				try {
					if(certificateFactory == null) {
						certificateFactory = new X509CertificateFactory();
					}
					certificate = (X509Certificate)certificateFactory.engineGenerateCertificate(new ByteArrayInputStream(certificate.getEncoded()));
					Logger.debug("[v1.5.42]GPKIFileCertificateEntry", "readObject", "Class converted. : " + cs + " -> " + certificate.getClass());
				} catch (Exception e) {
					Logger.debug("[v1.5.42]GPKIFileCertificateEntry", "readObject", "Convert failed. : " + certificate.getClass());
				}
			}
		}
	}

	private void writeObject(java.io.ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}
	
	/* (non-Javadoc)
	 * @see com.lordara.android.sfilter.plugin.pki.CertificateEntry#changePassword(char[], char[])
	 */
	@Override
	public boolean changePassword(char[] oldPassword, char[] newPassword) {
		FileInputStream fin = null;
		try {
			File privateKeyFile = new File(getPrivateKeyPath());
			fin = new FileInputStream(privateKeyFile);
			EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(fin);
			// The old algorithm ID is kept so that the re-encrypted key uses the same PBE scheme,
			// only with the new password.
			AlgorithmID algoID = epki.getAlgorithmID();
			PrivateKey rawKey = epki.decrypt(new PBEKeySpec(oldPassword));
			
			PBEKeySpec newPbek = new PBEKeySpec(newPassword);
			PrivateKeyInfo rawPki = new PrivateKeyInfo(rawKey);
			rawPki.setPrivateKeyAlgorithm(new AlgorithmID(rawKey.getAlgorithm()));
			
			// Decryption with the wrong old password throws before this point, so the exception
			// path returns false and no file has been touched.
			EncryptedPrivateKeyInfo newPki = new EncryptedPrivateKeyInfo(rawPki, newPbek, algoID);
			byte[] readBuf = new byte[512];
			ByteArrayInputStream bis = new ByteArrayInputStream(newPki.getEncoded());
			// The new key is written to a ".tmp" file first, so the original file stays intact
			// until the renames below.
			File tmpFile = new File(getPrivateKeyPath() + ".tmp");
			tmpFile.createNewFile();
			OutputStream fout = new FileOutputStream(tmpFile);
			int byteRead;
			while((byteRead = bis.read(readBuf)) != -1){
				fout.write(readBuf, 0, byteRead);
				fout.flush();
			}
			// The key file's input stream is closed before the renames move that file.
			fin.close();
			fout.close();
			bis.close();
			File orgBakFile = new File(getPrivateKeyPath() + ".orgbak");
			// Order: original key to ".orgbak", then tmp to key. If the first rename fails,
			// nothing has moved and the method returns false.
			if(privateKeyFile.renameTo(orgBakFile)) {
				if(tmpFile.renameTo(privateKeyFile)) {
					// For a signing entry with env files, the env key is re-encrypted with the
					// same passwords. An env entry returns null here, so this goes only one level
					// deep.
					CertificateEntry kmEntry = getKmCertificateEntry();
					if(kmEntry != null) {
						if(!kmEntry.changePassword(oldPassword, newPassword)) {
							Logger.error("[v1.5.42]GPKIFileCertificateEntry", "changePassword", "Km Entry is invalid");
							// If the env change fails, the new signing key is deleted and the
							// backup renamed back, so both keys keep the old password.
							Logger.debug("[v1.5.42]GPKIFileCertificateEntry", "changePassword", "Recorv result (delete) : " + privateKeyFile.delete() +
									", (orgbak -> key) : " + orgBakFile.renameTo(privateKeyFile));
							return false;
						} else {
							Logger.debug("[v1.5.42]GPKIFileCertificateEntry", "changePassword", "Removed bak file : " + orgBakFile.delete());
							return true;
						}
					} else {
						Logger.debug("[v1.5.42]GPKIFileCertificateEntry", "changePassword", "Removed bak file : " + orgBakFile.delete());
						return true;
					}
				} else {
					Logger.error("[v1.5.42]GPKIFileCertificateEntry", "changePassword", "rename error (tmp -> key)");
					// The tmp rename failed, so the backup is moved back to the key path.
					Logger.debug("[v1.5.42]GPKIFileCertificateEntry", "changePassword", "Recorv result (orgbak -> key) : " + orgBakFile.renameTo(privateKeyFile));
				}
			}
			Logger.warn("[v1.5.42]GPKIFileCertificateEntry", "changePassword", "File rename proc error");
		} catch (Exception e) {
			Logger.debug("[v1.5.42]GPKIFileCertificateEntry", "changePassword", "Change failed", e);
		} finally {
			// On the success path fin is already closed; the second close is ignored.
			try {fin.close();} catch (Exception err) {}
		}
		return false;
	}

	/**
	 * Check vid.
	 */
	@Override
	public void checkVid() {
	}

	@Override
	public OtherCertificateConsist getCertConsist() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.lordara.android.sfilter.plugin.pki.CertificateEntry#getCertificate()
	 */
	@Override
	public X509Certificate getCertificate() {
		// Only a non-null result is effectively cached; while either file is missing the field
		// stays null and every call checks the disk again.
		if(certificate == null) {
			File cf = new File(getCertificatePath());
			File pf = new File(getPrivateKeyPath());
			if(cf.exists() && pf.exists()) {
				certificate = Util.convertX509Certificate(getCertificatePath());
			}
		}
		return certificate;
	}

	/* (non-Javadoc)
	 * @see com.lordara.android.sfilter.plugin.pki.CertificateEntry#getCertifycateType()
	 */
	@Override
	public String getCertifycateType() {
		return "Default/GPKIFile";
	}
	
	/* (non-Javadoc)
	 * @see com.lordara.android.sfilter.plugin.pki.CertificateEntry#getEntryID()
	 */
	@Override
	public String getEntryID() {
		return entryID;
	}
	
	/* (non-Javadoc)
	 * @see com.lordara.android.sfilter.plugin.pki.CertificateEntry#getKmCertificateEntry()
	 */
	@Override
	public CertificateEntry getKmCertificateEntry() {
		CertificateEntry entry = null;
		// Env entries always return null. A signing entry returns an env entry only when both env
		// files are regular files.
		if(!isKm()) {
			File envCertFile = new File(entryID + "_env.cer");
			File envKeyFile = new File(entryID + "_env.key");
			if(envCertFile.isFile() && envKeyFile.isFile()) {
				entry = new GPKIFileCertificateEntry(true, entryID);
			}
		}
		return entry;
	}
	
	/* (non-Javadoc)
	 * @see com.lordara.android.sfilter.plugin.pki.CertificateEntry#getPrivateKeyPath()
	 */
	@Override
	public String getPrivateKeyPath() {
		if(!isKm()) {
			return entryID + "_sig.key";
		} else {
			return entryID + "_env.key";
		}
	}

	/* (non-Javadoc)
	 * @see com.lordara.android.sfilter.plugin.pki.CertificateEntry#getStorageType()
	 */
	@Override
	public String getStorageType() {
		return "SDCARD";
	}
	
	/* (non-Javadoc)
	 * @see com.lordara.android.sfilter.plugin.pki.CertificateEntry#getVidR(char[])
	 */
	@Override
	public byte[] getVidR(char[] password) {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.lordara.android.sfilter.plugin.pki.CertificateEntry#isKm()
	 */
	@Override
	public boolean isKm() {
		return km;
	}
	
	/**
	 * Parses the vid.
	 * 
	 * @param poValue the po value
	 * @return the byte[]
	 * @throws ASN1Exception the aSN1 exception
	 */
	protected byte[] parseVID(byte[] poValue) throws ASN1Exception {
		// Walks the DER encoding in PrivateKeyInfo order: outer sequence, version integer,
		// algorithm sequence with OID and NULL, key octet string, then the explicitly tagged
		// attributes, whose first attribute's OID and set lead to the bit string returned. Any
		// mismatch throws ASN1Exception.
		DERDecoder oDERDecoder;
		oDERDecoder = new DERDecoder(poValue);
		oDERDecoder.decodeSequence();
		oDERDecoder.decodeInteger();
		oDERDecoder.decodeSequence(); 
		oDERDecoder.decodeObjectIdentifier();
		oDERDecoder.skipNextTag(); //NULL Check...
		oDERDecoder.decodeOctetString();
		// The tag number is read from the data and then passed back, so any explicit tag is
		// accepted.
		int ltag = oDERDecoder.peekNextTag();
		oDERDecoder.decodeExplicit(ltag);
		oDERDecoder.decodeSequence();
		oDERDecoder.decodeObjectIdentifier();
		oDERDecoder.decodeSet();
		byte[] vidr = oDERDecoder.decodeBitString().getAsByteArray();
		return vidr;
	}

	/**
	 * Removes the entry.
	 * 
	 * @return true, if successful
	 */
	@Override
	public boolean removeEntry() {
		// The &= form runs all four deletes even after one fails; the result is true only if every
		// file was deleted, so an entry without env files returns false.
		boolean result = true;
		result &= new File(entryID + "_sig.cer").delete();
		result &= new File(entryID + "_sig.key").delete();
		result &= new File(entryID + "_env.cer").delete();
		result &= new File(entryID + "_env.key").delete();
		return result;
	}

	/**
	 * Removes the entry.
	 * 
	 * @param id the id
	 * @return true, if successful
	 */
	@Override
	public boolean removeEntry(String id) {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.lordara.android.sfilter.plugin.pki.CertificateEntry#signPkcs1(char[], byte[])
	 */
	@Override
	public byte[] signPkcs1(char[] password, byte[] signMsg) {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.lordara.android.sfilter.plugin.pki.CertificateEntry#signPkcs7(char[], byte[])
	 */
	@Override
	public byte[] signPkcs7(char[] password, byte[] signMsg) {
		return null;
	}

	/**
	 * Try load token.
	 * 
	 * @param challenger the challenger
	 * @throws InvalidChallengerException if the challenger is not a DefaultNPKIX509TokenChallenger
	 */
	@Override
	public void tryLoadToken(X509TokenChallenger challenger) throws InvalidChallengerException {
		// Only this challenger type supplies the password through getPassword.
		if(!(challenger instanceof DefaultNPKIX509TokenChallenger)) {
			throw new InvalidChallengerException("Challenger is able to accept only DefaultNPKIX509TokenChallenger");
		}
		DefaultNPKIX509TokenChallenger dlc = (DefaultNPKIX509TokenChallenger)challenger;
		FileInputStream spikfis = null;
		try{
			spikfis = new FileInputStream(getPrivateKeyPath());
			EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(spikfis);
			PrivateKey rawKey = epki.decrypt(new PBEKeySpec(dlc.getPassword()));
			byte[] vidr = null;
			// A VID parse failure is not fatal: the token is built with a null vidr and only the
			// certificate's details are logged.
			try {
				vidr = parseVID(rawKey.getEncoded());
			}catch (Exception e) {
				Logger.debug("[v1.5.42]FileCertificateEntry", "tryLoadToken", "VIDR parse failed(isKROID=" + CertUtil.isKROID(getCertificate()) + "). SubjectDN : " + getCertificate().getSubjectDN());
			}
			// getCertificate may read the certificate file here if it was not loaded yet.
			FileX509Token fToken = new FileX509Token(getEntryID(), getCertificate(), rawKey, vidr);
			Logger.debug("[v1.5.42]FileCertificateEntry", "tryLoadToken", "loaded");
			challenger.onLoadSuccess(fToken);
		} catch (Exception e) {
			Logger.debug("[v1.5.42]FileCertificateEntry", "tryLoadToken", "", e);
			challenger.onLoadFailed(this);
		} finally {
			if(spikfis != null) {
				try{spikfis.close();}catch (Exception e) {}
			}
		}
	}

}
