package com.dalleria.common.http;

import android.content.Context;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * The trust manager of API 24 and later: the same checks as LegacyHostTrustManager.
 */
class HostTrustManager extends LegacyHostTrustManager {

	HostTrustManager(Context context) throws NoSuchAlgorithmException, KeyStoreException, CertificateException, IOException {
		super(context);
	}
}
