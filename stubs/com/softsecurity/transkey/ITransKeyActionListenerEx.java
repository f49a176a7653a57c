// Stand-in for the TransKey secure keypad SDK (outside code, not served): shows no keypad and deciphers nothing.
package com.softsecurity.transkey;

public interface ITransKeyActionListenerEx {
	void input(int actionType);
}
