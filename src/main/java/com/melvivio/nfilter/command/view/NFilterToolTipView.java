/*
 * Custom view that paints a tooltip from two drawable resources: a background bitmap stretched
 * over the rectangle from (x, y) to (x + bitmapWidth, y + bitmapHeight), and a foreground bitmap
 * inset by 10 pixels on each side. Callers set the position, size and both resource IDs through
 * the setters, and nothing is drawn until both IDs are positive. The text field is read from an
 * XML attribute whose name decodeString builds; this class only stores it.
 */
package com.melvivio.nfilter.command.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public class NFilterToolTipView extends View {
	private static final byte[] lookupBytes = new byte[]{3, -52, -21, 35, -17, 17, -6};
	private String text;
	private int bitmapWidth;
	private int bitmapHeight;
	private int resourceID;
	private int bgResourceID;
	private int x;
	private int y;
	public NFilterToolTipView(Context context) {
		super(context);
		this.text = null;
	}

	public NFilterToolTipView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NFilterToolTipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.text = null;
		// Reads the attribute with a null namespace whose name decodeString(-1) builds; the
		// one-argument constructor leaves text null.
		this.text = attrs.getAttributeValue(null, decodeString(-1));
	}

	protected void onFinishInflate() {
		// Runs only after XML inflation, so a view created in code is not made clickable here.
		this.setClickable(true);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height: an AT_MOST spec gives a fixed 20 and an EXACTLY spec keeps its own size, e.g.
		// EXACTLY 300 measures 300; the width below follows the same pattern, with 100 for
		// AT_MOST.
		switch(MeasureSpec.getMode(heightMeasureSpec)) {
		case MeasureSpec.AT_MOST:
			heightMeasureSpec = 20;
			break;
		case MeasureSpec.UNSPECIFIED:
			break;
		case MeasureSpec.EXACTLY:
			heightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec);
			break;
		default:
			heightMeasureSpec = 0;
		}

		switch(MeasureSpec.getMode(widthMeasureSpec)) {
		case MeasureSpec.AT_MOST:
			widthMeasureSpec = 100;
			break;
		case MeasureSpec.UNSPECIFIED:
			break;
		case MeasureSpec.EXACTLY:
			widthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec);
			break;
		default:
			widthMeasureSpec = 0;
		}

		this.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	}

	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
	}

	protected void dispatchDraw(Canvas canvas) {
		// Both IDs start at 0, so nothing is drawn until both setResourceID and setBgResourceID
		// have been given positive values.
		if(resourceID > 0 && bgResourceID > 0) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceID);
			Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(), bgResourceID);
			canvas.drawBitmap(bgBitmap, null, new Rect(x, y, bitmapWidth + x, bitmapHeight + y), null);
			// With x = 0, y = 0, width 200 and height 80, the background fills (0, 0, 200, 80) and
			// the foreground fills (10, 10, 190, 70).
			canvas.drawBitmap(bitmap, null, new Rect(x + 10, y + 10, bitmapWidth - 10 + x, bitmapHeight - 10 + y), null);
			// Both bitmaps are decoded on each dispatch and recycled once drawn, so none are kept
			// between passes.
			bitmap.recycle();
			bgBitmap.recycle();
			invalidate();
		}
	}

	protected void onDraw(Canvas canvas) {
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public String getText() {
		return this.text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Overrides View.getX, but returns this class's own x field rather than the view's position.
	 */
	public float getX() {
		return x;
	}

	/**
	 * Takes an int, so it overloads View.setX(float) instead of overriding it; it only moves where
	 * dispatchDraw paints, not the view itself.
	 */
	public void setX(int val) {
		x = val;
	}

	public float getY() {
		return y;
	}

	public void setY(int val) {
		y = val;
	}

	public int getBitmapWidth() {
		return bitmapWidth;
	}

	public void setBitmapWidth(int val) {
		bitmapWidth = val;
	}

	public int getBitmapHeight() {
		return bitmapHeight;
	}

	public void setBitmapHeight(int val) {
		bitmapHeight = val;
	}

	public void setResourceID(int val) {
		resourceID = val;
	}

	public void setBgResourceID(int val) {
		bgResourceID = val;
	}

	// Builds a four-character string from running differences stored in lookupBytes
	private static String decodeString(int start) {
		byte[] bytes = lookupBytes;
		byte[] out = new byte[4];
		// pos is advanced before each write, so with start -1 the differences come from indices 4,
		// 5 and 6; the output begins at 116 and each next byte adds the difference plus 2.
		int pos = start + 4;
		int idx = 0;
		int val = 116;

		do {
			++pos;
			out[idx] = (byte)val;
			if(idx == 3) {
				return new String(out, 0);
			}

			int next = val + bytes[pos];
			++idx;
			val = next + 2;
		} while(true);
	}
}
