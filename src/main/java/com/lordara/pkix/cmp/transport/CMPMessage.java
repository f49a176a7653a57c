package com.lordara.pkix.cmp.transport;

import com.lordara.asn1.IllegalEncodingException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <code>CMPMessage</code>는 교환되어지는 CMP메시지들에 대한
 * 기본클래스
 */

public abstract class CMPMessage {

	/**
	 * Loops until exactly len bytes have been read, because a single read may return fewer. End of
	 * stream and I/O errors are both reported as SessionClosedException.
	 */
	private static void readFully(InputStream inputstream, byte buffer[], int offset, int len) throws SessionClosedException {
		int i = 0;
		while (len > 0){
			int j;
			try{
				j = inputstream.read(buffer, offset+i, len);
				if(j < 0) 
					throw new SessionClosedException("connection closed by peer");
			}catch(IOException ioexception){
				throw new SessionClosedException(ioexception.toString());
			}
			i += j;
			len -= j;
		}
	}
	
	/**
	 * <code>InputStream</code>을 통해 들어온 CMPMessage를
	 * 객체화 한다.
	 *
	 * @param is
	 *            객체화 하고자 하는 CMP message를 담고 있는 <code>InputStream</code>
	 * @exception SessionException
	 *                CMP message의 디코딩에 실패했을 때.
	 */
	public final static CMPMessage getInstance(InputStream is) 
			throws SessionException, SessionClosedException, VersionNotSupportedException, InvalidMessageTypeException, InvalidMessageLengthException  {
		
		// The default limit of 0x7FFF bytes bounds the body buffer allocated from a length read
		// off the wire.
		return getInstance(is, 0x7FFF);
	}

	/**
	 * <code>InputStream</code>을 통해 들어온 CMPMessage를
	 * 객체화 한다.
	 *
	 * @param inputstream
	 *            객체화 하고자 하는 CMP message를 담고 있는 <code>InputStream</code>
	 * @param maxMessageLength
	 *            처리할 수 있는 메시지 최대 길이
	 * @exception SessionException
	 *                CMP message의 디코딩에 실패했을 때.
	 */
     
    public final static CMPMessage getInstance(InputStream inputstream, int maxMessageLength) 
    		throws SessionException, SessionClosedException, VersionNotSupportedException, InvalidMessageTypeException, InvalidMessageLengthException  {
	
		CMPMessage cmpmessage = null;
		
		int reqLength = 0;
		byte tmp[] = new byte[4];
		// Frame layout: a 4-byte big-endian length, followed by a body of that many bytes.
		readFully(inputstream, tmp, 0, 4);
		reqLength = ByteIntConvertor.byte2int(tmp, 0);
		
		// This rejects a zero or negative length, including a negative int produced by a high
		// first byte. It also rejects lengths above the limit before anything is allocated.
		if(reqLength>maxMessageLength || reqLength < 1) {
			throw new InvalidMessageLengthException();
		}
		byte body[] = new byte[reqLength];
		readFully(inputstream, body, 0, reqLength);
	
        byte messageType;
		// In the draft format, the body starts with the version byte, then a flag byte, then the
		// type byte. Otherwise the first byte is the type.
		if(body[0] == VERSION_PKIX_DRAFT){
			if(reqLength < 3) {
				throw new InvalidMessageLengthException();
			}
			messageType = body[2];
		}else{
		    messageType = body[0];
        }
	
		// PKI_REQ and PKI_MSG share 0x00, and FIN_REP and NEG_POLL_REP share 0x03. Only the labels
		// listed in this switch are dispatched.
		switch(messageType){
		    case PKI_REQ:
			    cmpmessage = new PkiReq();
			    break;
		    case POLL_REQ:
			    cmpmessage = new PollReq();
			    break;
		    case POLL_REP:
			    cmpmessage = new PollRep();
			    break;
		    case FIN_REP:
			    cmpmessage = new FinRep();
			    break;
		    case PKI_REP:
			    cmpmessage = new PkiRep();
			    break;
			case ERR_REP:
			    cmpmessage = new ErrMsgRep();
			    break;
			default :
 				throw new InvalidMessageTypeException(messageType);
		}
    	try{
	    	cmpmessage.decode(body);
        }catch(Exception e){
            e.printStackTrace();
            throw new SessionException("Failed to decode TCP message",e);
        }
		return cmpmessage;
	}

	public final void decode(byte[] body) throws IllegalEncodingException {
		int pos = 0;
		if(body == null || body.length < 1) {
			throw new IllegalEncodingException();
		}
		// Any first byte other than VERSION_PKIX_DRAFT is treated as RFC2510. In that case the
		// byte is read as the type, not as a version.
		this.version = (body[pos] == VERSION_PKIX_DRAFT) ? VERSION_PKIX_DRAFT : VERSION_RFC2510;
		if(this.version != VERSION_RFC2510 && body.length < 3) {
			throw new IllegalEncodingException();
		}
		if(this.version==VERSION_RFC2510){
            this.flag = 0;
			this.type = body[pos++];
		}else{
			// skip the version byte
			pos++;
			this.flag = body[pos++];
			this.type = body[pos++];
		}

		// rawdata holds the body without its header bytes, and it is passed on to the subclass
		// decoder.
		rawdata = new byte[body.length - pos];
		System.arraycopy(body, pos, rawdata, 0, rawdata.length);
		decodeValue(rawdata);
	}

	protected abstract void decodeValue(byte[] body) throws IllegalEncodingException;

	/**
	 * The length prefix counts the header bytes plus the value. For example, a 10-byte value gives
	 * a prefix of 11 for RFC2510 and 13 for the draft format.
	 */
	public final byte[] getEncoded() {
		byte[] vl = encodeValue();
		rawdata = vl;
		byte res[];

		int pos = 4;
		if(this.version == VERSION_RFC2510){
			res = new byte[vl.length+5];
			ByteIntConvertor.int2byte(vl.length + 1, res, 0);
			res[pos++] = this.type;
		}else{
			res = new byte[vl.length+7];
			ByteIntConvertor.int2byte(vl.length + 3, res, 0);
			res[pos++] = VERSION_PKIX_DRAFT;
			res[pos++] = this.flag;
			res[pos++] = this.type;
		}
		System.arraycopy(vl,0,res,pos,vl.length);
		return res;
	}

	protected abstract byte[] encodeValue();

    /**
     * 수신된 CMP message의 타입을 반환한다.
     *
     * @return <code>CMPMessage</code> 타입
     */
	public final byte getMessageType(){
		return this.type;
	}
    /**
     * CMP message body에 대한 raw data를 넘겨준다.
     *
     * @return CMP message body에 대한 로우 데이터
     */
	public final byte[] getRawData(){
	    return rawdata.clone();
	}
	
	/** 
	 * CMP message의 버젼을 반환한다.
	 * 
	 * @return CMP message의 버젼
	 */
	public final int getVersion(){
	    return this.version;
	}
	
	/** 
	 * TCP 채널을 닫고자 할 때 호출한다.
	 */
	public final void setConnectionClose(){
	    // Bit 0 of the flag asks the peer to close the channel. This bit is only sent in the draft
	    // format, because RFC2510 encoding writes no flag byte.
	    this.flag = 0x01;
	}
	
	/** 
	 * CMP 메시지의 버젼을 지정한다.
	 * 
	 * @param version 버젼
	 */
	public final void setVersion(int version){
	    this.version = (byte)version;
	}
	
	/** 
	 * CMP 메시지의 버젼을 지정한다.
	 * 
	 * @param message 메시지
	 */
	public final void setVersion(CMPMessage message){
	    this.version = (byte)message.getVersion();
	}

    /**
     * TCP 채널을 닫고자 할 때 true 를 반환한다.
     * 
     * @return 채널을 닫고자 할 때는 true, 그렇지 않으면 false
     */
	public final boolean shouldClose(){
	    // Only bit 0 is tested, and any other flag bits are ignored.
	    return  ((this.flag&0x01)!=0);
	}
	
	/**
	 * 해당 OutputStream에 encode된 CMP message를 출력한다.
	 *
	 * @param outputstream OutputStream
	 * @exception SessionException 출력에 실패한 경우.
	 */
	public final void writeTo(OutputStream outputstream) throws SessionException {
		try{
			outputstream.write(this.getEncoded());
			outputstream.flush();
		}catch(IOException ioexception) {
			throw new SessionException(ioexception.toString());
		}
	}
	
	
	/** CMP 버젼 RFC2510 */
	public static final byte VERSION_RFC2510 = (byte) 0x0;
	/** CMP 버젼 */
	public static final byte VERSION_PKIX_DRAFT = (byte) 0x0A;
	
	public static final byte PKI_MSG            = (byte) 0x00;
	public static final byte POLL_REP           = (byte) 0x01;
	public static final byte POLL_REQ           = (byte) 0x02;
	public static final byte NEG_POLL_REP       = (byte) 0x03;
	public static final byte FIN_REP            = (byte) 0x03;
	public static final byte PARTIAL_MSG_REP    = (byte) 0x04;
	public static final byte PKI_REQ            = (byte) 0x00;
	public static final byte PKI_REP            = (byte) 0x05;
	public static final byte FINAL_MSG_REP      = (byte) 0x05;
	public static final byte ERR_REP            = (byte) 0x06;

	protected byte version;
	protected byte type;
	protected byte flag;
	protected byte rawdata[];
}
