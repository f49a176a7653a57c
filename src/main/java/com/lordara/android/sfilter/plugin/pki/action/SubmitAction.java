/*
 * Handles a form submission that must be signed with a client certificate. doProcess checks or
 * issues a one-time confirm token and picks the text to sign from the form body according to the
 * SignatureFormat policy. It then either reuses a cached certificate token or starts a selection
 * activity, blocking in lock() until that activity reports back through unlock(Intent). Next it
 * rebuilds the request as a POST carrying the certificate, a signature over the next session
 * sequence number and extra fields, and for sign modes 1 to 4 passes it through a signing plugin.
 * endOfTransaction later either shows an error alert in the remote browser or keeps the response
 * and sends the browser to a "?shttpPkiWaiting" URI, which the next doProcess call answers with
 * the kept response.
 */
package com.lordara.android.sfilter.plugin.pki.action;

import android.content.Context;
import android.content.Intent;

import com.lordara.android.sfilter.core.BasicPluginActionResult;
import com.lordara.android.sfilter.core.DynamicParamEntity;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.PluginRequestFilterResult;
import com.lordara.android.sfilter.core.SHTTPClient;
import com.lordara.android.sfilter.core.SHTTPClientPlugin;
import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.PKIAction;
import com.lordara.android.sfilter.plugin.pki.RemoteBrowserController;
import com.lordara.android.sfilter.resource.MessageResource;
import com.lordara.android.sfilter.third.store.USIMStorageProvider;
import com.lordara.android.sfilter.util.HttpUtils;
import com.lordara.android.sfilter.util.IOUtils;
import com.lordara.android.sfilter.util.PolicyMap;
import com.lordara.android.sfilter.util.UltraBase64;
import com.lordara.pki.util.Hex;
import com.lordara.pki.util.PEMOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;

public class SubmitAction implements PKIAction {

    /**
     * Source of the localized texts looked up by code, such as P951, D004, D005 and "P" plus a
     * status code.
     */
    private MessageResource messageResource = null;
    /**
     * Set true by lock() and false by unlock(); doProcess checks it and forces an unlock before
     * starting a new activity.
     */
    private boolean locked = false;
    /**
     * Monitor guarding both the unlockCount increment and the wait in lock().
     */
    private Object lockMonitor = new Object();
    /** Counts unlock calls; lock() waits until it passes the count taken before the activity starts. */
    private volatile int unlockCount = 0;
    /**
     * Value of unlockCount taken just before the activity is started; lock() waits until
     * unlockCount differs from it.
     */
    private int lockTicket = 0;

    /**
     * Original request URI with "SHTTPPKICONF=" and the newly issued confirmToken appended, built
     * in doProcess.
     */
    private String confirmUrl = null;

    /**
     * Response kept by endOfTransaction and handed out once by the next doProcess call whose query
     * is exactly "shttpPkiWaiting"; it is cleared when handed out.
     */
    private HttpResponse pendingResponse = null;

    /**
     * Wraps the original request body; doProcess adds the certificate, auth and extra parameters
     * to it and then builds it as the new request's entity.
     */
    private DynamicParamEntity paramEntity = null;

    /**
     * Entity holding only the part of the form that is signed, as chosen by SignatureFormat; its
     * bytes go to the activity as CachedFormatEntity, and storeInfo records the plain text only
     * while it is set.
     */
    private HttpEntity formEntity = null;

    /**
     * Random token issued on every doProcess pass that gets past the token check and the waiting
     * case; a later request carrying SHTTPPKICONF must match the most recent one.
     */
    private String confirmToken = null;

    /**
     * Token delivered by unlock on success; it is set to null on failure or on an unknown result.
     */
    private X509Token x509Token = null;
    /**
     * Error text from the activity, sent back in the SHTTPLocalEvent header when a broadcast
     * request ends without a token.
     */
    private String errorMessage = null;
    /**
     * Passed to the activity on each start and taken back from its result, so it carries over
     * between submissions; it is replaced only when the activity returns a non-null map.
     */
    private HashMap<String, Integer> loadFailedTokenMap = new HashMap<String, Integer>();
    /**
     * Extra name/value pairs supplied by the activity and added to the outgoing form; each
     * successful unlock replaces the map, possibly with null.
     */
    private HashMap<String, String> appendParameters = new HashMap<String, String>();

    public SubmitAction(MessageResource messageResource) {
        this.messageResource = messageResource;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public PluginRequestFilterResult doProcess(Context context, Class activityClass, SHTTPClient client, HttpRequest request,
                    PolicyMap handshakePolicyMap, PolicyMap urlPolicyMap) throws IOException, Exception {
        // Broadcast requests skip every remote browser call (stopLoading, alerts, the end trigger)
        // and report a missing token through a header instead.
        boolean isBroadcastRequest = request.getParams().getBooleanParameter("IsBroadcastRequest", false);

        RemoteBrowserController rmWebView = new RemoteBrowserController(context, request);

        String uri = request.getRequestLine().getUri();
        if (uri.startsWith("http://")) {
            int idx = uri.indexOf("/", 7);
            if (idx == -1)
                uri = "/";
            else
                uri = uri.substring(idx);
        }

        String backupUri = null;
        List<NameValuePair> iterParams = null;
        // Splits off the query: iterParams gets the parsed pairs, backupUri keeps the raw query
        // text, and uri keeps only the path.
        int idx = uri.indexOf("?");
        if (idx != -1) {
            iterParams = HttpUtils.rawParse(uri.substring(idx + 1, uri.length()));
            backupUri = uri.substring(idx + 1, uri.length());
            uri = uri.substring(0, idx);

            NameValuePair tokenPair = null;
            for (int i = 0; i < iterParams.size(); i++) {
                NameValuePair param = iterParams.get(i);
                // A SHTTPPKICONF value is accepted only if it equals the token issued on the
                // previous pass; any mismatch, including the case where no token exists yet and
                // equals(null) is false, ends the request with error 999.
                if (param.getName().equals("SHTTPPKICONF")) {
                    String reqTok = param.getValue();
                    if (!reqTok.equals(confirmToken)) { // not confirmed
                        Logger.error("[v1.5.42]PKIPlugin.SubmitAction", "AndroidSHTTPPKIPlugin.checkToken",
                                        "Invalid Confirm Token. REQ_TOK=" + reqTok + ", STORED_TOK=" + confirmToken);
                        return new BasicPluginActionResult(client.makeErrorResponse(999, "Invalid reload confirm"));
                    }
                    Logger.info("[v1.5.42]PKIPlugin.SubmitAction", "AndroidSHTTPPKIPlugin.checkToken", "PKISUBMIT_TOKEN confirmed.");
                    tokenPair = param;
                }
            }
            // Only the last matching pair is removed, so it does not reach the rebuilt request
            // URI.
            if (tokenPair != null)
                iterParams.remove(tokenPair);
        }

        // A query of exactly "shttpPkiWaiting" is the reload set up by endOfTransaction; the
        // stored response is returned and cleared, so a repeated reload gets a result wrapping
        // null.
        if ("shttpPkiWaiting".equals(backupUri)) {
            Logger.debug("[v1.5.42]PKIPlugin.SubmitAction", "doRequestFilter", "Replaced to response" + pendingResponse);
            HttpResponse resp = pendingResponse;
            pendingResponse = null;
            return new BasicPluginActionResult(resp);
        }

        // Starts from the untouched request URI, so an absolute URI stays absolute; "&" or "?"
        // depends on whether a query was found, e.g. "/pay?x=1" becomes "/pay?x=1&SHTTPPKICONF="
        // followed by the token.
        StringBuffer sb = new StringBuffer(request.getRequestLine().getUri());
        if (backupUri != null)
            sb.append("&");
        else
            sb.append("?");
        // A fresh token replaces the one just checked, so each confirm URL is good for the next
        // request only.
        confirmToken = makeConfirmToken();
        sb.append("SHTTPPKICONF=" + confirmToken);
        confirmUrl = sb.toString();

        String reqCharset = (String) client.getParams().getParameter("RequestCharacterEncoding");
        // Only entity-enclosing requests supply a body; any other request gets an empty
        // DynamicParamEntity whose original is null, which skips format selection below.
        if (request instanceof HttpEntityEnclosingRequest)
            paramEntity = new DynamicParamEntity(((HttpEntityEnclosingRequest) request).getEntity(), true, reqCharset);
        else
            paramEntity = new DynamicParamEntity(null, false, reqCharset);

        String formatedPlainText = null;
        List<NameValuePair> srcParams = null;

        // SignatureFormat is a comma list whose first item picks the selection and whose further
        // items are parameter names; a signMode of 0 or below, or a missing body, leaves the plain
        // text null.
        int signMode = urlPolicyMap.getInt("SignatureMode", -1);
        String[] signFormatToken = urlPolicyMap.getString("SignatureFormat", "").split(",");
        if (signMode > 0 && paramEntity.getOriginal() != null) {
            // "*" signs the whole original body in formatted form and keeps the original entity as
            // formEntity.
            if (signFormatToken[0].equals("*")) {
                formatedPlainText = HttpUtils.format(false, paramEntity.getOriginal(), reqCharset);
                srcParams = HttpUtils.parse(false, paramEntity.getOriginal(), reqCharset);
                // set form entity for later use (when signature sending)
                this.formEntity = paramEntity.getOriginal();
            }
            else if (signFormatToken[0].equals("-")) {
                // "-" signs every parameter except the listed ones, and each listed name removes
                // only its first occurrence; "-,pw,otp" on "a=1&pw=x&otp=y" leaves "a=1".
                srcParams = HttpUtils.parse(false, paramEntity.getOriginal(), reqCharset);
                for (int j = 1; j < signFormatToken.length; j++) {
                    for (int i = 0; i < srcParams.size(); i++) {
                        if (srcParams.get(i).getName().equals(signFormatToken[j])) {
                            srcParams.remove(i);
                            break;
                        }
                    }
                }
                // Re-encoded in the body's own charset (euc-kr when none is found); content type
                // and encoding are copied from the original, and if copying throws, the defaults
                // of the new entity stay.
                formEntity = new UrlEncodedFormEntity(srcParams, getSourceCharSet());
                try {
                    ((UrlEncodedFormEntity) formEntity).setContentType(paramEntity.getOriginal().getContentType());
                }
                catch (Exception e) {
                    ;
                }
                try {
                    ((UrlEncodedFormEntity) formEntity).setContentEncoding(paramEntity.getOriginal().getContentEncoding());
                }
                catch (Exception e) {
                    ;
                }
                formatedPlainText = HttpUtils.format(false, formEntity, reqCharset);
            }
            else if (signFormatToken[0].equals("+")) {
                // "+" signs only the listed names, in listed order, taking the first occurrence of
                // each and skipping absent names; "+,amt,to" on "to=B&amt=5" yields "amt=5&to=B".
                List<NameValuePair> entityParams = HttpUtils.parse(false, paramEntity.getOriginal(), reqCharset);
                srcParams = new ArrayList<NameValuePair>();
                for (int j = 1; j < signFormatToken.length; j++) {
                    for (int i = 0; i < entityParams.size(); i++) {
                        NameValuePair param = entityParams.get(i);
                        if (param.getName().equals(signFormatToken[j])) {
                            srcParams.add(param);
                            break;
                        }
                    }
                }
                formEntity = new UrlEncodedFormEntity(srcParams, getSourceCharSet());
                try {
                    ((UrlEncodedFormEntity) formEntity).setContentType(paramEntity.getOriginal().getContentType());
                }
                catch (Exception e) {
                    ;
                }
                try {
                    ((UrlEncodedFormEntity) formEntity).setContentEncoding(paramEntity.getOriginal().getContentEncoding());
                }
                catch (Exception e) {
                    ;
                }
                formatedPlainText = HttpUtils.format(false, formEntity, reqCharset);
            }
            else if (signFormatToken[0].equals("!")) {
                // "!" uses the raw value of the one named parameter as the plain text; with a
                // third item "1" the pair is form-encoded, and otherwise it is sent as a literal
                // "name=value" string entity.
                if (signFormatToken.length == 3 && signFormatToken[2].equals("1")) {
                    List<NameValuePair> entityParams = HttpUtils.parse(false, paramEntity.getOriginal(), reqCharset);
                    srcParams = new ArrayList<NameValuePair>();
                    for (int i = 0; i < entityParams.size(); i++) {
                        NameValuePair param = entityParams.get(i);
                        if (param.getName().equals(signFormatToken[1])) {
                            formatedPlainText = param.getValue();

                            Logger.debug("[v1.5.42]PKIPlugin", "SignatureMode2", formatedPlainText);
                            srcParams.add(new BasicNameValuePair(param.getName(), formatedPlainText));
                            break;
                        }
                    }
                    // If no parameter matched, this entity is empty and formatedPlainText stays
                    // null, which the check below rejects.
                    formEntity = new UrlEncodedFormEntity(srcParams, getSourceCharSet());
                    try {
                        ((UrlEncodedFormEntity) formEntity).setContentType(paramEntity.getOriginal().getContentType());
                    }
                    catch (Exception e) {
                        ;
                    }
                    try {
                        ((UrlEncodedFormEntity) formEntity).setContentEncoding(paramEntity.getOriginal().getContentEncoding());
                    }
                    catch (Exception e) {
                        ;
                    }
                }
                else {
                    List<NameValuePair> entityParams = HttpUtils.parse(false, paramEntity.getOriginal(), reqCharset);
                    srcParams = new ArrayList<NameValuePair>();
                    for (int i = 0; i < entityParams.size(); i++) {
                        NameValuePair param = entityParams.get(i);
                        if (param.getName().equals(signFormatToken[1])) {
                            formatedPlainText = param.getValue();

                            srcParams.add(param);
                            formEntity = new StringEntity(param.getName() + "=" + param.getValue());
                            break;
                        }
                    }
                    try {
                        ((StringEntity) formEntity).setContentType(paramEntity.getOriginal().getContentType());
                    }
                    catch (Exception e) {
                        ;
                    }
                    try {
                        ((StringEntity) formEntity).setContentEncoding(paramEntity.getOriginal().getContentEncoding());
                    }
                    catch (Exception e) {
                        ;
                    }
                }
            }
        }

        // Signing was asked for but nothing was selected, because there was no body, no matching
        // parameter, or an unrecognized first item such as "x"; error 951 reports the configured
        // format.
        if (signMode > 0 && (formatedPlainText == null || formatedPlainText.length() <= 0)) {
            String message = messageResource.getMessage("P951") + "(ClientSideError, SignatureFormat="
                            + urlPolicyMap.getString("SignatureFormat", "") + ")";
            return new BasicPluginActionResult(client.makeErrorResponse(951, message));
        }

        if (isBroadcastRequest == false) {
            // Stops the browser's own load of the intercepted request; the IOException logged
            // after this is the expected result of stopping it.
            rmWebView.stopLoading();
            Logger.info("[v1.5.42]PKIPlugin", "doRequestFilter", "Please ignore the IOException error occured after");
        }

        String targetHost = client.getTargetHost().toHostString();

        String certSessionGroupID = null;
        // The group ID comes from the URL policy first, then the handshake policy, then the target
        // host, and empty strings count as missing.
        if (urlPolicyMap.getString("CertSessionGroupID", null) != null && !"".equals(urlPolicyMap.getString("CertSessionGroupID", "")))
            certSessionGroupID = urlPolicyMap.getString("CertSessionGroupID", null);
        else if (handshakePolicyMap.getString("CertSessionGroupID", null) != null
                        && !"".equals(handshakePolicyMap.getString("CertSessionGroupID", "")))
            certSessionGroupID = handshakePolicyMap.getString("CertSessionGroupID", null);
        else
            certSessionGroupID = targetHost;

        // Certificate and token stored by an earlier successful unlock.
        CertificateEntry cachedEntry = CertCache.getCachedEntry();
        X509Token cachedToken = CertCache.getCachedToken();
        Logger.debug("[v1.5.42]PKIPlugin.SubmitAction", "cacheCheck", urlPolicyMap.getInt("CertInitMode", -1) + ", cachedEntry=" + cachedEntry
                        + ", cachedToken=" + cachedToken);
        // CertInitMode == 0 : Reuse certificate
        if (urlPolicyMap.getInt("CertInitMode", -1) == 0 && urlPolicyMap.getInt("SignatureAlert", -1) <= 0 && cachedToken != null) {
            x509Token = cachedToken;
        }
        else {
            Intent i = new Intent(context, activityClass);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("Host", client.getTargetHost().toHostString());
            i.putExtra("SHTTPPluginName", "AndroidPKIPlugin");
            i.putExtra("SHTTPLocalProxyPort", client.getParams().getIntParameter("SHTTPLocalProxyPort", -1));
            i.putExtra("CertURI", uri);
            i.putExtra("HandShakePolicyMap", handshakePolicyMap.getHashMap());
            i.putExtra("UrlPolicyMap", urlPolicyMap.getHashMap());
            i.putExtra("ConfirmUrl", sb.toString());
            i.putExtra("LoadFailedTokenMap", loadFailedTokenMap);

            // Mode 0 preselects both cached objects when both exist, mode 2 passes only the cached
            // entry, and every other mode passes neither.
            if (urlPolicyMap.getInt("CertInitMode", -1) == 0) {
                if (cachedEntry != null && cachedToken != null) {
                    i.putExtra("CertificateEntry", cachedEntry);
                    i.putExtra("X509Token", cachedToken);
                }
            }
            else if (urlPolicyMap.getInt("CertInitMode", -1) == 2) {
                if (cachedEntry != null) {
                    i.putExtra("CertificateEntry", cachedEntry);
                }
            }

            // Only sign modes 1 to 4 send the signed bytes to the activity; the same range
            // controls the signing plugin step further down.
            if (signMode > 0 && signMode <= 4) {
                // Alert mode 1 shows each selected pair, plus the plain text if there is one; mode
                // 2 shows the plain text under a title.
                if (urlPolicyMap.getInt("SignatureAlert", -1) == 1 && srcParams != null) {
                    String[] names = new String[srcParams.size()];
                    String[] values = new String[srcParams.size()];
                    for (int j = 0; j < srcParams.size(); j++) {
                        names[j] = srcParams.get(j).getName();
                        values[j] = srcParams.get(j).getValue();
                    }
                    i.putExtra("SignaturePlainDataNames", names);
                    i.putExtra("SignaturePlainDataValues", values);
                    if (formatedPlainText != null)
                        i.putExtra("SignaturePlainText", formatedPlainText);
                }
                else if (urlPolicyMap.getInt("SignatureAlert", -1) == 2 && formatedPlainText != null) {
                    i.putExtra("SignaturePlainText", formatedPlainText);
                    // The configured title is either literal text or the name of a form parameter
                    // whose value becomes the title; parameters listed in SignatureFormat are
                    // removed first, so they cannot supply it. A title "subject" with
                    // "subject=Order" gives "Order".
                    String title = urlPolicyMap.getString("SignatureAlertTitle", "");
                    List<NameValuePair> allEntityParams = HttpUtils.parse(false, paramEntity.getOriginal(), reqCharset);
                    for (int j = 1; j < signFormatToken.length; j++) {
                        for (int k = 0; k < allEntityParams.size(); k++) {
                            if (allEntityParams.get(k).getName().equals(signFormatToken[j])) {
                                allEntityParams.remove(k);
                                break;
                            }
                        }
                    }
                    if (allEntityParams != null && allEntityParams.size() > 0) {
                        for (int j = 0; j < allEntityParams.size(); j++) {
                            NameValuePair param = allEntityParams.get(j);
                            if (title.equals(param.getName())) {
                                title = param.getValue();
                                break;
                            }
                        }
                    }
                    i.putExtra("SignatureAlertTitle", title);
                }

                Logger.debug("[v1.5.42]PKIPlugin.SubmitAction", "doRequestFilter", formEntity + ", " + (formEntity != null ? formEntity.getContent()
                                : null));
                // Reaching this line needs non-empty plain text, and every format branch that sets
                // the text also sets formEntity.
                i.putExtra("CachedFormatEntity", IOUtils.toByteArray(formEntity.getContent()));
            }

            if (locked) {
                // A wait still marked active is released with a null intent, which nulls x509Token
                // and sets errorMessage to "unknown" before the new activity starts.
                Logger.error("[v1.5.42]PKIPlugin.SubmitAction", "doRequestFilter", "PKIPlugin is already locked (forced unlock)");
                this.unlock(null); // forced unlock
            }

            // The activity runs in a new task and reports back through unlock(Intent); this thread
            // then blocks in lock() until that call, also when the call comes before the wait.
            lockTicket = unlockCount;
            context.startActivity(i);

            // Returns after unlock has run or the thread is interrupted; x509Token then holds the
            // activity's result, or null on failure or an unknown result.
            lock();

            Logger.debug("[v1.5.42]PKIPlugin.SubmitAction", "notified", "notifiedToken:" + x509Token);

            // The activity's token replaces the cached one for the rest of this pass.
            cachedToken = x509Token;
        }

        // Without a token, a non-broadcast request gets a plain 999 because its page load was
        // already stopped, and a broadcast request carries the activity's error text in a header.
        if (cachedToken == null) {
            if (isBroadcastRequest == false)
                return new BasicPluginActionResult(new BasicHttpResponse(HttpVersion.HTTP_1_1, 999, "This message can't arrived to requester"));
            else {
                BasicHttpResponse httpResp = new BasicHttpResponse(HttpVersion.HTTP_1_1, 999, "Abort transaction");
                httpResp.addHeader("SHTTPLocalEvent", this.errorMessage);
                return new BasicPluginActionResult(httpResp);
            }
        }

        // Rebuilt URI is the path plus the remaining query pairs, without SHTTPPKICONF, with
        // values appended exactly as rawParse returned them; "/pay?x=1&SHTTPPKICONF=t" becomes
        // "/pay?x=1".
        StringBuffer removeTokUri = new StringBuffer(uri);
        if (iterParams != null && iterParams.size() > 0) {
            removeTokUri.append("?");
            for (int i = 0; i < iterParams.size(); i++) {
                NameValuePair param = iterParams.get(i);
                removeTokUri.append(param.getName() + "=" + param.getValue());
                if (i + 1 < iterParams.size())
                    removeTokUri.append("&");
            }
        }
        Logger.debug("[v1.5.42]PKIPlugin.SubmitAction", "removeTokUri", removeTokUri.toString());
        // The new request is always a POST, whatever the original method, and carries every
        // original header.
        HttpEntityEnclosingRequest newReq = (HttpEntityEnclosingRequest) client.getHttpRequestFactory().newHttpRequest("POST",
                        removeTokUri.toString());
        newReq.setHeaders(request.getAllHeaders());
        // Signs the session's Sequence plus one as decimal text: a Sequence of 41 signs the bytes
        // of "42". The attribute must hold an Integer, or unboxing throws.
        int nextSeq = ((Integer) client.getSession().getAttribute("Sequence")).intValue() + 1;

        // The default is SHA1withRSA; with CertHashAlgorithmEnable "1" the certificate's own
        // algorithm name is used with "Encryption" removed, so "SHA256withRSAEncryption" becomes
        // "SHA256withRSA".
        String authSignAlg = "SHA1withRSA";
        if ("1".equals(urlPolicyMap.getString("CertHashAlgorithmEnable", "0"))) {
            authSignAlg = cachedToken.getCertificate().getSigAlgName().replace("Encryption", "");
        }

        // KCDSA keys use SHA256withKCDSA only when the hash switch is on and the derived name
        // contains sha256; in every other case they use HAS160withKCDSA.
        if ("KCDSA".equals(cachedToken.getPrivateKeyAlgorithm())) {
            if ("1".equals(urlPolicyMap.getString("CertHashAlgorithmEnable", "0")) && authSignAlg.toLowerCase().indexOf("sha256") != -1)
                authSignAlg = "SHA256withKCDSA";
            else
                authSignAlg = "HAS160withKCDSA";
        }
        Logger.debug("[v1.5.42]PKIPlugin.SubmitAction", "authSignAlg", authSignAlg);
        byte[] signedAuth = cachedToken.pkcs1Sign(authSignAlg, String.valueOf(nextSeq).getBytes());

        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // Certificate is sent as PEM text under the CERTIFICATE label.
        PEMOutputStream p = new PEMOutputStream(o, "CERTIFICATE");
        p.write(cachedToken.getCertificate().getEncoded());
        p.flush();
        paramEntity.addParameter(new BasicNameValuePair("_shttp_client_certificate_", new String(o.toByteArray())));
        paramEntity.addParameter(new BasicNameValuePair("_shttp_client_auth_info_", UltraBase64.encodeToString(signedAuth, false)));
        paramEntity.addParameter(new BasicNameValuePair("_shttp_client_vid_random_", UltraBase64.encodeToString(cachedToken.getVIDR(), false)));
        // Tokens stored on a USIM also send the UICC info.
        if ("USIM".equals(cachedToken.getStorageType()))
            paramEntity.addParameter(new BasicNameValuePair("_shttp_usim_uicc_info_", USIMStorageProvider.getUiccInfo()));
        if (this.appendParameters != null) {
            // Activity-supplied pairs are added in HashMap iteration order, which is unspecified.
            for (String key : this.appendParameters.keySet()) {
                paramEntity.addParameter(new BasicNameValuePair(key, this.appendParameters.get(key)));
            }
        }

        // Set now so the signing plugin sees the complete request; the entity is built and set
        // again below.
        newReq.setEntity(paramEntity);

        if (signMode > 0 && signMode <= 4) {
            SHTTPClientPlugin plugin = null;
            // If more than one plugin is named AndroidSFilterSign, the last one in the list is
            // used.
            List<SHTTPClientPlugin> pluginList = client.getPluginManager().getPluginList();
            for (int i = 0; i < pluginList.size(); i++) {
                SHTTPClientPlugin p_ = pluginList.get(i);
                if ("AndroidSFilterSign".equals(p_.getPluginName()))
                    plugin = p_;
            }

            // Without the signing plugin the request fails with 999, and for a non-broadcast
            // request the D004 message is also shown as an alert in the browser.
            if (plugin == null) {
                String message = messageResource.getMessage("D004");

                if (isBroadcastRequest == false) {
                    rmWebView.loadUrl("javascript:alert('" + message + "');");

                }
                return new BasicPluginActionResult(client.makeErrorResponse(999, message));
            }

            // Places the policies, token and plain text in the new request's params just before
            // that request is handed to the signing plugin.
            storeInfo(newReq, handshakePolicyMap, urlPolicyMap, formatedPlainText);
            PluginRequestFilterResult result = plugin.doRequestFilter(true, client, newReq);

            // Any nonzero result type from the plugin is returned unchanged after the D005 alert.
            if (result.getResultType() != 0) {
                if (isBroadcastRequest == false) {
                    rmWebView.loadUrl("javascript:alert('" + messageResource.getMessage("D005") + "');");

                }
                return result;
            }
        }

        // Built only after every parameter has been added, then set again on the request.
        paramEntity.build();
        newReq.setEntity(paramEntity);

        // Marks this request so endOfTransaction handles its response; broadcast requests never
        // get this mark.
        if (isBroadcastRequest == false)
            request.getParams().setBooleanParameter("PKISubmitTransactionEndTrigger", true);

        return new BasicPluginActionResult(newReq);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void endOfTransaction(Context context, Class activityClass, HttpRequest request, HttpResponse response, PolicyMap handshakePolicyMap,
                    PolicyMap urlPolicyMap) throws IOException, Exception {
        // Responses to requests that doProcess did not mark are left alone.
        boolean isEndTrigger = request.getParams().getBooleanParameter("PKISubmitTransactionEndTrigger", false);
        Logger.debug("[v1.5.42]PKIPlugin.SubmitAction", "endOfTransaction#checkTrigger", isEndTrigger + ", " + context + ", " + activityClass
                        + ", " + request + ", " + response);
        if (isEndTrigger) {
            RemoteBrowserController rmWebView = new RemoteBrowserController(context, request);

            Header sHttpStatus = response.getFirstHeader("S-HTTP-Status");
            int realStatus = response.getStatusLine().getStatusCode();
            // When present, S-HTTP-Status must hold an integer; Integer.parseInt throws otherwise.
            int sHttpStatusCode = -1;
            if (sHttpStatus != null)
                sHttpStatusCode = Integer.parseInt(sHttpStatus.getValue());

            boolean displayHttpError = false;

            int urlPolicy = urlPolicyMap.getInt("PKIErrorVisibleMode", -1);
            int hsPolicy = handshakePolicyMap.getInt("PKIErrorVisibleMode", -1);

            // The URL policy decides whenever it is set; the handshake policy counts only when the
            // URL policy is absent (-1), so URL 0 with handshake 1 shows nothing.
            if (urlPolicy == 1 || (urlPolicy == -1 && hsPolicy == 1))
                displayHttpError = true;

            String pageSet = null;
            // Alerts only when display is on and either the real status is 910 or above, or it is
            // 500 or above with an S-HTTP status of 910 or above; real 500 with header 951 shows
            // P951, and real 920 with no header shows P920.
            if (displayHttpError == true && (realStatus >= 910 || (realStatus >= 500 && sHttpStatusCode >= 910))) {
                String msg = null;
                if (sHttpStatusCode != -1)
                    msg = messageResource.getMessage("P" + sHttpStatusCode);
                else
                    msg = messageResource.getMessage("P" + realStatus);
                pageSet = "javascript:alert('" + msg + "')";
            }
            else {
                // keep the response and make the browser reload it through the waiting URI
                this.pendingResponse = response;
                // Buffered so the body can still be read when the browser's reload fetches it
                // later.
                this.pendingResponse.setEntity(new BufferedHttpEntity(this.pendingResponse.getEntity()));
                StringBuffer sb = new StringBuffer();
                sb.append("var host = window.location.host;");
                sb.append("var ngUri = '" + toJavaScriptStringContent(String.valueOf(new URI(request.getRequestLine().getUri()).getPath()))
                                + "?shttpPkiWaiting';");
                sb.append("if( host == null || host == '' ) {");
                sb.append("\tngUri = 'http://" + toJavaScriptStringContent(String.valueOf(request.getFirstHeader("Host").getValue())) + "'+ngUri;");
                sb.append("}");
                sb.append("location.href = ngUri;");

                pageSet = "javascript:" + sb.toString();
            }
            Logger.debug("[v1.5.42]PKIPlugin.SubmitAction", "rmWebView.loadUrl", pageSet);
            rmWebView.loadUrl(pageSet);
        }
    }

    @Override
    public void unlock(Intent intent) {
        // Flag 1 means success and -1 means failure; any other value, including a null intent, is
        // treated as unknown.
        int resultFlag = 0;
        this.locked = false;
        if (intent != null) {
            resultFlag = intent.getIntExtra("PKIActivityResultFlag", 0);
        }

        if (resultFlag == 1) {
            errorMessage = null;
            CertificateEntry entry = (CertificateEntry) intent.getSerializableExtra("CertificateEntry");
            x509Token = (X509Token) intent.getSerializableExtra("X509Token");
            // Cached for reuse by later submissions under CertInitMode 0 or 2.
            CertCache.setCacheObject(entry, x509Token);
            HashMap<String, Integer> loadFailedTokenMap = (HashMap<String, Integer>) intent
                            .getSerializableExtra("LoadFailedTokenMap");
            if (loadFailedTokenMap != null) {
                this.loadFailedTokenMap = loadFailedTokenMap;
            }

            appendParameters = (HashMap<String, String>) intent.getSerializableExtra("intent_extra_key_append_parameters");

            Logger.debug("[v1.5.42]PKIPlugin.SubmitAction", "unlock", String.valueOf(x509Token));
        }
        else if (resultFlag == -1) {
            x509Token = null;
            errorMessage = intent.getStringExtra("ErrorMessage");
            HashMap<String, Integer> loadFailedTokenMap = (HashMap<String, Integer>) intent
                            .getSerializableExtra("LoadFailedTokenMap");
            if (loadFailedTokenMap != null) {
                this.loadFailedTokenMap = loadFailedTokenMap;
            }
        }
        else {
            x509Token = null;
            errorMessage = "unknown";
        }

        synchronized (lockMonitor) {
            try {
                // Incremented under the monitor so lock's compare-and-wait cannot miss it;
                // notifyAll wakes the waiting thread.
                unlockCount++;
                lockMonitor.notifyAll();
            }
            catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Blocks the calling thread until unlock has been called since the ticket was taken; an
     * interrupt also ends the wait, leaving x509Token as it was.
     */
    protected void lock() {
        Logger.debug("[v1.5.42]PKIPlugin.SubmitAction", "lock", "");
        this.locked = true;
        int ticket = lockTicket;
        synchronized (lockMonitor) {
            try {
                // The loop absorbs spurious wakeups; if unlock already ran after the ticket was
                // taken, the count differs and no wait happens.
                while (unlockCount == ticket)
                    lockMonitor.wait();
            }
            catch (InterruptedException e) {
                ;
            }
        }
    }

    /**
     * Token is the Hex.dumpHex form of 10 bytes from a SHA1PRNG instance; NoSuchAlgorithmException
     * if no provider offers it.
     */
    protected String makeConfirmToken() throws NoSuchAlgorithmException {
        SecureRandom rand = SecureRandom.getInstance("SHA1PRNG");
        byte[] b = new byte[10];
        rand.nextBytes(b);
        return Hex.dumpHex(b);
    }

    protected void storeInfo(HttpRequest request, PolicyMap handshakePolicyMap, PolicyMap urlPolicyMap, String plainText) throws IOException {
        request.getParams().setParameter("HandShakePolicyMap", handshakePolicyMap);
        request.getParams().setParameter("UrlPolicyMap", urlPolicyMap);
        if (x509Token != null)
            request.getParams().setParameter("_shttp_x509token_", x509Token);
        if (formEntity != null) {
            // The plain text is stored only while formEntity is set, so a submission without a
            // selected form part adds no plain text.
            request.getParams().setParameter("_shttp_plaintext_", plainText);
        }
    }

    private static String toJavaScriptStringContent(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '/' || c == '.' || c == '-' || c == '_'
                            || c == ':')
                b.append(c);
            else
                b.append(String.format("\\u%04x", (int) c));
        }
        return b.toString();
    }

    protected String getSourceCharSet() {
        String srcCharset = null;
        // Charset declared by the original body, with euc-kr used when none is found.
        srcCharset = HttpUtils.getContentCharSet(paramEntity.getOriginal());
        if (srcCharset == null)
            srcCharset = "euc-kr";
        return srcCharset;
    }
}
