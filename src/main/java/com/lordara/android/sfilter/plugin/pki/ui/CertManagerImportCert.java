/*
 * Downloads a certificate and its encrypted private key from a list of import servers and stores
 * them in the local certificate store. doImport records the registration number and password and
 * checks that the NPKI parent directory can be written. It then calls _doImport, which splits
 * IMPORTCERT_URL on '|' and sends a GET with a RegNum query to the URL at urlIndex.
 * responseHandler either moves to the next URL on error or decrypts the SEED payload and hands it
 * to verifyAndStore. verifyAndStore can ask for the certificate password, then stores the pair and
 * calls the page's onImportedCert JavaScript. generateAuthCode fills authCode with random digits
 * and reports to the page.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.lordara.android.sfilter.client.SHTTPCommunicator;
import com.lordara.android.sfilter.client.SHTTPResponseHandler;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.LocalWebService;
import com.lordara.android.sfilter.util.UltraBase64;
import com.lordara.android.sfilter.util.Util;
import com.lordara.cryptox.spec.PBEKeySpec;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;

import java.io.File;
import java.net.URI;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public class CertManagerImportCert implements CertSyncManagerInterface{
    LocalWebService webService = null;
    Activity activity = null;
    WebView webView = null;
    
    /**
     * Set by handleResponse from the decrypted reply and read by verifyAndStore and its
     * confirmation listener.
     */
    String certString = null;
    String privateKeyString = null;
    private SHTTPCommunicator communicator = null;
    /**
     * Counts wrong certificate passwords in the confirmation dialog. handleResponse sets it to 0
     * before verification, and the third failure sets it to 0 again and ends with an alert.
     */
    int failCount = 0;
    PasswordConfirmView confirmView = null;
    /**
     * Rebuilt from IMPORTCERT_URL on each _doImport call. urlIndex picks the URL to try; doImport
     * sets it to 0 and handleError advances it.
     */
    String[] importUrls = null;
    int urlIndex = 0;
    /**
     * Filled by generateAuthCode and returned by getAuthCode; null until the first generation.
     */
    String authCode = null;

    /**
     * Set by doImport. regNum goes into the RegNum query parameter, and the SHA-1 digests of both
     * values give the decryption key and IV.
     */
    String regNum;
    String password;
    
    public CertManagerImportCert(LocalWebService webService, Activity activity, WebView webView) {
        this.webService = webService;
        this.activity = activity;
        this.webView = webView;
        
        this.communicator = new SHTTPCommunicator(this.activity);
    }

    /**
     * The button handler returns at once, so the alert only informs and never starts further work.
     */
    final void        showAlert(String strTitle, String strMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(strTitle).setMessage(strMsg);
        builder.setPositiveButton(this.webService.getProperty("D000"), new DialogInterface.OnClickListener() {

			public final void onClick(DialogInterface di, int i) {
				return;
			}
        	
        });
        builder.show();
    }
    
    /**
     * Passed to the communicator with each import request; both callbacks first dismiss the
     * progress dialog that _doImport opened.
     */
    SHTTPResponseHandler responseHandler = new SHTTPResponseHandler() {

        public final void handleError(HttpRequest request, Throwable e) {
            webService.dismissProgressDialog();

            // 다른 URL이 있는지 검사한다.
            if ((CertManagerImportCert.this.urlIndex + 1) < CertManagerImportCert.this.importUrls.length) {
                CertManagerImportCert.this.urlIndex++;
                _doImport();
            } else {
                CertManagerImportCert.this.showAlert(webService.getProperty("CS013"), webService.getProperty("C010"));
            }
            
        }

        public final void handleResponse(HttpRequest request, HttpResponse response) {
        	try {
	            webService.dismissProgressDialog();
	            String responseString = EntityUtils.toString(response.getEntity());
	            
	            Logger.debug("[v1.5.42]CertManagerImportCert", "handleResponse", responseString);
	            // A null reply, or one shorter than 512 characters, is rejected before any
	            // decoding or decryption.
	            if (responseString == null || responseString.length() < 512) {
	                CertManagerImportCert.this.showAlert(webService.getProperty("CS014"), webService.getProperty("C002"));
	                return;
	            }
	            Logger.debug("[v1.5.42]CertManagerImportCert", "responseString", responseString);
	            
	            byte[] encodeBytes = UltraBase64.decode(responseString.getBytes());
	            MessageDigest digester = MessageDigest.getInstance("SHA1");
	            
	            // The SEED key is the first 16 bytes of the 20-byte SHA-1 digest of regNum, since
	            // SEED uses a 128-bit key.
	            byte[] key = new byte[16];
	            System.arraycopy(digester.digest(regNum.getBytes()),
	                             0,
	                             key,
	                             0,
	                             key.length);
	            digester.reset();
	            
	            // The IV is the first 16 bytes of the SHA-1 digest of password, matching SEED's
	            // 16-byte block.
	            byte[] iv = new byte[16];
	            System.arraycopy(digester.digest(password.getBytes()),
	                             0,
	                             iv,
	                             0,
	                             iv.length);
	            
	            // CBC with PKCS5 padding from the named provider. Any exception thrown during key
	            // setup or doFinal lands in the catch below and shows the C003 alert.
	            Cipher cipher = Cipher.getInstance("SEED/CBC/PKCS5Padding", "Lordara");
	            SecretKeyFactory factory = SecretKeyFactory.getInstance("SEED");
	            SecretKey key_1 = factory.generateSecret(new SecretKeySpec(key, "SEED"));
	            IvParameterSpec algorithmParameter = new IvParameterSpec(iv);
	            cipher.init(Cipher.DECRYPT_MODE, key_1, algorithmParameter);
	            byte[] decodeBytes = cipher.doFinal(encodeBytes);
	            
	            // Built with the platform default charset.
	            String dec = new String(decodeBytes);
	            Logger.debug("[v1.5.42]CertManagerImportCert", "dec", "length=" + dec.length());
	            
	            // The plaintext has the form privateKey||certificate. For "AAA||BBB", index is 3,
	            // so the key part is "AAA" and the certificate part starts at index 5 with "BBB".
	            int index = dec.indexOf("||");
	            if (index >= 0) {

	            	privateKeyString = dec.substring(0,index);
	            	UltraBase64.decode(privateKeyString);
	            	certString = dec.substring(index+2);
	            	
	            	Logger.debug("[v1.5.42]CertManagerImportCert", "privateKeyString", "length=" + privateKeyString.length());
	            	Logger.debug("[v1.5.42]CertManagerImportCert", "certString", certString);
	            	
	            	// Clears the wrong-password count so every imported reply starts with three
	            	// tries.
	            	failCount=0;
	            	verifyAndStore(false);
	                
	            } else {
	                CertManagerImportCert.this.showAlert(webService.getProperty("CS013"), webService.getProperty("C011"));
	                
	            }
	            	
        	} catch (Exception ex) {
        		
        		CertManagerImportCert.this.showAlert(webService.getProperty("CS013"), webService.getProperty("C003"));
        		
        		Logger.error("[v1.5.42]CertManagerImportCert", "responseHandler", "error", ex); 
        	}
        }
    };

    /**
     * Each call reads and splits IMPORTCERT_URL again, so urlIndex must fit the new array.
     * doImport starts it at 0, and handleError only advances it while another URL remains.
     */
    protected void  _doImport() {
        String importUrl = this.webService.getProperty("IMPORTCERT_URL");
        
        Logger.debug("[v1.5.42]CertManagerImportCert", "_doIMport", importUrl);
        if (importUrl == null) {
            this.showAlert(this.webService.getProperty("CU005"), this.webService.getProperty("CS011"));
            return ;
        }
       
        List<String> urls = new ArrayList<String>();
       
        // StringTokenizer skips empty tokens, so "a||b" yields the two URLs a and b.
        StringTokenizer t = new StringTokenizer(importUrl, "|");
        
        while (t.hasMoreTokens()) {
            String url = t.nextToken();
            urls.add(url);
            
        }
        
        this.importUrls = urls.toArray(new String[urls.size()]);
        
        URI uri = null;
        
        try {
            // A malformed URL at the current index ends the import with an alert that names it;
            // later URLs are not tried.
            uri = new URI(this.importUrls[this.urlIndex]);
        } catch (Exception e) {
            this.showAlert(this.webService.getProperty("CU005"), this.webService.getProperty("CS001", this.importUrls[this.urlIndex]));
            return ;
        }
        
        String host = uri.getHost();
        // getPort gives -1 when the URL has no port, and HttpHost treats -1 as the scheme's
        // default port.
        int port = uri.getPort();
        String path = uri.getPath();
        if (host == null || this.importUrls == null) {
            this.showAlert(this.webService.getProperty("CU005"), this.webService.getProperty("CS012"));
            return;
        }
        HttpHost targetHost = new HttpHost(host, port, uri.getScheme());
        
        Logger.debug("[v1.5.42]CertManagerImportCert", "_doImport",  new StringBuilder(host).append(", ").append(port).append(", ").append(path).toString());

        // The request is the URL path followed by ?RegNum= and the stored registration number.
        HttpGet get = new HttpGet(new StringBuilder(path).append("?").append("RegNum=").append(this.regNum).toString());
        // When execute returns false, the C010 alert is shown and the progress dialog is never
        // opened. Otherwise the dialog is shown after the request is handed off, and
        // responseHandler dismisses it.
        if (!this.execute(targetHost, get, this.responseHandler)) {
            Logger.warn("[v1.5.42]CertManagerImportCert", "execute", "Maybe server address is wrong. PKIBasicActivity.setProperty(IMPORTCERT_URL, ..)");
            this.showAlert(this.webService.getProperty("CS013"), this.webService.getProperty("C010"));
            return;
        }

        webService.showProgressDialog();
    }
    
    
    /**
     * Works on certString and privateKeyString from the last reply. If IMPORTCERT_VERIFY_PASSWORD
     * is anything but "true", the pair is stored at once. If it is "true", a password prompt is
     * shown; after each wrong password the method calls itself with true so the retry message
     * appears.
     */
    void verifyAndStore(boolean isRetryPasswordConfirm){
    	String isCheckPwd = webService.getProperty("IMPORTCERT_VERIFY_PASSWORD");
    	if(!isCheckPwd.equals("true")){
    		//just store cert and pri.key.
    		try{
    			X509Certificate cert = Util.convertX509Certificate(certString.getBytes());
                EncryptedPrivateKeyInfo encryptedPrivateKeyInfo = new EncryptedPrivateKeyInfo(UltraBase64.decode(privateKeyString));
                CertUtil.storeX509EntrySet(cert, encryptedPrivateKeyInfo);                
                // loadUrl is posted to the WebView's handler so the JavaScript callback runs on
                // the thread that owns the view.
                this.webView.getHandler().post(new Runnable() {
                    public final void run() {
                        CertManagerImportCert.this.webView.loadUrl("javascript:onImportedCert()");
                    }
                });
    		}catch(Exception ex){
    			showAlert(webService.getProperty("CS013"), webService.getProperty("CS016"));
    			Logger.error("[v1.5.42]CertManagerImportCert", "confirmPwd", "error", ex);
    		}
    		
    	}else{
    		
    		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(webService.getProperty("CS008"));
            // On a retry the prompt shows CS017; the first prompt shows CS010.
            if(isRetryPasswordConfirm)
            	builder.setMessage(webService.getProperty("CS017"));
            else
            	builder.setMessage(webService.getProperty("CS010"));
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    char[] _certPassword = confirmView.getPassword();
                    try{
                    	X509Certificate cert = Util.convertX509Certificate(certString.getBytes());
                       
                        EncryptedPrivateKeyInfo encryptedPrivateKeyInfo = new EncryptedPrivateKeyInfo(UltraBase64.decode(privateKeyString));
                        
                        try{
            				// Decryption here only tests the typed password and its result is not
            				// kept. Any exception counts as a wrong password.
            				encryptedPrivateKeyInfo.decrypt(new PBEKeySpec(_certPassword));
            				confirmView.clearRawType();
            			}catch(Exception ex){
            				Logger.debug("[v1.5.42]CertManagerImportCert", "confirmPwd","err", ex);
            				// failCount goes 1, 2, then 3. At 3 it is set back to 0 and the CS016
            				// alert replaces another prompt.
            				failCount++;
        					if(failCount >= 3){
        						failCount = 0;
        						CertManagerImportCert.this.showAlert(webService.getProperty("CS013"), webService.getProperty("CS016"));
        						return;
        					}
            				verifyAndStore(true);
                            return;
            			}
        				
                        // The key is stored in its encrypted form, together with the parsed
                        // certificate.
                        CertUtil.storeX509EntrySet(cert, encryptedPrivateKeyInfo);
                        
                        CertManagerImportCert.this.webView.getHandler().post(new Runnable() {
                            public final void run() {
                                CertManagerImportCert.this.webView.loadUrl("javascript:onImportedCert()");
                            }
                        });
                        
                    }catch(Exception ex){
                    	
                    	CertManagerImportCert.this.showAlert(webService.getProperty("CS013"), webService.getProperty("CS016"));
                		
                		Logger.error("[v1.5.42]CertManagerImportCert", "confirmPwd", "error", ex); 
                    }
                    
                    
                }   
            };
            
            // The field is replaced for every prompt. The listener reads the field, so it gets the
            // view of the dialog being shown.
            confirmView = new PasswordConfirmView(webService.getProperty("CU006"), activity, listener);
            
        
            builder.setView(confirmView);
            
            builder.setPositiveButton(webService.getProperty("D000") , listener);
            
            AlertDialog dlg = builder.show();
            // The view receives the dialog only after show has created it.
            confirmView.setDialog(dlg);
    		
    	}
    

    }
    
    /**
     * Entry point. It saves the credentials for _doImport and handleResponse and stops with an
     * alert if the NPKI parent directory is not writable.
     */
    public void doImport(String regNum, String password) {
    	this.regNum = regNum;
    	this.password = password;
    	
    	File wfile = new File(CertUtil.getNPKIParentPath()+"/");
    	if(!wfile.canWrite()){
    		this.showAlert(webService.getProperty("CS015"), this.webService.getProperty("C012"));
    		return;	
    	}

        
        this.urlIndex = 0;
        this._doImport();
    
    }
    
    /**
     * Any exception from the communicator is logged and returned to the caller as false, so
     * _doImport has one failure path.
     */
    protected boolean   execute(HttpHost host, HttpRequest req, SHTTPResponseHandler handler) {
        try {
            return this.communicator.execute(host, req, handler);
        } catch (Exception e) {
            Logger.warn("[v1.5.42]CertManagerImportCert", "execute", e.toString());
        }
        
        return false;
    }
    
    /**
     * Both commit methods have empty bodies, so calling them has no effect.
     */
    public void commitExportCert() {
        // nothing

    }
    
    public void commitImportCert() {
        // nothing

    }
    
    public void generateAuthCode() {
        // The length must parse as an integer; if it does not, the exception propagates before any
        // code is made.
        int authcodeLength = Integer.parseInt(this.webService.getProperty("IMPORTCERT_AUTHCODE_LENGTH"));
        StringBuffer code = new StringBuffer();
        
        try {
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            
            
            for (int i = 0; i < authcodeLength; i++) {
                // Each character is one decimal digit from nextInt(10), so a length of 6 gives six
                // digits from 0 to 9.
                code.append(String.valueOf(random.nextInt(10)));
            }
            
            this.authCode = code.toString();
        } catch (Exception e) {
            // This runs when SHA1PRNG is unavailable and falls back to the default SecureRandom.
            // getInstance throws before anything is appended, so code is still empty here.
            SecureRandom rand = new SecureRandom();
            
            for (int i = 0; i < authcodeLength; i++) {
                code.append(String.valueOf(rand.nextInt(10)));
            }
            
            this.authCode = code.toString();
        }
        // Always reports true, since both branches store a code.
        this.onGeneratedAuthCode(true);
    }
    
    public String getAuthCode() {
        return this.authCode;
    }
    
    public String getStatus() {
        // Returns a fixed text instead of a real status.
        return "getStatus() not support";
    }
    
    /**
     * 코드 생성 결과를 웹 페이지에 통보한다.
     */
    protected  void onGeneratedAuthCode(final boolean gen) {
        // Exceptions while posting are swallowed, for example when the WebView has no handler and
        // getHandler returns null.
        try {
            this.webView.getHandler().post(new Runnable() {
                public final void run() {
                    // gen is written in as a JavaScript literal, giving onGeneratedAuthCode(true)
                    // or onGeneratedAuthCode(false).
                    CertManagerImportCert.this.webView.loadUrl(new StringBuilder("javascript:onGeneratedAuthCode(").append(gen).append(")").toString());
                }
            });
        } catch (Exception e) {
        }
    }

	/**
	 * Empty body, so an export request does nothing.
	 */
	@Override
	public void doExport(CertificateEntry cert, String dnString,
			String enc_pd, String id) {
		
	}

	/**
	 * 알림 대화상자의 버튼을 누르면 주어진 작업을 실행한다.
	 */
	public static class OnAlertButtonClickListener implements DialogInterface.OnClickListener {
		private final Runnable action;

		public OnAlertButtonClickListener(Runnable action) {
			this.action = action;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// A null action is allowed and makes the click do nothing.
			if (action != null) {
				action.run();
			}
		}
	}
}
