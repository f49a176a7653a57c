package com.lordara.license.cons;

import java.io.IOException;

/**
 * 콘솔 입력: 한 줄씩 읽는다.
 */
public interface InputHandle {
	public String readLine() throws IOException;
}
