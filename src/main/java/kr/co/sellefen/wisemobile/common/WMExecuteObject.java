/*
 * Implements WMInterface as a dispatcher: template 25, 27 and 28 calls are forwarded to helper
 * objects built by the matching init methods, and GCM and phone-state broadcasts are handled here.
 * It also runs a multi-file socket upload. `startUploadFileTask` stores context, listener and file
 * metadata in fields, then starts `UploadFileAsync`. That task shows a progress dialog and sends
 * each file as a start packet, data-chunk packets and an end packet. Progress reaches the dialog
 * through `uploadHandler` and `publishProgress`, and a failed socket setup goes through
 * `errorHandler` to `ConnectErrorActivity`. The upload fields are shared between this object and
 * the inner task, so they hold the values of the latest upload call.
 */
package kr.co.sellefen.wisemobile.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;

import kr.co.sellefen.wiseportal.library.ConnectErrorActivity;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.layout.MultiProgressLayout;
import kr.co.sellefen.wiseportal.library.link.OnApplyDataListener;
import kr.co.sellefen.wiseportal.library.link.OnDownLoadListener;
import kr.co.sellefen.wiseportal.library.link.OnFlagListener;
import kr.co.sellefen.wiseportal.library.link.OnUploadListener;
import kr.co.sellefen.wiseportal.library.link.WMInterface;
import kr.co.sellefen.wiseportal.library.parser.DataXMLModel;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;

import guard.ActivityGuard;

public class WMExecuteObject implements WMInterface {

	private static final String TAG = WMExecuteObject.class.getSimpleName();

	//BroadcastReceiver 객체
	private GCMBroadcastReceiver mGCMreceiver;
	//template 25 객체
	private Template25Execute mTemplate25;
	//template 27 객체
	private Template27Execute mTemplate27;
	//template 28 객체
	private Template28Execute mTemplate28;
	//Dialog
	private AlertDialog multiDialog = null;
	/**
	 * These dialog widgets are bound in `showDialog` and stay null until it runs; `uploadHandler`
	 * and `onProgressUpdate` use them.
	 */
	private ProgressBar fileCountProgress;
	private ProgressBar fileSendProgress;
	private TextView totalCountText;
	private TextView nowCountTextView;
	private TextView fileProgressText;

	//외부에서 넘어온 변수
	private Context mContext;
	private String photoImgName;
	private String videoThumbnail;
	private String appState = "";
	private String phoneNumber = "";

	//내부에서 사용되는 변수
	private int totalFileCount = 0;
	private long totalFileSize = 0;
	private OnUploadListener listener;
	private AsyncTask<String, String, String> uploadTask = null;

	/**
	 * `DIALOG_INIT` and `SOCKET_NULL` share the value 0 without clashing, because each is only
	 * sent to its own handler.
	 */
	private static final int DIALOG_INIT = 0;
	private static final int TOAST_CALL = 1;
	private static final int SOCKET_NULL = 0;

	@Override
	public void setDataList24(ArrayList<String> data) {

	}

	@Override
	public void startDownLoadFileTask(Context context, OnDownLoadListener listener, String url, String downLoadPath
			, String fileName, String method, ArrayList<String> valueList) {
		new DownLoadFileTask(context, listener, url, downLoadPath, fileName,
				method, valueList,"1").executor();
	}

	/**
	 * GCMBroadcastReceiver 초기화 함수
	 * @param context		현재화면의 컨텍스트
	 * @param intent		브로드캐스트 수신객체
	 */
	@Override
	public void GCMReceiver(Context context, Intent intent) {
		// The receiver is created on first use and reused for later broadcasts.
		if (mGCMreceiver == null) {
			mGCMreceiver = new GCMBroadcastReceiver();
		}
		mGCMreceiver.onReceive(context, intent);
	}

	/**
	 * 통화 상태 수신 함수: 통화가 끝나면 서비스들을 종료한다.
	 * @param context		현재화면의 컨텍스트
	 * @param intent		PHONE_STATE 브로드캐스트 수신객체
	 */
	@Override
	public void CallReceiver(Context context, Intent intent) {
		// Only the IDLE state, reached when a call ends, stops services. Every other phone state
		// returns at once.
		if (!TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
			return;
		}
		String[] actions = { ".WMSERVICE", ".TEMPLATE_SERVICE", ".WMUPDATESERVICE" };
		for (String action : actions) {
			// Each action is the app's package name plus a suffix, such as "<package>.WMSERVICE".
			// `setPackage` limits the intent to this app.
			Intent service = new Intent(context.getPackageName() + action);
			service.setPackage(context.getPackageName());
			context.stopService(service);
		}
	}
	@Override
	public void receiveForServiceMessage() {

	}

	@Override
	public void clearOverlayHere() {

	}

	@Override
	public void setDataXmlFlg24(boolean isApply) {

	}

	@Override
	public void setDataModel24(DataXMLModel model) {

	}
	
	/**
	 * template25 초기화 함수
	 */
	@Override
	public void template25Init(OnApplyDataListener listener) {
		mTemplate25 = new Template25Execute(listener);
	}

	@Override
	public void onActivityResult25(int requestCode, int resultCode,
			Intent data, Uri imageUri) {
		// Before `template25Init` runs, activity results are ignored.
		if (mTemplate25 == null) {
			return;
		}
		mTemplate25.onActivityResult(requestCode, resultCode, data, imageUri);
	}

	@Override
	public void displayTemplate25(Context context, LinearLayout subPageLayout,
			String title, String originUrl,
			View.OnClickListener onClickListener,
			TemplateXMLModel xmlModel) {
		if (mTemplate25 == null) {
			return;
		}
		mTemplate25.displayTempate(context, subPageLayout,
				title, originUrl, onClickListener, xmlModel);
	}
	
	/**
	 * template27 초기화 함수
	 */
	@Override
	public void template27Init(OnApplyDataListener listener) {
		mTemplate27 = new Template27Execute(listener);
	}

	@Override
	public void setSendDataValue() {
		// This call has no null guard, so `template27Init` must already have run.
		mTemplate27.setSendDataValue();

	}

	@Override
	public ImageView displayTemplate27(Context context, LinearLayout subPageLayout,
			String title, View.OnClickListener onClickListener, TemplateXMLModel xmlModel,
			DataXMLModel dataXmlModel, boolean dataXmlFlg27) {
		if (mTemplate27 == null) {
			return null;
		}
		return mTemplate27.displayTemplate(context, subPageLayout,
				title, onClickListener, xmlModel, dataXmlModel, dataXmlFlg27);
	}

	/**
	 * template28 초기화 함수
	 */
	@Override
	public void tempalte28Init(OnApplyDataListener applyDataListener,
			OnFlagListener flagListener) {
		mTemplate28 = new Template28Execute(applyDataListener, flagListener);
	}
	@Override
	public void onActivityResult28(int requestCode, int resultCode, Intent data) {
		if (mTemplate28 == null) {
			return;
		}
		mTemplate28.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public WebView displayTemplate28(Context context,
			LinearLayout subPageLayout, final String title,
			TemplateXMLModel xmlModel,DataXMLModel dataXmlModel,
			View.OnClickListener onClickListener,
			View.OnTouchListener onTouchListener, boolean isData28) {
		if(mTemplate28==null){
			// An empty WebView is returned instead of null, so callers can use the result without
			// checking.
			return new WebView(context);
		}

		return mTemplate28.displayTemplate(context, subPageLayout,
				title,  xmlModel,dataXmlModel,
				onClickListener, onTouchListener, isData28);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (mTemplate28 == null) {
			// Returning false tells the caller the key was not consumed.
			return false;
		}
		return mTemplate28.onKeyDown(keyCode, event);
	}

	@Override
	public AsyncTask<String, String, String> startUploadFileTask
			(Context context, Socket socket, OnUploadListener listener,String photoImgName
					, String videoThumbnail, String appState, String phoneNumber, String mFilePath) {
		// These fields are assigned before the null check, so the handlers and the inner task read
		// the values of this call. With a null context no task starts and null is returned.
		this.mContext = context;
		this.photoImgName = photoImgName;
		this.videoThumbnail = videoThumbnail;
		this.appState = appState;
		this.phoneNumber = phoneNumber;
		this.listener = listener;
		// 컨텍스트 null 처리하기
		if (context == null) {
			WiseLog.e(TAG, "----- startUploadFileTask context null -----");
			return null;
		}
		AsyncTask<String, String, String> mAsyncTask =
				new UploadFileAsync(context, socket).execute(mFilePath);

		return  mAsyncTask;
	}

	/**
	 * `errorHandler` is bound to the looper of the thread that builds this object, so a message
	 * sent from `doInBackground` is handled on that thread. The intent needs `NEW_TASK` because it
	 * is started from a non-activity context.
	 */
	Handler errorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SOCKET_NULL) {
				Intent errorIntent = new Intent(mContext.getApplicationContext(),
						ConnectErrorActivity.class);
				errorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				errorIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Context context = mContext;
				try {
					ActivityGuard.check();
				} catch (Exception e) {
				}
				context.startActivity(errorIntent);
			}
		}
	};

	Handler uploadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			// The per-file bar is set to a 0–100 percent range, and the count bar to a range of
			// one unit per file.
			case DIALOG_INIT:
				fileSendProgress.setMax(100);
				fileCountProgress.setMax(totalFileCount);
				totalCountText.setText(String.format(" / %d 개", totalFileCount));
				nowCountTextView.setText("0");
				break;
			case TOAST_CALL:
				String toastMsg = String.valueOf(msg.obj);
				Toast.makeText(mContext.getApplicationContext(), toastMsg, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * For each file it sends a start packet (`S` plus the file name), then chunk packets (`I`),
	 * then an end packet (`E` plus the total count and the 1-based index). If the task is
	 * cancelled, `onCancelled` runs instead of `onPostExecute`.
	 */
	public class UploadFileAsync extends AsyncTask<String, String, String> {

		Context mContext;
		Socket socket;

		final int DIALOG_SEND_MULTI_FILE = 2;

		public UploadFileAsync(Context mContext, Socket socket){
			this.mContext = mContext;
			this.socket = socket;
		}

		WiseMobileSocket wvSocket;
		/**
		 * `packetStr` is a field so that `onCancelled` can build its end packet from the last
		 * header.
		 */
		String packetStr = "";

		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			showDialog();
			wvSocket = new WiseMobileSocket();
			// `isSendPacket` stays true for the whole upload and is cleared in both
			// `onPostExecute` and `onCancelled`.
			wvSocket.isSendPacket = true;
		}

		// 백그라운드 실행.
		@Override
		protected String doInBackground(String... params) {
			// If the socket cannot be set up, the error screen is shown and null is returned, so
			// `onPostExecute` passes null to the listener.
			if (!wvSocket.WVsock(socket)) {
				errorHandler.sendEmptyMessage(SOCKET_NULL);
				return null;
			}
			// A limit of -1 keeps trailing empty entries. For example, "a.jpg#b.jpg#" yields three
			// paths; the empty last one fails `exists()` and is skipped with a toast.
			String filePaths[] = params[0].split("#", -1);

			totalFileCount = filePaths.length;
			WiseLog.w(TAG, "전송할 파일 개수 / 경로 : " + totalFileCount + " / " + params[0]);

			// This message goes out before the loop so the bar ranges use `totalFileCount`; the
			// handler applies them on the main thread.
			uploadHandler.sendEmptyMessage(DIALOG_INIT);

			int count = 0;
			for (int i = 0; i < totalFileCount; i++) {
				File file = new File(filePaths[i]);

				if (!file.exists()) {
					uploadHandler.sendMessage(uploadHandler.obtainMessage(TOAST_CALL, "전송할 파일이 없습니다. 다시 실행해 주세요."));
					WiseLog.i(TAG, "Not found file...");
					continue;
				} else {
					// A non-empty `videoThumbnail` replaces the name for every file in the batch,
					// not just the first.
					if (WMPCommon.isNotEmpty(videoThumbnail)) { // 썸네일 이미지가 있다면
						//동영상 썸네일 이미지로 설정한다.
						photoImgName = videoThumbnail;
					} else { // 아니면 설정된 사진파일을 업로드 한다.
						photoImgName = file.getName();
					}
					WiseLog.d(TAG, "File index : " + i +" // " + "Send File Path : "
							+ photoImgName);
				}

				String applicationIndex = "";
				// Any other `appState` leaves the index empty, and that empty value is passed to
				// `makeSendPacket`.
				if (appState.equals("STANDALONE")) {
					applicationIndex = "C";  //STANDALONE
				} else if (appState.equals("IVR")) {
					applicationIndex = "B";  // IVR
				} else if (appState.equals("AGENT")) {
					applicationIndex = "D"; //AGENT
				}

				packetStr = WMCommonUtil.makeSendPacket(phoneNumber, applicationIndex);
				// A missing file is skipped above, so no start packet goes out for it.
				String startPacket = String.format("%s`S`%s", packetStr, photoImgName);
				try {
					wvSocket.TCP_Send(mContext.getApplicationContext(), startPacket);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// 전송

				byte[] buffer = new byte[994];
				int readnum = 0;
				int total = 0;

				String progressStr = "";
				String fileIndexStr = "";

				BufferedInputStream bis = null;
				WiseLog.i(TAG, "file send Start >>>>> ");
				try {
					totalFileSize = file.length();
					bis = new BufferedInputStream(new FileInputStream(file));

					byte[] byteArray = null;
					// `read` returns -1 at end of file, so a zero-length file sends no chunks and
					// never reaches the percent division.
					while ((readnum = bis.read(buffer)) > 0) {
						if (this.isCancelled()) {
							WiseLog.d(TAG, "## Upload Thread Cancel ##");
							// After a cancel the outer loop is left below, so the remaining files
							// are not walked.
							break; // 취소되었다.
						}
						byteArray = WMCommonUtil.dataLength(packetStr + "`I`", buffer, readnum, (byte) 1);

						// On a failed send, `cancel(true)` marks the task cancelled. The check
						// after this loop then leaves the outer file loop, and `onCancelled` runs.
						if (wvSocket.TCP_Send_File(byteArray, byteArray.length) == false) {
							cancel(true);
							multiDialog.cancel();
							uploadHandler.sendMessage(uploadHandler.obtainMessage(TOAST_CALL
									, "파일 전송에 실패하였습니다. 다시 시도해주세요."));
							break;
						} else {
							count++;
							total += readnum;
							// The percent is computed from the bytes sent so far. For example, for
							// a 1988-byte file the first 994-byte chunk gives 994 * 100 / 1988 =
							// 50, and the second gives 100.
							int percent = (int)(total * 100 / totalFileSize);
							progressStr = String.valueOf(percent);
							fileIndexStr = String.valueOf(i + 1);
							WiseLog.e(TAG, "보낸 파일 사이즈 : " + total);
							WiseLog.e(TAG, "프로그레스바 정보 : " + progressStr + " // " + fileIndexStr);
							publishProgress(progressStr);
							WiseLog.i(TAG, "file sending...(" + count + ") "
									+ byteArray.length + " total_length:" + totalFileSize);
						}
					}
					// `count` numbers chunks only for the log lines and restarts at zero for each
					// file.
					count = 0;
					if (this.isCancelled()) {
						break;
					}

					// For the third of five files this sends `packetStr` followed by "`E`5`3".
					String filePacket = String.format("%s`E`%d`%d", packetStr, totalFileCount, i + 1);
					wvSocket.TCP_Send(mContext.getApplicationContext(), filePacket);

					WiseLog.i(TAG, "file send End");
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Exception e){
					e.printStackTrace();
				} finally {
					if (bis != null) {
						try {
							bis.close();
						} catch (IOException e) {

						}
					}
				}

				// The two-value form also advances the file counter. If nothing was read,
				// `progressStr` is still empty and `onProgressUpdate` ignores it.
				publishProgress(progressStr, fileIndexStr);
			}

			return "";
		}

		// 화면에 표시해 주는 부분.
		@Override
		protected void onProgressUpdate(String... progress) {
			// One value updates only the percent. Two values also move the count bar to the file
			// index and zero the percent bar before the new percent is applied.
			if (WMPCommon.isNotEmpty(progress[0])) {
				int percent = Integer.parseInt(progress[0]);
				if (progress.length > 1) {
					String fileIndexStr = progress[1];
					WiseLog.e(TAG, "현재 업로드중인 파일 수" + fileIndexStr);
					fileCountProgress.setProgress(Integer.parseInt(fileIndexStr));
					nowCountTextView.setText(fileIndexStr);
					fileSendProgress.setProgress(0);
				}
				fileSendProgress.setProgress(percent);
				fileProgressText.setText(String.valueOf(percent));
			}

			// After a cancel both bars are reset to zero.
			if (isCancelled()) {
				fileSendProgress.setProgress(0);
				fileCountProgress.setProgress(0);
			}
		}

		@Override
		protected void onPostExecute(String callFuncName) {
			// `callFuncName` is "" after a completed run and null after a socket failure; the
			// listener receives it either way.
			if (multiDialog != null) {
				multiDialog.dismiss();
			}
			listener.onResult(callFuncName);
			wvSocket.isSendPacket = false;
		}

		@Override
		protected void onCancelled() {
			WiseLog.d(TAG, "## onCancelled()");
			// The cancel end packet carries only the header and `E`, without the count and index
			// fields.
			String endPacket = String.format("%s`E" , packetStr);
			try {
				wvSocket.TCP_Send(mContext, endPacket);
			} catch (Exception e) {
				e.printStackTrace();
			}
			WiseLog.i(TAG, "file send End");
			listener.onCancel();
			wvSocket.isSendPacket = false;
			super.onCancelled();
		}
	};

	private void showDialog() {
		MultiProgressLayout multiLayout = new MultiProgressLayout(mContext);

		// The widgets are found by the numeric view ids, and the layout must supply all five or
		// the later setter calls fail.
		fileCountProgress = (ProgressBar) multiLayout.findViewById(0);
		fileSendProgress = (ProgressBar) multiLayout.findViewById(3);
		totalCountText = (TextView) multiLayout.findViewById(1);
		nowCountTextView = (TextView) multiLayout.findViewById(2);
		fileProgressText = (TextView) multiLayout.findViewById(5);

		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);
		alertBuilder.setTitle("파일 전송중...");
		alertBuilder.setView(multiLayout);
		alertBuilder.setCancelable(true);
		alertBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// The back key cancels `uploadTask` when it is set and closes the dialog.
				// Returning true consumes the key, so the dialog's default back handling does not
				// also run.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (uploadTask != null) {
						WiseLog.d(TAG, "## Upload Thread Cancel Call ##");
						uploadTask.cancel(true);
						uploadTask = null;
					}
					if (multiDialog != null) {
						multiDialog.dismiss();
					}
					return true; // 취소되도록 한다.
				} else {
					return false;
				}
			}
		});
		multiDialog = alertBuilder.create();
		multiDialog.show();
	}

	

}
