/*
 * A waiting indicator that inflates a layout into itself, takes its image view's background as a
 * frame animation and starts it as soon as the view is built. In the layout editor it only
 * inflates a fixed layout and skips the lookup, animation and font steps. startAnimation and
 * stopAnimation let the host restart or halt that same animation later.
 */
package com.dalleria.touchen.onepass.sdk;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priretec.fido.uaf.application.Authenticator;
import com.priretec.fido.uaf.processor.AuthPubKey;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.touchen.onepass.sdk.common.RaonUtil;

import java.lang.reflect.Field;

public class OPWaiting extends LinearLayout {
	/**
	 * 태그
	 */
	private static final String TAG = "";

	/**
	 * 레이아웃
	 */
	private View contentView;
	/**
	 * 에니메이션 객체
	 */
	private AnimationDrawable animation = null;

	public OPWaiting(Context context) {
		super(context);
		// With no attribute set, initView skips the font step.
		initView(context, null);
	}

	public OPWaiting(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		OnePassLogger.d(TAG, Authenticator.decode(""), AuthPubKey.decode(""));

		LayoutInflater infService = (LayoutInflater) getContext().getSystemService(Authenticator.decode(""));

		// In edit mode the fixed layout constant R.layout.op_waiting is used, and the method
		// returns before contentView and animation are set.
		if (isInEditMode()) {
			infService.inflate(R.layout.op_waiting, this, true);

			OnePassLogger.d(TAG, AuthPubKey.decode(""), Authenticator.decode(""));
			return;
		}

		contentView = infService.inflate(RaonUtil.getResourceID(AuthPubKey.decode(""), Authenticator.decode(""), context), this, true);
		ImageView imageView = (ImageView) contentView
				.findViewById(RaonUtil.getResourceID(AuthPubKey.decode(""), Authenticator.decode(""), context));
		if (imageView != null) {
			// The image view's background must be an AnimationDrawable for this cast to succeed.
			animation = (AnimationDrawable) imageView.getBackground();
		}

		// The global font is applied only when the view was created from XML with attributes.
		if (attrs != null) {
			TextView pwTextView = (TextView) contentView
					.findViewById(RaonUtil.getResourceID(AuthPubKey.decode(""), Authenticator.decode(""), context));
			if (pwTextView != null) {
				RaonUtil.setGlobalFont(context, pwTextView, true);
			}
		}

		if (animation != null) {
			animation.start();
		}

		OnePassLogger.d(TAG, AuthPubKey.decode(""), Authenticator.decode(""));
	}

	/**
	 * 에니메이션 실행 처리
	 */
	public void startAnimation() {
		// Both animation methods require initView to have found the image view outside edit mode,
		// because animation stays null otherwise.
		animation.start();
	}

	/**
	 * 에니메이션 종료 처리
	 */
	public void stopAnimation() {
		animation.stop();
	}

	/*
	 * 리소스 id값을 가져옴
	 * @param context
	 * @param resourcePattern
	 * @return
	 */
	public static final int[] getResourceIntArray(Context context, String resourcePattern) {
		// Same reflective lookup as in OPTopMenu: the class named after the package plus a decoded
		// suffix is loaded, and its public field named resourcePattern is returned as an int
		// array, or null if nothing matches or anything throws.
		try {
			OnePassLogger.i(TAG, AuthPubKey.decode(""),
					context.getPackageName() + Authenticator.decode(""));

			String variableName = "";
			String className = context.getPackageName() + AuthPubKey.decode("");
			final Class<?> rClass = Class.forName(className);
			final Field[] declaredClasses = rClass.getFields();
			for (Field field : declaredClasses) {
				variableName = field.getName();

				if (variableName.equals(resourcePattern)) {
					final int[] resources = (int[]) field.get(null);

					OnePassLogger.d(TAG, Authenticator.decode(""), AuthPubKey.decode(""));
					return resources;
				}
			}
		} catch (Throwable t) {
			OnePassLogger.e(TAG, Authenticator.decode(""), AuthPubKey.decode("") + t.getMessage());
		}

		OnePassLogger.d(TAG, Authenticator.decode(""), AuthPubKey.decode(""));
		return null;
	}
}
