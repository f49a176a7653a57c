/*
 * Declares a template screen component that a host screen drives. Its lifecycle and input methods
 * (onCreate, onKeyDown, onActivityResult, onClick, onTouch, onPause through onDestroy) use the
 * same names and argument lists as the Android Activity and View callbacks, so a host can pass its
 * own events on to an implementation. The other members are paired getters and setters for state
 * the host and implementation share. This state covers the layouts, the WebView and progress
 * dialog, the parsed template, data and site XML models, the file names, the socket, a preferences
 * object, several boolean flags and string lists.
 */
package kr.co.sellefen.wiseportal.library.link;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import java.net.Socket;
import java.util.ArrayList;

import kr.co.sellefen.wiseportal.library.common.TransparentProgressDialog;
import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.parser.DataXMLModel;
import kr.co.sellefen.wiseportal.library.parser.SiteInfoXMLModel;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;

public abstract interface WMBaseTemplateInterface {

	/**
	 * The listener given here is how an implementation can report applied data; by its declaration
	 * it receives a file name and a procCode.
	 */
	public abstract void onCreate(Context context, OnApplyDataListener listener);

	public abstract boolean onKeyDown(int keyCode, KeyEvent event);

	public abstract boolean isInputCk();

	public abstract void setInputCk(boolean inputCk);

	/**
	 * The parameters match Activity.onActivityResult, so the host can pass its result through
	 * unchanged.
	 */
	public abstract void onActivityResult(int requestCode, int resultCode,
			Intent data);

	public abstract void onClick(View v);

	/**
	 * The boolean return follows View.OnTouchListener, where true means the touch event was
	 * consumed.
	 */
	public abstract boolean onTouch(View v, MotionEvent event);

	public abstract LinearLayout getTopLayout();

	public abstract LinearLayout getCenterLayout();

	public abstract void setTopLayout(LinearLayout topLayout);

	public abstract void setCenterLayout(LinearLayout centerLayout);

	/**
	 * Only a getter is declared for the button, while the layouts and WebView also have setters.
	 */
	public abstract Button getTemplateButton();

	public abstract WebView getWeb();

	public abstract void setWeb(WebView web);

	public abstract TransparentProgressDialog getProgress();

	public abstract void setProgress(TransparentProgressDialog progress);

	public abstract boolean isEncDataCk();

	public abstract void setEncDataCk(boolean encDataCk);

	public abstract String getPhotoImgPath();

	public abstract void setPhotoImgPath(String photoImgPath);

	public abstract String getPhotoImgName();

	public abstract void setPhotoImgName(String photoImgName);

	public abstract void onPause();

	public abstract void onResume();

	public abstract void onStop();

	public abstract void onDestroy();

	public abstract boolean isButtonClickCk();

	public abstract void setButtonClickCk(boolean buttonClickCk);

	public abstract DefalutTemplateLayout getTotalLayout();

	public abstract void setTotalLayout(DefalutTemplateLayout totalLayout);

	/**
	 * Takes both a data file name and a request file name in one call. Separate setters for each
	 * name are also declared below.
	 */
	public abstract void appendData(String dataFileName,
			String reqFileName);

	/**
	 * Returns void, unlike Activity.onCreateOptionsMenu, which returns a boolean.
	 */
	public abstract void onCreateOptionsMenu(Menu menu);

	/**
	 * The boolean return follows Activity.onOptionsItemSelected, where true means the item was
	 * handled.
	 */
	public abstract boolean onOptionsItemSelected(MenuItem item);

	public abstract SharedPreferences getPrefs();

	public abstract void setPrefs(SharedPreferences prefs);

	public abstract void setSiteDir(String siteDir);

	public abstract String getSiteDir();

	public abstract void setDataModel(DataXMLModel dataModel);

	public abstract DataXMLModel getDataModel();

	public abstract void setServiceCode(String serviceCode);

	public abstract String getServiceCode();

	public abstract void setDataFileName(String dataFileName);

	public abstract String getDataFileName();

	public abstract void setRequestFileName(String requestFileName);

	public abstract String getRequestFileName();

	public abstract void setAppState(String appState);

	public abstract String getAppState();

	public abstract boolean isInputFlg();

	public abstract void setInputFlg(boolean isInput);

	public abstract String getTemplateId();

	public abstract void setTemplateId(String templateId);

	public abstract TemplateXMLModel getXmlModel();

	public abstract void setXmlModel(TemplateXMLModel xmlModel);

	public abstract boolean isInputMinCk();

	public abstract void setInputMinCk(boolean inputMinCk);

	public abstract String getPhoneNumber();

	public abstract void setPhoneNumber(String phoneNumber);

	/**
	 * Takes the site directory as an argument instead of reading the value held by setSiteDir and
	 * getSiteDir.
	 */
	public abstract SiteInfoXMLModel getSiteInfoXmlModel(String siteDir);

	/**
	 * Reports parsing success as a boolean, not through an exception.
	 */
	public abstract boolean dataParsing();
	
	public abstract boolean checkGpsService();
	
	/**
	 * The socket is held here as plain state next to sendPacketMsg. The lower-level TCP calls are
	 * declared in WMSocketInterface.
	 */
	public abstract void setSocket(Socket socket);
	
	public abstract Socket getSocket();
	
	public abstract void sendPacketMsg(String value);
	
	public abstract boolean isLocationFlg();
	
	public abstract void setLocationFlg(boolean isLocationFlg);

	public abstract String getSendDataValue();
			
	public abstract void setSendDataValue(String sendDataValue);
	
	public abstract String getResultActValue();
			
	public abstract void setResultActValue(String resultActValue);
	
	public abstract Uri getImageUri();
		
	public abstract void setImageUri(Uri imageUri);
	
	public abstract boolean isBackCk();
	
	public abstract void setBackCk(boolean isBackCk);
	
	public abstract boolean isDataXmlFlg();
	
	public abstract void setDataXmlFlg(boolean isDataXmlFlg);

	public abstract boolean isFinishFlg();
	
	public abstract void setFinishFlg(boolean isFinishFlg);

	/**
	 * Both list accessors use ArrayList<String> directly, so caller and implementation can share
	 * one mutable list.
	 */
	public abstract ArrayList<String> getDataList();

	public abstract void setDataList(ArrayList<String> dataList);

	public abstract ArrayList<String> getCodeDataList();

	public abstract void setCodeDataList(ArrayList<String> codeDataList);
	
	public abstract void setVideoThumbnail(String videoThumbnail);
	
	public abstract String getVideoThumbnail();
}
