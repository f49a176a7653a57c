/*
 * Creates one SHTTPClientProxy per config and keeps each connection host's local port in the
 * "SFilterHosts" preferences, so later runs ask for the same port again. A host with a stored port
 * gets that port set on its config and is built through the constructor taking true; otherwise the
 * two-argument constructor is used. startupProxys and shutdownProxys walk the array and skip null
 * slots.
 */
package com.lordara.android.sfilter.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordara.android.sfilter.core.Logger;

import java.io.IOException;
import java.net.BindException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class INISAFEMobilian {

	private SHTTPClientProxyConfig[] configs = null;
	private SHTTPClientProxy[] proxies = null;
	private Context context = null;
	
	public INISAFEMobilian(Context context, SHTTPClientProxyConfig[] configs) throws IOException {
		this.configs = configs;
		this.context = context;
		initProxies(context); //프락시 생성 및 포트 정보 저장(SharedPreferences)
	}
	
	private void initProxies(Context context) throws IOException {
		proxies = new SHTTPClientProxy[configs.length];
		boolean renew = false;
		
		SharedPreferences hostpref = context.getSharedPreferences("SFilterHosts", Context.MODE_PRIVATE);
		for (int i = 0; i < configs.length; i++)
		{
			SHTTPClientProxyConfig cfg = configs[i];
			// 저장된 port 가져오기
			int lastport = hostpref.getInt(cfg.getConnHost().toHostString(), -1);
			Logger.info("[v1.5.23]INISAFEMobilian", "initProxy","초기화");
			if(lastport == -1)
			{
				proxies[i] = new SHTTPClientProxy(context,cfg);
			}else
			{
				cfg.setLocalServerPort(lastport);
				try {
					proxies[i] = new SHTTPClientProxy(context,cfg,true);
				} catch (BindException e) {
					// The slot stays null when binding fails, and the start and stop loops skip
					// it.
					e.printStackTrace();//사용중인포트
				}
			}
		}
		
		// port 변경 확인 및 저장
		Map<String, ?> storedhosts = hostpref.getAll();
		// Keyed by host string, so configs sharing a host collapse to one entry and the last
		// config's port wins.
		HashMap<String, Integer> hosts = new HashMap<String, Integer>();
		for (int i = 0; i < configs.length; i++)
		{
			hosts.put(configs[i].getConnHost().toHostString(), configs[i].getLocalServerPort());
		}
		
		Iterator<String> it = hosts.keySet().iterator();
		// A rewrite happens when the stored and configured host counts differ, or when any host's
		// stored port is missing or different; stored {a:8080} against configured {a:8081}
		// triggers one.
		if (storedhosts.size()==hosts.size())
		{
			while (it.hasNext())
			{
				String host = it.next();
				int hostport = hosts.get(host);
				int savedport = hostpref.getInt(host, -1);
				Logger.debug("[v1.5.23]INISAFEMobilian", "init","check domain : " + host + ", " + hostport + "?" + savedport);
				if (savedport==-1 || hostport!=savedport)
				{
					renew = true;
					break;
				}
			}
		}
		else
		{
			renew = true;
		}

		if (renew)
		{
			SharedPreferences.Editor editor = hostpref.edit();
			// Clearing first drops hosts no longer configured before all current ones are written,
			// and commit writes synchronously.
			editor.clear();
			it = hosts.keySet().iterator();
			while (it.hasNext())
			{
				String host = it.next();
				editor.putInt(host, hosts.get(host));
				Logger.debug("[v1.5.23]INISAFEMobilian", "init","update domain");
			}
			editor.commit();
		}
	}
	
	public SHTTPClientProxy[] getProxys() {
		return proxies;
	}

	public void shutdownProxys() {
		for ( int i = 0; i < proxies.length; i++ ) 
			if(proxies[i] != null)
				proxies[i].stopProxy();
	}
	
	public void startupProxys() {
		for ( int i = 0; i < proxies.length; i++ )
			if(proxies[i] != null)
				proxies[i].startProxy();
	}
	
}
