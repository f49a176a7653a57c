package kr.co.sellefen.wiseportal.library.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import java.io.InputStream;
import java.math.BigDecimal;

import decoder.StringDecoder;

public class DisplayUtil {
	
	private static final float DEFAULT_HDIP_DENSITY_SCALE = 1.5f;
	
	/**
	 * Display Width
	 */
	public static int displayWidth(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode("", '}', '\u0003'));
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(metrics);
		return metrics.widthPixels;
	}
	
	/**
	 * Display height
	 */
	public static int displayHeight(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode("", '\u00f2', '\0'));
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(metrics);
		return metrics.heightPixels;
	}
	
	/**
	 * XGA 해상도 체크 (가로:세로 = 3:4)
	 */
	public static boolean isXGAResolution(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		
		int a;
		int b;
		if (width < height) {
			a = height;
			b = width;
		} else {
			a = width;
			b = height;
		}
		
		// 유클리드 호제법: 반복이 끝나면 a에 최대공약수가 남음
		while (b % a != 0) {
			int rest = b % a;
			b = a;
			a = rest;
		}
		
		width = width / a;
		height = height / a;
		
		if (width == 3 && height == 4) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Dip -> Pixel 변환
	 */
	public static int dipToPixel(Context context, int dip) {
		float pixel = 0;
		
		//dip to pixel 변환
		int displayWidth = displayWidth(context);
		
		if (isXGAResolution(context)) {
			pixel = dip * DEFAULT_HDIP_DENSITY_SCALE * 1.3f;
		} else {
			float density = context.getResources().getDisplayMetrics().density;
			if (density == 1) { //mdpi
				if (displayWidth >= 480) {
					pixel = dip * DEFAULT_HDIP_DENSITY_SCALE;
					return decimalScale(pixel, 0, 1);
				} else if(displayWidth <= 320){
					pixel = dip / density;
					pixel = pixel * 0.9f;
					return decimalScale(pixel, 0, 1);
				}
				pixel = dip / density;
				return decimalScale(pixel, 0, 1);
			} else if (density == 1.5) { //hdpi
				if (displayWidth >= 600) {
					pixel = dip * density;
					pixel = pixel * 1.2f;
					return decimalScale(pixel, 0, 1);
				} else if (displayWidth >= 540) {
					pixel = dip * density;
					pixel = pixel * 1.1f;
					return decimalScale(pixel, 0, 1);
				} else if(displayWidth >= 480) {
					pixel = dip * density;
					return decimalScale(pixel, 0, 1);
				}
				
				pixel = dip * density;
				return decimalScale(pixel, 0, 1);
			} else if (density >= 3) { //xxhdpi 이상
				if (density == 4) {
					float tempFloat = dip * density * 1.1f;
					
					return decimalScale(tempFloat, 0, 1);
				}
				if (displayWidth <= 1080) {
					pixel = dip * density * 1.1f;
					return decimalScale(pixel, 0, 1);
				}
				
				if (displayWidth >= 1082) {
					pixel = dip * density * 1.3f;
					return decimalScale(pixel, 0, 1);
				}
				
				pixel = dip * density;
				return decimalScale(pixel, 0, 1);
			} else if (density == 2) { //xhdpi
				if (displayWidth >= 800) {
					pixel = dip * density * 1.2f;
					return decimalScale(pixel, 0, 1);
				} else if (displayWidth >= 720) {
					pixel = dip * density * 1.1f;
					return decimalScale(pixel, 0, 1); 
				}
				pixel = dip * density;
				return decimalScale(pixel, 0, 1);
			}
			pixel = dip * density * 1.1f;
			return decimalScale(pixel, 0, 1);
		}

		return decimalScale(pixel, 0, 1);
	}
	
	/**
	 * Dip -> Pixel 변환 (TypedValue 사용)
	 */
	public static int dipToPx(Context context, float dip) {
		float pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
		return (int) pixel;
	}
	
	/**
	 * Pixel -> Dip 변환
	 */
	public static int pixelToDip(Context context, int pixel) {
		//pixel to dip 변환
		float dip = pixel / DEFAULT_HDIP_DENSITY_SCALE;

		return decimalScale(dip, 0, 2);
	}
	
	/**
	 * 소숫점 처리 using BigDecimal
	 * scaleType : 1 = 버림, 2 = 반올림, 3 = 올림
	 */
	public static int decimalScale(float scaleTarget, int scaleValue, int scaleType) {
		BigDecimal bigDecimal = new BigDecimal(scaleTarget);
		BigDecimal result = null;
		
		if (scaleType == 1) {
			result = bigDecimal.setScale(scaleValue, BigDecimal.ROUND_DOWN);
		} else if (scaleType == 2) {
			result = bigDecimal.setScale(scaleValue, BigDecimal.ROUND_HALF_UP);
		} else if (scaleType == 3) {
			result = bigDecimal.setScale(scaleValue, BigDecimal.ROUND_UP);
		}
		
		return result.intValue();
	}
	
	/**
	 * 배경 이미지 resource 값 반환
	 */
	public static int convertAlignResource(String alignResource) {
		int align = Gravity.LEFT | Gravity.TOP;
		String tempStr = "";
		
		if (WMPCommon.isNotEmpty(alignResource)) {
			tempStr = alignResource.toUpperCase();
		}
		
		if (tempStr.equals(StringDecoder.decodeExtended("", '\u00ac', '_', '\u0001'))) {
			align = Gravity.LEFT | Gravity.TOP;
		} else if (tempStr.equals(StringDecoder.decodeExtended("", ';', '\u0006', '\u0002'))) {
			align = Gravity.TOP | Gravity.RIGHT;
		} else if (tempStr.equals(StringDecoder.decodeExtended("", '\u0093', '\u00e3', '\u0003'))) {
			align = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		} else if (tempStr.equals(StringDecoder.decode("", 'm', '\u0006'))) {
			align = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		} else if (tempStr.equals(StringDecoder.decodeExtended("", '\u0015', '\u008c', '\u0003'))) {
			align = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		} else if (tempStr.equals(StringDecoder.decodeExtended("", 'q', '\u0013', '\u0003'))) {
			align = Gravity.CENTER;
		} else if (tempStr.equals(StringDecoder.decode("", '\u009d', '\u0001'))) {
			align = Gravity.LEFT | Gravity.BOTTOM;
		} else if (tempStr.equals(StringDecoder.decode("", '\u0017', '\u0005'))) {
			align = Gravity.RIGHT | Gravity.BOTTOM;
		} else if (tempStr.equals(StringDecoder.decodeExtended("", '\u00fb', '\u00f4', '\u0003'))) {
			align = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		}
		return align;
	}
	

	/**
	 * 색상 변환
	 */
	public static int convertColorResource(String edtColor) {
		int color = Color.BLACK;
		
		String tempStr = "";
		
		if (WMPCommon.isNotEmpty(edtColor)) {
			tempStr = edtColor.substring(edtColor.lastIndexOf(StringDecoder.decode("", '\u00ac', '\u0001')) + 1);
		}
		
		if (tempStr.toUpperCase().equals(StringDecoder.decodeExtended("", 'b', '\u00f5', '\0'))) {
			color = Color.BLACK;
		} else if (tempStr.toUpperCase().equals(StringDecoder.decodeExtended("", '\u00e6', '\u00e0', '\u0003'))) {
			color = Color.BLUE;
		} else if (tempStr.toUpperCase().equals(StringDecoder.decode("", '*', '\u0002'))) {
			color = Color.CYAN;
		} else if (tempStr.toUpperCase().equals(StringDecoder.decode("", '\u00e9', '\u0005'))) {
			color = Color.DKGRAY;
		} else if (tempStr.toUpperCase().equals(StringDecoder.decode("", 'a', '\0'))) {
			color = Color.GRAY;
		} else if (tempStr.toUpperCase().equals(StringDecoder.decodeExtended("", '\u00a5', '\u00e7', '\u0002'))) {
			color = Color.GREEN;
		} else if (tempStr.toUpperCase().equals(StringDecoder.decode("", '\u0081', '\u0003'))) {
			color = Color.LTGRAY;
		} else if (tempStr.toUpperCase().equals(StringDecoder.decode("", '\u00ce', '\u0001'))) {
			color = Color.MAGENTA;
		} else if (tempStr.toUpperCase().equals(StringDecoder.decode("", 'F', '\u0001'))) {
			color = Color.RED;
		} else if (tempStr.toUpperCase().equals(StringDecoder.decode("", '\u0014', '\u0002'))) {
			color = Color.TRANSPARENT;
		} else if (tempStr.toUpperCase().equals(StringDecoder.decode("", '\u00c0', '\u0005'))) {
			color = Color.WHITE;
		} else if (tempStr.toUpperCase().equals(StringDecoder.decode("", '\u0007', '\u0005'))) {
			color = Color.YELLOW;
		}
		return color;
	}
	
	
	public static Bitmap loadBitmap(Resources res, String bundleAssetPath) {
		AssetManager mainAssets = res.getAssets();
		Bitmap bitmap = null;
		
		InputStream is = null;
		try {
			is = mainAssets.open(bundleAssetPath);
			bitmap = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			bitmap = null;
		}
		return bitmap;
	}
}
