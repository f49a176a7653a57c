package com.lordara.license.cons;

import java.io.IOException;

/**
 * 콘솔 출력
 */
public interface OutputHandle {
	public void print(String str) throws IOException;

	public void println(String str) throws IOException;
}
