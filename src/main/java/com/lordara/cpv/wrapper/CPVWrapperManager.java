package com.lordara.cpv.wrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * CPV Wrapper의 로딩 및 관리하는 메니저 클래스<Br>
 * CPV Wrapper는 환경 파일을 기반으로 기능을 제공하고, Concurrent하게 사용되며
 * CPV Wrapper 환경설정 정보를 관리하는 Manager 클래스
 */
public class CPVWrapperManager {

	private static CPVWrapperManager instance = new CPVWrapperManager();
	/**
	 * 설정 파일의 최종 수정 시간
	 */
	private Hashtable fileTimeCache = null;
	/**
	 * CPV Wrapper가 변환되면서 생성된 객체를 저장
	 */
	private Hashtable wrapperCache = new Hashtable();
	/**
	 * 환경 설정 파일
	 */
	private Hashtable propsCache = new Hashtable();

	/**
	 * Singleton 패턴으로 Instance를 생성한다.
	 */
	private CPVWrapperManager() {
		fileTimeCache = new Hashtable();
	}

	/**
	 * CPV Wrapper Manager를 반환
	 * 
	 * @return Lordara CPV Wrapper Manager
	 */
	public static CPVWrapperManager getInstance() {
		return instance;
	}

	/**
	 * 현재 Caching된 CPV Wrapper Properties 중에서 특정 경로로 지정된 Caching Property,
	 * CPV Wrapper의 Property를 다시 설정한다.
	 * 
	 * @param path
	 *            재로딩 대상 Property 파일의 경로
	 */
	private void setAgainProps(String path) {
		String absolutePath = null;
		// Enumerates every cached wrapper key and re-initialises each whose key starts with the
		// given config path; keys are built as configPath + separator + wrapperConfig, so all
		// wrappers built from that file match. A failing reInit is printed and the loop continues
		// with the next wrapper.
		Enumeration enums = wrapperCache.keys();
		CPVWrapper tempWrapper = null;
		while (enums.hasMoreElements()) {
			absolutePath = (String) enums.nextElement();
			// This is a plain prefix test, so another config path that begins with the same
			// characters also has its wrappers re-initialised.
			if (absolutePath.startsWith(path)) {
				tempWrapper = (CPVWrapper) wrapperCache.get(absolutePath);
				try {
					tempWrapper.reInit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 로딩한 CPV Wrapper를 Caching한다.
	 * 
	 * @param path
	 *            Wrapper 설정 파일의 경로
	 * @param wrapper
	 *            Cahing에 사용할 CPV Wrapper 객체
	 * @throws Exception
	 *             사용할 Key나 CPV Wrapper 객체가 Null일 때
	 */
	synchronized void addCPVWrapper(String path, CPVWrapper wrapper)
			throws Exception {
		if (path == null || wrapper == null)
			throw new Exception("Key or CPVWrapper is NULL");
		wrapperCache.put(path, wrapper);
	}

	/**
	 * 로딩한 환경 파일의 최종 접근 시간을 Caching한다.
	 * 
	 * @param path
	 *            환경 설정 파일 경로
	 * @param accessTime
	 *            환경 설정 파일의 최종 접근 시간
	 * @throws Exception
	 *             Path가 Null이거나 파일의 접근 시간이 0인 경우
	 */
	synchronized void addFileAccessTime(String path, long accessTime)
			throws Exception {
		if (path == null || accessTime == 0)
			throw new Exception("Key is NULL or File Access Time have not value");
		fileTimeCache.put(path, new Long(accessTime));
	}

	/**
	 * 환경 설정 파일의 Properties 객체를 Caching한다.
	 * 
	 * @param path
	 *            Wrapper 설정 파일의 경로
	 * @param properties
	 *            Caching에 사용할 환경 설정 파일의 Properties 객체
	 * @throws Exception
	 *             사용할 Key나 Properties 객체가 Null일 때
	 */
	synchronized void addProperties(String path, Properties properties)
			throws Exception {
		if (path == null || properties == null)
			throw new Exception("Key or CPVWrapper is NULL");
		propsCache.put(path, properties);
	}

	/**
	 * 로딩한 환경 파일의 최종 접근 시간을 반환한다.
	 * 
	 * @param path
	 *            환경 설정 파일 경로
	 * @return 환경 설정 파일의 최종 접근 시간, 없을 경우에는 -1을 반환한다.
	 */
	synchronized long getAccessTime(String path) {
		long returnValue = -1;
		try {
			if (fileTimeCache != null) {
				Object obj = fileTimeCache.get(path);
				if (obj != null) {
					Long tempTime = ((Long) obj).longValue();
					if (tempTime != null) {
						return tempTime.longValue();
					}
				}
			}
		} catch (Exception e) {
		}
		return returnValue;
	}

	/**
	 * 로딩한 CPV Wrapper를 반환한다.
	 * 
	 * @param configPath
	 *            환경 설정 파일 경로
	 * @param wrapperConfig
	 *            Wrapper 설정 파일명
	 * @return CPV Wrapper
	 * @throws Exception
	 *             Wrapper 설정 파일이 없거나 Properties 읽기 문제, CPV Wrapper 객체 생성
	 *             문제
	 */
	CPVWrapper getCPVWrapper(String configPath, String wrapperConfig)
			throws Exception {
		// init runs first so the cached Properties for configPath exist, and are current with the
		// file, before a new wrapper is built from them.
		init(configPath);
		// The cache key joins the config path and wrapper file name, so one config file can back
		// several wrappers, one per wrapperConfig.
		String key = configPath + File.separator + wrapperConfig;
		// The lookup and the later add are not one synchronized step, so two threads missing at
		// once may each build a wrapper; the second add replaces the first in the cache.
		CPVWrapper returnWrapper = (CPVWrapper) wrapperCache.get(key);
		Properties props = null;
		if (returnWrapper == null) {
			props = getProperties(configPath);
			if (props == null) {
				throw new Exception("an error occurred during loading config file.");
			}
			try {
				returnWrapper = new CPVWrapper(props, wrapperConfig);
				addCPVWrapper(key, returnWrapper);
			} catch (Exception se) {
				throw se;
			}
		}
		return returnWrapper;
	}

	/**
	 * 기록한 환경 파일의 Properties 객체를 반환한다.
	 * 
	 * @param path
	 *            환경 설정 파일 경로
	 * @return 환경 설정 파일의 Properties 객체, 없을 경우에는 'null'을 반환한다.
	 */
	synchronized Properties getProperties(String path) {
		return (Properties) (propsCache.get(path));
	}

	/**
	 * 환경설정 파일을 분석한 결과를 저장한다<br>
	 * 1. 파일 최종 접근 시간이 이전과 동일한 경우 -> 다시 읽지 않음 <br>
	 * 2. 신규로 생성된 경우 -> 파일을 읽어서 초기화<br>
	 * 3. 이전과 다르게 변경된 경우 -> 기존 캐쉬에 있는 정보 재설정
	 * 
	 * @param configPath
	 *            환경 설정 파일
	 * @throws Exception
	 *             환경 설정 파일이 존재하지 않는 경우
	 */
	synchronized void init(String configPath) throws Exception {
		FileInputStream fis = null;
		File fs = new File(configPath);
		if (!fs.exists())
			throw new Exception("Config File is not exist");

		// A lastModified of 0 (file unreadable at that moment) makes addFileAccessTime throw, so
		// init fails rather than caching a zero time.
		long tempTime = fs.lastModified();
		// 캐쉬된 파일에 대한 처리내용
		if (fileTimeCache.containsKey(configPath)) {
			// 이미 캐쉬에 등록된 파일일 경우
			long compareTime = getAccessTime(configPath);
			// 파일의 최종 접근 시간이 저장된 해시값과 다른경우
			if (compareTime != tempTime) {
				fis = null;
				try {
					fis = new FileInputStream(fs);
					Properties props = getProperties(configPath);
					if (props == null) {
						throw new IOException("an error occurred during reading Properties.");
					}
					// The cached Properties object is cleared and refilled in place rather than
					// replaced, so wrappers already holding this instance see the new values.
					props.clear();
					props.load(fis);
					// 기존 Cache된 CPVWrapper의 Properties를 재설정
					setAgainProps(configPath);
				} catch (IOException ioe) {
					ioe.printStackTrace();
				} finally {
					if (fis != null)
						try {
							fis.close();
						} catch (Exception fe) {
						}
				}
				// The new time is recorded even when the reload above failed with an IOException,
				// so the same change is not retried until the file changes again.
				addFileAccessTime(configPath, tempTime);
			}
		} else {
			// 처음 Cache에 등록되는 파일
			try {
				fis = new FileInputStream(fs);
				Properties props = new Properties();
				props.load(fis);
				addProperties(configPath, props);
				// The time is stored only with the Properties: after a failed load the path stays
				// uncached, so getCPVWrapper reports the config load error and a later call reads
				// the file again.
				addFileAccessTime(configPath, tempTime);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null)
					try {
						fis.close();
					} catch (Exception e) {
					}
			}
		}
	}

	/**
	 * Cache에 기록된 Properties를 삭제한다.
	 */
	void propsClear() {
		propsCache.clear();
	}

	/**
	 * Cache에 기록된 CPV Wrapper를 삭제한다.
	 */
	void wrapperClear() {
		wrapperCache.clear();
	}

}
