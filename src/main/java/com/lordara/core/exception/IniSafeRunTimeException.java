package com.lordara.core.exception;

import com.lordara.core.data.IniSafeData;

import java.util.Iterator;

/**
 * Unchecked counterpart of IniSafeException with the same fields and formatting; its static
 * product fields are separate from that class, so each must be initialised on its own.
 */
public class IniSafeRunTimeException extends java.lang.RuntimeException {
	private static final long serialVersionUID = -856623834180581566L;
	/**
	 * Product name shown in error output
	 */
	public static String productName;
	/**
	 * Prefix of the expressed error code
	 */
	public static String productShortName;
	/**
	 * Product version shown in error output
	 */
	public static String productVersion = "2.2.35";

	/**
	 * Build date of the product
	 */
	public static String buildDate = "2020.7.3"; // YYYY.M.D

	// /////////////////////////
	// Error Information
	// /////////////////////////
	/**
	 * error message 
	 */
	public String errorMessage;

	/**
	 * Error type index code
	 */
	public int errorCode;

	/**
	 * Data related to the error
	 */
	public IniSafeData data;

	public IniSafeRunTimeException() {
		super();
	}

	/**
	 * @param errorCode 
	 *            error index code
	 * @param errorMessage 
	 *            Error Message
	 */
	public IniSafeRunTimeException(int errorCode, String errorMessage) {
		// No cause is set, so toString() ends with "null" from getMessage().
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	/**
	 * @param ex 
	 *            Parent Exception object
	 * @param errorCode 
	 *            error index code
	 */
	public IniSafeRunTimeException(Exception ex, int errorCode) {
		super(ex);
		this.errorCode = errorCode;
	}

	public IniSafeRunTimeException(Exception ex, int errorCode, IniSafeData data) {
		super(ex);
		this.errorCode = errorCode;
		this.data = data;
	}

	/**
	 * @param ex 
	 *            Parent Exception object
	 * @param errorCode 
	 *            error index code
	 * @param errorMessage 
	 *            Error Message
	 */
	public IniSafeRunTimeException(Exception ex, int errorCode, String errorMessage) {
		super(ex);
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public IniSafeRunTimeException(Exception ex, int errorCode, String errorMessage, IniSafeData data) {
		super(ex);
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.data = data;
	}

	/**
	 * Formats an error code as PREFIX_NNNNN, where the prefix is the product
	 * short name, the first three characters of the product name, or "INI".
	 */
	public static String expressErrorCode(int errorCode) {
		String strFrame;
		if (productShortName == null) {
			if (productName != null) {
				// Throws StringIndexOutOfBoundsException when the product name is shorter than
				// three characters.
				strFrame = productName.substring(0, 3);
			} else {
				strFrame = "INI";
			}
		} else {
			strFrame = productShortName;
		}

		// The digit count includes a minus sign, so a negative code is padded with zeros placed
		// before the sign.
		int fillNum = String.valueOf(errorCode).length();

		String tempStr = "";
		// Pads to five characters: 7 gives "INI_00007", and longer codes are left as they are.
		for (int i = 0; i < 5 - fillNum; i++) {
			tempStr = tempStr + "0";
		}

		return strFrame + "_" + tempStr + errorCode;
	}

	/**
	 * @return Returns the productName.
	 */
	public static String getProductName() {
		return productName;
	}

	/**
	 * @return Returns the productShortName.
	 */
	public static String getProductShortName() {
		return productShortName;
	}

	/**
	 * @return Returns the productVersion.
	 */
	public static String getProductVersion() {
		return productVersion;
	}

	/**
	 * Sets the product name shown in error output.
	 */
	public static void initProductName(String pName) {
		IniSafeRunTimeException.productName = pName;
	}

	/**
	 * Sets the error code prefix; the first three characters of the product
	 * name are used if it is not set.
	 */
	public static void initProductShortName(String psName) {
		IniSafeRunTimeException.productShortName = psName;
	}

	/**
	 * Sets the product version shown in error output.
	 */
	public static void initProductVersion(String pVersion) {
		IniSafeRunTimeException.productVersion = pVersion;
	}

	/**
	 * Precondition: data must be non-null; the map is read twice per key, and every key must be a
	 * String.
	 */
	public final String formatData() {
		StringBuffer buf = new StringBuffer();
		Iterator iter = this.data.getData().keySet().iterator();
		String key;
		while (iter.hasNext()) {
			key = (String) iter.next();
			buf.append("{");
			buf.append(key);
			buf.append("}=");
			buf.append(this.data.getData().get(key));
			buf.append("\n");
		}
		return buf.toString();
	}

	public String expressErrorCode() {
		return expressErrorCode(this.errorCode);
	}

	public int getErrorCode() {
		return this.errorCode;
	}

	/**
	 * @return Returns the errorMessage.
	 */
	public String getErrorMessage() {
		return this.errorMessage;
	}

	@Override
	public String toString() {
		// getMessage() is the cause's string when a cause was given; otherwise "null" is appended.
		return new StringBuffer().append(toStringShort()).append(super.getMessage()).toString();
	}

	public String toStringShort() {
		StringBuffer buf = new StringBuffer();
		buf.append("#");
		buf.append(productName);
		buf.append(" v");
		buf.append(productVersion);
		buf.append(" [");
		buf.append(expressErrorCode());
		buf.append("] \n");

		// Skipped only when buildDate has been set to null.
		if (buildDate != null) {
			buf.append("Build Data : ");
			buf.append(buildDate);
			buf.append("\n");
		}

		// The data block is emitted only when data was supplied, which keeps formatData() away
		// from a null map.
		if (this.data != null) {
			buf.append("=======================================\n");
			buf.append("@INISAFE DATA\n");
			buf.append(formatData());
			buf.append("=======================================\n");
		}

		if (this.errorMessage != null) {
			buf.append("#Error Message : ");
			buf.append(this.errorMessage);
			buf.append("\n");
		}

		return buf.toString();
	}
}
