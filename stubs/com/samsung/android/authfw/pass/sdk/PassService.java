// Stand-in for the Samsung Pass SDK (outside code, not served): no pass service on this device; licence checks answer unlicensed.
package com.samsung.android.authfw.pass.sdk;

import android.app.Activity;
import android.content.Context;

import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.samsung.android.authfw.pass.sdk.listener.ActivateLicenseListener;
import com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.BindListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpIssueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpRevokeCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpUpdateCertListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForAuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForBindListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForUnbindListener;
import com.samsung.android.authfw.pass.sdk.listener.SAConfirmListener;
import com.samsung.android.authfw.pass.sdk.listener.UnbindListener;
import com.samsung.android.authfw.pass.sdk.operation.SCertificate;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class PassService {

	private static final int FAILED = -1;

	public static PassService getInstance(Context context) {
		return new PassService();
	}

	public static void updateSamsungPass(Activity activity) {
	}

	public void initialize() throws PassUnsupportedException {
		throw new PassUnsupportedException(PassUnsupportedException.DEVICE_NOT_SUPPORTED);
	}

	public int getState() {
		return FAILED;
	}

	public int getVersion() {
		return 0;
	}

	public boolean hasPassLicense() {
		return false;
	}

	public void activateLicense(ActivateLicenseListener listener) {
		listener.onFinished(FAILED);
	}

	public void confirmSamsungAccount(SAConfirmListener listener) {
		listener.onFinished(FAILED, null);
	}

	public void registerAuthenticator(String authType) {
	}

	public boolean isSupportedAuthenticator(String authType) {
		return false;
	}

	public boolean isEnabledAuthenticator(String authType) {
		return false;
	}

	public void prepareForBind(AuthenticateArgs args, PrepareForBindListener listener) {
		listener.onFinished(FAILED);
	}

	public void bind(AuthenticateArgs args, BindListener listener) {
		listener.onFinished(FAILED, null);
	}

	public void bind(BindListener listener, byte[] wrapped) {
		listener.onFinished(FAILED, null);
	}

	public void prepareForAuthenticate(AuthenticateArgs args, PrepareForAuthenticateListener listener) {
		listener.onFinished(FAILED);
	}

	public void authenticate(AuthenticateArgs args, AuthenticateListener listener) {
		listener.onFinished(FAILED, null);
	}

	public void authenticate(String authType, AuthenticateListener listener, byte[] wrapped) {
		listener.onFinished(FAILED, null);
	}

	public void prepareForUnbind(AuthenticateArgs args, PrepareForUnbindListener listener) {
		listener.onFinished(FAILED);
	}

	public void unbind(AuthenticateArgs args, UnbindListener listener) {
		listener.onFinished(FAILED, null);
	}

	public void unbind(UnbindListener listener, byte[] wrapped) {
		listener.onFinished(FAILED, null);
	}

	public List<SCertificate> getCertificate(Object filter) {
		return new ArrayList<SCertificate>();
	}

	public void deleteCertificate(X509Certificate certificate) {
	}

	public boolean deleteCertificate(X509Certificate certificate, byte[] magic) {
		return false;
	}

	public void issueCertificate(CmpIssueCertListener listener, String subject, String refNumber, String authCode, int caCode, String caAddress, byte[] magic) {
		listener.onFinished(FAILED, null);
	}

	public void revokeCertificate(CmpRevokeCertListener listener, X509Certificate certificate, int reason, String caAddress, byte[] magic) {
		listener.onFinished(FAILED, null);
	}

	public void updateCertificate(CmpUpdateCertListener listener, String subject, X509Certificate certificate, String url, byte[] magic) {
		listener.onFinished(FAILED, null);
	}

	public byte[] p7Sign(byte[] data, X509Certificate certificate) throws PassCertificateException {
		throw new PassCertificateException("Samsung Pass is not supported");
	}

	public byte[] sign(byte[] data) throws PassCertificateException, java.security.SignatureException {
		throw new PassCertificateException("Samsung Pass is not supported");
	}
}
