/*
 * Reads, writes, copies and renames files, logging failures through INISAFECore.CoreLogger with
 * stack traces from LogUtil. The static readFile and writeFile wrap I/O errors in
 * INICoreException, while the instance methods let IOException reach the caller, except that
 * readAll logs a read failure and returns null. The no-argument readAll reads the path given to
 * the one-argument constructor, so that constructor must be used first.
 */
package com.lordara.core.util;

import com.lordara.core.INISAFECore;
import com.lordara.core.exception.INICoreException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileHandler {
	
	/**
	 * Read only by readAll(); stays null when the no-argument constructor was used.
	 */
	private String fileName;
	
	public FileHandler() {
	}
	
	public FileHandler(String fileName) {
		this.fileName = fileName;
	}
	
	/**
	 * 파일을 읽어 들인다.
	 */
	public static byte[] readFile(String filename) throws INICoreException {
		
		FileInputStream in = null;
		
		try {
			File file = new File(filename);
			 
			// A missing or unreadable file is logged here and again by the FileNotFoundException
			// handler below before it becomes an INICoreException.
			if (!file.exists() || !file.canRead()) {
				INISAFECore.CoreLogger(INISAFECore.ERROR, "[" + filename + "] 이 존재하지 않거나 읽을 수 없습니다.");
				throw new FileNotFoundException("[" + filename + "] 이 존재하지 않거나 읽을 수 없습니다.");
			}
			
			in = new FileInputStream(file);
	
			// The array is sized from available() and filled by one read call.
			int available = in.available();
			if (available > Integer.MAX_VALUE || available < Integer.MIN_VALUE) {
				throw new INICoreException();
			}
			byte[] b = new byte[available];
	
			in.read(b);
	
			return b;
		} catch (FileNotFoundException e) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "파일을 찾을 수 없습니다( 파일경로: " + filename + ")");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			throw new INICoreException("FileNotFoundException : " + e.toString());
		} catch (IOException e) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "파일을 여는 중에 에러가 발생했습니다.");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			throw new INICoreException("IOException : " + e.toString());
		} finally {
			// in is still null when the existence check threw; the broad catch absorbs that
			// NullPointerException as well as close failures.
			try { in.close(); } catch (Exception e) {}
		}
	}

	/**
	 * 바이트를 해당 위치에 파일로 기록한다.
	 */
	public static void writeFile(String filename, byte[] plainText) throws INICoreException {
		
		FileOutputStream out = null;
		
		try {
			// Creates the file or truncates an existing one before writing the whole array.
			out = new FileOutputStream(filename);
			out.write(plainText);
		} catch (IOException e) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "파일을 여는 중에 에러가 발생했습니다.");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			throw new INICoreException("IOException : " + e.toString());
		} finally {
			// out is null when the stream could not be opened, and the broad catch absorbs that
			// case too.
			try { out.close(); } catch (Exception e) {}
		}
	}
	
	/**
	 * 파일을 목적지로 복사
	 */
	public void doCopy (File oldFile, File newFile) throws IOException {
		// Copies in 1024-byte chunks through buffered streams, creating newFile or overwriting its
		// contents.
		BufferedInputStream bis = null;
		FileInputStream fis = null;
		
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		
		byte[] buffer = new byte[1024];
		
		try {
			fis = new FileInputStream(oldFile);
			bis = new BufferedInputStream(fis);
			
			fos = new FileOutputStream(newFile);
			bos = new BufferedOutputStream(fos);
			
			int i = 0;
			
			// Errors are logged and rethrown, so a failed copy that leaves a partial or empty
			// target is reported to the caller.
			while ((i = bis.read(buffer, 0, 1024)) != -1) {
				bos.write(buffer, 0, i);
			}
			
			bos.flush();
			fos.flush();

		} catch (IOException e) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "파일에 copy 중 오류가 발생했습니다.");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			throw e;
		} finally {
			// Each buffered stream closes before the file stream it wraps, and every close is
			// guarded separately so one failure does not skip the rest.
			if (bis != null) try { bis.close(); } catch (Exception e2) {}
			if (fis != null) try { fis.close(); } catch (Exception e2) {}
			if (bos != null) try { bos.close(); } catch (Exception e2) {}
			if (fos != null) try { fos.close(); } catch (Exception e2) {}
		}
	}
	
	public byte[] readAll() throws IOException {
		return this.readAll(fileName);
	}
	
	/**
	 * Opening the file throws FileNotFoundException straight to the caller, since it sits outside
	 * the try; a failure while reading is only logged and leaves the result null. Content is
	 * gathered in 1024-byte chunks, so the file length need not be known beforehand.
	 */
	public byte[] readAll(String fName) throws IOException {
		byte[] buffer = new byte[1024];
		int i = 0;
		byte[] retVal = null;
		
		File file = new File(fName);
		FileInputStream fis = new FileInputStream(file);
		BufferedInputStream bis = new BufferedInputStream(fis);
		ByteArrayOutputStream bao = new ByteArrayOutputStream();

		try {
			while ((i = bis.read(buffer, 0, 1024)) != -1) {
				bao.write(buffer, 0, i);
			}
			bao.flush();
			retVal = bao.toByteArray();
			if (retVal == null) {
				throw new Exception();
			}
		} catch (Exception e) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "파일을 읽는 중 오류가 발생했습니다. file=[" + fName + "]");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
		} finally {
			if (bis != null) try { bis.close(); } catch (Exception e2) {}
			if (fis != null) try { fis.close(); } catch (Exception e2) {}
			if (bao != null) try { bao.close(); } catch (Exception e2) {}
		}
		
		return retVal;
	}
	
	/**
	 * The boolean from File.renameTo is not passed on, so callers get no sign of whether the
	 * rename happened.
	 */
	public void renameFile(File target, File dest) {
		target.renameTo(dest);
	}
	
	/**
	 * Wraps both paths in File objects and uses the File overload, with the same silent result.
	 */
	public void renameFile(String target, String dest) {
		File f1 = new File(target);
		File f2 = new File(dest);
		renameFile(f1, f2);
	}
	
	/**
	 * Opening the file throws to the caller and truncates an existing one; a write failure after
	 * that is logged and rethrown.
	 */
	public void write(String fName, byte[] data) throws IOException {
		File file = new File(fName);
		FileOutputStream fos = new FileOutputStream(file);
		BufferedOutputStream bos = new BufferedOutputStream(fos);
		
		try {
			bos.write(data);
			fos.flush();
			bos.flush();
		} catch (IOException e) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "파일에 write 중 오류가 발생했습니다. file=[" + fName + "]");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			throw e;
		} finally {
			if (bos != null) try { bos.close(); } catch (Exception e2) {}
			if (fos != null) try { fos.close(); } catch (Exception e2) {}
		}
	}
}
