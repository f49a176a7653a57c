/*
 * Turns a certificate's key-usage flags into one int mask and tests it. Array index i of the
 * flags, in X.509 key-usage order, sets bit 1<<i, which is why each constant is a power of two.
 */
package com.lordara.android.sfilter.plugin.pki;

import java.security.cert.X509Certificate;

/**
 * 입력된 인증서의 용도를 파악한다.
 *
 */
public class CertKeyUsage {
	public static final int DIGITAL_SIGNATURE = 1;//0
	public static final int NON_REPUDATION = 2;//1
	public static final int KEY_ENCIPHERMENT = 4;//2
	public static final int DATA_ENCIPHERMENT = 8;//3
	public static final int KEY_AGREEMENT = 16;//4
	public static final int KEY_CERTSIGN = 32;//5
	public static final int CRL_SIGN = 64;//6
	public static final int ENCIPHER_ONLY = 128;//7
	public static final int DECIPHER_ONLY = 256;//8

	/**
	 * Stays 0 when the certificate has no key-usage extension, since getKeyUsage then returns null
	 * and parse returns at once.
	 */
	private int usageBits = 0;

	public CertKeyUsage(X509Certificate cert) {
		this(cert.getKeyUsage());
	}

	public CertKeyUsage(boolean[] keyUsage) {
		parse(keyUsage);
	}

	/**
	 * For flags {true, true} the mask is 3: isExactMatch(DIGITAL_SIGNATURE) is false,
	 * isExactMatch(DIGITAL_SIGNATURE|NON_REPUDATION) is true, while isInclude(DIGITAL_SIGNATURE)
	 * is true.
	 */
	public boolean isExactMatch(int allOfBits) {
		return usageBits == allOfBits;
	}

	public boolean isInclude(int includeBits) {
		if( (usageBits&includeBits) == includeBits )
			return true;
		return false;
	}

	protected void parse(boolean[] keyUsage) {
		if( keyUsage == null )
			return;
		// Entries past index 8 are ignored.
		for(int i=0; i<keyUsage.length; i++) {
			if( keyUsage[i] == true ) {
				if( i==0 )
					usageBits = usageBits|DIGITAL_SIGNATURE;
				else if( i==1 )
					usageBits = usageBits|NON_REPUDATION;
				else if( i==2 )
					usageBits = usageBits|KEY_ENCIPHERMENT;
				else if( i==3 )
					usageBits = usageBits|DATA_ENCIPHERMENT;
				else if( i==4 )
					usageBits = usageBits|KEY_AGREEMENT;
				else if( i==5 )
					usageBits = usageBits|KEY_CERTSIGN;
				else if( i==6 )
					usageBits = usageBits|CRL_SIGN;
				else if( i==7 )
					usageBits = usageBits|ENCIPHER_ONLY;
				else if( i==8 )
					usageBits = usageBits|DECIPHER_ONLY;
			}
		}
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		if(isInclude(DIGITAL_SIGNATURE))
			sb.append("digitalSignature,");
		if(isInclude(NON_REPUDATION))
			sb.append("nonRepudiation,");
		if(isInclude(KEY_ENCIPHERMENT))
			sb.append("keyEncipherment,");
		if(isInclude(DATA_ENCIPHERMENT))
			sb.append("dataEncipherment,");
		if(isInclude(KEY_AGREEMENT))
			sb.append("keyAgreement,");
		if(isInclude(KEY_CERTSIGN))
			sb.append("keyCertSign,");
		if(isInclude(CRL_SIGN))
			sb.append("cRLSign,");
		if(isInclude(ENCIPHER_ONLY))
			sb.append("encipherOnly,");
		if(isInclude(DECIPHER_ONLY))
			sb.append("decipherOnly,");
		// Drops the trailing comma, so mask 3 gives digitalSignature,nonRepudiation and mask 0
		// gives an empty string.
		String result = sb.toString();
		if( result.length() > 0 ) {
			result = result.substring(0, result.length()-1);
		}
		return result;
	}
}
