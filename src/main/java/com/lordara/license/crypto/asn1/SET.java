package com.lordara.license.crypto.asn1;

import java.util.Enumeration;
import java.util.Vector;

/**
 * SET 타입은 구성요소들로 이루어진 구성형 ASN.1 객체로, SEQUENCE와 달리
 * 구성요소의 순서가 의미를 갖지 않을 때 사용한다.
 * 
 */
public class SET extends Constructed {
public SET() {
	super();
	TYPE = ASN1Type.Set;
	constructedFlag = true;
}
/**
 * Components are added in Vector order; no reordering is done here.
 */
public SET(Vector v) throws ASN1Exception{
	this();
	ASN1Structure as[] = new ASN1Structure[v.size()];
	Enumeration en = v.elements();
	int i=0;
	while(en.hasMoreElements()){ as[i++] = (ASN1Structure)en.nextElement(); }
	if(as != null){
		for(i=0;i<as.length;i++){
			super.addComponent(as[i].toASN1());
		}
	}
}
public SET(ASN1Structure as[]) throws ASN1Exception{
	this();
	// A null array gives an empty SET.
	if(as != null){
		for(int i=0;i<as.length;i++){
			super.addComponent(as[i].toASN1());
		}
	}
}
public String toString(){
	String s = super.toString()+contentCount+" 개의 구성요소";
	return s;
}
}
