package com.lordara.inibase.misc;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

/**
 * SystemEnvProperties는 수행중인 OS 환경(시스템 환경 변수)를 제공해주는 Properties 클래스 입니다.
 * Properties 를 상속하기 때문에, 기본적인 Properties에 대한
 * 기능은 그대로 제공하나, 다음의 두 가지 기능이 추가되었습니다.
 * <ol>
 * <li> 수행(Java 클래스 수행) 중에, 현재 실행 중인 시스템에서의 시스템 환경변수 값을 반환 하거나,
 * PROPERTIES_FILE_PATH 기호 사용 가능한 Properties 값을 제공.
 * <li> 동적으로 변수를 참조할 수 있는 기능 제공 {$PROPERTY_NAME}과 같은 형식으로 사용 가능하며, 시스템 환경변수에
 * 해당 이름이 없으면 같은 이름의 Property 값을 사용하고, 둘 다 없으면 빈 문자열로 대체한다.
 * PureProperties=1 로 설정된 경우에는 동적 변수 참조를 수행하지 않는다.
 * </ol>
 * 
 * (예) <br>
 * 1) PROPERTIES_FILE_PATH 참조 설명
 * - trustStore={$PROPERTIES_FILE_PATH}/cacerts -> 설정 파일이 D:/test 에 있는 경우
 *   "trustStore=D:/test/cacerts" 로 설정된다. <br>
 * 2) 동적 변수 참조 설명
  * java.class.path={$CLASSPATH} -> {$CLASSPATH}는 System 환경변수중 CLASSPATH값을 참조한다. 
  * <br>
 */
public class SystemEnvProperties extends Properties {

    private static final long serialVersionUID = 6843971401591801313L;

    protected static final String PROPERTIES_FILE_PATH = "PROPERTIES_FILE_PATH"; 

	File prpFile = null;
	
	HashMap systemEnv =null;
	
	public SystemEnvProperties(File prpFile) throws FileNotFoundException, IOException {
		this.prpFile = prpFile;
		String tmpString = prpFile.getAbsolutePath();
		// Strips the file name and the separator before it. "D:\test\a.properties" gives
		// "D:\test". It is set before loading, so the file itself can override it.
		setProperty(PROPERTIES_FILE_PATH , tmpString.substring(0, tmpString.length()-prpFile.getName().length()-1));
		
		FileInputStream fis = null;
		
		try {
			fis = new FileInputStream(prpFile);
			// The superclass load is called directly because this class's load always throws. A
			// read failure is only printed, and construction continues with just
			// PROPERTIES_FILE_PATH.
			super.load(fis);
		} catch (Exception ce) {
			ce.printStackTrace();
		} finally {
			if (fis!=null) try {fis.close();} catch (Exception e) {}
		}
		
		// PureProperties is read from the file just loaded, so it must be set there to take
		// effect.
		String pureProperties = getProperty("PureProperties", "0");
		
		try {
			systemEnv = new HashMap();
			loadSystemEnv();
		} catch (FileNotFoundException e) {
			// With PureProperties=1, failures while reading the environment are swallowed and
			// systemEnv keeps whatever was parsed before the failure.
			if (!pureProperties.equals("1")) throw e;
		} catch (IOException e) {
			if (!pureProperties.equals("1")) throw e;
		}
		
		if (!pureProperties.equals("1")) supportDynamicProperties();
	}
	
	/**
	 * Returns null for a name not found in the captured environment.
	 */
	public String getSystemProperty(String key) {
		return (String) systemEnv.get(key);
	}
	
	/** 
	 * SystemProperties.load 함수는 제한되어 있습니다. 생성자에서 load하도록 구현 하십시오
	 * */
	@Override
	public void load(InputStream inStream) throws IOException {
		throw new IOException("SystemProperties.load 함수는 제한되어 있습니다. 생성자에서 load하도록 구현 하십시오");
	}
	
	
	/**
	 * 시스템 OS 종류에 따라, 적절한 시스템 환경변수 로딩 함수를 호출한다.
	 */
	public void loadSystemEnv() throws IOException{
		// Any os.name starting with "windows" uses cmd.exe, and everything else runs env.
		String osName = System.getProperty("os.name").toLowerCase();
		if(osName.startsWith("windows"))  //Windows Platform
		{
			loadWin32SystemEnv();
		}else{ //Linux , AIX , Sun
			loadUnixSystemEnv();
		}
	}
	
	/**
	 * Linux, AIX, Sun, HP-UX 등의 시스템에서 시스템 환경변수를 로딩한다.
	 * Runtime Exec으로 "env" Shell Script 명령어를 수행한다.
	 * 형식 "name=value"
	 */
	protected void loadUnixSystemEnv() throws IOException{
		Process p = Runtime.getRuntime().exec("env");
		InputStream is = p.getInputStream();
		try {
			parseSystemEnv(is);
			is.close();
			p.destroy();
		} catch (Exception e) {
		    IOException ie = new IOException();
			throw ie;
		} finally {
		    if (is != null) try {is.close();} catch (Exception ex2) {}
		}
	}
	
	
	/**
	 * windows 시스템에서 시스템 환경변수를 로딩한다.
	 * Runtime Exec으로 cmd.exe 프로세스를 로딩하여 "set" 명령어를 수행한다.
	 * 형식 "name=value"
	 */
	protected void loadWin32SystemEnv() throws IOException {
		Process p = Runtime.getRuntime().exec("cmd.exe");
		InputStream is = p.getInputStream();
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(p.getOutputStream()));
		try {
			// Closing stdin after "set" lets cmd.exe reach end of input and exit. Otherwise
			// readLine in parseSystemEnv would wait for more output.
			bw.write("set");
			bw.newLine();
			bw.flush();
			bw.close();
			parseSystemEnv(is);
			is.close();
			p.destroy();
		} catch (Exception e) {
		    IOException ie = new IOException();
			throw ie;
		} finally {
		    if (is != null) try {is.close();} catch (Exception ex2) {}
		    if (bw != null) try {bw.close();} catch (Exception ex2) {}
		}
	}
	
	/**
	 * Runtime.exec() 수행 결과 (Shell Script)로 부터 <code>이름=값</code> 관계를 유지하는 라인들을 읽어들여 Map 으로 저장한다.
	 */
	public void parseSystemEnv(InputStream is) throws IOException{
	    // Uses the platform default charset to decode the command output.
	    BufferedReader lnr = new BufferedReader(new InputStreamReader(is));
		String line = null;
		int pos = -1;
		while ( (line=lnr.readLine()) != null ) {
			// Splits at the first '=' only, so a value may contain '='. Lines without '=' are
			// skipped, and values are trimmed but names are not.
			pos = line.indexOf("=");
			if (pos!=-1) {
			    try {
					systemEnv.put(line.substring(0, pos), line.substring(pos+1, line.length()).trim());
			    } catch (Exception e) {
			    }
			}
		}
	}
	
	protected void supportDynamicProperties() {
        String tmpString = null;
        StringBuffer tmpBuffer = null;
        
	    int pos4start = -1;
	    int pos4end = -1;
	    int pos4lastindex = -1;
        // Only values of existing keys are replaced, so the key set is unchanged. Keys are visited
        // in hash order, so a reference to another property sees either its raw or its
        // already-substituted value.
        for (Enumeration e=keys();e.hasMoreElements();) {
            String key = (String) e.nextElement();
            String value = getProperty(key, "");
            if (value==null) value = "";
            tmpBuffer = new StringBuffer();
            pos4lastindex = -1;
            // pos4lastindex marks the last consumed '}'. Starting it at -1 makes the search and
            // the copy begin at index 0. With X=1, "a{$X}b" becomes "a1b".
            while ((pos4start=value.indexOf("{$", pos4lastindex))!=-1) {
                tmpBuffer.append(value.substring(pos4lastindex+1, pos4start));
                pos4end = value.indexOf("}", pos4start);
                if (pos4end!=-1) {
                    tmpString = value.substring(pos4start+2, pos4end);
                    // An environment variable takes precedence over a property of the same name. A
                    // name found in neither is replaced by nothing.
                    tmpString = (String) systemEnv.get(tmpString);
                    if (tmpString==null) {
                        tmpString = getProperty(value.substring(pos4start+2, pos4end));
                    }
                    if (tmpString!=null) {
                        tmpBuffer.append(tmpString);
                    }
                    pos4lastindex=pos4end;
                } else {
                    // unterminated reference: the rest is appended as-is below
                    break;
                }
                
            }
            tmpBuffer.append(value.substring(pos4lastindex+1));
            tmpString=null;
            setProperty(key, tmpBuffer.toString());
        }
	}
	
}
