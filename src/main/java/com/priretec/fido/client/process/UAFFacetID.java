/*
 * Produces the FacetID string of the running app and checks a request's AppID against it.
 * computeFacetId looks up the packages that share this app's uid and reads the first package's
 * first signing certificate. It hashes the certificate's encoded form and prefixes the Base64 text
 * of the digest with a fixed string. The result is cached in a static field for the rest of the
 * process. resolveFacetId uses that value when the caller gives no FacetID, and then decides
 * whether to return the AppID, replace it, return null or throw.
 */
package com.priretec.fido.client.process;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.priretec.fido.uaf.application.Authenticator;
import com.priretec.fido.uaf.exception.UAFException;
import com.priretec.fido.uaf.processor.RegReq;
import com.dalleria.common.logger.OnePassLogger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class UAFFacetID {

    private static final String CLASS_NAME = "";

    /**
     * A process-wide cache, set by the first successful computation. Each of the three caught
     * failure types resets it to null.
     */
    private static String mFacetID = null;

    public static final String HttpsStr = "";

    /**
     * resolve the AppID against the given FacetID and returns the valid
     * FacetID.
     *
     * @param mCtx
     *            Context object
     * @param appID
     *            AppID of the client application
     * @param trustedIDs
     *            FacetID given by the caller; computed from this app's
     *            signing certificate when null
     * @return FacetID of the App
     * @throws UAFException
     *             Throws UAFException if no FacetID found or mismatch between
     *             AppID and trustedIDs
     * @throws PackageManager.NameNotFoundException
     */
    public static String resolveFacetId(Context mCtx, String appID,
                                        String trustedIDs) throws PackageManager.NameNotFoundException, UAFException {

        OnePassLogger.d(CLASS_NAME, RegReq.unmaskString(""),
                Authenticator.unmaskString(""));

        OnePassLogger.i(CLASS_NAME, RegReq.unmaskString(""),
                Authenticator.unmaskString("") + appID);

        OnePassLogger.i(CLASS_NAME, RegReq.unmaskString(""),
                Authenticator.unmaskString("") + trustedIDs);

        // Without a caller-supplied FacetID, the app's own certificate-derived FacetID is used.
        if (trustedIDs == null) {
            trustedIDs = computeFacetId(mCtx);
        }

        // If the FacetID still cannot be determined, the method throws error code -14, whether or
        // not an AppID was given.
        if (trustedIDs == null) {
            OnePassLogger.e(CLASS_NAME, RegReq.unmaskString(""),
                    Authenticator.unmaskString(""));

            OnePassLogger.d(CLASS_NAME, RegReq.unmaskString(""),
                    Authenticator.unmaskString(""));

            throw new UAFException(-14);
        }

        // A null or empty AppID yields null, which is returned instead of an empty string.
        if (appID != null && !appID.isEmpty()) {

            // If the first check passes and the AppID equals the FacetID ignoring case, the
            // FacetID's own spelling is returned. If the same check passes but the values differ,
            // error code 7 is thrown. If the check fails, the AppID is returned unchanged.
            if (appID.contains("") == false
                    && trustedIDs.equalsIgnoreCase(appID)) {
                appID = trustedIDs;

            } else if (appID.contains("") == false) {

                OnePassLogger.e(CLASS_NAME, RegReq.unmaskString(""),
                        Authenticator.unmaskString(""));

                OnePassLogger.d(CLASS_NAME, RegReq.unmaskString(""),
                        Authenticator.unmaskString(""));

                throw new UAFException(7);
            }

        } else {
            appID = null;
        }

        OnePassLogger.d(CLASS_NAME, RegReq.unmaskString(""),
                Authenticator.unmaskString(""));
        return appID;
    }

    /**
     * computes and returns the FacetId of the client application.
     *
     * @param mCtx
     *            Context object
     * @return FacetId of this app
     * @throws PackageManager.NameNotFoundException
     */
    public static String computeFacetId(Context mCtx)
            throws PackageManager.NameNotFoundException {

        OnePassLogger.d(CLASS_NAME,
                RegReq.unmaskString(""),
                Authenticator.unmaskString(""));

        byte[] certBytes = null;
        byte[] digestBytes = null;

        // If mFacetID is not null return existing FacetId
        if (mFacetID != null && !mFacetID.isEmpty()) {
            OnePassLogger.i(CLASS_NAME,
                    RegReq.unmaskString(""),
                    Authenticator.unmaskString(""));
            return mFacetID;
        }

        // The uid is looked up from this app's own package, so packages that share a uid all
        // resolve to the same list below.
        int uId = mCtx.getPackageManager()
                .getApplicationInfo(mCtx.getPackageName(),
                        PackageManager.GET_META_DATA).uid;

        String[] pkgNames = mCtx.getPackageManager().getPackagesForUid(uId);

        // No packages for the uid means no certificate to hash. In that case null is returned and
        // nothing is cached.
        if (pkgNames == null) {
            OnePassLogger.w(CLASS_NAME,
                    RegReq.unmaskString(""),
                    Authenticator.unmaskString(""));

            OnePassLogger.d(CLASS_NAME,
                    RegReq.unmaskString(""),
                    Authenticator.unmaskString(""));
            return null;
        }

        try {
            // Only the first package returned for the uid and its first signature are used. Those
            // bytes are parsed into an X.509 certificate by a factory looked up by type name.
            PackageInfo pkgInfo = mCtx.getPackageManager().getPackageInfo(
                    pkgNames[0], PackageManager.GET_SIGNATURES);
            certBytes = pkgInfo.signatures[0].toByteArray();

            InputStream bis = new ByteArrayInputStream(certBytes);
            CertificateFactory cf = CertificateFactory
                    .getInstance(RegReq.unmaskString(""));
            X509Certificate x509Cert = (X509Certificate) cf
                    .generateCertificate(bis);

            MessageDigest digest = MessageDigest.getInstance(Authenticator
                    .unmaskString(""));
            // The digest covers the certificate's re-encoded form, not the raw signature bytes.
            digestBytes = digest.digest(x509Cert.getEncoded());

            // The Base64 flags drop the trailing '=' padding and the line breaks, so the FacetID
            // is a single line.
            mFacetID = RegReq.unmaskString("")
                    + Base64.encodeToString(digestBytes, Base64.NO_PADDING
                    | Base64.NO_WRAP);

            OnePassLogger.d(CLASS_NAME,
                    Authenticator.unmaskString(""),
                    RegReq.unmaskString(""));
            return mFacetID;

        } catch (PackageManager.NameNotFoundException ne) {
            OnePassLogger.e(CLASS_NAME,
                    Authenticator.unmaskString(""),
                    RegReq.unmaskString("") + ne.getMessage());
            // On failure the cache is reset and the method falls through to return null, so a
            // later call tries again.
            mFacetID = null;
        } catch (CertificateException ce) {
            OnePassLogger.e(CLASS_NAME,
                    Authenticator.unmaskString(""),
                    RegReq.unmaskString("") + ce.getMessage());
            mFacetID = null;
        } catch (NoSuchAlgorithmException nse) {
            OnePassLogger.e(CLASS_NAME,
                    Authenticator.unmaskString(""),
                    RegReq.unmaskString("") + nse.getMessage());
            mFacetID = null;
        }

        OnePassLogger.d(CLASS_NAME,
                Authenticator.unmaskString(""),
                RegReq.unmaskString(""));
        return null;
    }
}
