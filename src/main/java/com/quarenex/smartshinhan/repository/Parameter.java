package com.quarenex.smartshinhan.repository;

/*
 * 외부 호출 메뉴의 파라미터
 */
public class Parameter {
}
