// Stand-in for the Delfino certificate-store SDK (outside code, not served): error codes.
package com.bradezo.delfino.android.constants;

public enum WErrorCode {
    WERR_NOT_INITIALIZE,
    WERR_INVALID_PARAMETER,
    WERR_INVALID_CERT_DATA,
    WERR_INVALID_PKCS12_DATA,
    WERR_PASSWORD_INCORRECT,
    WERR_CRYPTO_FAIL,
    WERR_NO_SUCH_ALGORITHM,
    WERR_KEYSTORE_FAIL,
    WERR_FILE_WRITE_FAIL,
    WERR_CERTSTORE_NOT_SUPPORT_ADD_PASSWORD,
    WERR_CERTSTORE_NOT_SUPPORT_REMOVE_PASSWORD
}
