/*
 * Builds a screen with a WebView above a vertical column of buttons, both taken from a template
 * model, and picks what the WebView shows from the template's web URL. When that URL is
 * "DATA_XML", the value comes from the first row of the data model. Depending on that value, the
 * code loads a local html file, inline html or a remote page, or passes the address to another app
 * through an intent, often finishing the activity. The host must forward back-key presses to
 * onKeyDown and activity results to onActivityResult, which completes file-upload callbacks stored
 * by the chrome client. Data is pushed into the page through WmWriteMsg after it loads, and the
 * page answers through the HybridApp bridge to the apply listener.
 */
package kr.co.sellefen.wisemobile.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.link.OnApplyDataListener;
import kr.co.sellefen.wiseportal.library.link.OnFlagListener;
import kr.co.sellefen.wiseportal.library.parser.DataXMLModel;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;

import guard.ActivityGuard;

public class Template28Execute{


	private static final String TAG = "Template28";
	private OnApplyDataListener mApplyListener;
	private OnFlagListener mFlagListener;			// FileChoose 실행할 경우 background 중지 FLAG
	private DataXMLModel mDataModel;
	private WebView mWeb;
	private Activity mActivity;
	/**
	 * Set by the first back press when the WebView has no history; mHandler clears it 2000 ms
	 * later, so only a second press inside that window finishes the activity.
	 */
	private boolean mFinishFlg = false;
	/**
	 * Decoded data-model string sent to the page in onPageFinished; while empty, nothing is sent
	 * and the market and main-page handling runs instead.
	 */
	private String mWebForData = "";
	/**
	 * Set by getDataXmlForWebview when the first cell starts with "URL", so displayTemplate does
	 * not also send that address to the page as data.
	 */
	private boolean mDataXmlUrl = false;
	private ArrayList<String> cellDataList = null;

	/**
	 * Both filled from the third and fourth fields of a "URL;..." cell; a non-empty package that
	 * is installed makes displayTemplate open mTransNo by intent instead of loading the page.
	 */
	private String mPackageNm = "";  //택배 데이터인 경우.. 패키지명
	private String mTransNo = "";	//택배 데이터인 경우.. 운송장번호
	/**
	 * Path of the local html page loaded at start; onPageFinished clears history when this page
	 * finishes, so back from it leads to the double-press exit.
	 */
	private String mainHtml = "";

	private static final int FILECHOOSER_RESULTCODE = 1;  	// for fileChooser
	/**
	 * onShowFileChooser stores only mFilePathCallback and passes null here, so at most one of the
	 * two callbacks is set for each chooser request.
	 */
	private ValueCallback<Uri> mUploadMessage;  			// for fileChooser
	private ValueCallback<Uri[]> mFilePathCallback;  		// for fileChooser

	/**
	 * The flag listener is told false when a chooser opens and true when any activity result
	 * arrives.
	 */
	public Template28Execute(OnApplyDataListener listener, OnFlagListener onFlagListener){
		mApplyListener = listener;
		mFlagListener = onFlagListener;
	}

	/**
	 * Adds the web layout and then the button layout to resultLayout and returns the WebView;
	 * context must be an Activity because of the cast below.
	 */
	public WebView displayTemplate(
			Context context,
			LinearLayout resultLayout,
			String tempPath,
			TemplateXMLModel templateModel,
			DataXMLModel dataModel, 
			View.OnClickListener mOnclickListener, 
			View.OnTouchListener mTouchListener,
			boolean isWebData){
		
		mActivity = (Activity) context;

		mDataModel = dataModel;

		int btnViewCnt = templateModel.getButtonCount();
		LinearLayout btnLayout = new LinearLayout(context);
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
		btnLayout.setLayoutParams(btnLayoutParams);
		btnLayout.setOrientation(LinearLayout.VERTICAL);
		btnLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		// Each button's id is its index from 0, so the shared click listener can tell buttons
		// apart. Every button gets 13 dp below it and the first also 13 dp above, so two buttons
		// give 13 dp above, between and below.
		for(int i=0; i<btnViewCnt; i++){
			Button mButton = new Button(context);

			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(WMCommonUtil.dipToPixel(context, 293), WMCommonUtil.dipToPixel(context, 47), 0.0f);
			ViewGroup.MarginLayoutParams mMarginParams = new ViewGroup.MarginLayoutParams(buttonParams);

			int left =  WMCommonUtil.dipToPixel(context, 0);
			int top =  WMCommonUtil.dipToPixel(context, 0);
			int right =  WMCommonUtil.dipToPixel(context, 0);
			int bottom =  WMCommonUtil.dipToPixel(context, 13);

			if(i == 0){
				top =  WMCommonUtil.dipToPixel(context, 13);
			}

			mMarginParams.setMargins(left, top , right, bottom);
			LinearLayout.LayoutParams mLayout = new LinearLayout.LayoutParams(mMarginParams);
			mButton.setLayoutParams(mLayout);

			mButton.setId(i);
			String onImg = templateModel.getButtonOnImge(i);
			String offImg = templateModel.getButtonOffImge(i);

			// A custom background is set only when both the on and off images are named; otherwise
			// the button keeps its default look.
			if(WMCommonUtil.isNotEmpty(onImg) && WMCommonUtil.isNotEmpty(offImg)){
				Drawable btnOn = WMCommonUtil.setUserImg(tempPath, (context.getContentResolver()), onImg, context.getResources());
				Drawable btnOff =  WMCommonUtil.setUserImg(tempPath, (context.getContentResolver()), offImg, context.getResources());

				WMCommonUtil.setBackground(mButton, WMCommonUtil.changeDrawable(btnOn,  btnOff));
			}
			mButton.setText(templateModel.getButtonText(i));
			mButton.setTextColor(WMCommonUtil.convertColorResource(templateModel.getButtonTextColor(i)));

			String textSize = templateModel.getButtonTextSize(i);
			if(WMCommonUtil.isNotEmpty(textSize)){
				// The size must be a plain integer string; anything else throws
				// NumberFormatException.
				mButton.setTextSize(Integer.parseInt(textSize));
			}
			btnLayout.addView(mButton);
		}
		 /* 레이아웃 생성 */
			LinearLayout webLayout = new LinearLayout(context);
			webLayout.setOrientation(LinearLayout.VERTICAL);
			webLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			webLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 0.0f));

			/** webview 생성 */
			mWeb = new WebView(context);
			// Page script reaches AndroidBridge under the name "HybridApp".
			mWeb.addJavascriptInterface(new AndroidBridge(), "HybridApp");

			LinearLayout.LayoutParams wmlAttribute = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 0.0f);
			mWeb.setLayoutParams(wmlAttribute);

			String loadWebUrl = templateModel.getWebUrl();
			// The limit -1 keeps trailing empty parts, so the last part is the text after the
			// final dot: "main.html" gives "html", but "main.html." gives "".
			String []str = loadWebUrl.split("[.]",-1);
			WiseLog.i(TAG, "WEB_ URL : "+loadWebUrl);

			// A local page loads only if the file exists under the template's resource path;
			// otherwise the WebView stays empty.
			if(str[str.length-1].equals("html") && !loadWebUrl.startsWith("http:") && !loadWebUrl.startsWith("https:")){
				mWeb.setBackgroundColor(0x00000000);
				String webPath = WMCommonUtil.resourcePath(tempPath, "");
				String webDataPath = String.format("%s/%s", tempPath, "resource");
				if(WMCommonUtil.isExistFile(loadWebUrl, webPath)){
					mainHtml = WMCommonUtil.dataPath(webDataPath, loadWebUrl);
					WiseLog.i(TAG, "WebView 에서 로드할 파일 경로 : "+mainHtml);
					mWeb.loadUrl(mainHtml);
				}
			}else if(loadWebUrl.equals("DATA_XML")){

				String webURL = getDataXmlForWebview();

				WiseLog.v(TAG, "loadWebUrl = " +  webURL);
				// Exactly two parts is the "BROWSERURL;address" form built by
				// getDataXmlForWebview.
				String [] tempArray = webURL.split(";", -1);

				if(tempArray.length ==2){  //BROWSER URL 인경우
					if(tempArray[0].equals("BROWSERURL")){
						WiseLog.v(TAG, "BROWSERURL ");
						WiseLog.v(TAG, "tempArray[1] "+tempArray[1]);
						// ".jpg" and ".pdf" addresses open outside the app and finish the
						// activity, a pdf through the online viewer; any other address opens
						// outside without finishing.
						if(tempArray[1].endsWith(".jpg")){

							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(tempArray[1]));
							try {
								ActivityGuard.guard();
							} catch (Exception ignored) {}
							mActivity.startActivity(intent);
							WiseLog.d(TAG, getImgHtml(tempArray[1]));

							mActivity.finish();
						}else if(tempArray[1].endsWith(".pdf")){
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("http://docs.google.com/gview?embedded=true&url="+tempArray[1]));
							try {
								ActivityGuard.guard();
							} catch (Exception ignored) {}
							mActivity.startActivity(intent);
							mActivity.finish();
						}else{
							WiseLog.v(TAG, "do ");
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tempArray[1]));
							try {
								ActivityGuard.guard();
							} catch (Exception ignored) {}
							mActivity.startActivity(intent);

						}

					}
				}else {
					if(webURL.endsWith(".pdf")){
						mWeb.loadUrl("https://docs.google.com/gview?embedded=true&url="+webURL);
					}else if(webURL.toLowerCase().startsWith("<html>")){
						mWeb.loadDataWithBaseURL(null, webURL, "text/html", "utf-8", null);
					}else if(WMPCommon.isNotEmpty(webURL) && !webURL.startsWith("http") && webURL.contains("://")){
						if( mActivity.getPackageName().equals("com.quarenex.smartshinhan.mini")){
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							intent.setData(Uri.parse(webURL));
							try {
								ActivityGuard.guard();
							} catch (Exception ignored) {}
							mActivity.startActivity(intent);
						}else {
							Intent mIntent = mActivity.getPackageManager().getLaunchIntentForPackage("com.quarenex.smartshinhan.mini");
							if(mIntent!=null){
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.addCategory(Intent.CATEGORY_DEFAULT);
								intent.addCategory(Intent.CATEGORY_BROWSABLE);
								intent.setData(Uri.parse(webURL));
								try {
									ActivityGuard.guard();
								} catch (Exception ignored) {}
								mActivity.startActivity(intent);
							}else{
								Toast.makeText(mActivity, "모바일 상담앱이 설치되어있지않습니다.", Toast.LENGTH_SHORT).show();
							}
						}	
						Intent intent = new Intent( mActivity.getPackageName() + ".WMSERVICE");
						intent.setPackage(mActivity.getPackageName());
						mActivity.stopService(intent);
						mActivity.finish();
					} else if(!webURL.endsWith(".jpg")){
						WiseLog.d(TAG, "=============>> 택배 <<===============");
						if(WMPCommon.isNotEmpty(mPackageNm)){
							if(WMPCommon.isPackageInstalled(context, mPackageNm)){
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(mTransNo));
								try {
									ActivityGuard.guard();
								} catch (Exception ignored) {}
								mActivity.startActivity(intent);
								mActivity.finish();
							}else{
								mWeb.getSettings().setUseWideViewPort(true);
								mWeb.getSettings().setBuiltInZoomControls(true);
								mWeb.loadUrl(webURL);
							}
						}else{
							mWeb.getSettings().setUseWideViewPort(true);
							mWeb.getSettings().setBuiltInZoomControls(true);
							mWeb.loadUrl(webURL);
						}
					}else {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
						}
						mWeb.loadUrl(webURL);
					}

				}
			}else{
				// Images are wrapped in html that scales them to full width, rather than loaded
				// directly.
				if(loadWebUrl.endsWith(".jpg") || loadWebUrl.endsWith(".gif")){
					mWeb.loadDataWithBaseURL(null, getImgHtml(loadWebUrl), "text/html", "utf-8", null);
				}else{
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
					}
					mWeb.getSettings().setUseWideViewPort(true);
					mWeb.getSettings().setBuiltInZoomControls(true);
					mWeb.loadUrl(loadWebUrl);
				}
			}
			// The data string is built again here only when the first cell was not a "URL" cell;
			// it is then sent to the page in onPageFinished.
			if(isWebData){
				if(dataModel != null && mDataXmlUrl == false){
					mWebForData = getDataXmlForWebview();
				}
			}

			mWeb.setWebViewClient(new WmHybridClient());
			mWeb.setWebChromeClient(new WmWebChromeClient());
			mWeb.getSettings().setJavaScriptEnabled(true);
			mWeb.setVerticalScrollBarEnabled(false);
			mWeb.setHorizontalScrollBarEnabled(false);
			mWeb.getSettings().setPluginState(WebSettings.PluginState.ON);
			// File access lets the WebView open the local html path loaded above.
			mWeb.getSettings().setAllowFileAccess(true);
			mWeb.clearHistory();
			mWeb.clearCache(true);

			webLayout.addView(mWeb);
			// The web layout is added first, so the buttons sit below the WebView.
			resultLayout.addView(webLayout);
			resultLayout.addView(btnLayout);
			WMCommonUtil.setOnclickListener(btnLayout, mOnclickListener);
			WMCommonUtil.setOnTouchListener(btnLayout, mTouchListener);

			return mWeb;
	}


	/**
	 * The address is html-escaped so a quote cannot end the SRC attribute early, e.g. a"b becomes
	 * a&quot;b.
	 */
	private String getImgHtml(String imgUrl){
		StringBuffer sb = new StringBuffer();
		sb.append("<HTML>")
		.append("<HEAD>")
		.append("</HEAD>")
		.append("<BODY>")
		.append("<IMG WIDTH=\"100%\" SRC=\"" + TextUtils.htmlEncode(imgUrl) + "\"/>")
		.append("</BODY>")
		.append("</HTML>");

		return sb.toString();
	}
	/**
	 * Reads row 0 of the data model. A first cell "URL;addr[;pkg[;no]]" gives addr, "DATA;a;b"
	 * gives "a;b", "DELIVERYURL;addr" gives addr and "BROWSERURL;addr" keeps both parts. Each
	 * later cell is appended after a "#", so cells "DATA;x;y", "p", "q" give "x;y#p#q". No data
	 * model, or an empty row, gives "".
	 */
	private String getDataXmlForWebview(){
		String ret = "";
		StringBuffer tempDataBff;
		if(null != mDataModel){
			cellDataList = mDataModel.getCellDataList().get(0);
			int mDataXmlSize = mDataModel.getCellDataListSize(0);
			tempDataBff = new StringBuffer("");
			if(cellDataList.size() != 0 && !cellDataList.isEmpty()){
				for(int i=0; i<mDataXmlSize; i++){
					String mDataStr = cellDataList.get(i);
					if(i==0){
						String [] mWebUrlArray = mDataStr.split(";", -1);
						// An unrecognized prefix adds nothing for the first cell, but later cells
						// are still appended, so "X;1", "p" gives "#p".
						if(mWebUrlArray[0].equals("URL")){
							tempDataBff.append(mWebUrlArray[1]);
							if(mWebUrlArray.length > 3){
								mPackageNm = mWebUrlArray[2];
								mTransNo = mWebUrlArray[3];
							}else if(mWebUrlArray.length > 2){
								mPackageNm = mWebUrlArray[2];
							}

							mDataXmlUrl = true;
						} else if(mWebUrlArray[0].equals("DATA")){
							for(int j = 1; j < mWebUrlArray.length; j++){
								tempDataBff.append(mWebUrlArray[j]);
								if(j < mWebUrlArray.length - 1){
									tempDataBff.append(";");
								}
							}
						}else if(mWebUrlArray[0].equals("DELIVERYURL")){
							tempDataBff.append(mWebUrlArray[1]);
						}else if(mWebUrlArray[0].equals("BROWSERURL")){
							tempDataBff.append(mWebUrlArray[0]+";"+mWebUrlArray[1]);
						}
					}else{
						// This holds for every i in the loop, so each cell after the first is
						// preceded by "#".
						if(i < mDataXmlSize){
							tempDataBff.append("#");
						}
						tempDataBff.append(mDataStr);
					}
				}
				ret = tempDataBff.toString();
			}
		}

		WiseLog.d(TAG, "DATA_XML value : "+ret);
		return ret;
	}

	/**
	 * Returns true only when the WebView went back a page. With no history, the first press shows
	 * a toast and arms mFinishFlg, and a press within 2000 ms finishes the activity; both return
	 * false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(mWeb != null && mWeb.canGoBack()){
				mWeb.goBack();
				ret = true;
			}else{
				if(mFinishFlg == true){
					mActivity.finish();
				}else{
					mFinishFlg = true;
					Toast.makeText(mActivity, "'뒤로'버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();
					mHandler.sendEmptyMessageDelayed(0, 2000);
				}
				ret = false;
			}
			break;
		}
		return ret;
	}
	/**
	 * Any message clears the flag; the only one sent is the delayed message from onKeyDown.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mFinishFlg = false;
		}
	};
	
	/**
	 * The flag is restored before the request code is checked, so any result turns it back to
	 * true. Each callback is cleared after its value is delivered so it is answered only once; the
	 * single-Uri callback gets null unless the result is RESULT_OK with an intent.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		mFlagListener.changeFlag(true);
		if(requestCode == FILECHOOSER_RESULTCODE){ //for fileChooser
			if (null != mFilePathCallback) {
				mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
				mFilePathCallback = null;
				return;
			}
			if (null == mUploadMessage)
				return;
			Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
					: intent.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
	}
	
	public class WmHybridClient extends WebViewClient {
		private WmHybridClient() {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			WiseLog.v(TAG, "onPageFinished url = " +  url);
			// Backslashes are escaped before quotes; doing quotes first would double the backslash
			// added before each quote. Example: it's becomes it\'s. This runs on every page
			// finish, so the data is sent again after each load.
			if(WMPCommon.isNotEmpty(mWebForData)){
				// escape so the data stays inside the JS string literal
				String escapedData = mWebForData.replace("\\", "\\\\").replace("'", "\\'");
				view.loadUrl("javascript:WmWriteMsg('"+escapedData+"')");
			}else{
				// A market page that finishes loading is handed to another app and the activity
				// finishes.
				if (url.startsWith("market:")){
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						ActivityGuard.guard();
					} catch (Exception ignored) {}
					mActivity.startActivity(intent);
					mActivity.finish();
				}else if(WMPCommon.isNotEmpty(url)){
					if(url.equals(mainHtml)){
						view.clearHistory();
					}
				}

			}
			
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			WiseLog.v(TAG, "shouldOverrideUrlLoading url = " +  url);

			try{
				if (url.startsWith("mailto:") || url.startsWith("geo:")){

					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						ActivityGuard.guard();
					} catch (Exception ignored) {}
					mActivity.startActivity(intent);
					return true;

				}else if (url.startsWith("tel:")){

					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					try {
						ActivityGuard.guard();
					} catch (Exception ignored) {}
					mActivity.startActivity(intent);
					mActivity.finish();
					return true;
				}else if (url.startsWith("market:")){

					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						ActivityGuard.guard();
					} catch (Exception ignored) {}
					mActivity.startActivity(intent);
					mActivity.finish();
					return true;
				}
			}catch (RuntimeException e){
				return false; 
			}

			return false;
		}
		/**
		 * The D-pad left and right keys move back and forward through history when possible; other
		 * keys go to the WebView as usual.
		 */
		@Override
		public boolean shouldOverrideKeyEvent(WebView mWebView, KeyEvent event) {

			int keyCode = event.getKeyCode();
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && mWebView.canGoBack()) {
				mWebView.goBack();

				return true;
			}else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && mWebView.canGoForward()){
				mWebView.goForward();

				return true;
			}

			return false;
		}
	}

	/**
	 * All three openFileChooser forms lead to the two-argument form; the accept type and capture
	 * values are not used, and any file type is offered.
	 */
	public class WmWebChromeClient extends WebChromeClient {
		private WmWebChromeClient() {
		}

		// File upload requests from the page open a chooser
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {

			openFileChooser(uploadMsg, "");
		}

		public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType ) {
			// Paired with changeFlag(true) in onActivityResult, which the host must call with this
			// request code.
			mFlagListener.changeFlag(false);
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			Intent chooser = Intent.createChooser( i, "File Chooser" );
			try {
				ActivityGuard.guard();
			} catch (Exception ignored) {}
			mActivity.startActivityForResult( chooser, FILECHOOSER_RESULTCODE );

		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){
			openFileChooser(uploadMsg, "");
		}

		/**
		 * A still-pending callback is answered with null first so it is not left waiting;
		 * returning true tells the WebView the chooser is being handled here.
		 */
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			if (mFilePathCallback != null) {
				mFilePathCallback.onReceiveValue(null);
			}
			mFilePathCallback = filePathCallback;
			openFileChooser(null, "");
			return true;
		}

	}
	public class AndroidBridge{
		private final String TAG = "wisemobile [ AndroidBridge ] class";

		public AndroidBridge() {
		}
		/**
		 * Forwards the page's message to the apply listener with index 0.
		 */
		public void javascriptToAppMessage(String message) {
			WiseLog.e(TAG, "==========> WmReadMsg("+message+")");
			String readMsg = new String(message);

			WiseLog.e(TAG, "==========> WmReadMsg("+readMsg.intern()+")");
			mApplyListener.onApplyData(readMsg.intern(), 0);
		}
	}
}
