/*
 * Opens a PKCS#11 device library once per JVM and keeps one logged-in session on it for the rest
 * of the program. The private constructor runs the whole chain in order: set the mutex method,
 * load the library, initialize it, list the slots, pick one slot by position, open a session and
 * log in with the PIN. getInstance hands out that single object and creates it on the first call.
 * The getters expose the device, slots, token and session it built so other classes can reuse
 * them, and the close methods and finalize release sessions or the device.
 */
package com.lordara.inibase.util;

import com.lordara.core.INISAFECore;
import com.lordara.pkcs.pkcs11.DefaultMutexMethod;
import com.lordara.pkcs.pkcs11.Device;
import com.lordara.pkcs.pkcs11.PKCS11Exception;
import com.lordara.pkcs.pkcs11.Session;
import com.lordara.pkcs.pkcs11.Slot;
import com.lordara.pkcs.pkcs11.Token;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InitializedPKCS11 {

	public static final String DEFAULT_DEVICE_LIB = "/opt/nfast/toolkits/pkcs11/libcknfast.so";
	/**
	 * A position in the array returned by getSlotList, not a slot ID, so 1 picks the second slot
	 * in that list.
	 */
	public static final int DEFAULT_SLOT_NUM = 1;
	public static final String DEFAULT_PIN_NUM = "00000000";
	
	private Device module = null;
	private Slot[] slots = null;
	private Token token = null;
	private Session session = null;
	
	private int slotNum = 0;
	private String pinNum = null;
	private String libName = null;

	
	/**
	 * The one shared object, set only inside the synchronized getInstance and never reset, so the
	 * first caller's library, slot and PIN fix it for the life of the class.
	 */
	private static InitializedPKCS11 instance = null;

	private InitializedPKCS11(String deviceLibName, int slotNum, String pinNum) throws PKCS11Exception {
		INISAFECore.CoreLogger( 4,
				"[InitializedPKCS11] Initializing PKCS11 Objects ... start" +
				" ["+(new SimpleDateFormat ("yyyy/MM/dd HH:mm:ss")).format(new java.util.Date(System.currentTimeMillis()))+"]"
			);
		/******************************************************
		 * 보안 토큰 초기화 정보 저장
		 ******************************************************/
		this.libName = deviceLibName;
		this.slotNum = slotNum;
		this.pinNum = pinNum;
		
		/******************************************************
		 * 보안 토큰 미들웨어 객체 초기화 객체 생성 및 멤버 변수 설정
		 ******************************************************/
		Device.setMutexMethod(new DefaultMutexMethod());
		// The mutex method is set on the Device class before getInstance loads the library, so it
		// is in place when initialize runs.
		module = Device.getInstance(this.libName);
		/******************************************************
		 * 보안 토큰 미들웨어 객체 초기화
		 ******************************************************/
		try{
			// A failure here is only logged, and construction goes on to list slots as if
			// initialization had succeeded.
			module.initialize(true);
		}catch(PKCS11Exception pe){
			INISAFECore.CoreLogger( 4,
					"[InitializedPKCS11] Initializing PKCS11 Exception ... : "+
					pe.toString()
					);
		}
		INISAFECore.CoreLogger( 4,
				"[InitializedPKCS11] module: "+ module
			);
		
		/******************************************************
		 * 보안 토큰 슬롯 리스트 정보 객체 생성
		 ******************************************************/
		slots = this.module.getSlotList(true);
		// slots[slotNum] below is a plain array index, so slotNum 1 with a one-element list throws
		// ArrayIndexOutOfBoundsException and no instance is stored.
		for (int i = 0; i < slots.length; i++) {
			INISAFECore.CoreLogger( 4,
					"[InitializedPKCS11] slots["+i+"]: "+ slots[i]
				);
		}
		
		/******************************************************
		 * 보안 토큰 정보 객체 생성
		 ******************************************************/
		this.token = slots[slotNum].getToken();
		INISAFECore.CoreLogger( 4,
				"[InitializedPKCS11] token: "+ token
			);

		/******************************************************
		 * 세션 정보 객체 생성
		 ******************************************************/
		this.session = this.token.openSession(true, true);
		// The login just after uses user type 1, the PKCS#11 normal user, with the PIN's bytes in
		// the platform default charset; if it throws, the constructor fails, getInstance stores
		// nothing and the next call tries again.
		INISAFECore.CoreLogger( 4,
				"[InitializedPKCS11] session: "+ session
			);
		
		/******************************************************
		 * 세션 로그인
		 ******************************************************/
		this.session.login(1L, pinNum.getBytes());
		
		INISAFECore.CoreLogger( 4,
				"[InitializedPKCS11] Initializing PKCS11 Objects ... end"
			);
	}

	public static InitializedPKCS11 getInstance() throws PKCS11Exception {
		// The class defaults for library, slot index and PIN take effect only if no instance
		// exists yet.
		return InitializedPKCS11.getInstance(InitializedPKCS11.DEFAULT_DEVICE_LIB, InitializedPKCS11.DEFAULT_SLOT_NUM, InitializedPKCS11.DEFAULT_PIN_NUM);
	}
	/**
	 * Synchronized so concurrent first calls build only one instance; once it exists, the
	 * arguments of later calls are ignored.
	 */
	public static synchronized InitializedPKCS11 getInstance(String deviceLibName, int slotNum, String pinNum) throws PKCS11Exception {
		if (instance == null) {
			instance = new InitializedPKCS11(deviceLibName, slotNum, pinNum);
		}
		return instance;
	}

	/**
	 * Closes every session on the token, including the shared logged-in one, while the session
	 * field still refers to it.
	 */
	public void closeAllSession() throws PKCS11Exception {
		this.token.closeAllSessions();
	}
	public void closeSession() throws PKCS11Exception {
		this.session.close();
	}
	
	@Override
	public void finalize() throws Throwable {
		// Releases the device library when this object is finalized; the static field keeps the
		// instance reachable while the class stays loaded.
		this.module.finalize();
	}

	public Device getDevice() {
		return module;
	}
	public String getLibName() {
		return libName;
	}
	public String getPinNum() {
		return pinNum;
	}
	public Session getSession() {
		return session;
	}
	public int getSlotNum() {
		return slotNum;
	}
	public Slot[] getSlots() {
		return slots;
	}
	public Token getToken() {
		return token;
	}

}
