/*
 * Writes a signed license document. Its header comes from the <head> block of the predefine
 * resource, followed by a version block, the content inside licensed-products, and a signature
 * from CryptoService. The header is read once per instance and kept in head. If the resource, the
 * block or the read fails, head is left empty rather than raising an error.
 */
package com.lordara.license.v2x;

import com.lordara.license.LocalSystem;
import com.lordara.license.crypto.CryptoException;
import com.lordara.license.crypto.CryptoService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Product객체들에 대한 정보로 라이센스 데이터를 생성해준다.
 */
class LicenseDataWriter {
	/**
	 * head is reused by later writeTo calls; signValue holds the signature from the most recent
	 * call.
	 */
	String head = null;
	String content = null;
	String signValue = null;
	
	LicenseDataWriter(String content) {
		this.content = content;
	}
	
	/**
	 * frontTag와 backTag 사이의 줄들을 chgStr로 이어 붙여 반환한다.
	 * 태그를 찾지 못하면 null을 반환한다.
	 */
	private StringBuffer getData(BufferedReader br, String frontTag, String backTag,
				String chgStr) throws IOException {
		// buffer stays null, so the stream ending before frontTag or before backTag returns null.
		StringBuffer buffer = null;
		String temp_buffer = null;
		StringBuffer result_buffer = new StringBuffer();
		do {
			temp_buffer = br.readLine();
			if(temp_buffer == null)
				return buffer;
		}while(!temp_buffer.equals(frontTag));

		while(true) {
			temp_buffer = br.readLine();
			if(temp_buffer == null)
				return buffer;
			if(temp_buffer.equals(backTag)) {
				// Each line is appended with chgStr and the final chgStr is cut off: lines "a" and
				// "b" with "\n" give "a\nb".
				if(result_buffer.length() > chgStr.length()) {
					result_buffer.delete(result_buffer.length()-chgStr.length(), result_buffer.length());
				}
				return result_buffer;
			}
			result_buffer.append(temp_buffer+chgStr);
		}
	}
	
	/**
	 * predefine파일을 참조하여 head 정보를 세팅하고, 서명을 포함한 라이센스 데이터를 out에 쓴다.
	 */
	void writeTo(long version, String key, OutputStream out) throws CryptoException, IOException {
		// The predefine resource is read only while head is still unset.
		if(head == null) {
			InputStream in = LocalSystem.getLocalJarInputStream("predefine");
			BufferedReader reader = null;
			StringBuffer result_buffer = null;
			if(in != null) {
				try {
					reader = new BufferedReader(new InputStreamReader(in));
					result_buffer = getData(reader, "<head>", "</head>", "\n");
					if(result_buffer == null) {
						throw new IOException();
					}
					String result = result_buffer.toString();
					if(result == null)
						throw new IOException();
					head = result;
				}catch(Exception ex) {
				}finally {
					if(in != null) {
						try {
							in.close();
						}catch(Exception ex) {
						}
					}
				}
			}
			// A missing resource, a missing <head> block or a swallowed read error all leave head
			// null at this point.
			if(head == null)
				head = "";
		}
		// Only the version, the key and the content bytes go into the signature; the header and
		// version block are written around it but are not passed in.
		signValue = CryptoService.getSignature(version, key, content.getBytes());
		out.write(head.getBytes());
		out.write("\n".getBytes());
		out.write("<version>\n".getBytes());
		out.write(LicenseManager_v20.detailVersion.getBytes());
		out.write("\n".getBytes());
		out.write("</version>\n".getBytes());
		out.write("<licensed-products>\n".getBytes());
		// content is written unchanged, so it needs its own trailing newline for
		// </licensed-products> to start on a new line.
		out.write(content.getBytes());
		out.write("</licensed-products>\n".getBytes());
		out.write("<signature>\n".getBytes());
		out.write(signValue.getBytes());
		out.write("\n".getBytes());
		out.write("</signature>".getBytes());
	}
}
