package com.lordara.license;

import com.lordara.license.srt.Resource;
import com.lordara.license.textpattern.PatternUtil;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * 로컬환경의 구성환경과 JDK버전과 JAR정보를 획득하는 구현체
 */

public final class LocalSystem {

    /**
     * -1 means "not yet parsed". It also stays -1 when parsing fails, so each later call tries
     * again.
     */
    private static float JDK_VERSION = -1;
    private static String[] LOCAL_HOST_ADDRESSES = null;
    private static String[] CLASSPATH = null;
    private static TimeZone TIME_ZONE = null;
  
    /**
     * 클래스패스를 분해해서 리턴합니다.
     *
     * @return 분해된 클래스패스
     */
    public static synchronized String[] getClassPathList() {
        if (CLASSPATH != null) {
            return CLASSPATH;
        }

        // If path.separator is empty, the separator is chosen from os.name: ";" for Windows, ":"
        // for other systems.
        String spliter = System.getProperty("path.separator");
        if (spliter == null || spliter.trim().equals("")) {
            if (System.getProperty("os.name").toUpperCase()
                                             .startsWith("WINDOWS")) {
                spliter = ";";
            } else {
                spliter = ":";
            }
        }

        String cp = System.getProperty("java.class.path");
        // StringTokenizer drops empty entries, so "a.jar::b.jar" gives two entries.
        StringTokenizer st = new StringTokenizer(cp, spliter);
        String[] list = new String[st.countTokens()];

        for (int i = 0; i < list.length; i++) {
            list[i] = st.nextToken();
        }
        return list;

    }

/**
     * <p>오동작할때는 예외를 날리는게 아니라 -1f를 리턴합니다.</p>
     * @return 자바버전
     */
    public static float getJavaVersion() {
        // Parses the first three characters of java.version: "1.8.0_292" gives "1.8", which is
        // 1.8f, and "11.0.2" gives "11.", which is 11.0f. A value of "17" is too short for
        // substring, so the exception is printed and -1 is returned.
        if (JDK_VERSION == -1f) {
            try {
                JDK_VERSION = Float
                        .parseFloat(System.getProperty("java.version").substring(
                                0, 3));
            } catch (Exception e){
               e.printStackTrace();
            }
        }
        return JDK_VERSION;
    }

    /**
     * @return GMT+09:00 으로 설정된 {@link TimeZone}
     */
    static TimeZone getKSTimeZone() {
        return TIME_ZONE != null ? TIME_ZONE 
                : (TIME_ZONE = TimeZone.getTimeZone("GMT+09:00"));
    }
	
    public static String[] getLocalHostAddress() {
        String[] output = null;
        try {
            // When the version is -1 because parsing failed, the older host-name branch is used.
            if(getJavaVersion()>= 1.4f){
                output = getLocalHostAddressJ14H();
            }else{
                InetAddress[] ia = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName());
                ArrayList addrList = new ArrayList();
                for (int i = 0; i < ia.length; i++) {
                    String address = ia[i].getHostAddress();
                    if (!address.equals("127.0.0.1")) {
                        addrList.add(address);
                    }
                }
                output = new String[addrList.size()];
                addrList.toArray(output);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }
    
    /**
     * 1.4버전 이상에서 네트워크 인터페이스로부터 로컬 IP 목록을 구한다.
     */
    private static String[] getLocalHostAddressJ14H() {
        String[] output = null;
        try {
            ArrayList addrList = new ArrayList();
            Enumeration netEnum = NetworkInterface.getNetworkInterfaces();
            while (netEnum.hasMoreElements()) {
                NetworkInterface netInterface = (NetworkInterface) netEnum
                        .nextElement();
                Enumeration addrEnum = netInterface.getInetAddresses();
                while (addrEnum.hasMoreElements()) {
                    InetAddress addr = (InetAddress) addrEnum.nextElement();
                    String address = addr.getHostAddress();
                    if (!address.equals("127.0.0.1")) {
                        addrList.add(address);
                    }
                }
            }
            output = new String[addrList.size()];
            addrList.toArray(output);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }
	
    
    /**
     * Resource 클래스 기준으로 리소스 스트림을 연다.
     * 
     * @param filePath
     */
    public synchronized static InputStream getLocalJarInputStream(String filePath){
    	// Class.getResourceAsStream resolves a path without a leading '/' relative to the package
    	// of Resource, and gives null when nothing is found.
    	return Resource.class.getResourceAsStream(filePath);
    }
    
    /**
     * The address list is fetched once. If the lookup gave null, it is fetched again on the next
     * call. The result is true at the first local address for which PatternUtil.isPatternMatch(ip,
     * address) holds.
     */
    public static synchronized boolean isLocalHostAddress(String ip){
    	if(LOCAL_HOST_ADDRESSES == null){
    		LOCAL_HOST_ADDRESSES = LocalSystem.getLocalHostAddress();
    	}
    	boolean result = false;
    	if(LOCAL_HOST_ADDRESSES != null){
    		for (int i = 0; i < LOCAL_HOST_ADDRESSES.length; i++) {
    			if(PatternUtil.isPatternMatch(ip, LOCAL_HOST_ADDRESSES[i])){
    				result = true;
    				break;
    			}
    		}
    	}
    	return result;
    }

}
