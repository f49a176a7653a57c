/*
 * Reads a stream one byte at a time, splitting it into lines on '\n', and returns the lines found
 * between a begin-tag line and an end-tag line. All calls share one stream position, so successive
 * getBytes calls must ask for sections in the order they appear in the stream.
 */
package com.lordara.license;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 라이센스 파일을 줄 단위로 읽어 태그 사이의 내용을 구하는 클래스
 */
class LicenseFileReader {
	InputStream ins = null;
	
	LicenseFileReader(InputStream ins){
		this.ins = ins;
	}
	
	/**
	 * The line is returned without its '\n', but a '\r' before it is kept, so a CRLF line never
	 * equals a tag. Null is returned both at end of stream and for an empty line, so a blank line
	 * ends a tag search just as end of input does.
	 */
	private byte[] readLine()throws IOException{
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		while(true){
			byte[] buffer = new byte[1];
			if(ins.read(buffer) == -1){
				break;
			}else if(buffer[0] == '\n'){
				break;				
			}
			bao.write(buffer);
		}
		
		return bao.size() == 0?null:bao.toByteArray();
	}
	
	/**
	 * Skips lines until one equals beginTag exactly, then collects lines until endTag, adding '\n'
	 * back after each one; for example, "<a>","x","y","</a>" gives "x\ny\n". The tag lines
	 * themselves are left out.
	 */
	byte[] getBytes(String beginTag,String endTag)throws LicenseException,IOException{
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		
		while(true){
			byte[] buffer = readLine();
			if(buffer == null){
				throw new LicenseException(LicenseException.INVALID_LICENSEFILE,beginTag+" 시작 태그가 없습니다(파일이 CRLF 단위로 저장되었을 수 있습니다. 라이센스 파일은 바이너리 형태로 취급되어야 합니다)");
			}
			String line = new String(buffer);
			if(line == null){
				throw new LicenseException(LicenseException.INVALID_LICENSEFILE, beginTag+" 시작 태그가 없습니다");
			}
			if(line.equals(beginTag)){
				break;
			}
		}
		
		while(true){
			byte[] buffer = readLine();
			if(buffer == null){
				throw new LicenseException(LicenseException.INVALID_LICENSEFILE, endTag+" 종료 태그가 없습니다");
			}
			String line = new String(buffer);
			if(line.equals(endTag)){
				return bao.toByteArray();
			}else{
				bao.write(buffer);
				bao.write("\n".getBytes());
			}
		}
	}
	
	/**
	 * Decodes with the platform default charset.
	 */
	String getString(String beginTag,String endTag)throws LicenseException,IOException{
		byte[] bytes = getBytes(beginTag, endTag);
		return bytes==null?null:new String(bytes);
	}
}
