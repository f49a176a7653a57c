package com.lordara.cpv.util;

import java.io.File;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Properties 를 읽고 처리하기 위한 클래스 <br> 
 * 
 */
public class PropertyUtil {
	/**
	 * Property 정보를 읽어 boolean 값을 반환한다.
	 * @param p Property 정보이다.
	 * @param key Property 에서 boolean 정보를 가져오기 위한 키 값이다.
	 * @param defValue 키에 해당하는 정보가 없을 경우 반환할 기본값
	 * @return 설정정보에 true 정보가 있으면 true, 다른 값이면 false, 정보가 없으면 기본값
	 */
    public static boolean getBoolean(Properties p, String key, boolean defValue) 
    {
        String value = p.getProperty(key, null);
        // Only "true", in any case, gives true; any other value that is present gives false, not
        // the default.
        return value != null ? "true".equalsIgnoreCase(value) : defValue;
    }

    /**
	 * Property 정보를 읽어 시간(time) 값을 반환한다.
     * Property 파일의 시간 값은 year, month, day, hour, min, sec 과 같은 key 와 조합해 사용한다.  
     * 
	 * @param p Property 정보이다.
     * @param key Property 에서 기간 정보를 가져오기 위한 키 값이다.
     * @param defValue 키에 해당하는 정보가 없을 경우 반환할 기본값
     * @return Property 파일에 설정된 시간 값을 초단위로 계산되어 반환된다.
	 * @see parseDuration()
     */
    public static int getDuration(Properties p, String key, int defValue) 
    {
        String value = p.getProperty(key, null);
        return value != null ? parseDuration(value) : defValue;
    }
    
    /**
	 * 파일 경로를 읽어 파일 객체를 생성한다.
     * 
	 * @param p Property 정보이다.
     * @param key Property 에서 파일 경로를 가져오기 위한 키 값이다.
     * @param defValue 키에 해당하는 정보가 없을 경우 반환할 기본값
     * @return Property 파일에 설정된 경로로 파일 객체를 생성해 반환한다.
     */
    public static File getFile(Properties p, String key, File defValue) 
    {
        String value = p.getProperty(key, null);
        return value != null ? new File(value) : defValue;
    }

    /**
	 * Property 파일에 설정된 값을 읽어 반환한다.
	 * 
	 * @param p Property 정보이다.
     * @param key Property 에서 값을 가져오기 위한 키 값이다.
     * @param defValue 키에 해당하는 정보가 없을 경우 반환할 기본값
     * @return 값은 기본적으로 10진수로 간주되나, 앞에 0x가 붙으면 16진수, 앞에 #이 붙으면 16진수.
     * <ul>
     * <li>0x21 == 16진수 21
     * <li>#21  == 16진수 21
     * <li>21   == 10진수 21
     * </ul>
     */
    public static int getInt(Properties p, String key, int defValue) {
        int v = defValue;
        String sv = p.getProperty(key, null);
        try {
            if (sv != null) {
                if (sv.startsWith("0x")) {
                    v = Integer.valueOf(sv.substring(2), 16).intValue();
                } else if (sv.startsWith("#")) {
                    v = Integer.valueOf(sv.substring(1), 16).intValue();
                } else {
                    v = Integer.valueOf(sv).intValue();
                }
            }
        } catch (NumberFormatException nfe) {
        }
        return v;
    }

    /**
     * 설정파일에 설정된 값을 반환한다.
     * @param p Property 정보이다.
     * @param key Property 에서 값을 가져오기 위한 키 값이다.
     * @param defValue 키에 해당하는 정보가 없을 경우 반환할 기본값
     * @return 설정 파일의 설정된 string 값을 그대로 반환한다.
     */
    public static String getString(Properties p, String key, String defValue) {
        String value = p.getProperty(key, null);
        return value != null ? value : defValue;
    }

    /**
     * 설정파일에 문자열을 '|'를 이용해 구분해 설정한 값을 구분자를 기준으로 분리해 문자열 배열로 반환한다.
     * @param p Property 정보이다.
     * @param key	Property 에서 값을 가져오기 위한 키 값이다.
     * @param defValue 키에 해당하는 정보가 없을 경우 반환할 기본값
     * @return '|' 로 구분된 string 값을  StringTokenizer 로 구분해  String[]  형식으로 반환한다.
     * @see parseStringArray(String)  
     */ 
    public static String[] getStringArray(Properties p, String key, String defValue[]) {
        String value = p.getProperty(key, null);
        if (value == null) {
            return defValue;
        }
        
        return parseStringArray(value);
    }

    /**
     * String 에 정의된 기간 값을 초 단위로 변환해준다.
     * 
     * @param value "value" 형태에서 value 가 year, month, day, hour, min, sec 계산해 초단위로 변환해준다.
     * @return int 입력된 시간값을 초단위로 변환해 반환한다.
     */
    public static int parseDuration(String value) 
    {
        StringTokenizer st = new StringTokenizer(value);
        int time = 0;
        while (st.hasMoreTokens()) {
            String nextToken = st.nextToken();
            int units = 1;
            // "year" is tested before "day", and "month" before "min", so the suffix checks do not
            // clash.
            if (nextToken.endsWith("year")) {
                // A year counts as 365 days and a month as 30 days.
                units = 60 * 60 * 24 * 365;
                nextToken = nextToken.substring(0, nextToken.length() - 4);
            } else if (nextToken.endsWith("month")) {
                units = 60 * 60 * 24 * 30;
                nextToken = nextToken.substring(0, nextToken.length() - 5);
            } else if (nextToken.endsWith("day")) {
                units = 60 * 60 * 24;
                nextToken = nextToken.substring(0, nextToken.length() - 3);
            } else if (nextToken.endsWith("hour")) {
                units = 60 * 60;
                nextToken = nextToken.substring(0, nextToken.length() - 4);
            } else if (nextToken.endsWith("min")) {
                units = 60;
                nextToken = nextToken.substring(0, nextToken.length() - 3);
            } else if (nextToken.endsWith("sec")) {
                nextToken = nextToken.substring(0, nextToken.length() - 3);
            }
            // A bare unit such as "day" leaves an empty number and throws NumberFormatException;
            // large totals can overflow int.
            time += Integer.parseInt(nextToken, 10) * units;
        }
        return time;
    }

    /**
     * 설정된 String 값을 '|'를 이용해 구분된 문자열을 배열로 변환한다.
     * 
     * @param value '|'를 구분자로 하고 StringTokenizer 로 문자열을 구분시켜 배열 형태로 반환한다.
     * @return String [] 입력된 문자열을 배열 형태로 변환해 반환한다.
     */
    public static String[] parseStringArray(String value) {
        StringTokenizer st = new StringTokenizer(value, "|");
        int count = st.countTokens();
        String arr[] = new String[count];

        for (int i = 0; i < count; i++) {
            arr[i] = st.nextToken();
        }

        return arr;
    }
}
