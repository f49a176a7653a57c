/*
 * Checked exception that carries a string error code and its own error message alongside the
 * standard Throwable message. The constants are the codes, grouped by leading digit. 1xxx covers
 * encrypt, decrypt and encoding, 2xxx file and certificate I/O, and 3xxx parameters, hashing and
 * random values. 4xxx covers passwords, algorithms and formats, 5xxx a special-character argument,
 * and 6xxx key stores, storage, loading and password change.
 */
package com.lordara.xsafe.cert;

public class INIXSAFEException extends Exception {
	private static final long serialVersionUID = -6297933331308984190L;

	public final static String FAIL_TO_ENCRYPT = "1000";
	public final static String FAIL_TO_DECRYPT = "1001";
	public final static String FAIL_TO_CERT_ENCODE = "1002";
	public final static String FAIL_TO_R_ENCODE = "1003";
	public final static String FAIL_TO_GET_VID_RANDOM = "1004";

	public final static String FAIL_TO_SAVE_CERT = "2001";
	public final static String FAIL_TO_GET_CERT = "2002";
	public final static String FAIL_TO_READ_ENCINFO = "2004";
	public final static String FAIL_TO_IO = "2005";
	public final static String NO_FILE_PATH = "2006";
	public final static String FILE_NOT_FOUND = "2003";

	public final static String DUPLICATED_SESSIONKEY_ID = "3002";
	public final static String FAIL_TO_HASH = "3001";
	public final static String NULL_PARAMETER = "3000";
	public final static String INVALID_PARAMETER = "3003";
	public final static String FAIL_TO_GET_RANDOM = "3004";
	public final static String FAIL_TO_FIND_VALUE = "3005";
	public final static String FAIL_TO_ENC_ENVELOPED_DATA = "3006";
	public final static String FAIL_TO_NFILTER_DECRYPT = "3007";


	public final static String SPECIAL_CHARACTER_INVALID_ARGUMENT_ERROR = "5000";


	public final static String NOT_MATCHED_PASSWORD = "4000";
	public final static String NOT_MATCHED_PASSWORD_SIGNPRI_KEY = "4010";
	public final static String NOT_MATCHED_PASSWORD_KMPRI_KEY = "4011";

	public final static String NO_ALGORITHM = "4001";
	public final static String NO_PROVIDER = "4002";
	public final static String INVALID_PKCS12_FORMAT = "4003";
	public final static String INVALID_ASN1_FORMAT = "4004";
	public final static String FAIL_TO_BASE64_ENCODE = "4005";
	public final static String FAIL_TO_BASE64_DECODE = "4006";

	public final static String FAIL_TO_CHANGE_PASSWORD = "6304";
	public final static String FAIL_TO_SIGNCERT_CHANGE_PASSWORD = "4007";
	public final static String FAIL_TO_KMCERT_CHANGE_PASSWORD = "4008";
	public final static String FAIL_TO_GPKI_ENCCERT_CHANGE_PASSWORD = "4009";

	public final static String FAIL_WHITE_BOX = "6200";

	public final static String FAIL_ANDROID_KEYSTORE = "6100";
	public final static String FAIL_KEY_INVALIDATED_BY_BIOMETRIC_ENROLLMENT = "6101";


	public final static String FAIL_KEY_MANGER = "6000";

	public final static String CANNOT_SAVE_TO_INTERNAL_STORAGE = "6301";

	public final static String FAIL_TO_LOAD_CERT = "6302";

	public final static String NO_CERT_INFO = "6303";

	/**
	 * Defaults to an empty code; only the two-argument constructor or setErrorCode sets a real
	 * one.
	 */
	public String errorCode = "";
	public String errorMessage = null;

	public INIXSAFEException() {}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Changes only errorMessage; getMessage keeps whatever text was passed to super at
	 * construction.
	 */
	public void setErrorMessage(String msg) {
		this.errorMessage = msg;
	}


	public INIXSAFEException(String message) {
		super(message);
	}

	/**
	 * Stores msg both as the Throwable message and as errorMessage, so getMessage and
	 * getErrorMessage agree.
	 */
	public INIXSAFEException(String msg, String errorCode) {
		super(msg);
		errorMessage = msg;
		this.errorCode = errorCode;
	}

	/**
	 * Wraps a cause, and Throwable then takes the cause's toString as the message. errorMessage
	 * stays null and errorCode stays empty.
	 */
	public INIXSAFEException(Exception e) {
		super(e);
	}
}
