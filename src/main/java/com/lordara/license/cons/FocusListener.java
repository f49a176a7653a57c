package com.lordara.license.cons;

/**
 * 구성요소가 입력 차례(focus)를 받았을 때 불린다.
 */
public interface FocusListener {
	public void focusEvent(ActionEvent e);
}
