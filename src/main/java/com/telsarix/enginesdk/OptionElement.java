package com.telsarix.enginesdk;

import android.os.Handler;

/**
 * OptionElement<br>
 * 스캔옵션을 설정한다.
 */
public class OptionElement {
	/**
	 * Package-private fields are read and written directly within the package, bypassing the
	 * builder.
	 */
	boolean useMemCheck;
	int memCheckIntervals;
	String[] memCheckTargets;
	private int useErrorReport;
	private int isAvailableTDS;
	private String random;
	private int timeOut;
	private Runnable timeOutRunnable;
	boolean useHookingCheck = true;
	Handler handler;
	int memCheckTid;
	/* blind Detection */
	int blindDetectionOnFromElement;
	int blindDetectionLogOn = 0;
	int blindDetectionFileUploadOn = 0;
	/* inhouse live-test */
	String inHouseLiveTestNetwork = null;
	
	/**
	 * Leaves every field at Java defaults, not the builder defaults: useErrorReport 0,
	 * memCheckIntervals 0 and timeOut 0, though useHookingCheck stays true.
	 */
	OptionElement() {}
	
	private OptionElement(OptionElementBuilder builder) {
		this.handler = builder.handler;
		this.useMemCheck = builder.useMemCheck;
		this.memCheckIntervals = builder.memCheckIntervals;
		this.memCheckTargets = builder.memCheckTargets;
		this.useErrorReport = builder.useErrorReport;
		// Stored as 0/1; getTDSAvailability treats any positive value as true.
		this.isAvailableTDS = builder.isAvailableTDS ? 1 : 0;
		this.random = builder.random;
		this.timeOut = builder.timeOut;
		this.timeOutRunnable = builder.timeOutRunnable;
		this.useHookingCheck = builder.useHookingCheck;
		// -17 marks that no memory-check thread id has been assigned yet.
		this.memCheckTid = -17;
		// Stored as 1/0 because getBlindDetectionOn tests for exactly 1.
		this.blindDetectionOnFromElement = builder.blindDetectionOn ? 1 : 0;
		this.inHouseLiveTestNetwork = builder.inHouseLiveTestNetwork;
	}
	
	/**
	 * {@link Handler} 객체 반환
	 * @return 엔진 콜백 함수를 실행할 Handler 객체
	 */
	public Handler getHandler() {
		return handler;
	}
	
	/**
	 * <code>useMemCheck</code> 설정 값
	 * @return 메모리위변조 스캔 설정 (기본값: false)
	 */
	public boolean getUseMemCheck() {
		return useMemCheck;
	}

	/**
	 * <code>memCheckIntervals</code> 설정 값
	 * @return 메모리위변조 스캔 간격 (단위: 초, 기본값: 600[10분])
	 */
	public int getMemCheckIntervals() {
		return memCheckIntervals;
	}

	/**
	 * <code>memCheckTarget</code> 설정 값
	 * @return 메모리위변조 스캔 대상 파일 리스트 (기본값: null)
	 */
	public String[] getMemCheckTargets() {
		return memCheckTargets;
	}

	/**
	 * <code>getUseErrorReport</code> 설정 값
	 * @return 에러리포트 사용 여부 (기본값: true)
	 */
	public boolean getUseErrorReport() {
		return useErrorReport == 1 ? true : false;
	}
	
	/**
	 * <code>isAvailableTDS</code> 설정 값
	 * @return 서명 기능을 사용 할지 여부 (기본값: false)
	 */
	public boolean getTDSAvailability() {
		return isAvailableTDS > 0 ? true : false;
	}
	
	/**
	 * <code>random</code> 설정 값
	 * @return 리퀘스트 전송시 사용할 랜덤 값 (기본값: null)
	 */
	public String getRandom() {
		return random;
	}
	
	/**
	 * <code>timeOut</code> 설정 값
	 * @return 리퀘스트 전송시 사용할 타임아웃 값 (단위: 밀리초)
	 */
	public int getTimeOut() {
		return timeOut;
	}
	
	/**
	 * <code>timeOutRunnable</code> 설정 값
	 * @return 리퀘스트 전송시 사용할 타임아웃 콜백 실행 객체
	 */
	public Runnable getTimeOutRunnable() {
		return timeOutRunnable;
	}
	
	/**
	 * 후킹툴 사용 설정 값<br>
	 * @return 후킹툴 사용검사 설정 값 (기본값: true)
	 * @see com.telsarix.enginesdk.OptionElement.OptionElementBuilder#setHookingCheck(boolean)
	 */
	public boolean getUseHookingCheck() {
		return useHookingCheck;
	};
	
	/**
	 * 메모리 위변조 스레드 ID 반환<br>
	 * @return 메모리 위변조 스레드 ID (기본값: -17)
	 */
	public int getMemCheckTid() {
		return memCheckTid;
	}
	
	/**
	 * 블라인드 디텍션 사용 여부 반환<br>
	 * @return 블라인드 디텍션 사용 여부 (기본값: false)
	 */
	public boolean getBlindDetectionOn() {
		return blindDetectionOnFromElement == 1 ? true : false;
	}
	
	/**
	 * 블라인드 디텍션 로그 기록 및 로그 파일 업로드 사용 설정 값<br>
	 * 블라인드 디텍션이 꺼져 있으면 둘 다 0으로 설정된다.
	 * @param logOn 로그 기록 사용 값
	 * @param fileUploadOn 로그 파일 업로드 사용 값
	 */
	public void setBlindDetection(int logOn, int fileUploadOn) {
		// Blind detection must be enabled at build time; otherwise both flags are forced to 0
		// whatever is passed.
		if (getBlindDetectionOn()) {
			this.blindDetectionLogOn = logOn;
			this.blindDetectionFileUploadOn = fileUploadOn;
		} else {
			this.blindDetectionLogOn = 0;
			this.blindDetectionFileUploadOn = 0;
		}
	}
	
	/**
	 * 인하우스 라이브 테스트 네트워크 설정 값 반환<br>
	 * @return 인하우스 라이브 테스트 네트워크 URL (기본값 : null)
	 */
	String getInHouseLiveTestNetwork() {
		return inHouseLiveTestNetwork;
	}
	
	/**
	 * OptionElement 생성하기 위한 Builder 클래스. 
	 */
	public static class OptionElementBuilder {
		/**
		 * Package-private, unlike the other builder fields.
		 */
		Handler handler;
		private boolean useMemCheck = false;
		private int memCheckIntervals = 600;
		private String[] memCheckTargets = null;
		private int useErrorReport = 1;
		private boolean isAvailableTDS = false;
		private String random = null;
		private int timeOut = 10000;
		private Runnable timeOutRunnable = null;
		private boolean useHookingCheck = true;
		private boolean blindDetectionOn = false;
		private String inHouseLiveTestNetwork = null;
		
		/**
		 * {@link Handler} 객체 설정
		 * @param handler 엔진 콜백 함수를 실행할 Handler 객체 (Null 값 불가능)
		 * @return OptionElementBuilder 객체
		 */
		public OptionElementBuilder setHandler(Handler handler) {
			this.handler = handler;
			return this;
		}
		
		/**
		 * 메모리 위변조 스캔 설정
		 * @param useMemCheck 메모리위변조 스캔 설정 (기본값: false)
		 * @return OptionElementBuilder 객체
		 */
		public OptionElementBuilder setUseMemCheck(boolean useMemCheck) {
			this.useMemCheck = useMemCheck;
			return this;
		}

		/**
		 * 메모리 위변조 스캔 간격 설정
		 * @param memCheckIntervals 메모리위변조 스캔 간격 (단위: 초, 기본값: 600[10분], 최소값 : 5, 최대값 : 600)
		 * @return OptionElementBuilder 객체
		 */
		public OptionElementBuilder setMemCheckIntervals(int memCheckIntervals) {
			// Clamped to 5..600 seconds: 2 becomes 5, 900 becomes 600.
			if(memCheckIntervals < 5) {
				this.memCheckIntervals = 5;
			} else if (memCheckIntervals > 600) {
				this.memCheckIntervals = 600;
			} else {
				this.memCheckIntervals = memCheckIntervals;
			}
			return this;
		}

		/**
		 * 메모리 위변조 스캔 대상 파일 설정
		 * @param memCheckTargets 메모리위변조 스캔 대상 파일 리스트 (기본값: null)
		 * @return OptionElementBuilder 객체
		 */
		public OptionElementBuilder setTargetFiles(String[] memCheckTargets) {
			// The array is kept by reference, so later changes by the caller show through
			// getMemCheckTargets.
			this.memCheckTargets = memCheckTargets;
			return this;
		}

		/**
		 * 에러리포트 설정
		 * @param useErrorReport 에러리포트 사용 여부 (기본값: true)
		 * @return OptionElementBuilder 객체
		 */
		public OptionElementBuilder setUseErrorReport(boolean useErrorReport) {
			this.useErrorReport = useErrorReport ? 1 : 0;
			return this;
		}

		/**
		 * 후킹툴 사용검사 설정<br>
		 * @param useHookingCheck : true - 후킹툴 사용검사 수행, false - 후킹툴 사용검사 미수행 (기본값: true)
		 * @return OptionElementBuilder 객체
		 */
		public OptionElementBuilder setHookingCheck(boolean useHookingCheck) {
			this.useHookingCheck = useHookingCheck;
			return this;
		}
		
		/**
		 * 후킹툴 서명 기능 사용 설정<br>
		 * @param isAvailable : true - 핸들러와 random 넣어서 반드시 넣어 줌. false - 내부적으로 결과 반환시에 서명을 붙이지 않음. (기본값: false)
		 * @return OptionElementBuilder 객체
		 */
		public OptionElementBuilder setTDSAvailabilityForHooking(boolean isAvailable) {
			this.isAvailableTDS = isAvailable;
			return this;
		}
		
		/**
		 * 리퀘스트 전송시 사용할 random 값 설정 (서명 기능 사용시)
		 * @param random 서버 통신에서 사용하는 랜덤값 (서명 기능 사용 시 설정 필요)
		 * @return OptionElementBuilder 객체
		 */
		public OptionElementBuilder setRandomForHooking(String random) {
			this.random = random;
			return this;
		}
		
		/**
		 * 리퀘스트 전송시 사용할 time out 값 설정 (서명 기능 사용시)
		 * @param timeOut Request timeout 값(단위 : 초)
		 * @return OptionElementBuilder 객체
		 */
		public OptionElementBuilder setTimeOutForHooking(int timeOut) {
			// Seconds are converted to milliseconds here, so the default 10000 is 10 seconds; 3
			// becomes 3000. Very large inputs overflow int.
			this.timeOut = timeOut * 1000;
			return this;
		}
		
		/**
		 * 리퀘스트 전송시 사용할 timeout runnable 설정 (서명 기능 사용시)
		 * @param timeOutRunnable Request timeout 시 UI에 정보를 전달할 Runnable 객체
		 * @return OptionElementBuilder 객체
		 */
		public OptionElementBuilder setTimeOutRunnable(Runnable timeOutRunnable) {
			this.timeOutRunnable = timeOutRunnable;
			return this;
		}
		
		/**
		 * 블라인드 디텍션 사용 설정<br>
		 * @param blindDetectionOn : true - 블라인드 디텍션 사용, false - 블라인드 디텍션 미사용 (기본값: false)
		 * @return OptionElementBuilder 객체
		 */
		public OptionElementBuilder setBlindDetection(boolean blindDetectionOn) {
			this.blindDetectionOn = blindDetectionOn;
			return this;
		}
		
		/**
		 * 인하우스 라이브 테스트 네트워크 설정 값 설정<br>
		 * @param network 인하우스 라이브 테스트 네트워크 URL (기본값 : null)
		 * @return OptionElementBuilder 객체
		 */
		public OptionElementBuilder setInHouseLiveTestNetwork(String network) {
			this.inHouseLiveTestNetwork = network;
			return this;
		}
		
		/**
		 * OptionElement 객체를 생성한다.
		 * @return OptionElement 객체
		 * @throws InstantiationException 서명기능 사용시 타임아웃 Runnable, 랜덤값, 핸들러가 null이면 exception 발생
		 */
		public OptionElement build() throws InstantiationException {
			// The signature option needs random, handler and timeout runnable together; without it
			// none of them is checked.
			if(isAvailableTDS) {
				if(random == null) {
					throw new InstantiationException("random is null for signature, set random string");
				}				
				if(handler == null) {
					throw new InstantiationException("handler is null for signature, set handler");
				}	
				if(timeOutRunnable == null) {
					throw new InstantiationException("timeOutRunnable is null for signature, set timeOutRunnable");
				}				
			}
			return new OptionElement(this);
		}
	}	
	
	static OptionElement INSTANCE = null;
}
