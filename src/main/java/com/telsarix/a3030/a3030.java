package com.telsarix.a3030;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * <strong>루팅 체크</strong>
 * 
 */
public class a3030 implements A3030Integrity{

    /**
	 * 루팅 여부 TRUE: 루팅 가능성 true, FALSE: 루팅 가능성 false, FAIL: 루팅 체커 Local에서 판정 error
	 * */
    public final static int TRUE = 1;
    public final static int FALSE = 0;
	public final static int FAIL = -1;
	
	/**
	 * Error codes are negative so they never collide with TRUE (1) or FALSE (0).
	 */
	public final static int ERR_INTEGRITY = -2;
	
	public final static int ERR_PARAM = -3; // 인자 오류
	
	public final static int ERR_LICENSE = -4; // 라이센스 정보(과금) 오류
	
    
    /**
     * 체크 진행 사항에 관한 정의<br>
     * SUCCESS : 정상 진행<br>
     * ERROR : 에러가 발생하여, 체크가 더이상 진행되지 않음
     */
    public final static int SUCCESS = 0;    
	/**
	 * ERROR has the same value as FAIL (-1), so callers cannot tell a JNI error from FAIL by
	 * value.
	 */
	public final static int ERROR = -1;

    
    /**
     * 비동기 구현을 위한 timer정보 
     */
	private static Timer sTimer = null;
	private static TimerTask sDelayTimer = null;
	private static TimerTask sRepeatTimer = null;
	private static final Object sTimerLock = new Object();
    /**
     * Delay in milliseconds before the first scheduled check.
     */
    private static final int TIRRIGER_TIME = 1000;
    private static final int MILLISECOND = 1000;
    
    
    /**
     * 타이머 callback 인스턴스
     */
	private static RootCheckCallback sCallback = null; // check() 함수 호출 결과를 반환할 callback 인스턴스

    
    /**
     * 검사 주기에 관한 정의
     */
	public final static int INTERVAL_DEFAULT	= 60000; // 1분
	/**
	 * These bounds are in milliseconds and are applied after the seconds-to-milliseconds
	 * conversion.
	 */
	public final static int INTERVAL_MIN	= 5000; // 5초
	public final static int INTERVAL_MAX	= 600000; // 10분
	
	
    /**
     * 라이브러리 무결성을 위해 사용되는 상수 및 변수
     */
    private static boolean isLoadedLibrary = true;
    private final static String libraryPath = "/lib/"; // 라이브러리 기본 경로
    private static final String libraryName = "liba3030.so";
    
    
    /**
     * for logging
     */
    private final static String TAG = a3030.class.getSimpleName(); 

    
	/**
	 * jni 연결 
	 */
    static {
    	// Throwable is caught because a failed loadLibrary raises UnsatisfiedLinkError, which is
    	// an Error, not an Exception.
    	try {
    		System.loadLibrary("a3030"); // a3030 연결
    	} catch(Exception e) {
    		Log.e(TAG, e.toString());
    		isLoadedLibrary = false;
    	}  catch(Throwable t) {
    		Log.e(TAG, t.toString());
    		isLoadedLibrary = false;
    	}
    }
	
    
	/**
	 * jni로 부분 구현된 함수 선언
	 */
    private static native int a3031(final String AuthStr);
    private static native int a3032(final Context ctx, final String AuthStr, final int opt);
    private static native String getLibVersion(final String AuthStr);
    


    // Type3 프로시저 관련 변수 및 define
    private final static int OPTION_NONE  = 0x00;
    private final static int OPTION_1  = 0x01;    // 파일 체크
    private final static int OPTION_2  = 0x02;    // System library 체크
    private final static int OPTION_3  = 0x04;    // 프로세스 체크
    private final static int OPTION_4  = 0x08;    // root app 체크
    
    private final static String ARM_64_ARCHITECTURE = "arm64-v8a";
    
    
    /**
     * <strong>루팅체커 Type2, Type3, Type4에 사용될 옵션 객체</strong>
     * <p>
     * class Builder을 활용하여 사용할 수 있다.<br>
     * 예)
	 *	final a3030.Option opt = (new a3030.Option.Builder())
	 *									.setOptionFile(true) // 파일체크 true
	 *									.setOptionSystem(true) // 시스템체크 true
	 *									.setOptionProcess(true) // 프로세스체크 true
	 *									.setOptionApplication(true) // 애플리케이션체크 true
	 *									.build();
     * </p>
     *
     */
    public static class Option  {      
        private boolean needFile = false;
        private boolean needSystem = false;
        private boolean needProcess = false;
        private boolean needApplication = false;
        
        /**
         * Copies the builder's fields, so later builder calls do not change an Option that is
         * already built.
         */
        protected Option(Builder builder)
        {        	
        	needFile = builder.needFile;
        	needSystem = builder.needSystem;
        	needProcess = builder.needProcess;
        	needApplication = builder.needApplication;        	
        }
        
        protected boolean isNeededFile() { return needFile; }
        protected boolean isNeededSystem() { return needSystem; }
        protected boolean isNeededProcess() { return needProcess; }
        protected boolean isNeededApplication() { return needApplication; }

        /**
         * <strong>루팅체커 Type2, Type3, Type4에 사용될 옵션 객체 생성을 위한 builder class</strong>
         * <p>
         * class Option을 생성하기 위한 Builder class.<br>
         * Option에 대응되는 함수를 이용하여 빌드하고, 후 build()를 호출하여 Option object의 생성을 완료한다.<br>
         * 예)
    	 *	final a3030.Option opt = (new a3030.Option.Builder())
    	 *									.setOptionFile(true) // 파일체크 true
    	 *									.setOptionSystem(true) // 시스템체크 true
    	 *									.setOptionProcess(true) // 프로세스체크 true
    	 *									.setOptionApplication(true) // 애플리케이션체크 true
    	 *									.build();
         * </p>
         *
         */
    	public static class Builder {
    		private boolean needFile = false;
    		private boolean needSystem = false;
    		private boolean needProcess = false;
    		private boolean needApplication = false;
    		
    		public Builder() {}
    	
    		/**
    		 * type1, type3에서 사용할 옵션을 설정하는 함수.
    		 * @param needOption type1, type3에서 사용할 옵션 (true/false)
    		 * @see Option 중 파일체크 를 위한 옵션 설정
    		 */
    		public Builder setOptionFile (boolean needOption) {
    			needFile = needOption;
    			return this;
    		}
    		
    		/**
    		 * type1, type3에서 사용할 옵션을 설정하는 함수.
    		 * @param needOption type1, type3에서 사용할 옵션 (true/false)
    		 * @see Option 중 시스템체크 를 위한 옵션 설정
    		 */ 
    		public Builder setOptionSystem (boolean needOption) {
    			needSystem = needOption;
    			return this;
    		}
    		
    		/**
    		 * type1, type3에서 사용할 옵션을 설정하는 함수.
    		 * @param needOption type1, type3에서 사용할 옵션 (true/false)
    		 * @see Option 중 프로세스체크 를 위한 옵션 설정
    		 */ 
    		public Builder setOptionProcess (boolean needOption) {
    			needProcess = needOption;
    			return this;
    		}
    		
    		/**
    		 * type1, type3에서 사용할 옵션을 설정하는 함수.
    		 * @param needOption type1, type3에서 사용할 옵션 (true/false)
    		 * @see Option 중 애플리케이션체크 를 위한 옵션 설정
    		 */ 
    		public Builder setOptionApplication (boolean needOption) {
    			needApplication = needOption;
    			return this;
    		}    		
    		
    		public Option build()
    		{
    			return new Option(this);
    		}
    	}
    }
    
    
    /**
     * 라이브러리 버전 확인
     * @param context android context
     * @param AuthStr 인증키
     * @return String Version string, 오류 시 null
     */
    public static String getVersion(final Context context, final String AuthStr) {
    	
    	String result = null;
    	
		if (context == null) {
			return result;
		} 
		
		// The library hash is verified before any native call. If it fails, the result stays null.
		boolean isNormal = isIntegrated(context);;
		
		do {
			if(isNormal == false)
				break;
			
    	    try {
    	    	result = getLibVersion(AuthStr);
    	    }  catch(Exception e) {
    	    	Log.e(TAG, e.toString());
    	    }  catch(Throwable t) {
    	    	Log.e(TAG, t.toString());
    	    }
		} while(false);
		
		return result;
	}
    
    
    /**
     * Timer method, setDelayTimer() 함수로 얻은 시간으로 반복 실행될 함수 (type 3)
     * @param context android context
     * @param AuthStr 인증키
     * @param interval 함수의 반복수행 주기설정 (type 3)
     * @param opt Option 구조체 (type 3)
     */
	private static void setRepeatTimer(final Context context, final String AuthStr, final int interval, final int opt) {
		// Each run discards the previous Timer and makes a new one, so at most one task is
		// pending.
		cancelTimer(); // stop timer

		// This is a one-shot task that reschedules itself after reporting. The interval therefore
		// counts from the end of the previous check, not at a fixed rate.
		sRepeatTimer = new TimerTask() {
			@Override
			public void run() {
				int result = check(context, AuthStr, opt);
				
				// 콜백 함수를 호출함
				rootCheckCB(result);
				
				// 다시 자신을 호출함
				synchronized (sTimerLock) {
					if (sRepeatTimer == this) {
						setRepeatTimer(context, AuthStr, interval, opt);
					}
				}
			}
		};

		try {
			// A daemon timer, so it does not keep the process alive.
			sTimer = new Timer(true);
			sTimer.schedule(sRepeatTimer, interval);
		} catch(Exception e) {
    		Log.e(TAG, e.toString());
			// If scheduling fails, the callback receives FAIL and the periodic checks stop.
			rootCheckCB(FAIL);
		}
	}
    
    
    /**
     * 루팅정보 체크를 비동기로 수행하기 위한 함수(type 1) <br>
     * Context, 인증키, callback 인터페이스를 파라미터로 받아서 비동기로 루팅정보를 조사한다.
     * @param context android context
     * @param AuthStr 인증키
     * @param cb Interface for callback
     * @return int Timer 설정 결과<br>
     * 		a3030.SUCCESS : Timer 정상 설정.<br>
     * 		a3030.FAIL : Timer 가 설정되지 않음. 콜백이 호출되지 않음.<br>
     * 		a3030.ERR_INTEGRITY : Lib 변조에 의해 startCheck 작업 실패<br>
	 * 		a3030.ERR_PARAM : startCheck 에 사용되는 인자 오류(null 등).
     */
	public static int startCheck(final Context context, final String AuthStr, final RootCheckCallback cb) {    	
		// INTERVAL_DEFAULT is in milliseconds, so it is converted to seconds before being
		// passed.
		return startCheck(context, AuthStr, getOption(false), INTERVAL_DEFAULT / MILLISECOND, cb); // Timer 기본 값 및 옵션 기본 값 설정
    }
	
	

    /**
     * 루팅정보 체크를 비동기(초단위)로 수행하기 위한 함수(type 2) <br>
     * Context, 인증키, callback 인터페이스를 파라미터로 받아서 비동기로 루팅정보를 조사한다.
     * @param context android context
     * @param AuthStr 인증키
     * @param opt Option 구조체
     * @param cb Interface for callback
     * @return int Timer 설정 결과<br>
     * 		a3030.SUCCESS : Timer 정상 설정.<br>
     * 		a3030.FAIL : Timer 가 설정되지 않음. 콜백이 호출되지 않음.<br>
     * 		a3030.ERR_INTEGRITY : Lib 변조에 의해 startCheck 작업 실패<br>
	 * 		a3030.ERR_PARAM : startCheck 에 사용되는 인자 오류(null 등).
     */
	public static int startCheck(final Context context, final String AuthStr, final Option opt, final RootCheckCallback cb) {    	
		return startCheck(context, AuthStr, getOption(opt), INTERVAL_DEFAULT / MILLISECOND, cb);
    }

	
    /**
     * 루팅정보 체크를 비동기(초단위)로 수행하기 위한 함수(type 2) <br>
     * Context, 인증키, callback 인터페이스를 파라미터로 받아서 비동기로 루팅정보를 조사한다.
     * @param context android context
     * @param AuthStr 인증키
     * @param opt Option 구조체
     * @param delay 함수 호출 시간 설정 (초 단위)
     * @param cb Interface for callback
     * @return int Timer 설정 결과<br>
     * 		a3030.SUCCESS : Timer 정상 설정.<br>
     * 		a3030.FAIL : Timer 가 설정되지 않음. 콜백이 호출되지 않음.<br>
     * 		a3030.ERR_INTEGRITY : Lib 변조에 의해 startCheck 작업 실패<br>
	 * 		a3030.ERR_PARAM : startCheck 에 사용되는 인자 오류(null 등).
     */
	public static int startCheck(final Context context, final String AuthStr, final Option opt, final int delay, final RootCheckCallback cb) {
		return startCheck(context, AuthStr, getOption(opt), delay, cb);
    }	

	/**
	 * 루팅정보 체크를 비동기로 수행하기 위한 함수(type 3) <br>
     * Context, 인증키, callback 인터페이스를 파라미터로 받아서 비동기로 루팅정보를 조사한다.
     * @param context android context
     * @param AuthStr 인증키
     * @param isOptionOn option ON, OFF
     * @param cb Interface for callback
     * @return int Timer 설정 결과<br>
     * 		a3030.SUCCESS : Timer 정상 설정.<br>
     * 		a3030.FAIL : Timer 가 설정되지 않음. 콜백이 호출되지 않음.<br>
     * 		a3030.ERR_INTEGRITY : Lib 변조에 의해 startCheck 작업 실패<br>
	 * 		a3030.ERR_PARAM : startCheck 에 사용되는 인자 오류(null 등).
	 */
	public static int startCheck(final Context context, final String AuthStr, final boolean isOptionOn, final RootCheckCallback cb) {
		return startCheck(context, AuthStr, getOption(isOptionOn), INTERVAL_DEFAULT / MILLISECOND, cb);
	}
	
	
	/**
	 * 루팅정보 체크를 비동기(초단위)로 수행하기 위한 함수(type 3) <br>
     * Context, 인증키, callback 인터페이스를 파라미터로 받아서 비동기로 루팅정보를 조사한다.
     * @param context android context
     * @param AuthStr 인증키
     * @param delay 함수 호출 시간 설정 (초단위)(type 3) 
     * @param cb Interface for callback
     * @return int Timer 설정 결과<br>
     * 		a3030.SUCCESS : Timer 정상 설정.<br>
     * 		a3030.FAIL : Timer 가 설정되지 않음. 콜백이 호출되지 않음.<br>
     * 		a3030.ERR_INTEGRITY : Lib 변조에 의해 startCheck 작업 실패<br>
	 * 		a3030.ERR_PARAM : startCheck 에 사용되는 인자 오류(null 등).
	 */
	public static int startCheck(final Context context, final String AuthStr, final int delay, final RootCheckCallback cb) {
		// Default options are OPTION_NONE, so no optional checks run.
		return startCheck(context, AuthStr, getOption(false), delay, cb); // 옵션에 대한 default 값 사용
	}
	
	
	/**
	 * 루팅정보 체크를 비동기(초단위)로 수행하기 위한 함수(type 3) <br>
     * Context, 인증키, callback 인터페이스를 파라미터로 받아서 비동기로 루팅정보를 조사한다.
     * @param context android context
     * @param AuthStr 인증키
     * @param isOptionOn option ON, OFF
     * @param delay 함수 호출 시간 설정 (초단위) 
     * @param cb Interface for callback
     * @return int Timer 설정 결과<br>
     * 		a3030.SUCCESS : Timer 정상 설정.<br>
     * 		a3030.FAIL : Timer 가 설정되지 않음. 콜백이 호출되지 않음.<br>
     * 		a3030.ERR_INTEGRITY : Lib 변조에 의해 startCheck 작업 실패<br>
	 * 		a3030.ERR_PARAM : startCheck 에 사용되는 인자 오류(null 등).
	 */
	public static int startCheck(final Context context, final String AuthStr, final boolean isOptionOn, final int delay, final RootCheckCallback cb) {
		return startCheck(context, AuthStr, getOption(isOptionOn), delay, cb);
	}

	
	private static int startCheck(final Context context, final String AuthStr, final int opt, final int delay, final RootCheckCallback cb) {
		int result = FAIL;

		do {
			// A null argument returns ERR_PARAM. Nothing is scheduled and any existing schedule is
			// left running.
			if(context == null || AuthStr == null || cb == null) {
				result = ERR_PARAM;
				break;
			}
			
			// Timer가 동작하려면 Library 정상 유무 판단이 반드시 필요함
			if(isIntegrated(context) == false) { // 라이브러리가 정상적이지 않다면 결과값을 반환
				result = ERR_INTEGRITY;
				break;
			}
			
			// A new startCheck replaces any earlier schedule and, on success, the earlier
			// callback.
			cancelTimer(); // stop timer for origin request timer
			
			// 초 단위 주기를 millisecond 로 변환
			int intervalMilliSec = getIntervalMilliseconds(delay);		

			if(setDelayTimer(context, intervalMilliSec, AuthStr, opt) != a3030.SUCCESS) {
				result = FAIL;
				break;
			}			
			
			// Set only after scheduling succeeds. The first run is TIRRIGER_TIME (1000 ms) away.
			sCallback = cb;
			result = SUCCESS;
		} while(false);

		return result;
	}
	
	
	/**
	 * Root 정보 조회를 비동기로 수행하기 위해 시작하고 있던 작업들을 중단하게 하기 위한 함수. <br>
	 */
	public static void stopCheck() {
		// The callback is not cleared. A later startCheck overwrites it.
		cancelTimer();
	}


	/**
	 * 루팅정보 체크를 수행하기 위한 함수(type 4) <br>
	 * Context와 인증키를 파라미터로 받아서 루팅정보를 조사한다.
     * @param ctx android context
     * @param AuthStr 인증키
     * @param opt Option 구조체
     * @return int 루팅체커상태<br>
     * 		a3030.TRUE : 루팅 가능성 true.<br>
     * 		a3030.FALSE : 루팅 가능성 false.<br>
     * 		a3030.FAIL : 루팅 체커 Local에서 판정 error.<br>
     * 		a3030.ERR_INTEGRITY : Lib 변조에 의해 check 작업 실패<br>
	 * 		a3030.ERR_PARAM : check 에 사용되는 인자 오류(null 등).
	 */
	public static int check(final Context ctx, final String AuthStr, final Option opt) {	
		return check(ctx, AuthStr, getOption(opt));
    }	
	
	
	/**
	 * 루팅정보 체크를 수행하기 위한 함수(type 4) <br>
	 * Context와 인증키를 파라미터로 받아서 루팅정보를 조사한다.
     * @param ctx android context
     * @param AuthStr 인증키
     * @return int 루팅체커상태<br>
     * 		a3030.TRUE : 루팅 가능성 true.<br>
     * 		a3030.FALSE : 루팅 가능성 false.<br>
     * 		a3030.FAIL : 루팅 체커 Local에서 판정 error.<br>
     * 		a3030.ERR_INTEGRITY : Lib 변조에 의해 check 작업 실패<br>
	 * 		a3030.ERR_PARAM : check 에 사용되는 인자 오류(null 등).
	 */
	public static int check(final Context ctx, final String AuthStr) {	
		return check(ctx, AuthStr, getOption(false));
    }
	
	
	/**
	 * 루팅정보 체크를 수행하기 위한 함수(type 4) <br>
	 * Context와 인증키를 파라미터로 받아서 루팅정보를 조사한다.
     * @param ctx android context
     * @param AuthStr 인증키
     * @param isOptionOn option ON, OFF
     * @return int 루팅체커상태<br>
     * 		a3030.TRUE : 루팅 가능성 true.<br>
     * 		a3030.FALSE : 루팅 가능성 false.<br>
     * 		a3030.FAIL : 루팅 체커 Local에서 판정 error.<br>
     * 		a3030.ERR_INTEGRITY : Lib 변조에 의해 check 작업 실패<br>
	 * 		a3030.ERR_PARAM : check 에 사용되는 인자 오류(null 등).
	 */
	public static int check(final Context ctx, final String AuthStr, final boolean isOptionOn) {
		return check(ctx, AuthStr, getOption(isOptionOn));
    }
   
	
	/**
	 * 루팅정보 체크를 수행하기 위한 함수(type 4) <br>
	 * 인증키(서비스 인증키)를 파라미터로 받아서 루팅정보를 조사한다.
     * @param AuthStr 인증키
     * @return int 루팅체커상태<br>
     * 		0보다 큰 값 : jni 결과값.<br>
     * 		a3030.FALSE : 그 외의 jni 결과값.<br>
     * 		a3030.ERROR : jni 호출 중 오류.
	 */
	public static int check(final String AuthStr) {	
		// This overload does no integrity check and does not take the class lock. Zero and
		// negative native results all become FALSE.
		int result = a3030.FALSE;

        try {
        	int jniResult = a3031(AuthStr);
            if (jniResult > a3030.FALSE) { // 양수 결과만 반환
                result = jniResult;
            }
        } catch(Exception e) {
    		Log.e(TAG, e.toString());
        	result = a3030.ERROR;
        } catch(Throwable t) {
    		Log.e(TAG, t.toString());
        	result = a3030.ERROR;
        }
        
		return result;
    }   
	
	
	/**
	 * Context, 인증키, 옵션을 파라미터로 받아서 루팅정보를 조사한다.
     * @param ctx android context
     * @param AuthStr 인증키
     * @param opt Option 구조체 
     * @return int 루팅체커상태<br>
     * 		a3030.TRUE : 루팅 가능성 true.<br>
     * 		a3030.FALSE : 루팅 가능성 false.<br>
     * 		a3030.FAIL : 루팅 체커 Local에서 판정 error.<br>
     * 		a3030.ERR_INTEGRITY : Lib 변조에 의해 check 작업 실패<br>
	 * 		a3030.ERR_PARAM : check 에 사용되는 인자 오류(null 등).
	 */
	private static int check(final Context ctx, final String AuthStr, final int opt) {	
		int result = FALSE; // default : 루팅되지 않음(FALSE)
		
		do {
			// opt is never negative when it comes from getOption, since the flags only add
			// non-negative bits.
			if(ctx == null || AuthStr == null || opt < 0) {
				result = ERR_PARAM;
				break;
			}
			
			// 검사 전 Library 정상 유무 판단이 반드시 필요함
			if(isIntegrated(ctx) == false) { // 라이브러리가 정상적이지 않다면 결과값을 반환
				result = ERR_INTEGRITY;
				break;
			}
			
			result = checkNative(ctx, AuthStr, opt);
		} while(false);

		return result;
    }
	
	
	/**
	 * 멀티스레드 blocking을 위해 native check 하기 전 synchronized 영역을 정의하고 
	 * 그 안에서 native check를 수행한다.
	 * @param ctx android context
     * @param AuthStr 인증키
     * @param opt Option 구조체
     * @return int 루팅체커상태<br>
     * 		a3030.TRUE : 루팅 가능성 true.<br>
     * 		a3030.FALSE : 루팅 가능성 false.<br>
     * 		a3030.ERROR : jni 호출 중 오류.
	 */
	private static int checkNative(final Context ctx, final String AuthStr, final int opt) {
		// The class lock serializes native checks between the timer thread and direct callers.
		synchronized (a3030.class) {
			int result = FALSE; // default : 루팅되지 않음(FALSE)
			
			try {
		        result  = a3032(ctx, AuthStr, opt);
			} catch(Exception e) {
	    		Log.e(TAG, e.toString());
	        	// A JNI failure returns ERROR (-1), the same value as FAIL.
	        	result = ERROR;
	        } catch(Throwable t) {
	    		Log.e(TAG, t.toString());
	        	result = ERROR;
	        }
			
			return result;
		}
	}
	
	
	/**
	 * ON 이면 모든 옵션(OPTION_1 ~ OPTION_4)을 켠 값으로 변환하는 함수 
	 * @return optionArray 옵션 비트 값
	 */
	private static int getOption(boolean isOptionOn) {
		
		int optionArray = OPTION_NONE;

		if (isOptionOn) {
			// type3 옵션 ON
			optionArray = OPTION_1;
			optionArray |= OPTION_2;  		
			optionArray |= OPTION_3;
    		optionArray |= OPTION_4;
		}
		
		return optionArray;
	}

	/**
	 * Option 객체를 int을 변환하여 함수를 처리하기 위한 함수 
	 * @return optionArray 옵션 비트 값 (null 이면 OPTION_NONE)
	 */
	private static int getOption(Option obOption) {
		
		int optionArray = OPTION_NONE;

		// A null Option means no optional checks, the same as getOption(false).
		if (obOption == null) {
			
		} else {
			if (obOption.isNeededFile()) {
		    	optionArray |= OPTION_1;
			}
			
			// The order of the OR steps does not affect the result.
			if (obOption.isNeededProcess()) {
				optionArray |= OPTION_3;
			}
			
	    	if (obOption.isNeededSystem()) {
	    		optionArray |= OPTION_2;
	    	}
			
	    	if (obOption.isNeededApplication()) {
	    		optionArray |= OPTION_4;  
	    	}
		}
		
		return optionArray;
	}
    
    /**
     * 설치된 Application의 데이터 디렉토리에 있는 A3030 JNI lib의 무결성 여부를 확인한다.
     * @param context Application Context
     * @return true: 라이브러리가 변조되지 않아서 무결하다고 판단함, false: 라이브러리가 변조되어 무결하지 않다고 판단함
     */
    private static boolean isIntegrated(final Context context)
    {
    	boolean isIntegrated = false;
    	
    	do {
    		// A load failure is only logged here. The hash comparison still decides the result.
    		if (isLoadedLibrary == false) {
    			// 라이브러리가 로드되지 않았을 경우.
    			printLibraryInfo(context);  			
    		}

    		
    		String libPath = null;
    		// Builds newer than FROYO report nativeLibraryDir. Older ones use dataDir + "/lib".
    		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
    			libPath = context.getApplicationInfo().nativeLibraryDir;
    		} else {
    			Log.i(TAG, "This machine has legacy sdk");
    			libPath = context.getApplicationInfo().dataDir + "/lib";
    			
    		}
    		
    		Log.d(TAG, "libPath : " + libPath);
    		
    		if(libPath == null) {
    			break;
    		}
    		
        	// library integrity
    		String szSHA256 = AhnMessageDigest.getSHA256FromFile(libPath.concat("/" + libraryName));
    		if(szSHA256 == null) {
    			break;
    		}

    		// Only arm64-v8a is compared with INTEGRITY_64. Every other ABI is compared with
    		// INTEGRITY_32.
    		final String targetCPU = Build.CPU_ABI;
    		
            if(targetCPU.equals(ARM_64_ARCHITECTURE)) { 
            	Log.i(TAG, "This machine is " + ARM_64_ARCHITECTURE);
            	if(szSHA256.equalsIgnoreCase(INTEGRITY_64) == true) {
            	    isIntegrated = true;	
            	}         	
            } else {
            	Log.i(TAG, "This machine is " + "armeabi");
            	if(szSHA256.equalsIgnoreCase(INTEGRITY_32) == true) {
            	    isIntegrated = true;	
            	}             	
            }
    		
    	} while(false);
    	
    	return isIntegrated;
    }
    
	
    /**
     * 검사 반복 주기(초)를 millisecond 로 변환함<br>
     * INTERVAL_MIN~INTERVAL_MAX 범위 밖의 값은 가까운 경계값으로 대체<br>
     * @param intervalSec 타이머 동작 주기 (second 값을 millisecond 로 변환 작업)  
     * @return intervalMilliSec 변환된 millisecond 값
     * @see a3030#INTERVAL_MIN ~ a3030#INTERVAL_MAX 까지의 값
     */
    private static int getIntervalMilliseconds(final int intervalSec) {
    	// The value is in seconds. 30 → 30,000 ms. 1 → 1,000 ms, raised to 5,000. 0 or negative →
    	// 5,000. 900 → 900,000 ms, lowered to 600,000.
    	int intervalMilliSec = intervalSec * MILLISECOND;
    	
    	if(intervalMilliSec < INTERVAL_MIN) {
    		intervalMilliSec = INTERVAL_MIN;
    	} else if(intervalMilliSec > INTERVAL_MAX) {
    		intervalMilliSec = INTERVAL_MAX;
    	}
    	
    	return intervalMilliSec;
    }
    
    
    
	/**
	 * Timer를 이용하여 반복 수행될 함수를 선언<br>
	 * TIRRIGER_TIME 후 처음 실행하고, 이후에 interval 주기로 계속해서 다시 호출됨<br>
	 * 무한반복(루팅체크)<br>
     * @param context android context
     * @param interval 타이머 동작 주기 (millisecond)  
     * @param AuthStr 인증키
     * @param opt Option 구조체 (type 3)
	 */
	private static int setDelayTimer(final Context context, final int interval, final String AuthStr, final int opt) {
		int result = FAIL; // Timer will start.

		// Delay 해야할 시간이 설정된 시간 범위안에 들어야 함
		if(interval < INTERVAL_MIN || interval > INTERVAL_MAX) {
			result = ERR_PARAM;
			return result;
		}

		cancelTimer(); // stop timer for origin request timer
		
		sDelayTimer = new TimerTask() {

			@Override
			public void run() {
				// Each scheduled run goes through the full check, including the integrity test.
				int result = check(context, AuthStr, opt);
				
				// 콜백 함수를 호출
				rootCheckCB(result);
				
				// 다시 자신을 호출함
				synchronized (sTimerLock) {
					if (sDelayTimer == this) {
						setRepeatTimer(context, AuthStr, interval, opt);
					}
				}
			}
		};
				
		try {
			sTimer = new Timer(true);
			// The first run comes 1000 ms after scheduling. Later runs follow interval ms after
			// each previous run ends.
			sTimer.schedule(sDelayTimer, TIRRIGER_TIME);	// TIRRIGER_TIME(millisecond) 후에 첫번째 실행
			result = SUCCESS;
		} catch(Exception e) {
    		Log.e(TAG, e.toString());
			result = FAIL;
		}
		
		return result;
	}
	
	
	/**
	 * Timer stop
	 */
	private static void cancelTimer() {
		synchronized (sTimerLock) {
			sDelayTimer = null;
			sRepeatTimer = null;
			if (sTimer != null) {
				// Cancelling drops pending tasks, but a task that is already running is not
				// interrupted.
				sTimer.cancel();
				sTimer = null;
			}
		}
	}
    
	
	/**
     * 라이브러리 정상 로드 유무 확인용 함수<br>
     * 1. directory check<br>
     * 2. file check<br> 
     * @param context android context instance
     */
	private static void printLibraryInfo(final Context context) {
		do {
			if(context == null) {
				Log.w(TAG, "printLibraryInfo: context is null.");
				break;
			}

			String libPath = context.getApplicationInfo().dataDir;
			if(libPath == null) {
				Log.w(TAG, "printLibraryInfo: library path is null.");
				break;
			}

			// This is dataDir + "/lib/liba3030.so". It is only used for diagnostic logging, not
			// for the hash.
			libPath = libPath.concat(libraryPath).concat(libraryName);

			File f = new File(libPath);
			boolean isExist = f.exists();

	    	// 1. directory check
			if(true == isExist) {
				if(false == f.isFile()) {
					Log.e(TAG, "root checker library must be a file.");
				}
				if(false == f.canRead()) {
					Log.e(TAG, "cannot read root checker library.");					
				}
			} else {
				// 2. no file detected.
				Log.e(TAG, "cannot find root checker library.");
			}
    	} while(false);

		return;
	}
	
	
    /**
     * startCheck()로 반복 수행할 루팅상태 조사 작업의 콜백 핸들러(callback 타입) => check() 결과 루팅상태를 콜백함
     * @param result 루팅상태 결과(check() 의 리턴값)
     */
	private static void rootCheckCB(final int result) {
		// sCallback stays null until a startCheck succeeds. Results produced before then are
		// dropped.
		if (sCallback != null) {
			sCallback.rootCheckCB(result);
		}
	}
}
