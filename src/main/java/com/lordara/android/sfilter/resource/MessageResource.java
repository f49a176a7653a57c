/*
 * Loads localized message properties and formats messages by expanding nested key references and
 * positional arguments. getInstance first tries an app asset under sfilter_pkiui, falling back to
 * the DEF language. If an asset loads, that instance becomes a default that is returned for every
 * later call, whatever the language. Otherwise instances built from classpath resources beside
 * this class are cached per language. Both loaders parse with PropertiesLoader.
 */
package com.lordara.android.sfilter.resource;

import android.content.Context;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

public class MessageResource
{
	/**
	 * Language loaded when the requested one fails; it is lowercased to build the file name.
	 */
	public static final String DEFAULT_LANG = "DEF";
	
	private static MessageResource defaultInstance = null;
	private static Hashtable<String, MessageResource> instances = new Hashtable<String, MessageResource>();

	private Properties properties = null;

	private MessageResource(Properties properties) {
		this.properties = properties;
	}

	private static synchronized Properties loadAssetProperties(Context context, String lang, boolean fallback) {
		Properties properties = null;
		InputStream inputStream = null;
		
		try {
			// Lowercasing makes "KO" read messages_ko.properties; a null language builds the name
			// messages_null.properties.
			lang = (lang != null) ? lang.toLowerCase() : lang;
			inputStream = context.getAssets().open("sfilter_pkiui/" + "messages_" + lang + ".properties");
			properties = new PropertiesLoader();
			properties.load(inputStream);			
		} catch(Exception e) {
			// Any failure retries once with DEFAULT_LANG and fallback false, so recursion goes at
			// most one level deep; a failed retry gives null.
			properties = fallback ? loadAssetProperties(context, MessageResource.DEFAULT_LANG, false) : null;
		} finally {
			try {
				// When open failed, inputStream is still null, so close throws; the empty catch
				// absorbs that.
				inputStream.close();
				inputStream = null;
			} catch(Exception ignore) {
				// do nothing
			}
		}
		
		return properties;
	}

	private static synchronized Properties loadResourceProperties(String lang, boolean fallback) {
		Properties properties = null;
		InputStream inputStream = null;
		
		try {
			lang = (lang != null) ? lang.toLowerCase() : lang;
			inputStream = MessageResource.class.getResourceAsStream("messages_" + lang + ".properties");
			properties = new PropertiesLoader();
			properties.load(inputStream);			
		} catch(Exception e) {
			properties = fallback ? loadResourceProperties(MessageResource.DEFAULT_LANG, false) : null;
		} finally {
			try {
				inputStream.close();
				inputStream = null;
			} catch(Exception ignore) {
				// do nothing
			}
		}
		
		return properties;
	}	

	public static MessageResource getInstance(Context context, String lang) {
		MessageResource instance = null;
		Properties properties = null;
		
		// Once an asset file has loaded, this instance is returned regardless of the context or
		// lang passed.
		if (MessageResource.defaultInstance != null) {
			return MessageResource.defaultInstance;
		}
		
		// 1. resource를 필요로 하는 상위 application에서 "sfilter_pkiui" 디렉토리에
		//    message 값을 추가한 메시지파일이 있으면 우선 사용
		properties = loadAssetProperties(context, lang, true);
		if (properties != null)
		{
			instance = new MessageResource(properties);
			MessageResource.defaultInstance = instance;
		}
		else if (instances.containsKey(lang))
		{
			// Reached only when neither the requested language nor DEF exists as an asset.
			instance = instances.get(lang);
		}
		else
		{
			// 2. 없으면 library에서 만든 메시지 파일을 사용
			properties = loadResourceProperties(lang, true);
			// loadResourceProperties falls back to DEF, so a missing language can be cached under
			// its own key holding the default messages.
			if (properties != null) {
				instance = new MessageResource(properties);
				instances.put(lang, instance);
			} else
				instance = null;
		}

		return instance;
	}


	/**
	 * getMessage( message key )
	 * getMessage( message key, {$var1}, {$var2} ... )
	 *
	 * messages file에서 설정한 formatting을 반영하여 문자열을 생성한다.
	 * null을 return 할 수 있으므로 주의한다.
	 *
	 * message file의 formatting 규칙
	 *  ex) key = 앞에${$2}, var$var1 그리고${$3}뒤에
	 */
	public String getMessage(String key, Object...args) {
		String message = this.properties.getProperty(key);
		if (message != null) {
			int searchPos = 0;
			int startPos = 0, endPos = 0;
			int lastStartPos = 0, lastEndPos = 0;
			boolean loop = true;

			// Expands {$name} references to the value of property name, rescanning from searchPos
			// so inserted text can hold more references. An unresolved reference repeats the same
			// start/end pair on the next pass, and searchPos then skips past its brace. The loop
			// stops once no "{$" comes before the next "}". Example: a = x{$b}y with b = Q gives
			// start 1 and end 4, so the message becomes xQy; next both indexes are -1 and the loop
			// ends.
			do {
				startPos = message.indexOf("{$", searchPos);
				endPos = message.indexOf("}", searchPos);

				// 치환되지 않은 항목은 건너뛰고 다음 위치부터 찾는다
				if ((startPos == lastStartPos) && (endPos == lastEndPos))
					searchPos = endPos + 1;
				else if ((startPos >= 0) && (startPos < endPos)) {
					String n = message.substring(startPos+2, endPos);
					String v = this.properties.getProperty(n, null);
					if ((v != null) && (!v.equals("")))
						message = message.substring(0, startPos) + v + message.substring(endPos+1); 
				} else
					loop = false;

				lastStartPos = startPos;
				lastEndPos = endPos;
			} while (loop);

			// Each args[i] then replaces every literal "$var" followed by i+1, so "$var1" takes
			// args[0]; a null element becomes "null".
			if (args != null) {
				for (int i=0; ((i < args.length) && (i < Integer.MAX_VALUE)); i++)
					message = message.replace("$var" + (i+1), String.valueOf(args[i]));
			}
		}

		return message;
	}

	/**
	 * Instances are shared through the static cache and default, so the change is seen by every
	 * caller holding this instance.
	 */
	public void setMessage(String key, String value) {
		this.properties.setProperty(key, value);
	}
}
