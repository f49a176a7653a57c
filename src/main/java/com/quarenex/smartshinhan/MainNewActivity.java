package com.quarenex.smartshinhan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarenex.smartshinhan.enhancement.NoticeBanner;
import com.quarenex.smartshinhan.enhancement.def.ActivityTransitionManager;
import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;
import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CLoadingDialog;
import com.quarenex.smartshinhan.enhancement.model.SearchResultAppMenuInfo;
import com.quarenex.smartshinhan.enhancement.model.SearchResultInfo;
import com.quarenex.smartshinhan.enhancement.widget.SVSearchView;
import com.quarenex.smartshinhan.framework.net.CSConnectionManager;
import com.quarenex.smartshinhan.main.view.MainTitleBarLayout;
import com.quarenex.smartshinhan.service.RootingCheck;

import java.util.ArrayList;

import app.ui.Translator2;
import kr.co.sellefen.wiseportal.library.Wisemobile;
import ze.AppStateHolder;
import ze.DownloadRunnable;

/**
 * 메인 화면: 검색 타이틀바, 카드 페이저, 메뉴 페이저, 스크롤 안내 화살표, 키워드 검색 결과.
 */
public class MainNewActivity extends BaseNewActivity {

	private static final String TAG = "MainNewActivity";

	// 카드 페이저의 카드 수 (결제 예정, 공지)
	private static final int CARD_COUNT = 2;

	private static MainNewActivity instance;
	private static Context mStaticContext;

	public Activity thisActivity;
	public Handler mHandler;

	// 검색 결과 레이어
	public RelativeLayout relative;
	public SVSearchView mSVSearchLayout;

	public boolean isMyClipClick = false;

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

	private MainTitleBarLayout mTitleBar;
	private String mSearchKeyword;
	private boolean mVisibleHeader = false;
	private TextView mTvSearchResultHeader;
	private TextView mTvAppAmount;
	private TextView mTvWebAmount;
	private TextView mTvWebCardAmount;
	private TextView mTvWebEventAmount;
	private TextView mTvWebNoticeAmount;
	private TextView mTvWebFaqAmount;
	private TextView mTvWebWebAmount;

	private NoticeBanner mNoticeBanner;

	private ViewPager mCardViewPager;
	private int mCardIndex = 0;
	private View mCardArrowLeft;
	private View mCardArrowRight;

	private ViewPager mMainViewPager;

	// 스크롤 안내 화살표 애니메이션
	private ImageView mScrollGuideArrow;
	private Handler mGuideHandler;
	private boolean mIsGuideAnimating = false;
	private int mGuideRunIndex = 0;
	private int mGuideRunCount = 3;
	private long mGuideRunDelay = 1000L;

	private CLoadingDialog mLoadingDialog;
	private Wisemobile mWisemobile;

	private BroadcastReceiver mFinishReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_new_layout);
		instance = this;
		thisActivity = this;
		mStaticContext = getApplicationContext();
		mHandler = new MainNewActivity$1(this);
		mGuideHandler = new MainNewActivity$29(this);

		mTitleBar = (MainTitleBarLayout) findViewById(R.id.main_title_bar_layout);

		mCardViewPager = (ViewPager) findViewById(R.id.card_view_pager);
		mCardViewPager.setAdapter(new CardPagerAdapter(getSupportFragmentManager()));
		mCardViewPager.addOnPageChangeListener(new MainNewActivity$64(this));
		mCardArrowLeft = findViewById(R.id.card_view_pager_arrow_left);
		mCardArrowRight = findViewById(R.id.card_view_pager_arrow_right);
		mCardArrowLeft.setOnClickListener(new MainNewActivity$43(this));
		mCardArrowRight.setOnClickListener(new MainNewActivity$44(this));
		onCardPageSelected(0);

		mMainViewPager = (ViewPager) findViewById(R.id.main_view_pager);
		MainPagerAdapter menus = new MainPagerAdapter(this);
		mMainViewPager.setAdapter(menus);
		menus.pages.get(0).findViewById(R.id.main_function_01).setOnClickListener(new MainNewActivity$39(this));
		menus.pages.get(0).findViewById(R.id.main_function_02).setOnClickListener(new MainNewActivity$42(this));
		menus.pages.get(0).findViewById(R.id.main_function_03).setOnClickListener(new MainNewActivity$47(this));
		menus.pages.get(1).findViewById(R.id.main_function_04).setOnClickListener(new MainNewActivity$48(this));
		menus.pages.get(1).findViewById(R.id.main_function_05).setOnClickListener(new MainNewActivity$45(this));
		findViewById(R.id.main_view_pager_arrow_left).setOnClickListener(new MainNewActivity$33(this));
		findViewById(R.id.main_view_pager_arrow_right).setOnClickListener(new MainNewActivity$34(this));

		mScrollGuideArrow = (ImageView) findViewById(R.id.scroll_guide_arrow);

		mNoticeBanner = (NoticeBanner) findViewById(R.id.notice_banner);
		findViewById(R.id.banner_arrow_right).setOnClickListener(new MainNewActivity$36(this));

		relative = (RelativeLayout) findViewById(R.id.search_result_layout);
		mSVSearchLayout = (SVSearchView) findViewById(R.id.sv_search_result_scrollview);
		mSVSearchLayout.setOnCustomScrollChangedListener(new MainNewActivity$49(this));
		mTvSearchResultHeader = (TextView) findViewById(R.id.tv_search_result_header);
		mTvAppAmount = (TextView) findViewById(R.id.tv_app_search_result_amount);
		mTvWebAmount = (TextView) findViewById(R.id.tv_web_search_result_amount);
		mTvWebCardAmount = (TextView) findViewById(R.id.tv_web_search_result_card);
		mTvWebEventAmount = (TextView) findViewById(R.id.tv_web_search_result_event);
		mTvWebNoticeAmount = (TextView) findViewById(R.id.tv_web_search_result_notice);
		mTvWebFaqAmount = (TextView) findViewById(R.id.tv_web_search_result_faq);
		mTvWebWebAmount = (TextView) findViewById(R.id.tv_web_search_result_web);

		// 앱 종료 방송(ExitDialogListener)을 받으면 화면을 닫는다
		mFinishReceiver = new MainNewActivity$4(this);
		IntentFilter filter = new IntentFilter(Translator2.translateInterned("", '\u00de', '\u008c', '\u0002'));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mFinishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mFinishReceiver, filter);
		}

		// 단말 검사를 마치면 홈 화면을 보인다 (메세지 2003)
		mHandler.post(new MainNewActivity$3(this));
		mHandler.post(new MainNewActivity$9(this));
		// 루팅 검사: 루팅된 기기면 RootingHandler 가 알린다
		startService(new Intent(this, RootingCheck.class));
	}

	/**
	 * 화면을 떠날 때: 앱 종료 팝업의 이미지를 다 받았으면 그 팝업을 보인다. 버튼(MainNewActivity$23)은
	 * 이벤트 페이지를 열고, 팝업을 닫으면(취소) 화면을 닫는다.
	 */
	@Override
	public void onBackPressed() {
		if (!AppStateHolder.downloaded) {
			super.onBackPressed();
			return;
		}
		String image = DownloadRunnable.imageFile(getCacheDir(), AppStateHolder.state.popupInfo.hpgBnnImgUrlArTrans).getPath();
		CAlertDialog dialog = new CAlertDialog(this)
				.setMessageImage(BitmapFactory.decodeFile(image))
				.setBtn01OnClickListener(getString(R.string.custom_dialog_text_btn_1), new MainNewActivity$23(this))
				.setDialogCancelable(true);
		dialog.setOnCancelListener(cancelled -> finish());
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SmartShinhanDefine.CURRENT_ACTIVITY = getClass().getName();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mFinishReceiver);
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	public static MainNewActivity getInstance() {
		return instance;
	}

	/**
	 * SmartARS 라이브러리를 시작한다: 실행 여부를 저장하고 초기화한다.
	 */
	public void SmartArsStart(boolean visible) {
		mWisemobile = new Wisemobile();
		mWisemobile.setSmartArsAction(this, visible);
		mWisemobile.init(this);
	}

	/**
	 * 하위 화면(웹 페이지)을 연다.
	 */
	public void gotoSubPage(String page, ArrayList params) {
		ActivityTransitionManager.goHtml(page, thisActivity, params);
	}

	/**
	 * 키워드 검색: 앱 메뉴 검색을 요청한다. 응답(메세지 2)이 오면 Handler 가 웹 검색을 이어 요청하고
	 * 결과를 보인다.
	 */
	public void startKeywordSearch(String keyword) {
		mSearchKeyword = keyword;
		showLoadingDialog();
		Message msg = Message.obtain(null, 2);
		msg.obj = mHandler;
		msg.getData().putString(Translator2.transliterateInterned("\u01bf\u01b9\u01cd\u01cb\u01c3\u01c6\u01b8", '\u00aa', '\u0003'), keyword);
		msg.getData().putString(Translator2.transliterateInterned("\ufd8c\ufd92\ufd86\ufd9e\ufd83\ufd80\ufd93\ufd80\ufd9e\ufd93\ufd80\ufd86\ufd9e\ufd92\ufd84\ufd80\ufd91\ufd82\ufd87\ufd9e\ufd8c\ufd84\ufd92\ufd92\ufd80\ufd86\ufd84\ufd9e\ufd8a\ufd84\ufd98", '\u00eb', '\u0002'),
				Translator2.transliterateInterned("\u00df\u00ee\u00ee", '*', '\u0001'));
		CSConnectionManager.getInstance().mContext = this;
		CSConnectionManager.getInstance().mHandler.sendMessage(msg);
	}

	// 웹 검색에 넘기는 검색어
	public String getSearchKeyword() {
		return mSearchKeyword;
	}

	private void showLoadingDialog() {
		dismissLoadingDialog();
		mLoadingDialog = new CLoadingDialog(this);
		mLoadingDialog.show();
	}

	public void showSearchLayout() {
		relative.setVisibility(View.VISIBLE);
	}

	public void showSearchResultLayout() {
		relative.setVisibility(View.VISIBLE);
		mTvSearchResultHeader.setVisibility(View.GONE);
		mVisibleHeader = false;
	}

	/**
	 * 검색 결과(SmartShinhanDefine.searchResultInfo)로 앱 메뉴와 웹 결과 목록과 건수를 채운다.
	 */
	public void refreshSearchResult() {
		SearchResultInfo result = SmartShinhanDefine.searchResultInfo;
		if (result == null) {
			result = new SearchResultInfo();
		}
		fillResultList((LinearLayout) findViewById(R.id.ll_app_search_result_container), result.appMenuList,
				R.layout.search_result_app_menu_list_item, R.id.tv_app_menu_name);
		fillResultList((LinearLayout) findViewById(R.id.ll_web_search_result_web_container), result.webMenuList,
				R.layout.search_result_web_menu_list_item, R.id.tv_web_menu_name);
		setAmount(mTvAppAmount, result.appMenuList.size());
		setAmount(mTvWebAmount, result.webMenuList.size());
		setAmount(mTvWebWebAmount, result.webMenuList.size());
	}

	private void fillResultList(LinearLayout container, ArrayList<SearchResultAppMenuInfo> menus, int layout, int nameId) {
		container.removeAllViews();
		for (SearchResultAppMenuInfo menu : menus) {
			View item = getLayoutInflater().inflate(layout, container, false);
			((TextView) item.findViewById(nameId)).setText(menu.mnuNm);
			item.setTag(menu);
			item.setOnClickListener(new MainNewActivity$53(this));
			container.addView(item);
		}
	}

	// 건수 글자: 레이아웃이 tag 로 준 이름 뒤에 건수
	private static void setAmount(TextView view, int amount) {
		view.setText(view.getTag() + " " + amount);
	}

	public void dismissLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		mLoadingDialog = null;
	}

	/**
	 * 홈 화면: 카드 페이저를 처음 카드로 돌리고 스크롤 안내 화살표를 보인다.
	 */
	public void showHomeLayout() {
		relative.setVisibility(View.GONE);
		mCardViewPager.setCurrentItem(0, false);
		startGuideAnimation(300L);
	}

	public void showMainMenuLayout() {
		mMainViewPager.setCurrentItem(0, true);
	}

	public void autoLayout() {
		mMainViewPager.requestLayout();
		mCardViewPager.requestLayout();
	}

	public void showAlertDialog(String title, String message) {
		showDialog(message, new MainNewActivity$21(this));
	}

	public void showAlertExpireCert() {
		showDialog(Translator2.translateInterned("", '\u00c3', '#', '\u0002'), new MainNewActivity$62(this));
	}

	public void showRegistKeypadDialog() {
		showDialog(Translator2.translateInterned("", '\u0087', 'R', '\u0001'), new MainNewActivity$60(this));
	}

	/**
	 * 앱을 다시 시작한다: 시작 화면을 새 작업으로 열고 이 화면을 닫는다.
	 */
	public void restartApplication() {
		Intent intent = new Intent(this, StartupActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	public void WLAppLogging(String event) {
		Log.d(TAG, event);
	}

	public void showAlertIsAirplaneModeDialog() {
		showDialog(Translator2.translateInterned("", 'q', '\u00e2', '\u0003'), new MainNewActivity$25(this));
	}

	public void showAlertDataConnectionDialog() {
		showDialog(Translator2.translateInterned("", '\u001c', '\u0095', '\u0001'), new MainNewActivity$27(this));
	}

	private CAlertDialog showDialog(String message, com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface.OnClickListener listener) {
		CAlertDialog dialog = new CAlertDialog(this)
				.setMessage(message, -99)
				.setBtn01OnClickListener(getString(R.string.custom_dialog_text_btn_1), listener)
				.setDialogCancelable(false);
		dialog.show();
		return dialog;
	}

	// 스크롤 안내 화살표를 delay 뒤에 정해진 횟수만큼 움직인다
	private void startGuideAnimation(long delay) {
		if (mIsGuideAnimating) {
			return;
		}
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_scroll_guide_arrow);
		animation.setAnimationListener(new MainNewActivity$30(this, animation));
		mGuideHandler.postDelayed(new MainNewActivity$31(this, animation), delay);
	}

	// 카드가 바뀌면 화살표를 맞춘다
	private void onCardPageSelected(int position) {
		mCardArrowLeft.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
		mCardArrowRight.setVisibility(position < CARD_COUNT - 1 ? View.VISIBLE : View.INVISIBLE);
	}

	public static ViewPager getMAWebViewViewPager(MainNewActivity activity) {
		return activity.mMainViewPager;
	}

	public static int getWebViewIndex(MainNewActivity activity) {
		return activity.mMainViewPager.getCurrentItem();
	}

	public static void access$1900(MainNewActivity activity) {
		activity.showMainMenuLayout();
	}

	public static void access$2100(MainNewActivity activity) {
		activity.autoLayout();
	}

	public static void access$3200(MainNewActivity activity, long delay) {
		activity.startGuideAnimation(delay);
	}

	public static ImageView access$3300(MainNewActivity activity) {
		return activity.mScrollGuideArrow;
	}

	public static boolean access$3402(MainNewActivity activity, boolean animating) {
		activity.mIsGuideAnimating = animating;
		return animating;
	}

	public static Handler access$3500(MainNewActivity activity) {
		return activity.mGuideHandler;
	}

	public static int access$3600(MainNewActivity activity) {
		return activity.mGuideRunIndex;
	}

	public static int access$3602(MainNewActivity activity, int index) {
		activity.mGuideRunIndex = index;
		return index;
	}

	public static int access$3608(MainNewActivity activity) {
		return activity.mGuideRunIndex++;
	}

	public static int access$3700(MainNewActivity activity) {
		return activity.mGuideRunCount;
	}

	public static long access$3800(MainNewActivity activity) {
		return activity.mGuideRunDelay;
	}

	public static Context access$3900() {
		return mStaticContext;
	}

	public static SVSearchView access$2400(MainNewActivity activity) {
		return activity.mSVSearchLayout;
	}

	public static NoticeBanner access$2800(MainNewActivity activity) {
		return activity.mNoticeBanner;
	}

	public static int access$4002(MainNewActivity activity, int page) {
		activity.mCardIndex = page;
		return page;
	}

	public static int access$4400(MainNewActivity activity) {
		return activity.mCardIndex;
	}

	public static int access$4404(MainNewActivity activity) {
		return ++activity.mCardIndex;
	}

	public static int access$4406(MainNewActivity activity) {
		return --activity.mCardIndex;
	}

	public static ViewPager access$4500(MainNewActivity activity) {
		return activity.mCardViewPager;
	}

	public static TextView access$4700(MainNewActivity activity) {
		return activity.mTvSearchResultHeader;
	}

	public static TextView access$4800(MainNewActivity activity) {
		return activity.mTvAppAmount;
	}

	public static TextView access$4900(MainNewActivity activity) {
		return activity.mTvWebAmount;
	}

	public static TextView access$5000(MainNewActivity activity) {
		return activity.mTvWebCardAmount;
	}

	public static TextView access$5100(MainNewActivity activity) {
		return activity.mTvWebEventAmount;
	}

	public static TextView access$5200(MainNewActivity activity) {
		return activity.mTvWebNoticeAmount;
	}

	public static TextView access$5300(MainNewActivity activity) {
		return activity.mTvWebFaqAmount;
	}

	public static TextView access$5400(MainNewActivity activity) {
		return activity.mTvWebWebAmount;
	}

	public static boolean access$5500(MainNewActivity activity) {
		return activity.mVisibleHeader;
	}

	public static boolean access$5502(MainNewActivity activity, boolean visible) {
		activity.mVisibleHeader = visible;
		activity.mTvSearchResultHeader.setVisibility(visible ? View.VISIBLE : View.GONE);
		return visible;
	}

	public static MainTitleBarLayout access$5600(MainNewActivity activity) {
		return activity.mTitleBar;
	}

	public static void access$7300(MainNewActivity activity, int position) {
		activity.onCardPageSelected(position);
	}

	/**
	 * 카드 페이저의 한 카드: 0 은 결제 예정, 1 은 공지.
	 */
	public static class CardContentsFragment extends Fragment {

		public MainNewActivity this$0;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			this$0 = (MainNewActivity) getActivity();
			View view = inflater.inflate(R.layout.view_card_view_pager_contents, container, false);
			int index = getArguments().getInt(SmartShinhanDefine.FRAG_INDEX_KEY);
			view.findViewById(R.id.card_payment_layout).setVisibility(index == 0 ? View.VISIBLE : View.GONE);
			view.findViewById(R.id.card_notice_layout).setVisibility(index == 1 ? View.VISIBLE : View.GONE);
			view.findViewById(R.id.btn_go_payment).setOnClickListener(new MainNewActivity$CardContentsFragment$1(this));
			view.findViewById(R.id.iv_notice_img).setOnClickListener(new MainNewActivity$CardContentsFragment$2(this));
			return view;
		}
	}

	public static class CardPagerAdapter extends FragmentPagerAdapter {

		public CardPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {
			CardContentsFragment fragment = new CardContentsFragment();
			Bundle arguments = new Bundle();
			arguments.putInt(SmartShinhanDefine.FRAG_INDEX_KEY, position);
			fragment.setArguments(arguments);
			return fragment;
		}

		@Override
		public int getCount() {
			return CARD_COUNT;
		}
	}

	/**
	 * 메뉴 페이저: 메뉴 화면 두 장.
	 */
	public static class MainPagerAdapter extends PagerAdapter {

		final ArrayList<View> pages = new ArrayList<View>();

		public MainPagerAdapter(Activity activity) {
			LayoutInflater inflater = activity.getLayoutInflater();
			pages.add(inflater.inflate(R.layout.view_main_contents_01, null));
			pages.add(inflater.inflate(R.layout.view_main_contents_02, null));
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
