package kr.co.sellefen.wiseportal.library.web;

/**
 * Holds the key names and fixed values used in push payloads. Because each field is a public
 * static final String, callers in other classes copy the value in at compile time, so changing one
 * takes effect there only after those classes are recompiled. The keys have to match the names the
 * payload sender writes, or lookups come back empty. EXECUTE_TYPE_SILENCE, EXECUTE_TYPE_CONFIRM
 * and EXECUTE_TYPE_SURVEY are the values expected under KEY_EXECUTE_TYPE. MOVE_APP_SEPARATOR
 * splits several paths held in one KEY_ACCESS_URL value, so no single path can contain ";".
 */
public class WebConstants {
	
	/**
	 * Push payload 내 mode 옵션 값
	 */
	public static final String KEY_MODE = "mode";
	/**
	 * Push payload 내 메시지 옵션 값
	 */
	public static final String KEY_PUSH_MSG = "msg";
	/**
	 * Push payload 내 accessURL 옵션 값
	 */
	public static final String KEY_ACCESS_URL = "accessURL";
	/**
	 * Push payload 내 push key 옵션 값
	 */
	public static final String KEY_PUSH_POINT = "push_point";
	/**
	 * Push payload 내 link type 옵션 값
	 */
	public static final String KEY_LINK_TYPE = "link_type";
	/**
	 * Push payload 내 실행 타입 옵션 값
	 */
	public static final String KEY_EXECUTE_TYPE = "execute_type";
	/**
	 * Push payload 내 silence 실행 옵션 값
	 */
	public static final String EXECUTE_TYPE_SILENCE = "1";
	/**
	 * Push payload 내 confirm 실행 옵션 값
	 */
	public static final String EXECUTE_TYPE_CONFIRM = "2";
	/**
	 * Push payload 내 site 옵션 값
	 */
	public static final String KEY_SITE = "site";
	/**
	 * Push payload 내 server ip 옵션 값
	 */
	public static final String KEY_SERVER_IP = "server_ip";
	/**
	 * Push payload 내 mobile port 옵션 값
	 */
	public static final String KEY_MOBILE_PORT = "mobile_port";
	/**
	 * Push payload 내 ssl port 옵션 값
	 */
	public static final String KEY_SSL_PORT = "ssl_port";
	/**
	 * Push payload 내 내부 update port 옵션 값
	 */
	public static final String KEY_UPDATE_PORT = "update_port";
	/**
	 * Push payload 내 외부 access port 1 옵션 값
	 */
	public static final String KEY_ACCESS_PORT1 = "access_port1";
	/**
	 * Push payload 내 외부 access port 2 옵션 값
	 */
	public static final String KEY_ACCESS_PORT2 = "access_port2";
	/**
	 * Push payload 내 외부 access port 3 옵션 값
	 */
	public static final String KEY_ACCESS_PORT3 = "access_port3";
	/**
	 * Push payload 내 전화번호 옵션 값
	 */
	public static final String KEY_PHONE_NUMBER = "phoneNumber";
	/**
	 * delivery 시스템 호출 url
	 */
	public static final String KEY_DELIEVERY_URL = "deliveryURL";
	/**
	 * Push payload 내 메시지 ID 옵션 값
	 */
	public static final String KEY_REQUEST_TIME = "requestTime";
	/**
	 * Push payload 내 http method 옵션 값
	 */
	public static final String KEY_HTTP_METHOD = "httpMethod";
	/**
	 * 특정 url 호출하는 path가 여러개 담겨져 있는 경우 해당 구분자<br>
	 * KEY_ACCESS_URL의 값으로 적용됨.
	 */
	public static final String MOVE_APP_SEPARATOR = ";";
	/**
	 * 설문조사 페이지 열기 타입
	 */
	public static final String EXECUTE_TYPE_SURVEY = "11";
}
