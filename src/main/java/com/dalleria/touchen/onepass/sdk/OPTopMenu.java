/*
 * A header bar view that inflates a menu layout into itself, reads a display mode from its XML
 * attributes and marks the left or right button selected according to that mode. The styleable
 * array is found at run time by getResourceIntArray through reflection, and button ids come from
 * RaonUtil.getResourceID. Taps go to onClick, where only one button leaves the screen, and only
 * outside the centre mode: it starts BackgroundController and finishes the host activity.
 */
package com.dalleria.touchen.onepass.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.priretec.fido.uaf.metadata.VerificationMethodDescriptor;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.touchen.onepass.sdk.common.RaonUtil;

import java.lang.reflect.Field;

import guard.ActivityGuard;

public class OPTopMenu extends RelativeLayout implements View.OnClickListener {
	/**
	 * 태그
	 */
	private static final String TAG = "";

	/**
	 * Mode values match the integer read from the first styled attribute; MODE_NONE, MODE_RIGHT
	 * and MODE_EXTRA are handled like any unknown value.
	 */
	private final int MODE_NONE = 1;
	private final int MODE_LEFT = 4;
	private final int MODE_CENTER = 5;
	private final int MODE_RIGHT = 6;
	private final int MODE_EXTRA = 9;

	/**
	 * 표시 모드
	 */
	private int mode;
	/**
	 * Context
	 */
	private Context hostContext;
	/**
	 * 레이아웃
	 */
	private View rootView;
	/**
	 * 좌측 버튼
	 */
	private ImageButton leftButton;
	/**
	 * 가운데 버튼
	 */
	private ImageButton centerButton;
	/**
	 * 우측 버튼
	 */
	private ImageButton rightButton;

	/**
	 * Id of the last clicked view; the attribute constructor sets it to -1 before any click.
	 */
	private int selectedId;

	/**
	 * Only the attribute constructor records hostContext and builds the views; this one does
	 * neither.
	 */
	public OPTopMenu(Context context) {
		super(context);
	}

	public OPTopMenu(Context context, AttributeSet attrs) {
		super(context, attrs);

		OnePassLogger.d(TAG, "", OPStringDecoder.decode(""));

		hostContext = context;
		selectedId = -1;

		initViews(context, attrs);
	}

	/**
	 * 레이아웃 초기화 처리
	 * 
	 * @param context
	 * @param attrs
	 */
	private void initViews(Context context, AttributeSet attrs) {
		LayoutInflater infService = (LayoutInflater) getContext().getSystemService(OPStringDecoder.decode(""));
		// With attachToRoot set to true, inflate returns the parent, so rootView is this layout
		// itself and the button lookups search its inflated children.
		rootView = infService.inflate(RaonUtil.getResourceID(VerificationMethodDescriptor.decode(""), OPStringDecoder.decode(""), hostContext),
				this, true);

		int[] resStyleable = getResourceIntArray(context, VerificationMethodDescriptor.decode(""));
		TypedArray typedArray = context.obtainStyledAttributes(attrs, resStyleable);
		// If no attributes can be read, mode stays 0 and no button gets a click listener.
		if (typedArray == null) {
			OnePassLogger.w(TAG, OPStringDecoder.decode(""), VerificationMethodDescriptor.decode(""));
			OnePassLogger.d(TAG, OPStringDecoder.decode(""), VerificationMethodDescriptor.decode(""));
			return;
		}
		// Attribute index 0 holds the mode, defaulting to 0 when absent, which falls into the
		// clear-both case of updateSelection.
		mode = typedArray.getInteger(0, 0);

		leftButton = (ImageButton) rootView
				.findViewById(RaonUtil.getResourceID(OPStringDecoder.decode(""), VerificationMethodDescriptor.decode(""), hostContext));
		if (leftButton != null)
			leftButton.setOnClickListener(this);

		rightButton = (ImageButton) rootView
				.findViewById(RaonUtil.getResourceID(OPStringDecoder.decode(""), VerificationMethodDescriptor.decode(""), hostContext));
		if (rightButton != null)
			rightButton.setOnClickListener(this);

		centerButton = (ImageButton) rootView
				.findViewById(RaonUtil.getResourceID(OPStringDecoder.decode(""), VerificationMethodDescriptor.decode(""), hostContext));
		if (centerButton != null)
			centerButton.setOnClickListener(this);

		updateSelection();
	}

	/**
	 * 표시모드별 선택된 상황 재 설정
	 */
	private void updateSelection() {
		// The centre mode marks the right button selected, the left mode marks the left one, and
		// every other mode clears both; the centre button's state is never changed here.
		if (mode == MODE_CENTER) {
			if (rightButton != null)
				rightButton.setSelected(true);
			if (leftButton != null)
				leftButton.setSelected(false);
		} else if (mode == MODE_LEFT) {
			if (rightButton != null)
				rightButton.setSelected(false);
			if (leftButton != null)
				leftButton.setSelected(true);
		} else {
			if (rightButton != null)
				rightButton.setSelected(false);
			if (leftButton != null)
				leftButton.setSelected(false);
		}
	}

	@Override
	public void onClick(View v) {
		selectedId = v.getId();

		// The first matching id is ignored outright, the second is ignored unless the mode is
		// MODE_LEFT, and the third acts only when the mode is not MODE_CENTER.
		if (selectedId == RaonUtil.getResourceID(VerificationMethodDescriptor.decode(""), OPStringDecoder.decode(""), hostContext))
			return;
		if ((selectedId == RaonUtil.getResourceID(VerificationMethodDescriptor.decode(""), OPStringDecoder.decode(""), hostContext))
				&& (mode != MODE_LEFT))
			return;
		if ((selectedId == RaonUtil.getResourceID(VerificationMethodDescriptor.decode(""), OPStringDecoder.decode(""), hostContext))
				&& (mode != MODE_CENTER)) {
			Intent intent = new Intent(getContext(), BackgroundController.class);
			intent.putExtra(VerificationMethodDescriptor.decode(""), 2);
			try {
				ActivityGuard.check();
			} catch (Exception e) {
			}
			// hostContext must be an Activity, because it is cast to one to finish it; the guard
			// check runs first and any exception it throws is ignored.
			hostContext.startActivity(intent);
			((Activity) hostContext).finish();
		}
	}

	/**
	 * Loads a class named after the app package plus a decoded suffix and returns the int-array
	 * value of its public field named resourcePattern. Returns null when the class or field is
	 * missing or anything throws, and initViews passes that result straight to
	 * obtainStyledAttributes.
	 */
	public static final int[] getResourceIntArray(Context context, String resourcePattern) {
		OnePassLogger.d(TAG, OPStringDecoder.decode(""), VerificationMethodDescriptor.decode(""));

		try {
			String variableName = "";
			String className = context.getPackageName() + OPStringDecoder.decode("");
			final Class<?> rClass = Class.forName(className);
			final Field[] declaredClasses = rClass.getFields();
			for (Field field : declaredClasses) {
				variableName = field.getName();

				if (variableName.equals(resourcePattern)) {
					final int[] resources = (int[]) field.get(null);

					return resources;
				}
			}
		} catch (Throwable t) {
			OnePassLogger.e(TAG, VerificationMethodDescriptor.decode(""), OPStringDecoder.decode("") + t.getMessage());
		}

		OnePassLogger.d(TAG, VerificationMethodDescriptor.decode(""), OPStringDecoder.decode(""));
		return null;
	}
}
