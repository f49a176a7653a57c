package com.dalleria.oms.asm.api.dialog.samsungpass;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import com.priretec.fido.sw.asm.api.ASMAccessDlgSDKHelper;
import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.priretec.fido.sw.asm.api.ASMSuperProcessorActivity;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.asm.command.Extension;
import com.dalleria.oms.asm.context.LocalFailCountContext;
import com.dalleria.oms.asm.context.LockStatusContext;
import com.dalleria.oms.auth.text.TextDecoder;
import com.dalleria.oms.auth.utility.crypto.StringCipher;
import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.common.args.AdditionalData;
import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.sdk.PassService;
import com.samsung.android.authfw.pass.sdk.listener.BindListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForBindListener;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import javax.crypto.Mac;
import javax.crypto.SecretKey;

public class SPassManagerActivitry extends ASMSuperProcessorActivity implements View.OnClickListener {
	private int currentType = 0; // Bind 0 , Authenticate 1 , unregister 2

	private PassService mPassService;

	private String mJob;
	private String mResultText;
	private String SERVICE_USER_ID;
	private String SERVICE_EVENT_ID;
	private String SERVICE_BIZ_CODE;
	private String USE_AUTHENTICATOR;

	private String APP_ID;
	private String APP_VERSION;

	public String AUTH_TOKEN;
	private int mVerifyType;


	static KeyStore mKeyStore;
	static Mac mac;
	byte[] encryptedMessage;


	byte[] mWrappedData;

	private int initCipher() {
		int ret_value;
		OnePassLogger.d("SPassManagerActivitry", StringCipher.decode(""), LocalFailCountContext.decode(""));

		if (Build.VERSION.SDK_INT >= 23) {
			try {
				mKeyStore.load(null);

				mac = Mac.getInstance("HmacSHA256", StringCipher.decode(""));

				SecretKey key = (SecretKey) mKeyStore.getKey("RAON_PASSFINGER_WARP", null);

				if (key == null) {
					OnePassLogger.w("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
					OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
					return 1;
				}

				mac.init(key);
				ret_value = 0;
			} catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e) {
				OnePassLogger.e("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode("") + e.getMessage());
				OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
				ret_value = 1;
			} catch (Exception e) {
				OnePassLogger.e("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode("") + e.getMessage());
				OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
				ret_value = 255;
			}
		} else {
			OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
			ret_value = -1;
		}

		return ret_value;
	}


	private AuthenticateArgs getAuthenticateArgs() {

		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));

		String TRANSACTION_ID = "";
		String SIGNATURE_ALGORITHM = "";
		String CERTIFICATE_SCHEME = LocalFailCountContext.decode("");

		AdditionalData mExtraData = AdditionalData.newBuilder(APP_ID, APP_VERSION).setVersionSpecificData(TRANSACTION_ID).setKeyScheme(SIGNATURE_ALGORITHM).setCertificateScheme(CERTIFICATE_SCHEME).build();

		OnePassLogger.d("SPassManagerActivitry", StringCipher.decode(""), LocalFailCountContext.decode(""));

		return AuthenticateArgs.newBuilder(APP_ID, APP_VERSION, SERVICE_USER_ID, SERVICE_EVENT_ID, SERVICE_BIZ_CODE, USE_AUTHENTICATOR).setAdditionalData(mExtraData.toJson()).build();
	}

	public void bind() {
		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
		currentType = 0;
		SERVICE_BIZ_CODE = "";
		if (createLodingView()) {
			prepareBind();
		}
		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
	}

	public void authenticate() {
		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
		currentType = 1;
		SERVICE_BIZ_CODE = "";
		if (createLodingView()) {
			prepareAuthenticate();
		}
		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
	}

	public void unBind() {
		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
		currentType = 2;
		SERVICE_BIZ_CODE = "";
		if (createLodingView()) {
			prepareUnBind();
		}
		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
	}

	private void methodLogStart(String modual) {
		OnePassLogger.d("SPassManagerActivitry", StringCipher.decode(""), LocalFailCountContext.decode("") + modual);
	}

	private void methodLogEnd(String modual) {
		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode("") + modual);
	}

	private void prepareBind() {
		OnePassLogger.d("SPassManagerActivitry", StringCipher.decode(""), LocalFailCountContext.decode(""));
		OnePassLogger.i("SPassManagerActivitry", StringCipher.decode(""), LocalFailCountContext.decode("") + getAuthenticateArgs().toString());
		mPassService.prepareForBind(getAuthenticateArgs(), getPrepareForBindListener());
		OnePassLogger.d("SPassManagerActivitry", StringCipher.decode(""), LocalFailCountContext.decode(""));
	}

	private PrepareForBindListener getPrepareForBindListener() {
		return new PrepareForBindListener() {
			@Override
			public void onFinished(int resultCode) {
				OnePassLogger.d("SPassManagerActivitry", TextDecoder.decode(""), LockStatusContext.decode(""));
				dismissLodingView();
				mResultText += TextDecoder.decode("") + resultCode + LockStatusContext.decode("");
				mResultText += TextDecoder.decode("") + ErrorCode.stringValueOf(resultCode) + LockStatusContext.decode("");
				OnePassLogger.i("SPassManagerActivitry", TextDecoder.decode(""), LockStatusContext.decode("") + mResultText);
				if (resultCode == 0) {

					switch (USE_AUTHENTICATOR) {

						case "Fingerprint":
							mResultText += TextDecoder.decode("");
							if (SpassManager.GetIsSystemUI())
								sBind();
							else
								startIdentifyWithFinger();
							break;

						case "Iris":
							mResultText += LockStatusContext.decode("");
							startIdentifyWithIris();
							break;
					}
				} else {
					OnePassLogger.e("SPassManagerActivitry", TextDecoder.decode(""), LockStatusContext.decode("") + resultCode);
					onSPassError(resultCode);
				}
				OnePassLogger.d("SPassManagerActivitry", TextDecoder.decode(""), LockStatusContext.decode(""));
			}
		};
	}

	private void sBind() {
		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));

		if (USE_AUTHENTICATOR.equals("Fingerprint")) {

			if (SpassManager.GetIsSystemUI())
				mPassService.bind(getAuthenticateArgs(), getBindListener());
			else
				mPassService.bind(getBindListener(), mWrappedData);
		} else if (USE_AUTHENTICATOR.equals("Iris")) {

			if (mWrappedData != null)
				OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode("") + Base64.encodeToString(mWrappedData, Base64.DEFAULT));
			else {
				OnePassLogger.e("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
				onSPassError(1004);
			}
			mPassService.bind(getBindListener(), mWrappedData);
		}

		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
	}

	private BindListener getBindListener() {
		return new BindListener() {
			@Override
			public void onFinished(int errorCode, AuthenticateResult authenticateResult) {
				OnePassLogger.d("SPassManagerActivitry", Extension.decode(""), ASMAccessDlgSDKHelper.decode(""));
				mResultText += Extension.decode("") + errorCode + ASMAccessDlgSDKHelper.decode("") + ErrorCode.stringValueOf(errorCode) + Extension.decode("");
				OnePassLogger.i("SPassManagerActivitry", ASMAccessDlgSDKHelper.decode(""), Extension.decode("") + mResultText);
				if (errorCode == 0) {

					if (mJob != null) {

						if (mJob.equals(ASMAccessDlgSDKHelper.decode(""))) {

							if (authenticateResult != null) {
								mResultText += Extension.decode("") + authenticateResult.toString() + ASMAccessDlgSDKHelper.decode("");
								OnePassLogger.i("SPassManagerActivitry", Extension.decode(""), ASMAccessDlgSDKHelper.decode("") + authenticateResult.toString() + Extension.decode(""));

								if (authenticateResult.getSvcAuthToken() == null) {
									OnePassLogger.e("SPassManagerActivitry", ASMAccessDlgSDKHelper.decode(""), Extension.decode(""));
									onSPassError(1005);
									OnePassLogger.d("SPassManagerActivitry", ASMAccessDlgSDKHelper.decode(""), Extension.decode(""));
									return;
								}

								AUTH_TOKEN = authenticateResult.getSvcAuthToken();

							}

							issue();
						} else {
							onSPassError(1006);
						}
					} else {

						if (authenticateResult != null) {

							mResultText += ASMAccessDlgSDKHelper.decode("") + authenticateResult.toString() + Extension.decode("");
							OnePassLogger.i("SPassManagerActivitry", ASMAccessDlgSDKHelper.decode(""), Extension.decode("") + authenticateResult.toString() + ASMAccessDlgSDKHelper.decode(""));

							if (authenticateResult.getSvcAuthToken() == null) {
								OnePassLogger.e("SPassManagerActivitry", Extension.decode(""), ASMAccessDlgSDKHelper.decode(""));
								onSPassError(1005);
								OnePassLogger.d("SPassManagerActivitry", Extension.decode(""), ASMAccessDlgSDKHelper.decode(""));
								return;
							}

							AUTH_TOKEN = authenticateResult.getSvcAuthToken();

							Intent intent = new Intent();
							Bundle data = new Bundle();

							// sign a fixed message with the keystore-backed HMAC key
							{
								try {
									encryptedMessage = mac.doFinal("secret message12".getBytes());
								} catch (Exception e) {
									OnePassLogger.e("SPassManagerActivitry", Extension.decode(""), ASMAccessDlgSDKHelper.decode("") + e.getMessage());
									onSPassError(1005);
									OnePassLogger.d("SPassManagerActivitry", Extension.decode(""), ASMAccessDlgSDKHelper.decode(""));
									return;
								}
							}

							dismissLodingView();

							data.putInt("resultCode", 0);
							data.putByteArray(Extension.decode(""), encryptedMessage);
							data.putString(ASMAccessDlgSDKHelper.decode(""), AUTH_TOKEN);

							intent.putExtra("data", data);

							if (mVerifyType == 1) {
								setResult(ASMProcessorActivity.DIALOG_RESULT, intent);
							} else if (mVerifyType == 2) {
								setResult(ASMProcessorActivity.DIALOG_RESULT, intent);
							}

							doFinish(intent);
						}
					}
				} else {
					OnePassLogger.e("SPassManagerActivitry", ASMAccessDlgSDKHelper.decode(""), Extension.decode("") + errorCode);
					if (errorCode == 50) {
						OnePassLogger.e("SPassManagerActivitry", ASMAccessDlgSDKHelper.decode(""), Extension.decode(""));
						onCancel();
					} else {
						onSPassError(errorCode);
					}
					OnePassLogger.d("SPassManagerActivitry", ASMAccessDlgSDKHelper.decode(""), Extension.decode(""));
					return;
				}
				OnePassLogger.d("SPassManagerActivitry", Extension.decode(""), ASMAccessDlgSDKHelper.decode(""));
			}
		};
	}

	private void prepareAuthenticate() {
		OnePassLogger.d("SPassManagerActivitry", StringCipher.decode(""), LocalFailCountContext.decode(""));
		mResultText += StringCipher.decode("");
		mResultText += LocalFailCountContext.decode("") + getAuthenticateArgs().toString() + StringCipher.decode("");
		mPassService.prepareForAuthenticate(getAuthenticateArgs(), getPrepareForAuthenticateListener());
		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
	}

}
