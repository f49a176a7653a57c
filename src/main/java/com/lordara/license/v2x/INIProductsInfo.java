package com.lordara.license.v2x;

import com.lordara.license.LocalSystem;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

class INIProductsInfo {
	/**
	 * Default address, replaced by the <products-url> block of predefine when the background
	 * thread finds one.
	 */
	private static String onlineProductsURL = "http://license-demo.example/license/products";
	
	/**
	 * 캐시용 쓰레드, 온라인 제품 정보를 백그라운드에서 가져온다.
	 */
	private static Thread thread = null;
	
	/**
	 * 사용가능한 모든 Products 정보
	 */
	private static ArrayList cachedPrds = null;
	
	/**
	 * 전체 제품 리스트를 cache한다.(이 결과를 getProducts()로 얻는다.)
	 */
	static void cache() throws IOException {
		// Only starts the download when nothing is cached yet. The result arrives asynchronously,
		// so a getProducts call made first uses the local data.
		if(cachedPrds == null)
			startCache();
	}

	/**
	 * INILicense를 위한 제품정보 리스트를 가져온다.(캐시된 정보가 없으면 로컬의 products 파일,
	 * 없거나 읽을 수 없으면 jar 내의 products 정보를 읽어 보관한다)
	 */
	static ArrayList getProducts() {
		// Order: the local "products" file, then the jar copy. A parse failure leaves null, which
		// gets retried on the next call.
		if(cachedPrds == null) {
			File localProduct = new File("products");
			if(localProduct.exists()) {
				try {
					cachedPrds = parseInfo(new FileInputStream(localProduct));
				}catch(Exception ex) {
					cachedPrds = parseInfo(LocalSystem.getLocalJarInputStream("products"));
				}
			}else {
				cachedPrds = parseInfo(LocalSystem.getLocalJarInputStream("products"));
			}
		}
		return cachedPrds;
	}
	
	/**
	 * Returns null on any read or parse error, and always closes the stream. Bytes are decoded
	 * with the platform default charset.
	 */
	private static ArrayList parseInfo(InputStream in) {
		try{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			final int BUF_SIZE = 2048;
			byte [] buffer = new byte [BUF_SIZE];
			int readCount = -1;
			while((readCount = in.read(buffer))!=-1) {
				bos.write(buffer, 0, readCount);
				bos.flush();
			}
			String licenseData = new String(bos.toByteArray());
			return new LicenseDataParser_v20().parseProductList(licenseData);
		}catch(Exception ex) {
			ex.printStackTrace();
			return null;
		}finally {
			try {
				in.close();
			}catch(Exception ex){}
		}
	}
	
	/**
	 * 캐시된 제품 정보가 없고 캐시 쓰레드가 실행 중이 아니면, predefine의 products-url에서
	 * 제품 리스트를 가져오는 백그라운드 쓰레드를 시작한다.
	 */
	private static void startCache() throws IOException {
		// Avoids a second download while one is running or after a list is cached.
		if (cachedPrds == null && (thread == null || !thread.isAlive())) {
			thread = new Thread() {
				/**
				 * frontTag와 backTag 사이의 줄들을 chgStr로 이어 붙여 반환한다.
				 * 태그를 찾지 못하면 null을 반환한다.
				 */
				private StringBuffer getData(BufferedReader br, String frontTag, String backTag,
							String chgStr) throws IOException {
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
							// Drops the separator after the last line, so lines "a","b" give
							// "a\nb".
							if(result_buffer.length() > chgStr.length()) {
								result_buffer.delete(result_buffer.length()-chgStr.length(), result_buffer.length());
							}
							return result_buffer;
						}
						result_buffer.append(temp_buffer+chgStr);
					}
				}
				
				public void run() {
					/*
					 * predefine을 참조해서 온라인상의 products를 참조한다
					 */
					BufferedReader reader = null;
					StringBuffer result_buffer = null;
					try {
						InputStream in = LocalSystem.getLocalJarInputStream("predefine");
						if(in != null) {
							try {
								reader = new BufferedReader(new InputStreamReader(in));
								result_buffer = getData(reader, "<products-url>", "</products-url>", "\n");
								if(result_buffer != null)
									onlineProductsURL = result_buffer.toString();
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
						// Overwrites whatever getProducts cached earlier. Failures are silent and
						// leave the cache as it was.
						cachedPrds = parseInfo(new URL(onlineProductsURL).openStream());
					}catch(Exception ex) {
					}
				}
			};
			thread.setName("INIProductsInfo.cache");
			// Low priority, so the download does not compete with the console.
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.start();
		}
	}
}
