/*
 * Builds a ViewFlipper of banner images from the shared SmartShinhanDefine.appInitInfo banner list
 * and cycles through them every five seconds. Both constructors call init, which stores the
 * context and runs initViewFilp to fill the flipper. The flip controls act only when more than one
 * banner was loaded. Tapping the flipper opens HTMLActivity on the main-notice fragment through
 * the hosting BaseNewActivity, and onMeasure and onLayout place each child at the padding corner.
 */
package com.quarenex.smartshinhan.enhancement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.quarenex.smartshinhan.BaseNewActivity;
import com.quarenex.smartshinhan.HTMLActivity;
import com.quarenex.smartshinhan.R;
import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;
import com.quarenex.smartshinhan.enhancement.model.AppInitializeInfo;

public class NoticeBanner extends LinearLayout {

	private NoticeBanner thisNoticeBanner = null;
	public static final String LOG_TAG = NoticeBanner.class.getSimpleName();

	Context mContext;
	ViewFlipper viewFlipperBanner;
	/**
	 * Stays 0 when bannerList is null, so showNext, showPrevious and startFlipping then do
	 * nothing.
	 */
	private int bannerCount = 0;

	/**
	 * Milliseconds between automatic flips.
	 */
	public static final int FLIP_TIME = 5000;

	public NoticeBanner(Context context) {
		super(context);

		init(context);
	}

	public NoticeBanner(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	private void init(Context context) {
		mContext = context;
		thisNoticeBanner = this;

		initViewFilp();
	}

	public ViewFlipper gerBannerFlipper() {
		return viewFlipperBanner;

	}

	public int getBannerCount() {
		return bannerCount;
	}

	/**
	 * Both this view and the new flipper are cleared first, so calling this again replaces the
	 * previous flipper instead of adding a second one.
	 */
	public void initViewFilp() {
		viewFlipperBanner = new ViewFlipper(getContext());
		viewFlipperBanner.setFlipInterval(FLIP_TIME);
		viewFlipperBanner.setBackgroundColor(Color.TRANSPARENT);

		viewFlipperBanner.removeAllViews();
		this.removeAllViews();
		this.addView(viewFlipperBanner, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		
		// Creates an empty AppInitializeInfo when none exists, so the bannerList check below never
		// dereferences a null holder.
		if(SmartShinhanDefine.appInitInfo == null){
			SmartShinhanDefine.appInitInfo = new AppInitializeInfo();
		}
		if (SmartShinhanDefine.appInitInfo.bannerList == null) {
			// A plain white placeholder keeps the flipper from being empty when there is no banner
			// list.
			ImageView imgView = new ImageView(thisNoticeBanner.getContext());
			imgView.setBackgroundColor(Color.WHITE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, 16.0f);

			viewFlipperBanner.addView(imgView, params);
			// Without banners there are no animations and no click handling
			return;
		} else {
			// Each banner becomes one ImageView, with its bitmap as background and its text as
			// content description; three banners give three children and a bannerCount of 3.
			bannerCount = SmartShinhanDefine.appInitInfo.bannerList.size();
			for (int i = 0; i < bannerCount; i++) {
				ImageView imgView = new ImageView(thisNoticeBanner.getContext());

				imgView.setBackgroundDrawable(new BitmapDrawable(
						SmartShinhanDefine.appInitInfo.bannerList.get(i).bannerImgBitmap));
				imgView.setContentDescription(SmartShinhanDefine.appInitInfo.bannerList.get(i).bannerText);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT, 16.0f);

				viewFlipperBanner.addView(imgView, params);

			}

		}
		
		viewFlipperBanner
				.setInAnimation(android.view.animation.AnimationUtils
						.loadAnimation(thisNoticeBanner.getContext(),
								R.anim.banner_image_switcher_in));
		viewFlipperBanner
				.setOutAnimation(android.view.animation.AnimationUtils
						.loadAnimation(thisNoticeBanner.getContext(),
								R.anim.banner_image_switcher_out));
		
		// The view must be created with a BaseNewActivity context, since the listener casts
		// mContext to it.
		viewFlipperBanner.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, HTMLActivity.class);
				
				intent.putExtra(SmartShinhanDefine.FRAG_INDEX_KEY, SmartShinhanDefine.MAIN_NOTICE);
				
				
				((BaseNewActivity) mContext).startForwardActivityForResult(intent, ((BaseNewActivity) mContext).MAIN_PATH,
						SmartShinhanDefine.EVNT_DETAIL);
			
			}
		});
		

	}

	public void release() {
		// The flip methods dereference the flipper, so they need initViewFilp to run again after
		// this.
		viewFlipperBanner = null;
	}

	public void showNext() {
		if (bannerCount > 1) {
			viewFlipperBanner.showNext();
		}
	}

	/**
	 * Returns true only when flipping actually started, which needs at least two banners.
	 */
	public boolean startFlipping() {
		boolean result = false;

		if (bannerCount > 1) {
			viewFlipperBanner.startFlipping();
			result = true;
		}

		return result;
	}

	public void stopFlipping() {
		// No banner-count check here; stopping a flipper that never started is allowed.
		viewFlipperBanner.stopFlipping();
	}

	public void showPrevious() {
		if(bannerCount > 1){
			viewFlipperBanner.showPrevious();
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each visible child gets this view's own specs unchanged, so the flipper can take the
		// whole area.
		int count = getChildCount();

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			final int childWidthMeasureSpec = widthMeasureSpec;
			final int childHeightMeasureSpec = heightMeasureSpec;

			if (child.getVisibility() != GONE) {
				measureChild(child, childWidthMeasureSpec, childHeightMeasureSpec);
			}	
		}
		
		final int paddingLeft = getPaddingLeft();
		final int paddingRight = getPaddingRight();
		
		// Own size comes only from padding and the background's minimum, not from children; with
		// 10 px padding on each side under an AT_MOST 300 width spec, resolveSize gives 20, while
		// an EXACTLY spec returns the spec size.
		int computeWidth = 0;
		computeWidth += paddingLeft + paddingRight;
		
		int computeHeight = 0;
		computeHeight += getPaddingTop() + getPaddingBottom();
		
		final Drawable d = getBackground();
		if (d != null) {
			computeHeight = Math.max(computeHeight, d.getMinimumHeight()); 
			computeWidth = Math.max(computeWidth, d.getMinimumWidth());
		}
		
		setMeasuredDimension(resolveSize(computeWidth, widthMeasureSpec),
				resolveSize(computeHeight, heightMeasureSpec));
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		// Children are laid at the padding origin with their measured size, overlapping rather
		// than lined up as a LinearLayout normally does.
		final int count = super.getChildCount();
		int left = getPaddingLeft();
		int top = getPaddingTop();

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);

			if (child.getVisibility() != GONE) {
				child.layout(left, top,
						left + child.getMeasuredWidth(),
						top + child.getMeasuredHeight());		
			}
		}
	}
	
	
}
