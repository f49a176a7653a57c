package common;

/**
 * FidoManager 가 화면의 Handler 에 보내는 결과 코드.
 */
public class MessageCodes {
    public static final int MSG_1 = 1;     // 기기가 FIDO 를 지원한다
    public static final int MSG_2 = 2;     // 기기가 FIDO 를 지원하지 않는다
    public static final int MSG_3 = 3;     // 등록 성공
    public static final int MSG_4 = 4;     // 등록 실패
    public static final int MSG_5 = 5;     // 인증 성공
    public static final int MSG_6 = 6;     // 인증 실패
}
