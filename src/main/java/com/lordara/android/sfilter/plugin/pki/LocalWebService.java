/*
 * Hosts a WebView inside the given Activity and turns page JavaScript alert, confirm and prompt
 * calls into native dialogs whose button labels come from the message resource. The origin of the
 * first page started becomes trustedOrigin. Prompts from that origin can instead be answered by
 * the SDK level or by a PromptJSInterface, and links to other origins are sent to an external
 * ACTION_VIEW intent. Outcomes go back as broadcasts carrying the proxy port read from the
 * launching Intent. Subclasses supply the underscore lifecycle hooks, which onCreate, onPause and
 * onDestroy wrap, and setMessageResource must be called before any dialog or getProperty runs,
 * since both read messageResource.
 */
package com.lordara.android.sfilter.plugin.pki;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.lordara.android.sfilter.client.INISAFEMobilianConstants;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.plugin.pki.ui.PromptJSInterface;
import com.lordara.android.sfilter.resource.MessageResource;

/**
 * 애플레트의 로컬 웹 서버 역할을 할 클래스
 * 
 * 
 */
public abstract class LocalWebService {

    /** The message resource. */
    private MessageResource messageResource = null;
    /** The progress dialog. */
    ProgressDialog progressDialog = null;
    /** The activity. */
    Activity activity;
    private boolean pending = false;

    /**
     * Instantiates a new local web service.
     * 
     * @param activity the activity
     */
    public LocalWebService(Activity activity) {
        this.activity = activity;
        // The proxy port comes from the launching Intent's extra, or -1 when the extra is absent;
        // the field initializer for proxyPort runs before this constructor body, so this value is
        // the one kept.
        proxyPort = getActivity().getIntent().getIntExtra(
                "SHTTPLocalProxyPort", -1);
    }

    /**
     * Close progress dialog.
     */
    public synchronized void dismissProgressDialog() {
        try {
            // Posting to the WebView's handler runs the dismissal on that view's thread;
            // getWebView creates the view if needed, and if the view has no handler yet the
            // resulting exception is swallowed and the dialog stays up.
            getWebView().getHandler().post(dismissTask);
        } catch (Exception e) {
        }
    }

    /**
     * 사용할 Activity를 반환.
     * 
     * @return the activity
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * @return the messageResource
     */
    public MessageResource getMessageResource() {
        return messageResource;
    }

    /**
     * Gets the property.
     * 
     * @param key the key
     * @return the property
     */
    public String getProperty(String key) {
        // Throws NullPointerException until setMessageResource has supplied a resource.
        return messageResource.getMessage(key);
    }

    /**
     * Gets the property.
     * 
     * @param key the key
     * @param params the params
     * @return the property
     */
    public String getProperty(String key, Object... params) {
        return messageResource.getMessage(key, params);
    }

    /** The webview. */
    private WebView webView;

    /**
     * Gets the web view.
     * 
     * @return the web view
     */
    public WebView getWebView() {
        // The view and its clients are built once and cached, so later calls return the same
        // instance with the same trustedOrigin.
        if (webView == null) {
            webView = new WebView(getActivity());
            webView.setBackgroundColor(Color.TRANSPARENT);
            if (webViewClient == null) {
                webViewClient = new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (trustedOrigin == null || trustedOrigin.equals(originOf(url))) {
                            view.loadUrl(url);
                        } else {
                            try {
                                // If no installed app can handle the URL, the exception is
                                // swallowed and the click does nothing.
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (Exception e) {
                            }
                        }
                        // Returning true stops the WebView's own loading, because the same-origin
                        // case has already called loadUrl itself.
                        return true;
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description,
                            String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }

                    @Override
                    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                        return super.shouldOverrideKeyEvent(view, event);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        // Only the first page start sets the origin; it is never reset afterwards,
                        // so later pages and reloads cannot change it.
                        if (trustedOrigin == null) {
                            trustedOrigin = originOf(url);
                        }
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }
                };

            }
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onJsAlert(WebView view, String url, String message,
                        final JsResult result) {
                    // The pending result is stored so onPause can release the blocked script call.
                    jsResult = result;
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setMessage(message).setPositiveButton(getProperty("D000"),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            }).setCancelable(false).create().show();
                    // Returning true tells the WebView the dialog is handled here; the page's
                    // alert call stays blocked until the button calls confirm.
                    return true;
                }

                @Override
                public boolean onJsConfirm(WebView view, String url, String message,
                        final JsResult result) {
                    jsResult = result;
                    new AlertDialog.Builder(getActivity()).setTitle(null).setMessage(message)
                            .setPositiveButton(getProperty("D000"),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            result.confirm();
                                        }
                                    })
                            .setNegativeButton(getProperty("D001"),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            result.cancel();
                                        }
                                    })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Dismissing through back or an outside touch answers like the
                                    // negative button, so the script's confirm returns false.
                                    result.cancel();
                                }
                            }).show();
                    return true;
                }

                @Override
                public boolean onJsPrompt(WebView view, String url, String message,
                        String defaultValue, final JsPromptResult result) {
                    // A prompt counts as trusted only when its page origin equals the first-loaded
                    // origin; a null URL gives a null origin and so is never trusted.
                    boolean trusted = trustedOrigin != null && trustedOrigin.equals(originOf(url));
                    // The reserved message "API_VERSION" is answered with the device SDK level as
                    // a decimal string, for example "21".
                    if(trusted && "API_VERSION".equals(message)) {
                        result.confirm(String.valueOf(Build.VERSION.SDK_INT));
                    } else if(trusted && "PJI_SCRIPT".equals(message)) {
                        // "PJI_SCRIPT" is answered with the script that compile builds from the
                        // prefix "window.SFilterPKI = ".
                        result.confirm(promptInterface.compile("window.SFilterPKI = "));
                    } else if (trusted && promptInterface != null && message.startsWith(promptInterface.getProtocol()) ) {
                        result.confirm(promptInterface.onJsPrompt(message));
                    } else {
                        // Any other prompt, including every prompt from an untrusted origin, gets
                        // an ordinary text-entry dialog: OK returns the typed text and Cancel
                        // cancels.
                        final EditText input = new EditText(activity);
                        final DialogInterface.OnClickListener o = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                 result.confirm(input.getText().toString());
                            }
                        };
                        final AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message)
                            .setView(input)
                            .setCancelable(false)
                            .setPositiveButton(getProperty("D000"), o)
                            .setNegativeButton(getProperty("D001"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.cancel();
                                    }
                                }).show();
                        input.setOnEditorActionListener(new EditText.OnEditorActionListener() { // enter
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) { // to done
                                boolean handled = false;
                                // The keyboard Done action or an Enter key acts like OK: the
                                // dialog is dismissed and the same listener confirms the typed
                                // text.
                                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                                    if (dialog != null) {
                                        Logger.debug("[v1.5.42]PasswordConfirmView", "event", "Enter Event");
                                        dialog.dismiss();
                                        o.onClick(dialog, 0);
                                    }
                                    handled = true;
                                }
                                return handled;
                            }
                        });
                    }
                    return true;
                }
            });
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setScrollbarFadingEnabled(true);
        }
        return webView;
    }

    /**
     * Notify error.
     * 
     * @param retIntent the ret intent
     * @param errormsg the errormsg
     */
    protected void notifyError(Intent retIntent, String errormsg) {
        // The caller's Intent is reused: its action is overwritten and the plugin name, proxy port
        // and "unlock" action are set, together with flag -1 and the error text.
        retIntent.setAction(INISAFEMobilianConstants.ACTION_SHTTP_PLUGIN_EXECUTE);
        retIntent.putExtra("PluginName",
                "AndroidPKIPlugin");
        retIntent.putExtra("SHTTPLocalProxyPort", proxyPort);
        retIntent.putExtra("Action", "unlock");
        retIntent.putExtra("PKIActivityResultFlag",
                -1);
        retIntent.putExtra("ErrorMessage", errormsg);
        activity.sendBroadcast(retIntent);
    }

    /**
     * Notify error.
     * 
     * @param errormsg the errormsg
     */
    protected void notifyError(String errormsg) {
        // Same payload as the overload above, built on a fresh Intent.
        Intent retIntent = new Intent(INISAFEMobilianConstants.ACTION_SHTTP_PLUGIN_EXECUTE);
        retIntent.putExtra("PluginName",
                "AndroidPKIPlugin");
        retIntent.putExtra("SHTTPLocalProxyPort", proxyPort);
        retIntent.putExtra("Action", "unlock");
        retIntent.putExtra("PKIActivityResultFlag",
                -1);
        retIntent.putExtra("ErrorMessage", errormsg);
        activity.sendBroadcast(retIntent);
    }

    /**
     * Notify success.
     */
    protected void notifySuccess() {
        // Success sends the same plugin name, port and action with flag 1 and no ErrorMessage
        // extra.
        Intent retIntent = new Intent(INISAFEMobilianConstants.ACTION_SHTTP_PLUGIN_EXECUTE);
        retIntent.putExtra("PluginName",
                "AndroidPKIPlugin");
        retIntent.putExtra("SHTTPLocalProxyPort", proxyPort);
        retIntent.putExtra("Action", "unlock");
        retIntent.putExtra("PKIActivityResultFlag",
                1);
        activity.sendBroadcast(retIntent);
    }

    /**
     * Notify success.
     * 
     * @param retIntent the ret intent
     */
    protected void notifySuccess(Intent retIntent) {
        // Like notifySuccess(), but added to the caller's Intent so its other extras travel with
        // the broadcast.
        retIntent.setAction(INISAFEMobilianConstants.ACTION_SHTTP_PLUGIN_EXECUTE);
        retIntent.putExtra("PluginName",
                "AndroidPKIPlugin");
        retIntent.putExtra("SHTTPLocalProxyPort", proxyPort);
        retIntent.putExtra("Action", "unlock");
        retIntent.putExtra("PKIActivityResultFlag",
                1);
        activity.sendBroadcast(retIntent);
    }

    /** The webview client. */
    private WebViewClient webViewClient;
    /** The origin of the first page loaded in the web view. */
    private String trustedOrigin = null;

    private static String originOf(String url) {
        if (url == null) {
            return null;
        }
        Uri u = Uri.parse(url);
        return u.getScheme() + "://" + u.getHost() + ":" + u.getPort();
    }
    /** The proxy port. */
    private int proxyPort = -1;

    /**
     * The most recent alert or confirm result; prompt dialogs do not set it.
     */
    JsResult jsResult = null;
    PromptJSInterface promptInterface = null;

    /**
     * 자식이 onActivityResult를 사용할 수 있도록 지원.
     * 
     * @param requestCode the request code
     * @param resultCode the result code
     * @param intent the intent
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent intent);
    public void onCreate() {
        _onCreate();
    }

    /**
     * If the WebView was never created the exception is printed, and the subclass hook still runs
     * afterwards.
     */
    public final void onDestroy() {
        try {
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        _onDestroy();
    }

    public final void onPause() {
        _onPause();
        // Cancelling the last alert or confirm result unblocks a page script left waiting on a
        // dialog; if cancel throws, confirm is tried instead. The field is not cleared, so each
        // later pause repeats this.
        if (jsResult != null) {
            try {
                jsResult.cancel();
            } catch (Exception e) {
                jsResult.confirm();
            }
        }
    }

    /**
     * Called when device back key pressed.
     */
    public abstract void _onBackPressed();

    /**
     * 자식이 onCreate를 사용할 수 있도록 지원.
     */
    public abstract void _onCreate();

    /**
     * 자식이 onDestory를 사용할 수 있도록 지원.
     */
    public abstract void _onDestroy();

    /**
     * 자식이 onPause를 사용할 수 있도록 지원.
     */
    public abstract void _onPause();

    /**
     * Reloads only a view that already exists and reports whether it did; it never creates one.
     */
    public boolean reloadWebView() {
        boolean result = false;
        if (webView != null) {
            webView.reload();
            result = true;
        }
        return result;
    }

    /**
     * @param messageResource the messageResource to set
     */
    public void setMessageResource(MessageResource messageResource) {
        this.messageResource = messageResource;
    }

    public void setPromptInterface(PromptJSInterface promptInterface) {
        this.promptInterface = promptInterface;
    }

    /**
     * Sets the property.
     * 
     * @param key the key
     * @param value the value
     */
    public void setProperty(String key, String value) {
        // Overrides a message in the shared resource, such as the D000 or D001 button labels, for
        // later getProperty calls.
        messageResource.setMessage(key, value);
    }

    /**
     * Show progress dialog.
     */
    public synchronized void showProgressDialog() {
        showProgressDialog("Loading...");
    }

    /**
     * Show progress dialog.
     * 
     * @param msg the msg
     */
    public synchronized void showProgressDialog(String msg) {
        try {
            // While a dialog is showing only its text is changed; otherwise a new cancelable
            // spinner dialog is created. Any exception, such as showing over a finishing activity,
            // is swallowed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setMessage(msg);
            } else {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(msg);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the WebView's handler; clearing the field makes the next show build a new dialog,
     * and a null dialog here is absorbed by the catch.
     */
    private Runnable dismissTask = new Runnable() {
        public void run() {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
            }
        }

    };

}
