package com.lordara.pkix.cmp.transport;

import com.lordara.asn1.IllegalEncodingException;
import com.lordara.pkix.cmp.PKIMessage;

/**
 * <code>PkiRep</code>은 PKIMessage를 포함하여 전송되는 CMPMessage 객체이다.
 */

public class PkiRep extends CMPMessage {

    private PKIMessage pkiMessage;
    private byte encodedMessage[];

	/**
	 * 디폴트 생성자이다.
     */
	public PkiRep() {
		this.type = PKI_REP;
    }

	/**
	 * PKIMessage를 포함하여 <code>PkiRep</code>를 생성한다.
	 *
   	 * @param message <code>PKIMessage</code>
	 */

    public PkiRep(PKIMessage message){
        this.type = PKI_REP;
        this.pkiMessage = message;
	}

	/**
	 * DER 인코딩 된 PKIMessage를 포함하여 <code>PkiRep</code>를 생성한다.
	 *
   	 * @param message DER 인코딩 된 <code>PKIMessage</code>
	 */

    public PkiRep(byte message[]){
        this.type = PKI_REP;
        this.pkiMessage = null;
        this.encodedMessage = message;
	}

	/**
	 * CMP message body의 raw data를 이용하여
	 * <code>PkiRep</code>의 내용을 채운다.
	 * CMPMessage의 공통 디코딩 과정에서 호출되므로 사용자가 사용하지 않도록 한다.
	 *
	 * @param body message body의 raw data
	 * @exception IllegalEncodingException raw data에 형식상 오류가 있는 경우
	 */
	protected void decodeValue(byte[] body) throws IllegalEncodingException {
    	// The whole value is parsed as a single PKIMessage.
    	this.pkiMessage = new PKIMessage(body);
	}

	/**
	 * <code>PkiRep</code>를 DER 인코딩 한다.
	 *
	 * @return encoded <code>PkiRep</code>
	 */
	protected  byte[] encodeValue() {
    	// Pre-encoded bytes take priority over pkiMessage. If encoding fails, null is returned.
    	byte body[] = null;
		if(this.encodedMessage!=null)
		    body= this.encodedMessage;
		else{
            try {
                body = this.pkiMessage.getEncoded();
            } catch(IllegalEncodingException e){
            }
		}
		return body;
	}

	/**
	 * <code>PkiRep</code>에 들어있는 <code>PKIMessage</code>를 반환한다.
	 *
	 * @return PKIMessage
	 */
	public PKIMessage getPKIMessage(){
		// This is null when the object was built from encoded bytes.
		return this.pkiMessage;
    }

}
