/*
 * Static helpers that turn an HTTP entity's name-value body into a rebuilt string, a list of pairs
 * or a map, convert between the list and map forms, and build outgoing requests. format and parse
 * both read the whole entity as text, then scan its Content-Type header to decide whether values
 * get url-decoded and which charset applies; a charset in the header overrides the argument. The
 * raw parsers split on '&' and the first '=' without decoding, and rawParseToHashMap chains
 * rawParse into the list-to-map conversion.
 */
package com.lordara.android.sfilter.util;

import com.lordara.android.sfilter.core.AbortableHttpRequestFactory;
import com.lordara.android.sfilter.core.Logger;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.MethodNotSupportedException;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

	/** The default charset to be used for decoding {@link HttpEntity}s.*/
	public static final String DEFAULT_CHARSEET = "euc-kr";
	public static final String PARAMETER_SEPARATOR = "&";
	public static final String NAME_VALUE_SEPARATOR = "=";

	private static final AbortableHttpRequestFactory requestFactory = new AbortableHttpRequestFactory();

	/** Rebuilds the name-value body, url-decoding values when forced or when the entity is form-urlencoded. */
	public static String format(
			boolean fforceUrlDecoding,
			final HttpEntity entity,
			String charset)  
	throws IOException {
		// A null charset falls back to the default; a charset parameter in the Content-Type header
		// replaces it below.
		if(charset == null) {
			charset = DEFAULT_CHARSEET;
		}
		
		String f_ret = "";
		String f_charset = charset;
		boolean f_urlDecoding = false;

		// Reads the entity's content stream to the end as one string.
		f_ret = EntityUtils.toString(entity);

		if (entity.getContentType() != null) {
			// Example: "application/x-www-form-urlencoded; charset=UTF-8" splits into the media
			// type and " charset=UTF-8", which after trimming turns decoding on and sets the
			// charset to UTF-8.
			String[] tempStr = entity.getContentType().getValue().split(";");
			
			if (tempStr.length > 0) {
				String[] subTempStr;
				for (int i=0;i<tempStr.length;i++) {
					subTempStr = tempStr[i].trim().split("=");
					// Surrounding spaces are trimmed first; the match is then exact and
					// case-sensitive.
					if (subTempStr[0].equals("application/x-www-form-urlencoded")) {
						f_urlDecoding = true;
					} else if (subTempStr[0].equals("charset")) {
						f_charset = (subTempStr.length > 1) ? subTempStr[1] : null;
					}
				}
			}
		}

		StringBuffer urlEncoded = new StringBuffer();
		Scanner scanner = new Scanner(f_ret);

		scanner.useDelimiter(PARAMETER_SEPARATOR);
		while(scanner.hasNext()) {
			String next = scanner.next();
			// Each '&'-separated token is split at its first '=' only, so "k=a=b" keeps "a=b" as
			// the value; tokens without '=' are copied unchanged.
			int index = next.indexOf(NAME_VALUE_SEPARATOR);
			if(index != -1) {
				String name = next.substring(0, index);
				String value = next.substring(index + 1, next.length());
				// Only values are decoded, never names; with decoding, "q=a%20b" becomes "q=a b".
				if(fforceUrlDecoding ||
				   f_urlDecoding
				) {
					value = URLDecoder.decode(value, f_charset);
				}
				urlEncoded.append(name);
				urlEncoded.append(NAME_VALUE_SEPARATOR);
				urlEncoded.append(value);
			} else {
				urlEncoded.append(next);
			}

			if(scanner.hasNext()){
				urlEncoded.append(PARAMETER_SEPARATOR);
		    }
		}
		return urlEncoded.toString();
	}	
	/**
	 * Returns the charset parameter of the first Content-Type element, or null when the entity,
	 * its header or that parameter is absent; "text/html; charset=UTF-8" gives "UTF-8".
	 */
	public static String getContentCharSet(final HttpEntity entity) {
		String charset = null;
	
		if(entity == null||
		   entity.getContentType() == null) {
			return charset;
		}

		HeaderElement values[] = null;
		NameValuePair param = null;
		
		values = entity.getContentType().getElements();
		if (values.length > 0) {
			param = values[0].getParameterByName("charset");
			if (param != null) {
				charset = param.getValue();
			}
		}
		return charset;
	}

	public static List<NameValuePair> parse(
			boolean fforceUrlDecoding,
			final HttpEntity entity,
			String charset)  
	throws IOException {
		if(charset == null) {
			charset = DEFAULT_CHARSEET;
		}
		
		List<NameValuePair> result = Collections.emptyList();
		String f_ret = "";
		boolean f_urlDecoding = false;

		f_ret = EntityUtils.toString(entity);
		// Same header scan as format, but tokens are split with Util.split and not trimmed here.
		if (entity.getContentType() != null) {
			String[] tempStr = entity.getContentType().getValue().split(";");
			if (tempStr.length > 0) {
				String[] subTempStr;
				for (int i=0; i<tempStr.length; i++) {
					subTempStr = Util.split(tempStr[i], "=");
					String my_key = subTempStr[0];
					String my_val = (subTempStr.length>1)? subTempStr[1]:null;
					if("application/x-www-form-urlencoded".equals(my_key)) {
						f_urlDecoding = true;
					} else if("charset".equals(my_key)) {
						charset = my_val;
					}
				}
			}
		}
		
		Logger.debug("[v1.5.29]HttpUtils", "parse", "Charset:"+charset+", www-form-urlencoded:"+f_urlDecoding);
		
		if(f_ret!=null && f_ret.length()>0) {
			result = new ArrayList<NameValuePair>();
			
			// Without forced or header-driven decoding, values are kept as sent; otherwise
			// URLEncodedUtils decodes names and values with the chosen charset.
			if(!fforceUrlDecoding && !f_urlDecoding) {
				rawParse(result, new Scanner(f_ret), charset);
			} else {
					URLEncodedUtils.parse(result, new Scanner(f_ret), charset);
			}
		}
		return result;
	}
	/**
	 * Later pairs overwrite earlier ones with the same name; a null or empty list gives null, not
	 * an empty map.
	 */
	public static HashMap<String, String> convertNameValuePairListToHashmap(List<NameValuePair> list) {
		if(list == null||
		   list.size() == 0) {
			return null;
		}
		
		NameValuePair nameVal = null;
		HashMap<String, String> reuslt = new HashMap<String, String>();
		for(int i=0; i<list.size(); i++) {
			nameVal = list.get(i);
			reuslt.put(nameVal.getName(), nameVal.getValue());
		}
		return reuslt;
	}
	/**
	 * List order follows the HashMap's iteration order, which is unspecified; a null or empty map
	 * gives null.
	 */
	public static List<NameValuePair> convertNameValuePairMapToList(HashMap<String, String> map) {

		if( map == null ||
			map.size() == 0) {
			return null;
		}

		String key;
		String value;
		List<NameValuePair> result = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			key = entry.getKey();
			value = entry.getValue();
			result.add(new BasicNameValuePair(key, value));
		}
		return result;
	}	

	/** simple parse mode - non url-decoding */
	public static List<NameValuePair> rawParse(String content) {
		
		// Null or empty content yields an immutable empty list.
		List<NameValuePair> result = Collections.emptyList();
		
		if(content!=null&&content.length()>0) {
			result = new ArrayList<NameValuePair>();
			rawParse(result, new Scanner(content), null);
		}
		return result;
	}
	/**
	 * Appends one pair per '&'-separated token that contains '=', splitting at the first '='
	 * without decoding; tokens lacking '=' are skipped, unlike in format.
	 */
	public static void rawParse(List<NameValuePair> params, Scanner scanner, String charset) {
		scanner.useDelimiter(HttpUtils.PARAMETER_SEPARATOR);
		while(scanner.hasNext()) {
			String next = scanner.next();
			int index = next.indexOf(NAME_VALUE_SEPARATOR);
			if(index != -1) {
				// split at the first separator only
				String[] parameters = new String[]{
					next.substring(0, index),
					next.substring(index+1, next.length())
				};
				if(parameters.length == 0||
				   parameters.length > 2) {
					throw new IllegalArgumentException("bad parameter");
				}

				String name = parameters[0];
				String value = parameters[1];
				params.add(new BasicNameValuePair(name, value));
			}
		}
	}
	/** simple parse mode - non url-decoding */
	public static HashMap<String, String> rawParseToHashMap(String content) {
		// Returns null rather than an empty map when content is null, empty or has no token with
		// '='.
		return convertNameValuePairListToHashmap(rawParse(content));
	}

	/**
	 * Headers replace any on the new request; the entity is attached only when the request type
	 * can carry one, otherwise it is dropped. An unsupported method name surfaces as a
	 * RuntimeException.
	 */
	public static HttpRequest newHttpReuqest(String method, String uri, Header[] headers, HttpEntity entity) {
		try {
			HttpRequest req = requestFactory.newHttpRequest(method, uri);
			if(headers != null)
				req.setHeaders(headers);
			if(req instanceof HttpEntityEnclosingRequest) {
				HttpEntityEnclosingRequest eReq = (HttpEntityEnclosingRequest)req;
				eReq.setEntity(entity);
			}
			return req;
		} catch (MethodNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
}
