package com.lordara.license.cons;

/**
 * 패널의 머리글과 입력 대기 문구
 */
public interface PanelDecor {
	public String getHeadString();

	public String getInputReadyString();
}
