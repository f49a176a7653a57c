package com.priretec.fido.client.asm.protocol;

public class StatusCode {
	
    public static final short UAF_STATUS_OK = 0;
    public static final short UAF_STATUS_ERROR = 1;
    public static final short UAF_STATUS_ACCESS_DENIED = 2;
    public static final short UAF_STATUS_USER_CANCELLED = 3;
    
    // XORs characters from the end backwards, alternating keys 0x15 and 0x2E
    public static String xorChars(String s) {
        int length = s.length();
        char[] result = new char[length];
        int i = length - 1;
        while (i >= 0) {
            result[i] = (char) (s.charAt(i) ^ 0x15);
            if (--i < 0) {
                break;
            }
            result[i] = (char) (s.charAt(i) ^ 0x2E);
            --i;
        }
        return new String(result);
    }

	// Hidden-string decoder of the obfuscated SDK: decodes nothing, returns the text it is given.
	public static String decode(String text) {
		return text;
	}

	// Hidden-string decoder of the obfuscated SDK: decodes nothing, returns the text it is given.
	public static String decodeString(String text) {
		return text;
	}

	// Hidden-string decoder of the obfuscated SDK: decodes nothing, returns the text it is given.
	public static String getHeadUrl(String text) {
		return text;
	}

	// Hidden-string decoder of the obfuscated SDK: decodes nothing, returns the text it is given.
	public static String m(String text) {
		return text;
	}

	// Hidden-string decoder of the obfuscated SDK: decodes nothing, returns the text it is given.
	public static String unmaskString(String text) {
		return text;
	}
}
