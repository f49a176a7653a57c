package com.lordara.android.sfilter.core;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * SHTTPClientPlugin 을 관리하는 클래스
 */
public class PluginManager
{
	/**
	 * One table shared by reference with every added plugin, so setParam and resetParam are seen
	 * by all plugins at once.
	 */
	private Hashtable<String, Object> params = null;
	/**
	 * Starts true and becomes true again on every add or remove; only initPlugins clears it.
	 */
	private boolean needsInit = true;

	private ArrayList<SHTTPClientPlugin> plugins = null;

	/**
	 * Generator 함수.
	 */
	PluginManager()
	{
		this.params = new Hashtable<String, Object>();
		this.plugins = new ArrayList<SHTTPClientPlugin>();
	}

	/**
	 * plugin 을 list에 추가함.
	 * 
	 * @param index
	 *            list에서의 index
	 * @param plugin
	 *            추가할 plugin
	 */
	public void addPlugin(int index, SHTTPClientPlugin plugin)
	{
		// Set before the duplicate check, so adding a plugin whose name is already registered
		// still marks the list as needing init.
		this.needsInit = true;

		for (int i = 0; i < this.plugins.size(); ++i)
		{
			SHTTPClientPlugin instP = this.plugins.get(i);

			// Plugins are unique by getPluginName(); a later plugin with the same name is dropped
			// silently and the first keeps its position.
			if (instP.getPluginName().equals(plugin.getPluginName()))
				return ;
		}

		// Hands the plugin this manager's shared table; removePlugin sets it back to null.
		plugin.params = this.params;

		// index must be in 0..size, otherwise ArrayList throws IndexOutOfBoundsException.
		this.plugins.add(index, plugin);
	}

	/**
	 * plugin 을 list에 추가함.
	 * 
	 * @param plugin
	 *            추가할 plugin
	 */
	public void addPlugin(SHTTPClientPlugin plugin)
	{
		addPlugin(this.plugins.size(), plugin);
	}

	/**
	 * client 로 부터 request가 들어 올 때 plugin 에서 처리해야할 작업을 정의함
	 * 
	 * @param isSSL
	 *            https or http
	 * @param client
	 *            http request를 받은 shttpclient
	 * @param request
	 *            client로 부터 받은 request
	 * @return 각 plugin을 거쳐 가공된 data + plugin result (forwarding or default http
	 *         request or response)
	 */
	public PluginRequestFilterResult doRequestFilter(boolean isSSL,
			SHTTPClient client, HttpRequest request)
	{
		PluginRequestFilterResult result;
		HttpRequest filterRequest = null;

		try
		{
			List<SHTTPClientPlugin> listPlugin = getPluginList();

			if ((listPlugin == null) || (listPlugin.size() == 0))
			{
				return BasicPluginActionResult.NoneResult;
			}

			// Plugins run in list order, and each enabled plugin sees the request as rebuilt by
			// the plugins before it.
			HttpRequest cuReq = request;

			for (int i = 0; i < listPlugin.size(); i++)
			{
				SHTTPClientPlugin plugin = listPlugin.get(i);

				if (plugin.isEnabled())
				{
					result = plugin.doRequestFilter(isSSL, client, cuReq);

					// 0: none, 1: rebuild request, 2: response
					if (result.getResultType() != 0)
					{
						// Type 1 replaces the request for the rest of the chain; the last rebuilt
						// request is what the caller gets back.
						if (result.getResultType() == 1)
						{
							HttpRequest newReq = result.getRebuildRequest();
							filterRequest = newReq;

							StringBuffer sb = new StringBuffer();

							sb.append(newReq.getRequestLine().toString());

							if (newReq instanceof HttpEntityEnclosingRequest)
							{
								HttpEntity entity = ((HttpEntityEnclosingRequest) newReq)
										.getEntity();

								// Only repeatable entities are read, so a streamed body is not
								// consumed here before it is forwarded.
								if ((entity != null)
										&& (entity.isRepeatable()))
								{
									try
									{
										sb.append(" "
												+ EntityUtils
														.toString(entity));
									}
									catch (Exception e)
									{
										// entity 변환 실패는 무시함
									}
								}

							}

							cuReq = newReq;

						}
						else if (result.getResultType() == 2)
						{
							Logger.debug("[v1.5.29]PluginManager",
									plugin.getPluginName(),
									"Response data changed");

							// Type 2 ends the chain at once; later plugins never see the request
							// and the plugin's own result is returned.
							return result;
						}
					}

				}
			}
		}
		catch (Exception e)
		{
			// Any exception stops the chain but is not rethrown; the result below still reflects
			// rebuilds made before the failure.
			Logger.error("[v1.5.29]PluginManager PluginManager",
					"doRequestFilter", e.toString());
			e.printStackTrace();
		}

		// With no rebuild the caller gets NoneResult, even if plugins ran.
		if(filterRequest == null)
			result = BasicPluginActionResult.NoneResult;
		else
			result = new BasicPluginActionResult(filterRequest);

		return result;
	}

	/**
	 * request filter 를 거쳐 was서버로 thread forwarding 된 이후로 was 서버의 data 가 돌아왔을
	 * 때 plugin 에서 처리해야할 작업을 정의함
	 * 
	 * @param isSSL
	 *            https or http
	 * @param client
	 *            http request를 받은 shttpclient
	 * @param request
	 *            client 로 부터의 request
	 * @param response
	 *            was 서버로 부터 받은 response
	 */
	public void doResponseFilter(boolean isSSL, SHTTPClient client,
			HttpRequest request, HttpResponse response)
	{
		List<SHTTPClientPlugin> listPlugin = getPluginList();

		if ((listPlugin == null) || (listPlugin.size() == 0))
		{
			return;
		}

		for (int i = 0; i < listPlugin.size(); i++)
		{
			SHTTPClientPlugin plugin = listPlugin.get(i);

			if (plugin.isEnabled())
			{
				plugin.doResponseFilter(isSSL, client, request, response);
			}
		}
	}

	/**
	 * 모든 request 가 처리된 후 plugin 에서 처리해야할 작업을 정의함
	 * 
	 * @param request
	 *            client 로 부터의 request
	 * @param response
	 *            was 로 부터의 response
	 */
	public void endOfTransaction(HttpRequest request, HttpResponse response)
	{
		List<SHTTPClientPlugin> listPlugin = getPluginList();

		if ((listPlugin == null) || (listPlugin.size() == 0))
		{
			return;
		}

		for (int i = 0; i < listPlugin.size(); i++)
		{
			SHTTPClientPlugin plugin = listPlugin.get(i);

			if (plugin.isEnabled())
			{
				plugin.endOfTransaction(request, response);
			}
		}
	}

	/**
	 * plugin 에 정의된 attribute 값을 설정함
	 * 
	 * @param field
	 *            설정하고자 하는 특정 attribute의 key
	 * @param value
	 *            설정하고자 하는 특정 attribute의 value
	 */
	public void setParam(String field, Object value)
	{
		this.params.put(field, value);
	}

	/**
	 * plugin 들이 담고있는 attribute 값들을 초기화함
	 */
	public void resetParam()
	{
		this.params.clear();
	}

	/**
	 * plugin 에 정의된 attribute 값을 읽어들임
	 * 
	 * @param field
	 *            read 하고자 하는 특정 attribute의 key
	 * @return read 하고자 하는 특정 attribute의 value
	 */
	public Object getParam(String field)
	{
		return this.params.get(field);
	}

	/**
	 * 특정 plugin 객체를 반환함
	 * 
	 * @param clazz
	 *            찾고자 하는 plugin 의 class
	 * @return 찾고자 하는 plugin 객체 or null
	 */
	public SHTTPClientPlugin getPlugin(Class clazz)
	{
		SHTTPClientPlugin found = null;

		List<SHTTPClientPlugin> listPlugin = getPluginList();

		// Matches the exact class only, so an instance of a subclass of clazz is not found.
		for (int i = 0; i < listPlugin.size(); i++)
		{
			SHTTPClientPlugin plugin = listPlugin.get(i);

			if (plugin.getClass().equals(clazz))
				return plugin;
		}

		return found;
	}

	/**
	 * plugin 객체 목록을 읽어 들임
	 * 
	 * @return plugin 객체 목록
	 */
	public List<SHTTPClientPlugin> getPluginList()
	{
		// Returns the live list, not a copy; changes made through it bypass the duplicate check
		// and leave needsInit unchanged.
		return this.plugins;
	}

	/**
	 * client 로 부터 hand shake 결과값을 다른 plugin 객체로 전달함
	 * 
	 * @param shttpClient
	 *            hand shake 를 수행한 shttpclient
	 * @param handshakeResults
	 *            hand shake 결과값
	 */
	public void handShakeResult(SHTTPClient shttpClient,
			List<NameValuePair> handshakeResults)
	{
		List<SHTTPClientPlugin> listPlugin = getPluginList();

		if ((listPlugin == null) || (listPlugin.size() == 0))
		{
			return;
		}

		for (int i = 0; i < listPlugin.size(); i++)
		{
			SHTTPClientPlugin plugin = listPlugin.get(i);

			if (plugin.isEnabled())
			{
				plugin.handShakeResult(shttpClient, handshakeResults);
			}
		}
	}

	/**
	 * 등록된 plugin 들을 초기화 함
	 * 
	 * @param shttpClient
	 */
	public void initPlugins(SHTTPClient shttpClient)
	{
		// Every plugin receives the same array of all registered plugins, itself included, so it
		// can look up its peers.
		SHTTPClientPlugin[] plugins = this.plugins
				.toArray(new SHTTPClientPlugin[this.plugins.size()]);

		for (int i = 0; i < plugins.length; ++i)
		{
			plugins[i].init(shttpClient, plugins);
		}

		this.needsInit = false;
	}

	/**
	 * plugin 들의 초기화 여부를 반환
	 * 
	 * @return plugin 초기화여부
	 */
	public boolean isInit()
	{
		return this.needsInit == false;
	}

	/**
	 * request manager 에 등록된 plugin 들 중 특정 인덱스에 등록된 plugin 을 삭제함
	 * 
	 * @param plugin
	 *            plugin 목록에서 삭제할 plugin 위치
	 */
	public void removePlugin(int plugin)
	{
		// Throws IndexOutOfBoundsException for an index outside 0..size-1.
		removePlugin(this.plugins.get(plugin));
	}

	/**
	 * request manager 에 등록된 plugin 들 중 특정 plugin 을 삭제함
	 * 
	 * @param plugin
	 *            삭제할 plugin 객체
	 */
	public void removePlugin(SHTTPClientPlugin plugin)
	{
		// Marked even when the plugin was not in the list.
		this.needsInit = true;

		if (this.plugins.remove(plugin))
			plugin.params = null;
	}
}
