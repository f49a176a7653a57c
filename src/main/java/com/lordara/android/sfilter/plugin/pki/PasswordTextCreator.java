package com.lordara.android.sfilter.plugin.pki;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

/**
 * 비밀번호 입력 필드와 비밀번호 입력 대화상자를 만든다.
 */
public class PasswordTextCreator {

	/**
	 * 입력된 비밀번호를 받는 콜백.
	 */
	public interface PasswordCallBackRunner {
		public void callBack(String password);
	}

	/**
	 * 비밀번호 입력 필드를 만든다.
	 * @param context 컨텍스트
	 * @param numOnly 숫자만 입력받을지 여부
	 * @param hint 입력 안내문 (null 이면 없음)
	 * @param maxLength 최대 길이
	 */
	public static EditText createPasswordField(Context context, boolean numOnly, String hint, int maxLength) {
		EditText field = new EditText(context);
		field.setSingleLine(true);
		if (numOnly) {
			field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		} else {
			field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		if (hint != null) {
			field.setHint(hint);
		}
		if (maxLength > 0) {
			field.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		}
		return field;
	}

	/**
	 * 포커스를 얻으면 입력된 내용 전체가 선택되는 비밀번호 입력 필드를 만든다.
	 */
	public static EditText createPasswordFocusEventField(Context context, boolean numOnly, String hint, int maxLength) {
		EditText field = createPasswordField(context, numOnly, hint, maxLength);
		field.setSelectAllOnFocus(true);
		return field;
	}

	/**
	 * 비밀번호 입력 대화상자를 띄우고 확인을 누르면 입력값을 콜백에 넘긴다.
	 * @param activity 대화상자를 띄울 액티비티
	 * @param numOnly 숫자만 입력받을지 여부
	 * @param name 대화상자 제목
	 * @param maxLength 최대 길이
	 * @param callback 입력값을 받을 콜백
	 */
	public static void callBackPassword(final Activity activity, final boolean numOnly, final String name,
			final int maxLength, final PasswordCallBackRunner callback) {
		activity.runOnUiThread(() -> {
			final EditText field = createPasswordField(activity, numOnly, null, maxLength);
			new AlertDialog.Builder(activity)
					.setTitle(name)
					.setView(field)
					.setPositiveButton(android.R.string.ok,
							(DialogInterface dialog, int which) -> callback.callBack(field.getText().toString()))
					.setNegativeButton(android.R.string.cancel, null)
					.show();
		});
	}
}
