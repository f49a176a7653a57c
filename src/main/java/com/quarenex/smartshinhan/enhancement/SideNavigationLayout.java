package com.quarenex.smartshinhan.enhancement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.quarenex.smartshinhan.R;

/**
 * 옆 메뉴(사이드바)와 본문을 겹쳐 두고, 본문을 옆으로 밀어 사이드바를 열고 닫는다.
 */
public class SideNavigationLayout extends FrameLayout {

	/**
	 * 사이드바의 열림과 닫힘을 화면에 알린다.
	 */
	public interface Listener {
		public boolean onContentTouchedWhenOpening();

		public void onSidebarClosed();

		public void onSidebarOpened();
	}

	// 사이드바가 열렸을 때 본문이 남기는 너비 (dp)
	private static final int CONTENT_VISIBLE_WIDTH = 60;

	private View mSidebar;
	private View mContent;
	private boolean mOpened = false;
	private Listener mListener;

	public SideNavigationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mSidebar = findViewById(R.id.animation_layout_sidebar);
		mContent = findViewById(R.id.animation_layout_content);
		mSidebar.setVisibility(View.GONE);
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	public boolean isOpening() {
		return mOpened;
	}

	public void toggleSidebar() {
		if (mOpened) {
			closeSidebar();
		} else {
			openSidebar();
		}
	}

	public void openSidebar() {
		if (mOpened) {
			return;
		}
		mOpened = true;
		mSidebar.setVisibility(View.VISIBLE);
		mContent.setTranslationX(getWidth() - CONTENT_VISIBLE_WIDTH * getResources().getDisplayMetrics().density);
		if (mListener != null) {
			mListener.onSidebarOpened();
		}
	}

	public void closeSidebar() {
		if (!mOpened) {
			return;
		}
		mOpened = false;
		mContent.setTranslationX(0);
		mSidebar.setVisibility(View.GONE);
		if (mListener != null) {
			mListener.onSidebarClosed();
		}
	}

	// 열린 동안 본문을 누르면 화면이 정한다 (보통 닫는다)
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mOpened && event.getAction() == MotionEvent.ACTION_DOWN
				&& event.getX() >= mContent.getLeft() + mContent.getTranslationX() && mListener != null) {
			return mListener.onContentTouchedWhenOpening();
		}
		return super.onInterceptTouchEvent(event);
	}
}
