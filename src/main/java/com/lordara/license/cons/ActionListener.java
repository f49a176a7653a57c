package com.lordara.license.cons;

/**
 * 구성요소의 입력이 끝났을 때 불린다.
 */
public interface ActionListener {
	public void actionPerformed(ActionEvent e);
}
