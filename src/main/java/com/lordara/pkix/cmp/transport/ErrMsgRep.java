package com.lordara.pkix.cmp.transport;

import com.lordara.asn1.IllegalEncodingException;
import com.lordara.pkix.cmp.util.UTF8Strings;

/**
 * <code>ErrMsgRep</code>은 에러메시지를 포함하고 있는 CMPMessage의 객체이다.
 */
public class ErrMsgRep  extends CMPMessage {

  	/** ERROR type이 Version Error인 경우 */
	public static final byte VERSION_ERROR = (byte)1;
	/** ERROR type이 Client Error인 경우 */
	public static final byte CLIENT_ERROR = (byte)2;
	/** ERROR type이 Server Error인 경우 */
	public static final byte SERVER_ERROR = (byte)3;

	/**
	 * errorType[0] is the error category and errorType[1] is the error code. The array always has
	 * 2 elements, allocated in the default constructor.
	 */
	private byte[] errorType;
	private byte[] data;
	/**
	 * This is used as the RFC2510 body when the message cannot be turned into bytes.
	 */
	private byte[] defaultError = {'E','r','r','o','r'};
	String message;
	private UTF8Strings utf8Message;

	/**
	 * 디폴트 생성자
	 */
	public ErrMsgRep() {
		this.type = ERR_REP;
		this.errorType = new byte[2];
		this.data = new byte[0];
	}

	/**
	 * Error대분류, Error소분류, Error For ID, 메시지를 지정하여
	 * <code>ErrMsgRep</code>를 생성한다.
	 *
	 * @param errat Error대분류
	 * @param errac Error소분류
	 * @param errForId Error For ID
	 * @param msg Error 메시지
	 */
	public ErrMsgRep(byte errat, byte errac, byte errForId, String msg) {
		this();
		this.setErrorType(errat, errac);
		this.setData(new byte[] {errForId});
		this.setMessage(msg, "en");
	}

	/**
	 * Error대분류, Error소분류, Error 정보, 메시지를 지정하여
	 * <code>ErrMsgRep</code>를 생성한다.
	 *
	 * @param errat Error대분류
	 * @param errac Error소분류
	 * @param data Error 정보
	 * @param message Error 메시지
	 */
	public ErrMsgRep(byte errat, byte errac,byte[] data, String message) {
		this();
		this.setErrorType(errat, errac);
		this.setData(data);
		this.setMessage(message, "en");
	}

	/**
	 * Error대분류, Error소분류, Error 정보, 메시지, language info.
	 * 를 지정하여 <code>ErrMsgRep</code>를 생성한다.
	 *
	 * @param errat Error대분류
	 * @param errac Error소분류
	 * @param data Error 정보
	 * @param message Error 메시지
	 * @param lang Language Information
	 */
	public ErrMsgRep(byte errat, byte errac,byte[] data, String message, String lang) {
		this();
		this.setErrorType(errat, errac);
		this.setData(data);
		this.setMessage(message,lang);
	}

	/**
	 * CMP message body의 raw data를 이용하여
	 * <code>ErrMsgRep</code>의 내용을 채운다.
	 * CMPMessage의 공통 디코딩 과정에서 호출되므로 사용자가 사용하지 않도록 한다.
	 *
	 * @param body message body의 raw data
	 * @exception IllegalEncodingException raw data에 형식상 오류가 있는 경우
	 */
	protected void decodeValue(byte[] body) throws IllegalEncodingException {
	  	// An RFC2510 error body is only message text. The draft layout is category, code, a 2-byte
	  	// data length, the data, and then a tagged UTF-8 message.
	  	if(this.version==VERSION_RFC2510) {
		  	try {
				this.message = new String(body, "UTF8");
			} catch (Exception e) {
		  	}
		}else{
		  	// At least 4 bytes are needed for the category, the code and the data length.
		  	if(body.length < 4) {
		  		throw new IllegalEncodingException();
		  	}
		  	this.errorType[0] = body[0];
      		this.errorType[1] = body[1];
      		short length = ByteIntConvertor.byte2short(body, 2);
      		// A negative length or a length that runs past the body is rejected before the array
      		// copy. For example, a 10-byte body with length 3 leaves 3 bytes for the message.
      		if(length<0 || length > body.length - 4) {
      			throw new IllegalEncodingException();
      		}
      		this.data = new byte[length];
      		System.arraycopy(body, 4, this.data, 0, length);
      		// The message is whatever follows the data, and it may be empty.
      		this.utf8Message = new UTF8Strings(body, 4+length, body.length - length - 4);
		}
	}

/**
 * <code>ErrMsgRep</code>를 인코딩 한다.
 *
 * @return encoded <code>ErrMsgRep</code>
 */
protected byte[] encodeValue() {
	byte res[];
	if(this.version==VERSION_RFC2510){
		res = this.getRFC2510String();
	}else{
		byte message[];

		if(this.utf8Message!=null)
			message = this.utf8Message.getBytes();
		else
			message = new byte[0];

		// The layout is 2 type bytes, a 2-byte length, the data, and then the message. For
		// example, 1 byte of data with a 9-byte message gives 14 bytes.
		res = new byte[2 + this.data.length + 2 + message.length];

		res[0] = this.errorType[0];
		res[1] = this.errorType[1];

		// The length is truncated to a short, so data longer than 32767 bytes is not representable
		// here.
		ByteIntConvertor.short2byte((short)this.data.length, res, 2);

		System.arraycopy(this.data, 0, res, 4, this.data.length);
		System.arraycopy(message, 0, res, 4 + this.data.length, message.length);
	}
	return res;
}

/**
 * <code>ErrMsgRep</code>가 가지고 있는 Error information을
 * 반환한다.
 *
 * @return Error information
 */
public byte[] getData(){
	return data;
}

/**
 * <code>ErrMsgRep</code>가 가지고 있는 Error대분류를 반환한다.
 *
 * @return Error대분류
 */
public byte getErrorCategory(){
	return this.errorType[0];
}

/**
 * <code>ErrMsgRep</code>가 가지고 있는 Error소분류를 반환한다.
 *
 * @return Error소분류
 */
public byte getErrorCode(){
	return this.errorType[1];
}

/**
 * <code>ErrMsgRep</code>가 가지고 있는 ErrMsg를 반환한다.
 *
 * @return Error메시지
 */
public String getMessage(){
	// Which field is read depends on the version in effect when getMessage is called. Each branch
	// uses the field that the matching decode fills.
	if(this.version==VERSION_RFC2510)
		return this.message;
	else
		return this.utf8Message.toString();
}

public byte[] getRFC2510String(){
	byte msgbyte[];
	try{
		// If message is null, the resulting exception is caught and defaultError is returned
		// instead.
		msgbyte = this.message.getBytes("UTF8");
	}catch(Exception e){
		msgbyte = this.defaultError;
	}
	return msgbyte;
}

/**
 * Error information을 지정한다.
 *
 * @param data Error information
 */
public void setData(byte[] data){
	// null is normalised to an empty array, so encodeValue can always read data.length.
	this.data = data==null ? new byte[0] : data;
}

/**
 * Error type을 지정한다.
 *
 * @param errat Error대분류
 * @param errac Error소분류
 */
public void setErrorType(byte errat, byte errac){
	this.errorType[0] = errat;
	this.errorType[1] = errac;
}

/**
 * Error메시지를 지정한다.
 *
 * @param message Error메시지
 */
public void setMessage(String message){
	this.utf8Message = new UTF8Strings(message);
	this.message = message;
}

/**
 * Error메시지를 지정한다.
 *
 * @param message Error메시지
 * @param lang Language Information
 */
public void setMessage(String message, String lang){
	// Both forms are kept so the message can be encoded in either version.
	this.utf8Message = new UTF8Strings(message, lang);
	this.message = message;
}
}
