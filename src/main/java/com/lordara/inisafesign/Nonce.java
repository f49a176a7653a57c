package com.lordara.inisafesign;

import java.io.Serializable;

/**
 * HttpSession 에 저장하는 리플레이공격 방지용 Nonce(where) 값
 */
public class Nonce implements Serializable {

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
