/*
 * Declares the operations behind numbered template variants (24, 25, 27 and 28). Each variant has
 * an init method that takes an OnApplyDataListener. The display methods build into a
 * caller-supplied centerLayout from a URL and the template and data XML models. Template 28
 * returns its WebView, template 27 returns its ImageView, and template 25 returns nothing. The
 * interface also declares ways to pass on activity results and key events, message receivers, and
 * starters for file download and upload tasks.
 */
package kr.co.sellefen.wiseportal.library.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.net.Socket;
import java.util.ArrayList;

import kr.co.sellefen.wiseportal.library.parser.DataXMLModel;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;

public interface WMInterface {
	
	public void onActivityResult25(int requestCode, int resultCode, Intent data, Uri mImageCaptureUri);
	
	public void onActivityResult28(int requestCode, int resultCode, Intent data);
	
	public boolean onKeyDown(int keyCode, KeyEvent event);
	
	public void receiveForServiceMessage();
	
	public void CallReceiver(Context context, Intent intent);
	
	public void GCMReceiver(Context context, Intent intent);
		
	public void template25Init(OnApplyDataListener listener);
	
	public void template27Init(OnApplyDataListener listener);
	
	/**
	 * Template 28 also takes an OnFlagListener, which is told of boolean flag changes.
	 */
	public void tempalte28Init(OnApplyDataListener listener, OnFlagListener ol);
	
	/**
	 * Returns no handle. The outcome comes only through the OnDownLoadListener callbacks and their
	 * procCode constants.
	 */
	public void startDownLoadFileTask(Context context, OnDownLoadListener listener, String dt, String fapi, String fwab, String fprt, ArrayList<String> libArr);
	
	/**
	 * Returns the AsyncTask so the caller keeps a handle, for example to cancel it. The result
	 * arrives through OnUploadListener.
	 */
	public AsyncTask<String, String, String> startUploadFileTask(Context context, Socket mSocket, OnUploadListener listener, String web, String prepaired, String server, String sendPacketValue, String dataFileName);
	
	public WebView displayTemplate28(Context ctx, LinearLayout centerLayout, String url, TemplateXMLModel xmlModel, DataXMLModel dataModel, View.OnClickListener clickListener, View.OnTouchListener onTouchListener, boolean isGps);
	
	public ImageView displayTemplate27(Context ctx, LinearLayout centerLayout, String url, View.OnClickListener clickListener, TemplateXMLModel xmlModel, DataXMLModel dataModel, boolean isGps);
	
	public void displayTemplate25(Context ctx, LinearLayout centerLayout, String url, String mPhotoImgPath2, View.OnClickListener clickListener, TemplateXMLModel xmlModel);
	
	public void clearOverlayHere();
		
	public void setDataModel24(DataXMLModel xmlModel);
	
	public void setDataList24(ArrayList<String> dataList);
	
	public void setDataXmlFlg24(boolean isDataXmlFlg);
	
	public void setSendDataValue();

	
}
