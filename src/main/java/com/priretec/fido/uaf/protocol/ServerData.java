package com.priretec.fido.uaf.protocol;

import com.priretec.fido.client.asm.protocol.StatusCode;
import com.priretec.fido.uaf.auth.common.AuthException;
import com.priretec.fido.uaf.auth.crypto.CryptoHelper;
import com.dalleria.common.logger.OnePassLogger;

public class ServerData {

	private static final String CLASS_NAME = "ServerData";

	String userName;

	String challenge;

	/**
	 * @param userName
	 *			userName value of auth request
	 * @param challenge
	 * 			challenge value of server-side random challenge
	 */
	public ServerData(String userName, String challenge) {
		this.userName = userName;
		this.challenge = challenge;
	}

	/**
	 * Compute mac with the given key
	 *
	 * @param key
	 *			secret key
	 * @return		
	 * 			request mac value by concatenate userName and challenge
	 */
	public String computeMac(String key) {
		String computeMacData = userName + challenge;
		String serverDataMac = null;
			try {
				serverDataMac = CryptoHelper.computeMac(computeMacData, key);
			} catch (AuthException e) {
				OnePassLogger.e(CLASS_NAME, AttestationCertificateChain.unscramble(""), e.getMessage());
			}

		return serverDataMac;
	}

	/**
	 * Verify session mac value
	 *
	 * @param encSessionMac
	 *			response session mac
	 * @param encSesionKey
	 * 			response session key
	 * @return
	 * 			true: session mac value is matched <br>
	 *			false: session mac value is unmatched
	 */
	public boolean verifyMac(String encSessionMac, String encSesionKey) {
		String computeMacData = userName + challenge;
		String serverDataMac = null;
		try {
			serverDataMac = CryptoHelper.computeMac(computeMacData, encSesionKey);
		} catch (AuthException e) {
			OnePassLogger.e(CLASS_NAME, StatusCode.decode(""), e.getMessage());
		}
		if(serverDataMac == null){
			return false;
		}
		if(serverDataMac.equals(encSessionMac)){
			return true;
		}
		else{
			return false;
		}
	}

	public void setChallenge(String challenge) {
		this.challenge = challenge;
	}

	public void setUserName(String userName){
		this.userName = userName;
	}
}
