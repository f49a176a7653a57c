/*
 * Carries transaction content for the user to approve, with its content type and optional PNG
 * display characteristics. The content setters store it base64url-encoded. The getters either
 * return that encoded text or decode it, and the two digest methods hash one form or the other.
 * JSON round trips go through the shared Gson instance.
 */
package com.priretec.fido.uaf.protocol;

import com.priretec.fido.client.asm.protocol.StatusCode;
import com.priretec.fido.uaf.application.Authenticator;
import com.priretec.fido.uaf.auth.common.AuthException;
import com.priretec.fido.uaf.auth.crypto.CryptoHelper;
import com.priretec.fido.uaf.exception.InvalidException;
import com.priretec.fido.uaf.metadata.DisplayPNGCharacteristicsDescriptor;
import com.priretec.fido.uaf.util.Base64URLHelper;
import com.priretec.fido.uaf.util.Util;
import com.dalleria.common.logger.OnePassLogger;

public class Transaction implements UAFObject {

	private String contentType; 

	/* content has to be displayed to the user when asked to approve the operation */
	private String content;
	
	private DisplayPNGCharacteristicsDescriptor tcDisplayPNGCharacteristics;

	private static final String CLASS_NAME = "Transaction";
	
	/**
	 * Content type values for plain text and PNG image content.
	 */
	public static final String text = "text/plain";
	
	public static final String image = "image/png";	
	
	public Transaction(){
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/**
	 * Encodes the string's bytes in the platform default charset, so getContentString restores it
	 * correctly only under the same charset; a null argument throws NullPointerException.
	 */
	public void setContent(String content) {
		this.content = Base64URLHelper.encodeUrlSafeToString(content.getBytes());
	}

	public void setContentBytes(byte[] contentBytes) {
		this.content = Base64URLHelper.encodeUrlSafeToString(contentBytes);
	}

	public String getContentType(){
		return this.contentType;
	}

	public String getContent(){
		return this.content;
	}
	
	public String getContentString(){
		return new String(Base64URLHelper.decodeUrlSafe(content));
	}

	public byte[] getContentBytes(){
		return Base64URLHelper.decodeUrlSafe(content);
	}

	/**
	 * Hashes the encoded text itself rather than the original bytes, so for the same content its
	 * result differs from digestDecodedContent; both methods return null when the digest fails.
	 */
	public byte[] digestContent(){
		byte[] digestBytes = null;
		try {
			digestBytes = CryptoHelper.digest(content.getBytes());
		} catch (AuthException e) {
			OnePassLogger.e(CLASS_NAME, Authenticator.unmaskString(""), e.getMessage());
		}
		return digestBytes;
	}
	
	public byte[] digestDecodedContent(){
		byte[] digestBytes = null;
		try {
			digestBytes = CryptoHelper.digest(Base64URLHelper.decodeUrlSafe(content));
		} catch (AuthException e) {
			OnePassLogger.e(CLASS_NAME, StatusCode.xorChars(""), e.getMessage());
		}
		return digestBytes;
	}
	
	public DisplayPNGCharacteristicsDescriptor getTcDisplayPNGCharacteristics() {
		return tcDisplayPNGCharacteristics;
	}

	public void setTcDisplayPNGCharacteristics(
			DisplayPNGCharacteristicsDescriptor tcDisplayPNGCharacteristics) {
		this.tcDisplayPNGCharacteristics = tcDisplayPNGCharacteristics;
	}

	@Override
	public String toJson(){
		return Util.gson.toJson(this);
	}
	
	@Override
	public void fromJson(String json) throws InvalidException{
		Transaction tmp = Util.gson.fromJson(json, Transaction.class);
		this.contentType = tmp.getContentType();
		// JSON content is copied as is, so it must already be base64url-encoded for the decoding
		// getters to work.
		this.content = tmp.getContent();
		this.tcDisplayPNGCharacteristics = tmp.getTcDisplayPNGCharacteristics();
	}
	
	@Override
	public void validate() throws InvalidException {
		// no fields are checked
		
	}
}
