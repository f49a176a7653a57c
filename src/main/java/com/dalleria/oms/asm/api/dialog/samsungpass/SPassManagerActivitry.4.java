package com.dalleria.oms.asm.api.dialog.samsungpass;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import com.priretec.fido.util.text.AuthTextResolver;
import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.priretec.fido.sw.asm.api.ASMSuperProcessorActivity;
import com.dalleria.common.context.data.AdditionalInfoContext;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.asm.context.LocalFailCountContext;
import com.dalleria.oms.asm.AsmLogTextResolver;
import com.dalleria.oms.auth.utility.crypto.CryptoTextResolverA;
import com.dalleria.oms.auth.utility.crypto.CryptoTextResolverB;
import com.dalleria.oms.bioserver.context.BioTextResolver;
import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.sdk.PassService;
import com.samsung.android.authfw.pass.sdk.authenticator.FingerprintManager;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForUnbindListener;
import com.samsung.android.authfw.pass.sdk.listener.UnbindListener;
import javax.crypto.Mac;

public class SPassManagerActivitry extends ASMSuperProcessorActivity implements View.OnClickListener{

	private String USE_AUTHENTICATOR ;

	private PassService mPassService;
	private FingerprintManager mFingerPrint;
	private int mVerifyType;
	private String mResultText;
	private String mJob;
	private AdditionalInfoContext mAdditionalInfoContext;
	private SPassFingerDialog mSPassFingerDialog;

	public String AUTH_TOKEN;

	byte[] encryptedMessage;
	byte[] mWrappedData;
	static Mac mac;

	private PrepareForUnbindListener getPrepareForUnbindListener() {
		return new PrepareForUnbindListener() {

			@Override
			public void onFinished(int errorCode) {

				OnePassLogger.d("SPassManagerActivitry", CryptoTextResolverA.resolve(""), AsmLogTextResolver.resolve(""));
				dismissLodingView();
				mResultText += CryptoTextResolverA.resolve("") + errorCode + AsmLogTextResolver.resolve("");
				mResultText += CryptoTextResolverA.resolve("") + ErrorCode.stringValueOf(errorCode) + AsmLogTextResolver.resolve("");

				if( errorCode != 0 ) {
					OnePassLogger.e("SPassManagerActivitry", CryptoTextResolverA.resolve(""), AsmLogTextResolver.resolve("") + errorCode);
					onSPassError(errorCode);
					OnePassLogger.d("SPassManagerActivitry", CryptoTextResolverA.resolve(""), AsmLogTextResolver.resolve(""));
					return;
				}

				switch ( USE_AUTHENTICATOR ) {
					case "Fingerprint":
						mResultText += CryptoTextResolverA.resolve("");
						if( SpassManager.GetIsSystemUI() ) {
							sUnBind();
						} else {
							startIdentifyWithFinger();
						}
						break;
					case "Iris":
						mResultText += AsmLogTextResolver.resolve("");
						startIdentifyWithIris();
						break;
					default:
						break;
				}

				OnePassLogger.d("SPassManagerActivitry",CryptoTextResolverA.resolve(""),AsmLogTextResolver.resolve(""));
			}
		};
	}

	private void sUnBind(){

		OnePassLogger.d("SPassManagerActivitry", CryptoTextResolverB.resolveAlt(""), LocalFailCountContext.resolve(""));
		mResultText += CryptoTextResolverB.resolveAlt("");

		mResultText += LocalFailCountContext.resolve("") + getAuthenticateArgs().toString() + CryptoTextResolverB.resolveAlt("");

		if ( USE_AUTHENTICATOR.equals("Fingerprint") ){

			if ( SpassManager.GetIsSystemUI() ) {
				mPassService.unbind(getAuthenticateArgs(), getUnbindListener());

			} else {
				mPassService.unbind(getUnbindListener(), mWrappedData);
			}

		} else if ( USE_AUTHENTICATOR.equals("Iris") ) {
			if ( mWrappedData != null ) {
				OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.resolve(""), CryptoTextResolverB.resolveAlt("") + Base64.encodeToString(mWrappedData, 0));
			} else {
				OnePassLogger.e("SPassManagerActivitry", LocalFailCountContext.resolve(""), CryptoTextResolverB.resolveAlt(""));
				onSPassError(1004);
			}
			mPassService.unbind(getUnbindListener(), mWrappedData);
			OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.resolve(""), CryptoTextResolverB.resolveAlt(""));
		}
	}

	private UnbindListener getUnbindListener() {

		return new UnbindListener() {

			@Override
			public void onFinished(int errorCode, AuthenticateResult result) {

				OnePassLogger.d("SPassManagerActivitry", BioTextResolver.resolve(""), AuthTextResolver.resolve(""));
				mResultText += BioTextResolver.resolve("") + errorCode + AuthTextResolver.resolve("");
				mResultText += BioTextResolver.resolve("") + errorCode + AuthTextResolver.resolve("") + ErrorCode.stringValueOf(errorCode) + BioTextResolver.resolve("");

				if( errorCode != 0 ) {

					OnePassLogger.e("SPassManagerActivitry", AuthTextResolver.resolve(""), BioTextResolver.resolve("") + errorCode);
					if( errorCode == 50 ) {
						OnePassLogger.e("SPassManagerActivitry", AuthTextResolver.resolve(""), BioTextResolver.resolve(""));
						onCancel();

					} else {
						onSPassError(errorCode);
					}

					OnePassLogger.d("SPassManagerActivitry", AuthTextResolver.resolve(""), BioTextResolver.resolve(""));
					return;
				}

				if ( mJob != null ) {

					if ( AuthTextResolver.resolve("").equals(mJob) ) {

						if ( result != null ) {
							mResultText += BioTextResolver.resolve("") + result.toString() + AuthTextResolver.resolve("");

							if( result.getSvcAuthToken() == null ) {
								OnePassLogger.e("SPassManagerActivitry", BioTextResolver.resolve(""), AuthTextResolver.resolve(""));
								onSPassError(1005);

								OnePassLogger.d("SPassManagerActivitry", BioTextResolver.resolve(""), AuthTextResolver.resolve(""));
								return;
							}
							AUTH_TOKEN = result.getSvcAuthToken();
							revoke();
						}
					}

				} else {

					if ( result != null ) {
						mResultText += BioTextResolver.resolve("") + result.toString() + AuthTextResolver.resolve("");

						if( result.getSvcAuthToken() == null ) {
							OnePassLogger.e("SPassManagerActivitry", BioTextResolver.resolve(""), AuthTextResolver.resolve(""));
							onSPassError(1005);

							OnePassLogger.d("SPassManagerActivitry", BioTextResolver.resolve(""), AuthTextResolver.resolve(""));
							return;
						}
						AUTH_TOKEN = result.getSvcAuthToken();
						Intent intent = new Intent();
						Bundle bundle = new Bundle();

						try {
							encryptedMessage = mac.doFinal("secret message12".getBytes());

						} catch (Exception e) {
							OnePassLogger.e("SPassManagerActivitry", BioTextResolver.resolve(""), AuthTextResolver.resolve("") + e.getMessage());
							onSPassError(1007);
							OnePassLogger.d("SPassManagerActivitry", BioTextResolver.resolve(""), AuthTextResolver.resolve(""));
							return;
						}

						dismissLodingView();
						bundle.putInt( "resultCode", 0 );
						bundle.putByteArray( BioTextResolver.resolve(""), encryptedMessage );
						bundle.putString( AuthTextResolver.resolve(""), AUTH_TOKEN );

						intent.putExtra( "data", bundle );

						if ( mVerifyType == 1 ) {
							setResult( ASMProcessorActivity.DIALOG_RESULT, intent );

						} else if ( mVerifyType == 2 ) {
							setResult( ASMProcessorActivity.DIALOG_RESULT, intent );

						}

						doFinish( intent );
					}
				}

				OnePassLogger.d("SPassManagerActivitry", BioTextResolver.resolve(""), AuthTextResolver.resolve(""));
			}
		};
	}

	private void startIdentifyWithFinger() {

		OnePassLogger.d("SPassManagerActivitry", CryptoTextResolverB.resolveAlt(""), LocalFailCountContext.resolve(""));
		mResultText += CryptoTextResolverB.resolveAlt("");

		if ( isFinishing() ) {
			OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.resolve(""), CryptoTextResolverB.resolveAlt(""));
			onCancel();
			OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.resolve(""), CryptoTextResolverB.resolveAlt(""));
			return;
		}

		mSPassFingerDialog = new SPassFingerDialog(this, mFingerPrint, getFingerPrintListener(),
				getResourceId(LocalFailCountContext.resolve(""), CryptoTextResolverB.resolveAlt("")), mAdditionalInfoContext);

		mSPassFingerDialog.setCancelable(false);

		mSPassFingerDialog.onClickCloseFingerListener(new SPassFingerDialog.setOnCloseFingerListener() {

			@Override
			public void onClickClose() {
				mSPassFingerDialog.dismiss();
				onCancel();
			}

			@Override
			public void onTryOver() {
				mSPassFingerDialog.dismiss();
				onSPassVerifyError();
			}
		});

		mSPassFingerDialog.show();

		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.resolve(""), CryptoTextResolverB.resolveAlt(""));
	}

}
