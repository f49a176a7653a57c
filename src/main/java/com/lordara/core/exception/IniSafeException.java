/*
 * Checked exception that carries an integer error code, an optional message and optional
 * IniSafeData, alongside static product name, short name, version and build date shared by every
 * instance. toString builds a header from those statics, formats the code through
 * expressErrorCode, lists the data entries and the message, then appends the superclass message.
 * The static fields are read only when output is built, so the init methods take effect for
 * exceptions already created.
 */
package com.lordara.core.exception;

import com.lordara.core.data.IniSafeData;

import java.util.Iterator;

public class IniSafeException extends Exception {

	private static final long serialVersionUID = 2012047663814848244L;

	public static String productName;

	public static String productShortName;

	public static String productVersion = "2.2.35";

	public static String buildDate = "2020.7.3"; // YYYY.M.D

	public String errorMessage;

	public int errorCode;

	public IniSafeData data;

	public IniSafeException() {
		super();
	}

	/**
	 * No cause is passed to the superclass here, so getMessage returns null.
	 */
	public IniSafeException(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public IniSafeException(Exception ex, int errorCode) {
		super(ex);
		this.errorCode = errorCode;
	}

	public IniSafeException(Exception ex, int errorCode, IniSafeData data) {
		super(ex);
		this.errorCode = errorCode;
		this.data = data;
	}

	public IniSafeException(Exception ex, int errorCode, String errorMessage) {
		super(ex);
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public IniSafeException(Exception ex, int errorCode, String errorMessage, IniSafeData data) {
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
				// Precondition: productName needs at least three characters, or substring throws.
				strFrame = productName.substring(0, 3);
			} else {
				strFrame = "INI";
			}
		} else {
			strFrame = productShortName;
		}

		// Example: code 42 has two digits, so three zeros are added, giving INI_00042 when neither
		// name is set. Codes of five or more digits are not padded or truncated.
		int fillNum = String.valueOf(errorCode).length();

		String tempStr = "";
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
		IniSafeException.productName = pName;
	}

	/**
	 * Sets the error code prefix; the first three characters of the product
	 * name are used if it is not set.
	 */
	public static void initProductShortName(String psName) {
		IniSafeException.productShortName = psName;
	}

	/**
	 * Sets the product version shown in error output.
	 */
	public static void initProductVersion(String pVersion) {
		IniSafeException.productVersion = pVersion;
	}

	/**
	 * Callers must ensure data is non-null; toStringShort checks this before calling. Each key is
	 * cast to String and written on its own line as {key}=value.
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

	public String getErrorMessage() {
		return this.errorMessage;
	}

	@Override
	public String toString() {
		// With a cause, Throwable sets the message to the cause's toString(). Without one,
		// StringBuffer appends the text null.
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

		// buildDate has a default and no init method, so this branch is skipped only if the public
		// field is set to null directly.
		if (buildDate != null) {
			buf.append("Build Data : ");
			buf.append(buildDate);
			buf.append("\n");
		}

		// Without data the whole framed block is left out, not printed empty.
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
