package com.lordara.android.sfilter.core;

/**
 * Logger 가 실제 출력을 맡기는 로거 규격.
 */
public interface LoggerSpec {

	public void d(String msg);

	public void d(String msg, Throwable t);

	public void e(String msg);

	public void e(String msg, Throwable t);

	public void i(String msg);

	public void w(String msg);

	public void w(String msg, Throwable t);
}
