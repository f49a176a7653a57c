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

}
