package com.selvetra.ks;

import java.util.HashMap;
import java.util.Map;

/** English texts for policies, error codes and dates. */
public class EnglishTranslator implements KSTranslator
{
	private static final Map<String, String> ICRP = new HashMap<String, String>();
	static {
		ICRP.put("NL100", "Certificate plus key pack is null.");
		ICRP.put("NL101", "Data is null.");
		ICRP.put("NL102", "Certificate is null.");
		ICRP.put("NL103", "IV is null.");
		ICRP.put("NL104", "Key is null.");
		ICRP.put("NL105", "Random value is null.");
		ICRP.put("NL106", "Private key is null.");
		ICRP.put("NL107", "User random input is null.");
		ICRP.put("NL108", "Index is null.");
		ICRP.put("CL400", "Save certificate plus key failed.");
		ICRP.put("PT200", "Encryption failed.");
		ICRP.put("PT201", "Decryption failed.");
		ICRP.put("PT202", "Invalid type.");
		ICRP.put("PT203", "Invalid length.");
		ICRP.put("PT204", "Making index failed.");
		ICRP.put("PT205", "Pickup length failed.");
		ICRP.put("PT206", "Pickup certificate plus key failed.");
		ICRP.put("NT110", "Connection failed.");
		ICRP.put("NT301", "Reading from the server failed.");
		ICRP.put("NT302", "Writing to the server failed.");
	}

	@Override
	public String TranslatePolicy(byte[] x509)
	{
		return KoreanTranslator.policy(x509, 2);
	}

	@Override
	public String TranslateKSExceptionErrorMessage(int code)
	{
		switch (code)
		{
		case KSException.KS_INVALID_PASSWORD:
			return "The password is incorrect.";
		case KSException.KS_FAIL_CONNECT_SERVER:
			return "Cannot connect to the server.";
		case KSException.KS_FAIL_TO_CHANGE_PASSWORD:
			return "The password could not be changed.";
		case KSException.KS_FAIL_EXCHANGE_KEY:
			return "Key exchange failed.";
		default:
			return "An error occurred.";
		}
	}

	@Override
	public String TranslateICRPErrorMessage(String code)
	{
		String message = ICRP.get(code);
		return message != null ? message : "Unknown error.";
	}

	@Override
	public String TranslateDate(int year, int month, int day, int hour, int minute, int second)
	{
		return String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
	}
}
