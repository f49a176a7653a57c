/*
 * Reads a class name and method name from the current call stack when the object is built, and
 * keeps them for the two getters. On Java 1.4 and later it takes a fixed frame from a
 * StackTraceElement array. Otherwise it parses the printed stack trace text, using a character
 * offset cached in a static field.
 */
package com.lordara.license;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 콜 스택을 파악하여 호출한 클래스명과 메소드명을 구한다.<br>
 */
public class StackTrace {

	private static int STATIC_STACK_POS = -1;
	
	String className;
	String methodName;

	public StackTrace() {
        String[] stacks = parseStack();
        if (stacks != null) {
            this.className = stacks[0];
            this.methodName = stacks[1];
        }
	}
	
	/**
	 * 1.4버전 이상에서 실행되는 메소드 parseStack을 대체하는 메소드
	 */
    private String[] getStackJ14H() {
        // Frame 4 counts as 0 getStackJ14H, 1 parseStack, 2 the constructor, 3 the method that
        // builds StackTrace, and 4 that method's caller, whose names are returned. A stack of
        // fewer than five frames would throw.
        StackTraceElement[] st = (new Throwable()).getStackTrace();

        String[] result = new String[2];
        result[0] = st[4].getClassName();
        result[1] = st[4].getMethodName();

        return result;
    }

	/**
	 * 콜 스택 파서
	 * @return 클래스명과 메소드명 배열
	 */
	private String[] parseStack() {
	    String[] result = null;
	    if (LocalSystem.getJavaVersion() >= 1.4f) {
	        result = getStackJ14H();
	    } else {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            Throwable t = new Throwable();
            
            String line = null;
            
            t.printStackTrace(pw);
            
            line = sw.toString();
          
            // The offset is worked out only on the first call. It points just past the "at " of
            // the frame after the doVerify frame, and is reused later, so it only holds while
            // later traces keep the same text before that point.
            if(StackTrace.STATIC_STACK_POS == -1){
                int tmpIdx = line.indexOf("at ", line.indexOf(" com.lordara.license.v2x.LicenseVerifier_v203.doVerify"));
                StackTrace.STATIC_STACK_POS = tmpIdx+3;
                
                if(StackTrace.STATIC_STACK_POS == -1){
                    return null;
                }
            }
            // For "at a.b.C.m(C.java:5)", the class is "a.b.C", the text up to the last '.' before
            // '(', and the method is "m".
            int imethod = line.indexOf("(",StackTrace.STATIC_STACK_POS);
            int iclass = line.lastIndexOf(".",imethod);
            
            result = new String[2];
            result[0] = line.substring(StackTrace.STATIC_STACK_POS, iclass);
            result[1] = line.substring(iclass+1,imethod);
	    }
		return result; 
	}

	public String getClassName(){
		return this.className;
	}

	public String getMethodName(){
		return this.methodName;
	}
}
