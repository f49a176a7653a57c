package com.quarenex.smartshinhan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarenex.smartshinhan.enhancement.ClearableEditText;
import com.quarenex.smartshinhan.enhancement.SideNavigationLayout;
import com.quarenex.smartshinhan.enhancement.WorkspaceView;
import com.quarenex.smartshinhan.enhancement.adapter.SideAppListAdapter;
import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;
import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;
import com.quarenex.smartshinhan.enhancement.dialog.CLoadingDialog;
import com.quarenex.smartshinhan.enhancement.model.SearchResultAppMenuInfo;
import com.quarenex.smartshinhan.enhancement.model.SearchResultInfo;
import com.quarenex.smartshinhan.enhancement.service.ShinhanAppIntentService;
import com.quarenex.smartshinhan.enhancement.widget.SVSearchView;
import com.quarenex.smartshinhan.framework.net.CSConnectionManager;

import java.util.Timer;
import java.util.TimerTask;

import app.ui.Translator2;

/**
 * 옛 메인 화면: 옆 메뉴(앱 목록), 두 장의 메뉴 화면(WorkspaceView), 앱 검색.
 */
public class MainActivity extends BaseActivity {

	private static final String TAG = "MainActivity";

	public Activity thisActivity;
	public Handler mHandler;

	public boolean isShowSearchResult = false;
	public boolean isShowSoftKeyPad = false;
	public boolean isPassedPushNoti = false;
	public boolean visibleHeader = false;

	public SideNavigationLayout mSideNaviLayout;

	// 검색 결과 머리글의 위치 (스크롤 리스너가 쓴다)
	public int pointY_TvSearchResultHeaderTop;
	public int pointY_TvSearchResultHeaderBottom;
	public int pointY_TvAppSearchReultAmount;
	public int pointY_TvWebSearchReultAmount;
	public int pointY_TvWebSearchReultCardAmount;
	public int pointY_TvWebSearchReultEventAmount;
	public int pointY_TvWebSearchReultFaqAmount;
	public int pointY_TvWebSearchReultNoticeAmount;
	public int pointY_TvWebSearchReultWebAmount;

	private ClearableEditText mSearchText;
	private Button mBtnSideNavi;
	private ImageView mNewAppsImage;
	private WorkspaceView mWorkspace;
	private ListView mSideListView;
	private SideAppListAdapter mSideAppListAdapter;

	private RelativeLayout mSearchResultLayout;
	private SVSearchView mSVSearchLayout;
	private TextView mTvSearchResultHeader;
	private TextView mTvAppAmount;
	private TextView mTvWebAmount;
	private TextView mTvWebCardAmount;
	private TextView mTvWebEventAmount;
	private TextView mTvWebNoticeAmount;
	private TextView mTvWebFaqAmount;
	private TextView mTvWebWebAmount;

	private CLoadingDialog mLoadingDialog;

	private BroadcastReceiver mAppListReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_enhancement);
		thisActivity = this;
		mHandler = new MainActivity$1(this);

		mSideNaviLayout = (SideNavigationLayout) findViewById(R.id.animation_layout);
		mSideNaviLayout.setListener(new MainActivity$4(this));
		mBtnSideNavi = (Button) findViewById(R.id.btn_side_navi_app);
		mBtnSideNavi.setOnClickListener(view -> mSideNaviLayout.toggleSidebar());
		mNewAppsImage = (ImageView) findViewById(R.id.imgV_side_navi_app);

		mSideListView = (ListView) findViewById(R.id.lv_sidebar_list);
		mSideAppListAdapter = new SideAppListAdapter(getApplicationContext(),
				SmartShinhanDefine.appInitInfo == null ? null : SmartShinhanDefine.appInitInfo.shinhanAppList);
		mSideListView.setAdapter(mSideAppListAdapter);

		// 앱 목록 서비스가 정렬하고 아이콘을 받으면 옆 메뉴의 목록을 새로 그린다
		mAppListReceiver = new MainActivity$12(this);
		IntentFilter filter = new IntentFilter(ShinhanAppIntentService.ACTION_APP_ICON_DOWNLOAD_COMPLETE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mAppListReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mAppListReceiver, filter);
		}
		startService(new Intent(this, ShinhanAppIntentService.class));

		mSearchText = (ClearableEditText) findViewById(R.id.et_search_keyword);
		mSearchText.setEventListener(new MainActivity$7(this));

		mWorkspace = (WorkspaceView) findViewById(R.id.main_content_layout);
		mWorkspace.setListener(screen -> showPagePoint(screen));
		findViewById(R.id.btn_flip_left).setOnClickListener(view -> mWorkspace.scrollLeft());
		findViewById(R.id.btn_flip_right).setOnClickListener(view -> mWorkspace.scrollRight());
		showPagePoint(0);

		mSearchResultLayout = (RelativeLayout) findViewById(R.id.search_result_layout);
		mSVSearchLayout = (SVSearchView) findViewById(R.id.sv_search_result_scrollview);
		mSVSearchLayout.setOnCustomScrollChangedListener(new MainActivity$8(this));
		mTvSearchResultHeader = (TextView) findViewById(R.id.tv_search_result_header);
		mTvAppAmount = (TextView) findViewById(R.id.tv_app_search_result_amount);
		mTvWebAmount = (TextView) findViewById(R.id.tv_web_search_result_amount);
		mTvWebCardAmount = (TextView) findViewById(R.id.tv_web_search_result_card);
		mTvWebEventAmount = (TextView) findViewById(R.id.tv_web_search_result_event);
		mTvWebNoticeAmount = (TextView) findViewById(R.id.tv_web_search_result_notice);
		mTvWebFaqAmount = (TextView) findViewById(R.id.tv_web_search_result_faq);
		mTvWebWebAmount = (TextView) findViewById(R.id.tv_web_search_result_web);

		// 화면이 그려진 뒤에 나머지 시작 작업을 한다
		new Timer().schedule(new StartupTask(this), 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SmartShinhanDefine.CURRENT_ACTIVITY = getClass().getName();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mAppListReceiver);
		super.onDestroy();
	}

	/**
	 * 화면이 뜬 뒤 UI 스레드에서: 새 앱 알림을 깜빡이고, 단말 검사 뒤 홈 화면을 보인다 (메세지 2003).
	 */
	public void UIThreadInvokedStartup() {
		flickerNewApps(SmartShinhanDefine.FLICKER_ETC_NEW_APPS_ANI_START);
		mHandler.post(new MainActivity$3(this));
	}

	public void WLAppLogging(String event) {
		Log.d(TAG, event);
	}

	/**
	 * 키워드 검색: 앱 메뉴 검색을 요청한다. 응답(메세지 2)이 오면 Handler 가 웹 검색을 이어 요청하고
	 * 결과를 보인다.
	 */
	public void startKeywordSearch(String keyword) {
		showLoadingDialog();
		Message msg = Message.obtain(null, 2);
		msg.obj = mHandler;
		msg.getData().putString(Translator2.transliterateInterned("\u01bf\u01b9\u01cd\u01cb\u01c3\u01c6\u01b8", '\u00aa', '\u0003'), keyword);
		msg.getData().putString(Translator2.transliterateInterned("\ufd8c\ufd92\ufd86\ufd9e\ufd83\ufd80\ufd93\ufd80\ufd9e\ufd93\ufd80\ufd86\ufd9e\ufd92\ufd84\ufd80\ufd91\ufd82\ufd87\ufd9e\ufd8c\ufd84\ufd92\ufd92\ufd80\ufd86\ufd84\ufd9e\ufd8a\ufd84\ufd98", '\u00eb', '\u0002'),
				Translator2.transliterateInterned("\u00df\u00ee\u00ee", '*', '\u0001'));
		CSConnectionManager.getInstance().mContext = this;
		CSConnectionManager.getInstance().mHandler.sendMessage(msg);
	}

	private void showLoadingDialog() {
		dismissLoadingDialog();
		mLoadingDialog = new CLoadingDialog(this);
		mLoadingDialog.show();
	}

	public void dismissLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		mLoadingDialog = null;
	}

	/**
	 * 홈 화면: 검색 결과를 닫고 첫 메뉴 화면으로 돌아간다.
	 */
	private void showHomeLayout() {
		isShowSearchResult = false;
		mSearchResultLayout.setVisibility(View.GONE);
		mSideNaviLayout.closeSidebar();
		mWorkspace.moveToDefaultScreen();
		mHandler.post(new MainActivity$19(this));
	}

	void showMainMenuLayout() {
		mWorkspace.moveToDefaultScreen();
	}

	void autoLayout() {
		mWorkspace.requestLayout();
	}

	private void showSearchLayout() {
		mSearchResultLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 검색 결과(SmartShinhanDefine.searchResultInfo)로 앱 메뉴 목록과 건수를 채운다.
	 */
	private void refreshSearchResult() {
		SearchResultInfo result = SmartShinhanDefine.searchResultInfo;
		if (result == null) {
			result = new SearchResultInfo();
		}
		LinearLayout apps = (LinearLayout) findViewById(R.id.ll_app_search_result_container);
		apps.removeAllViews();
		for (SearchResultAppMenuInfo menu : result.appMenuList) {
			View item = getLayoutInflater().inflate(R.layout.search_result_app_menu_list_item, apps, false);
			((TextView) item.findViewById(R.id.tv_app_menu_name)).setText(menu.mnuNm);
			item.setTag(menu);
			item.setOnClickListener(new MainActivity$16(this));
			apps.addView(item);
		}
		mTvAppAmount.setText(mTvAppAmount.getTag() + " " + result.appMenuList.size());
		mTvWebAmount.setText(mTvWebAmount.getTag() + " " + result.webMenuList.size());
		mTvWebWebAmount.setText(mTvWebWebAmount.getTag() + " " + result.webMenuList.size());
	}

	// 새 앱 알림 그림: 깜빡이기 시작, 멈춤, 멈추고 숨김
	private void flickerNewApps(String action) {
		if (SmartShinhanDefine.FLICKER_ETC_NEW_APPS_ANI_START.equals(action)) {
			Animation flicker = new AlphaAnimation(1.0f, 0.0f);
			flicker.setDuration(500L);
			flicker.setRepeatMode(Animation.REVERSE);
			flicker.setRepeatCount(Animation.INFINITE);
			mNewAppsImage.setVisibility(View.VISIBLE);
			mNewAppsImage.startAnimation(flicker);
		} else {
			mNewAppsImage.clearAnimation();
			mNewAppsImage.setVisibility(SmartShinhanDefine.FLICKER_ETC_NEW_APPS_ANI_STOP_HIDE.equals(action)
					? View.GONE : View.VISIBLE);
		}
	}

	private void showPagePoint(int screen) {
		findViewById(R.id.img_page_point_1).setSelected(screen == 0);
		findViewById(R.id.img_page_point_2).setSelected(screen == 1);
	}

	private void showAlertDialog(String title, String message) {
		showDialog(message, new MainActivity$36(this));
	}

	private void showAlertExpireCert() {
		showDialog(Translator2.translateInterned("", '\u00c3', '#', '\u0002'), new MainActivity$40(this));
	}

	private void showRegistKeypadDialog() {
		showDialog(Translator2.translateInterned("", '\u0087', 'R', '\u0001'), new MainActivity$42(this));
	}

	public void showAlertIsAirplaneModeDialog() {
		showDialog(Translator2.translateInterned("", 'q', '\u00e2', '\u0003'), new MainActivity$43(this));
	}

	public void showAlertDataConnectionDialog() {
		showDialog(Translator2.translateInterned("", '\u001c', '\u0095', '\u0001'), new MainActivity$46(this));
	}

	private void showDialog(String message, CDialogInterface.OnClickListener listener) {
		new CAlertDialog(this)
				.setMessage(message, -99)
				.setBtn01OnClickListener(getString(R.string.custom_dialog_text_btn_1), listener)
				.setDialogCancelable(false)
				.show();
	}

	/**
	 * 앱을 다시 시작한다: 시작 화면을 새 작업으로 열고 이 화면을 닫는다.
	 */
	private void restartApplication() {
		Intent intent = new Intent(this, StartupActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	public static void access$000(MainActivity activity) {
		activity.showSearchLayout();
	}

	public static void access$100(MainActivity activity) {
		activity.showRegistKeypadDialog();
	}

	public static void access$200(MainActivity activity) {
		activity.showAlertExpireCert();
	}

	public static void access$400(MainActivity activity) {
		activity.showHomeLayout();
	}

	public static ClearableEditText access$600(MainActivity activity) {
		return activity.mSearchText;
	}

	public static RelativeLayout access$700(MainActivity activity) {
		return activity.mSearchResultLayout;
	}

	public static Button access$800(MainActivity activity) {
		return activity.mBtnSideNavi;
	}

	public static void access$900(MainActivity activity) {
		activity.refreshSearchResult();
	}

	public static SVSearchView access$1000(MainActivity activity) {
		return activity.mSVSearchLayout;
	}

	public static void access$1100(MainActivity activity, String title, String message) {
		activity.showAlertDialog(title, message);
	}

	public static void access$1200(MainActivity activity) {
		activity.restartApplication();
	}

	public static WorkspaceView access$1300(MainActivity activity) {
		return activity.mWorkspace;
	}

	public static void access$1400(MainActivity activity, String action) {
		activity.flickerNewApps(action);
	}

	public static ListView access$2700(MainActivity activity) {
		return activity.mSideListView;
	}

	public static ListView access$2702(MainActivity activity, ListView listView) {
		activity.mSideListView = listView;
		return listView;
	}

	public static SideAppListAdapter access$2800(MainActivity activity) {
		return activity.mSideAppListAdapter;
	}

	public static SideAppListAdapter access$2802(MainActivity activity, SideAppListAdapter adapter) {
		activity.mSideAppListAdapter = adapter;
		return adapter;
	}

	public static Context access$3400(MainActivity activity) {
		return activity;
	}

	public static TextView access$1800(MainActivity activity) {
		return activity.mTvSearchResultHeader;
	}

	public static TextView access$1900(MainActivity activity) {
		return activity.mTvAppAmount;
	}

	public static TextView access$2000(MainActivity activity) {
		return activity.mTvWebAmount;
	}

	public static TextView access$2100(MainActivity activity) {
		return activity.mTvWebCardAmount;
	}

	public static TextView access$2200(MainActivity activity) {
		return activity.mTvWebEventAmount;
	}

	public static TextView access$2300(MainActivity activity) {
		return activity.mTvWebNoticeAmount;
	}

	public static TextView access$2400(MainActivity activity) {
		return activity.mTvWebFaqAmount;
	}

	public static TextView access$2500(MainActivity activity) {
		return activity.mTvWebWebAmount;
	}

	/**
	 * 화면이 뜬 뒤 UI 스레드에서 시작 작업(UIThreadInvokedStartup)을 돌린다.
	 */
	public static class StartupTask extends TimerTask {

		public final MainActivity activity;

		public StartupTask(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.runOnUiThread(new StartupRunnable(this));
		}
	}
}
