package com.selvetra.ks;

import java.lang.reflect.Field;

/**
 * <pre>
 * <b>* 클래스 개요</b>
 * 	 KSInterface에서 발생하는 예외 처리를 위한 클래스
 * 
 * <b> * 사용법 소개</b>
 * 	 거의 모든 KSInterface에서 예외처리를 위해 발생하는 Exception Class.
 * 	 Exception을 상속받으므로 Exception 기능을 모두 사용 할 수 있으며, 추가적으로 int error code를 멤버변수로 사용하므로
 *   일반 Exception 보다도 더 자세한 정보를 확인할 수 있다.
 * 	 이 error code를 확인하여 internel 함수의 error를 확인 할 수 있다.
 * </pre>
 * @see Exception
 */
public class KSException extends Exception {

	///////////////// error code define ///////////////////////
	public static final int APP_NATIVE_INIT_SUCC = -3700;
	/**
	 * Codes in the -370x group share one negative range with the failure codes, so a caller can't
	 * tell success from failure by sign alone here.
	 */
	public static final int PATH_NATIVE_INIT_SUCC = -3702;
	public static final int SYSTEM_NATIVE_INIT_SUCC = -3701;
	public static final int FAIL_NOT_EXIST_LIBRARY = -3703;
	
	/**
	 * The -31xx group covers QR steps; each code is distinct so that getMessage can match it back
	 * to its constant name by reflection.
	 */
	public static final int QR_READING_CERT_IS_FAILED = -3100;
	public static final int QR_SERVERCERT_IS_INVALID = -3101;
	public static final int QR_NO_SUCH_ALGORITHM = -3102;
	public static final int QR_KEY_MANAGEMENT = -3103;
	public static final int QR_KEY_STORE = -3104;
	public static final int QR_UNCOVERABLE_KEY = -3105;
	public static final int QR_UNSUPPORTED_ENCODING = -3106;
	public static final int QR_CLIENT_PROTOCOL = -3107;
	public static final int QR_NO_PEER_CERTIFICATE = -3108;
	public static final int QR_REQUEST_IS_FAILED = -3109;
	public static final int QR_RESPONSE_IS_FAILED = -3110;
	public static final int QR_PARSING_RESULT_IS_FAILED = -3111;
	public static final int QR_VALUE_IS_INVALID = -3112;
	public static final int QR_CODE_IS_INVALID = -3113;
	
	/**
	 * Null-argument codes; these are not listed in the getMessage switch, so they take the default
	 * path and come back as the constant name plus the code.
	 */
	public static final int KSCERTIFICATE_IS_NULL = -3602;
	public static final int PASSWORD_IS_NULL = -3603;
	public static final int FAIL_MAKECERTLIST = -3604;
	public static final int HASH_IS_NULL = -3605;
	public static final int FILEINFO_IS_NULL = -3606;
	public static final int PRIVATE_KEY_IS_NULL = -3607;
	public static final int SIGNING_TIME_IS_NULL = -3608;
	
	/**
	 * Small negative codes in the -21x range; any new constant must not reuse a value already
	 * taken, or the reflective lookup returns whichever field is declared first.
	 */
	public static final int KS_ERR_FAIL_TO_CONNECT = -210;
	public static final int KS_ERR_FAIL_TO_HANDSHAKE = -211;
	public static final int KS_ERR_FAIL_TO_KEY_SHARING = -212;
	public static final int KS_ERR_FAIL_TO_DECODE_CERT = -213;
	public static final int KS_ERR_FAIL_TO_READ_MSG = -214;
	public static final int KS_ERR_FAIL_TO_WRITE_MSG = -215;
	public static final int KS_ERR_FAIL_TO_ENC_MSG = -216;
	public static final int KS_ERR_FAIL_TO_DEC_MSG = -217;
	
	/**
	 * These values come back from the native layer as well; KSKoscom compares the raw result
	 * against KS_INVALID_PASSWORD.
	 */
	public static final int KS_FAIL_CONNECT_SERVER = -1000;
	public static final int KS_INVALID_PASSWORD = -1001;
	public static final int KS_FAIL_TO_CHANGE_PASSWORD = -1002;
	public static final int KS_FAIL_TO_GET_VIDRANDOM = -1003;
	public static final int KS_FAIL_TO_SELF_VERIFY = -1004;
	public static final int KS_FAIL_TO_CRL_VERIFY = -1005;
	public static final int KS_FAIL_TO_GET_RANDOM = -1006;
	public static final int KS_FAIL_TO_GET_ENVELOPE = -1007;
	
	public static final int KS_ERR_SIGN_FAIL = -1101;
	public static final int KS_ERR_SIGN_NOT_SUPPORTED_ALG_ID = -1102;
	
	public static final int KS_ERR_CMP_FAIL_TO_UPDATE = -1201;
	
	public static final int KS_INVALID_PWD_SHORT_LENGTH = -1501;
	public static final int KS_INVALID_PWD_NO_ALPHABET = -1502;
	public static final int KS_INVALID_PWD_NO_NUMERIC = -1503;
	public static final int KS_INVALID_PWD_NO_SPECIAL_CHAR = -1504;
	public static final int KS_INVALID_PWD_UNAVAILABLE_CHAR = -1505;
	
	public static final int KS_FAIL_EXCHANGE_KEY = -2000;
	
	
	/** success code define */
	public static final int SUCC = 0; 												
	public static final int FAIL_CERT_INVALID_INPUT = -3006; 					
	public static final int FAIL_CERT_DELETE = -3007; 							
	/** key 삭제 실패 */
	public static final int FAIL_KEY_DELETE = -3008; 							
	/** pkcs5 복호화시 개인키가 일치하지 않음 */
	public static final int FAIL_PKCS_DEC_PRIKEY = -3001; 						
	/** password가 틀리거나 개인키 인증서가 아닌게 입력으로 왔을경우 */
	public static final int FAIL_PKCS_VERIFY = -3002; 							
	/** file과의 I/O 실패(오픈실패, 엑세스 실패 등)  */
	public static final int FAIL_PKCS_IO = -3003; 								
	/** buffer의 overFlow */
	public static final int FAIL_PKCS_BUFFER_OVERFLOW = -3004; 					
	/** 기타 정의되지 않은 에러 */
	public static final int FAIL_PKCS_ETC = -3005; 								
	
	
	
	/** hsa 인증서를 읽어오지 못했습니다. */
	public static final int FAIL_HSA_READ_CERT = -3201; 						
	/** hsa encryption에 실패 하였습니다. */
	public static final int FAIL_HSA_ENCRYPTION = -3202; 						
	/** hsa에서 복호화에 실패하였습니다. */
	public static final int FAIL_HSA_DECRYPTION = -3203; 						
	public static final int FAIL_HSA_KEY_INIT = -3204; 							
	public static final int FAIL_HSA_KEY_FINAL = -3205; 						
	/** hsa인증번호와 입력한 인증번호가 일지하지 않습니다. */
	public static final int FAIL_HSA_NOT_MATCHED = -3206; 						
	/** netword read 실패 */
	public static final int FAIL_HSA_NETWORK_READ = -3207; 						
	/** netword write 실패 */
	public static final int FAIL_HSA_NETWORK_WRITE = -3208; 					
	/** netword connecton 실패 */
	public static final int FAIL_HSA_NETWORK_CONNECTION = -3209; 				
	public static final int FAIL_HSA_HANDSHAKE = -3210; 						
	public static final int FAIL_HSA_PUTIDV = -3211; 							
	public static final int FAIL_HSA_PUT_PHONENUM = -3212; 						
	/** transkey 복호화에 실패하였습니다. */
	public	static final int	FAIL_TRANSKEY_DECRYPT				= -3501;	
	/** blocksize가 지정하여 주시기 바랍니다. */
	public	static final int	CRYPTO_BLOCKSIZE_IS_INVALID			= -3502;	
	/** 암호화 하실 데이터가 null 입니다. */
	public	static final int	CRYPTO_PLAINTEXT_IS_NULL			= -3503;	
	/** iv를 설정하시기 바랍니다. */
	public	static final int	CRYPTO_IV_IS_NULL					= -3504;	
	/** key를 설정하시기 바랍니다. */
	public	static final int	CRYPTO_KEY_IS_NULL					= -3505;	
	/** padding이 정확하지 않습니다. */
	public	static final int	CRYPTO_PADDING_IS_INVALID			= -3506;	
	/** 암호화에 실패를 하였습니다. */
	public	static final int	CRYPTO_ENCRYPTING_IS_FAILED			= -3507;	
	/** 복호화에 실패를 하였습니다. */
	public	static final int	CRYPTO_DECRYPTING_IS_FAILED			= -3508;	

	
	/**
	 * A boolean constant; getInt on it throws IllegalArgumentException, which the lookup loop in
	 * getMessage skips.
	 */
	public static final boolean IS_NEW = true; 									
	
	
	
	/** 에러메시지 */
	private String message = "";												
	/** 발생한 ksexception 에러코드*/
	public int errorCode;													
	
	
	
	/** 생성자 */
	public KSException() {
		// errorCode stays 0 (SUCC) and message stays "", so getMessage goes to the translator path
		// with code 0.
		super();
	}
	
	
	
	/** 생성자 */
	public KSException(int err) {
		// message stays "", so getMessage builds the text from the code, for example
		// "KS_INVALID_PASSWORD[-1001]" or the translated text followed by "[-1001]".
		this.errorCode = err;
	}
	
	
	/**
	 * Only the superclass message is set; the private message stays "", so getMessage still
	 * ignores this text and builds its own from the code.
	 */
	public KSException(int err, String message) {
		super(message);
		this.errorCode = err;
	}
	
	

	/**
	 * 
	 * <pre>
	 * 생성자.
	 * </pre>
	 * 
	 * @param message
	 * 
	 */
	public KSException(String message) {
		// errorCode stays 0 here; the text given is returned as is, with no code suffix.
		super(message);
		this.message = message;
	}
	

	
	/**
	 * 메시지 정보 반환
	 * 
	 * <pre>
	 * 메시지 정보를 반환합니다.
	 * </pre>
	 * 
	 * @return 메시지 정보
	 * 
	 */
	@Override
	public String getMessage() {
		// Order matters: a null private message falls back to the superclass, a non-empty one is
		// returned as is, and only an empty one is built from the code.
		String result = null;
		if(this.message == null) {
			result = super.getMessage();
		} else if ( this.message.length() > 0 ) {
			result = this.message;
		} else {
			
			// 기본 번역기 사용
			switch (this.errorCode) {
			// KSUnCrypto
			case FAIL_CERT_INVALID_INPUT:
			case FAIL_CERT_DELETE:
			case FAIL_KEY_DELETE:
			case FAIL_PKCS_DEC_PRIKEY:
			case FAIL_PKCS_VERIFY:
			case FAIL_PKCS_IO:
			case FAIL_PKCS_BUFFER_OVERFLOW:
			case FAIL_PKCS_ETC:
			
			// KSInterface
			case KS_FAIL_CONNECT_SERVER:
			case KS_INVALID_PASSWORD:
			case KS_FAIL_TO_CHANGE_PASSWORD:
			case KS_FAIL_TO_GET_VIDRANDOM:
			case KS_FAIL_TO_SELF_VERIFY:
			case KS_FAIL_TO_CRL_VERIFY:
			case KS_FAIL_TO_GET_RANDOM:
			case KS_FAIL_TO_GET_ENVELOPE:
			
			case KS_INVALID_PWD_SHORT_LENGTH:
			case KS_INVALID_PWD_NO_ALPHABET:
			case KS_INVALID_PWD_NO_NUMERIC:
			case KS_INVALID_PWD_NO_SPECIAL_CHAR:
			case KS_INVALID_PWD_UNAVAILABLE_CHAR:
			
			case KS_ERR_SIGN_FAIL:
			case KS_ERR_SIGN_NOT_SUPPORTED_ALG_ID:
			
			case KS_ERR_CMP_FAIL_TO_UPDATE:
			case KS_FAIL_EXCHANGE_KEY:
					// The listed codes take only the translator text, with no name lookup.
					result = KSUtil.getTranslator().TranslateKSExceptionErrorMessage(this.errorCode);
				break;
			default:
				// Any other code first takes the translator text, which the matching constant name
				// below replaces when one is found.
				result = KSUtil.getTranslator().TranslateKSExceptionErrorMessage(this.errorCode);
				
				// 에러코드와 같은 값을 가진 상수의 이름을 찾는다
				Field[] fields = KSException.class.getDeclaredFields();
				for (Field field : fields) {
					if ( field == null ) continue;
					try {
						// Without this check the instance field errorCode would always match
						// itself, and every code would come back as "errorCode".
						if(!"errorCode".equals(field.getName())){
							if(field.getInt(this) == this.errorCode){
								result = field.getName();
								break;
							}
						}
					} catch (IllegalArgumentException e) {
						continue;
					} catch (IllegalAccessException e) {
						continue;
					}
				}
				break;
			}
			
			// The code is always appended in brackets, whichever text was chosen above.
			result = result + "[" + String.valueOf(this.errorCode) + "]";
		}
		
		return result;
	}
	
	
	///////////////// crl message define ///////////////////////
	
	/** 인증서를 읽어오지 못했습니다. */
	public static final String FAIL_CRL_READ_CERT = "인증서를 로드할 수 없습니다.";
	/** crl 서버와 연결을 실패하였습니다. */
	public static final String FAIL_CRL_CONNECT_SERVER = "CRL 검증 서버와 연결할 수 없습니다.";
	/** 서버와 핸드쉐이크에 실패하였습니다. */
	public static final String FAIL_CRL_HANDSHAKE = "CRL 검증 서버와 키교환을 실패하였습니다.";
	/** 서버로 메시지를 전송할 수 없습니다. */
	public static final String FAIL_CRL_SEND_SERVER = "CRL 검증 서버로 메시지를 전송할 수 없습니다.";
	/** 서버로 부터 메시지를 수신할 수 없습니다. */
	public static final String FAIL_CRL_RECV_SERVER = "CRL 검증 서버로부터 메시지를 수신할 수 없습니다.";
	/** 해당 인증서는 유효한 인증서입니다. */
	public static final String SUCC_CRL_VALID_CERT = "해당 인증서는 유효한 인증서입니다.";
	/** 해당 인증서는 유효하지 않은 인증서입니다. */
	public static final String FAIL_CRL_INVALID_CERT = "해당 인증서는 유효하지 않은 인증서입니다.";
	

}
