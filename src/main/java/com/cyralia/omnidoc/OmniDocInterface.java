/*
 * Wraps a native-backed OmniDoc engine in a builder that collects one user's identity, certificate
 * data and a list of document types, then issues those documents on a background thread. Callers
 * build a Gv, set the certificate, resident number, password and documents, then call request().
 * request() checks the license, the certificate and its password, runs any captcha round-trip, and
 * starts issuance. While issuance runs it polls for finished documents and progress, then stores
 * per-document results and error lines in the ODParam list. The OmniDoc instance and the request
 * handle and count are static, so every Gv shares them.
 */
package com.cyralia.omnidoc;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONObject;

public class OmniDocInterface
{
    /**
     * Shared engine, created by the first Gv built with a non-null context and reused by every
     * later Gv; methods that call it fail if no Gv ever supplied a context.
     */
    private static OmniDoc  omniDoc     = null;
    /**
     * Native request-struct handle from CertRequestStructInit; -1 means no struct is live, and
     * TermAndReset and the public getters test for a value above zero.
     */
    private static long     handle      = -1;
    /**
     * Number of entries the struct was created for; it must be passed with the handle on every
     * struct call, and -1 means none.
     */
    private static int      count       = -1;

    /**
     * READY, PROCESSING and COMPLETED are assigned in this file; ERROR and STOPPED are declared
     * only.
     */
    public  enum  STATE { READY, PROCESSING, ERROR, COMPLETED, STOPPED}

    /**
     * Receives the engine's progress during issuance on the request thread, every progressTerm
     * milliseconds, with nMax fixed at 100.
     */
    public interface OnODProgressListener
    {
        void onODProgress(int nCurrent, int nMax);
    }

    /**
     * Called once per document when its result is known: err 0 and msg "0" while polling, and the
     * stored ret and line at the end.
     */
    public interface OnODIssueListener
    {
        void onODIssueListener( long type, long err, String msg, String json_issued );
    }

    /**
     * Called with a freshly loaded captcha; the request thread then waits until setNHISCaptcha
     * supplies an answer or stop() cancels.
     */
    public interface OnODNHISCaptchaListener
    {
        void onODNHISCaptchaListener( OmniDoc.Captcha captcha );
    }

    /**
     * Called once per request, either with an error code and message or with 0 and null on
     * success, always on a background thread.
     */
    public interface OnODCompleteListener
    {
        void onODComplete(long err, String msg );
    }


    /**
     * Per-request builder and runner; its setters return this so calls chain, and request() reads
     * the collected fields from a worker thread.
     */
    public static class  Gv
    {
        private String                          license         = null;
        private OnODProgressListener            progressListener = null;
        private OnODIssueListener               issueListener   = null;
        private OnODCompleteListener            completeListener = null;
        private OnODNHISCaptchaListener         nhisCaptchaListener = null;

        /**
         * Documents to issue, in the order setIssueDoc added them; request() may insert an extra
         * login entry, and results are written back into these entries.
         */
        private ArrayList<ODParam>              params      = null;
        /**
         * Per-service return codes from CertIssue, indexed by the FH_*_INDEX constants; written by
         * the issuing thread and read only after it ends.
         */
        private int[] rets    =null;
        private String   name       = null;
        /**
         * rrn1 and rrn2 hold the output of EncryptParams, not the raw bytes the caller passed.
         */
        private String   rrn1            = null;
        private String   rrn2            = null;
        private String   addr1           = null;
        private String   addr2           = null;
        private String   certPath           = null;
        private byte[]   certDer        = null;
        private byte[]   certKey        = null;
        /**
         * Also holds the EncryptParams output; the cert checks and CertIssue receive this form.
         */
        private String   certPass         = null;

        private OmniDoc.Captcha             captcha         = null;
        private String                      strCaptcha      = null;
        /**
         * Type of the captcha-protected document in progress, reported as the error code if
         * reloadNHISCaptcha fails to load an image.
         */
        private long                        requestingNHIStype = -1;
        private OmniDoc.Err                 err             = null;
        /**
         * Poll interval in milliseconds for result fetching and progress callbacks while issuance
         * runs.
         */
        private long                        progressTerm    = 200;

        /**
         * Set by stop(); it ends the captcha wait loop, which then reports cancellation.
         */
        private boolean                     canceled        = false;

        /**
         * Becomes PROCESSING only once CertIssue or CertIssueData has started, so stop() asks the
         * engine to halt only during that call.
         */
        private STATE                       interfaceState  = STATE.READY;

        public Gv( Context context, String lic )
        {
            license = lic;
            params = new ArrayList<ODParam>();

            // The engine is created once; a null context is fine only if an earlier Gv already
            // created it.
            if ( omniDoc == null && context != null )
                omniDoc = new OmniDoc( context );
        }

        /**
         * Static factory equivalent to calling the constructor.
         */
        public static Gv  initialize( Context context, String lic )
        {
            Gv    gv = new Gv( context, lic );

            return gv;
        }

        public String  initOmniConn( String json )
        {
            // Defaults the connection algorithm to "OAEP:AES".
            return initOmniConn( "OAEP:AES", json );
        }

        /**
         * Expects JSON with string fields "sid" and "spub", and returns
         * {"result":"success","enc_sid":"..."} on success. It returns null for null json, a
         * missing field, any thrown exception, or a null enc_sid.
         */
        public String  initOmniConn( String algorithm, String json )
        {
            if ( omniDoc != null && json != null )
            {
                try
                {
                    JSONObject jsonObject = new JSONObject( json );
                    // getString throws if the key is absent, which lands in the catch and yields
                    // null.
                    String sid = jsonObject.getString( "sid" );
                    String spub = jsonObject.getString( "spub" );

                    // The algorithm is set before the key exchange so that OmniConn_init_wkey uses
                    // it.
                    omniDoc.OmniConn_Set_Alg_Native( algorithm );

                    // Uses the platform default charset for both byte conversions.
                    String      enc_sid = omniDoc.OmniConn_init_wkey( spub.getBytes(), sid.getBytes() );

                    if ( enc_sid != null )
                    {
                        StringBuilder   result = new StringBuilder();
                        result.append( "{" );
                        result.append( "\"result\":\"success\"" );
                        result.append( "," );
                        result.append( "\"enc_sid\":\"" + enc_sid + "\"" );
                        result.append( "}" );

                        return result.toString();
                    }
                }
                catch( Exception e )
                {
                    e.printStackTrace();
                }
            }

            return null;
        }

        public String  getIssuedResult( String docName )
        {
            return  getIssuedResult( OmniDoc.ParseDocName(docName) );
        }

        /**
         * Returns the issued text of the first entry with this type, or null if no entry matches
         * or nothing has been issued for it yet.
         */
        public String    getIssuedResult( long type )
        {
            for ( int i = 0; i < params.size(); i++ )
            {
                if ( params.get( i ).type == type )
                {
                    return  params.get(i).issued;
                }
            }

            return null;    // Invalid Params
        }

        /**
         * Returns ret from the first matching entry, or -1 if none matches. ret is only assigned
         * when the final pass finds no issued document, so an issued entry also keeps its initial
         * -1.
         */
        public long     getIsseudErr( long type )
        {
            for ( int i = 0; i < params.size(); i++ )
            {
                if ( params.get( i ).type == type )
                {
                    return  params.get(i).ret;
                }
            }

            return -1;
        }

        /**
         * Same lookup as the type overload, after mapping the name through ParseDocName.
         */
        public long     getIsseudErr( String docName )
        {
            long type = OmniDoc.ParseDocName( docName );

            for ( int i = 0; i < params.size(); i++ )
            {
                if ( params.get( i ).type == type )
                {
                    return  params.get(i).ret;
                }
            }

            return -1;
        }

        /**
         * Called by the app with the user's captcha answer; a non-null value releases the request
         * thread's 100 ms wait loop.
         */
        public void    setNHISCaptcha( String captchaNums )
        {
            strCaptcha = captchaNums;
        }

        /**
         * Fetches a new captcha while the request thread waits. An image with content resets the
         * answer and re-notifies the captcha listener. Otherwise the complete listener gets
         * requestingNHIStype with the load-failure message. Both listeners must already be set.
         */
        public void     reloadNHISCaptcha()
        {
            captcha = omniDoc.NHISLoadCaptcha();

            if ( captcha.captcha_img != null && captcha.captcha_img.length != 0 )
            {
                strCaptcha = null;
                nhisCaptchaListener.onODNHISCaptchaListener( captcha );
            }
            else
            {
                completeListener.onODComplete(requestingNHIStype, "캡챠리스너 로드실패");
            }
        }

        /**
         * Cancellation is checked only by the captcha wait loop. During issuance it is also
         * forwarded to the engine through CertIssueStop.
         */
        public void stop()
        {
            canceled = true;
            if ( interfaceState == STATE.PROCESSING )
            {
                omniDoc.CertIssueStop();
            }
        }


        //
        // Member Functions for Certificate Issue Request
        //
        public Gv  setName( String name )
        {
            this.name = name;
            return this;
        }

        public Gv  setAddress( String addr1, String addr2 )
        {
            this.addr1 = addr1;
            this.addr2 = addr2;
            return this;
        }

        public Gv  setCertPath( String certPath )
        {
            this.certPath = certPath;
            return this;
        }

        public Gv  setCertData( byte[] certDer, byte[] certKey  )
        {
            this.certDer    = certDer;
            this.certKey    = certKey;
            return this;
        }

        /**
         * Stores encrypted copies, then zeroes the caller's arrays, so the caller must not reuse
         * them afterward.
         */
        public Gv    setRrn( byte[] rrn1, byte[] rrn2 )
        {
            this.rrn1 = omniDoc.EncryptParams( rrn1 );
            this.rrn2 = omniDoc.EncryptParams( rrn2 );
            // zeromemory
            for ( int i = 0; i < rrn1.length; i++ ) rrn1[i] = 0;
            for ( int i = 0; i < rrn2.length; i++ ) rrn2[i] = 0;
            return this;
        }

        public Gv setCertPass( byte[] certPass )
        {
            // As with setRrn, the caller's array is zeroed after encryption.
            this.certPass = omniDoc.EncryptParams( certPass );
            // zeromemory
            for ( int i = 0; i < certPass.length; i++ ) certPass[i] = 0;
            return this;
        }

        /**
         * Default 200 ms; a smaller value gives more frequent progress and result callbacks but
         * more native polling.
         */
        public Gv setProgressTerm( long millisec )
        {
            progressTerm = millisec;
            return this;
        }

        public Gv    setProgressListener( OnODProgressListener progressListener )
        {
            this.progressListener = progressListener;
            return this;
        }

        public Gv    setIssueListener( OnODIssueListener issueListener )
        {
            this.issueListener = issueListener;
            return this;
        }

        public Gv    setNHISCaptchaListener( OnODNHISCaptchaListener nhisCaptchaListener )
        {
            this.nhisCaptchaListener = nhisCaptchaListener;
            return this;
        }

        /**
         * ParseDocName maps the name to the numeric type; the entry gets no options and no
         * language.
         */
        public Gv    setIssueDoc( String docName )
        {
            return  setIssueDoc( OmniDoc.ParseDocName( docName ) );
        }

        public Gv    setIssueDoc( String docName, String op1, String op2, String op3, String op4, String op5,
                                           String op6, String op7, String op8, String op9, String op10, String lang )
        {
            return setIssueDoc( OmniDoc.ParseDocName( docName ), op1, op2, op3, op4, op5, op6, op7, op8, op9, op10, lang );
        }

        public Gv   setIssueDoc( long type )
        {
            return setIssueDoc( type, null, null, null, null, null, null, null, null, null, null, null );
        }


        /**
         * Appends one entry per call; duplicates are kept, and lookups by type then return the
         * first match.
         */
        public Gv    setIssueDoc( long type, String op1, String op2, String op3, String op4, String op5,
                                               String op6, String op7, String op8, String op9, String op10, String lang )
        {
            params.add( new ODParam( type, op1, op2, op3, op4, op5, op6, op7, op8, op9, op10, lang ) );
            return this;
        }


        /**
         * Returns at once; all checks, callbacks and issuance run on a new thread, so listeners
         * must not assume the UI thread. Any failed step reports through the complete listener and
         * stops the run.
         */
        public void    request( final OnODCompleteListener listener )
        {
            this.completeListener = listener;

            Thread      reqThread = new Thread(){
                @Override
                public void run()
                {
                    // Reset for this run before anything can call stop().
                    interfaceState = STATE.READY;

                    // Frees the struct and native session left by a previous request before a new
                    // handle is created.
                    TermAndReset();
                    //
                    // Set License
                    //
                    int nRet = omniDoc.SetLicense( license );
                    if ( nRet != 0 )
                    {
                        if ( completeListener != null )
                        {
                            completeListener.onODComplete( nRet, "라이선스 오류" );
                            return;
                        }
                    }

                    //
                    // Check Cert Password
                    //
                    if ( certPath != null )
                        nRet = omniDoc.CheckCertPassword( certPath.getBytes(), certPass );
                    else if ( certDer != null && certKey != null )
                        nRet = omniDoc.CheckCertPasswordData( certDer, certKey, certPass );
                    else
                        nRet = -1;

                    // The file path takes precedence over DER and key data, and neither gives -1;
                    // any non-zero result is reported as code 114.
                    if ( nRet != 0 )
                    {
                        if ( completeListener != null )
                        {
                            completeListener.onODComplete( 114L, "공동인증서 암호 오류" );
                            return;
                        }
                    }

                    //
                    // Check RRN
                    //
                    if ( certPath != null )
                        nRet = omniDoc.CheckRRN( certPath.getBytes(), certPass, rrn1, rrn2 );
                    else if ( certDer != null && certKey != null )
                        nRet = omniDoc.CheckRRNData( certDer, certKey, certPass, rrn1, rrn2 );
                    else
                        nRet = -1;

                    // Uses the same source precedence; any non-zero result is reported as code 98.
                    if ( nRet != 0 )
                    {
                        if ( completeListener != null )
                        {
                            completeListener.onODComplete( 98L, "주민등록번호 오류" );
                            return;
                        }
                    }

                    //
                    // Certificate Validation
                    //
                    if ( certPath != null )
                        nRet = omniDoc.CertValidate( certPath.getBytes() );
                    else if ( certDer != null )
                        nRet = omniDoc.CertValidateData( certDer );
                    else
                        nRet = -1;

                    // Validation needs only the certificate, so certDer alone is enough here,
                    // unlike the password and RRN checks.
                    if ( nRet != 0 )
                    {
                        if ( completeListener != null )
                        {
                            // Results 51 and 52 get their own messages; any other non-zero result
                            // passes through as the code.
                            if ( nRet == 51 )
                                completeListener.onODComplete( 51L, "공동인증서 유효성검증 실패 ( 만료 )" );
                            else if ( nRet == 52 )
                                completeListener.onODComplete( 52L, "공동인증서 유효성검증 실패 ( 폐기 )" );
                            else
                                completeListener.onODComplete( nRet, "공동인증서 유효성검증 실패" );
                            return;
                        }
                    }

                    //
                    // Initialize CertRequestStruct
                    //

                    // Insert the home address request before the first document of group 0x030xxxxx
                    for ( int i = 0; i < params.size(); i++ )
                    {
                       // Masking with ~0xFFFFFL clears the low 20 bits, e.g. 0x03012345 becomes
                       // 0x03000000; a match means this entry belongs to the FH_GOV24 group.
                       if ( (params.get(i).type & ~0xFFFFFL) == OmniDoc.FH_GOV24 )
                       {
                            // The login entry carries addr1 and addr2 as its first two options. It
                            // is inserted at the first group member only, so the whole group
                            // follows it.
                            params.add( i, new ODParam( OmniDoc.FH_GOV24_LOGIN, addr1, addr2, null, null, null, null, null, null, null, null, null ) );
                            break;
                       }
                    }

                    // Taken after the insertion, so the struct is sized for the login entry too.
                    count = params.size();

                    handle = omniDoc.CertRequestStructInit( count );


                    //
                    // CertRequestStructSet
                    //
                    for ( int i = 0; i < params.size(); i++ )
                    {
                        ODParam param = params.get(i);
                        // Each entry is registered under its type in list order; the first failure
                        // aborts and reports that entry's type as the code.
                        nRet = omniDoc.CertRequestStructSet( handle, count, param.type,
                                                             param.op1, param.op2, param.op3, param.op4, param.op5,
                                                             param.op6, param.op7, param.op8, param.op9, param.op10,
                                                             param.lang );

                        if ( nRet != 0 )
                        {
                            if ( completeListener != null )
                            {
                                completeListener.onODComplete( param.type, "라이선스 오류" );
                            }
                            return;
                        }
                    }


                    //
                    // Captcha
                    //
                    for ( int i = 0; i < params.size(); i++ )
                    {
                        // Each entry of these two types needs its own captcha round-trip before
                        // issuance, done one at a time in list order.
                        if ( (params.get(i).type ==  OmniDoc.FH_NHIS_HEALTHCHECK) || (params.get(i).type ==  OmniDoc.FH_NHIS_JINRYOHISTORY) )
                        {
                            if ( nhisCaptchaListener == null )
                            {
                                completeListener.onODComplete( params.get(i).type, "캡챠리스너 미등록" );
                                return;
                            }

                            // Loaded fresh per entry; an empty or null image aborts the whole
                            // request.
                            captcha = omniDoc.NHISLoadCaptcha();

                            if ( captcha.captcha_img == null || captcha.captcha_img.length == 0 )
                            {
                                completeListener.onODComplete( params.get(i).type, "캡챠리스너 로드실패" );
                                return;
                            }

                            // Recorded so reloadNHISCaptcha can report the right type if a reload
                            // fails.
                            requestingNHIStype = params.get(i).type;

                            // Cleared before notifying, so an answer left over from an earlier
                            // entry cannot end this wait.
                            strCaptcha = null;
                            nhisCaptchaListener.onODNHISCaptchaListener( captcha );
                            // Blocks this request thread, checking every 100 ms, until
                            // setNHISCaptcha or stop() is called; the listener itself must not
                            // block waiting for the answer.
                            while( strCaptcha == null && !canceled )
                            {
                                try
                                {
                                    Thread.sleep( 100 );
                                }
                                catch (InterruptedException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            if ( canceled )
                            {
                                completeListener.onODComplete( params.get(i).type, "발급 취소" );
                                return;
                            }

                            // Sends the answer for this document type; a non-zero code or line in
                            // the result aborts, with the line appended to the message.
                            err = omniDoc.NHISAuthCaptcha( strCaptcha, params.get(i).type );

                            if ( err.code != 0 || err.line != 0 )
                            {
                                completeListener.onODComplete( err.code, "캡차 설정 실패 : " + Integer.toString( err.line ) );
                                return;
                            }
                        }
                    }


                    //
                    // Issue Certificate
                    //
                    for ( int i = 0; i < params.size(); i++ )
                    {
                        // Every entry is marked PROCESSING before issuance; nothing in this file
                        // moves state on afterward.
                        params.get(i).state = STATE.PROCESSING;
                    }

                    // Cleared so a null rets afterward means the issuing call did not run or
                    // returned nothing.
                    rets = null;
                    // Issuance runs on its own thread so this thread can poll results and progress
                    // while the native call blocks.
                    Thread      thread = new Thread()
                    {
                        @Override
                        public void run()
                        {
                            // Same source precedence as the checks. With neither source the state
                            // jumps straight to COMPLETED and rets stays null.
                            if ( certPath != null )
                            {
                                interfaceState = STATE.PROCESSING;
                                rets = omniDoc.CertIssue(   certPath.getBytes(), certPass,
                                                            name, rrn1, rrn2, count, handle );
                            }
                            else if ( certDer != null && certKey != null )
                            {
                                interfaceState = STATE.PROCESSING;
                                rets = omniDoc.CertIssueData(   certDer, certKey, certPass,
                                                                name, rrn1, rrn2,
                                                                count, handle );
                            }
                            // Set after the call returns, which is the point where stop() no
                            // longer forwards to the engine.
                            interfaceState = STATE.COMPLETED;
                        }
                    };
                    // The Java memory model makes the worker's write of rets visible here once
                    // isAlive() has returned false.
                    thread.start();

                    // The loop polls until the worker thread finishes, sleeping progressTerm ms
                    // between checks.
                    while( thread.isAlive() )
                    {
                        try
                        {
                            Thread.sleep( progressTerm );
                        }
                        catch (InterruptedException e)
                        {
                        }

                        // The poll pass over params and the struct runs while holding the
                        // OmniDocInterface class lock.
                        synchronized ( OmniDocInterface.class )
                        {
                            for ( int j = 0; j < params.size(); j++ )
                            {
                                // Entries already fetched and the login entry are skipped, so each
                                // document is reported at most once by this loop.
                                if ( params.get(j).issued == null && params.get(j).type != OmniDoc.FH_GOV24_LOGIN  )
                                {
                                    // Returns null until the engine has finished that document, so
                                    // early polls usually find nothing.
                                    params.get(j).issued = omniDoc.CertRequestStructGetCert( handle, count, params.get(j).type );

                                    if ( params.get(j).issued != null && issueListener != null )
                                    {
                                        issueListener.onODIssueListener( params.get(j).type, 0, "0", params.get(j).issued );
                                    }
                                }
                            }
                        }

                        // Reported after each poll, not only on change, with a fixed maximum of
                        // 100.
                        if ( progressListener != null )
                            progressListener.onODProgress( omniDoc.GetProgress(), 100 );
                    }

                    // rets may be null if issuance never started or the engine returned no array.
                    if ( rets != null )
                    {
                        for ( int i = 0; i < rets.length; i++ )
                        {
                            // Zero means that service reported no line, so only non-zero entries
                            // are recorded.
                            if ( rets[i] == 0 ) continue;

                            // The array index identifies a service; each known index is mapped to
                            // its group type constant, and any other index is ignored.
                            switch ( i )
                            {
                                case OmniDoc.FH_CREDIT4U_INDEX:    setLine( OmniDoc.FH_CREDIT4U, rets[i] );                break;
                                case OmniDoc.FH_PAYINFO_INDEX:    setLine( OmniDoc.FH_PAYINFO, rets[i] );                break;
                                case OmniDoc.FH_GEPS_INDEX:    setLine( OmniDoc.FH_GEPS, rets[i] );              break;
                                case OmniDoc.FH_MPS_INDEX:    setLine( OmniDoc.FH_MPS, rets[i] );                break;
                                case OmniDoc.FH_TP_INDEX:    setLine( OmniDoc.FH_TP, rets[i] );            break;
                                case OmniDoc.FH_SCF_INDEX:    setLine( OmniDoc.FH_SCF, rets[i] );         break;
                                case OmniDoc.FH_SCJ_INDEX:    setLine( OmniDoc.FH_SCJ, rets[i] );         break;
                                case OmniDoc.FH_FSS100_INDEX:    setLine( OmniDoc.FH_FSS100, rets[i] );        break;
                                case OmniDoc.FH_CRIME_INDEX:    setLine( OmniDoc.FH_CRIME, rets[i] );        break;
                                case OmniDoc.FH_KNIA_INDEX:   setLine( OmniDoc.FH_KNIA, rets[i] );      break;
                                case OmniDoc.FH_MOHW_INDEX:   setLine( OmniDoc.FH_MOHW, rets[i] );    break;
                                case OmniDoc.FH_SCR_INDEX:   setLine( OmniDoc.FH_SCR, rets[i] );                  break;
                                case OmniDoc.FH_GOV24_INDEX:   setLine( OmniDoc.FH_GOV24, rets[i] );             break;
                                case OmniDoc.FH_NTS_INDEX:   setLine( OmniDoc.FH_NTS, rets[i] );              break;
                                case OmniDoc.FH_NPS_INDEX:   setLine( OmniDoc.FH_NPS, rets[i] );         break;

                                case OmniDoc.FH_NHIS_INDEX:   setLine( OmniDoc.FH_NHIS, rets[i] );       break;
                                case OmniDoc.FH_4INSU_INDEX:   setLine( OmniDoc.FH_4INSU, rets[i] );         break;
                                case OmniDoc.FH_ECAR_INDEX:   setLine( OmniDoc.FH_ECAR, rets[i] );           break;
                                case OmniDoc.FH_AIPIS_INDEX:   setLine( OmniDoc.FH_AIPIS, rets[i] );               break;
                                case OmniDoc.FH_KUCA_INDEX:   setLine( OmniDoc.FH_KUCA, rets[i] );           break;

                                case OmniDoc.FH_EFINE_INDEX:   setLine( OmniDoc.FH_EFINE, rets[i] );           break;
                                case OmniDoc.FH_KCB_INDEX:   setLine( OmniDoc.FH_KCB, rets[i] );            break;
                                case OmniDoc.FH_CH_INDEX:   setLine( OmniDoc.FH_CH, rets[i] );             break;
                                case OmniDoc.FH_CONTI_INDEX:   setLine( OmniDoc.FH_CONTI, rets[i] );             break;
                                case OmniDoc.FH_SCOURT_INDEX:   setLine( OmniDoc.FH_SCOURT, rets[i] );             break;

                                case OmniDoc.FH_KRREPORT_INDEX:   setLine( OmniDoc.FH_KRREPORT, rets[i] );               break;
                                case OmniDoc.FH_SEXOFF_INDEX:   setLine( OmniDoc.FH_SEXOFF, rets[i] );        break;
                            }
                        }
                    }

                    //
                    // Get Issued Certs from handle
                    //
                    for ( int j = 0; j < params.size(); j++ )
                    {
                        // This final pass picks up documents finished after the last poll and
                        // records errors for the rest; entries reported during polling are
                        // skipped.
                        if ( params.get(j).issued == null && params.get(j).type != OmniDoc.FH_GOV24_LOGIN  )
                        {
                            params.get(j).issued = omniDoc.CertRequestStructGetCert( handle, count, params.get(j).type );

                            if ( params.get(j).issued == null )
                            {
                                // ret is read from the engine only for documents with no result,
                                // so it can differ from the line set through setLine.
                                params.get(j).ret = omniDoc.CertRequestStructGetErr( handle, count, params.get(j).type );
                            }
                            else
                            {
                                params.get(j).line = 0;
                            }

                            if ( issueListener != null )
                            {
                                // line is sent as its decimal string, e.g. 0 for success or the
                                // service's rets value for a failed group member.
                                issueListener.onODIssueListener( params.get(j).type, params.get(j).ret, ""+ params.get(j).line, params.get(j).issued );
                            }
                        }
                    }

                    // Success is reported even when individual documents failed; callers must
                    // check each entry's result.
                    if ( completeListener != null )
                    {
                        completeListener.onODComplete( 0, null );
                    }
                }
            };
            // Starting the thread is the last step, so request() returns before any listener
            // fires.
            reqThread.start();
        }
        //
        // end of request()
        //

        private    void   setLine( long type, int line)
        {
            // Writes the line to every unissued entry in the group, not just one, since rets
            // reports per service.
            for ( int k = 0; k < params.size(); k++ )
            {
                // The int literal 0xFFF00000 sign-extends to 0xFFFFFFFFFFF00000L, the same mask as
                // ~0xFFFFFL, so 0x03012345 maps to 0x03000000.
                long code = params.get(k).type & 0xFFF00000;
                if ( (code == type) && params.get(k).issued == null )
                {
                    params.get(k).line = line;
                }
            }
        }

        /**
         * Direct query of the live struct for one type. It returns null if no struct exists, e.g.
         * before the first request or after TermAndReset.
         */
        public   String    CertRequestStructGetCert( long type )
        {
            if ( handle > 0 && count > 0 )
            {
                return omniDoc.CertRequestStructGetCert( handle, count, type );
            }

            return null;
        }

        /**
         * Returns -4 when no struct is live, otherwise the engine's error for that type.
         */
        public   long   CertRequestStructGetErr( long type )
        {
             if ( handle > 0 && count > 0 )
             {
                 return omniDoc.CertRequestStructGetErr( handle, count, type );
             }

             return -4L;
        }

        /**
         * Release happens only with a live struct, in order: struct, engine reset, then connection
         * session. The handle and count are cleared in all cases, so repeat calls are harmless.
         */
        public   void    TermAndReset()
        {
            if ( handle > 0 && count > 0 )
            {
                omniDoc.CertRequestStructTerm( handle, count );
                omniDoc.OmniDocReset();
                omniDoc.OmniConn_Term_Native();
            }

            handle  = -1;
            count   = -1;
        }

        /**
         * Converts XML to JSON through the engine.
         */
        public String    xml2json( String xml )
        {
            return omniDoc.Xml2JsonGeneral(xml);
        }



        /**
         * An inner, non-static class, so each entry is tied to the Gv that created it; it holds
         * request inputs plus the results written back after issuance.
         */
        public class    ODParam
        {
            public long     type = -1;
            public String   op1  = null;
            public String   op2  = null;
            public String   op3  = null;
            public String   op4  = null;
            public String   op5  = null;
            public String   op6  = null;
            public String   op7  = null;
            public String   op8  = null;
            public String   op9  = null;
            public String   op10 = null;
            public String   lang = null;

            /**
             * Set to PROCESSING by request(); this file never advances it further.
             */
            public  STATE   state   = STATE.READY;
            /**
             * Issued document text from the engine; null means not yet issued or failed.
             */
            public  String  issued  = null;
            /**
             * Engine error for this type, set only when no document was issued; otherwise it stays
             * -1.
             */
            public  long    ret     = -1;
            /**
             * Service line from rets for a failed group, 0 on success, or -1 if neither was
             * recorded.
             */
            public  long    line    = -1;

            public ODParam( long type, String op1, String op2, String op3, String op4, String op5, String op6, String op7, String op8, String op9, String op10, String lang )
            {
                this.type = type;
                this.op1 = op1;
                this.op2 = op2;
                this.op3 = op3;
                this.op4 = op4;
                this.op5 = op5;
                this.op6 = op6;
                this.op7 = op7;
                this.op8 = op8;
                this.op9 = op9;
                this.op10 = op10;
                this.lang = lang;
            }
        }
    }

}

//end of OmniDocInterface
