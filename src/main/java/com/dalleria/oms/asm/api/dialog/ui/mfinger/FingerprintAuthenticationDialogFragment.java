package com.dalleria.oms.asm.api.dialog.ui.mfinger;

import android.app.DialogFragment;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalleria.oms.OMSFingerPrintManager;

/**
 * The fingerprint dialog: shows the icon, description and status of FingerprintUiHelper, listens
 * for a finger while shown and reports the outcome to its screen (FingerPrintInterface).
 */
public class FingerprintAuthenticationDialogFragment extends DialogFragment
		implements FingerprintUiHelper.FingerprintUiCallback {

	public enum Stage {
		FINGERPRINT_AUTH
	}

	private FingerprintManager mFingerprintManager;
	private FingerprintManager.CryptoObject mCryptoObject;
	private FingerprintUiHelper mFingerprintUiHelper;
	private Stage mStage = Stage.FINGERPRINT_AUTH;
	private String[] mOnScreenList;

	public void setFingerprintManager(FingerprintManager fingerprintManager) {
		mFingerprintManager = fingerprintManager;
	}

	public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
		mCryptoObject = cryptoObject;
	}

	public void setStage(Stage stage) {
		mStage = stage;
	}

	public void setOnScreenList(String[] onScreenList) {
		mOnScreenList = onScreenList;
	}

	public FingerprintUiHelper getFingerprintUiHelper() {
		return mFingerprintUiHelper;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FingerPrintInterface screen = (FingerPrintInterface) getActivity();
		View view;
		ImageView icon;
		TextView desc;
		TextView status;
		ImageView errorIcon;
		int layout = OMSFingerPrintManager.GetFingerPrintLayout() > 0 ? OMSFingerPrintManager.GetFingerPrintLayout()
				: screen.getResourceId("layout", FingerPrintInterfaceUI.resName_containerLayout);
		if (layout > 0) {
			view = inflater.inflate(layout, container, false);
			icon = (ImageView) view.findViewById(screen.getResourceId("id", "fingerprint_icon"));
			desc = (TextView) view.findViewById(screen.getResourceId("id", "fingerprint_description"));
			status = (TextView) view.findViewById(screen.getResourceId("id", "fingerprint_status"));
			errorIcon = (ImageView) view.findViewById(screen.getResourceId("id", "fingerprint_error_icon"));
		} else {
			LinearLayout box = new LinearLayout(getActivity());
			box.setOrientation(LinearLayout.VERTICAL);
			icon = new ImageView(getActivity());
			desc = new TextView(getActivity());
			status = new TextView(getActivity());
			errorIcon = null;
			box.addView(icon);
			box.addView(desc);
			box.addView(status);
			view = box;
		}
		mFingerprintUiHelper = new FingerprintUiHelper(mFingerprintManager, icon, desc, status, errorIcon, this, getActivity());
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mStage == Stage.FINGERPRINT_AUTH && mFingerprintUiHelper != null) {
			mFingerprintUiHelper.startListening(mCryptoObject);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mFingerprintUiHelper != null) {
			mFingerprintUiHelper.stopListening();
		}
	}

	@Override
	public void onAuthenticated() {
		dismissAllowingStateLoss();
		((FingerPrintInterface) getActivity()).onOk();
	}

	@Override
	public void onError(int iErrorMode) {
		dismissAllowingStateLoss();
		((FingerPrintInterface) getActivity()).passError(iErrorMode);
	}

	@Override
	public void onCancel() {
		dismissAllowingStateLoss();
		((FingerPrintInterface) getActivity()).onCancel();
	}

	@Override
	public void onLockout() {
		dismissAllowingStateLoss();
		((FingerPrintInterface) getActivity()).onLockout();
	}
}
