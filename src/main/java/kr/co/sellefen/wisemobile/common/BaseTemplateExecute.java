/*
 * Drives one template screen for its host activity. onCreate reads the launch extras and parses
 * the template XML for the requested file, plus a data XML when one is flagged. It then builds the
 * shared top and center layout and lets the host BaseTemplate draw the rest. A button tap goes
 * through onClick, which splits the button's action and submit strings from the template model and
 * gathers the value to send in the WiseSingleton. It then either sends a packet over the
 * singleton's socket or starts the next template through a TEMPLATE_SERVICE intent and finishes.
 * The host must call onCreate first, because it sets the context, activity and singleton that most
 * other methods use. Template "24" binds a remote service whose data reaches the listener on the
 * main thread, and IVR screens titled "banner" add a paged banner filled from a JSON request.
 */
package kr.co.sellefen.wisemobile.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.sellefen.wiseportal.library.ConnectErrorActivity;
import kr.co.sellefen.wiseportal.library.IvrForAppViewWarningBannerActivity;
import kr.co.sellefen.wiseportal.library.barcode.integration.IntentIntegrator;
import kr.co.sellefen.wiseportal.library.common.DisplayUtil;
import kr.co.sellefen.wiseportal.library.common.HttpAciivityData;
import kr.co.sellefen.wiseportal.library.common.TransparentProgressDialog;
import kr.co.sellefen.wiseportal.library.common.WMConst;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.common.WiseSingleton;
import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.link.OnApplyDataListener;
import kr.co.sellefen.wiseportal.library.link.OnUploadListener;
import kr.co.sellefen.wiseportal.library.link.WMBaseTemplateInterface;
import kr.co.sellefen.wiseportal.library.parser.DataXMLModel;
import kr.co.sellefen.wiseportal.library.parser.DataXmlParsing;
import kr.co.sellefen.wiseportal.library.parser.SiteInfoParsing;
import kr.co.sellefen.wiseportal.library.parser.SiteInfoXMLModel;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;
import kr.co.sellefen.wiseportal.library.parser.TemplateXmlParsing;
import kr.co.sellefen.wiseportal.library.service.RemoteService;
import kr.co.sellefen.wiseportal.library.service.RemoteServiceCallback;
import kr.co.sellefen.wiseportal.library.template.BaseTemplate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import guard.ActivityGuard;

/**
 * Holds the per-screen state for one host activity, which must be a BaseTemplate because
 * setTemplateLayout and onClick cast it. The context, the singleton and the progress dialog are
 * static, so every instance shares them.
 */
public class BaseTemplateExecute implements OnUploadListener, WMBaseTemplateInterface {
	private static final String TAG = "BaseTemplateExecute";

	/**
	 * Static, so the most recent onCreate sets it for every instance and for the static
	 * showDialog.
	 */
	private static Context mContext;
	private Activity activity;

	/**
	 * Gates the three-second banner auto-advance. onCreate sets it, and onDestroy and the manual
	 * next and previous buttons clear it, so the loop stops at its next tick.
	 */
	boolean b_banner = true;
	private ViewPager mPager;

	public static WiseSingleton wiseInstance;

	/**
	 * Static and shared. Each send path replaces it with a newly shown dialog. onPause, onStop,
	 * dismissDialog, MyTimer and the host close it.
	 */
	public static TransparentProgressDialog progress;
	private AlertDialog mAlertDialog;

	final int HIDE = 1;
	final int CLOSE = 2;
	final int HANG_UP = 4;

	/**
	 * Set in onCreate. serviceHandler passes the remote service's data to it.
	 */
	private OnApplyDataListener mApplyListener;

	/**
	 * totalLayout is reused when the host sets it before displayMainViewOfXml; otherwise that
	 * method creates it. Its children with ids 0 and 1 become topLayout and centerLayout.
	 */
	public DefalutTemplateLayout totalLayout;
	public LinearLayout topLayout, centerLayout;
	private Button backBtn;
	public Button templateBtn;
	public WebView web;

	/**
	 * dataParsing fills these from the data XML. codeDataList is replaced only when the parsed
	 * list is non-empty.
	 */
	public ArrayList<String> codeDataList;
	public ArrayList<String> dataList;
	public ArrayList<String[]> dataListArray;

	/**
	 * Parsed in onCreate. onStop treats a null model as a screen that never finished setting up
	 * and skips its finish and unbind steps.
	 */
	public TemplateXMLModel xmlModel;
	public DataXMLModel dataModel;

	/**
	 * onCreate fills these from the REQUEST_FILE_NAME, APP_STATE, PHONE_NUMBER and SITE_DIR
	 * extras. appState selects the packet header in every send path ("STANDALONE", "IVR" or
	 * "AGENT").
	 */
	public String requestFileName = "";
	public String appState = "";
	public String phoneNumber = "";
	public String siteDir = "";
	public String serviceCode;
	public String templateId;
	public String dataFileName;
	/**
	 * From the DATA_FLG extra. Together with dataFileName it decides whether setTemplateLayout
	 * parses a data XML.
	 */
	public boolean dataXmlFlg;

	/**
	 * The template to open next. onClick sets it from the action data, onActivityResult falls back
	 * to the current template on failure or to the next one when it is null, and it is then passed
	 * as REQUEST_FILE_NAME.
	 */
	public String resultActValue;

	// Camera, Gallery
	public Uri imageUri;
	/**
	 * The camera action names the photo "photo_<phone>_<yyyyMMddHHmmss>.jpg". The upload path
	 * reads the name, the path and the thumbnail.
	 */
	public String photoImgName, photoImgPath, videoThumbnail;
	public boolean locationFlg = false;

	/**
	 * Set on touch-down and cleared on touch-up from the UI thread. ChangeThread loops while it is
	 * true.
	 */
	private boolean touchHeld;
	/**
	 * Created on every touch-down. onClick joins it for template 18.
	 */
	private ChangeThread changeThread;
	/**
	 * The last clicked view. reStartHandler replays onClick with it after a service restart.
	 */
	private View templateView;

	public Intent intent;
	public SharedPreferences prefs;

	/**
	 * True only when templateParsing returned a model. setTemplateLayout checks it again before
	 * building views.
	 */
	private boolean parsingCk = false;
	/**
	 * The value the host hands over for the current tap. It is cleared whenever a send is refused
	 * or a screen resumes after a send.
	 */
	public String sendDataValue = null;
	public boolean inputFlg = false;
	public byte[] btBuff = new byte[2048];

	public Context baseContext;

	/**
	 * True lets sendPacketMsg send. Send paths set it false after sending, so repeat taps are
	 * refused until onResume or onActivityResult sets it back to true.
	 */
	public boolean buttonClickCk = true;
	boolean backCk = true;
	/**
	 * The host sets these flags: inputCk blocks a send as missing input, and inputMinCk blocks it
	 * as input below its minimum. Each is reset after the refusal it causes.
	 */
	public boolean inputCk = false;
	public boolean inputMinCk = false;
	/**
	 * Selects the "3" packet variant in place of "1" or "2" when true.
	 */
	protected boolean encDataCk = false;

	private ProgressDialog dialog = null;

	private AlertDialog multiDialog = null;
	/**
	 * Cleared before starting camera, gallery, video or barcode activities so that onStop doesn't
	 * finish this screen while they are open.
	 */
	public boolean finishFlg = true;

	/**
	 * The dialog id passed to activity.showDialog by restartService and to dismissDialog by
	 * MyTimer.
	 */
	private final int DIALOG_CONNECT = 0;
	public final int DIALOG_SEND_FILE = 1;
	public final int DIALOG_SEND_MULTI_FILE = 2;

	// 현재 Activity 로 연결된 소켓
	public Socket socket;

	/**
	 * Keeps unregistReceiver from unregistering twice or before registReceiver has run.
	 */
	private boolean receiverRegisterFlg = false;
	/**
	 * onTouch's JavaScript alert handler clears it. The next onClick then skips its whole action
	 * and sets it back to true.
	 */
	private boolean webViewChangeFlg = true;

	private AsyncTask<String, String, String> uploadTask = null;
	/**
	 * Captured when the back-key dialog is built and read later by that dialog's confirm button.
	 */
	private int fileCnt = 0;

	/**
	 * ChangeThread sends what = 1 every 300 ms while a touch is held. SEND_MSG is also 1, so each
	 * message only logs the pending send value.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SEND_MSG) {
				WiseLog.w(TAG, "Handler ======================> sendDataValue : " + sendDataValue);
			}
		}
	};

	/**
	 * Does no setup; onCreate must run before any other method.
	 */
	public BaseTemplateExecute() {
	}

	@Override
	public TransparentProgressDialog getProgress() {
		return progress;
	}

	@Override
	public void setProgress(TransparentProgressDialog progress) {
		// Writes the static field, so the dialog it sets replaces the one every instance shows and
		// dismisses.
		BaseTemplateExecute.progress = progress;
	}

	@Override
	public ArrayList<String> getCodeDataList() {
		return codeDataList;
	}

	@Override
	public void setCodeDataList(ArrayList<String> codeDataList) {
		this.codeDataList = codeDataList;
	}

	@Override
	public ArrayList<String> getDataList() {
		return dataList;
	}

	@Override
	public void setDataList(ArrayList<String> dataList) {
		this.dataList = dataList;
	}

	@Override
	public TemplateXMLModel getXmlModel() {
		return xmlModel;
	}

	@Override
	public void setXmlModel(TemplateXMLModel xmlModel) {
		this.xmlModel = xmlModel;
	}

	@Override
	public DataXMLModel getDataModel() {
		return dataModel;
	}

	@Override
	public void setDataModel(DataXMLModel dataModel) {
		this.dataModel = dataModel;
	}

	@Override
	public String getRequestFileName() {
		return requestFileName;
	}

	@Override
	public void setRequestFileName(String requestFileName) {
		this.requestFileName = requestFileName;
	}

	@Override
	public String getAppState() {
		return appState;
	}

	@Override
	public void setAppState(String appState) {
		this.appState = appState;
	}

	@Override
	public String getPhoneNumber() {
		return phoneNumber;
	}

	@Override
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@Override
	public String getSiteDir() {
		return siteDir;
	}

	@Override
	public void setSiteDir(String siteDir) {
		this.siteDir = siteDir;
	}

	@Override
	public DefalutTemplateLayout getTotalLayout() {
		return totalLayout;
	}

	@Override
	public void setTotalLayout(DefalutTemplateLayout totalLayout) {
		this.totalLayout = totalLayout;
	}

	@Override
	public LinearLayout getTopLayout() {
		return topLayout;
	}

	@Override
	public void setTopLayout(LinearLayout topLayout) {
		this.topLayout = topLayout;
	}

	@Override
	public LinearLayout getCenterLayout() {
		return centerLayout;
	}

	@Override
	public void setCenterLayout(LinearLayout centerLayout) {
		this.centerLayout = centerLayout;
	}

	@Override
	public SharedPreferences getPrefs() {
		return prefs;
	}

	@Override
	public void setPrefs(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	@Override
	public Socket getSocket() {
		return socket;
	}

	@Override
	public void setSocket(Socket socket) {
		this.socket = socket;
	}

	@Override
	public String getServiceCode() {
		return serviceCode;
	}

	@Override
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	@Override
	public String getTemplateId() {
		return templateId;
	}

	@Override
	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	@Override
	public boolean isDataXmlFlg() {
		return dataXmlFlg;
	}

	@Override
	public void setDataXmlFlg(boolean dataXmlFlg) {
		this.dataXmlFlg = dataXmlFlg;
	}

	@Override
	public String getDataFileName() {
		return dataFileName;
	}

	@Override
	public void setDataFileName(String dataFileName) {
		this.dataFileName = dataFileName;
	}

	@Override
	public WebView getWeb() {
		return web;
	}

	@Override
	public void setWeb(WebView web) {
		this.web = web;
	}

	@Override
	public boolean isInputFlg() {
		return inputFlg;
	}

	@Override
	public void setInputFlg(boolean inputFlg) {
		this.inputFlg = inputFlg;
	}

	@Override
	public boolean isButtonClickCk() {
		return buttonClickCk;
	}

	@Override
	public void setButtonClickCk(boolean buttonClickCk) {
		this.buttonClickCk = buttonClickCk;
	}

	@Override
	public boolean isBackCk() {
		return backCk;
	}

	@Override
	public void setBackCk(boolean backCk) {
		this.backCk = backCk;
	}

	@Override
	public boolean isInputCk() {
		return inputCk;
	}

	@Override
	public void setInputCk(boolean inputCk) {
		this.inputCk = inputCk;
	}

	@Override
	public boolean isInputMinCk() {
		return inputMinCk;
	}

	@Override
	public void setInputMinCk(boolean inputMinCk) {
		this.inputMinCk = inputMinCk;
	}

	@Override
	public String getResultActValue() {
		return resultActValue;
	}

	@Override
	public void setResultActValue(String resultActValue) {
		this.resultActValue = resultActValue;
	}

	@Override
	public boolean isFinishFlg() {
		return finishFlg;
	}

	@Override
	public void setFinishFlg(boolean finishFlg) {
		this.finishFlg = finishFlg;
	}

	@Override
	public Uri getImageUri() {
		return imageUri;
	}

	@Override
	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	@Override
	public String getPhotoImgName() {
		return photoImgName;
	}

	@Override
	public void setPhotoImgName(String photoImgName) {
		this.photoImgName = photoImgName;
	}

	@Override
	public String getPhotoImgPath() {
		return photoImgPath;
	}

	@Override
	public void setPhotoImgPath(String photoImgPath) {
		this.photoImgPath = photoImgPath;
	}
	
	@Override
	public String getVideoThumbnail() {
		return videoThumbnail;
	}

	@Override
	public void setVideoThumbnail(String videoThumbnail) {
		this.videoThumbnail = videoThumbnail;
	}

	@Override
	public boolean isLocationFlg() {
		return locationFlg;
	}

	@Override
	public void setLocationFlg(boolean locationFlg) {
		this.locationFlg = locationFlg;
	}
	
	/**
	 * onClick asks the host to set its value, then reads this field through getSendDataValue.
	 */
	@Override
	public void setSendDataValue(String sendDataValue) {
		this.sendDataValue = sendDataValue;
	}
	
	@Override
	public boolean isEncDataCk() {
		return encDataCk;
	}

	@Override
	public void setEncDataCk(boolean encDataCk) {
		this.encDataCk = encDataCk;
	}

	/**
	 * Closes the three dialogs this class may show, then sets the singleton's home-finish flag,
	 * which onStop reads.
	 */
	@Override
	public void onPause() {

		WiseLog.v(TAG, "===================================onPause() : " + requestFileName + " // appState : "
				+ appState + " // stopFlg : " + stopFlg);

		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}

		if (mAlertDialog != null && mAlertDialog.isShowing()) {
			mAlertDialog.dismiss();
		}

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		
		wiseInstance.setHomeFinishActivity(true);
	}

	/**
	 * Re-arms the duplicate-tap gate after a send turned it off, and drops the value and
	 * accumulated data of that send.
	 */
	@Override
	public void onResume() {

		WiseLog.v(TAG, "====================================onResume() : " + requestFileName);
		WiseLog.v(TAG, "========> buttonClickCk : " + buttonClickCk);
		if (buttonClickCk == false) {
			buttonClickCk = true;
			sendDataValue = null;
			if (wiseInstance != null)
				wiseInstance.initTotalSendData();
		}
	}

	/**
	 * Clearing b_banner stops the banner loop at its next scheduled run. Receivers, view bitmaps
	 * and the menu dialog are released before the GC request.
	 */
	@Override
	public void onDestroy() {
		b_banner = false;
		WiseLog.v(TAG, "====================================onDestroy() : " + requestFileName);
		unregistReceiver();
		// Walks the window's whole view tree from the decor view, so it needs the activity set in
		// onCreate.
		WMCommonUtil.recursiveRecycle(activity.getWindow().getDecorView());
		if (mMenuDialog != null) {
			if (mMenuDialog.isShowing()) {
				mMenuDialog.dismiss();
			}
			mMenuDialog = null;
		}
		// Only a request; the runtime may ignore it.
		System.gc();
	}

	/**
	 * Dismisses dialogs as onPause does. For screens whose template parsed, it may also finish the
	 * activity and release the remote-service binding.
	 */
	@Override
	public void onStop() {

		WiseLog.v(TAG, "===============onStop() 호출 : " + requestFileName + " // appState : " + appState
				+ " // finishFlg : " + finishFlg + " // stopFlg : " + stopFlg + " // mIsBound : " + mIsBound
				+ " // isHomeFinishActivity = " + wiseInstance.isHomeFinishActivity());
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}

		if (mAlertDialog != null && mAlertDialog.isShowing()) {
			mAlertDialog.dismiss();
		}

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		
		// A null model means onCreate returned before parsing, so there is no binding to release.
		if (xmlModel != null) {
			// onPause always sets the home-finish flag first. The activity is finished here only
			// when a newer screen's onCreate has cleared that flag, as when it moves to another
			// template, and finishFlg is still true. Going to the home screen leaves the flag set,
			// so the screen survives.
			if (finishFlg && !wiseInstance.isHomeFinishActivity()) {
				WiseLog.i(TAG, "onStop() : finish()실행");
				activity.finish();
				finishFlg = true;
			}
			
			// Unregisters the callback before unbinding so the service stops calling into this
			// object. A RemoteException is ignored and the unbind still runs.
			if (mIsBound) {
				if (mService != null) {
					try {
						mService.unregisterCallback(mCallback);
					} catch (RemoteException e) {
					}
				}
	
				activity.unbindService(mConnection);
				mIsBound = false;
				// Clears the remote flag that the template-24 paths set before binding.
				wiseInstance.setRemoteFlg(false);
			}
		}
	}

	/**
	 * Parses the template and builds the screen, or finishes at once when there is no socket or
	 * parsing fails. The receivers are registered before either early exit.
	 */
	@Override
	public void onCreate(Context context, OnApplyDataListener listener) {
		b_banner = true;
		
		WiseLog.e(
				TAG,
				"%%%%%%%%%%%%%%%%%%%%%%%%%%% onCreate()================Activity Start!!!!%%%%%%%%%%%%%%%%%%%%%%%%%%% ");

		mApplyListener = listener;
		mContext = context;
		// The context passed in must be the host Activity; the cast throws otherwise.
		activity = (Activity) mContext;

		wiseInstance = WiseSingleton.getInstance(mContext);
		if(WMCommonUtil.isXGAResolution(mContext)){
			int height = WMCommonUtil.displayHeight(mContext);
			// The division runs first and truncates: a height of 1024 gives 1024 / 5 = 204, then
			// 204 * 3 = 612 px of width.
			int width = (height/5)*3;
			
			activity.getWindow().setLayout(width, height);
		}

		baseContext = mContext.getApplicationContext();

		intent = activity.getIntent();
		socket = wiseInstance.getWiseSocket();
		// Clearing this flag is what lets the previous screen's onStop finish it.
		wiseInstance.setHomeFinishActivity(false);

		phoneNumber = intent.getStringExtra("PHONE_NUMBER");
		requestFileName = intent.getStringExtra("REQUEST_FILE_NAME");
		appState = intent.getStringExtra("APP_STATE");
		siteDir = intent.getStringExtra("SITE_DIR");
		dataXmlFlg = intent.getBooleanExtra("DATA_FLG", false);
		dataFileName = intent.getStringExtra("DATA_FILE_NAME");

		// For an IVR launch, with the state matched case-insensitively, stopService is called with
		// the ACTIVITY_FINISH action limited to this package.
		if (WMCommonUtil.isNotEmpty(appState) && "IVR".equals(WMCommonUtil.toUpperCase(appState))){
			Intent wmService = new Intent("wisemobile.wiseMobile.ACTIVITY_FINISH");
			wmService.setPackage(mContext.getPackageName());
			activity.stopService(wmService);
		}

		// Registered before the socket check, so onDestroy's unregister also covers the
		// early-finish paths.
		registReceiver();

		WiseLog.i(TAG, "activity receive data : " + phoneNumber + " // " + requestFileName + " // " + appState
				+ " // " + siteDir + " // " + dataXmlFlg + " // " + dataFileName);
		// Without a socket the WMSERVICE is stopped and the screen finishes without parsing. The
		// launcher activity is restarted with NEW_TASK and CLEAR_TOP only when not in IVR mode and
		// no outgoing number is stored.
		if (socket == null) {
			WiseLog.e(TAG, "----------- socket null -----------");
			WiseLog.v(TAG, "getIvrFlg = " + wiseInstance.getIvrFlg() + " | phoneNumber = " + wiseInstance.getOutPhoneNumber());
			Intent wmService = new Intent(mContext.getPackageName() + ".WMSERVICE");
			wmService.setPackage(mContext.getPackageName());
			activity.stopService(wmService);

			if (!wiseInstance.getIvrFlg() && WMPCommon.isEmpty(wiseInstance.getOutPhoneNumber())) {
				Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(baseContext.getPackageName());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Any exception from this call is ignored, and the start goes ahead; the same
				// pattern precedes each startActivity in this class.
				try {
					ActivityGuard.beforeStartActivity();
				} catch (Exception e) {
				}
				activity.startActivity(intent);
			}
			activity.finish();
			
			return;
		}
		parsingCk = templateParsing(siteDir, requestFileName);

		WiseLog.e(TAG, "parsingCk " + parsingCk);

		if (parsingCk) {
			// The template number is the part before the first '-'. For example, "24-01.xml" gives
			// "24", and a name without '-' is used whole.
			String fileName = requestFileName.split("-", -1)[0];

			// Templates 14 and 24 may need location consent first. The consent dialog is shown
			// only when the template asks for it and the "location_terms" preference is not yet
			// true; otherwise the layout is built at once with locationFlg set.
			if (fileName.equals("14") || fileName.equals("24")) {

				boolean mapLocationDialog = xmlModel.getMapLocationDialog();
				WiseLog.d(TAG, "## 위치정보 약관 다이얼로그 푸쉬 : " + mapLocationDialog);

				prefs = activity.getSharedPreferences("wisemobile_preference", Activity.MODE_PRIVATE);
				boolean locationTerms = prefs.getBoolean("location_terms", false);

				WiseLog.d(TAG, "## 위치정보 약관 동의 여부 : " + locationTerms);
				if (mapLocationDialog) {

					if (!locationTerms) { // 약관 동의 이력이 없는 경우

						setLocationAlertDialog();
					} else { // 동의 이력이 있는 경우

						locationFlg = true;
						setTemplateLayout();
					}
				} else {
					locationFlg = true;
					setTemplateLayout();
				}

				// Template 24 binds the remote service here even while the consent dialog is still
				// open.
				if (fileName.equals("24")) {
					wiseInstance.setRemoteFlg(true);
					connectBindService();
				}
			} else {

				setTemplateLayout();
			}
		} else {
			// Parsing failed, so no layout is built.
			activity.finish();
			return;
		}
	}

	/**
	 * Returns true only when the parser produced a model. Any exception is logged and counts as
	 * failure.
	 */
	private boolean templateParsing(String siteDir, String requestFileName) {
		TemplateXmlParsing parsing;
		try {
			parsing = new TemplateXmlParsing(baseContext);
			parsing.xmlPullParsingResponseBody(WMCommonUtil.parsingPath(siteDir, requestFileName));
			xmlModel = parsing.getXmlModel();
			if (xmlModel != null) {
				return true;
			} else {
				return false;
			}

		} catch (Exception e) {
			WiseLog.e(TAG, "Template XML 파싱 에러 - " + e.getMessage());
		}

		return false;
	}

	/**
	 * Runs from onClick when the WMSERVICE is not running. It shows the connect dialog and
	 * arranges for MyTimer to replay the tap after 4 s. It restarts the service with the site's
	 * connection extras only when the service is still down and site info is found.
	 */
	private void restartService() {
		// An empty siteDir returns before the dialog and the timer, so nothing is replayed.
		if (WMCommonUtil.isEmpty(siteDir)) {
			return;
		}
		SiteInfoXMLModel siteInfoXmlModel = getSiteInfoXmlModel(siteDir);
		
		activity.showDialog(DIALOG_CONNECT);
		// After 4 s, MyTimer closes the connect dialog and replays the pending button press. The
		// Timer is cancelled after its first run, so a fresh one is created for each schedule.
		mTimer = new Timer();
		mTimer.schedule(new MyTimer(), 4 * 1000);

		if (!WMCommonUtil.isWMServiceRunning(mContext) && siteInfoXmlModel != null) {
			WiseLog.e(TAG, "=============== 서비스 재 실행 ====================");

			// reStartReceiver reads this flag to take the new socket once the service announces
			// the restart.
			wiseInstance.setRestartServiceFlg(true);
			Intent service = new Intent(mContext.getPackageName() + ".WMSERVICE");
			service.setPackage(mContext.getPackageName());
			service.putExtra("SITE_CODE", siteDir);
			service.putExtra("SITE_IP", siteInfoXmlModel.getSiteIp());
			service.putExtra("SITE_PORT", siteInfoXmlModel.getSitePort());
			service.putExtra("SITE_UPDATE_PORT", siteInfoXmlModel.getSiteUpdatePort());
			service.putExtra("SITE_SSL_PORT", siteInfoXmlModel.getSiteSSLPort());
			service.putExtra("APP_STATE", "IVR");

			WMCommonUtil.startService(activity ,service);
		}
	}

	/**
	 * SiteInfo XML 모델을 가져오는 메쏘드
	 */
	@Override
	public SiteInfoXMLModel getSiteInfoXmlModel(String site_code) {
		// Looks first in the singleton's cached site list and parses m_site_info.xml only when
		// that list is null or empty. It returns the first entry whose site code equals the
		// argument, or null. Any exception falls back to the stored server-info array.
		WiseLog.d(TAG, "getSiteInfoXmlModel");
		if (WMCommonUtil.isEmpty(site_code)) {
			return null;
		}
		
		// The lookup may run before onCreate has set the singleton, so it is fetched here, though
		// mContext must already be set.
		if (wiseInstance == null) {
			wiseInstance = WiseSingleton.getInstance(mContext);
		}
		
		SiteInfoParsing paser = new SiteInfoParsing();
		SiteInfoXMLModel model = null;
		String siteInfoXmlPath = WMConst.STORAGE_PAHT + File.separator + "/wisemobile" + File.separator + "siteinfo" + File.separator + site_code + File.separator + "m_site_info.xml";
		
		try {
			ArrayList<SiteInfoXMLModel> siteList = wiseInstance.getSiteInfoXMLModel();
			if (siteList == null || siteList.size() == 0) {
				paser.xmlPullParsingResponseBody(siteInfoXmlPath);
				siteList = paser.getSiteList();
			}
			
			// Only the first matching site code is used; a later duplicate is ignored.
			for (SiteInfoXMLModel siteModel : siteList) {
				if (site_code.equals(siteModel.getSiteCode())) {
					model = siteModel;
					break;
				}
			}
		} catch(Exception e) {
			// This branch also runs when the parsed list comes back null, because the loop above
			// then throws.
			WiseLog.e(TAG, "==== parsing error = " + e.getMessage());
			String [] serverInfo = WMPCommon.getSiteServerInfo(mContext);
			// The array needs at least 5 entries, mapped by index: 0 IP, 1 port, 2 update port, 3
			// SSL port and 4 site code. The model's site code comes from the array, not from the
			// argument.
			if (serverInfo != null && serverInfo.length >= 5) {
				WiseLog.d(TAG, "SiteInfoXMLModel created by smartars.txt");
				for (int i = 0; i < serverInfo.length; i++) {
					WiseLog.d(TAG, "SiteInfoXMLModel" + i + ":" + serverInfo[i]);
				}
				model = new SiteInfoXMLModel();
				model.setSiteName(mContext.getPackageName());
				model.setSiteIp(serverInfo[0]);
				model.setSitePort(serverInfo[1]);
				model.setSiteUpdatePort(serverInfo[2]);
				model.setSiteSSLPort(serverInfo[3]);
				model.setSiteCode(serverInfo[4]);
			} 
		}
		return model;
	}

	/**
	 * Shows the location-terms image in a 150 dp scrolling box. Agreeing stores consent and builds
	 * the screen; declining sends "0" and then "#", and the layout is never built.
	 */
	private void setLocationAlertDialog() {
		// FILL_PARENT is the older name of MATCH_PARENT; both are -1.
		int width = ViewGroup.LayoutParams.FILL_PARENT;
		int height = DisplayUtil.dipToPixel(baseContext, 150);

		LinearLayout layout = new LinearLayout(baseContext);
		layout.setLayoutParams(new LinearLayout.LayoutParams(width, height, 0));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView img = new ImageView(baseContext);

		String path = WMCommonUtil.resourcePath(siteDir, xmlModel.getMapLocationTerms());
		WiseLog.i(TAG, "############위치정보약관 : " + path);
		File imgFile = new File(path);

		// A missing or directory path leaves the ImageView empty. A decode failure is only
		// printed, and the dialog still opens.
		if (!imgFile.isDirectory() && imgFile.exists()) {
			Uri imgUri = Uri.fromFile(imgFile);

			try {
				img.setImageBitmap(MediaStore.Images.Media.getBitmap(activity.getContentResolver(), imgUri));
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		layout.addView(img);

		ScrollView scrollview = new ScrollView(baseContext);
		scrollview.setLayoutParams(new LinearLayout.LayoutParams(width, height, 0));
		scrollview.addView(layout);

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setView(scrollview).setCancelable(true)
				.setPositiveButton("동의", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						// The agreement is sent before the preference is saved, so a failed send
						// still records consent locally.
						sendLocationInfo("1");

						prefs = activity.getSharedPreferences("wisemobile_preference", Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("location_terms", true);
						editor.commit();

						locationFlg = true;
						setTemplateLayout();

						// Uses the templateId field rather than the file-name prefix onCreate
						// checks, so templateId must be set and non-null when this runs.
						if (templateId.equals("24")) {
							wiseInstance.setRemoteFlg(true);
							connectBindService();
						}

					}
				}).setNegativeButton("동의안함", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						sendLocationInfo("0");
						locationFlg = false;
						// After the "0" consent packet, a "#" packet with the IVR data header goes
						// through sendPacketMsg, which is subject to the duplicate-tap gate.
						String dataStr = WMCommonUtil.makePacket(phoneNumber, "1", "B", "2", "#");
						sendPacketMsg(dataStr);
						dialog.cancel();
					}
				});

		AlertDialog dialog = builder.create();
		dialog.setTitle("[ 위치 정보 활용 ]");
		dialog.show();
	}

	/**
	 * The header follows appState: AGENT uses D/1, IVR uses B/2, and STANDALONE uses C/L with the
	 * service code and "empty". Any other state sends an empty string. Unlike sendPacketMsg, this
	 * send ignores buttonClickCk.
	 */
	private void sendLocationInfo(String data) {
		String termsAgreeDataStr = "";
		WiseLog.d(TAG, "===== 위치정보사용 약관 서버에 전송 =====");
		if (appState.equals("AGENT")) {
			termsAgreeDataStr = WMCommonUtil.makePacket(phoneNumber, "1", "D", "1", data);
		} else if (appState.equals("IVR")) {
			termsAgreeDataStr = WMCommonUtil.makePacket(phoneNumber, "1", "B", "2", data);
		} else if (appState.equals("STANDALONE")) { // 개별앱
			termsAgreeDataStr = WMCommonUtil.makePacket(phoneNumber, "1", "C", "L", serviceCode, "empty", data);
		}

		// 데이터 서버에 전송
		if (socket == null) {
			// With no socket field the service is stopped and the screen finishes without sending.
			WiseLog.e(TAG, "----------- socket null -----------");
			Intent wmService = new Intent(mContext.getPackageName() + ".WMSERVICE");
			wmService.setPackage(mContext.getPackageName());
			activity.stopService(wmService);
			activity.finish();
		} else {
			WiseMobileSocket mSocket = new WiseMobileSocket();
			// The socket is read again from the singleton, and WVsock validates that fresh value
			// rather than the field checked above.
			socket = wiseInstance.getWiseSocket();
			if (mSocket.WVsock(socket)) {
				try {
					mSocket.TCP_Send(mContext, termsAgreeDataStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				WiseLog.e(TAG, "===== socket error ====");
				Intent error = new Intent(mContext.getApplicationContext(), ConnectErrorActivity.class);
				error.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				error.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				try {
					ActivityGuard.beforeStartActivity();
				} catch (Exception e) {
				}
				activity.startActivity(error);
			}
		}
	}

	// 공통 템플릿 레이아웃 설정 함수
	private void setTemplateLayout() {
		((BaseTemplate) activity).templateInit();
		
		// Runs after the host's templateInit. onCreate only reaches here when parsing succeeded.
		if (parsingCk) {
			if (dataXmlFlg && WMCommonUtil.isNotEmpty(dataFileName)) {
				// The file type is the text after the last dot: "a.data.xml" splits to
				// ["a","data","xml"] and gives "xml". The match is case-sensitive, so "a.XML" is
				// not parsed.
				String dataFileType = dataFileName.split("[.]", -1)[dataFileName.split("[.]", -1).length - 1];
				if (dataFileType.equals("xml"))
					dataParsing();
			}

			// The base layout has to exist before the host's displayTempalte adds the template's
			// own views.
			displayMainViewOfXml();
			((BaseTemplate) activity).displayTempalte();
		}
	}

	/**
	 * Data xml을 파싱하는 메쏘드
	 */
	@Override
	public boolean dataParsing() {
		// Parses dataxml/<dataFileName>. dataModel is assigned even when the parser returns null,
		// and the lists are updated only on success. Any exception returns false.
		DataXMLModel dataXml;
		DataXmlParsing parsing;
		try {
			parsing = new DataXmlParsing(mContext.getApplicationContext());
			// 파싱 할 데이터 XML 위치 지정
			String path = WMCommonUtil.parsingPath("dataxml", dataFileName);
			parsing.xmlPullParsingResponseBody(mContext, path);

			dataXml = parsing.getXmlModel();
			dataModel = dataXml;

			if (dataXml != null) {
				dataList = dataModel.getDataList();

				dataListArray = dataModel.getDataListArray();

				// An empty code list keeps any list set earlier through setCodeDataList.
				if (dataModel.getCodeDataList().size() > 0) {
					codeDataList = dataModel.getCodeDataList();
				}
				WiseLog.d(TAG, "DataList size = " + dataList.size() + " | List = " + dataList);
				return true;
			} else {
				WiseLog.d(TAG, "Data XML 파싱 실패");
				return false;
			}
		} catch (Exception e) {
			WiseLog.e(TAG, "Data XML 파싱 에러 - " + e.toString());
			return false;
		}
	}

	/**
	 * 프로그래스 다이얼로그를 보여줌.
	 */
	public static void showDialog() {
		// Uses the static context, so the dialog opens on whichever activity last ran onCreate.
		progress = TransparentProgressDialog.show(mContext, "", "", true, true, null);
	}

	/**
	 * 프로그래스 다이얼로그를 hide 시켜주는 메쏘드. (주로, 에러나 특정 서버 통신 시 적용)
	 */
	public static void dismissDialog() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}

	/**
	 * 기본 템플릿 뷰를 생성해주는 메쏘드.
	 */
	public void displayMainViewOfXml() {
		// Builds the back button from the template. In IVR mode with a d_menu_btn_n drawable it
		// adds a bottom-right menu button, and for templates titled "banner" it also adds the
		// banner strip and starts its download.
		if (totalLayout == null)
			totalLayout = new DefalutTemplateLayout(baseContext);

		// The layout's children with ids 0 and 1 are taken as top and center; other ids would give
		// null here.
		topLayout = (LinearLayout) totalLayout.findViewById(0);
		centerLayout = (LinearLayout) totalLayout.findViewById(1);

		backBtn = WMCommonUtil.getDisplayBaseTemplate(baseContext, topLayout, centerLayout, appState, siteDir, xmlModel, wiseInstance.getSpeakerFlg());

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (xmlModel != null) {
					String dtmfVal2 = "";
					// A back DTMF is sent only when the template defines a back image and a
					// non-empty back DTMF.
					if (WMCommonUtil.isNotEmpty(xmlModel.getBackImg())) {
						dtmfVal2 = xmlModel.getBackDtmf();
					}

					WiseLog.w(TAG, " ==========> 서버에 보낼 DTMF 값 : " + dtmfVal2);
					if (WMCommonUtil.isNotEmpty(dtmfVal2)) {
						// Shown before sending; it stays up until a lifecycle callback or another
						// screen closes it.
						progress = TransparentProgressDialog.show(mContext, "", "", true, true, null);
						String dataStr = WMCommonUtil.makePacket(phoneNumber, "1", "B", "1", dtmfVal2);
						sendPacketMsg(dataStr);
						// Turning the gate off after the send means a second back tap is refused
						// with a toast until onResume.
						buttonClickCk = false;
					}
				}
			}
		});

		// Drawables are looked up by name at run time, and 0 means the resource is absent. Without
		// d_menu_btn_n, or outside IVR, no menu button is added.
		int drawable_normal = WMPCommon.getResourseIdByName(mContext.getApplicationContext().getPackageName(),
				"drawable", "d_menu_btn_n");
		int drawable_pressed = WMPCommon.getResourseIdByName(mContext.getApplicationContext().getPackageName(),
				"drawable", "d_menu_btn_p");
		if (drawable_normal != 0 && appState.equals("IVR")) {
			int w = WMCommonUtil.dipToPixel(baseContext, 37);
			int h = WMCommonUtil.dipToPixel(baseContext, 37);

			Button wvMenuBtn = new Button(baseContext);

			// On banner screens the button is lifted 55 dp so it sits above the 55 dp banner strip
			// at the bottom.
			if (!xmlModel.getTitle().equals("banner")) {
				RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(w, h);
				relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				wvMenuBtn.setLayoutParams(relParams);
			} else {
				int v = WMCommonUtil.dipToPixel(baseContext, 55);
				RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(w, h);
				relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				relParams.bottomMargin = v;
				wvMenuBtn.setLayoutParams(relParams);
			}

			Drawable normal_drawable = mContext.getResources().getDrawable(drawable_normal);

			// With a pressed drawable the background switches on press; otherwise it uses the
			// normal drawable alone.
			if (drawable_pressed != 0) {
				Drawable pressed_drawable = mContext.getResources().getDrawable(drawable_pressed);
				Drawable backgound_drawable = WMCommonUtil.changeDrawable(normal_drawable, pressed_drawable);
				WMCommonUtil.setBackground(wvMenuBtn, backgound_drawable);
			} else {
				WMCommonUtil.setBackground(wvMenuBtn, normal_drawable);
			}

			wvMenuBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showMenuDialog();
				}
			});

			if (xmlModel.getTitle().equals("banner")) {

				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				int layout = WMPCommon.getResourseIdByName(mContext.getApplicationContext().getPackageName(), "layout",
						"banner");
				LinearLayout mLinearLayout = (LinearLayout) inflater.inflate(layout, null);
				int v = WMCommonUtil.dipToPixel(baseContext, 55);
				RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, v);
				relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				mLinearLayout.setLayoutParams(relParams);

				String str_VersionName;
				PackageManager pm = mContext.getPackageManager();
				try {
					str_VersionName = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					str_VersionName = "";
				}

				// The request runs in the background. Its onPostExecute is posted to the main
				// thread, so it cannot run before this method has added the banner views it looks
				// up.
				getJsonData gett = new getJsonData("L1", str_VersionName);
				WiseLog.e(TAG, "str_packageName L1 str_VersionName " + str_VersionName);
				gett.execute();

				
				// A 5 MiB disk cache with MD5 file names. LIFO order loads the most recently
				// requested image first.
				ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
		        .threadPriority(Thread.NORM_PRIORITY - 2)
		        .denyCacheImageMultipleSizesInMemory()
		        .diskCacheFileNameGenerator(new Md5FileNameGenerator())
		        .diskCacheSize(5 * 1024 * 1024) // 5 MiB
		        .tasksProcessingOrder(QueueProcessingType.LIFO)
		        .build();
				// Initialize ImageLoader with configuration.
				if (ImageLoader.getInstance().isInited()) {
					// Destroying the loader first makes the init below take this configuration,
					// since the loader is a process-wide singleton.
					ImageLoader.getInstance().destroy();
				}
				ImageLoader.getInstance().init(config);

				totalLayout.addView(wvMenuBtn);
				totalLayout.addView(mLinearLayout);

				// btn_next and btn_prev come from the inflated banner layout, so they exist only
				// after the addView above.
				Button nextBtn = (Button) totalLayout.findViewById(WMPCommon.getResourseIdByName(mContext
						.getApplicationContext().getPackageName(), "id", "btn_next"));
				Button prevBtn = (Button) totalLayout.findViewById(WMPCommon.getResourseIdByName(mContext
						.getApplicationContext().getPackageName(), "id", "btn_prev"));

				nextBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						goNext();
					}
				});

				prevBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						goPrev();
					}
				});

			} else {
				totalLayout.addView(wvMenuBtn);
			}
		}
	}

	/**
	 * The number of banners. It starts at 3 and getJsonData replaces it with the count of banners
	 * that have an image. The pager holds three copies, 3 * COUNT pages, and treats pages COUNT to
	 * 2*COUNT-1 as the home range.
	 */
	private int COUNT = 3;

	/**
	 * Parallel lists: each banner's image, click URI and type share one index.
	 */
	private ArrayList<String> mURl = new ArrayList<String>();
	private ArrayList<String> mClickUrl = new ArrayList<String>();
	private ArrayList<String> mbannerType = new ArrayList<String>();
	/**
	 * The banner index, 0 to COUNT-1, shown within the middle copy.
	 */
	private int mPrevPosition;

	/**
	 * Wraps the pager so swiping never reaches an end. For example, with COUNT = 4 the pages are 0
	 * to 11 and paging starts at 4. Landing on page 3 jumps to 7 and landing on 8 jumps to 4, both
	 * showing the same banner without animation.
	 */
	private void setInitPager() {
		mPager = (ViewPager) totalLayout.findViewById(WMPCommon.getResourseIdByName(mContext.getApplicationContext()
				.getPackageName(), "id", "pager"));
		mPager.setAdapter(new BkPagerAdapter(mContext.getApplicationContext()));
		// Starts on the first banner of the middle copy.
		mPager.setCurrentItem(COUNT);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (position < COUNT) {
					// 앞 구간으로 페이지가 움직였을경우 "가운데화면" position에 맞는 Page로 돌려준다.
					mPager.setCurrentItem(position + COUNT, false);
				} else if (position >= COUNT * 2) {
					// 뒤 구간으로 페이지가 움직였을경우 "가운데화면" position에 맞는 Page로 돌려준다.
					mPager.setCurrentItem(position - COUNT, false);
				} else {
					// 가운데화면에 페이지인 경우. position을 변경해준다.
					position = position - COUNT;
					mPrevPosition = position;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
		});

		// Starts the three-second auto-advance unless the screen has already stopped it.
		if (b_banner)
			setNextIamge();
	}

	/**
	 * Moves one banner forward and wraps. With COUNT = 3, index 2 becomes 3, then 0, and page 3 is
	 * shown. Clearing b_banner ends the auto-advance after a manual move.
	 */
	private void goNext() {
		b_banner = false;
		mPrevPosition++;
		if (mPrevPosition >= COUNT) {
			mPrevPosition = 0;
		}
		mPager.setCurrentItem(mPrevPosition + COUNT, false);
	}

	/**
	 * Steps one banner back within the middle copy and, like goNext, stops the auto-advance.
	 */
	private void goPrev() {
		b_banner = false;
		mPrevPosition--;
		if (mPrevPosition <= 0) {
			mPrevPosition += COUNT - 1;
		}
		mPager.setCurrentItem(mPrevPosition + COUNT, false);
	}

	/**
	 * Uses the View-based PagerAdapter overloads. A page number maps to a banner by remainder, so
	 * with COUNT = 3 page 7 shows banner 1.
	 */
	public class BkPagerAdapter extends PagerAdapter {

		/**
		 * Images are cached in memory and on disk and decoded as RGB_565, two bytes per pixel.
		 * EXIF orientation is applied.
		 */
		DisplayImageOptions mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
	        .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		/**
		 * Shadows the outer static context with the application context that setInitPager passes
		 * in.
		 */
		private Context mContext;

		public BkPagerAdapter(Context con) {
			mContext = con;
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			// Three copies of the banner set; see setInitPager for how the outer copies jump back
			// to the middle.
			return COUNT * 3;
		}

		@Override
		public Object instantiateItem(View view, int position) {
			position = position % COUNT;

			ImageView imageView = new ImageView(mContext);
			// Packs the click URI and the banner type into the tag, joined by ☆, so the click
			// handler can split them back.
			imageView.setTag(mClickUrl.get(position) + "☆" + mbannerType.get(position));
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					try {
						String tag = view.getTag().toString();
						String[] array = tag.split("☆");
						// Only type "2" with a non-empty URI opens the banner viewer. With an
						// empty type the tag splits to one element, array[1] throws, and the catch
						// below swallows it.
						if(array.length != 0 && array[1].equals("2") && !array[0].equals("") ) {
							Intent intent = new Intent(activity, IvrForAppViewWarningBannerActivity.class);
							intent.putExtra("URL", array[0]);
							intent.putExtra("TYPE", "banner");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
							try {
								ActivityGuard.beforeStartActivity();
							} catch (Exception e) {
							}
							activity.startActivity(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			// The loading and progress listeners are empty, so a failed load just leaves a blank
			// page.
			ImageLoader.getInstance().displayImage(
					mURl.get(position), imageView, mOptions, new SimpleImageLoadingListener() {
	        @Override
	        public void onLoadingStarted(String imageUri, View view) {
	        }
	        @Override
	        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	        }
	        @Override
	        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	        }
	    }, new ImageLoadingProgressListener() {
	        @Override
	        public void onProgressUpdate(String imageUri, View view, int current, int total) {
	        }
	    });


			((ViewPager) view).addView(imageView, 0);

			// The view itself is the page key, which isViewFromObject checks by identity.
			return imageView;

		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			if (view == obj) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		/**
		 * Keeps no state, so the pager starts over after it is recreated.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}
	}

	/**
	 * Posts what = 1 to mHandler every 300 ms while touchHeld is true. onTouch marks it as a
	 * daemon so it cannot keep the process alive.
	 */
	public class ChangeThread extends Thread {
		ChangeThread() {
		}

		@Override
		public void run() {
			// Re-reads touchHeld only between sleeps, so the loop ends up to 300 ms after
			// touch-up.
			while (touchHeld) {
				try {
					mHandler.sendEmptyMessage(1);
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Stored so reStartHandler can replay this tap after a service restart.
		this.templateView = view;
		if (view instanceof Button) {
			templateBtn = (Button) view;
			boolean service_run = WMCommonUtil.isWMServiceRunning(mContext);
			// In template 18 a touch starts ChangeThread. join waits until the touch-up has
			// cleared touchHeld and the loop has ended.
			if (templateId.equals("18")) {
				try {
					changeThread.join();
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}
				changeThread.interrupt();
			}
			// The action runs only when the WMSERVICE is up and the page's JavaScript has not
			// cleared webViewChangeFlg. Otherwise the else branch re-arms the flag and may restart
			// the service.
			if (service_run && webViewChangeFlg) {
				int key = templateBtn.getId();
				// The button's view id is the key into the template's action, submit, code and
				// data-XML entries.
				String action = xmlModel.getButtonAction(key);
				String submit = xmlModel.getButtonSubmit(key);

				// 공통--------------------------------
				String actionKind = "";
				String actionData = "";
				String actionData2 = ""; // action이 Address일때 쓰이는 데이터값
				String submitTarget = "";
				String submitData = "";
				String nextTemplateXml = "";
				//-------------------------------------

				String dataStr = "";
				String dataXmlName = "";
				
				WiseLog.i(TAG, "action 데이터 : " + action + " // submit 데이터 : " + submit);

				// Actions are backtick-separated, "kind`data": "move`12-01.xml" gives kind "move"
				// and data "12-01.xml". An action whose first five characters are "close" or
				// "empty" is not split, and the whole string becomes the kind.
				if (WMCommonUtil.isNotEmpty(action) && !action.substring(0, 5).equals("close") && !action.substring(0, 5).equals("empty")) {

					// split를 통해 문자열을 부분 부분 잘라서 넣어줌.
					String[] action_array = action.split("`", -1);
					int actionLength = action_array.length;
					actionKind = action_array[0];

					if (actionLength > 1)
						actionData = action_array[1];

					// addressData(위치정보가 넘어올 때 쓰임.)
					if (actionKind.equals("address")) {

						// For address, the full action string goes to the singleton and to the
						// address screen, and the action data becomes "address", which is then
						// recorded as the next template.
						actionKind = action_array[0];
						actionData2 = action;

						wiseInstance.setAddressData(actionData2);

						WiseLog.i(TAG, "## actionKind : " + actionKind + " // addressData : " + actionData2);
						actionData = "address";
						
					} else if(actionKind.equals("certify")){
						actionKind = action_array[0];
						WiseLog.i(TAG, "## actionKind : " + actionKind + " // certifyData : " + action);
					} else {

						WiseLog.i(TAG, "## actionKind : " + actionKind + " // actionData : " + actionData);
					}

				} else {
					actionKind = action;
				}
				
				// A submit is "target`data", such as "server`data". It needs at least one
				// backtick, since index 1 is read.
				if (WMCommonUtil.isNotEmpty(submit) && !submit.substring(0, 5).equals("empty")) {
					String[] submit_array = submit.split("`", -1);
					submitTarget = submit_array[0];
					submitData = submit_array[1];

					WiseLog.i(TAG, "## submitTarget : " + submitTarget + " // submitData : " + submitData);
				} 

				// action에 따른 처리
				wiseInstance.setNowTemplateXml(requestFileName);

				// Every kind except "empty" records its action data as the next template. For
				// "close" that data is "", because the action was never split.
				if (!actionKind.equals("empty")) {
					nextTemplateXml = actionData;
					resultActValue = nextTemplateXml;

				} else {
					nextTemplateXml = "";
				}

				wiseInstance.setNextTemplateXml(nextTemplateXml);

				dataXmlName = xmlModel.getButtonDataXml(key);
				// The literal "Data" in the data-XML name is replaced by the phone number:
				// "Data_list.xml" with phone 5550 becomes "5550_list.xml".
				dataXmlName = dataXmlName.replace("Data", phoneNumber);
				wiseInstance.setDataXml(dataXmlName);

				WiseLog.i(TAG, "nowTemplateXml :" + requestFileName + " // nextTemplateXml :" + nextTemplateXml
						+ " // dataXml : " + dataXmlName);

				((BaseTemplate)activity).setSendDataValue();
				// Reads the field that the host's setSendDataValue call just had the chance to
				// fill. From here on the local shadows the field, so this.sendDataValue below
				// refers to the field.
				String sendDataValue = getSendDataValue();

				// With no host value, the button's own code is sent instead.
				if (WMCommonUtil.isNull(sendDataValue)) {
					String buttonPressCodeStr = String.valueOf(xmlModel.getButtonCode(key));
					if (WMCommonUtil.isNotEmpty(buttonPressCodeStr))
						sendDataValue = buttonPressCodeStr;
				}

				if (WMCommonUtil.isNotNull(sendDataValue)) {
					WiseLog.i(TAG, "=================> 데이터 처리 : " + sendDataValue);
					// The value is added to the singleton under the service code, and what is sent
					// is the singleton's whole accumulated total, not only this tap's value.
					appendData(serviceCode, sendDataValue);
					sendDataValue = wiseInstance.getTotalSendData();
				}

				WiseLog.i(TAG, "inputFlg : " + inputFlg + " // inputCk : " + inputCk + " // Template ID : "
						+ xmlModel.getTemplateId() + " // sendData : " + sendDataValue + " // inputMinCk : "
						+ inputMinCk);

				// The server branch always turns the gate off at its end, so a second tap is
				// refused until the screen resumes.
				if (submitTarget.equals("server")) { // 데이터서버에 전송

					// submit의 데이터를 처리
					if (submitData.equals("data")) { // 최종 데이터 서버에 전송및 팀플릿 페이지 이동

						// Holding keeps the screen from moving on at the hold check below, so it
						// waits for the server's reply. Only the AGENT branch clears the hold, so
						// AGENT data moves at once.
						wiseInstance.setActivityHold(true);

						// 입력창일 때 null체크
						if (inputFlg && inputCk) {
	
							// inputCk set by the host blocks the send. The flags and accumulated
							// data are reset so the next tap starts over.
							Toast.makeText(mContext.getApplicationContext(), "값을 입력해 주십시오.", Toast.LENGTH_SHORT)
									.show();
							this.sendDataValue = null;
							buttonClickCk = true;
							inputCk = false;
							encDataCk = false;
							inputMinCk = false;
							wiseInstance.initTotalSendData();
							return;
						}

						// 최소 입력조건 불충분 시 데이터 송신 못하게함.
						if ((inputFlg && inputMinCk)) {
							
							// inputMinCk blocks the send in the same way, with its own reset.
							Toast.makeText(mContext.getApplicationContext(), "값을 잘못입력하셨습니다.", Toast.LENGTH_SHORT)
									.show();
							this.sendDataValue = null;
							buttonClickCk = true;
							inputMinCk = false;
							encDataCk = false;
							wiseInstance.initTotalSendData();
							return;
						}

						progress = TransparentProgressDialog.show(mContext, "", "", true, true, null);
						WiseLog.i(TAG, "서버에 보낼 데이터 값 : " + sendDataValue);

						// Header by state: STANDALONE uses C/1 or C/3 plus the service code and
						// data-XML name, IVR uses B/2 or B/3, and AGENT uses D/1 or D/3. encDataCk
						// chooses the "3" form. Any other state sends an empty string.
						if (appState.equals("STANDALONE")) { // 개별앱
							if (!encDataCk) {
								dataStr = WMCommonUtil.makePacket(phoneNumber, "1", "C", "1",
										serviceCode, dataXmlName, sendDataValue);
							} else {

								dataStr = WMCommonUtil.makePacket(phoneNumber, "1", "C", "3",
										serviceCode, dataXmlName, sendDataValue);
							}

						} else if (appState.equals("IVR")) { // IVR

							if (!encDataCk) {
								dataStr = WMCommonUtil.makePacket(phoneNumber, "1", "B", "2", sendDataValue);
							} else {

								dataStr = WMCommonUtil.makePacket(phoneNumber, "1", "B", "3", sendDataValue);
							}

						} else if (appState.equals("AGENT")) { // AGENT

							if (!encDataCk) {
								dataStr = WMCommonUtil.makePacket(phoneNumber, "1", "D", "1", sendDataValue);
							} else {

								dataStr = WMCommonUtil.makePacket(phoneNumber, "1", "D", "3", sendDataValue);
							}

							wiseInstance.setActivityHold(false);
						}

						// Goes through sendPacketMsg, which sends only while the gate is still on.
						// The gate is turned off after this branch.
						sendPacketMsg(dataStr);
					} else if (submitData.equals("file")) { // 파일을 서버에 전송

						wiseInstance.setActivityHold(true);

						try {

							// The upload gets this object as its listener, so onResult or onCancel
							// runs when it ends. An empty path refuses the tap with a toast and
							// resets.
							if (WMCommonUtil.isNotEmpty(photoImgPath)) {

								WiseLog.v(TAG, "전송할 파일 경로 : " + photoImgPath);

								if (uploadTask == null) {
									new WMExecuteObject().startUploadFileTask(mContext, socket, this, photoImgName, videoThumbnail, appState, phoneNumber, photoImgPath);
								} else {
									WiseLog.v(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
								}
							} else {

								WiseLog.i(TAG, "Not found file...");
								Toast.makeText(mContext.getApplicationContext(), "전송실패", Toast.LENGTH_LONG).show();
								this.sendDataValue = null;
								buttonClickCk = true;
								inputMinCk = false;
								wiseInstance.initTotalSendData();
								return;
							}

						} catch (Exception e) {
							WiseLog.i(TAG, "파일 전송 실패 - " + e.getMessage());
						}
					} else if (submitData.equals("dtmf")) { // 메뉴버튼과 같은 DTMF 데이터 서버로
															// 전송

						boolean button_clear = xmlModel.getButtonClearDTMF(key);
						// Template 13 with the service code "variable" needs at least one checked
						// box before anything is sent.
						if (templateId.equals("13")) {

							if (xmlModel.getCheckBoxOnCount() == 0 && xmlModel.getServiceCode().equals("variable")) {
								Toast.makeText(mContext.getApplicationContext(), "값을 선택해 주시기 바랍니다.",
										Toast.LENGTH_SHORT).show();
								this.sendDataValue = null;
								buttonClickCk = true;
								inputCk = false;
								encDataCk = false;
								wiseInstance.initTotalSendData();
								return;
							}
						}
						// A clearing button drops the accumulated data and sends only its own code
						// as B/1, skipping the input checks.
						if (button_clear) {
							String buttonPressCodeStr = String.valueOf(xmlModel.getButtonCode(key));
							wiseInstance.initTotalSendData();
							dataStr = WMCommonUtil.makePacket(phoneNumber, "1", "B", "1", buttonPressCodeStr);
							sendPacketMsg(dataStr);

						} else {
							
							// 입력창일 때 null체크
							if (inputFlg && inputCk) {
		
								Toast.makeText(mContext.getApplicationContext(), "값을 입력해 주십시오.",
										Toast.LENGTH_SHORT).show();
								this.sendDataValue = null;
								buttonClickCk = true;
								inputCk = false;
								encDataCk = false;
								wiseInstance.initTotalSendData();
								return;
							} 

							if ((inputFlg && inputMinCk)) // 입력 값이 있을 때 최소자리수 검사
							{
								Toast.makeText(mContext.getApplicationContext(), "값을 잘못입력하셨습니다.",
										Toast.LENGTH_SHORT).show();
								this.sendDataValue = null;
								buttonClickCk = true;
								inputMinCk = false;
								encDataCk = false;
								wiseInstance.initTotalSendData();
								return;
							}

							progress = TransparentProgressDialog.show(mContext, "", "", true, true, null);
							String buttonPressCodeStr = String.valueOf(xmlModel.getButtonCode(key));

							// inputFlag일 때만...
							if (inputFlg) {
								 // With input, the typed value precedes the button code after
								 // every "!@" is removed: "12!@34" and code "#" give "1234#".
								 if(WMCommonUtil.isNotEmpty(sendDataValue)){
									 buttonPressCodeStr = String.format("%s%s", sendDataValue.replaceAll("!@", ""), buttonPressCodeStr);
								 }
							}

							WiseLog.w(TAG, " ==========> 서버에 보낼 DTMF 값 : " + buttonPressCodeStr);

							String sendMsg;
							if (!encDataCk) {
								sendMsg = WMCommonUtil.makePacket(phoneNumber, "1", "B", "1", buttonPressCodeStr);
							} else {
								sendMsg = WMCommonUtil.makePacket(phoneNumber, "1", "B", "3", buttonPressCodeStr);
							}

							sendPacketMsg(sendMsg);

						}
					}

					// 중복터치방지
					buttonClickCk = false;
				} else if (submitTarget.equals("local")) {

					// The local branch sends nothing. "data" only checks the input and releases
					// the hold so the screen moves on below, and "reset" drops the accumulated
					// data.
					if (submitData.equals("data")) { // 최종 데이터 다음 액티비티로 넘기고 액티비티 이동
						
						// 입력창일 때 null체크
						if (inputFlg && inputCk) {
	
							Toast.makeText(mContext.getApplicationContext(), "값을 입력해 주십시오.",
									Toast.LENGTH_SHORT).show();
							this.sendDataValue = null;
							wiseInstance.setActivityHold(true);
							inputCk = false;
							buttonClickCk = true;
							wiseInstance.initTotalSendData();
							return;
						}

						// 최소 입력조건 불충분 시 데이터 송신 못하게함.
						if ((inputFlg && inputMinCk)) {

							Toast.makeText(mContext.getApplicationContext(), "값을 잘못입력하셨습니다.",
									Toast.LENGTH_SHORT).show();
							this.sendDataValue = null;
							buttonClickCk = true;
							inputMinCk = false;
							wiseInstance.initTotalSendData();
							return;
						}

						wiseInstance.setActivityHold(false);

						WiseLog.i(TAG, "다음 액티비티로 넘길 데이터 값 : " + sendDataValue);
						WiseLog.i(TAG, "서비스코드 : " + serviceCode);

					} else if (submitData.equals("reset")) { // 현재까지 받은 최종데이터 모두 삭제

						wiseInstance.initTotalSendData();
					}

				}

				// Close always releases the hold, so the screen finishes below even after a server
				// send.
				if (actionKind.equals("close")) {
					wiseInstance.setActivityHold(false);
				}

				// A hold set by the server branch skips every action below, and the screen stays
				// until the server's reply or another screen finishes it.
				boolean activityHoldFlg = wiseInstance.getActivityHold();
				WiseLog.i(TAG, "액티비트 홀드 플래그 : " + activityHoldFlg);
				if (!activityHoldFlg) {

					if (actionKind.equals("move")) { // 액티비티 이동

						// callActivity also finishes this screen, unless the site-info lookup
						// returns null.
						callActivity(actionData);

					} else if (actionKind.equals("tel")) {

						Toast.makeText(mContext.getApplicationContext(), "죄송합니다. 통화중 전화연결은 할 수 없습니다.",
								Toast.LENGTH_LONG).show();
						
					} else if (actionKind.equals("camera")) {

						// The camera runs only when the WiseCamera class can be loaded. Otherwise
						// the tap ends here with the gate already turned off.
						try {
							mContext.getClassLoader().loadClass("kr.co.sellefen.wiseportal.library.camera.WiseCamera");
						} catch (ClassNotFoundException e1) {
							return;
						}

						// The file goes in the temp work directory, which is created if missing.
						// Its URI is passed to the package's CAMERA action as OUT_PUT and read
						// back in onActivityResult.
						photoImgName = "photo_" + phoneNumber + "_" + WMCommonUtil.currentSimpleDateFormat("yyyyMMddHHmmss") + ".jpg";
						String dirPath = WMCommonUtil.workPath("temp");
						
						
						File dir = new File(dirPath);
						if (!dir.exists()) {
							dir.mkdirs();
						}
						
						File file = new File(dirPath, photoImgName);
						imageUri = Uri.fromFile(file);
						
						Intent camera = new Intent();
						camera.setAction(mContext.getPackageName() + ".CAMERA");
						camera.putExtra("OUT_PUT", imageUri);
						try {
							ActivityGuard.beforeStartActivity();
						} catch (Exception e) {
						}
						activity.startActivityForResult(camera, WMConst.REQUEST_CUSTOM_CAMERA_CODE);
						finishFlg = false;

					} else if (actionKind.equals("gallery")) {
						
						// Results come back through onActivityResult with REQUEST_GALLERY_CODE;
						// clearing finishFlg keeps onStop from closing this screen meanwhile.
						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
						intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						try {
							ActivityGuard.beforeStartActivity();
						} catch (Exception e) {
						}
						activity.startActivityForResult(intent, WMConst.REQUEST_GALLERY_CODE);
						finishFlg = false;
						
					} else if (actionKind.equals("video")) {
						
						// Any video type may be picked. onActivityResult reads its id and file
						// path from the returned URI.
						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setType("video/*");
						try {
							ActivityGuard.beforeStartActivity();
						} catch (Exception e) {
						}
						activity.startActivityForResult(intent, WMConst.REQUEST_VIDEO_CODE);
						finishFlg = false;

					}  else if (actionKind.equals("barcode")) {

						// The scan result returns with IntentIntegrator.REQUEST_CODE and is sent
						// from onActivityResult.
						IntentIntegrator.initiateScan(activity);
						finishFlg = false;

					} else if (actionKind.equals("address") && !inputMinCk) {
						
						// Address runs only when the minimum-input check passed. This screen
						// finishes even when the address activity class is missing and nothing
						// opens.
						boolean isAddressKind = true;
						Intent location = null;
						
						try {
							Class<?> addressClass = null;
							addressClass = mContext.getClassLoader().loadClass("kr.co.sellefen.wiseportal.library.address.AddressMainActivity");
							location = new Intent(mContext, addressClass);
						} catch (ClassNotFoundException e) {
							isAddressKind = false;
							WiseLog.e(TAG, "error = " + e.getMessage());
						}
						
						if (location != null && isAddressKind) {

							location.putExtra("APP_STATE", appState);
							location.putExtra("PHONE_NUMBER", phoneNumber);
							location.putExtra("SITE_DIR", siteDir);
							location.putExtra("DATA_FILE_NAME", dataXmlName);
							location.putExtra("ADDRESS_DATA", actionData2);
							location.putExtra("SUBMIT_DATA", submitTarget);
							try {
								ActivityGuard.beforeStartActivity();
							} catch (Exception e) {
							}
							activity.startActivity(location);
							wiseInstance.setNowTemplateXml("address");
						}
						this.activity.finish();
					} else if(actionKind.equals("certify")){
						
						// The certify list is looked up under the app's own package. When it is
						// missing, the tap ends without finishing the screen.
						Class<?> certifyListClass = null;
						
						try {
							certifyListClass = Class.forName(mContext.getPackageName() + ".certify.CertifyListActivity");
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
							return;
						}
						
						Intent intent = new Intent(mContext, certifyListClass);
						intent.putExtra("APP_STATE", appState);
						intent.putExtra("PHONE_NUMBER", phoneNumber);
						intent.putExtra("SITE_DIR", siteDir);
						intent.putExtra("DATA_FILE_NAME", dataXmlName);
						intent.putExtra("CERTIFY_DATA", action);
						
						try {
							ActivityGuard.beforeStartActivity();
						} catch (Exception e) {
						}
						activity.startActivity(intent);
						wiseInstance.setNowTemplateXml("certify");
						
						this.activity.finish();
						
					} else if (actionKind.equals("close")) {

						this.activity.finish();
					}

				}

			} else {
				// A tap the web page vetoed is dropped and re-arms the flag. A tap made while the
				// service was down restarts it, and MyTimer replays the tap.
				webViewChangeFlg = true;

				if (!service_run) {
					WiseLog.d(TAG, "==== session out ====");
					restartService();
				}

			}
		}
	}

	/**
	 * Starts TEMPLATE_SERVICE for the named template with the same launch extras plus the site IP
	 * and update port, but only when the file exists in the site's work directory. The hold is
	 * released and the screen finishes in both cases, except when the site-info lookup returns
	 * null.
	 */
	public void callActivity(String isClassName) {
		String path = WMCommonUtil.workPath(siteDir);
		if (!WMCommonUtil.isExistFile(isClassName, path)) {
			WiseLog.e(TAG, isClassName + "========> 파일 없음 <=============" + path);
		} else {
			SiteInfoXMLModel siteInfoXmlModel = getSiteInfoXmlModel(siteDir);
			// With no site info the method returns before releasing the hold or finishing.
			if (siteInfoXmlModel == null) return;
			Intent intent = new Intent(mContext.getPackageName() + ".TEMPLATE_SERVICE");
			intent.setPackage(mContext.getPackageName());
			intent.putExtra("PHONE_NUMBER", phoneNumber);
			intent.putExtra("REQUEST_FILE_NAME", isClassName);
			intent.putExtra("APP_STATE", appState);
			intent.putExtra("SITE_DIR", siteDir);
			intent.putExtra("DATA_FLG", dataXmlFlg);
			intent.putExtra("DATA_FILE_NAME", dataFileName);
			intent.putExtra("SITE_IP", siteInfoXmlModel.getSiteIp());
			intent.putExtra("SITE_UPDATE_PORT", siteInfoXmlModel.getSiteUpdatePort());

			WMCommonUtil.startService(activity ,intent);
		}

		wiseInstance.setActivityHold(false);
		this.activity.finish();
	}

	@Override
	public String getSendDataValue() {
		return sendDataValue;
	}

	/**
	 * Adds to the singleton's running total under the service code; onClick then sends that total.
	 */
	@Override
	public void appendData(String serviceCode, String data) {
		wiseInstance.setTotalSendData(serviceCode, data);

	}

	@Override
	public void sendPacketMsg(String data) {
		WiseLog.i(TAG, "버튼 중복 터치 체크 (중복-FALSE) : " + buttonClickCk);
		// The duplicate-tap gate. While it is off, the pending value is dropped and a toast asks
		// the user to wait. Callers turn it off after calling, so their own first send still
		// passes.
		if (buttonClickCk) {
			WiseMobileSocket mSocket = new WiseMobileSocket();
			WiseLog.i(TAG, "socket check : " + (socket == null ? "null" : String.valueOf(socket.isClosed())));
			// The socket is read again from the singleton because the service may have replaced it
			// after a restart. The isClosed log above still uses the old field.
			socket = wiseInstance.getWiseSocket();
			// WVsock decides whether the socket can be used. If not, ConnectErrorActivity opens as
			// a new task instead of sending.
			if (mSocket.WVsock(socket)) {
				try {
					mSocket.TCP_Send(mContext.getApplicationContext(), data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Intent error = new Intent(mContext.getApplicationContext(), ConnectErrorActivity.class);
				error.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				error.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				try {
					ActivityGuard.beforeStartActivity();
				} catch (Exception e) {
				}
				activity.startActivity(error);
			}

		} else {
			sendDataValue = null;
			Toast.makeText(mContext.getApplicationContext(), "이미 선택하셨습니다.\n잠시만 기다려 주세요.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	// 파일전송 후 결과
	@Override
	public void onResult(final String result) {
		// Called when an upload ends. Outside STANDALONE it moves to the next template, or reloads
		// the current one when no next template is recorded.
		if (multiDialog != null)
			multiDialog.dismiss();
		
		if (WMCommonUtil.isNotNull(result)) Toast.makeText(mContext.getApplicationContext(), "전송이 완료되었습니다.", Toast.LENGTH_SHORT).show();

		if (!appState.equals("STANDALONE")) {

			String nextActivity = wiseInstance.getNextTemplateXml();
			nextActivity = WMCommonUtil.isEmpty(nextActivity) ? wiseInstance.getNowTemplateXml() : nextActivity;
			callActivity(nextActivity);

		}

		// A progress dialog is shown and stopFlg is set after the move.
		progress = TransparentProgressDialog.show(mContext, "", "", true, true, null);
		stopFlg = true;
	}

	/**
	 * Only records that the upload ended.
	 */
	@Override
	public void onCancel() {
		stopFlg = true;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu) {
	}

	/**
	 * Handles no menu items, so the host's default handling applies.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		default:
			return false;
		}
	}

	/**
	 * Every touch event first blocks the UI thread for 200 ms. Returning false leaves the event
	 * unconsumed, so the click still reaches onClick.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			Thread.sleep(200);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			if (v instanceof Button) {				 
				templateBtn = (Button) v;
				// Asks the page to run WmReadMsg. Any alert it raises is shown as a toast and
				// clears webViewChangeFlg, so the following onClick does nothing but re-arm the
				// flag. web must be set before any button is touched.
				web.loadUrl("javascript:WmReadMsg('android')");
				
				web.setWebChromeClient(new WebChromeClient() {
					@Override
					public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
						Toast.makeText(baseContext, message, 3000).show();
						result.confirm();
						
						webViewChangeFlg = false;
						return true;
					}
				});

				
				WiseLog.w(TAG, "onTouch ()======================> " + webViewChangeFlg);
			}

			// While the finger is down, ChangeThread posts a message every 300 ms. Lifting the
			// finger clears touchHeld and ends the loop.
			touchHeld = true;
			changeThread = new ChangeThread();
			changeThread.setDaemon(true);
			changeThread.start();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			touchHeld = false;
		}
		return false;
	}

	/**
	 * Only one menu dialog exists at a time; onDestroy dismisses and drops it.
	 */
	private Dialog mMenuDialog;

	/**
	 * Needs the MenuDialog style, or it returns quietly. It builds three equal-width buttons: the
	 * first sends "*" as B/1, the second runs SmartArsCancelSend, and the third opens the banner
	 * viewer with TYPE "MenuFinish".
	 */
	private void showMenuDialog() {
		int idDigitalMaMenuDialog = WMPCommon.getResourseIdByName(mContext.getApplicationContext().getPackageName(),
				"style", "MenuDialog");
		if (idDigitalMaMenuDialog == 0) {
			WiseLog.e(TAG, "===== Dialog Theme not find =====");
			return;
		}

		// A second request while the menu is open is ignored.
		if (mMenuDialog != null && mMenuDialog.isShowing()) {
			WiseLog.e(TAG, "===== Dialog is show =====");
			return;
		}

		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		Button btn1 = new Button(mContext);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		btn1.setLayoutParams(params1);

		int btn1_drawable_normal = WMPCommon.getResourseIdByName(mContext.getApplicationContext().getPackageName(),
				"drawable", "d_repeat_n");
		int btn1_drawable_pressed = WMPCommon.getResourseIdByName(mContext.getApplicationContext().getPackageName(),
				"drawable", "d_repeat_p");

		// Every button drawable named here must exist. A missing one has id 0, which getDrawable
		// rejects.
		Drawable btn1_normal_drawable = mContext.getResources().getDrawable(btn1_drawable_normal);
		Drawable btn1_pressed_drawable = mContext.getResources().getDrawable(btn1_drawable_pressed);
		Drawable btn1_backgound_drawable = WMCommonUtil.changeDrawable(btn1_normal_drawable,
				btn1_pressed_drawable);
		WMCommonUtil.setBackground(btn1, btn1_backgound_drawable);

		Button btn2 = new Button(mContext);
		btn2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		int btn2_drawable_normal = WMPCommon.getResourseIdByName(mContext.getApplicationContext().getPackageName(),
				"drawable", "d_smart_ars_end_n");
		int btn2_drawable_pressed = WMPCommon.getResourseIdByName(mContext.getApplicationContext().getPackageName(),
				"drawable", "d_smart_ars_end_p");

		Drawable btn2_normal_drawable = mContext.getResources().getDrawable(btn2_drawable_normal);
		Drawable btn2_pressed_drawable = mContext.getResources().getDrawable(btn2_drawable_pressed);
		Drawable btn2_backgound_drawable = WMCommonUtil.changeDrawable(btn2_normal_drawable,
				btn2_pressed_drawable);
		WMCommonUtil.setBackground(btn2, btn2_backgound_drawable);

		Button btn3 = new Button(mContext);
		btn3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		int btn3_drawable_normal = WMPCommon.getResourseIdByName(mContext.getApplicationContext().getPackageName(),
				"drawable", "d_call_end_n");
		int btn3_drawable_pressed = WMPCommon.getResourseIdByName(mContext.getApplicationContext().getPackageName(),
				"drawable", "d_call_end_p");

		Drawable btn3_normal_drawable = mContext.getResources().getDrawable(btn3_drawable_normal);
		Drawable btn3_pressed_drawable = mContext.getResources().getDrawable(btn3_drawable_pressed);
		Drawable btn3_backgound_drawable = WMCommonUtil.changeDrawable(btn3_normal_drawable,
				btn3_pressed_drawable);
		WMCommonUtil.setBackground(btn3, btn3_backgound_drawable);

		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (mMenuDialog != null && mMenuDialog.isShowing()) {
					mMenuDialog.dismiss();
				}

				// Same pattern as the back button: progress, send, then turn off the gate.
				progress = TransparentProgressDialog.show(mContext, "", "", true, true, null);

				String dataStr = WMCommonUtil.makePacket(phoneNumber, "1", "B", "1", "*");
				sendPacketMsg(dataStr);
				buttonClickCk = false;
			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new SmartArsCancelSend(activity).execute();  		
				
			}
		});

		btn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent sendDataIntent = new Intent(activity, IvrForAppViewWarningBannerActivity.class); 

				sendDataIntent.putExtra("TYPE", "MenuFinish");
				sendDataIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				sendDataIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				try {
					ActivityGuard.beforeStartActivity();
				} catch (Exception e) {
				}
				activity.startActivity(sendDataIntent);   
			}
		});

		ll.addView(btn1);
		ll.addView(btn2);
		ll.addView(btn3);

		mMenuDialog = new Dialog(mContext, idDigitalMaMenuDialog);
		mMenuDialog.setContentView(ll);
		mMenuDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

		WindowManager.LayoutParams WMLP = mMenuDialog.getWindow().getAttributes();
		// A dim amount of 0 leaves the screen behind the dialog undimmed.
		WMLP.dimAmount = 0.0f;
		mMenuDialog.getWindow().setAttributes(WMLP);
		mMenuDialog.getWindow().setGravity(Gravity.BOTTOM);

		mMenuDialog.setCanceledOnTouchOutside(true);

		mMenuDialog.setCancelable(true);
		mMenuDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mMenuDialog.show();

		 // The listener is attached after show. A MENU key-down closes the dialog and is consumed,
		 // so the same key both opens and closes it.
		 mMenuDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
	            @Override
	            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

	                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_MENU) { 
	                	if (mMenuDialog != null && mMenuDialog.isShowing()) {
	                		mMenuDialog.dismiss();
	                	}
	                	return true;
	                }
	                return false;
	            }
	        });
	}
	
	/**
	 * BACK outside STANDALONE opens a close dialog and returns false. MENU opens the menu dialog
	 * and returns true. STANDALONE's BACK does nothing here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (!appState.equals("STANDALONE")) {
				
				boolean recFlg = false;
				
				fileCnt = 0;
				if (wiseInstance != null) {
					fileCnt = wiseInstance.getDownloadFileList().size();
				}
				
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);
				String title = "";
				String msg = "";
				
				// With no downloads it asks only to close. Otherwise confirm deletes the files,
				// and the neutral button ends the screen and clears the list without deleting
				// them.
				if (fileCnt == 0) {
					title = "화면 닫기";
					msg = "현재 화면을 닫으시겠습니까?";
				} else {
					alertBuilder.setNeutralButton("종료", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							
							if (wiseInstance != null && !wiseInstance.getIvrFlg()) {
								Intent stopIntent = new Intent(mContext.getPackageName() + ".WMSERVICE");
								stopIntent.setPackage(mContext.getPackageName());
								activity.stopService(stopIntent);
							}
							
							wiseInstance.clearDownloadFileList();
							
							activity.finish();
						}
					});

					title = "파일 삭제";
					msg = "다운로드 받은 파일을 삭제하시겠습니까?";
				}

				// recFlg is false, so only the buttons close this dialog.
				alertBuilder.setTitle(title).setMessage(msg).setCancelable(recFlg)
						.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {

								dialog.cancel();
								
								// Deletes the downloads counted when the dialog was built, then
								// clears the list.
								if (fileCnt > 0) {
									for (int i = 0; i < fileCnt; i++) {
										WMCommonUtil.deleteFile(wiseInstance.getDownloadFileList().get(i));
									}
									
									wiseInstance.clearDownloadFileList();
								}

								WiseLog.d(TAG, "====== getIvrFlg = " + wiseInstance.getIvrFlg());
								// Outside IVR the WMSERVICE is stopped before finishing.
								if (wiseInstance != null && !wiseInstance.getIvrFlg()) {
									Intent stopIntent = new Intent(mContext.getPackageName() + ".WMSERVICE");
									stopIntent.setPackage(mContext.getPackageName());
									activity.stopService(stopIntent);
								} 
								
								activity.finish();

							}
						}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();

					}
				});

				AlertDialog alert = alertBuilder.create();
				mAlertDialog = alert;
				alert.show();
			}
			break;
		case KeyEvent.KEYCODE_MENU:

			showMenuDialog();
			return true;
		}

		return false;
	}

	/**
	 * LOCATION_PROVIDERS_ALLOWED is a comma list such as "network,gps". Without "gps" it opens a
	 * prompt to the location settings and returns false at once, without waiting for the user;
	 * cancelling finishes the screen.
	 */
	@Override
	public boolean checkGpsService() {
		String gps = Settings.Secure.getString(activity.getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		WiseLog.w(TAG, "## Check gps service ##");
		if (gps.indexOf("gps", 0) < 0) {
			WiseLog.w(TAG, "========> GPS status : OFF");

			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("GPS 설정 변경");
			builder.setMessage("GPS설정이 사용 안함으로 되어있습니다. 설정을 변경 하시려면 확인을 눌러주세요.");
			builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					try {
						ActivityGuard.beforeStartActivity();
					} catch (Exception e) {
					}
					activity.startActivity(intent);
				}
			}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					activity.finish();
				}
			});
			builder.create().show();
			
			return false;
		} else {
			WiseLog.w(TAG, "========> GPS status : ON");
			return true;
		}
	}

	@Override
	public Button getTemplateButton() {
		return templateBtn;
	}

	// 바코드, 카메라, 갤러리, 동영상 결과 처리부분--------------
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results are used only on RESULT_OK. Otherwise the current template becomes the target
		// and nothing is started. On success TEMPLATE_SERVICE gets the next template with the
		// result extras, and this screen finishes.
		String resultText = "";
		// A local that shadows the photo path field; only this value goes into the RESULT_IMG_URL
		// extra.
		String photoImgPath = "";
		String dataValue = "";
		boolean sendCheck = false;
		long videoId = 0L;
		String videoUrl = "";
		
		
		Bundle photoBitmap = null;
		
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == IntentIntegrator.REQUEST_CODE) {

				String scanResult = data.getStringExtra("SCAN_RESULT");
				String scanResultFormat = data.getStringExtra("SCAN_RESULT_FORMAT");
				photoBitmap = data.getBundleExtra("BARCODE_BIT");
				photoImgPath = data.getStringExtra("BARCODE_PATH");
				
				
				WiseLog.d(TAG, "--- barcode = " + scanResult + " || barcode_type = " + scanResultFormat
						+ " || result_bundle = " + photoBitmap + " || image_path = " + photoImgPath);

				// The sent value is the image file name, "#", then code and format: a path
				// "/x/b1.jpg", code "123" and format "QR_CODE" give "b1.jpg#123 [QR_CODE]".
				resultText = scanResult + " [" + scanResultFormat + "]";
				String[] url = photoImgPath.split("/");
				photoImgName = url[url.length - 1];
				dataValue = photoImgName + "#" + resultText;

				sendCheck = true;

			} else if (requestCode == WMConst.REQUEST_CUSTOM_CAMERA_CODE) {

				if (data != null) {

					// Uses the URI chosen when the camera was started, so imageUri must still be
					// set.
					photoImgPath = imageUri.getPath();
					dataValue = photoImgName;
				}
			} else if (requestCode == WMConst.REQUEST_GALLERY_CODE) {

				// The picked image's path is passed to resizeImage with a new timestamped name,
				// and the path it returns is forwarded.
				if (resultCode == Activity.RESULT_OK && data != null) {
					Uri uri = data.getData();
					String fName = WMCommonUtil.getPath(activity, uri);

					photoImgName = "photo_" + phoneNumber + "_" + WMCommonUtil.currentSimpleDateFormat("yyyyMMddHHmmss") + ".jpg";
					photoImgPath = WMCommonUtil.resizeImage(fName, photoImgName);
				}

			} else if (requestCode == WMConst.REQUEST_VIDEO_CODE) {
				if (data != null) {
					
					String[] filePath = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA };
					// Reads the id and file path from the first row of the picked video's record.
					Cursor mCursor= activity.getContentResolver().query(data.getData(), filePath, null, null, null );
					mCursor.moveToFirst();

					videoId = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Video.Media._ID ));
					videoUrl = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATA));
					WiseLog.e(TAG, "file id = " + videoId + " || path = " + videoUrl);
				}
			} 
		} else {
			// 실패하였을 때 디폴트로 처리됨.
			resultActValue = wiseInstance.getNowTemplateXml();
			WiseLog.i(TAG, "-------- FAILD!! --------");
		}

		WiseLog.e(TAG, "촬영후 이동할 템플릿 : " + resultActValue);

		// With no value from onClick or the failure branch, the singleton's next template is used.
		if (resultActValue == null) {
			resultActValue = wiseInstance.getNextTemplateXml();
		}

		if (sendCheck) {
			String sendMenuKind = "";
			String sendTempId = "";

			if (appState.equals("AGENT")) {
				sendMenuKind = "D";
				sendTempId = "1";
			} else {
				sendMenuKind = "B";
				sendTempId = "2";
			}

			WiseLog.i(TAG, "보내는 데이터 정보 : " + dataValue);
			String dataStr = WMCommonUtil.makePacket(phoneNumber, "1", sendMenuKind, sendTempId,
					dataValue);
			// Re-arms the gate so this result packet is sent even after the earlier tap turned it
			// off. AGENT uses D/1 and other states use B/2.
			buttonClickCk = true;
			sendPacketMsg(dataStr);
		}

		// A null site info returns before anything starts, leaving this screen open.
		SiteInfoXMLModel siteInfoXmlModel = getSiteInfoXmlModel(siteDir);
		if (siteInfoXmlModel == null) return;
		Intent intent = new Intent(mContext.getPackageName() + ".TEMPLATE_SERVICE");
		intent.setPackage(mContext.getPackageName());
		intent.putExtra("PHONE_NUMBER", phoneNumber);
		intent.putExtra("REQUEST_FILE_NAME", resultActValue);
		intent.putExtra("APP_STATE", appState);
		intent.putExtra("SITE_DIR", siteDir);
		intent.putExtra("DATA_FLG", dataXmlFlg);
		intent.putExtra("DATA_FILE_NAME", dataFileName);
		intent.putExtra("SITE_IP", siteInfoXmlModel.getSiteIp());
		intent.putExtra("SITE_UPDATE_PORT", siteInfoXmlModel.getSiteUpdatePort());
		intent.putExtra("RESULT_IMG", photoBitmap);
		intent.putExtra("RESULT_IMG_URL", photoImgPath);
		intent.putExtra("RESULT_TEXT", resultText);
		intent.putExtra("RESULT_VIDEO", videoId);
		intent.putExtra("RESULT_VIDEO_URL", videoUrl);
		
		if (resultCode == Activity.RESULT_OK) {

			WiseLog.d(TAG, "onActivityResult()  에서 call activity");
			// An "empty" target starts nothing but the screen still finishes.
			if (!resultActValue.equals("empty"))
				WMCommonUtil.startService(activity ,intent);
			
			this.activity.finish();
			
		}
	}

	/**
	 * Both actions are private to the app: one announces that the service restarted, the other
	 * closes template screens.
	 */
	private void registReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("wisemobile.wiseMobile.SERVICE_RESTART");
		activity.registerReceiver(reStartReceiver, filter);

		IntentFilter finishFilter = new IntentFilter();
		finishFilter.addAction("wisemobile.wiseMobile.ACTIVITY_FINISH");
		activity.registerReceiver(finishReceiver, finishFilter);

		receiverRegisterFlg = true;
	}

	private void unregistReceiver() {
		if (receiverRegisterFlg) {
			receiverRegisterFlg = false;
			activity.unregisterReceiver(reStartReceiver);
			activity.unregisterReceiver(finishReceiver);
		}
	}

	/**
	 * Acts only after restartService set the flag: it takes the new socket from the singleton and
	 * clears the flag so later broadcasts change nothing.
	 */
	private BroadcastReceiver reStartReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wiseInstance.getRestartServiceFlg()) {
				WiseLog.d(TAG, "======= 서비스 재실행으로 인한 소켓 정보 갱신");
				socket = wiseInstance.getWiseSocket();
				wiseInstance.setRestartServiceFlg(false);
				WiseLog.e(TAG, "socket.hashCode() :  " + socket.hashCode() + " || socket close : "
						+ socket.isClosed());
			}
		}
	};

	/**
	 * Any ACTIVITY_FINISH broadcast closes this screen whatever state it is in.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			activity.finish();
			WiseLog.d(TAG, "======= Receiver 로 액티비티 종료 : " + requestFileName);
		}
	};

	private static final int SEND_MSG = 1;
	/**
	 * restartService replaces this with a new Timer each time, because MyTimer cancels the one it
	 * ran on.
	 */
	Timer mTimer = new Timer();

	/**
	 * Runs on the thread that constructed this object. It first sends an empty A/3 packet through
	 * the gate, then replays the stored tap so the original action runs on the restarted service.
	 */
	Handler reStartHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SEND_MSG) {
				String dataStr = WMCommonUtil.makePacket(phoneNumber, "1", "A", "3", "");
				sendPacketMsg(dataStr);

				WiseLog.e(TAG, "=========> 서비스 재시작으로 인한 버튼 이벤트 재 호출 <========");
				onClick(templateView);
			}
		}
	};

	RemoteService mService = null;
	/**
	 * Set when an upload ends or is cancelled; here it is only logged.
	 */
	boolean stopFlg = false;
	/**
	 * Set as soon as bindService is called. onStop uses it to unregister, unbind once and clear
	 * it.
	 */
	private boolean mIsBound;

	private ServiceConnection mConnection = new ServiceConnection() {

		// Called when the connection with the service is established
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Registering the callback is what lets the service push data, which serviceHandler
			// passes to the listener.
			mService = RemoteService.Stub.asInterface(service);
			try {
				mService.registerCallback(mCallback);
				WiseLog.e(TAG, "-----> binder connection");
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		// Called when the connection with the service is unexpectedly disconnected
		@Override
		public void onServiceDisconnected(ComponentName className) {
			mService = null;
			WiseLog.e(TAG, "-----> binder remote_service_disconnected");
		}
	};

	private void connectBindService() {
		WiseLog.d(TAG, "============> connectBindService()");
		Intent serviceIntent = new Intent(mContext.getPackageName() + ".service.RemoteService");
		serviceIntent.setPackage(mContext.getPackageName());
		activity.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
		// Template 24 binds this way in onCreate or after location consent; onStop releases it.
		mIsBound = true;
	}

	private RemoteServiceCallback mCallback = new RemoteServiceCallback.Stub() {
		@Override
		public void sendData(String data) throws RemoteException {

			// The callback arrives on a binder thread, so the data is posted to serviceHandler to
			// reach the listener on that handler's thread.
			serviceHandler.sendMessage(serviceHandler.obtainMessage(1, (Object) data));
		}
	};

	/**
	 * Created with the thread of whoever constructed this object. Message 1 passes the string and
	 * position 0 to onApplyData; other messages go to the default handling.
	 */
	public Handler serviceHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String strData = (String) msg.obj;

				WiseLog.e(TAG, "=================서비스로 부터 메세지 : " + strData);
				mApplyListener.onApplyData(strData, 0);

				break;

			default:
				super.handleMessage(msg);
			}
		}
	};

	/**
	 * Schedules goNextImage once, 3000 ms later, on the calling thread's looper. goNextImage
	 * schedules the next run itself.
	 */
	public void setNextIamge() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				goNextImage();
			}
		}, 3000);
	}

	/**
	 * Advances the banner and wraps. With COUNT = 3, index 0 becomes 1 and page 4 shows; index 2
	 * becomes 3, resets to 0, and page 3 shows. It reschedules while b_banner is true.
	 */
	public void goNextImage() {
		mPrevPosition++;
		if (mPrevPosition < COUNT) {
			mPager.setCurrentItem(mPrevPosition + COUNT, false);
		} else {
			mPrevPosition = 0;
			mPager.setCurrentItem(0 + COUNT, false);
		}
		if (b_banner)
			setNextIamge();
	}

	/**
	 * Runs on the Timer's own thread 4 s after restartService. It closes both dialogs, waits 500
	 * ms, asks reStartHandler to replay the tap, then cancels the timer so its thread ends. Any
	 * exception is only printed.
	 */
	public class MyTimer extends TimerTask {
		MyTimer() {
		}

		@Override
		public void run() {
			try {
				activity.dismissDialog(DIALOG_CONNECT);

				if (progress != null) {
					progress.dismiss();
				}

				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				reStartHandler.sendEmptyMessage(SEND_MSG);

				mTimer.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads site info entries 0 and 3, the phone info and the library version, and reports message
	 * type "2" to the site server. It then closes the menu, stops the WMSERVICE, clears the
	 * accumulated data and sends the task to the back before finishing.
	 */
	public class SmartArsCancelSend extends AsyncTask<String, String, String> {

		private Context mTaskContext;

		public SmartArsCancelSend(Context context) {

			mTaskContext = context;
		}

		@Override
		protected String doInBackground(String... params) {

			// 서버정보요청 및 취소메시지 보냄.
			String siteCode = WMPCommon.getSiteServerInfo(mTaskContext, 0);
			String random_Key = WMPCommon.getSiteServerInfo(mTaskContext, 3);
			String os_type = WMPCommon.getPhoneInfo(mTaskContext);
			String server_msg_type = "2";
			String wiseLibVersion = WMPCommon.getLibraryVersion();
			WMCommonUtil.sendSiteServer(mTaskContext, siteCode, random_Key, os_type, wiseLibVersion,
					server_msg_type);

			if (mMenuDialog != null && mMenuDialog.isShowing()) {
				mMenuDialog.dismiss();
			}
			
			Intent wmService = new Intent(mContext.getPackageName() + ".WMSERVICE");
			wmService.setPackage(mContext.getPackageName());
			activity.stopService(wmService);
			
			wiseInstance.initTotalSendData();
			
			activity.moveTaskToBack(true);
			activity.finish();

		    return null;
		} 
	}

	/**
	 * Loads the banner list for the given app type and version. Entries with an empty bannerImg
	 * are skipped and COUNT counts the rest: four entries with one empty image give COUNT = 3.
	 */
	public class getJsonData extends AsyncTask<String, String, Boolean> {
		private String appType;
		private String appVersion;

		public getJsonData(String appType, String appVersion) {
			this.appType = appType;
			this.appVersion = appVersion;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				JSONObject jObj = HttpAciivityData.LoadData(appType, appVersion);
				WiseLog.e(TAG, "jObj " + jObj);
				try {
					JSONArray bannerList = jObj.getJSONArray("bannerList");
					// Reset before counting, so a failure partway leaves COUNT equal to the
					// entries added before it.
					COUNT = 0;
					for (int i = 0; i < bannerList.length(); i++) {
						// 이미지가 없는 배너는 건너뜀
						if (!bannerList.getJSONObject(i).getString("bannerImg").equals("")) {
							mURl.add(bannerList.getJSONObject(i).getString("bannerImg"));
							mClickUrl.add(bannerList.getJSONObject(i).getString("bannerURI"));
							mbannerType.add(bannerList.getJSONObject(i).getString("bannerType"));
							COUNT = COUNT + 1;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Exceptions are only printed and true is returned, so the outcome is judged by
			// whether any banners were collected.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The pager is set up only when at least one banner was collected, since the adapter
			// indexes these lists.
			if (result) {
				if (mClickUrl.size() > 0) {
					setInitPager();
				}
			} else {
				Toast.makeText(mContext, "네트워크 연결 확인", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onPreExecute() {
		}
	}
}
