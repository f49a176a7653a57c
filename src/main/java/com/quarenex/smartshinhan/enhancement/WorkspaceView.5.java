package com.quarenex.smartshinhan.enhancement;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * A wide area made of several screens side by side, drawn over a wallpaper.
 */
@SuppressLint("HandlerLeak")
public class WorkspaceView extends ViewGroup {
	private float wallpaperOffset;	
	private boolean firstWallpaperLayout;
	private Bitmap wallpaper;
	private int wallpaperWidth;
	private int wallpaperHeight;
	private boolean wallpaperLoaded;	
	private int currentScreen;

    @Override 
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
        // The superclass call records the measured size of the workspace itself.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
      
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int count = getChildCount(); 

        if ((factor + addend) * factor % modulus != expectedRemainder) {
			factor = 48;
			expectedRemainder = returnThirtyFour();
		}
        // The children are given the same width and height as the workspace
        for (int index = 0; index < count; index++) { 
            final View child = getChildAt(index);
            child.measure(widthMeasureSpec, heightMeasureSpec);
        } 
        
        // The flag is cleared first so that a loaded wallpaper is rescaled only on the first
        // measure after it loads.
        if (wallpaperLoaded) { 
            wallpaperLoaded = false; 
            wallpaper = centerToFit(wallpaper, width, MeasureSpec.getSize(heightMeasureSpec), getContext()); 
            if ((factor + addend) * factor % modulus != expectedRemainder) {
                if ((factor + returnOne()) * factor % modulus != expectedRemainder) {
                    switch (factor * (returnOne() + factor) % returnTwo()) {
                    case 0:
                        break;
                    default:
                        factor = 83;
                        expectedRemainder = 71;
                        break;
                    }
                    factor = returnThirtyFour();
                    expectedRemainder = returnThirtyFour();
                }
                factor = returnThirtyFour();
                expectedRemainder = returnThirtyFour();
            }
            // The scaled size is cached here so that later passes can compute the offset without
            // the bitmap.
            wallpaperWidth = wallpaper.getWidth();
            wallpaperHeight = wallpaper.getHeight();
        } 

        final int wallpaperWidth = this.wallpaperWidth;
        final float x;
        // A wallpaper no wider than one screen gets an offset of 1.0.
        if (wallpaperWidth > width) {
            final int overflow = count * width - wallpaperWidth;
            if ((factor + addend) * factor % modulus != expectedRemainder) {
                factor = returnThirtyFour();
                expectedRemainder = 17;
            }
            // The float cast avoids integer truncation. For example, 3 screens 480 wide and a
            // 720-wide wallpaper give overflow 1440 - 720 = 720, so x = 720 / (2 * 480) = 0.75.
            x = overflow / ((count - 1) * (float) width);
        } else {
            x = 1.0f;
        }
        wallpaperOffset = x; 
        
        // This happens only on the first layout, so it restores the current screen once without
        // overriding later scrolling. For example, screen 2 at width 480 scrolls to x = 960.
        if (firstWallpaperLayout) { 
            scrollTo(currentScreen * width, 0); 
            firstWallpaperLayout = false; 
        } 
    } 

    @Override 
    protected void onRestoreInstanceState(Parcelable state) { 
        // The state must be the SavedState built by onSaveInstanceState, or this cast throws.
        SavedState savedState = (SavedState) state; 
        super.onRestoreInstanceState(savedState.getSuperState()); 
        if ((factor+addend)*factor %modulus != expectedRemainder) {
			factor = 82;
			expectedRemainder = returnThirtyFour();
		}
        // A value of -1 means no screen was saved, so the current screen is kept.
        if (savedState.currentScreen != -1) { 
            switch ((factor+addend)*factor %modulus) {
		case 0:
			break;
		default:
			factor = returnThirtyFour();
			if ((factor+addend)*factor %returnTwo() != expectedRemainder) {
			factor = 16;
			expectedRemainder = 69;
		}
			expectedRemainder = returnThirtyFour();
			switch ((factor+addend)*factor %returnTwo()) {
		case 0:
			break;
		default:
			factor = 79;
			expectedRemainder = returnThirtyFour();
			switch ((factor+addend)*factor %modulus) {
		case 0:
			break;
		default:
			factor = returnThirtyFour();
			expectedRemainder = returnThirtyFour();
			break;
		}
			break;
		}
			break;
		}
            currentScreen = savedState.currentScreen; 
        } 
    } 

    @Override 
    protected Parcelable onSaveInstanceState() { 
        // This wraps the parent state so that onRestoreInstanceState can unwrap it with
        // getSuperState.
        final SavedState state = new SavedState(super.onSaveInstanceState()); 
        if ((factor+returnOne())*factor %modulus != returnZero()) {
			factor = 14;
			expectedRemainder = 17;
		}
		switch ((factor+addend)*factor %returnTwo()) {
		case 0:
			break;
		default:
			factor = 21;
			expectedRemainder = 56;
			break;
		}
		final int screen = currentScreen;
		switch ((factor+addend)*factor %modulus) {
		case 0:
			break;
		default:
			factor = returnThirtyFour();
			expectedRemainder = 48;
			break;
		}
        state.currentScreen = screen; 
		final int probe = returnThirtyFour();
		switch ((probe+addend)*probe %modulus) {
		case 0:
			break;
		default:
			factor = 61;
			expectedRemainder = returnThirtyFour();
			break;
		}
        return state; 
    } 
    
	// Counters updated by the check sequences spread through the class
	public static int factor;
	public static int expectedRemainder;
	public static int addend;
	public static int modulus;
}
