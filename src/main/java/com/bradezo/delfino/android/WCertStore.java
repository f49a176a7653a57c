/*
 * Wraps one certificate store, picked by WCertStoreType, and exposes listing, filtering, import,
 * export, removal and password changes for its certificates. Each call goes through the wrapped
 * a_2 instance or the given WCertID, and checked failures are rethrown as WCryptoException with a
 * WErrorCode. getInstance is the only way to build one and needs WDelfino to be initialized first.
 * Building an IN_APP or IN_APP_COMMON store also moves entries from the IN_APP_OLD store into it.
 * Several methods allow non-Password types only when certstore.d() is true.
 */
package com.bradezo.delfino.android;

import com.unboundid.v.d;
import com.unboundid.v.j;
import com.unboundid.w.f;
import com.unboundid.w.h;
import com.unboundid.w.m_2;
import com.unboundid.w.n;
import com.unboundid.z.a_2;
import com.unboundid.z.b;
import com.bradezo.delfino.android.constants.WCertStoreType;
import com.bradezo.delfino.android.constants.WErrorCode;
import com.bradezo.delfino.android.constants.WPasswordType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * CertStore를 관리하는 클래스
 *  
 */
public class WCertStore {

	/**
	 * Every method works on this single store, which is fixed when the object is built.
	 */
	private final a_2 certstore;

	private WCertStore( a_2 certstore ) {
		this.certstore = certstore;
		// Only these two types pull in entries from the IN_APP_OLD store, so other types start
		// with their contents as they are.
		if (certstore.c() == WCertStoreType.IN_APP ||
				certstore.c() == WCertStoreType.IN_APP_COMMON) {
			restoreBeforeStorage();
		}
	}
	/**
	 * A policy violation from n.a is passed to the caller as a WCryptoException.
	 */
	private void checkPasswordPolicy(WPassword password, WCertificate certificate ) throws WCryptoException {
		//flt,pin은 체크를 하지 않음.
		if (password.getType() == WPasswordType.Password) n.a(password.getSecret(), certificate);
	}
	/**
	 * Calls a() before reading the count from b(), then wraps each index from 0 to count-1 in a
	 * WCertID; a count of 0 gives an empty array.
	 */
	private WCertID[] getCertList(a_2 a_2CertStore) throws IOException {
		a_2CertStore.a();
		
		int count = a_2CertStore.b();
		
		WCertID[] ids = new WCertID[count];
		for ( int i = 0 ; i < ids.length ; ++i) {
			ids[i] = new WCertID(a_2CertStore.a(i));
		}
		return  ids;
	}
	public static WCertStore getInstance(WCertStoreType certstoreType) throws WCryptoException {
		if (!WDelfino.isInitialized()) throw new WCryptoException("Delfino Library is not initialized.",WErrorCode.WERR_NOT_INITIALIZE);
				
		return new WCertStore(b.a(certstoreType));
	}

	/**
	 * Errors are printed and swallowed, so a failed move never stops the constructor from
	 * finishing.
	 */
	private void restoreBeforeStorage() {
		try {
			WCertID[] beforeCertIDs = getCertList(b.a(WCertStoreType.IN_APP_OLD));
			for (WCertID before : beforeCertIDs) {
				// Reads the first byte of the old key file and skips the entry unless j.a accepts
				// that byte.
				if (!j.a(ByteBuffer.wrap(d.a(before.getPrivateKeyFile())).get()))  continue;
				try {
					WCertKeyPair certKeyPair = exportCertKeyPair(before);
					certstore.a(certKeyPair);
					// The old entry is removed only after the import into this store succeeded; if
					// f is thrown, the old entry stays in place.
					removeCert(before);
				} catch (f e) {
					e.printStackTrace();
				}
			} 
		} catch (IOException | WCryptoException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fails unless certstore.d() is true and the two types differ; for example, Password with
	 * Password is refused. Only the new password goes through the policy check.
	 */
	public void addPassword(WCertID wcertid, WPassword changePassword, WPassword addPassword) throws WCryptoException  {
		if (!certstore.d()) throw new WCryptoException("not support addPassword", WErrorCode.WERR_CERTSTORE_NOT_SUPPORT_ADD_PASSWORD);

		if (changePassword.getType() == addPassword.getType() ) throw new WCryptoException("password.getType() and addPassword.getType() are the same.", WErrorCode.WERR_CERTSTORE_NOT_SUPPORT_ADD_PASSWORD);
		checkPasswordPolicy(addPassword,wcertid.getWCertificate());
		wcertid.addPrivateKeyPassword(changePassword, addPassword );
	}

	public void changePassword(WCertID wcertid, WPassword password, WPassword changePassword) throws WCryptoException  {
		if (wcertid == null) throw new WCryptoException("[changePassword]wcertid null",WErrorCode.WERR_INVALID_PARAMETER);
		// Passes certstore.d() along so the WCertID can apply the store's own rules.
		wcertid.changePassword(certstore.d(), password,changePassword);
	}

	public boolean checkPassword(WCertID wCertID, WPassword password) throws WCryptoException  {
		if (wCertID == null) throw new WCryptoException("[verifyPassword]wcertid null",WErrorCode.WERR_INVALID_PARAMETER);
		// Any failure to open the key is thrown rather than returned as false.
		return  (wCertID.getNPKIKeyPair(password) != null);
	}

	public WCertKeyPair exportCertKeyPair(WCertID wcertid) throws WCryptoException  {
		// Always loads the key pair with the Password type.
		return wcertid.loadWCertKeyPair(WPasswordType.Password);
	}
	public byte[] exportCertificate(WCertID wcertid) throws WCryptoException  {
		try {
			return wcertid.getCertificate().getEncoded();
		} catch (CertificateEncodingException e) {
			throw new WCryptoException( e , WErrorCode.WERR_INVALID_CERT_DATA);
		}
	}

	/**
	 * The null check sits inside the try block, but no catch clause matches WCryptoException, so
	 * it reaches the caller unchanged.
	 */
	public byte[] exportPKCS12(WCertID wcertid, WPassword prvKeyPassword, WPKCS12Password p12ExportPassword) throws WCryptoException {
		try {
			if (wcertid == null) throw new WCryptoException("[exportPKCS12]wcertid null",WErrorCode.WERR_INVALID_PARAMETER);
			h keyPair = wcertid.getNPKIKeyPair(prvKeyPassword);
			//개인키 비밀번호와 pkcs12 비밀번호가 다를 때만 정책을 검사한다.
			if (!Arrays.equals(prvKeyPassword.getSecret(), p12ExportPassword.getPassword().getSecret())) {
				checkPasswordPolicy(p12ExportPassword.getPassword(),wcertid.getWCertificate());
			}
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

			keyPair.a(p12ExportPassword.getPassword().getSecret(), outputStream);
			return outputStream.toByteArray();
		} catch (m_2 e) {
			throw new WCryptoException(e, WErrorCode.WERR_PASSWORD_INCORRECT);
		} catch (f e) {
			throw new WCryptoException(e , WErrorCode.WERR_CRYPTO_FAIL);
		} catch (NoSuchAlgorithmException e) {
			throw new WCryptoException(e, WErrorCode.WERR_NO_SUCH_ALGORITHM);
		} catch (CertificateEncodingException e) {
			throw new WCryptoException(e, WErrorCode.WERR_INVALID_CERT_DATA);
		} catch (KeyStoreException e) {
			throw new WCryptoException(e,WErrorCode.WERR_KEYSTORE_FAIL);
		} catch (IOException e) {
			throw new WCryptoException(e, WErrorCode.WERR_FILE_WRITE_FAIL);
		}
	}

	public WCertID[] getCertList() throws IOException {
		return getCertList(certstore);
	}

	/**
	 * Keeps the store's order and returns only the entries whose certificate passes
	 * wfilter.matchCertificate.
	 */
	public WCertID[] getCertList(WCertFilter wfilter ) throws IOException {
		WCertID[] wCertIDs = getCertList(certstore);
		
		ArrayList<WCertID> filterPassIds = new ArrayList<>();
		
		for (int i = 0 ; i < wCertIDs.length ; i ++) {
			if (wfilter.matchCertificate(wCertIDs[i].getWCertificate())) filterPassIds.add(wCertIDs[i]);
		}
		
		return filterPassIds.toArray(new WCertID[filterPassIds.size()]);
	}

	a_2 getCertStore() {
		return certstore;
	}

	public WCertificate getCertificate(WCertID wcertid) {
		return new WCertificate(wcertid.getCertificate());
	}

	public WCertID importCertKeyPair(WCertKeyPair certKeyPair) throws WCryptoException  {
		try {
			return new WCertID(certstore.a(certKeyPair));
		} catch (f e) {
			throw new WCryptoException(e,WErrorCode.WERR_CRYPTO_FAIL);
		} catch (IOException e) {
			throw new WCryptoException(e,WErrorCode.WERR_FILE_WRITE_FAIL);
		}
	}

	public WCertID importPKCS12(byte[] p12Cert, WPKCS12Password p12Password, WPassword changePassword) throws WCryptoException  {
		try {
			//NPKI가 아니면, FLT, PIN으로 암호화 불가
			if (!(certstore.d() || changePassword.getType() == WPasswordType.Password)) throw new WCryptoException("NPKI is not support PasswordCreator type:"+changePassword.getType(), WErrorCode.WERR_CERTSTORE_NOT_SUPPORT_ADD_PASSWORD);
			h keyPair = h.a(new ByteArrayInputStream(p12Cert), p12Password.getPassword().getSecret());
			// A null result from h.a is reported the same way as an f exception:
			// WERR_INVALID_PKCS12_DATA.
			if (keyPair == null ) throw new WCryptoException("fail to load pkcs12", WErrorCode.WERR_INVALID_PKCS12_DATA);
			return new WCertID(certstore.a(keyPair,changePassword ));
		} catch (m_2 e) {
			throw new WCryptoException(e, WErrorCode.WERR_PASSWORD_INCORRECT);
		} catch (IOException e) {
			throw new WCryptoException(e, WErrorCode.WERR_FILE_WRITE_FAIL);
		} catch (f e){
			throw new WCryptoException( e , WErrorCode.WERR_INVALID_PKCS12_DATA);
		}
	}

	public boolean removeCert(WCertID wCertID) {
		// Acts on the directory that holds the private key file, not on the file itself, and
		// returns the result of d.b.
		return d.b(wCertID.getPrivateKeyFile().getParentFile());
	}

	public void removePassword(WCertID wCertID, WPasswordType passwordType) throws WCryptoException  {
		// A Password-type removal is allowed for every store; any other type needs certstore.d()
		// to be true.
		if (!certstore.d() && passwordType != WPasswordType.Password) throw new WCryptoException("not support removePassword", WErrorCode.WERR_CERTSTORE_NOT_SUPPORT_REMOVE_PASSWORD);

		wCertID.removePrivateKeyPassword(passwordType);
	}

}
