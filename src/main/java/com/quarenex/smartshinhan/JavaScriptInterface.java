package com.quarenex.smartshinhan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.melvivio.nfilter.NFilter;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.quarenex.smartshinhan.enhancement.def.ActivityTransitionManager;

/**
 * 앱 페이지의 스크립트가 부르는 기능: Cabriolet 의 기능에 보안 키패드, 팝업 화면, 종료, 로그아웃을
 * 더한다.
 */
public class JavaScriptInterface extends net.branebex.cabriolet.JavaScriptInterface {

	// 보안 키패드를 담아 화면에 붙이는 틀
	private ViewGroup mKeypadLayout;

	// 보안 키패드와 그 설정 (키패드 종류, 안내 문구 두 줄), 결과를 받을 페이지 함수
	private NFilter mNFilter;
	private String mKeypadMode = "";
	private String mDesc = "";
	private String mDescSecond = "";
	private String mKeypadCallback;

	public JavaScriptInterface(Activity activity) {
		super(activity);
	}

	/**
	 * 보안 키패드를 연다. mode 가 문자 키패드 값이면 문자, 아니면 숫자 키패드이고, 입력한 값은 암호문으로
	 * 페이지의 callback 함수에 넘어간다.
	 */
	@JavascriptInterface
	public void showKeypad(String mode, int maxLength, String desc, String descSecond, String callback) {
		mKeypadMode = mode == null ? "" : mode;
		mDesc = desc == null ? "" : desc;
		mDescSecond = descSecond == null ? "" : descSecond;
		mKeypadCallback = callback;
		mNFilter = new NFilter(mActivity);
		mNFilter.setMaxLength(maxLength);
		mNFilter.setOnClickListener(new JavaScriptInterface$5(this));
		mKeypadLayout = new FrameLayout(mActivity);
		mActivity.runOnUiThread(new JavaScriptInterface$6(this));
	}

	/**
	 * 보안 키패드의 결과: 닫기, 완료, 앞뒤 칸 이동이면 키패드를 닫고, 입력이면 암호문과 길이를 페이지에
	 * 넘긴다.
	 */
	public void nFilterResult(NFilterTO to) {
		long focus = to.getFocus();
		if (focus == NFilter.CLOSEFOCUS || focus == NFilter.DONEFOCUS || focus == NFilter.NEXTFOCUS
				|| focus == NFilter.PREFOCUS) {
			mNFilter.nFilterClose(View.GONE);
			ViewGroup parent = (ViewGroup) mKeypadLayout.getParent();
			if (parent != null) {
				parent.removeView(mKeypadLayout);
			}
		} else if (to.getEncData() != null) {
			((net.branebex.cabriolet.HTMLActivity) mActivity).executeJavaScript(
					mKeypadCallback + "('" + to.getEncData() + "'," + to.getPlainLength() + ")");
		}
	}

	/**
	 * url 의 페이지를 팝업 화면(HTMLPopupActivity)으로 연다.
	 */
	@JavascriptInterface
	public void openPopupPage2(String url) {
		mActivity.startActivity(new Intent(mActivity, HTMLPopupActivity.class)
				.putExtra(net.branebex.cabriolet.HTMLActivity.EXTRA_URL, url));
	}

	@JavascriptInterface
	public void closePopupPage2() {
		mActivity.runOnUiThread(new JavaScriptInterface$10(this));
	}

	@JavascriptInterface
	public void exit(String message) {
		mActivity.runOnUiThread(() -> {
			if (mActivity instanceof HTMLPopupActivity) {
				((HTMLPopupActivity) mActivity).showExitDialog(message);
			} else {
				((HTMLActivity) mActivity).showExitDialog(message);
			}
		});
	}

	@JavascriptInterface
	public void logout(String message) {
		mActivity.runOnUiThread(() -> ((HTMLActivity) mActivity).showLogoutDialog(message));
	}

	@JavascriptInterface
	public void usimDialog(String message) {
		mActivity.runOnUiThread(() -> {
			if (mActivity instanceof HTMLPopupActivity) {
				((HTMLPopupActivity) mActivity).showUsimDialog(message);
			} else {
				((HTMLActivity) mActivity).showUsimDialog(message);
			}
		});
	}

	@JavascriptInterface
	public void usimCloseDialog(String message) {
		mActivity.runOnUiThread(() -> ((HTMLActivity) mActivity).showUsimCloseDialog(message));
	}

	/**
	 * 서버에 전화번호를 조회하고 결과 페이지를 연다.
	 */
	@JavascriptInterface
	public void searchPhoneNumber() {
		mActivity.runOnUiThread(() -> ActivityTransitionManager.goSearchPhoneNumber(mActivity));
	}

	public static Activity access$300(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static ViewGroup access$400(JavaScriptInterface jsi) {
		return jsi.mKeypadLayout;
	}

	public static Activity access$500(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$600(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$700(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$800(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$900(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$1000(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$1100(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$1200(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$1300(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$1400(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$1500(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$1600(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$1700(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$1800(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$1900(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$2000(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$2100(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$2200(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$2300(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$2400(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static String access$2500(JavaScriptInterface jsi) {
		return jsi.mDesc;
	}

	public static Activity access$2600(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$2700(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$2800(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$2900(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$3000(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$3100(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static String access$3200(JavaScriptInterface jsi) {
		return jsi.mDescSecond;
	}

	public static Activity access$3300(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$3400(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$3500(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$3600(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$3700(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static Activity access$3800(JavaScriptInterface jsi) {
		return jsi.mActivity;
	}

	public static String access$3900(JavaScriptInterface jsi) {
		return jsi.mKeypadMode;
	}

	public static NFilter access$4000(JavaScriptInterface jsi) {
		return jsi.mNFilter;
	}
}
