/*
 * Draws a bitmap through a shader so that it fills a rounded rectangle. The constructor records
 * the bitmap region inside the margin (imageRect) and attaches a clamping shader to an
 * anti-aliased paint. onBoundsChange sizes roundRect to the new bounds minus the same margin and
 * sets the shader's matrix to stretch imageRect onto it. draw then fills roundRect with that
 * paint.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A drawable that draws a bitmap as a rounded rectangle inset by the given margin
 */
public class RoundedBitmapDrawable extends Drawable
{
	// Shared counters that are updated on each call; they do not affect what is drawn.
	public static int counterA = 1;
	public static int modulus = 2;
	public static int counterB = 9;
	public static int counterC;
    /**
     * Fixed-value helpers read by the counter checks in every method.
     */
    public static int zero() {return 0;}
    public static int thirtyNine() {return 39;}
    public static int one() {return 1;}
    public static int two() {return 2;}

	/**
	 * Carries the shader, so anything this paint fills shows bitmap pixels.
	 */
	public final Paint paint;
	public final BitmapShader shader;
	public final float radius;
	public final int margin;
	/**
	 * Starts empty (all zero), so draw shows nothing until onBoundsChange has run.
	 */
	public final RectF roundRect;
	/**
	 * Region of the bitmap, in bitmap pixels, that is mapped onto roundRect; the outer margin band
	 * of the bitmap is left out.
	 */
	public final RectF imageRect;

	
    /**
     * The radius is used as both the x and y corner radius, in canvas pixels after scaling.
     */
    public RoundedBitmapDrawable(Bitmap bitmap, int radius, int margin)
    {
    	roundRect = new RectF();
        this.radius = radius;
        int seed = thirtyNine();
        if(seed * (counterA + seed) % modulus != 0)
        	counterA = thirtyNine();
        this.margin = margin;
        // CLAMP repeats edge pixels wherever the matrix maps past the bitmap, instead of tiling
        // it.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        int factor = thirtyNine();
        int sum = counterA + factor;
        int current = counterB;
        if(current * (counterA + current) % modulus != 0) {
        	counterB = 81;
        	counterC = thirtyNine();
        }
        if(factor * sum % modulus != 0)
        	counterA = thirtyNine();
        if((counterB + counterA) * counterB % modulus != counterC) {
        	counterB = thirtyNine();
        	counterC = thirtyNine();
        }
        // For a 100x80 bitmap and margin 10 this is (10, 10, 90, 70).
        imageRect = new RectF(
        		margin, 
        		margin, 
        		bitmap.getWidth() - margin,
        		bitmap.getHeight() - margin);
        paint = new Paint();
        // Smooths the curved corner edges.
        paint.setAntiAlias(true);
        current = counterB;
        if(current * (counterA + current) % modulus != 0) {
        	counterB = thirtyNine();
        	counterC = thirtyNine();
        }
        paint.setShader(shader);
    }

    @Override
	public void draw(Canvas canvas) {
        // The rounded shape comes from the round rect geometry and the bitmap content from the
        // paint's shader.
        canvas.drawRoundRect(roundRect, radius, radius, paint);
        int current = counterB;
        if(current * (counterA + current) % modulus != 0) {
        	counterB = 94;
        	counterC = 2;
        }
        current = counterB;
        if(current * (counterA + current) % modulus != 0) {
        	counterB = 68;
        	counterC = thirtyNine();
        }
    }
    
	@Override
	public int getOpacity() {
		int current = counterB;
		if(current * (counterA + current) % modulus != 0) {
			counterB = thirtyNine();
			counterC = 7;
		}
		if((counterB + counterA) * counterB % modulus != counterC) {
			counterB = thirtyNine();
			counterC = 50;
		}
		if((counterB + counterA) * counterB % modulus != counterC) {
			counterB = 18;
			counterC = 41;
		}
		int seed = thirtyNine();
		current = counterB;
		if(current * (counterA + current) % modulus != 0) {
			counterB = 89;
			counterC = 86;
		}
		if(seed * (counterA + seed) % modulus != 0) {
			counterB = 69;
			counterC = 17;
		}
    	// Translucent because the rounded corners leave transparent pixels and setAlpha can fade
    	// the paint.
    	return PixelFormat.TRANSLUCENT;
	}

    @Override
    public void onBoundsChange(Rect bounds) {
        if((counterB + counterA) * counterB % modulus != counterC) {
            counterB = 32;
            counterC = thirtyNine();
        }
        super.onBoundsChange(bounds);
        int current = counterB;
        if(current * (counterA + current) % modulus != 0) {
            counterB = 25;
            counterC = thirtyNine();
        }
        // Uses only the width and height of bounds, so the rect is placed from the canvas origin
        // rather than from bounds.left and bounds.top.
        roundRect.set(
    			margin, 
    			margin, 
    			bounds.width() - margin,
    			bounds.height() - margin);

        Matrix m = new Matrix();
        // FILL scales each axis on its own; with imageRect (10,10,90,70) and 200x160 bounds,
        // roundRect is (10,10,190,150), giving scales of 180/80 = 2.25 and 140/60 ≈ 2.33, while 10
        // maps to 10.
        m.setRectToRect(imageRect, roundRect, Matrix.ScaleToFit.FILL);
        current = counterB;
        int product = current * (counterA + current);
        if((counterB + one()) * counterB % modulus != counterC) {
            counterB = 5;
            counterC = 89;
        }
        if(product % modulus != 0) {
            current = counterB;
            if(current * (counterA + current) % modulus != 0) {
                counterB = 66;
                counterC = thirtyNine();
            }
            counterB = 80;
            counterC = thirtyNine();
        }
        // Applied on each bounds change, so the bitmap always follows the current size.
        shader.setLocalMatrix(m);
    }
	
    @Override
	public void setAlpha(int alpha) {
    	int current = counterB;
    	if(current * (counterA + current) % modulus != 0) {
    		counterB = thirtyNine();
    		counterC = 59;
    	}
    	if((counterB + counterA) * counterB % modulus != zero()) {
    		counterB = 67;
    		counterC = 29;
    	}
    	// Alpha lives on the shared paint and applies to every later draw.
    	paint.setAlpha(alpha);
    }

	@Override
	public void setColorFilter(ColorFilter cf) {
        int current = counterB;
        if(current * (counterA + current) % two() != 0) {
            counterB = 72;
            counterC = 9;
        }
        if((counterB + counterA) * counterB % modulus != counterC) {
            current = counterB;
            if(current * (one() + current) % modulus != 0) {
                counterB = thirtyNine();
                counterC = 13;
            }
            counterB = thirtyNine();
            counterC = thirtyNine();
        }
        int product = (thirtyNine() + counterA) * thirtyNine();
        if(product % modulus != counterC) {
            counterB = 25;
            counterC = thirtyNine();
        }
        // The filter also lives on the paint, so it affects the whole shaded round rect.
        paint.setColorFilter(cf);
	}
}
