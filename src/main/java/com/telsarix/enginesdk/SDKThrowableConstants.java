package com.telsarix.enginesdk;

import java.util.HashMap;

/**
 * Numeric codes of the throwables that crash and error reports carry, the same codes
 * SDKCommandLog writes. An unknown throwable gives 0.
 */
public class SDKThrowableConstants {

    public static class Name {
        public static final String SDKVerify_IntegrityException = SDKVerify.IntegrityException.class.getName();
        public static final String SDKVerify_InvalidDataException = SDKVerify.InvalidDataException.class.getName();
        public static final String PatchRequiredException =
                com.telsarix.enginesdk.exception.PatchRequiredException.class.getName();
    }

    private static final HashMap<String, Integer> CODES = new HashMap<>();

    static {
        String[] names = {
                "java.lang.IllegalStateException",
                "java.lang.IllegalArgumentException",
                "java.security.InvalidParameterException",
                "java.util.InvalidPropertiesFormatException",
                "java.lang.UnsupportedOperationException",
                "java.lang.NullPointerException",
                "java.lang.Exception",
                "java.io.IOException",
                "java.io.FileNotFoundException",
                "org.json.JSONException",
                "java.util.NoSuchElementException",
                "java.security.SignatureException",
                "java.security.NoSuchAlgorithmException",
                "java.io.UnsupportedEncodingException",
                "java.lang.InstantiationException",
                "java.lang.ExceptionInInitializerError",
                "android.os.RemoteException",
                "java.lang.RuntimeException",
                "java.lang.SecurityException",
        };
        for (int i = 0; i < names.length; i++) {
            CODES.put(names[i], i + 1);
        }
        CODES.put(Name.SDKVerify_IntegrityException, 100);
        CODES.put(Name.SDKVerify_InvalidDataException, 101);
        CODES.put(Name.PatchRequiredException, 102);
    }

    public static int getThrowableCode(String throwableName) {
        Integer code = throwableName == null ? null : CODES.get(throwableName.trim());
        return code == null ? 0 : code;
    }

    public static int getThrowableCode(Throwable throwable) {
        return throwable == null ? 0 : getThrowableCode(throwable.getClass().getName());
    }
}
