/*
 * Static console helpers that prompt, read and print through one shared InputHandle and
 * OutputHandle pair. Every method reads or writes through those two static fields, and only setIO
 * assigns them, so setIO has to run before any other call. I/O failures are printed and rethrown
 * as a RuntimeException carrying the original exception's text. getSelected lists items numbered
 * from 1 and turns the typed number into a zero-based index.
 */
package com.lordara.license.v2x;

import com.lordara.license.cons.InputHandle;
import com.lordara.license.cons.OutputHandle;

import java.io.IOException;
import java.util.List;

class INIConUtil {
	/**
	 * Both fields stay null until setIO assigns them.
	 */
	static InputHandle in;
	static OutputHandle out;

	public static String getInput(String prompt) {
		try {
			out.print(prompt+" : ");
			return in.readLine();
		}catch(Exception ioe) {
			ioe.printStackTrace();
			throw new RuntimeException(ioe.toString());
		}
	}

	/**
	 * A null or blank read prints the error text and prompts again, so this returns only once a
	 * line has visible characters.
	 */
	public static String getInput(String prompt, String error) {
		try {
			String result = null;
			while(true) {
				result = getInput(prompt);
				if(result != null && !result.trim().equals(""))
					break;
				println(error);
			}
			return result;
		}catch(Exception ioe) {
			ioe.printStackTrace();
			throw new RuntimeException(ioe.toString());
		}
	}

	/**
	 * List에서 임의의 데이터를 선택할 수 있는 메소드
	 * @param p , 화면에 출력해줄 데이터를 가진 리스트 객체
	 * @return 선택된 데이터의 인덱스 값. 잘못선택되었을시 -1을 반환한다.
	 */
	public static int getSelected(List p) {
		String [] items = new String[p.size()];
		for(int i=0; i<items.length; i++) {
			items[i] = String.valueOf(p.get(i));
		}
		return getSelected(items);
	}

	/**
	 * Typing 3 with four items gives pos 2; typing 0, 9 or a non-number makes parseInt or the
	 * array access throw, and pos becomes -1.
	 */
	public static int getSelected(String [] select) {
		for(int i=0; i<select.length; i++) {
			println("\t -> ("+(i+1)+") "+select[i]);
		}
		String result = getInput("선택");
		int pos = -1;
		try {
			pos = Integer.parseInt(result) - 1;
			select[pos].substring(0); //범위를 벗어난 선택이면 예외를 발생시켜 -1을 반환하도록 한다.
		}catch(Exception ex) {
			pos = -1;
		}
		return pos;
	}

	public static boolean hasInput(String input) {
		if(input == null || input.trim().equals(""))
			return false;
		return true;
	}

	/**
	 * @return true, 사용자가 y를 입력했을때
	 */
	public static boolean isSelectedYes(String questionStr) {
		try{
			String question = questionStr+"(Y/N):";
			String input = null;
			// Y or N is matched after trimming and upper-casing; any other answer repeats the
			// question, and a null read ends in the RuntimeException below.
			while(true) {
				out.print(question);
				input = in.readLine();
				if(input.trim().toUpperCase().equals("Y"))
					return true;
				else if(input.trim().toUpperCase().equals("N"))
					return false;
			}
		}catch(Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex.toString());
		}
	}

	/**
	 * OutputHandle을 이용해서 내용을 전달한다(문자열 그대로 출력)
	 */
	public static void print(String str) throws IOException {
		try {
			out.print(str);
		}catch(Exception ioe) {
			ioe.printStackTrace();
			throw new RuntimeException(ioe.toString());
		}
	}

	/**
	 * A null str prints the default prompt; the line read afterwards is discarded, so this only
	 * waits for Enter.
	 */
	public static void printEnter(String str) {
		try {
			if(str == null)
				out.print("Enter 키를 누르십시오.");
			else
				out.print(str);
			in.readLine();
		}catch(Exception ioe) {
			ioe.printStackTrace();
			throw new RuntimeException(ioe.toString());
		}
	}

	public static void println(String str) {
		try {
			out.println(str);
		}catch(Exception ioe) {
			ioe.printStackTrace();
			throw new RuntimeException(ioe.toString());
		}
	}

	/**
	 * @param input I/O로 사용할 inputHandle객체를 지정한다.
	 * @param output I/O로 사용할 outputHandle객체를 지정한다.
	 */
	public static void setIO(InputHandle input, OutputHandle output) {
		in = input;
		out = output;
	}
}
