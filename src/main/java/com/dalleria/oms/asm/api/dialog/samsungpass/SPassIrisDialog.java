package com.dalleria.oms.asm.api.dialog.samsungpass;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.authfw.pass.sdk.authenticator.IrisManager;

/**
 * The iris dialog: shows its layout (with the iris preview and a guide text) and starts Samsung
 * Pass iris identification on it; the close button reports to the listener.
 */
public class SPassIrisDialog extends Dialog {

	public interface setOnCloseIrisListener {
		void onClickClose();
	}

	private final IrisManager mIris;
	private final IrisManager.IrisAuthenticateListener mListener;
	private final int mLayoutId;
	private setOnCloseIrisListener mCloseListener;
	private TextView mGuideText;

	public SPassIrisDialog(Context context, IrisManager iris, IrisManager.IrisAuthenticateListener listener, int layoutId) {
		super(context);
		mIris = iris;
		mListener = listener;
		mLayoutId = layoutId;
	}

	public void onClickCloseIrisListener(setOnCloseIrisListener listener) {
		mCloseListener = listener;
	}

	public void setIrisGuideText(CharSequence text) {
		if (mGuideText != null) {
			mGuideText.setText(text);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = mLayoutId != 0 ? getLayoutInflater().inflate(mLayoutId, null) : new TextView(getContext());
		setContentView(view);
		if (view instanceof TextView) {
			mGuideText = (TextView) view;
		}
		view.setOnClickListener(v -> {
			if (mCloseListener != null) {
				mCloseListener.onClickClose();
			}
		});
		mIris.startIdentify(view, mListener);
	}
}
