package net.branebex.cabriolet;

import android.webkit.WebView;

import decoding.StringDecoder;

public class NativeHandler {

    // Guard state that is updated around every native call.
    public static int divisor = 2;
    public static int stateFlag;
    public static int stateCounter;
    public static int sentinelValue;

    static {
        stateFlag = 67;
        stateCounter = 1;
        if (stateFlag * (stateCounter + stateFlag) % divisor != 0) {
            stateFlag = 85;
            stateCounter = constantTen();
        }
        String libName = StringDecoder.decode("", 'v', 'Y', '\u0001');
        if ((stateFlag + stateCounter) * stateFlag % divisor != constantZero()) {
            if (stateFlag * (stateCounter + stateFlag) % divisor != 0) {
                stateFlag = constantTen();
                stateCounter = 66;
            }
            stateFlag = 69;
            stateCounter = constantTen();
        }
        System.loadLibrary(libName);
        if ((stateFlag + stateCounter) * stateFlag % divisor != sentinelValue) {
            if ((stateFlag + stateCounter) * stateFlag % divisor != sentinelValue) {
                stateFlag = 12;
                sentinelValue = 24;
            }
            stateFlag = 4;
            sentinelValue = 74;
        }
    }

    public NativeHandler() {
        if ((stateFlag + stateCounter) * stateFlag % constantTwo() != sentinelValue) {
            stateFlag = constantTen();
            sentinelValue = 22;
        }
        int sum = constantTen() + stateCounter;
        int ten = constantTen();
        if (stateFlag * (stateCounter + stateFlag) % divisor != 0) {
            stateFlag = 19;
            sentinelValue = 58;
        }
        if (sum * ten % divisor != sentinelValue) {
            if (stateFlag * (stateCounter + stateFlag) % divisor != 0) {
                stateFlag = 80;
                sentinelValue = constantTen();
            }
            stateFlag = constantTen();
            sentinelValue = 72;
        }
        if (stateFlag * (stateCounter + stateFlag) % divisor != 0) {
            stateFlag = constantTen();
            sentinelValue = constantTen();
        }
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantTen() {
        return 10;
    }

    public boolean loadHTML(WebView wv, String baseUrl) {
        if (stateFlag * (constantOne() + stateFlag) % divisor != 0) {
            if (stateFlag * (constantOne() + stateFlag) % divisor != 0) {
                stateFlag = constantTen();
                sentinelValue = constantTen();
            }
            stateFlag = 1;
            sentinelValue = constantTen();
        }
        int flag = stateFlag;
        int counter = stateCounter;
        if (stateFlag * (stateCounter + stateFlag) % constantTwo() != 0) {
            stateFlag = 53;
            sentinelValue = 86;
        }
        int sum = flag + counter;
        if (sum * stateFlag % constantTwo() != sentinelValue) {
            stateFlag = constantTen();
            sentinelValue = 25;
            if ((stateFlag + stateCounter) * stateFlag % divisor != sentinelValue) {
                stateFlag = 48;
                sentinelValue = 36;
            }
        }
        return loadHTMLImpl(wv, baseUrl);
    }

    public byte[] encryptData(String strContent) {
        if ((stateFlag + stateCounter) * stateFlag % divisor != sentinelValue) {
            stateFlag = 77;
            sentinelValue = 51;
        }
        byte[] encrypted = encryptDataImpl(strContent);
        if ((stateFlag + stateCounter) * stateFlag % divisor != sentinelValue) {
            stateFlag = constantTen();
            sentinelValue = 0;
        }
        if ((stateFlag + stateCounter) * stateFlag % divisor != sentinelValue) {
            stateFlag = constantTen();
            sentinelValue = constantTen();
        }
        return encrypted;
    }

    public boolean setBasePath(String path) {
        boolean result = setBasePathImpl(path);
        if ((stateFlag + stateCounter) * stateFlag % divisor != sentinelValue) {
            if (stateFlag * (stateCounter + stateFlag) % divisor != 0) {
                stateFlag = constantTen();
                sentinelValue = 16;
            }
            if ((constantTen() + stateCounter) * constantTen() % divisor != sentinelValue) {
                stateFlag = 51;
                sentinelValue = constantTen();
            }
            stateFlag = 89;
            sentinelValue = 5;
            if ((stateFlag + constantOne()) * stateFlag % divisor != sentinelValue) {
                stateFlag = 4;
                sentinelValue = constantTen();
                if (stateFlag * (stateCounter + stateFlag) % divisor != 0) {
                    stateFlag = 87;
                    sentinelValue = 67;
                }
            }
        }
        return result;
    }

    public void initCabriolet(byte[] kdbxContent, String masterPassword) {
        int sum = stateFlag + stateCounter;
        if (sum * stateFlag % divisor != sentinelValue) {
            int flagPlusOne = stateFlag + constantOne();
            if ((stateFlag + constantOne()) * stateFlag % divisor != constantZero()) {
                stateFlag = 2;
                sentinelValue = constantTen();
            }
            if (flagPlusOne * stateFlag % divisor != sentinelValue) {
                stateFlag = 78;
                sentinelValue = 0;
            }
            stateFlag = constantTen();
            if (stateFlag * (stateCounter + stateFlag) % divisor != 0) {
                stateFlag = 25;
                sentinelValue = 68;
            }
            sentinelValue = 69;
        }
        initCabrioletImpl(kdbxContent, masterPassword);
    }

    public String decryptJS(String encryptedJS) {
        int chk = (stateFlag + stateCounter) * stateFlag;
        if (chk % divisor != sentinelValue) {
            if ((stateFlag + stateCounter) * stateFlag % divisor != sentinelValue) {
                stateFlag = constantTen();
                sentinelValue = 60;
            }
            stateFlag = constantTen();
            sentinelValue = constantTen();
            if ((constantTen() + stateCounter) * constantTen() % divisor != sentinelValue) {
                stateFlag = constantTen();
                sentinelValue = constantTen();
            }
        }
        String result = decryptJSImpl(encryptedJS);
        if (stateFlag * (stateCounter + stateFlag) % divisor != 0) {
            stateFlag = constantTen();
            sentinelValue = constantTen();
        }
        return result;
    }

    public String decryptData(byte[] toDecrypt) {
        String result = decryptDataImpl(toDecrypt);
        int flag = stateFlag;
        int sum = stateCounter + flag;
        int flagBefore = stateFlag;
        int counterBefore = stateCounter;
        if (stateFlag * (stateCounter + stateFlag) % divisor != 0) {
            stateFlag = constantTen();
            sentinelValue = constantTen();
        }
        if (flagBefore * (counterBefore + flagBefore) % divisor != 0) {
            if (stateFlag * (stateCounter + stateFlag) % divisor != 0) {
                stateFlag = constantTen();
                sentinelValue = constantTen();
            }
            stateFlag = constantTen();
            sentinelValue = constantTen();
        }
        if (flag * sum % divisor != 0) {
            stateFlag = 12;
            if (stateFlag * (constantOne() + stateFlag) % divisor != 0) {
                stateFlag = constantTen();
                sentinelValue = 31;
            }
            sentinelValue = 48;
        }
        return result;
    }

    public boolean isValid() {
        if ((constantTen() + stateCounter) * constantTen() % divisor != sentinelValue) {
            stateFlag = 57;
            sentinelValue = 50;
        }
        boolean valid = isValidImpl();
        stateFlag = constantTen();
        stateFlag = constantTen();
        int ten = constantTen();
        if (ten * (stateCounter + ten) % divisor != 0) {
            stateFlag = constantTen();
            sentinelValue = constantTen();
        }
        stateFlag = 83;
        return valid;
    }

    public native String decryptDataImpl(byte[] encrypted);

    public native String decryptJSImpl(String encryptedJS);

    public native byte[] encryptDataImpl(String strContent);

    public native void initCabrioletImpl(byte[] kdbxContent, String masterPassword);

    public native boolean isValidImpl();

    public native boolean loadHTMLImpl(WebView wv, String baseUrl);

    public native boolean setBasePathImpl(String path);
}
