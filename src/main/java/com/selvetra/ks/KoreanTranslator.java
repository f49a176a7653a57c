package com.selvetra.ks;

import java.util.HashMap;
import java.util.Map;

/** Korean texts for policies, error codes and dates. */
public class KoreanTranslator implements KSTranslator
{
	static final String[][] POLICIES = {
		// OID, Korean, English
		{ "1.2.410.200005.1.1.1", "개인 범용", "Personal (general)" },
		{ "1.2.410.200005.1.1.4", "은행/보험용", "Banking/Insurance" },
		{ "1.2.410.200005.1.1.5", "법인 범용", "Corporate (general)" },
		{ "1.2.410.200004.5.1.1.5", "개인 범용", "Personal (general)" },
		{ "1.2.410.200004.5.1.1.7", "법인 범용", "Corporate (general)" },
		{ "1.2.410.200004.5.1.1.9", "증권/보험용", "Securities/Insurance" },
		{ "1.2.410.200004.5.2.1.1", "법인 범용", "Corporate (general)" },
		{ "1.2.410.200004.5.2.1.2", "개인 범용", "Personal (general)" },
		{ "1.2.410.200004.5.2.1.7.1", "은행/보험용", "Banking/Insurance" },
		{ "1.2.410.200004.5.4.1.1", "개인 범용", "Personal (general)" },
		{ "1.2.410.200004.5.4.1.2", "법인 범용", "Corporate (general)" },
		{ "1.2.410.200004.5.4.1.101", "은행/보험용", "Banking/Insurance" },
		{ "1.2.410.200012.1.1.1", "개인 범용", "Personal (general)" },
		{ "1.2.410.200012.1.1.3", "법인 범용", "Corporate (general)" },
		{ "1.2.410.200012.1.1.101", "은행/보험용", "Banking/Insurance" },
	};

	private static final Map<String, String> ICRP = new HashMap<String, String>();
	static {
		ICRP.put("NL100", "인증서와 개인키 묶음이 없습니다.");
		ICRP.put("NL101", "데이터가 없습니다.");
		ICRP.put("NL102", "인증서가 없습니다.");
		ICRP.put("NL103", "IV가 없습니다.");
		ICRP.put("NL104", "키가 없습니다.");
		ICRP.put("NL105", "랜덤 값이 없습니다.");
		ICRP.put("NL106", "개인키가 없습니다.");
		ICRP.put("NL107", "사용자 입력 값이 없습니다.");
		ICRP.put("NL108", "인덱스가 없습니다.");
		ICRP.put("CL400", "인증서와 개인키를 저장하지 못했습니다.");
		ICRP.put("PT200", "암호화에 실패했습니다.");
		ICRP.put("PT201", "복호화에 실패했습니다.");
		ICRP.put("PT202", "잘못된 유형입니다.");
		ICRP.put("PT203", "잘못된 길이입니다.");
		ICRP.put("PT204", "인덱스 생성에 실패했습니다.");
		ICRP.put("PT205", "길이를 읽지 못했습니다.");
		ICRP.put("PT206", "인증서와 개인키를 읽지 못했습니다.");
		ICRP.put("NT110", "서버와 연결할 수 없습니다.");
		ICRP.put("NT301", "서버로부터 메시지를 수신할 수 없습니다.");
		ICRP.put("NT302", "서버로 메시지를 전송할 수 없습니다.");
	}

	/** Dotted text of OID content bytes. */
	static String oidText(byte[] oid)
	{
		StringBuilder sb = new StringBuilder();
		long value = 0;
		for (int i = 0; i < oid.length; i++)
		{
			value = (value << 7) | (oid[i] & 0x7f);
			if ((oid[i] & 0x80) == 0)
			{
				if (sb.length() == 0)
				{
					int first = (int) Math.min(value / 40, 2);
					sb.append(first).append('.').append(value - 40L * first);
				}
				else
				{
					sb.append('.').append(value);
				}
				value = 0;
			}
		}
		return sb.toString();
	}

	static String policy(byte[] oid, int column)
	{
		if (oid == null)
			return null;
		String text = oidText(oid);
		for (String[] row : POLICIES)
			if (row[0].equals(text))
				return row[column];
		return text;
	}

	@Override
	public String TranslatePolicy(byte[] x509)
	{
		return policy(x509, 1);
	}

	@Override
	public String TranslateKSExceptionErrorMessage(int code)
	{
		switch (code)
		{
		case KSException.KS_INVALID_PASSWORD:
			return "비밀번호가 올바르지 않습니다.";
		case KSException.KS_FAIL_CONNECT_SERVER:
			return "서버와 연결할 수 없습니다.";
		case KSException.KS_FAIL_TO_CHANGE_PASSWORD:
			return "비밀번호를 변경하지 못했습니다.";
		case KSException.KS_FAIL_EXCHANGE_KEY:
			return "키교환을 실패하였습니다.";
		default:
			return "오류가 발생했습니다.";
		}
	}

	@Override
	public String TranslateICRPErrorMessage(String code)
	{
		String message = ICRP.get(code);
		return message != null ? message : "알 수 없는 오류입니다.";
	}

	@Override
	public String TranslateDate(int year, int month, int day, int hour, int minute, int second)
	{
		return String.format("%04d년 %02d월 %02d일 %02d시 %02d분 %02d초", year, month, day, hour, minute, second);
	}
}
