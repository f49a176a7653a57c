/*
 * Builds and runs a certificate-based document request through a shared OmniDoc instance. A caller
 * creates a CertRequestBuilder, adds plain and encrypted parameters, then calls request().
 * request() decrypts the encrypted parameters with an AES key derived from the public key and
 * coworker code, and re-encrypts them through OmniDoc. It then starts a worker thread that sets
 * the license, fills a native request structure chosen by the service id, checks the certificate
 * password and resident number, and runs the issue call while polling progress. The result is
 * turned into JSON for the completion listener. The OmniDoc instance, handle and count are static,
 * so every builder shares them.
 */
package com.cyralia.omnidoc;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ODQuareNexMgr {
    /**
     * Created lazily by the first builder's constructor and never replaced afterwards, so every
     * builder sends its parameter encryption and request-structure calls to this one instance.
     */
    private static OmniDoc omniDoc = null;
    /**
     * Passed to SetLicense at the start of every request; a non-zero result skips all
     * request-structure setup.
     */
    private final static String OMNI_LISENCE = "LAhYRchjgdB8naxit2aUAgS6fLQqQKg7EpMKO7li9aN5nXuYPbbEvVCWQmorL569YALPOAZCxl4InggRN+QKKnMY+SeWwelaLpRC9Uduv3kjASW536oAtucgVfEm0/i0JEPODDiJrdLLJniC2RbDQIV5Bf2yFfsUyU5kjAc869q5OBg9+esAJZngVZnf6BAuyVbc3p/jB4hyQ26/Q+zncVvV3LNRXN4bIQbdlzZFHlfwWByLY+/2nk7pjio5yBCpIHj07bcWu3vn2tTp06Z2vKK3HdyN2jZTpZLgX2hdmCA4iMyLA4oFAusxnhv5pnDlVIRyuuikpXMf0avCu7naUA==";
    /**
     * Handle of the native request structure built by the most recent request; -1 means none. The
     * next request frees it when both this and count are positive, then resets both to -1 before
     * building a new one. Because both are static, requests from different builders read and
     * overwrite the same pair.
     */
    private static long handle = -1;
    /**
     * Number of slots allocated for the structure behind handle; CertIssue and Xml2JsonQuareNex
     * receive the same value.
     */
    private static int count = -1;

    /**
     * Called from the request worker thread after each 200 ms poll, with GetProgress() as progress
     * and a fixed total of 100.
     */
    public interface OnProgressListener {
        public void onProgress(int progress, int total);
    }

    /**
     * Called at most once per request. Decryption failures call it on the thread that called
     * request(); every other outcome calls it on the worker thread. Success passes 0, a null
     * message and the JSON text; failure passes a non-zero code, a message and a null result.
     */
    public interface OnCompleteListener {
        public void onComplete(long ret_code, String err_msg, String result);
    }

    /**
     * Holds the state of one request. The setters only store values; nothing reaches OmniDoc until
     * request() runs.
     */
    public static class CertRequestBuilder {

        private String serviceId = null;
        private String serviceUri = null;
        private String requestCode = null;
        private long requestTimeout = 0;
        private int option = 0;
        private String publicKey = null;
        private String coworkerCode = null;
        private byte[] aesKey = null;
        private OnProgressListener progressListener = null;
        private OnCompleteListener completeListener = null;
        /**
         * Plain parameters. request() copies recognised keys into the fields below and ignores all
         * other keys.
         */
        private HashMap<String,String> params = new HashMap<String,String>();
        /**
         * Values here must be hex-encoded AES ciphertext under the key derived in request(); only
         * password and resident-number keys are recognised.
         */
        private HashMap<String,String> encryptedParams = new HashMap<String,String>();
        /**
         * Last return code from OmniDoc. The worker thread overwrites it at each step, and each
         * failure check reads it.
         */
        private int ret = -1;
        /**
         * Written only by the issuing thread inside request(); it is cleared to null just before
         * that thread starts.
         */
        private int[] rets = null;
        private String name = null;
        private String rrn1 = null;
        private String rrn2 = null;
        private String addr1 = null;
        private String addr2 = null;
        private String cert_path = null;
        private String cert_password = null;
        /**
         * The fields from here down default to the empty string. A key that is never supplied is
         * passed to CertRequestStructSet as "" rather than null, and an empty year fails to parse,
         * so the year span stays 1.
         */
        private String cvacd = "";
        private String adr_op = "";
        private String resno_op = "";
        private String cvaDcumUseUsgCd = "";
        private String cvaDcumSbmsOrgnClCd = "";
        private String start_year = "";
        private String end_year = "";
        private Set<Map.Entry<String, String> > paramEntries = null;
        private Set<Map.Entry<String, String> > encryptedParamEntries = null;
        private Map<String,List<String>> mCookies = null;


        /**
         * Most assignments here repeat the field defaults. The shared OmniDoc is built only when
         * none exists yet, so the context passed to any later builder has no effect.
         */
        public CertRequestBuilder(Context context, String serviceId, String serviceUri) {
            this.serviceId = serviceId;
            this.serviceUri = serviceUri;
            addr1 = null;
            addr2 = null;
            progressListener = null;
            completeListener = null;
            requestCode = null;
            requestTimeout = 0;
            option = 0;
            publicKey = null;
            coworkerCode = null;
            aesKey = null;
            if ( omniDoc == null )
            {
                // Falls back to the no-argument OmniDoc constructor when no Android context is
                // supplied.
                if ( context != null ) omniDoc = new OmniDoc(context);
                else omniDoc = new OmniDoc();
            }
        }

        public static CertRequestBuilder initialize(Context context, String serviceId, String serviceUri) {
            return new CertRequestBuilder(context, serviceId, serviceUri);
        }

        /**
         * Selects the "OAEP:AES" algorithm and then initialises the connection with the bytes of
         * the server public key and session id, using the platform default charset. It returns the
         * init result, or null if either call throws. It works separately from request() and
         * shares only the OmniDoc instance.
         */
        public String initOmniConn(String oc_sid, String oc_spub)
        {
            String s = null;
            try
            {
                omniDoc.OmniConn_Set_Alg_Native("OAEP:AES");
                s = omniDoc.OmniConn_init_wkey(oc_spub.getBytes(), oc_sid.getBytes());
            }
            catch ( Exception e )
            {
                e.printStackTrace();
                s = null;
            }
            return s;
        }

        /**
         * A repeated key replaces the earlier value. Keys are stored case-sensitively but matched
         * case-insensitively in request(), so "Name" and "name" are both kept, and whichever the
         * HashMap iterates last wins.
         */
        public CertRequestBuilder addParam(String key, String val) {
            params.put(key, val);
            return this;
        }

        public CertRequestBuilder setEncryptOption(int option) {
            this.option = option;
            return this;
        }

        /**
         * Used together with the coworker code to derive the AES key. If either is null, no key is
         * derived and every encrypted parameter is skipped without an error.
         */
        public CertRequestBuilder setEncryptPublicKey(String pub_key) {
            this.publicKey = pub_key;
            return this;
        }

        public CertRequestBuilder setEncryptCoworkerCode(String code) {
            this.coworkerCode = code;
            return this;
        }

        /**
         * Recognised keys are cert_password or cert_pwd for the certificate password, and fmljm or
         * reg_no for the resident number, matched ignoring case.
         */
        public CertRequestBuilder addEncryptedParam(String key, String val) {
            encryptedParams.put(key, val);
            return this;
        }

        /**
         * Keeps only one listener; a second call replaces the first.
         */
        public CertRequestBuilder addProgresListener(OnProgressListener listener) {
            progressListener = listener;
            return this;
        }

        public CertRequestBuilder setRequestTimeout(long timeout) {
            requestTimeout = timeout;
            return this;
        }

        public CertRequestBuilder setRequestCode(String code) {
            requestCode = code;
            return this;
        }

        /**
         * Parameters are decrypted on the caller's thread. The native work then runs on a new
         * thread, so this method returns before any result is ready.
         */
        public void request(OnCompleteListener listener) {
            completeListener = listener;

            // The key derivation receives the public key's bytes, its length in characters, and
            // the coworker code's bytes.
            if ( publicKey != null && coworkerCode != null )
                aesKey = omniDoc.NFilterAESKeyNative(publicKey.getBytes(), publicKey.length(), coworkerCode.getBytes());

            String encryptedPassword;
            String encryptedRrn;
            // Copies each recognised plain parameter into its field, comparing keys without regard
            // to case.
            paramEntries = params.entrySet();
            byte[] decrypted = null;
            for ( Map.Entry<String,String> param : paramEntries )
            {
                if ( param.getKey().compareToIgnoreCase("cvacd") == 0 ) {
                    cvacd = param.getValue();
                } else if ( param.getKey().compareToIgnoreCase("adr_op") == 0 ) {
                    adr_op = param.getValue();
                } else if ( param.getKey().compareToIgnoreCase("resno_op") == 0 ) {
                    resno_op = param.getValue();
                } else if ( param.getKey().compareToIgnoreCase("cvaDcumUseUsgCd") == 0 ) {
                    cvaDcumUseUsgCd = param.getValue();
                } else if ( param.getKey().compareToIgnoreCase("cvaDcumSbmsOrgnClCd") == 0 ) {
                    cvaDcumSbmsOrgnClCd = param.getValue();
                } else if ( param.getKey().compareToIgnoreCase("name") == 0 ) {
                    name = param.getValue();
                } else if ( param.getKey().compareToIgnoreCase("cert_path") == 0 ) {
                    cert_path = param.getValue();
                } else if ( param.getKey().compareToIgnoreCase("addr1") == 0 ) {
                    addr1 = param.getValue();
                } else if ( param.getKey().compareToIgnoreCase("addr2") == 0 ) {
                    addr2 = param.getValue();
                } else if ( param.getKey().compareToIgnoreCase("start_year") == 0 ) {
                    start_year = param.getValue();
                } else if ( param.getKey().compareToIgnoreCase("end_year") == 0 ) {
                    end_year = param.getValue();
                }
            }
            encryptedParamEntries = encryptedParams.entrySet();
            // Decrypts each recognised encrypted parameter and re-encrypts it through OmniDoc, so
            // the plaintext lives only in short-lived arrays.
            for ( Map.Entry<String,String> param : encryptedParamEntries )
            {
                if ( param.getKey().compareToIgnoreCase("cert_password") == 0 ||
                     param.getKey().compareToIgnoreCase("cert_pwd") == 0)
                {
                    encryptedPassword = param.getValue();
                    // With no derived key the value is skipped, and cert_password keeps its
                    // previous value, null for a new builder.
                    if ( aesKey == null ) continue;
                    // decrypt returns null on bad hex, a wrong key size or bad padding; that
                    // reaches the failure branch just below.
                    decrypted = decrypt(aesKey, encryptedPassword);
                    if ( decrypted == null ) {
                        if ( completeListener != null )
                        {
                            // Reports code 8 and returns, so the worker thread is never started.
                            completeListener.onComplete(8, "공동인증서(구 공인인증서) 암호 복호화 실패", null);
                        }
                        return;
                    }
                    cert_password = omniDoc.EncryptParams(decrypted);
                    // Overwrites the plaintext password once its re-encrypted form is stored.
                    for ( int i = 0; i < decrypted.length; i++ ) decrypted[i] = 0;
                } else if ( param.getKey().compareToIgnoreCase("fmljm") == 0 ||
                            param.getKey().compareToIgnoreCase("reg_no") == 0)
                {
                    encryptedRrn = param.getValue();
                    if ( aesKey == null ) continue;
                    decrypted = decrypt(aesKey, encryptedRrn);
                    // Needs at least 13 plaintext bytes; anything shorter, or a failed decryption,
                    // reports code 8 and stops before the worker starts.
                    if ( decrypted == null || decrypted.length < 13 ) {
                        if ( completeListener != null )
                        {
                            completeListener.onComplete(8, "주민등록번호 복호화 실패", null);
                        }
                        return;
                    }
                    // split the decrypted number into its 6- and 7-byte parts
                    byte[] rrnFront = new byte[6];
                    // Bytes 0–5 go into the front part and bytes 6–12 into the back part. For
                    // example, 13 bytes b0..b12 give front b0..b5 and back b6..b12; any bytes
                    // after index 12 are ignored.
                    byte[] rrnBack = new byte[7];
                    for ( int i = 0; i < 6; i++ )
                        rrnFront[i] = decrypted[i];
                    for ( int i = 0; i < 7; i++ )
                        rrnBack[i] = decrypted[i+6];
                    // Each part is encrypted on its own, because CheckRRN, CertIssue and
                    // Xml2JsonQuareNex all take the front and back as separate values.
                    rrn1 = omniDoc.EncryptParams(rrnFront);
                    rrn2 = omniDoc.EncryptParams(rrnBack);
                    // Wipes the full plaintext and both parts once their encrypted forms are held
                    // in rrn1 and rrn2.
                    for ( int i = 0; i < decrypted.length; i++ ) decrypted[i] = 0;
                    for ( int i = 0; i < rrnFront.length; i++ ) rrnFront[i] = 0;
                    for ( int i = 0; i < rrnBack.length; i++ ) rrnBack[i] = 0;
                }
            }

            // Wipes the derived key only after every encrypted parameter has been processed, since
            // all of them need it.
            if ( aesKey != null ) for ( int i = 0; i < aesKey.length; i++ ) aesKey[i] = 0;

            // Everything from here runs off the caller's thread. It reads the builder fields
            // filled above and the static handle and count.
            new Thread() {
                @Override
                public void run() {
                    String ret_msg = null;
                    // cvacd "1" selects FH_NTS_SODEUK_SAUP and "2" selects FH_NTS_SODEUK_JONGHAP.
                    // Any other value, including "0" and the default "", keeps
                    // FH_NTS_SODEUK_BONGGUP. Only the m9079002 and m9170025 branches use this
                    // flag.
                    long cert_ret_flag = OmniDoc.FH_NTS_SODEUK_BONGGUP;
                    if ( cvacd != null && ( cvacd.compareToIgnoreCase("0") != 0 ) )
                    {
                        if ( cvacd.compareToIgnoreCase("1") == 0 )
                            cert_ret_flag = OmniDoc.FH_NTS_SODEUK_SAUP;
                        else if ( cvacd.compareToIgnoreCase("2") == 0 )
                            cert_ret_flag = OmniDoc.FH_NTS_SODEUK_JONGHAP;
                    }

                    // Releases the structure left by the previous request, including one left
                    // after a failed Set, and resets OmniDoc before a new structure is built.
                    if ( handle > 0 && count > 0 )
                    {
                        omniDoc.CertRequestStructTerm(handle, count);
                        omniDoc.OmniDocReset();
                    }

                    handle = -1;
                    count = -1;
                    // Only a return of 0 lets a service branch build the request structure.
                    ret = omniDoc.SetLicense(OMNI_LISENCE);
                    // Base code that is ORed with 2 or 5 on later failures. m9030022, m9230010 and
                    // m9170025 keep FH_GOV24; the other known ids replace it, and unknown ids and
                    // license failure set it to 0.
                    long result_err_num = OmniDoc.FH_GOV24;
                    if ( ret == 0 )
                    {
                        // Each branch allocates count slots and then fills them with successive
                        // CertRequestStructSet calls. The first failed Set reports that branch's
                        // fixed code and returns, leaving handle and count set so the next request
                        // frees them.
                        if ( serviceId.compareToIgnoreCase("m9100106") == 0 )
                        {
                            result_err_num = OmniDoc.FH_NHIS;
                            count = 2;
                            handle = omniDoc.CertRequestStructInit(count);
                            // The Set arguments are positional: handle, count, document flag, then
                            // eleven string slots. Here only the fifth string slot is set, to "Y".
                            ret = omniDoc.CertRequestStructSet(handle, count, OmniDoc.FH_NHIS_NABBU, null, null, null, null, "Y", null, null, null, null, null, null);
                            if ( ret != 0 )
                            {
                                if ( completeListener != null )
                                {
                                    completeListener.onComplete(0x20000016, "라이선스 검증 실패", null);
                                }
                                return;
                            }
                            ret = omniDoc.CertRequestStructSet(handle, count, OmniDoc.FH_NHIS_NPS_NABBU, null, null, null, null, null, null, null, null, null, null, null);
                            if ( ret != 0 )
                            {
                                if ( completeListener != null )
                                {
                                    completeListener.onComplete(0x20000016, "라이선스 검증 실패", null);
                                }
                                return;
                            }
                        }
                        else if ( serviceId.compareToIgnoreCase("m9110110") == 0 )
                        {
                            result_err_num = OmniDoc.FH_NPS;
                            count = 1;
                            handle = omniDoc.CertRequestStructInit(count);
                            // Fills the first string slot with "N" and the fourth and fifth with
                            // "1" and "2"; the rest stay null.
                            ret = omniDoc.CertRequestStructSet(handle, count, OmniDoc.FH_NPS_PENSION_SUPPLY, "N", null, null, "1", "2", null, null, null, null, null, null);
                            if ( ret != 0 )
                            {
                                if ( completeListener != null )
                                {
                                    completeListener.onComplete(0x10000016, "라이선스 검증 실패", null);
                                }
                                return;
                            }
                        }
                        else if ( serviceId.compareToIgnoreCase("m9079002") == 0 )
                        {
                            result_err_num = OmniDoc.FH_NTS;
                            count = 1;
                            handle = omniDoc.CertRequestStructInit(count);
                            // Year span is 1 + (end - start), clamped to 3. For example, 2021 to
                            // 2023 gives 3 and 2019 to 2023 gives 5, clamped to 3. If either year
                            // does not parse, is not positive, or end is before start, the span
                            // stays 1.
                            int start = -1;
                            int end = -1;
                            int years = 1;
                            try
                            {
                                start = Integer.parseInt(start_year);
                            }
                            catch ( NumberFormatException e )
                            {
                                ;
                            }
                            try
                            {
                                end = Integer.parseInt(end_year);
                            }
                            catch ( NumberFormatException e )
                            {
                                ;
                            }
                            if ( start > 0 && end > 0 ) {
                                if ( end >= start ) years += ( end - start );
                            }
                            if ( years > 3 ) years = 3;
                            // Passes the usage and submission-organisation codes, the
                            // resident-number and address options, "N", and the year span as text.
                            ret = omniDoc.CertRequestStructSet(handle, count, cert_ret_flag, null,
                                    cvaDcumUseUsgCd, cvaDcumSbmsOrgnClCd, resno_op,
                                    adr_op, "N", String.valueOf(years), null, null, null, null);
                            if ( ret != 0 )
                            {
                                if ( completeListener != null )
                                {
                                    completeListener.onComplete(0x08000016, "라이선스 검증 실패", null);
                                }
                                return;
                            }
                        }
                        else if ( serviceId.compareToIgnoreCase("m9030022") == 0 )
                        {
                            // Four slots, filled with login, residence, alien-registration and
                            // entry/exit records in that order; only the login entry gets addr1
                            // and addr2.
                            count = 4;
                            handle = omniDoc.CertRequestStructInit(count);
                            ret = omniDoc.CertRequestStructSet(handle, count, OmniDoc.FH_GOV24_LOGIN, addr1, addr2, null, null, null, null, null, null, null, null, null);
                            if ( ret != 0 )
                            {
                                if ( completeListener != null )
                                {
                                    completeListener.onComplete(0x03000016, "라이선스 검증 실패", null);
                                }
                                return;
                            }
                            ret = omniDoc.CertRequestStructSet(handle, count, OmniDoc.FH_GOV24_LIVINGIN, null, null, null, null, null, null, null, null, null, null, null);
                            if ( ret != 0 )
                            {
                                if ( completeListener != null )
                                {
                                    completeListener.onComplete(0x03000016, "라이선스 검증 실패", null);
                                }
                                return;
                            }
                            ret = omniDoc.CertRequestStructSet(handle, count, OmniDoc.FH_GOV24_ALIENREG, null, null, null, null, null, null, null, null, null, null, null);
                            if ( ret != 0 )
                            {
                                if ( completeListener != null )
                                {
                                    completeListener.onComplete(0x03000016, "라이선스 검증 실패", null);
                                }
                                return;
                            }
                            ret = omniDoc.CertRequestStructSet(handle, count, OmniDoc.FH_GOV24_INNOUT, null, null, null, null, null, null, null, null, null, null, null);
                            if ( ret != 0 )
                            {
                                if ( completeListener != null )
                                {
                                    completeListener.onComplete(0x03000016, "라이선스 검증 실패", null);
                                }
                                return;
                            }
                        }
                        else if ( serviceId.compareToIgnoreCase("m9230010") == 0 )
                        {
                            // Fills the same four government entries as m9030022, followed by two
                            // health-insurance entries.
                            count = 7;
                            handle = omniDoc.CertRequestStructInit(count);
                            ret = omniDoc.CertRequestStructSet(handle, count, OmniDoc.FH_GOV24_LOGIN, addr1, addr2, null, null, null, null, null, null, null, null, null);
                            if ( ret != 0 )
                            {
                                if ( completeListener != null )
                                {
                                    completeListener.onComplete(0x03000016, "라이선스 검증 실패", null);
                                }
                                return;
                            }
                            ret = omniDoc.CertRequestStructSet(handle, count, OmniDoc.FH_GOV24_LIVINGIN, null, null, null, null, null, null, null, null, null, null, null);
                            if ( ret != 0 )
                            {
                                if ( completeListener != null )
                                {
                                    completeListener.onComplete(0x03000016, "라이선스 검증 실패", null);
                                }
                                return;
                            }
                            ret = omniDoc.CertRequestStructSet(handle, count, OmniDoc.FH_GOV24_ALIENREG, null, null, null, null, null, null, null, null, null, null, null);
                            if ( ret != 0 )
                            {
                                if ( completeListener != null )
                                {
                                    completeListener.onComplete(0x03000016, "라이선스 검증 실패", null);
                                }
                                return;
                            }
                            ret = omniDoc.CertRequestStructSet(handle, count, OmniDoc.FH_GOV24_INNOUT, null, null, null, null, null, null, null, null, null, null, null);
                            if ( ret != 0 )
                            {
                                if ( completeListener != null )
                                {
                                    completeListener.onComplete(0x03000016, "라이선스 검증 실패", null);
                                }
                                return;
                            }
                            ret = omniDoc.CertRequestStructSet(handle, count, OmniDoc.FH_NHIS_NABBU, null, null, null, null, "Y", null, null, null, null, null, null);
                            if ( ret != 0 )
                            {
                                if ( completeListener != null )
                                {
                                    completeListener.onComplete(0x20000016, "라이선스 검증 실패", null);
                                }
                                return;
                            }
                            ret = omniDoc.CertRequestStructSet(handle, count, OmniDoc.FH_NHIS_JAGEOK, null, null, null, null, null, null, null, null, null, null, null);
                            if ( ret != 0 )
                            {
                                if ( completeListener != null )
                                {
                                    completeListener.onComplete(0x20000016, "라이선스 검증 실패", null);
                                }
                                return;
                            }
                        }
                        else if ( serviceId.compareToIgnoreCase("m9170025") == 0 )
                        {
                            // Same year-span rule as the m9079002 branch, computed before the
                            // structure is allocated.
                            int start = -1;
                            int end = -1;
                            int years = 1;
                            try
                            {
                                start = Integer.parseInt(start_year);
                            }
                            catch ( NumberFormatException e )
                            {
                                ;
                            }
                            try
                            {
                                end = Integer.parseInt(end_year);
                            }
                            catch ( NumberFormatException e )
                            {
                                ;
                            }
                            if ( start > 0 && end > 0 ) {
                                if ( end >= start ) years += ( end - start );
                            }
                            if ( years > 3 ) years = 3;
                            // Six entries: the four government ones, one tax entry using
                            // cert_ret_flag and the year span, and FH_NTS_SAUPJA.
                            count = 6;
                            handle = omniDoc.CertRequestStructInit(count);
                            ret = omniDoc.CertRequestStructSet(handle, count, OmniDoc.FH_GOV24_LOGIN, addr1, addr2, null, null, null, null, null, null, null, null, null);
                            if ( ret != 0 )
                            {
                                if ( completeListener != null )
                                {
                                    completeListener.onComplete(0x03000016, "라이선스 검증 실패", null);
                                }
                                return;
                            }
                            ret = omniDoc.CertRequestStructSet(handle, count, OmniDoc.FH_GOV24_LIVINGIN, null, null, null, null, null, null, null, null, null, null, null);
                            if ( ret != 0 )
                            {
                                if ( completeListener != null )
                                {
                                    completeListener.onComplete(0x03000016, "라이선스 검증 실패", null);
                                }
                                return;
                            }
                            ret = omniDoc.CertRequestStructSet(handle, count, OmniDoc.FH_GOV24_ALIENREG, null, null, null, null, null, null, null, null, null, null, null);
                            if ( ret != 0 )
                            {
                                if ( completeListener != null )
                                {
                                    completeListener.onComplete(0x03000016, "라이선스 검증 실패", null);
                                }
                                return;
                            }
                            ret = omniDoc.CertRequestStructSet(handle, count, OmniDoc.FH_GOV24_INNOUT, null, null, null, null, null, null, null, null, null, null, null);
                            if ( ret != 0 )
                            {
                                if ( completeListener != null )
                                {
                                    completeListener.onComplete(0x03000016, "라이선스 검증 실패", null);
                                }
                                return;
                            }

                            ret = omniDoc.CertRequestStructSet(handle, count, cert_ret_flag, null,
                                    cvaDcumUseUsgCd, cvaDcumSbmsOrgnClCd, resno_op,
                                    adr_op, "N", String.valueOf(years), null, null, null, null);
                            if ( ret != 0 )
                            {
                                if ( completeListener != null )
                                {
                                    completeListener.onComplete(0x08000016, "라이선스 검증 실패", null);
                                }
                                return;
                            }
                            ret = omniDoc.CertRequestStructSet(handle, count, OmniDoc.FH_NTS_SAUPJA, null, null, null, null, null, null, null, null, null, null, null);
                            if ( ret != 0 )
                            {
                                if ( completeListener != null )
                                {
                                    completeListener.onComplete(0x08000016, "라이선스 검증 실패", null);
                                }
                                return;
                            }
                        }
                        else
                        {
                            // An unrecognised service id builds no structure, so handle and count
                            // stay -1 for CertIssue.
                            result_err_num = 0;
                        }
                    }
                    else
                    {
                        // A failed license check does not call the listener here; it continues to
                        // the password check with base code 0 and no structure.
                        result_err_num = 0;
                    }
                    // cert_path and cert_password must both be set by now; both are passed as raw
                    // bytes. A mismatch reports base|2; for example, an unrecognised service id
                    // gives 0|2 = 2.
                    ret = omniDoc.CheckCertPassword(cert_path.getBytes(), cert_password.getBytes());
                    if ( ret != 0 )
                    {
                        if ( completeListener != null )
                        {
                            completeListener.onComplete(result_err_num|2, "공동인증서(구 공인인증서) 암호를 확인하세요.", null);
                        }
                        return;
                    }
                    // A failure here also reports base|2, the same code as a bad password, so only
                    // the message tells the two apart.
                    ret = omniDoc.CheckRRN(cert_path.getBytes(), cert_password.getBytes(), rrn1, rrn2);
                    if ( ret != 0 )
                    {
                        if ( completeListener != null )
                        {
                            completeListener.onComplete(result_err_num|2, "주민등록번호를 확인하세요.", null);
                        }
                        return;
                    }
                    rets = null;
                    Thread issuer = new Thread() {
                        @Override
                        public void run() {
                            // Runs with the static count and handle, which the steps above have
                            // just set.
                            rets = omniDoc.CertIssue(cert_path.getBytes(), cert_password.getBytes(), name, rrn1, rrn2, count, handle);
                        }
                    };
                    issuer.start();

                    // poll until the issuing thread finishes, reporting progress meanwhile
                    while ( issuer.isAlive() )
                    {
                        try
                        {
                            // Checks about every 200 ms. An interrupt is swallowed and polling
                            // goes on until the issuer ends.
                            Thread.sleep(200);
                        }
                        catch ( InterruptedException e )
                        {
                            ;
                        }
                        // Progress is reported only after a sleep, so an issuer that finishes
                        // before the first check produces no progress calls.
                        if ( progressListener != null ) progressListener.onProgress(omniDoc.GetProgress(), 100);
                    }

                    // Reads the issued documents through the same handle and count, and only after
                    // the issuing thread has ended.
                    ret_msg = omniDoc.Xml2JsonQuareNex(handle, count, rrn1, rrn2, serviceId);

                    // A null conversion reports base|5; CertIssue's own result is not checked.
                    if ( ret_msg == null )
                    {
                        if ( completeListener != null )
                        {
                            completeListener.onComplete(result_err_num|5, "JSON생성 실패", null);
                        }
                        return;
                    }
                    if ( completeListener != null )
                    {
                        // Success is the only path that reports code 0 and a non-null result.
                        completeListener.onComplete(0, null, ret_msg);
                    }
                }
            }.start();
        }

    }

    /**
     * Takes two hex characters per byte, high nibble first, so "0aFF" yields {0x0A, 0xFF}. A
     * trailing odd character is dropped, and an empty string yields an empty array.
     */
    private static byte[] decodeHexString(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        char[] chars = hexString.toCharArray();
        for (int i = 0; i < len; i++) {
            int firstIndex = i * 2;
            int secondIndex = firstIndex + 1;
            // Character.digit accepts both upper and lower case and returns -1 for a non-hex
            // character. That does not throw; it sets the byte's high bits.
            int byte0 = Character.digit(chars[firstIndex],    16) <<  4;
            int byte1 = Character.digit(chars[secondIndex],   16) <<  0;
            result[i] = (byte) ((byte0 | byte1) & 0xFF);
        }
        return result;
    }

    /**
     * Decrypts in AES/ECB/PKCS5Padding mode with the given key after hex-decoding the input. A key
     * that is not 16, 24 or 32 bytes, bad padding or any other exception prints the stack trace
     * and returns null, which request() reports as code 8.
     */
    public static byte[] decrypt(byte[] keyBytes, String encrypted) {
        byte[] decrypted = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            decrypted = cipher.doFinal(decodeHexString(encrypted));
        } catch (Exception e) {
            e.printStackTrace();
            decrypted = null;
        }
        return decrypted;
    }
}
