package com.lordara.android.sfilter.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lordara.android.sfilter.core.DefaultSHTTPClient;
import com.lordara.android.sfilter.core.DomainSingleSessionStore;
import com.lordara.android.sfilter.core.LocalSocketAcceptor;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.MiscContentsManager;
import com.lordara.android.sfilter.core.PluginManager;
import com.lordara.android.sfilter.core.SHTTPClient;
import com.lordara.android.sfilter.core.SHTTPClientPlugin;
import com.lordara.android.sfilter.core.SessionStore;
import com.lordara.android.sfilter.resource.MessageResource;
import com.lordara.android.sfilter.thread.ThreadPool;
import com.lordara.android.sfilter.thread.ThreadPoolException;
import com.lordara.android.sfilter.thread.ThreadPoolItem;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.conn.params.ConnManagerPNames;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.DefaultHttpRequestFactory;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpProcessor;

/**
 * SHTTP 클라이언트 프록시 클래스.
 * 로컬 서버 소켓을 이용하여 서버 프록시를 구동한다. SHTTP 통신에 필요한 설정 및 보안 기능 초기화를 수행하여 클라이언트의 SHTTP 통신 기능을 지원한다.
 * 
 */
public class SHTTPClientProxy {

	/**
	 * 특수 명령 수행 플러그인 이름. SHTTP 클라이언트 프록시를 이용하는 애플리케이션과 SHTTP 클라이언트 프록시간의 통신에 사용됨
	 */
	public static final String PLUGIN_NAME = "SHTTP_PROXY_CONTROL_PLUGIN";

	/**
	 * 안드로이드 컨텍스트.
	 */
	Context context = null;

	/**
	 * 서버 프록시 실행 상태 판별 기준.
	 */
	boolean alive = false;

	/**
	 * http 요청 객체를 생성하기 위한 팩토리.
	 */
	private DefaultHttpRequestFactory requestFactory = new DefaultHttpRequestFactory();

	/**
	 * 로컬 소켓 수신기.
	 */
	LocalSocketAcceptor acceptor = null;

	/**
	 * SHTTP 클라이언트.
	 */
	SHTTPClient client = null;

	private ThreadPool threadPool = null;

	SHTTPRequestProcessor[] processors = null;

	private Thread proxyThread = null;

	SHTTPClientProxyConfig config = null;

	private SHTTPClient backupClient = null;

	private AccessGuard authState;
	
	/**
	 * SHTTPClientProxy 생성자.
	 * @param context 서버 프록시가 사용될 안드로이드 컨텍스트
	 * @param config 서버 프록시 설정 객체
	 * @throws IOException 로컬 소켓 생성이 실패한 경우에 발생함
	 */
	public SHTTPClientProxy(final Context context,
			final SHTTPClientProxyConfig config) throws IOException {
		this(context, config, true);
	}

	/**
	 * SHTTPClientProxy 생성자.
	 * @param context 서버 프록시가 사용될 안드로이드 컨텍스트
	 * @param config 서버 프록시 설정 객체
	 * @param allowBroadcast 로컬 소켓 수신기 생성 옵션
	 * @throws IOException 로컬 소켓 생성이 실패한 경우에 발생함
	 */
	public SHTTPClientProxy(final Context context,
			final SHTTPClientProxyConfig config, boolean allowBroadcast)
			throws IOException {
		this.context = context;
		this.config = config;

		authState = new AccessGuard();
		authState.enabled = config.isAuthProxyEnabled();

		int port = config.getLocalServerPort();
		this.acceptor = new LocalSocketAcceptor(port, allowBroadcast);
		config.setLocalServerPort(this.acceptor.getPort());

		final LocalHttpContext localcontext = new LocalHttpContext();
		final SHTTPClientProxy proxy = this;

		// 요청 및 응답에 대해 별도의 처리를 하지 않는 Http Processor
		HttpProcessor l_processor = new HttpProcessor() {
			public final void process(HttpRequest req, HttpContext ctx)
					throws HttpException, IOException {
			}

			public final void process(HttpResponse resp, HttpContext ctx)
					throws HttpException, IOException {
			}
		};

		// 1회 사용 후 연결을 유지하지 않도록 고정 설정된 Reuse Strategy
		ConnectionReuseStrategy l_reuseStrategy = new ConnectionReuseStrategy() {
			public final boolean keepAlive(HttpResponse response,
					HttpContext context) {
				return false;
			}
		};

		// HTTP 응답 객체를 생성하기 위한 응답 팩토리
		DefaultHttpResponseFactory l_responseFactory = new DefaultHttpResponseFactory();

		// 설정된 대상 서버 정보
		HttpHost tgtHost = this.config.getProxyTargetHost();

		// 대상 서버 도메인별 세션 저장소. 기존 세션은 제거한 후 사용함
		SessionStore sessionStore;
		sessionStore = DomainSingleSessionStore.getInstance(this.config
				.getProxyTargetHost().toHostString());

		sessionStore.removeSession();

		client = new DefaultSHTTPClient(tgtHost, sessionStore) {
			protected final ClientConnectionManager createClientConnectionManager() {
				SchemeRegistry supportedSchemes = new SchemeRegistry();
				supportedSchemes.register(new Scheme("http",
						MEPoolSocketFactory.getSocketFactory(), 80));

				SSLSocketFactory f = SSLSocketFactory.getSocketFactory();
				f.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
				supportedSchemes.register(new Scheme("https", f, 443));

				return new ThreadSafeClientConnManager(this.getParams(),
						supportedSchemes);
			}

			@Override
			protected final ConnectionKeepAliveStrategy createConnectionKeepAliveStrategy() {
				if (false == proxy.config.isKeepAliveEnabled()) {
					return new ConnectionKeepAliveStrategy() {
						public final long getKeepAliveDuration(
								HttpResponse response, HttpContext context) {
							return -1L;
						}
					};
				} else
					return super.createConnectionKeepAliveStrategy();
			}

			@Override
			protected final ConnectionReuseStrategy createConnectionReuseStrategy() {
				if (false == proxy.config.isKeepAliveEnabled()) {
					return new ConnectionReuseStrategy() {
						public final boolean keepAlive(HttpResponse response,
								HttpContext context) {
							return false;
						}
					};
				} else
					return super.createConnectionReuseStrategy();
			}
		};

		// 서버와의 연결에 대한 설정값 적용
		HttpParams params = client.getParams();
		params.setIntParameter(ConnManagerPNames.MAX_TOTAL_CONNECTIONS,
				this.config.getMultiThreadNum());
		params.setParameter(ConnManagerPNames.MAX_CONNECTIONS_PER_ROUTE,
				new ConnPerRoute() {
					public final int getMaxForRoute(HttpRoute httpRoute) {
						return proxy.config.getMultiThreadNum();
					}
				});

		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpConnectionParams.setTcpNoDelay(params, true);
		HttpConnectionParams.setSoTimeout(params, 60 * 1000);
		params.setLongParameter(ConnManagerPNames.TIMEOUT, 60 * 1000L);

		// 클라이언트와 서버간의 통신을 위한 고유한 UUID를 생성하여 적용함.
		SHTTPClient localClient = client;
		TelephonyManager tm = (TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice = "" + tm.getDeviceId();
		String tmSerial = "" + tm.getSimSerialNumber();
		String androidId = "" + Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);

		long l_i = (long) androidId.hashCode();
		long l_s = ((long) tmDevice.hashCode() << 32)
				| (long) tmSerial.hashCode();

		UUID tel_uid = new UUID(l_i, l_s);

		String store_uid = tel_uid.toString();
		localClient.setUniqueID(store_uid);

		BasicHttpParams l_params = new BasicHttpParams();
		l_params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 60 * 1000)
				.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8192)
				.setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
				.setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true);

		this.processors = createProcessors(this.config.getMultiThreadNum(),
				this.authState, localcontext,
				l_params, l_processor, l_reuseStrategy,
				l_responseFactory, this.client);

		if (this.threadPool == null) {
			int threadCount = this.config.getMultiThreadNum();
			this.threadPool = new ThreadPool(threadCount, "SFilterClientProxy");
			this.threadPool.startPool();
		}

		// 1. 애플리케이션의 요청을 브로드 캐스팅 모드를 이용하여 수신하기 위한 브로드 캐스트 리시버 등록 
		// 2. 플러그인 실행을 위한 브로드캐스트 리시버 등록
		// Both take only the app's own broadcasts where the platform allows it (Android 13 and later).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.context.registerReceiver(this
					.createRequestDispatcherBroadcastReceiver(), new IntentFilter(
					INISAFEMobilianConstants.ACTION_SHTTP_REQUEST_DISPATCH), Context.RECEIVER_NOT_EXPORTED);

			this.context.registerReceiver(this
					.createPluginBroadcastReceiver(), new IntentFilter(
					INISAFEMobilianConstants.ACTION_SHTTP_PLUGIN_EXECUTE), Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.context.registerReceiver(this
					.createRequestDispatcherBroadcastReceiver(), new IntentFilter(
					INISAFEMobilianConstants.ACTION_SHTTP_REQUEST_DISPATCH));

			this.context.registerReceiver(this
					.createPluginBroadcastReceiver(), new IntentFilter(
					INISAFEMobilianConstants.ACTION_SHTTP_PLUGIN_EXECUTE));
		}

		// 클라이언트 프록시 설정값을 각각의 프록시에서 사용가능하도록 파라미터 설정
		client.getParams().setParameter("RequestCharacterEncoding", "euc-kr");
		client.getParams().setIntParameter("SHTTPLocalProxyPort",
				acceptor.getPort());

		// 플러그인에서 사용할 안드로이드 컨텍스트 설정
		client.getPluginManager().setParam("android.context", context);
	}



	/**
	 * 요청에 대한 처리를 수행할 SHTTPRequestProcessor 들을 생성한다. 
	 * @param count 설정된 요청 처리 연결 가능 수
	 * @param accessState 프록시 접근 인증 상태
	 * @param context 로컬 HTTP 컨텍스트
	 * @param params 로컬 연결 파라미터
	 * @param l_processor HTTP 프로세서
	 * @param l_reuseStrategy 연결 재사용 전략
	 * @param reqFactory HTTP 응답 팩토리
	 * @param client SHTTP 클라이언트
	 * @return 요청에 대한 처리를 수행할 SHTTPRequestProcessor 배열
	 */
	private SHTTPRequestProcessor[] createProcessors(
			int count,
			AccessGuard accessState,
			LocalHttpContext context,
			BasicHttpParams params,
			HttpProcessor l_processor,
			ConnectionReuseStrategy l_reuseStrategy,
			DefaultHttpResponseFactory reqFactory, SHTTPClient client) {

		SHTTPRequestProcessor[] processors = new SHTTPRequestProcessor[count];
		for (int i = 0; i < processors.length; i++) {
			processors[i] = new SHTTPRequestProcessor(this.config, accessState,
					context, params,
					l_processor, l_reuseStrategy, reqFactory, client);
		}

		return processors;
	}

	/**
	 * 서버 프록시를 구동시키고 요청 리스너를 실행한다.
	 */
	final void startProxy() {
		this.alive = true;

		this.proxyThread = new AcceptorThread(this);
		this.proxyThread.setName("SFilterClientProxy");
		this.proxyThread.start();

		Logger.info("[v1.5.23]SHTTPClientProxy", "startup", "Proxy started (" + this.config.getLocalServerPort() + ")");
	}

	/**
	 * 서버 프록시를 종료한다.
	 */
	final void stopProxy() {
		this.alive = false;

		try {
			this.acceptor.close();
		} catch (Exception e) {
			Logger.error("[v1.5.23]SHTTPClientProxy", "shutdown", "serverSock.close", e);
		}

		if (this.threadPool != null)
			this.threadPool.stopPool();

		Logger.info("[v1.5.23]SHTTPClientProxy", "shutdown", "Proxy stoped (" + this.config.getLocalServerPort() + ")");
	}

	/**
	 * 플러그인을 실행하기 위한 브로드 캐스트 리스너.
	 * @return 생성된 브로드 캐스트 리스너
	 */
	protected BroadcastReceiver createPluginBroadcastReceiver() {
		final SHTTPClientProxy proxy = this;
		return new BroadcastReceiver() {
			@Override
			public final void onReceive(Context context, Intent intent) {
				try {
					if (proxy.acceptor.getPort() == intent.getIntExtra("SHTTPLocalProxyPort", -1)) {
						String reqPluginNm = intent.getStringExtra("PluginName");

						if (PLUGIN_NAME.equals(reqPluginNm)) {
							proxy.dispatchProxyControl(intent);
						}
						else {
							boolean validPlugin = false;
							List<SHTTPClientPlugin> l = proxy.getPluginManager()
									.getPluginList();
							for (int i = 0; i < l.size(); i++) {
								SHTTPClientPlugin plugin = l.get(i);

								if (plugin.getPluginName().equals(reqPluginNm)) {
									// AndroidSHTTPPlugin 을 기반으로 구현된 플러그인에 대해서만 실행한다.
									if (plugin instanceof AndroidSHTTPPlugin) {
										validPlugin = true;
										intent.putExtra("Host", proxy.config
												.getProxyTargetHost()
												.toHostString());
										intent.putExtra("Language",
												proxy.getLanguage());

										Logger.debug("[v1.5.23]SHTTPClientProxy", "pluginBroadcastReceive",
												"Param="
														+ intent
																.getSerializableExtra("Param"));

										((AndroidSHTTPPlugin) plugin)
												.onReceive(context, intent);
									} else {
										validPlugin = false;
										Logger
												.error("[v1.5.23]SHTTPClientProxy", "pluginBroadcastReceive", reqPluginNm
														+ " not extended AndroidSHTTPPlugin");
									}
									break;
								}
							}

							if (validPlugin == false)
								Logger.debug("[v1.5.23]SHTTPClientProxy", "pluginBroadcastReceive",
										"Can't execute plugin command. PluginName="
												+ reqPluginNm + ", Param="
												+ intent.getSerializableExtra("Param"));
						}
					}
				} catch (Throwable th) {
					th.printStackTrace();
				}
			}
		};
	}

	/**
	 * 브로드 캐스팅 요청을 이용하여 서버에 사용자의 요청을 중계하기 위한 브로드 캐스트 리스너.
	 * @return 생성된 브로드 캐스트 리스너
	 */
	protected BroadcastReceiver createRequestDispatcherBroadcastReceiver() {
		return new RequestDispatchReceiver(this);
	}

	/**
	 * 특수 명령을 수행하기 위한 제어함수. "SHTTP_PROXY_CONTROL_PLUGIN" 플러그인으로 브로드 캐스팅 전송시 처리됨.
	 * @param intent PluginName 속성 및 "SHTTP_PROXY_CONTROL_PLUGIN" 설정과 함께 SHTTPLocalProxyPort가 설정된 Intent
	 */
	protected void dispatchProxyControl(Intent intent) {
		Serializable obj = intent.getSerializableExtra("Param");
		if (obj instanceof String) {
			String cmd = (String) obj;
			Logger.debug("[v1.5.23]SHTTPClientProxy", "dispatchProxyControl", "CMD=" + cmd);
			if ("ClearSession".equals(cmd)) {
				((DefaultSHTTPClient)client).getCookieStore().clear();
				DomainSingleSessionStore.getInstance(this.config.getProxyTargetHost().toHostString()).removeSession();
			}
			else if (cmd.startsWith("Language=")) {
				String l = cmd.substring("Language=".length());
				this.setLanguage(l);
			}
		}
	}

	/**
	 * 본 클래스 소멸시 서버 프록시 종료 수행.
	 */
	@Override
	public void finalize() {
		this.stopProxy();
	}

	/**
	 * SHTTPRequestProcessor 스레드를 참조한다. 참조 가능한 대기 상태 스레드가 없는 경우 주기적으로 다시 참조를 수행한다.
	 * @param retryCount 재시도 횟수 (-1 이면 무제한)
	 * @param delay 지연시간
	 * @return 참조된 쓰레드 처리 아이템
	 */
	protected ThreadPoolItem getIdleThread(int retryCount, long delay) {
		int tryCount = 0;
		while (true) {
			// -1 인 경우 반복 횟수 제한 없음
			if (retryCount != -1) {
				if (!(tryCount < retryCount))
					return null; // 검색 횟수 초과시 에러
				tryCount++;
			}

			try {
				// 유휴 쓰레드 검색, 없으면 예외 발생
				return this.threadPool.getIdle();
			} catch (ThreadPoolException ex) {
				Logger.info("[v1.5.23]SHTTPClientProxy", "getIdleThread", "Not exist idle thread");

				// delay 밀리 세컨 간격으로 유휴 쓰레드 검색
				try {
					Thread.sleep(delay);
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * 클라이언트의 표준 언어 코드를 리턴한다.
	 * @return language 표준 언어 코드를 나타내는 문자열
	 */
	public String getLanguage() {
		String language = INISAFEMobilianUtil.getLanguage(this.context, this.config.getProxyTargetHost().toHostString());
		return language;
	}

	/**
	 * MiscContentsManager 인스턴스를 반환한다.
	 * @param type MiscContentsManager 타입
	 * @return MiscContentsManager 타입에 해당하는 MiscContentsManager 인스턴스
	 * @see com.lordara.android.sfilter.core.SHTTPClient#getMiscContentsManager(String)
	 */
	public MiscContentsManager getMiscContentsManager(String type) {
		return client.getMiscContentsManager(type);
	}

	/**
	 * PluginManager 인스턴스를 반환한다.
	 * @return PluginManager 인스턴스
	 * @see com.lordara.android.sfilter.core.SHTTPClient#getPluginManager()
	 */
	public PluginManager getPluginManager() {
		return this.client.getPluginManager();
	}

	/**
	 * 클라이언트 proxy 서버가 사용하는 포트를 반환한다.
	 * @return 서버가 사용하는 포트
	 */
	public int getPort() {
		return this.acceptor.getPort();
	}

	/**
	 * 클라이언트 프록시 설정정보를 반환한다.
	 * @return 클라이언트 프록시 설정 정보.
	 */
	public SHTTPClientProxyConfig getProxyConfig() {
		return this.config;
	}

	/**
	 * SHTTPClient 인스턴스를 반환한다.
	 * @return SHTTPClient 인스턴스
	 */
	public SHTTPClient getSHTTPClient() {
		return this.client;
	}

	/**
	 * 애플리케이션 내에 정의된 플러그인들을 초기화한다.
	 */
	public void initPlugins() {
		if (!this.client.getPluginManager().isInit()) {
			this.client.getPluginManager().initPlugins(this.client);
		}
	}

	/**
	 * 애플리케이션 단위로 구동된 SHTTPProxy 가 활성화된 상태인지, 
	 * 종료가 설정된 상태인지의 여부를 판별한다.
	 * @return 구동 중일 경우 true
	 */
	public boolean isAliveProxy() {
		return this.alive;
	}

	/**
	 * 클라이언트 프록시를 통해 전송 가능 상태를 확인한다. 
	 */
	public void ping() {
		long time = 0;
		try {
			time = System.currentTimeMillis();
			this.client.ping();
		} catch (Exception ex) {
			Logger.debug("[v1.5.23]SHTTPClientProxy", "ping", "ping error", ex);
		} finally {
			Logger
					.debug("[v1.5.23]SHTTPClientProxy", "ping", "ping duration : "
							+ (System.currentTimeMillis() - time) + "ms");
		}
	}

	/**
	 * 클라이언트의 표준 언어 코드를 설정한다. 
	 * @param language 표준 언어 코드를 나타내는 문자열
	 */
	public void setLanguage(String language) {
		// 언어코드 변경시 저장
		INISAFEMobilianUtil.setLanguage(this.context, this.config.getProxyTargetHost().toHostString(), language);

		// 언어코드 변경시 메시지 resource도 변경 처리
		MessageResource messageResource = INISAFEMobilianUtil.getMessageResource(this.context, this.config.getProxyTargetHost().toHostString());
		Properties params = this.client.getMessageProperties();
		params.setProperty("SD000", messageResource.getMessage("SD000"));
		params.setProperty("SD001", messageResource.getMessage("SD001"));
		params.setProperty("SD002", messageResource.getMessage("SD002"));
		params.setProperty("SD003", messageResource.getMessage("SD003"));
	}

	/**
	 * MiscContentsManager 인스턴스를 설정한다.
	 * @param type MiscContentsManager 타입
	 * @param contentsManager 설정하고자 하는 MiscContentsManager 인스턴스
	 * @see com.lordara.android.sfilter.core.SHTTPClient#setMiscContentsManager(String, MiscContentsManager)
	 */
	public void setMiscContentsManager(String type,
			MiscContentsManager contentsManager) {

		client.setMiscContentsManager(type, contentsManager);
	}

	/**
	 * 대상 URL 을 적절한 서버 프록시 URL 형식으로 변환하여 리턴한다.
	 * 사용자의 요청 URL에 대한 변환에 사용하도록 한다.
	 * @param url 대상 URL
	 * @return 서버 프록시를 위한 URL
	 */
	public String toShttpUrl(String url) {
		try {
			// URL 내에 대상 서버의 호스트 및 포트가 포함되어 있는 경우 이를 로컬 Proxy 정보로 변경함.
			StringBuffer sb = new StringBuffer();
			String newHost = "localhost:" + this.acceptor.getPort();
			String replaced;

			if (client.getTargetHost().getPort() == -1
					|| client.getTargetHost().getPort() == 80) {
				// 기본 포트인 경우 ":80" 이 붙은 형태와 붙지 않은 형태 모두 변환
				replaced = url.replaceAll(client.getTargetHost().getHostName()
						+ ":80", newHost).replaceAll(
								client.getTargetHost().getHostName(), newHost);
			}
			else {
				replaced = url.replaceAll(client.getTargetHost().getHostName() + ":"
						+ client.getTargetHost().getPort(), newHost);
			}

			sb.append(replaced);			
			
			if (!url.startsWith("javascript:")
					&& authState.enabled && !authState.accessGranted
					&& config.isAuthProxyEnabled()) {
				if(url.indexOf("?") != -1){
					sb.append("&SFPXTOK=" + authState.generateToken());
				} else {
					sb.append("?SFPXTOK=" + authState.generateToken());
				}
			}
			url = sb.toString();
		} catch (Exception ex) {
			Logger.error("[v1.5.23]SHTTPClientProxy", "toShttpUrl", url, ex);
		}
		return url;
	}

}
