/*
 * Declares how X.509 policy bytes, KSException codes, ICRP error code strings and date-time fields
 * become display text, and exposes Korean and English instances as shared constants.
 */
package com.selvetra.ks;

/**
 * Translator for policies, error messages and dates.
 */
public interface KSTranslator {

	public String TranslatePolicy(byte[] x509);

	public String TranslateKSExceptionErrorMessage(int code);
	
	public String TranslateICRPErrorMessage(String code);

	public String TranslateDate(int year, int month, int day, int hour, int minute ,int second);
	
	
	 static KSTranslator KOREAN = new KoreanTranslator();
	 static KSTranslator ENGLISH = new EnglishTranslator();

}
