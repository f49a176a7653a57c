package com.lordara.core;

import com.lordara.core.util.TimeServerClient;
import com.lordara.cryptox.SelfTest;
import org.apache.log4j.Logger;
import com.lordara.pki.INISAFEPKI;
import com.lordara.provider.crypto.LordaraProvider;

import java.net.SocketException;

/**
 * 이니세이프 메이저 버전 2에서 구현된 공통 기능들을 관리하는 클래스
 * 
 */
public class INISAFECore {
    private static final String PRODUCT_NAME = "INISAFECore for Java";
    private static String version = "2.1.21";
    public static boolean isCoreLog = false;

    public static boolean cryptoMode = true;

    public static boolean changeMode = true;

    public static org.apache.log4j.Logger CoreLogger = null;

    public static boolean NTPUseable = false;

    public static long getTimeServer = 0;
    public static long diffTime = 0;

    public static final int FATAL = 0;
    public static final int ERROR = 1;
    public static final int WARN = 2;
    public static final int INFO = 3;
    public static final int DEBUG = 4;

    public static void CoreLogger(int level, String msg) {
        // Nothing is logged until setCoreLogger has been called; levels outside 0 to 4 are dropped
        // without output.
        if (isCoreLog) {
            if (level == FATAL) {
                CoreLogger.fatal("[CoreLog] " + msg);
            } else if (level == ERROR) {
                CoreLogger.error("[CoreLog] " + msg);
            } else if (level == WARN) {
                CoreLogger.warn("[CoreLog] " + msg);
            } else if (level == INFO) {
                CoreLogger.info("[CoreLog] " + msg);
            } else if (level == DEBUG) {
                CoreLogger.debug("[CoreLog] " + msg);
            }
        }
    }

    public static void INISAFECoreNTPInit(String server, int port) {
        // Set before the server is contacted and reset to false if the time server client cannot
        // be created.
        NTPUseable = true;
        TimeServerClient tc = null;
        try {
            tc = new TimeServerClient(server, port);
        } catch (SocketException e) {
            e.printStackTrace();
            NTPUseable = false;
            return;
        }
        // tc is non-null here; a failed TimeServerClient constructor returns above.
        getTimeServer = tc.getTimefromTimeServer();
        long currentTime = System.currentTimeMillis();

        // offset of the time server's clock from the local clock
        diffTime = getTimeServer - currentTime;
    }

    public static boolean NTPEnable() {
        return NTPUseable;
    }

    /**
     * Crypto 모듈의 동작 상태를 확인한다.
     */
    public static String getCryptoStatus() {
        return SelfTest.getStateString();
    }

    /**
     * Crypto 모듈의 버전을 반환한다.
     */
    public static String getCryptoVersion() {
        return LordaraProvider.VERSION;
    }

    public static LordaraProvider getLordaraProvider() {
        // Returns a new provider object on each call.
        return new LordaraProvider();
    }

    public static long getNTPValue() {
        // Zero until INISAFECoreNTPInit completes.
        return getTimeServer;
    }

    public static long getNTPnSysTimeDiff() {
        // Zero until INISAFECoreNTPInit completes.
        return diffTime;
    }

    public static String getPKIVersion() {
        return INISAFEPKI.getVersion();
    }

    /**
     * INISAFECore의 제품명을 반환한다.
     * 
     * @return INISAFECore의 제품명
     */
    public static String getProductName() {
        return PRODUCT_NAME;
    }

    public static String getProviderName() {
        return LordaraProvider.NAME;
    }

    /**
     * 이 INISAFECore 모듈의 버전을 반환한다.
     * 
     * @return INISAFECore 버전
     */
    public static String getVersion() {
        return version;
    }

    public static void setChangeMode(boolean cMode) {
        changeMode = cMode;
    }

    /**
     * Switches core logging on for every later CoreLogger call, so a null tempLogger makes those
     * calls throw NullPointerException.
     */
    public static void setCoreLogger(org.apache.log4j.Logger tempLogger) {
        isCoreLog = true;

        CoreLogger = tempLogger;
    }

}
