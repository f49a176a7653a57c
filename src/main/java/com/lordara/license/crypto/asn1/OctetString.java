/*
 * Models an ASN.1 OCTET STRING whose value is a byte array, an input stream, or, when constructed,
 * an ordered list of child OctetString components. encodeAsIndefinite writes a constructed
 * indefinite header and lets makeOctets walk the value or the children recursively. makeOctets
 * uses makeOutStream to cut the bytes into primitive chunks of bSize, then flushes the last chunk
 * and writes the end-of-contents octets. toByteArray and writeTo reuse makeOctets with block size
 * zero to flatten everything into raw bytes. A stream value can be written once, since makeOctets
 * rejects a stream whose available() is zero.
 */
package com.lordara.license.crypto.asn1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

/**
 * OctetString 타입은 값으로 바이트열(byte[]) 또는 InputStream을 가질 수 있으며,
 * 구성형인 경우에는 OctetString 구성 요소들로 이루어진다.
 * 
 */
public class OctetString extends Constructed {
	/**
	 * The primitive value; while it is set, encode writes it as is and addComponent refuses
	 * children.
	 */
	private byte octetBytes[];
	private InputStream octetStream;
	/**
	 * -1 means no blocking; a positive value makes setIndefinite keep the indefinite flag and
	 * makes setValue keep a stream value constructed.
	 */
	private int blockSize = -1;
	
public OctetString() {
	super();
	TYPE = ASN1Type.OctetString;
}
/**
 * OctetString 생성자 입니다. 
 * @param os 초기값 스트림
 */
public OctetString(InputStream os) {
	this();
	octetStream = os;
	constructedFlag = false;
}
/**
 * OctetString 생성자 입니다. 
 * @param os 초기값 스트림
 * @param bSize 스트림을 출력할 때 블럭 크기
 */
public OctetString(InputStream os, int bSize) {
	this();
	octetStream = os;
	blockSize = bSize;
	// The blocked stream form is constructed and indefinite, so encode takes its
	// stream-with-chunks branch instead of copying raw bytes.
	indefiniteFlag = true;
	constructedFlag = true;
}
/**
 * OctetString 생성자 입니다. 
 * @param ba 초기값 바이트열
 */
public OctetString(byte ba[]) {
	this();
	octetBytes = ba;
	constructedFlag = false;
}
/**
 * Compares two getValue results: both null match, one null fails, streams match only through
 * InputStream.equals, and byte arrays match by content through ASN1Util.equals.
 */
private boolean checkEquality(Object obj1, Object obj2, OctetString me, OctetString other){
	boolean ans = true;
	if( obj1 == null && obj2 == null) return ans;
	if( obj1 == null && obj2 != null) return false;
	if(obj1 != null && obj2 == null) return false;

	if(obj1 instanceof InputStream ){
		if( obj2 instanceof InputStream == false){ ans = false; }
		else{
			if(((InputStream)obj1).equals((InputStream)obj2) == false){ ans = false; }
		}
	}
	else if(obj2 instanceof byte[] == false){ ans = false; }
	else{
		byte ba1[] = obj1 != null ? (byte[])obj1 : null;
		byte ba2[] = obj2 != null ? (byte[])obj2 : null;
		if(ba1 == null || ba2 == null || ASN1Util.equals(ba1, ba2) == false){ ans = false; }
	}
	return ans;
}
/**
 * Reads exactly len bytes in pieces of at most 8192, so a large declared length does not allocate
 * one huge buffer up front; len 20000 reads pieces of 8192, 8192 and 3616.
 */
private static byte[] readOctets(InputStream in, int len) throws IOException {
	ByteArrayOutputStream baos = new ByteArrayOutputStream(Math.min(len, 8192));
	int remaining = len;
	while(remaining > 0){
		byte chunk[] = new byte[Math.min(remaining, 8192)];
		ASN1Util.fillArray(chunk, in);
		baos.write(chunk, 0, chunk.length);
		remaining -= chunk.length;
	}
	return baos.toByteArray();
}
/**
 * Copies 1024 bytes at a time and stops as soon as read returns zero or -1.
 */
private void in2OutStream(InputStream in, OutputStream out) throws IOException {
	byte buf[] = new byte[1024];
	int rlen;
	while(true){
		rlen = in.read(buf);
		if(rlen <= 0){ break; }
		out.write(buf,0,rlen);
	}
}
/**
 * With bSize > 0 the bytes go through makeOutStream, and the partly filled chunk comes back in
 * baos, so sibling children keep filling the same chunk; with bSize 0 the bytes are written raw
 * and baos passes through unused, so it may be null.
 */
private ByteArrayOutputStream makeOctets(OutputStream ols, OctetString os, ByteArrayOutputStream baos, int bSize) throws IOException {
	if(os.isConstructed() == false){
		byte ba[] = os.octetBytes;
		if(ba != null){	// 단일 바이트열
			if(bSize > 0){
				baos = makeOutStream(new ByteArrayInputStream(ba),ols,baos,bSize);
			}
			else{
				ols.write(ba);
			}
		}
		else if(os.octetStream != null){ // 단일 스트림
			InputStream ins = os.octetStream;
			// A stream reporting nothing available is treated as already consumed; a fresh stream
			// that reports 0 is rejected as well.
			if(ins.available() == 0){ throw new IOException("입력 스트림을 이미 읽었으므로 데이터를 쓸 수 없습니다."); }
			if( bSize > 0){
				baos = makeOutStream(ins,ols,baos,bSize);
			}
			else{
				in2OutStream(ins,ols);
			}

		}
		else{	// 오류
			throw new IOException("octetStream is null");
		}
	}
	else if(os.octetStream != null){ // Idefinite
		InputStream ins = os.octetStream;
		if(ins.available() == 0){ throw new IOException("입력 스트림을 이미 읽었으므로 데이터를 쓸 수 없습니다."); }
		if(bSize > 0){
			baos = makeOutStream(ins,ols,baos,bSize);
		}
		else{
			in2OutStream(ins,ols);
		}
	}
	else{
		// Constructed without a stream: each child is written in order, and addComponent ensures
		// every child is an OctetString.
		Enumeration en = os.getComponents();
		OctetString tos;
		while(en.hasMoreElements()){
			tos = (OctetString)en.nextElement();
			baos = makeOctets(ols, tos, baos, bSize);
		}
	}
	return baos;
}
/**
 * Moves bytes one at a time into baos; once baos holds bSize bytes, writes tag 4, the definite
 * length and the buffered bytes, then starts a new chunk. With bSize 3 and 7 input bytes, two
 * 3-byte chunks are written and 1 byte stays buffered; a full last chunk is also left for the
 * caller to flush.
 */
private ByteArrayOutputStream makeOutStream(InputStream in, OutputStream out, ByteArrayOutputStream baos, int bSize) throws IOException {
	int tlen;
	int name;
	while(true){
		name = in.read();
		if(name == -1){ break; }
		tlen = baos.size();
		if(tlen < bSize){ baos.write(name); }
		else{
			// 4 is the universal OCTET STRING tag in primitive form.
			out.write((byte)4);
			DERCoder dc = new DERCoder();
			dc.writeDefiniteTo(null,tlen,out);	// 길이 쓰기
			out.write(baos.toByteArray());
			baos.reset();
			baos.write(name);
		}
	}
	return baos;
}
/**
 * Builds a multi-line dump indented by dis, adding one space per nesting level; children are
 * printed in full, and primitive bytes are shown whole when full is set, otherwise only the first
 * five.
 */
private String toString(boolean full, String dis){
	StringBuffer buf = new StringBuffer();
	buf.append(dis+super.toString());
	if(constructedFlag){
		if(contentCount > 0){
			String ndis = dis + " ";
			buf.append(contentCount+" 개의 요소\n");
			for(int i=0;i<contentCount;i++){
				buf.append(((OctetString)contentData[i]).toString(true, ndis));
			}
		}
		else{
			buf.append("블럭 크기: "+blockSize+" 출처: "+octetStream+"\n");
		}
	}
	else{
		if(octetBytes != null){
			if(full){
				buf.append(octetBytes.length+" 바이트: "+ASN1Util.toString(octetBytes,0,octetBytes.length)+"\n");
			}
			else{
				int maxlen = 5;
				buf.append(octetBytes.length+" 바이트: "+ASN1Util.toString(octetBytes,0,maxlen));
				if( octetBytes.length > 5 ){ buf.append("...\n"); }
				else{ buf.append("\n"); }
			}
		}
		else{
			buf.append(octetStream+"\n");
		}
	}
	return buf.toString();
}
/**
 * Accepts only OctetString children, and only while neither bytes nor a stream are held, so a
 * value and children never coexist.
 */
public synchronized void addComponent(ASN1 o, int pos) {
	if(o instanceof OctetString == false){ throw new 
				RuntimeException("OctetString의 인스턴스만으로는 현재 객체에 추가할 수 없습니다."); }
	if(octetBytes != null || octetStream != null){ 
			throw new RuntimeException(
					"단순히 OctetString 객체에 구성요소를 추가할 수는 없습니다."); }
	else{
		super.addComponent(o, pos);
	}
}
/**
 * 구성형이면 상위 클래스에서 구성 요소들을 복호화하고, 기본형이면 len 바이트를 읽어 값으로 설정한다.
 * 기본형에는 무한 길이 부호화를 허용하지 않는다.
 * @param in
 * @param len
 * @throws IOException
 * @throws ASN1Exception
 */
protected void decode(InputStream in, int len)throws IOException, ASN1Exception{
	if(constructedFlag){ super.decode(in, len); }
	else{
		if(len < 0){
			throw new IOException("DER 복호화 오류: 무한(indefinite) 길이의 부호화는 기본형(primitive)"+
								  " 옥테트 문자열에 허용되지 않습니다.");
		}
		// Goes through readOctets, so a declared length larger than the data fails while reading
		// instead of allocating len bytes at once.
		octetBytes = readOctets(in, len);
		constructedFlag = false;
	}
}
/**
 * Picks among four forms: bytes written as is, children through Constructed.encode, a constructed
 * stream written as tagged primitive chunks, or a primitive stream copied.
 */
protected void encode(OutputStream out) throws IOException{
	DERCoder dc;
	if(octetBytes != null){
		out.write(octetBytes);
	}
	else if(constructedFlag && octetStream == null){	// 구성 요소로 이루어진 구성형
		super.encode(out);
	}
	else if(constructedFlag){											// 스트림을 가진 구성형
		// Each read of up to blockSize bytes becomes its own chunk, so chunk sizes follow the
		// reads; blockSize 1000 with reads of 1000 and 200 gives chunks of 1000 and 200, and empty
		// reads produce no chunk.
		if(streamMode && blockSize > 0){			// 블럭 단위로 나누어 쓰기
			byte buf[] = new byte[blockSize];
			int cc;
			while(true){
				cc = octetStream.read(buf);
				if(cc < 0){ break; 	}
				else if(cc > 0){
					out.write((byte)4);
					dc = new DERCoder();
					dc.writeDefiniteTo(null,cc,out);
					out.write(buf,0,cc);
				}
			}
			return;
		}
		// Without stream mode, the whole stream is buffered first so that it can go out as one
		// chunk with its exact length.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();		// 버퍼
		In2OutStream is2os = new In2OutStream(octetStream, baos);
		is2os.copy();
		byte ba[] = baos.toByteArray();
		out.write((byte)4);
		dc = new DERCoder();
		dc.writeDefiniteTo(null,ba.length,out);	// 길이 쓰기
		out.write(ba);
	}
	else if(streamMode){												// 기본형
		In2OutStream is2os = new In2OutStream(octetStream, out);
		is2os.copy();
	}
	else{
		// Buffered, so nothing reaches out until the copy has finished.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();		// 버퍼
		In2OutStream is2os = new In2OutStream(octetStream, bos);
		is2os.copy();
		out.write(bos.toByteArray());
	}
}
/**
 * 무한 길이로 OctetString를 부호화한다.
 * @param out
 * @param bSize       읽어들일 크기 블럭 크기 
 * @exception IOException  
 */
public void encodeAsIndefinite(OutputStream out, int bSize) throws IOException{
	// The block size falls back from the argument to blockSize, then to 1024.
	if(bSize <= 0) bSize = blockSize; 
	if(bSize <= 0) bSize = 1024;
	
	// 0x24 is the constructed OCTET STRING tag, and 0x80 is the indefinite-length marker.
	out.write((byte)(4 | 0x20));
	out.write((byte)0x80);
	ByteArrayOutputStream baos = new ByteArrayOutputStream(bSize);
	baos = makeOctets(out, this, baos, bSize);
	int tlen = baos.size();
	// Flushes the chunk left in baos; it is skipped when empty, so no zero-length chunk is
	// written.
	if(tlen > 0){
		out.write((byte)4);
		DERCoder dc = new DERCoder();
		dc.writeDefiniteTo(null,tlen,out);
		out.write(baos.toByteArray());
	}
	// Two zero bytes are the end-of-contents marker that closes the indefinite form.
	out.write((byte)0);
	out.write((byte)0);
}
/**
 * Needs matching constructed and indefinite flags; primitives compare values, childless
 * constructed forms compare blockSize and value, and others compare children pairwise in order,
 * stopping at the first mismatch.
 */
public boolean equals(Object obj){
	boolean ans = true;
	if(obj instanceof OctetString == false){ ans = false; }
	else{
		OctetString otos = (OctetString)obj;
		if(isConstructed() != otos.isConstructed()){ ans = false; }
		else if(isIndefinite() != otos.isIndefinite()){
			ans = false;
		}
		else if(isConstructed() == false){
				ans = checkEquality(getValue(), otos.getValue(), this, otos);
		}
		else{
			
			OctetString os1;
			Object os2;
			int cc = countComponents();
			if(cc != otos.countComponents()){ ans = false; }
			else{
					if( cc == 0 ){
						if(blockSize != otos.getBlockSize()){ ans = false; }
						else{ ans = checkEquality(getValue(), otos.getValue(), this, otos); }
					}
					else{
						for(int i=0;i<cc;i++){
							os1 = (OctetString)getComponentAt(i);
							os2 = otos.getComponentAt(i);
							ans &= os1.equals(os2);
							if(ans == false){ break; }
						}
					}
			}
		}
	}
	return ans;	
}
public int getBlockSize(){
	return blockSize;
}
/**
 * Returns a primitive form that shares this object's array or stream; with children only, their
 * bytes are flattened through toByteArray.
 */
public OctetString getSimpleOctetString() throws IOException{
	OctetString os;
	if(octetBytes != null){ os = new OctetString(octetBytes); }
	else if(octetStream != null){ os = new OctetString(octetStream); }
	else if(toByteArray() != null){ os = new OctetString(toByteArray()); }
	else{ os = null; }
	return os;
}
public Object getValue(){
	Object obj = (octetBytes != null) ? 
				(Object)octetBytes :
				(Object) octetStream;
	return obj;
}
/**
 * A positive blockSize forces indefinite on, and a primitive that holds a value forces it off.
 */
public void setIndefinite(boolean flag){
	indefiniteFlag = flag;
	if(blockSize > 0){ indefiniteFlag = true; }
	if(isConstructed() == false && (octetBytes != null || octetStream != null)){ indefiniteFlag = false; }
}
/**
 * Clears the value and children first; a byte array resets to primitive definite with blockSize
 * -1, a stream keeps the blocked state when blockSize is set, and any other type leaves the object
 * empty.
 */
public void setValue(Object obj){
	octetBytes = null;
	octetStream = null;
	contentData = null;
	contentCount = 0;
	if(obj instanceof byte[]){
		octetBytes = (byte[]) obj;
		indefiniteFlag = false;
		constructedFlag = false;
		blockSize = -1;
	}
	else if(obj instanceof InputStream){
		octetStream = (InputStream)obj;
		if(blockSize == -1){
			indefiniteFlag = false;
			constructedFlag = false;
		}
	}
}
/**
 * Concatenates all value bytes with children flattened and no tags; a stream value is consumed.
 */
public byte[] toByteArray() throws IOException{
	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	makeOctets(baos,this,null,0);
	return baos.toByteArray();
}
public String toString(){
	StringBuffer buf = new StringBuffer();
	buf.append(super.toString());
	if(constructedFlag){
		if(contentCount > 0){
			buf.append(contentCount+" 개의 요소");
		}
		else{
			buf.append("블럭 크기: "+blockSize+" 스트림: "+octetStream);
		}
	}
	else{
		if(octetBytes != null){
			int maxlen = 5;
			buf.append(octetBytes.length+" 바이트: "+ASN1Util.toString(octetBytes,0,maxlen));
			if( octetBytes.length > 5 ){ buf.append("..."); }
		}
		else{
			buf.append(octetStream);
		}
	}
	return buf.toString();
}
public String toString(boolean full){
	return toString(true,"");
}
/**
 * Writes only the raw value bytes, with no tag or length.
 */
public void writeTo(OutputStream ols)throws IOException{
	makeOctets(ols,this,null,0);
}
}
