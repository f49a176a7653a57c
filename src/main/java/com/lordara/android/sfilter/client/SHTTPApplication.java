/*
 * Application base that builds the local proxies on a background thread at startup and answers
 * port lookups for them. Subclasses supply the proxy configurations and receive each created proxy
 * in onCreatedProxy before its plugins are initialised. Proxies are started only when
 * isAcceptProxy returns true. getPort matches a host against the configurations and falls back to
 * the SFilterHosts preferences when a configuration has no port yet.
 */
package com.lordara.android.sfilter.client;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.provider.crypto.LordaraProvider;

import org.apache.http.HttpHost;

/*
 * ProxyConfig 설정을 통해서 SHTTP 의 Proxy 서버 생성을 한다. 
 */
public abstract class SHTTPApplication extends Application implements SHTTPClientProxyConfigListener {
	/*
	 * INISAFE Mobilian의 SHTTPClient 관련된 정보를 담은 객체 
	 */
	INISAFEMobilian mobilian = null;
	protected InitalizeProxy proxy;

	/**
	 * Returns -1 when no configuration has an HttpHost equal to connHost, meaning same host name,
	 * port and scheme.
	 */
	@Override
	public int getPort(HttpHost connHost) {
		int result = -1;

		SHTTPClientProxyConfig[] proxysConfig = getProxysConfig();

		for (int i = 0; i < proxysConfig.length; i++) {
			if (proxysConfig[i].getConnHost().equals(connHost)) {
				result = proxysConfig[i].getLocalServerPort();

				// Here -1 means this process never assigned the port, so the value stored under
				// the host string in SFilterHosts is used instead.
				if (result == -1) {
					SharedPreferences sharedPreferences = getSharedPreferences("SFilterHosts", Context.MODE_PRIVATE);
					result = sharedPreferences.getInt(proxysConfig[i].getConnHost().toHostString(), -1);
					Logger.warn("[v1.5.23]SHTTPApplication", "getPort", "Maybe executed on another VM. Perhaps the real-port is " + result);
				}

				break;
			}
		}

		return result;
	}

	public abstract SHTTPClientProxyConfig[] getProxysConfig();

	protected boolean isAcceptProxy() {
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/*
	 * 어플리케이션이 실행되면서 기본적으로 가장 먼저 실행되는 메소드. SHTTPProxy 서버를 생성하는 스레드를 시작한다.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		proxy = new InitalizeProxy(this);
		proxy.start();
	}

	public abstract void onCreatedProxy(SHTTPClientProxy clientProxy);

	public class InitalizeProxy extends Thread {
		private Context context;
		private int attempts;

		public InitalizeProxy(Context context) {
			this.context = context;
			attempts = 0;
		}

		@Override
		public void run() {
			// Makes at most four attempts, with attempts running from 0 to 3, and waits 500 ms
			// before each retry. Success sets attempts to Integer.MAX_VALUE to leave the loop.
			while (attempts <= 3) {
				try {
					if (attempts > 0) {
						Thread.sleep(500L); // 0.5 sec
					}

					// Any exception from here to startupProxys counts as a failed attempt, and the
					// whole sequence runs again.
					LordaraProvider.changeMode();
					LordaraProvider.addAsProvider();

					INISAFEMobilianConstants.getInstace();

					/*
					 * INISAFE Mobilian의 SHTTPClient 관련된 정보를 담은 객체를 생성
					 */
					mobilian = new INISAFEMobilian(context, getProxysConfig());

					SHTTPClientProxy[] proxys = mobilian.getProxys();
					for (int i = 0; i < proxys.length; i++) {
						if (proxys[i] != null) {
							onCreatedProxy(proxys[i]);
							proxys[i].initPlugins();
						}
					}

					if (isAcceptProxy()) {
						mobilian.startupProxys();
					}

					attempts = Integer.MAX_VALUE;
				} catch (Exception e) {
					Logger.warn("[v1.5.23]SHTTPApplication", "InitalizeProxy.run", "Proxy setup attempt " + (attempts + 1) + " failed: " + e);
					attempts++;
				}
			}
		}
	}

	@Override
	public void onTerminate() {
		Logger.debug("[v1.5.23]SHTTPApplication", "onTerminate", "");
		// mobilian is null while the proxies are not (or could not be) set up: nothing to shut down
		if (mobilian != null)
			mobilian.shutdownProxys();
		// Cuts short a retry pause if setup is still running.
		proxy.interrupt();
		super.onTerminate();
	}

}
