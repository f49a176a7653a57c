/*
 * Loads a properties file and caches it per path, reusing the cached copy until the file's
 * last-modified time changes. configFileCompare reads the file's timestamp and checks the shared
 * static map under a lock. If there is no entry, or the stored time differs, it calls loadServer
 * and stores the result. loadServer checks the file, loads it and also hands the entries to
 * log4j's PropertyConfigurator, so each reload reconfigures logging.
 */
package com.lordara.inibase.misc;

import org.apache.log4j.PropertyConfigurator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class PropertiesConfiguration {
	/**
	 * Shared by all instances: maps a path to its loaded Properties, which also hold the timestamp
	 * under "lm_time".
	 */
	private static Properties memoriProperties = new Properties();
	/**
	 * The literal "lm_time" is interned, so locking on it serializes cache access across every
	 * instance.
	 */
	String LM_TIME = "lm_time";

	// 설정파일 Object로 반환--시작--
	private Properties loadServer(String path) throws Exception {
		File f = new File(path);
		Properties properties = new Properties();

		FileInputStream fis = null;
		BufferedInputStream bis = null;

		// A missing or unreadable file is rejected before opening, with the same message used when
		// loading fails.
		if ((!(f.exists())) || (!(f.canRead())))
			throw new Exception("설정파일이 존재 하지 않거나, 읽을 수 없습니다.");
		try {
			fis = new FileInputStream(f);
			bis = new BufferedInputStream(fis);
			properties.load(bis);
		} catch (Exception e) {
			throw new Exception("설정파일이 존재 하지 않거나, 읽을 수 없습니다.");
		} finally {
			if (bis != null)
				try {
					bis.close();
				} catch (Exception e) {
				}
			if (fis != null)
				try {
					fis.close();
				} catch (Exception e) {
				}
		}
		PropertyConfigurator.configure(properties);// 설정 파일 객체의 Properties를 반환한다.
		return properties;
	}
		// 설정파일 Object로 반환--끝--

	public static void main(String[] args) throws Exception {
		PropertiesConfiguration pc = new PropertiesConfiguration();
		Properties p = pc.configFileCompare("D:/lordaraSource/WSAD/NewCVSProject/INISAFECertCenter(Public)_new/properties/INICertCenter.properties");
		System.out.println(p.getProperty("OPPRA_SERVER"));
		System.out.println(p.getProperty("OPPRA_PORT.OPPRA.01"));
	}

	public Properties configFileCompare(String path) throws Exception {
		Properties p = null;
		// 설정파일의 최종 변경 시간을 가져온다.(변경 여부를 체크하기 위하여)
		String dt = String.valueOf((new File(path)).lastModified());
		// 설정파일 등록된 정보를 읽어들이고 다시 등록 한다.
		synchronized (LM_TIME) {
			p = (Properties) PropertiesConfiguration.memoriProperties.get(path);
			// A missing file has lastModified 0, so its time "0" never matches a stored time, and
			// loadServer then throws.
			if ((p == null) ? false : ((String) p.get(LM_TIME)).equals(dt)) {
				System.out.println("nothing");
			} else {
				p = loadServer(path);
				// The timestamp is stored among the file's own entries, so callers also see the
				// "lm_time" key.
				p.put(LM_TIME, dt);
				PropertiesConfiguration.memoriProperties.put(path, p);
			}
		}
		return p;
	}
}
