package com.lordara.license.crypto.asn1;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Vector;

/**
 * SEQUENCE 타입은 순서가 있는 구성요소들로 이루어진 구성형 ASN.1 객체이다.
 * 
 */
public class SEQUENCE extends Constructed {
/**
 * SEQUENCE 생성자 입니다.
 */
public SEQUENCE() {
	super();
	TYPE = ASN1Type.Sequence;
	constructedFlag = true;
}
/**
 * SEQUENCE 생성자 입니다.
 * @param v 초기 설정값 (ASN1Structure 요소들)
 * @throws ASN1Exception 요소를 ASN.1 객체로 변환하지 못한 경우에 발생
 */
public SEQUENCE(Vector v) throws ASN1Exception{
	// Every Vector element must be an ASN1Structure. Components are added in Vector order.
	this();
	ASN1Structure as[] = new ASN1Structure[v.size()];
	Enumeration en = v.elements();
	int i=0;
	while(en.hasMoreElements()){ as[i++] = (ASN1Structure)en.nextElement(); }
	if(as != null && as.length != 0){
		for(i=0;i<as.length;i++){
			super.addComponent(as[i].toASN1());
		}
	}
}
/**
 * SEQUENCE 생성자 입니다.
 * @param indef boolean무한 길이 필요 여부를 지정하는 인자
 */
public SEQUENCE(boolean indef) {
	// indef only sets the flag; components are added separately.
	this();
	indefiniteFlag = indef;
}
/**
 * SEQUENCE 생성자 입니다.
 * @param ba 초기 설정값
 * @throws ASN1Exception 요소를 ASN.1 객체로 변환하지 못한 경우에 발생
 */
public SEQUENCE(ASN1Structure ba[]) throws ASN1Exception{
	this();
	if(ba != null && ba.length != 0){
		for(int i=0;i<ba.length;i++){
			super.addComponent(ba[i].toASN1());
		}
	}
}
/**
 * ASN.1 객체에 포함된 요소들을 주어진 클래스의 ASN1Structure로 분석하기 위한 메소드 이다.
 * @param asn ASN.1 객체
 * @param cls 자식 요소 클래스
 * @throws ASN1Exception 자식 요소 구문분석 오류 발생 경우
 */
public static ASN1Structure[] parse(ASN1 asn, Class cls) throws ASN1Exception{
	// cls must be an ASN1Structure subtype with an accessible no-argument constructor. The array
	// has runtime type cls, so callers can cast it to cls[]. The first failing component aborts
	// the whole parse.
	int noc = asn.countComponents();
	ASN1Structure as[] = (ASN1Structure[])Array.newInstance(cls,noc);
	int i=0;
	while(i < noc){
		try{
			as[i] = (ASN1Structure)cls.newInstance();
			as[i].decode(asn.getComponentAt(i));
			i++;
		}
		catch(InstantiationException ie){ throw new ASN1Exception(ie.toString()); }
		catch(IllegalAccessException iae){ throw new ASN1Exception(iae.toString()); }
	}
	return as;
}
public String toString(){
	String s = super.toString()+contentCount+" 개의 구성요소";
	return s;
}
}
