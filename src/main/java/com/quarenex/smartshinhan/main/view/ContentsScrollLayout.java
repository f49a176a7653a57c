package com.quarenex.smartshinhan.main.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.quarenex.smartshinhan.R;

import app.ui.ContentsDragCallback;

/**
 * 메인 화면의 내용 판(contents_scroll_base)을 위아래로 끌어 그 아래 메인 내용(main_contents_layout_height 만큼)을 연다.
 */
public class ContentsScrollLayout extends FrameLayout {

	private ViewDragHelper mDragHelper;
	private View mScrollBase;

	private int mExpandedOffset;
	private int mScrollTop;
	private float mDragOffset = 0.0f;
	private int mScrollIndex = 0;

	public ContentsScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mExpandedOffset = getResources().getDimensionPixelSize(R.dimen.main_contents_layout_height);
		mScrollTop = getPaddingTop();
		mDragHelper = ViewDragHelper.create(this, new ContentsDragCallback(this, null));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mScrollBase = findViewById(R.id.contents_scroll_base);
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
	public void computeScroll() {
		if (mDragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		mScrollBase.offsetTopAndBottom(mScrollTop - mScrollBase.getTop());
	}

	/**
	 * 판의 자리를 적어 둔다: 0 은 위(닫힘), 2 는 다 내려옴(열림), 1 은 그 사이.
	 */
	private void onScrollChanged(int index, int left, int top, int dx, int dy) {
		mScrollIndex = index;
	}

	public static View access$900(ContentsScrollLayout layout) {
		return layout.mScrollBase;
	}

	public static int access$1000(ContentsScrollLayout layout) {
		return layout.mExpandedOffset;
	}

	public static int access$1102(ContentsScrollLayout layout, int top) {
		layout.mScrollTop = top;
		return top;
	}

	public static float access$1200(ContentsScrollLayout layout) {
		return layout.mDragOffset;
	}

	public static float access$1202(ContentsScrollLayout layout, float offset) {
		layout.mDragOffset = offset;
		return offset;
	}

	public static void access$1300(ContentsScrollLayout layout, int index, int left, int top, int dx, int dy) {
		layout.onScrollChanged(index, left, top, dx, dy);
	}

	public static ViewDragHelper access$1400(ContentsScrollLayout layout) {
		return layout.mDragHelper;
	}
}
