package com.quarenex.smartshinhan;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;
import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.model.AppPopupInfo;
import com.quarenex.smartshinhan.enhancement.model.BannerInfo;
import com.quarenex.smartshinhan.service.AppEndPopupIntentService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.AppPreferences;
import app.ui.PushImageTask;
import ze.AppStateHolder;

/**
 * 시작 화면: 앱 초기화(서버 설정, 버전과 팝업 정보)를 하고, 실패하면 종료 안내를 보이고,
 * 성공하면 메인 화면으로 넘어간다.
 */
public class StartupActivity extends BaseActivity {

	// 시작 후 넘어갈 메인 화면
	private static final String MAIN_ACTIVITY = "com.quarenex.smartshinhan.MainNewActivity";

	// 지금 보이는 시작 화면 (다이얼로그와 초기화 작업이 쓴다)
	private static Activity mActivity;

	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);
		mActivity = this;

		SmartShinhanDefine.appVersion = getString(R.string.app_version);
		((TextView) findViewById(R.id.tv_version_info)).setText(SmartShinhanDefine.appVersion);

		mHandler = new Handler();
		mHandler.post(new StartupActivity$2(this));
	}

	public static Activity access$2400() {
		return mActivity;
	}

	/**
	 * 네트워크를 확인하고 앱 초기화 정보를 요청한다. 네트워크가 없으면 종료 안내를 보인다.
	 */
	public void startAppinitProcess() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			runOnUiThread(new StartupActivity$16(this));
			return;
		}
		mHandler.post(new StartupActivity$5(this));
	}

	/**
	 * 앱 초기화 결과 (ViewRef). 실패하면 종료 안내를 보인다. 성공하면 앱 종료 팝업의 정보를 앱 상태에
	 * 두고 그 이미지를 받는 서비스를 시작하고, 배너 이미지를 받은 뒤 앱 팝업(오늘 다시 보지 않기
	 * 전이면)을 보이거나 메인 화면으로 넘어간다.
	 */
	public void onAppInitialized(boolean success) {
		if (!success) {
			runOnUiThread(new StartupActivity$15(this));
			return;
		}
		AppStateHolder.state = new AppStateHolder();
		AppStateHolder.state.popupInfo = SmartShinhanDefine.appInitInfo.appEndPopupInfo;
		startService(new Intent(this, AppEndPopupIntentService.class));
		new Thread(() -> {
			if (SmartShinhanDefine.appInitInfo.bannerList != null) {
				for (BannerInfo banner : SmartShinhanDefine.appInitInfo.bannerList) {
					if (banner.bannerImgUrl != null && banner.bannerImgUrl.length() > 0) {
						banner.bannerImgBitmap = PushImageTask.downloadBitmap(banner.bannerImgUrl);
					}
				}
			}
			SmartShinhanDefine.isBannerDownloadComplete = true;
			runOnUiThread(this::showAppPopup);
		}).start();
	}

	// 앱 팝업을 보이거나 메인 화면으로 넘어간다
	private void showAppPopup() {
		AppPopupInfo popup = SmartShinhanDefine.appInitInfo.appPopupInfo;
		if (popup != null && popup.appPopupMessage != null && popup.appPopupMessage.length() > 0
				&& !isPopupHiddenToday()) {
			popup.isShownAppPopup = true;
			new CAlertDialog(this)
					.setMessage(popup.appPopupMessage, -99)
					.setBtn01OnClickListener(getString(R.string.custom_dialog_text_btn_1), new StartupDialogListener(this))
					.setDialogCancelable(false)
					.show();
			return;
		}
		openLocalPage();
	}

	// 앱 팝업을 다시 보이지 않을 날(getAfterDay 로 저장한 날)이 아직 오지 않았는지
	private boolean isPopupHiddenToday() {
		String until = getAppPreferences().getPopupHiddenUntil();
		return until != null && formatDay(Calendar.getInstance()).compareTo(until) < 0;
	}

	public AppPreferences getAppPreferences() {
		return AppPreferences.getInstance(this);
	}

	/**
	 * 내일 날짜 (yyyyMMdd): 이 날까지 앱 팝업을 다시 보이지 않는다.
	 */
	public String getAfterDay() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		return formatDay(calendar);
	}

	private static String formatDay(Calendar calendar) {
		return new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(calendar.getTime());
	}

	/**
	 * 메인 화면으로 넘어가고 시작 화면을 닫는다. 메인 화면이 아직 앱에 없으면 시작 화면에 머문다.
	 */
	public void openLocalPage() {
		Intent intent = new Intent().setClassName(this, MAIN_ACTIVITY);
		if (getPackageManager().resolveActivity(intent, 0) == null) {
			return;
		}
		startActivity(intent);
		finish();
	}
}
