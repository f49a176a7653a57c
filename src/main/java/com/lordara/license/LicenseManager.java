package com.lordara.license;

import com.lordara.license.v10.LicenseManager_v10;
import com.lordara.license.v2x.LicenseManager_v20;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * 라이센스 파일을 로딩하여 제품별 Verifier(소비자)를 생성한다.
 * <br>
 * {@code<code>LicenseVerifier lvf = LicenseManager.getVerifier("path","product"); </code>}<br>
 * <br>
 * - "path" 에는 라이센스 파일의 실제 위치가 포함됩니다.<br>
 * - "product" 는 라이센스정책이 설정된 제품 식별코드입니다.<br>
 */
public abstract class LicenseManager {
	/**
	 * 기본값 라이센스 명
	 */
	public static final String DEFAULT_LICENSEFILE = "lordara.lic";
	/**
	 * 라이센스 파일 경로별로 로딩된 LicenseManager 캐시
	 */
	private static final Hashtable f2MTable = new Hashtable();
	
	/**
	 * Timestamp of the file when it was loaded; -1 until a path-based load sets it.
	 */
	long lastModified = -1;
	
	/**
	 * <pre>
	 * <u>stream에 대한 pooling을 수행하지 않습니다.</u>
	 * </pre>
	 * 
	 * @param is 라이센스 파일을 {@link InputStream} 으로 받는다.
	 * @param key 라이센스의 제품지정값
	 */
	public synchronized static LicenseVerifier getVerifier(InputStream is, String key) throws LicenseException {
		
		// Stream-based loads are never cached and the stream is always closed, even on success.
		try {
			LicenseManager lm = loadLicense(is);
			return lm.createVerifier(key);
		} catch (LicenseException le) {
			throw le;
		} catch (Exception e) {
			e.printStackTrace();
			throw new LicenseException(LicenseException.UNKNOWN_ERROR,e.getMessage());
		} finally {
	    	try{
	    		is.close();
	    	}catch(Exception e){}
		}
	}

	/**
	 * <pre>
	 * 파일 경로를 바탕으로 Verifier를 생성한다.
	 * 파일이 갱신되지 않았다면 캐시된 LicenseManager를 사용한다.
	 * </pre>
	 * 
	 * @param path 라이센스 파일경로
	 * @param key 라이센스의 제품지정값
	 */
	public synchronized static LicenseVerifier getVerifier(String path, String key) throws LicenseException {
		
		if (path == null) {
			throw new LicenseException(LicenseException.NOT_EXIST_FILE,"참조된 라이센스 파일경로가 null 입니다");
		}
		
		// The cache key is the path string as given, so different spellings of one file are cached
		// separately.
		LicenseManager lm = (LicenseManager) f2MTable.get(path);
		File licfile = new File(path);
		
		// Reloads when nothing is cached or the file's timestamp differs in either direction.
		if(lm == null || lm.isUpdateFile(licfile)){
			if (!licfile.isFile()) {
				throw new LicenseException(LicenseException.NOT_EXIST_FILE, path);
			} else {
	    		if(!licfile.canRead()){
	    			throw new LicenseException(LicenseException.INVALID_LICENSEFILE, "라이센스파일("+path+")을 읽을 수 없습니다. 권한을 확인하여 주십시오.");	    			
	    		}
	    	}
			
	        InputStream is = null;
	        try{
	            is = new FileInputStream(path);
				lm = LicenseManager.loadLicense(is);
				// Cached before lastModified is set; safe only because this method is
				// synchronized.
				f2MTable.put(path, lm);
				lm.lastModified = licfile.lastModified();
	            // createVerifier is called on every request, so verifiers are not cached, only the
	            // parsed manager.
	            return lm.createVerifier(key);
	        }catch(FileNotFoundException fe){
	            throw new LicenseException(LicenseException.NOT_EXIST_FILE, path);
	        }catch(LicenseException le){
	        	throw le;
	        }catch(Exception e){
	        	e.printStackTrace();
	            throw new LicenseException(LicenseException.UNKNOWN_ERROR, e.getMessage());
	        }finally{
	            try{
	                if(is !=null) is.close();
	            }catch(Exception e){}
	        }
		} else {
			return lm.createVerifier(key);	
		}
		
	}
	
		/**
		 * 라이센스를 읽어서 버전에 맞는 LicenseManager로 생성한다.
		 * @throws LicenseException
		 * 
		 */
	private static LicenseManager loadLicense(InputStream is) throws LicenseException{
		
		LicenseFileLoader lfl = new LicenseFileLoader();
		
		try {
			lfl.load(is);
		} catch (LicenseException le) {
			throw le;
		} catch (Exception e){
			throw new LicenseException(LicenseException.INVALID_LICENSEFILE, "라이센스 파일을 읽는도중 오류가 발생하였습니다. "+e.toString());
		}
		
		LicenseManager lm = null;
		
		String version = lfl.getVersion();
		if (version == null) {
			throw new LicenseException(LicenseException.INVALID_LICENSEFILE);
		}
		// "1.0" must match exactly, while any version starting with "2.0", such as "2.03", goes to
		// the 2.x manager.
		if (version.equals("1.0")){
			String lc = lfl.getContent().toString();
			if (lc == null) {
				throw new LicenseException(LicenseException.INVALID_LICENSEFILE);	
			}
			lm = new LicenseManager_v10(lc);	
		} else if (version.startsWith("2.0")) {
			String lc = lfl.getContent().toString();
			if (lc == null) {
				throw new LicenseException(LicenseException.INVALID_LICENSEFILE);	
			}
			lm = new LicenseManager_v20(lc);
		}
		
		if (lm == null) {
			throw new LicenseException(LicenseException.INVALID_LICENSEFILE,"해당 라이센스파일 버전(" + lfl.getVersion() + ")은 지원되지 않습니다");	
		}
		
		return lm;
	}
	
	/**
	 * 하위 LiceseManager 는 createVerifier() 를 구현해야 한다.
	 * @param key
	 */
	protected abstract LicenseVerifier createVerifier(String key) throws LicenseException;
	
	/**
	 * 갱신된 라이센스 파일의 timestamp 비교
	 * @param f
	 */
	boolean isUpdateFile(File f){
		// File.lastModified returns 0 for a missing file, which differs from the stored value and
		// forces a reload that then reports NOT_EXIST_FILE.
		return this.lastModified != f.lastModified();
	}
}
