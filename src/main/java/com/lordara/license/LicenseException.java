package com.lordara.license;

/**
 * 라이센스 관련 예외처리 클래스
 */
public class LicenseException extends Exception { 
    /**
     * Error codes are assigned in declaration order starting at 21, so errMsg is indexed directly
     * by code.
     */
    private static final long serialVersionUID = -7531133894289209943L;

	/**
	 * 오류 번호
	 */
	int errCode = 0;
	
	/**
	 * 오류 코드 번호 생성용 카운터
	 */
	static int CNT_HELPER = 20;
	
	/**
	 * Each constant takes the next counter value, from 21 to 29; reordering or inserting changes
	 * every later code.
	 */
	public static final int 
	UNKNOWN_ERROR = ++CNT_HELPER,
	NOT_EXIST_FILE = ++CNT_HELPER,
	INVALID_SIGN = ++CNT_HELPER,
	NOT_GRATED_HOST = ++CNT_HELPER,
	NOT_VALID_DATE = ++CNT_HELPER,
	NOT_GRANTED_ACCESS = ++CNT_HELPER,
	INVALID_JAR_SIGN = ++CNT_HELPER,
	INVALID_PRODUCT = ++CNT_HELPER,
	INVALID_LICENSEFILE = ++CNT_HELPER;
	
	
	/**
	 * 오류 코드별 메세지
	 */
	static String[] errMsg = null;
	static{
		// Runs after the constants above are initialized, so CNT_HELPER already holds the highest
		// code when the array is sized.
		msgInit();
	}
	/**
	 * @param errcode 발생한 오류 코드
	 */
	public LicenseException(int errcode) {
		
		// The code indexes errMsg directly; a code above the highest defined one, such as 999,
		// throws ArrayIndexOutOfBoundsException instead of building the message.
		super("["+errcode+"] "+errMsg[errcode]);
		this.errCode = errcode;
	}
	
	/**
	 * @param errcode 발생한 오류 코드
	 * @param detail 부가정보
	 */
	public LicenseException(int errcode,String detail) {
		super("["+errcode+"] "+errMsg[errcode]+" ("+detail+")");
		this.errCode = errcode;
	}
	
	/**
	 * 오류메세지를 초기화한다.
	 */
	private final static void msgInit(){
		errMsg = new String[CNT_HELPER+1];
		errMsg[UNKNOWN_ERROR] = "Unexpected error";
		errMsg[NOT_EXIST_FILE] = "라이센스 파일이 존재하지 않습니다";
		errMsg[INVALID_SIGN] = "라이센스 파일의 전저서명이 올바르지 않습니다";
		errMsg[NOT_GRATED_HOST] = "라이센스 정책에 포함된 호스트가 아닙니다";
		errMsg[NOT_VALID_DATE] = "라이센스 정책의 유효기간이 만료되었습니다";
		errMsg[NOT_GRANTED_ACCESS] = "라이센스 정책에 허가된 접근이 아닙니다";
		errMsg[INVALID_JAR_SIGN] = "제품의 전자서명이 올바르지 않습니다";
		errMsg[INVALID_PRODUCT] = "라이센스 정책에 포함된 제품이 아닙니다";
		errMsg[INVALID_LICENSEFILE] = "잘못된 라이센스 파일입니다";		
	}
	
	/**
	 * 발생한 오류 코드를 리턴한다.
	 */
	public int getErrorCode(){
		return errCode;
	} 

}
