package com.quarenex.smartshinhan.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quarenex.smartshinhan.MainNewActivity;
import com.quarenex.smartshinhan.R;

import app.ui.TitleBarSearchListener;

/**
 * 메인 화면의 타이틀바: 제목과 검색어 입력창.
 */
public class MainTitleBarLayout extends LinearLayout {

	private EditText mSearchInput;

	public MainTitleBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_main_title_bar_layout, this, true);
		mSearchInput = (EditText) findViewById(R.id.main_titb_search_input);
		mSearchInput.setOnEditorActionListener(new TitleBarSearchListener(this));
		findViewById(R.id.main_titb_search_01).setOnClickListener(view -> keywordSearch(mSearchInput.getText().toString()));
	}

	public void setSearchKeyword(String keyword) {
		mSearchInput.setText(keyword);
	}

	public void clearFocusSearchInput() {
		mSearchInput.clearFocus();
		InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(mSearchInput.getWindowToken(), 0);
	}

	/**
	 * 입력한 검색어로 검색한다.
	 */
	public void keywordSearch(String keyword) {
		clearFocusSearchInput();
		((MainNewActivity) getContext()).startKeywordSearch(keyword);
	}
}
