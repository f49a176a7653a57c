package com.quarenex.smartshinhan.main.view;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.quarenex.smartshinhan.R;

import app.ui.ScrollBehavior;

/**
 * 메인 화면의 바탕: 내용 화면(contents_root_layout)을 옆으로 밀어 그 아래 개인 메뉴(private_menu_layout)를 연다.
 */
public class RootScrollLayout extends FrameLayout {

	private ViewDragHelper mDragHelper;
	private View mContentsView;
	private View mMenuView;

	private int mContentsLeft = 0;
	private float mSlideOffset = 0.0f;

	public RootScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDragHelper = ViewDragHelper.create(this, new ScrollBehavior(this, null));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mContentsView = findViewById(R.id.contents_root_layout);
		mMenuView = findViewById(R.id.private_menu_layout);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mDragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mDragHelper.processTouchEvent(event);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		mContentsView.offsetLeftAndRight(mContentsLeft - mContentsView.getLeft());
	}

	/**
	 * 내용 화면이 밀려 간 만큼 개인 메뉴를 보인다: 2 는 닫힘, 0 은 다 열림, 1 은 그 사이.
	 */
	private void onScrollChanged(int state, int left, int top, int dx, int dy) {
		mMenuView.setVisibility(state == 2 ? View.INVISIBLE : View.VISIBLE);
	}

	public static View access$100(RootScrollLayout layout) {
		return layout.mContentsView;
	}

	public static int access$200(RootScrollLayout layout) {
		return layout.mMenuView.getWidth();
	}

	public static int access$302(RootScrollLayout layout, int left) {
		layout.mContentsLeft = left;
		return left;
	}

	public static float access$402(RootScrollLayout layout, float offset) {
		layout.mSlideOffset = offset;
		return offset;
	}

	public static void access$500(RootScrollLayout layout, int state, int left, int top, int dx, int dy) {
		layout.onScrollChanged(state, left, top, dx, dy);
	}
}
