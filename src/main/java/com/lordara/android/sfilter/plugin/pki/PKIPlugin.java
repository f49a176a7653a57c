/*
 * Filters outgoing HTTP requests whose path matches a server-supplied URL list and passes each one
 * to a submit action or a certificate-management action, chosen by a per-URL certificate policy.
 * init must run before any request, because it sets the context, the activity class and both
 * actions; handShakeResult stores the handshake parameters in the shared policy map, turns the
 * plugin on or off and loads the URL checker. doRequestFilter reduces the request URI to a bare
 * path and either routes continuation requests by their query marker or fetches the policy through
 * getPolicyMap. getPolicyMap keeps policies in policyBuffer, optionally on disk, and installs CA
 * certificates under the app's files directory. The chosen action is kept in activeAction so that
 * endOfTransaction and unlock broadcasts reach it.
 */
package com.lordara.android.sfilter.plugin.pki;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.lordara.android.sfilter.client.AndroidSHTTPPlugin;
import com.lordara.android.sfilter.client.INISAFEMobilianUtil;
import com.lordara.android.sfilter.core.BasicPluginActionResult;
import com.lordara.android.sfilter.core.EnvSetup;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.PluginRequestFilterResult;
import com.lordara.android.sfilter.core.SHTTPClient;
import com.lordara.android.sfilter.core.SHTTPClientPlugin;
import com.lordara.android.sfilter.core.SHTTPURLPatternChecker;
import com.lordara.android.sfilter.plugin.pki.action.CMPAction;
import com.lordara.android.sfilter.plugin.pki.action.CertCache;
import com.lordara.android.sfilter.plugin.pki.action.SubmitAction;
import com.lordara.android.sfilter.resource.MessageResource;
import com.lordara.android.sfilter.util.HttpUtils;
import com.lordara.android.sfilter.util.PolicyMap;
import com.lordara.android.sfilter.util.URLDecoder;
import com.lordara.android.sfilter.util.UltraBase64;
import com.lordara.pki.util.Hex;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Plugin to process request filter.
 * 
 * @see CMPAction
 * @see SubmitAction
 */
public class PKIPlugin extends AndroidSHTTPPlugin {
	/**
	 * Name that getPluginName returns.
	 */
	public static final String PLUGIN_NAME = "AndroidPKIPlugin";
	/**
	 * Holds every handshake parameter that handShakeResult receives; it is passed to the actions
	 * next to the per-URL policy, and getPolicyMap reads CertPolicyCacheMode from it.
	 */
	private PolicyMap policy = new PolicyMap();
	/**
	 * handShakeResult replaces this with the "PKI" checker from the session's EnvSetup, so the URL
	 * lists come only from the handshake.
	 */
	private SHTTPURLPatternChecker urlChecker = new SHTTPURLPatternChecker();
	private Context context = null;
	private Class activityClass = null;
	/**
	 * Set only when a request is routed by a freshly fetched policy; continuation requests keep
	 * the earlier one. It stays null until the first such request, and endOfTransaction and unlock
	 * do nothing until then.
	 */
	private PKIAction activeAction = null;
	private CMPAction cmpAction = null;
	private SubmitAction submitAction = null;
	private BroadcastReceiver receiver = null;

	/**
	 * Without cache mode, policies live only in policyBuffer, and reusing them depends on the
	 * handshake's CertPolicyCacheMode.
	 */
	public PKIPlugin() {
		super();
		bCacheMode = false;
	}

	/**
	 * With cache mode on, the URIs in lsCacheURI have their policies written to and read back from
	 * files under SHTTP/Policy; the list is stored as given, and getPolicyMap may append to it.
	 */
	public PKIPlugin(List lsCacheURI) {
		super();
		bCacheMode = true;
		this.lsCacheURI = null;
		this.lsCacheURI = lsCacheURI;
		policyBuffer.clear();
	}

	/**
	 * Copies every .der, .cer or .crt asset in the folder into SHTTP/CACerts as name.der and
	 * returns the names, each followed by '|', e.g. "rootA.cer" and "rootB.der" give
	 * "rootA|rootB|". A file that fails to copy is printed and left out; a failed folder listing
	 * returns what was gathered so far. The target directory must already exist, and getPolicyMap
	 * creates it first.
	 */
	private String copyAssetCerts(String path) {
		
		StringBuffer sbCaList = new StringBuffer();
		Logger.info("[v1.5.42]PKIPlugin", "getLocalCaList", "Copy Asset File : " + path);
		AssetManager am = context.getResources().getAssets();
		String[] list;
		try {
			list = am.list(path);
			for (int i = 0, len = list.length; i < len; i++) {
				if (list[i].toLowerCase().endsWith(".der")
						|| list[i].toLowerCase().endsWith(".cer")
						|| list[i].toLowerCase().endsWith(".crt")) {
					BufferedOutputStream bos = null;
					BufferedInputStream bis = null;
					InputStream is = null;
					FileOutputStream fos = null;
					Logger.info("[v1.5.42]PKIPlugin", "getLocalCaList", "CA[" + i
							+ "] : " + list[i]);
					try {
						is = am.open(path + "/" + list[i]);
						bis = new BufferedInputStream(is);
						// Dropping four characters is valid because the filter above admits only
						// three-letter extensions.
						String name = list[i].substring(0,
								list[i].length() - 4); // remove
														// extension
						File caFile = new File(context.getFilesDir()
								+ "/SHTTP/CACerts/" + name + ".der");

						if (caFile.exists()) {
							caFile.delete();
							caFile.createNewFile();
						}

						fos = new FileOutputStream(caFile);

						bos = new BufferedOutputStream(fos);
						int size = -1;
						byte[] buff = new byte[1024];
						while ((size = bis.read(buff)) != -1) {
							bos.write(buff, 0, size);
						}
						bos.flush();
						// A name is appended only after its file was fully written.
						sbCaList.append(name).append("|");
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (bos != null)
							bos.close();
						if (fos != null)
							fos.close();
						if (bis != null)
							bis.close();
						if (is != null)
							is.close();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sbCaList.toString();
	}

	/**
	 * The file is named after the URL text between the last '/' and the last '.', e.g.
	 * "/pki/login.jsp" gives "login". Each entry is written as key=value followed by the end
	 * marker and a newline, so a value may span lines. CACerts is skipped because getPolicyMap
	 * fills it in from the local certificate directory when the file is loaded.
	 */
	private void writePolicy(String url, PolicyMap policy) {
		String policyPath = context.getFilesDir() + "/SHTTP/Policy";
		String policyName = url.substring(url.lastIndexOf("/") + 1, url
				.lastIndexOf("."));
		File f = new File(policyPath);
		if (!f.exists()) {
			f.mkdirs();
		}
		policyPath = policyPath + "/" + policyName;

		HashMap hash = policy.getHashMap();

		Iterator key = hash.keySet().iterator();
		String keyStr = null;
		String valStr = null;
		StringBuffer sb = new StringBuffer();
		while (key.hasNext()) {
			keyStr = (String) key.next();
			valStr = (String) hash.get(keyStr);
			if (keyStr.equals("CACerts")) {
				continue;
			}

			sb.append(keyStr).append("=").append(valStr).append("[$END$]\n");
		}
		FileWriter fw = null;
		try {
			fw = new FileWriter(policyPath);
			fw.write(sb.toString());
			fw.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
				}
			}
		}
		Logger.debug("[v1.5.42]PKIPlugin", "writeUrlPolicy", " Write Policy : " + policyPath);
	}

	/**
	 * Reads a file written by writePolicy. Lines build up in buff until one holds the end marker;
	 * the key is the text before the first '=' and the value the rest. Returns null when the file
	 * is missing or no entry was parsed.
	 */
	private PolicyMap readPolicy(String url) {
		boolean result = false;
		String policyPath = context.getFilesDir() + "/SHTTP/Policy";
		File f = new File(policyPath);
		if (!f.exists()) {
			f.mkdirs();
		}

		String policyName = url.substring(url.lastIndexOf("/") + 1, url
				.lastIndexOf("."));
		policyPath = policyPath + "/" + policyName;

		BufferedReader br = null;
		String line = "";
		String buff = "";
		InputStream is = null;
		PolicyMap policyMap = null;
		try {
			policyMap = new PolicyMap();
			is = new FileInputStream(policyPath);
			br = new BufferedReader(new InputStreamReader(is));

			while ((line = br.readLine()) != null) {
				buff += line;
				// Example: the lines "a=x" and "y[$END$]" build "a=x\ny[$END$]", which gives key
				// "a" and value "x\ny", so newlines inside values survive the round trip.
				if (buff.indexOf("[$END$]") > 0) {
					line = buff.substring(0, buff.indexOf("[$END$]"));
					policyMap.put(line
							.substring(0, line.indexOf("=")), line
							.substring(line.indexOf("=") + 1));
					buff = "";
					result = true;
				} else {
					buff += "\n";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}

		return result == false ? null : policyMap;
	}

	@Override
	public PluginRequestFilterResult doRequestFilter(boolean isEnabled,
			SHTTPClient client, HttpRequest request) {
		if (!isEnabled) {
			return BasicPluginActionResult.NoneResult;
		}

		PluginRequestFilterResult result = null;

		// getting a relative URL for the PKI server policy
		String uri = request.getRequestLine().getUri();

		if (uri.startsWith("http://")) {
			int start = uri.indexOf("/", 7);
			if (start == -1) {
				uri = "/";
			} else {
				uri = uri.substring(start);
			}
		}
		String param = null;
		// The query is split off; it is used only to detect continuation markers, while the
		// checker and policy lookups use the bare path.
		int pos = uri.indexOf("?");
		if (pos != -1) {
			param = uri.substring(pos + 1, uri.length());
			uri = uri.substring(0, pos);
		}

		// Requests outside the allowed URL list pass through unfiltered.
		if (!urlChecker.match(uri)) {
			return BasicPluginActionResult.NoneResult;
		}

		try {
			// Continuation requests go straight to their action with null policy maps and leave
			// activeAction unchanged.
			if (param != null && param.indexOf("shttpPkiWaiting") != -1) {
				// waiting for unlocking...
				result = submitAction.doProcess(context, activityClass, client,
						request, null, null);
			} else if (param != null && param.indexOf("shttpPkiCmp") != -1) {
				// user cert. processing
				result = cmpAction.doProcess(context, activityClass, client,
						request, null, null);
			} else {

				// May send a network request when no cached policy applies.
				PolicyMap policyinner = getPolicyMap(client, uri);
				// A missing mode reads as -1 and reaches the default branch, which answers with
				// error code 999.
				int CertPolicyMode = policyinner.getInt("CertPolicyMode", -1);

				switch (CertPolicyMode) {
				case 0:
					activeAction = submitAction;
					result = submitAction.doProcess(context, activityClass,
							client, request, policy, policyinner);
					break;
				case 1:
				case 2:
				case 3:
					activeAction = cmpAction;
					result = cmpAction.doProcess(context, activityClass, client,
							request, policy, policyinner);
					break;
				default:
					result = new BasicPluginActionResult(client
							.makeErrorResponse(999,
									"Unknown CertPolicyMode="
											+ CertPolicyMode));
				}
			}
		} catch (Exception e) {
			// Any failure here, network or parsing, lets the request proceed unfiltered instead of
			// failing it.
			Logger.debug("[v1.5.42]PKIPlugin", "doRequestFilter",
					"Unexpected Error", e);
			result = BasicPluginActionResult.NoneResult;
		}

		return result;
	}

	@Override
	public void endOfTransaction(HttpRequest request, HttpResponse response) {
		try {
			// The path is reduced the same way as in doRequestFilter, so the policyBuffer lookup
			// uses the same key that getPolicyMap stored; the result is null if nothing was
			// buffered.
			String uri = request.getRequestLine().getUri();
			if (uri.startsWith("http://")) {
				int start = uri.indexOf("/", 7);
				if (start == -1) {
					uri = "/";
				} else {
					uri = uri.substring(start);
				}
			}
			int pos = uri.indexOf("?");
			if (pos != -1) {
				uri = uri.substring(0, pos);
			}

			if (activeAction != null) {
				activeAction.endOfTransaction(context, activityClass, request,
						response, policy, policyBuffer.get(uri));
			}
		} catch (Exception e) {
			Logger.debug("[v1.5.42]PKIPlugin", "endOfTransaction",
					"Exception : ", e);
		}
	}

	@Override
	public String getPluginName() {
		return PLUGIN_NAME;
	}

	protected PolicyMap getPolicyMap(SHTTPClient client, String uri)
			throws Exception {
		PolicyMap policy = null;

		boolean deleteVal = false;
		String[] temp = null;
		// The locally known CA IDs are the names of the .der files here, joined with '|'.
		String certDir = context.getFilesDir() + "/SHTTP/CACerts/";
		StringBuffer certCaStr = new StringBuffer();
		File f = new File(certDir);
		if (!f.exists()) {
			f.mkdirs();
		}

		if (f.exists()) {
			temp = f.list();
			if (temp != null && temp.length > 0) {
				for (int i = 0; i < temp.length; i++) {
					if (temp[i].toLowerCase().endsWith(".der")) {
						deleteVal = true;
						certCaStr.append(temp[i].substring(0,
								temp[i].length() - 4)).append("|");
					}
				}
			}

			// Only when the directory holds no .der file is it seeded from the two asset folders.
			if (!deleteVal) {
				certCaStr
						.append(copyAssetCerts("sfilter_pkiui/ca_certs/real"));
				certCaStr.append(copyAssetCerts("sfilter_pkiui/ca_certs/test"));
			}
		}

		String certCa = certCaStr.toString();
		// A cached policy is reused only when some CA certificate is known locally; otherwise the
		// server is always asked.
		if (certCa.trim().length() > 0) {
			PolicyMap iniMap = null;

			// In cache mode, a listed URI that is not yet in memory is loaded from disk. Otherwise
			// a buffered policy is reused when cache mode is on or the handshake set
			// CertPolicyCacheMode to "1", but only for URIs in lsCacheURI.
			if (bCacheMode && !policyBuffer.containsKey(uri)
					&& lsCacheURI.contains(uri)) {
				iniMap = readPolicy(uri);
			} else if ("1".equals(this.policy.get("CertPolicyCacheMode")) || bCacheMode) {
				if (policyBuffer.containsKey(uri) && lsCacheURI.contains(uri)) {
					iniMap = policyBuffer.get(uri);
				}
			}

			if (iniMap != null) {
				HashMap hash = iniMap.getHashMap();
				// Policies loaded from disk have no CACerts, so the current local list is filled
				// in and the map is buffered.
				if (hash.get("CACerts") == null
						|| ((String) hash.get("CACerts")).trim().length() <= 0) {
					iniMap.put("CACerts", certCa);
					policyBuffer.remove(uri);
					policyBuffer.put(uri, iniMap);
				}
				return iniMap;
			}
		}
		
		ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new BasicNameValuePair("CertURL", uri));
		// The server receives the path and the local IDs one per line, e.g. "rootA|rootB|" is sent
		// as "rootA\nrootB\n".
		nvps.add(new BasicNameValuePair("CACertIDs", certCa.replace("|", "\n")));
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps);

		Logger.debug("[v1.5.42]PKIPlugin", "req_policy",
				"Request PKI Policy URL : " + uri);
		HttpPost httppost = new HttpPost("/shttp/handshake/cert/req_policy");
		httppost.setEntity(entity);
		long startTime = System.currentTimeMillis();
		HttpResponse reponse = client.executeSHTTP(httppost, null);
		HttpEntity respEntity = reponse.getEntity();
		String paramStr = EntityUtils.toString(respEntity);
		Logger.debug("[v1.5.42]PKIPlugin", "req_policy", "Policy Data : "
				+ paramStr + ",during : "
				+ (System.currentTimeMillis() - startTime) + "(ms)");

		List<NameValuePair> params = HttpUtils.rawParse(paramStr);

		policy = new PolicyMap();
		for (int i = 0; i < params.size(); i++) {
			NameValuePair bnvp = params.get(i);
			String key = bnvp.getName();
			String value = URLDecoder.decode(bnvp.getValue());
			// CACerts holds '|'-separated tokens. Tokens longer than 100 bytes are decoded from
			// base64, saved as a .der file named by the MD5 hex of the bytes, and listed by that
			// hex. Shorter tokens are listed unchanged, e.g. "abc|<long base64>" becomes
			// "abc|<md5hex>".
			if (key.equals("CACerts")) {
				// base64 certificates are saved and listed under their MD5 hex
				StringBuffer sb = new StringBuffer();

				File lsFile = new File(context.getFilesDir()
						+ "/SHTTP/CACerts");
				if (!lsFile.exists()) {
					lsFile.mkdirs();
				}

				Logger.debug("[v1.5.42]PKIPlugin",
						"AndroidPublicPKIPlugin.doRequestFilter",
						"Policy.CACerts : " + value);
				StringTokenizer st = new StringTokenizer(value, "|");
				while (st.hasMoreTokens()) {
					String oneValue = st.nextToken();
					if (oneValue.getBytes().length > 100) {
						byte[] chain_rawblob = UltraBase64.decode(oneValue);
						MessageDigest mdig = MessageDigest.getInstance("MD5",
								"Lordara");
						String oneHex = Hex.dumpHex(mdig.digest(chain_rawblob));

						if (sb.length() != 0) {
							sb.append("|");
						}
						sb.append(oneHex);
						FileOutputStream fos = new FileOutputStream(
								lsFile.getAbsolutePath() + "/" + oneHex + ".der");
						fos.write(chain_rawblob);
						fos.flush();
						fos.close();
					} else {
						if (sb.length() != 0) {
							sb.append("|");
						}
						sb.append(oneValue);
					}
				}
				policy.put(key, sb.toString());

				// In cache mode with a buffered entry, only CACerts is refreshed in that entry,
				// which is returned at once; any parameters after CACerts are not read.
				if (bCacheMode && policyBuffer.containsKey(uri)
						&& lsCacheURI.contains(uri)) {
					policy = policyBuffer.get(uri);
					policy.put(key, sb.toString());
					policyBuffer.remove(uri);
					policyBuffer.put(uri, policy);
					Logger.info("[v1.5.42]PKIPlugin", "getPolicyMap",
							"Download CA CertList : " + policyBuffer.get(uri).get(key));
					return policy;
				}
			} else if (key.equals("CertCacheTime")) {
				// CertCacheTime is applied to CertCache for every request and is not stored in the
				// policy.
				CertCache.setCertCacheTime(Integer.parseInt(value));
			} else {
				policy.put(key, value);
			}
		}

		// The new policy replaces any buffered one, and in cache mode listed URIs are also written
		// to disk.
		policyBuffer.put(uri, policy);
		if (bCacheMode && lsCacheURI.contains(uri)) {
			writePolicy(uri, policy);

			if (!lsCacheURI.contains(uri)) {
				lsCacheURI.add(uri);
			}
		}

		return policy;
	}

	@Override
	public void handShakeResult(SHTTPClient client, List<NameValuePair> params) {

		// In cache mode, buffered policies survive a new handshake only for URIs in lsCacheURI;
		// otherwise the whole buffer is cleared.
		if (bCacheMode) {
			int size = lsCacheURI.size();
			boolean vReturn = false;

			for (String val : policyBuffer.keySet()) {
				vReturn = false;
				for (int k = 0; k < size; k++) {
					if (lsCacheURI.get(k).equals(val)) {
						vReturn = true;
						break;
					}
				}

				if (!vReturn) {
					policyBuffer.remove(val);
				}
			}
		} else {
			policyBuffer.clear();
		}

		int CertReqURLCompareMode = 0;
		String[] lsAllowedUrls = null;
		for (int i = 0; i < params.size(); i++) {
			NameValuePair nvp = params.get(i);
			String key = nvp.getName();
			String value = nvp.getValue();

			// Every parameter is kept in policy, including the ones handled below.
			policy.put(key, value);
			if (key.equals("CertReqURLCompareMode")) {
				CertReqURLCompareMode = Integer.parseInt(value);
			} else if (key.equals("CertReqURLList")) {
				// The allowed URLs arrive one per line; if no CertReqURLList is sent, null is
				// passed to the checker.
				lsAllowedUrls = value.split("\n");
			} else if (key.equals("PublicPKIUse")) {
				if (value.equals("1")) {
					setEnabled(true);
				} else {
					setEnabled(false);
				}
			} else if (key.equals("CertCacheTime")) {
				CertCache.setCertCacheTime(Integer.parseInt(value));
			}
		}

		urlChecker = ((EnvSetup) client.getSession().getAttribute("EnvSetup"))
				.getUrlChecker("PKI");
		// Cleared before loading, so URL lists from an earlier handshake are dropped.
		urlChecker.clear();

		switch (CertReqURLCompareMode) {
		case 0:
			urlChecker.setExactMatchUrls(lsAllowedUrls);
			break;
		case 1:
			urlChecker.setPartMatchUrls(lsAllowedUrls);
			break;
		default:
			Logger.debug("[v1.5.42]PKIPlugin", "handShakeResult",
					"Unknown CertReqURLCompareMode(" + CertReqURLCompareMode
							+ ")");
			// An unknown mode falls back to exact matching.
			urlChecker.setExactMatchUrls(lsAllowedUrls);
		}
	}

	@Override
	public void init(SHTTPClient client, SHTTPClientPlugin[] optionalPlugins) {
		// Both values must have been supplied as plugin parameters before init runs.
		context = (Context) this.getParam("android.context");
		activityClass = (Class) this
				.getParam("PKIActivityClass");

		// The message resource is looked up for the client's target host and is used only by
		// SubmitAction.
		final MessageResource msgRes = INISAFEMobilianUtil
				.getMessageResource(context, client.getTargetHost());
		submitAction = new SubmitAction(msgRes);
		cmpAction = new CMPAction();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getStringExtra("Action");

		// A broadcast with no Action extra is re-sent as a new-task start of the PKI activity. The
		// class is resolved with the plugin's stored context, and the Param extra is copied into
		// SHTTPLSPService.
		if (action == null) {
			intent.setAction(null);
			intent.setClass(this.context, activityClass);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("SHTTPLSPService",
					(String) intent.getSerializableExtra("Param"));
			context.startActivity(intent);
		} else if ("unlock".equals(action)) {
			if (activeAction != null) {
				activeAction.unlock(intent);
			}
		} else {
			Logger.error("[v1.5.42]PKIPlugin", "onReceive", "Unknown action : "
					+ action);
		}
	}
}
