/*
 * Holds an ASN.1 UTCTime as a String: decode reads len bytes into text, and encode writes the
 * string's bytes back, both using the platform default charset.
 */
package com.lordara.license.crypto.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * UTCTime 타입은 문자 스트링 형의 하나로서 시간을 형식화하는 방식의 하나이다.
 * 
 */
public class UTCTime extends ASN1 {
	String utcTime;
protected UTCTime() {
	super();
	TYPE = ASN1Type.UTCTime;
}
public UTCTime(String time) {
	this();
	this.utcTime = time;
}
protected void decode(InputStream in, int len)throws IOException{
	byte[] ba = new byte[len];
	ASN1Util.fillArray(ba,in);
	utcTime = new String(ba);
}
protected void encode(OutputStream out) throws IOException{
	out.write(utcTime.getBytes());
}
public Object getValue(){
	return utcTime;
}
public void setValue(Object obj){
	utcTime = (String)obj;
}
public String toString(){
	return super.toString() + utcTime;
}
}
