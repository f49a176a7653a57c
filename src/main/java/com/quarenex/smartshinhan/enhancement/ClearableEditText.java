package com.quarenex.smartshinhan.enhancement;

import android.content.Context;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import com.quarenex.smartshinhan.R;

/**
 * 지우기 버튼과 검색 버튼이 붙은 검색어 입력창.
 */
public class ClearableEditText extends RelativeLayout {

	/**
	 * 입력창 이벤트를 화면에 알린다.
	 */
	public interface ClearableEditTextEventListener {
		public void onTouchEditText();

		public void searchButtonClick();

		public void searchKeyword(String keyword);

		public void touchBackButton(int keyCode, KeyEvent event);
	}

	Context ctx;
	CustomEditText etSearchText;
	View btnClear;
	ClearableEditTextEventListener eListener;

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		LayoutInflater.from(context).inflate(R.layout.clearable_edit_text, this, true);
		etSearchText = (CustomEditText) findViewById(R.id.clearable_edit);
		btnClear = findViewById(R.id.btn_clearable_text);
		btnClear.setVisibility(View.INVISIBLE);

		etSearchText.setOnTouchListener(new ClearableEditText$3(this));
		etSearchText.addTextChangedListener(new ClearableEditText$6(this));
		// 키보드의 검색 키
		etSearchText.setOnEditorActionListener((view, actionId, event) -> {
			if (actionId != EditorInfo.IME_ACTION_SEARCH || eListener == null) {
				return false;
			}
			eListener.searchKeyword(getText());
			return true;
		});
		btnClear.setOnClickListener(new ClearableEditText$4(this));
		findViewById(R.id.btn_search_keyword).setOnClickListener(new ClearableEditText$5(this));
	}

	public void setEventListener(ClearableEditTextEventListener listener) {
		eListener = listener;
		etSearchText.setEventListener(new ClearableEditText$1(this, listener));
	}

	public String getText() {
		return etSearchText.getText().toString();
	}

	public void setText(String text) {
		etSearchText.setText(text);
	}

	public void setVisibilityClearButton(int visibility) {
		btnClear.setVisibility(visibility);
	}

	/**
	 * 키보드를 띄운 결과를 받는다.
	 */
	public class SoftInputResultReceiver extends ResultReceiver {

		public SoftInputResultReceiver() {
			super(new Handler());
		}
	}
}
