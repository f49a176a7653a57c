/*
 * Runs one authentication request for an authenticator as a chain of numbered stages, each carried
 * by an Android Message. Stage01 parses the request JSON, looks up the authenticator and picks a
 * dialog helper. Later stages verify the user, show any transaction content, and build a sign
 * command from the hashed final challenge and the stored key handles. The sign command goes to
 * AuthenticateHelper; its response may need a username choice, and the assertion it yields may
 * trigger a private certificate update. Stage01 opens two database transactions. Stage13 commits
 * them only on success, ends them, and hands the JSON response and extra data to the activity.
 * Stages share their progress through instance fields, and dialogs re-enter the chain by posting
 * messages back to handleMessage.
 */
package com.dalleria.oms.asm.api.proc_dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.priretec.fido.util.FidoBase64Url;
import com.priretec.fido.crypto.exception.SymmetricCipherException;
import com.priretec.fido.lib.text.FidoLogTextResolver;
import com.priretec.fido.sw.asm.api.ASMAccessDlgSDKHelper;
import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.dalleria.common.context.data.AdditionalCertInfoContext;
import com.dalleria.common.context.data.AdditionalInfoContext;
import com.dalleria.common.context.data.AdditionalIssueInfoContext;
import com.dalleria.common.context.data.ResponseDataFromASMContext;
import com.dalleria.common.context.data.ResponseMultiSignDataContext;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.common.util.OPBase64URLHelper;
import com.dalleria.common.util.OPByteUtils;
import com.dalleria.oms.asm.ASMConst;
import com.dalleria.oms.asm.AsmLogTextResolver;
import com.dalleria.oms.asm.api.ASMAuthProc;
import com.dalleria.oms.asm.api.dialog.ASMAccessDlgHelper;
import com.dalleria.oms.asm.api.dialog.ASMAccessOSFingerDlgHelper;
import com.dalleria.oms.asm.api.dialog.ASMAccessOSFingerTeeDlgHelper;
import com.dalleria.oms.asm.api.dialog.ASMAccessPinDlgHelper;
import com.dalleria.oms.asm.api.dialog.ASMAccessSPassDlgHelper;
import com.dalleria.oms.asm.api.dialog.ASMAccessSilentDlgHelper;
import com.dalleria.oms.asm.api.dialog.samsungpass.SPassManagerActivitry;
import com.dalleria.oms.asm.api.dialog.ui.mfinger.tee.FingerKeyChain;
import com.dalleria.oms.asm.api.dialog.ui.mfinger.tee.FingerKeyChainRSA;
import com.dalleria.oms.asm.command.AuthenticateIn;
import com.dalleria.oms.asm.command.AuthenticateOut;
import com.dalleria.oms.asm.command.AuthenticateRequest;
import com.dalleria.oms.asm.command.AuthenticateResponse;
import com.priretec.fido.uaf.protocol.Transaction;
import com.priretec.fido.client.asm.protocol.StatusCode;
import com.dalleria.touchen.onepass.sdk.context.CustomChallengeContext;
import com.dalleria.touchen.onepass.sdk.OnePassManager;
import com.dalleria.common.error.OPException;
import com.dalleria.oms.asm.context.CustomCmdsContext;
import com.dalleria.oms.asm.context.ExtensionContext;
import com.dalleria.oms.asm.text.AsmMessageResolver;
import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.asm.db.AuthenticatorInfo2;
import com.dalleria.oms.asm.utility.ASMUtility;
import com.dalleria.oms.auth.command.SignCommand;
import com.dalleria.oms.auth.command.SignResponse;
import com.dalleria.oms.auth.db.AuthDbHelper;
import com.dalleria.oms.auth.db.AuthRecord;
import com.dalleria.oms.auth.utility.crypto.AuthLogTextResolver;
import com.dalleria.oms.auth.core.AuthenticateHelper;
import com.dalleria.oms.auth.token.UvTokenBuilder;
import com.dalleria.oms.auth.tlv.Tlv;
import com.dalleria.touchen.onepass.privatecertmanager.OPPrivateCertManager;
import com.dalleria.touchen.onepass.privatecertmanager.callback.IOPResultCallback;
import com.dalleria.touchen.onepass.util.OPCertManagerUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Message-driven state machine for one authenticate call. A message's what value selects the stage
 * to run. Components it hands work to, such as dialogs, the activity and the certificate manager,
 * resume it by posting a message with either a stage number or 0. A 0 means "re-run the stage last
 * entered", and the message's Bundle carries the result.
 */
public class ASMAuthenticateHandler extends ASMAuthProc {

    private static final String CLASS_NAME = "ASMAuthenticateHandler";

    /**
     * Stage numbers are the literal what values dispatched by handleMessage. None of them is 0,
     * because handleMessage treats 0 as "continue m_currentStage".
     */
    public static final int Stage01_Start = 1;
    public static final int Stage02_VerifyUVToken = 2;
    public static final int Stage03_VerifyUser = 3;
    public static final int Stage04_CheckUserVerification = 4;
    public static final int Stage05_CheckTransactionContent = 5;
    public static final int Stage06_CheckUserConfirmTC = 6;
    public static final int Stage07_GenerateSignCmd = 7;
    public static final int Stage08_CallAuthSign = 8;
    public static final int Stage09_CheckSignCmdResp = 9;
    public static final int Stage10_SelectOneKeyHandle = 10;
    public static final int Stage11_CheckKeyHandleSelection = 11;
    public static final int Stage12_GenerateAuthenticateOut = 12;
    public static final int Stage13_ReturnAuthenticateResponse = 13;
    public static final int Stage14_ResetEnrollment = 14;
    public static final int Stage15_UpdatePrivateCert = 15;

    /**
     * Starts at 0 and is set to 1 only in createDlgHelper's key-chain finger branch. Stage01,
     * Stage08 and Stage09 compare it with ASMConst.TEE_HANDLER to choose the key-chain path over
     * the wrap-key path.
     */
    int handlerType = 0;

    /**
     * Raw request JSON given to the constructor; Stage01 parses it once into m_request.
     */
    private String m_strRequest;
    /**
     * Status placed in the response by Stage13. Only Stage12 sets UAF_STATUS_OK. Failure paths set
     * standard UAF codes or the literal values 239, 252, 253 and 254. They may also set 10000 plus
     * a dialog fail code, a code taken from a bundle, or a negated authenticator code from
     * getASMErrorCode.
     */
    private short m_statusCode;
    /**
     * Starts at 1 and is replaced by the error code of a caught SymmetricCipherException or by a
     * certificate-manager result code. Stage13 always writes it into the result bundle.
     */
    private int m_detailStatusCode = 1;
    /**
     * Optional text for the caller; Stage13 adds it to the result bundle only when it is non-null
     * and non-empty.
     */
    private String m_statusMessage;

    /**
     * Hosts the confirmation and username dialogs and receives the final bundle. release() sets it
     * to null, after which Stage13 sends nothing.
     */
    private ASMProcessorActivity m_activity;

    AuthenticateRequest m_request;
    AuthenticateIn m_authenticateIn;
    AuthenticatorInfo2 m_authenticator;

    AdditionalInfoContext m_additionalInfoContext;

    /**
     * User-verification token. It is loaded from the ASM database in Stage01, replaced and saved
     * in Stage04 after a dialog succeeds, and copied into the sign command by createSignCmdTLV.
     */
    byte[] m_uvToken;

    AsmDbHelper m_asmDbHelper;
    AuthDbHelper m_authDbHelper;

    /**
     * Only one of the two helpers is used per request. m_isDlgHelper records which one Stage01
     * chose, and every later stage branches on it.
     */
    ASMAccessDlgHelper m_dlgHelper;
    ASMAccessDlgSDKHelper m_dlgSDKHelper;
    boolean m_isDlgHelper;

    /**
     * Set by Stage05 to the first transaction of the request. It stays null when the request has
     * none, and then the sign command carries no transaction content.
     */
    Transaction m_transaction;
    SignCommand m_signCmd;
    SignResponse m_signResp;

    /**
     * Serialized sign command and its response. Stage11 rebuilds m_signCmdTLV for one chosen key,
     * and Stage08 may overwrite m_signRespTLV with a retry result.
     */
    byte[] m_signCmdTLV;
    byte[] m_signRespTLV;

    private AuthenticateOut m_authenticateOut;

    /**
     * Decoded key handles sent in the sign command. Stage11 narrows them to the user's choice, and
     * release() wipes each one.
     */
    byte[][] m_keyHandles;
    /**
     * One-slot out-parameter for the key-chain calls in Stage08. Slot 0 starts as an empty array,
     * is set to null before a first key-chain call, and is read back to see whether the call
     * produced a key ID.
     */
    byte[][] m_keyId = new byte[1][0];

    private Context m_context;

    /**
     * Last stage entered; handleMessage uses it to resolve a message whose what is 0.
     */
    int m_currentStage;

    /**
     * Wrap keys delivered by the dialog in Stage04. The first is used for the sign command and the
     * second only for the SDK-helper retry. Both are zero-filled in Stage08's finally block.
     */
    byte[] m_tmpWrapKey;
    byte[] m_tmpWrapKey2;

    /**
     * Set only when Stage07 merges a custom challenge; otherwise both stay null in the additional
     * response data.
     */
    String m_finalChallenge;
    String m_newCustomChallenge;

    /**
     * Updated from any incoming message whose data carries the token key, so the value returned is
     * the last one a dialog sent. It is returned only when the ASMUtility load check in
     * getRespAdditionanData passes.
     */
    private String AUTH_TOKEN;

    /**
     * Set by checkPrivateCertStatus from the job type. When true, Stage12 goes to Stage15 for a
     * certificate update instead of straight to Stage13.
     */
    private boolean mCanUpdatePrivateCert = false;

    /**
     * Private-certificate material. Stage08 fills the public key and the two signatures from
     * AuthenticateHelper, and the update callback fills the certificate. getRespAdditionanData
     * reports them, and release() clears them.
     */
    private byte[] mPrivCertificate = null;
    private byte[] mPrivPublicKey = null;
    private byte[] mPrivPopSign = null;
    private byte[] mPrivProtectionSign = null;

    /**
     * Multi-signed data from AuthenticateHelper; getRespAdditionanData returns it once and then
     * sets the field to null.
     */
    private ResponseMultiSignDataContext[] mResponseMultiSignedData;

    String mSelectedAaid;
    /**
     * Bundle handed to every dialog-helper call. It is created on first use in Stage01 and keeps
     * its keys for later stages.
     */
    private Bundle mAddInfo;

    /**
     * Stores the activity, the request and both database helpers, then clears working state.
     * setContext must be called before startStage, because Stage01 passes m_context to the helpers
     * and to the token checks.
     */
    public ASMAuthenticateHandler(ASMProcessorActivity activity, String strRequest, AsmDbHelper asmDbHelper, AuthDbHelper authDbHelper) {
        OnePassLogger.d(CLASS_NAME, "ASMAuthenticateHandler", AsmLogTextResolver.resolve(""));

        m_activity = activity;
        m_strRequest = strRequest;

        m_asmDbHelper = asmDbHelper;
        m_authDbHelper = authDbHelper;

        initData();

        OnePassLogger.d(CLASS_NAME, "ASMAuthenticateHandler", FidoLogTextResolver.resolve(""));
    }

    /**
     * Drops any SDK helper and multi-sign data, and passes each key and certificate buffer to
     * OPByteUtils.initByteArray. A new instance therefore starts with no helper and no leftover
     * response data.
     */
    private void initData() {
        m_dlgSDKHelper = null;

        OPByteUtils.initByteArray(m_tmpWrapKey);
        OPByteUtils.initByteArray(m_tmpWrapKey2);

        mResponseMultiSignedData = null;

        OPByteUtils.initByteArray(mPrivCertificate);
        OPByteUtils.initByteArray(mPrivPublicKey);
        OPByteUtils.initByteArray(mPrivPopSign);
        OPByteUtils.initByteArray(mPrivProtectionSign);
    }

    /**
     * Decodes each base64url key handle into bytes, keeping the input order; for example, two
     * strings give a two-element array. An empty input returns null rather than an empty array, so
     * callers treat it like "no key handles". The caller checks the input for null before calling.
     */
    private byte[][] base64urlDecoder(String[] strKeyHandle)
    {
        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

        int keyHandleCnt = strKeyHandle.length;

        if(keyHandleCnt == 0)
        {
            OnePassLogger.w(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

            OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

            return null;
        }

        byte[][] keyHandle = new byte[keyHandleCnt][];

        for(int i = 0; i < keyHandleCnt; i++)
        {
            keyHandle[i] = FidoBase64Url.decode(strKeyHandle[i]);
        }

        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

        return keyHandle;
    }

    /**
     * Any exception from AuthenticateRequest.parse is logged and turned into null; Stage01 maps
     * that null to UAF_STATUS_ERROR.
     */
    private AuthenticateRequest createAuthenticateRequest()
    {
        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

        AuthenticateRequest request;

        try{
            request = AuthenticateRequest.parse(m_strRequest);
        }catch(Exception e){
            OnePassLogger.e(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("") + e.getMessage());
            OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
            return null;
        }

        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

        return request;
    }

    /**
     * Builds the key-handle access token from four inputs: the app ID bytes, the authenticator's
     * AAID bytes from the database, the persona ID and the caller ID. A SymmetricCipherException
     * from the generator is not caught here; Stage07 turns it into an error response with its code
     * and message.
     */
    private byte[] createKHAccessToken(String strAaid) throws SymmetricCipherException
    {
        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

        byte[] appID = m_authenticateIn .getAppID().getBytes();
        byte[] aaid = m_asmDbHelper.getAaidBytes(strAaid);
        byte[] persionaID = ASMUtility.getPersonaId(m_context);
        byte[] callerID = ASMUtility.getCallerID(m_context);

        byte[] KHAccessToken = ASMUtility.generateKHAccessToken(appID, aaid, persionaID, callerID);

        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

        return KHAccessToken;
    }

    /**
     * Fills a new SignCommand and serializes it to TLV, keeping the object in m_signCmd so Stage11
     * can swap in one key handle and re-serialize. The short authenticator index is cast to a
     * byte, keeping only the low 8 bits; for example, index 300 becomes 44. m_keyHandles must
     * already be set, which is why Stage07 calls getKeyHandles first.
     */
    private byte[] createSignCmdTLV(byte[] finalChallengeHash, byte[] KHAccessToken)
    {
        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

        m_signCmd = new SignCommand();

        short authrIndex = m_request.getAuthenticatorIndex();

        byte uafPV = (byte)authrIndex;

        m_signCmd.setAuthenticatorIndex(uafPV);

        String strAppID = m_authenticateIn.getAppID();
        byte[] appID = strAppID.getBytes();

        m_signCmd.setAppId(appID);

        m_signCmd.setKHAccessToken(KHAccessToken);
        m_signCmd.setKeyHandles(m_keyHandles);
        m_signCmd.setFinalChallengeHash(finalChallengeHash);

        // Transaction content is included only when Stage05 selected a transaction; its base64url
        // content is decoded to raw bytes first.
        if(m_transaction != null)
        {
            String strTransaction = m_transaction.getContent();

            byte[] transactionByte = FidoBase64Url.decode(strTransaction);

            m_signCmd.setTransactionContent(transactionByte);
        }

        m_signCmd.setUvToken(m_uvToken);

        byte[] signCmdTLV;

        // A serialization failure returns null, which Stage07 reports as UAF_STATUS_ERROR.
        try {
            signCmdTLV = m_signCmd.toTLV();
        } catch (SymmetricCipherException cipherEx) {
            OnePassLogger.e(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("") + cipherEx.getMessage());
            OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
            return null;
        }

        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

        return signCmdTLV;
    }

    /**
     * Chooses the dialog helper class by testing the AAID against a series of substrings; the
     * first branch that matches wins. It returns null when a helper already exists, so a second
     * Stage01 on the same instance fails with UAF_STATUS_ERROR. It also returns null when no
     * branch matches. Only the key-chain finger branch changes handlerType.
     */
    private ASMAccessDlgHelper createDlgHelper(String aaid)
    {
        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
        OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("") + aaid);

        if(m_dlgHelper != null)
        {
            OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

            return null;
        }

        OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

        if(aaid.contains("")
                || aaid.contains(""))
        {
            return new ASMAccessOSFingerDlgHelper(m_activity, m_asmDbHelper, m_authDbHelper, this);
        }
        else if(aaid.contains(""))
        {
            handlerType = 1;

            return new ASMAccessOSFingerTeeDlgHelper(m_activity, m_asmDbHelper, m_authDbHelper, this);
        }
        else if(aaid.contains("")
                || aaid.contains(""))
        {
            return new ASMAccessPinDlgHelper(m_activity, m_asmDbHelper, m_authDbHelper, this);
        }
        else if(aaid.contains(""))
        {
            // These two branches build the same helper class and differ only in the mode argument,
            // 1 or 2. Unlike the other helpers, they also receive the additional info and the app
            // ID.
            return new ASMAccessSPassDlgHelper(m_activity, m_asmDbHelper, m_authDbHelper, this,
                    1, m_additionalInfoContext, m_authenticateIn.getAppID());
        }
        else if(aaid.contains(""))
        {
            return new ASMAccessSPassDlgHelper(m_activity, m_asmDbHelper, m_authDbHelper, this,
                    2, m_additionalInfoContext, m_authenticateIn.getAppID() );
        }
        else if(aaid.contains(""))
        {
            return new ASMAccessSilentDlgHelper(m_activity, m_asmDbHelper, m_authDbHelper, this);

        }

        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

        return null;
    }

    /**
     * Same already-exists guard as createDlgHelper. Otherwise it obtains the SDK helper through
     * ASMAccessDlgSDKHelper.getInstance, passing the AAID and both database helpers.
     */
    private ASMAccessDlgSDKHelper createDlgSDKHelper(String aaid)
    {
        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
        OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("") + aaid);

        if(m_dlgSDKHelper != null)
        {
            OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

            return null;
        }

        OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

        return ASMAccessDlgSDKHelper.getInstance(m_context, m_asmDbHelper, m_authDbHelper, this, aaid, m_activity);
    }

    /**
     * Converts an authenticator TLV status into the status reported to the client. Access denied
     * and 5 map to the UAF access-denied and user-cancelled codes, and 253 passes through
     * unchanged. Any other code is negated; for example, 7 becomes -7, so negative statuses mark
     * raw authenticator failures.
     */
    private short getASMErrorCode(Short affErrorCode)
    {
        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
        OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("") + affErrorCode);

        if(affErrorCode == Tlv.STATUS_ERR_ACCESS_DENIED)
        {
            OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
            return StatusCode.UAF_STATUS_ACCESS_DENIED;
        }
        else if(affErrorCode == 5)
        {
            OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
            return StatusCode.UAF_STATUS_USER_CANCELLED;
        }
        else if(affErrorCode == 253)
        {
            OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
            return 253;
        }
        else {
            OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

            return (short)(affErrorCode * -1);
        }
    }

    /**
     * Finds the stored key handles this app, caller and persona may use with the AAID. It returns
     * null when the caller ID or persona ID is missing, or when nothing is found; Stage07 turns
     * null into status 239.
     */
    private byte[][] getKeyHandles(String aaid)
    {
        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
        OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("") + aaid);

        byte[][] keyHandles = null;

        String appId = m_authenticateIn.getAppID();

        String[] keyIDs = m_authenticateIn.getKeyIDs();

        byte[] callerIDByte = ASMUtility.getCallerID(m_context);

        if(callerIDByte == null)
        {
            OnePassLogger.w(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

            OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

            return keyHandles;
        }

        // The caller and persona IDs are base64url-encoded because the database lookups take them
        // as strings.
        String callerID = FidoBase64Url.encode(callerIDByte);

        OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("")+callerID);

        byte[] personaIDByte = ASMUtility.getPersonaId(m_context);

        if(personaIDByte == null)
        {
            OnePassLogger.w(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

            OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

            return keyHandles;
        }

        String personaID = FidoBase64Url.encode(personaIDByte);

        OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("")+personaID);

        String[] strKeyHandle;

        // if keyIDs is null, then get ALL key handles
        if(keyIDs == null)
        {
            // With no key IDs, every key handle stored for the AAID, app, caller and persona is
            // used. This branch also assigns m_keyHandles itself before returning it.
            strKeyHandle = m_asmDbHelper.getKeyHandles(aaid, appId, callerID, personaID);
            if(strKeyHandle == null)
            {
                OnePassLogger.w(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
                OnePassLogger.w(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
                OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("")+appId);

                OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                return keyHandles;
            }

            m_keyHandles = base64urlDecoder(strKeyHandle);

            OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

            return m_keyHandles;
        }

        // if there are key IDs, then get specified key handle
        List<byte[]> tempKeyHandles = new ArrayList<byte[]>();
        String result;
        int availableKHCnt = 0;
        int keyIDcounter = keyIDs.length;

        // Each requested key ID is looked up on its own, and unknown IDs are skipped with a
        // warning. For example, three IDs with one unknown give a two-element result in request
        // order.
        for(int i = 0; i < keyIDcounter; i++)
        {
            result = m_asmDbHelper.getKeyHandle(aaid, appId, callerID, personaID, keyIDs[i]);
            if(result == null)
            {
                OnePassLogger.w(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
                OnePassLogger.w(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("") + aaid);
                OnePassLogger.w(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("") + keyIDs[i]);
                continue;
            }

            byte[] decodedKeyHandle = FidoBase64Url.decode(result);
            availableKHCnt++;
            tempKeyHandles.add(decodedKeyHandle);
        }

        // The array is sized to the number of handles found, so toArray fills it exactly instead
        // of allocating a new one.
        keyHandles = new byte[availableKHCnt][];
        tempKeyHandles.toArray(keyHandles);

        OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("") + availableKHCnt);

        // If every key ID was unknown, null is returned rather than an empty array, matching the
        // other not-found paths.
        if(availableKHCnt == 0) {

            OnePassLogger.w(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

            OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

            return null;
        }

        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

        return keyHandles;
    }

    /**
     * Exposes the stage last entered, which is the stage a what-0 message would resume.
     */
    public int getCurrentStage()
    {
        return m_currentStage;
    }

    /**
     * Runs Stage01 directly on the calling thread instead of posting it. Later stages are posted
     * with sendMessage or sendEmptyMessage, so they run on the handler's own queue.
     */
    public void startStage()
    {
        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

        Message initMsg = new Message();
        initMsg.what = Stage01_Start;

        handleMessage(initMsg);

        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
    }

    /**
     * Dispatches one stage per message. Each stage records itself in m_currentStage, then either
     * posts the next stage, opens a UI and waits for a message back, or posts Stage13 after
     * setting m_statusCode. Many stages return right after posting, so nothing else runs for that
     * message.
     */
    @Override
    public void handleMessage(Message msg)
    {
        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

        Bundle data = msg.getData();

        // Any message carrying the token key refreshes AUTH_TOKEN before the stage runs, whatever
        // stage it targets.
        if(data != null && data.getString(AsmLogTextResolver.resolve("")) != null) {

            AUTH_TOKEN = data.getString(FidoLogTextResolver.resolve(""));
        }

        // A message with what == 0 continues the current stage
        if(msg.what == 0) {
            // Dialogs that resume the flow without naming a stage send 0. For example, a 0
            // arriving while m_currentStage is Stage14 runs the reset-enrollment stage.
            msg.what = m_currentStage;
        }

        OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("") +msg.what);

        Message nextMsg;

        switch(msg.what)
        {
            case Stage01_Start: {

                m_currentStage = Stage01_Start;

                // Both transactions stay open across every later stage, including waits for user
                // input. Stage13 marks them successful only when the status is OK, and then ends
                // them.
                m_authDbHelper.beginTransaction();
                m_asmDbHelper.beginTransaction();

                m_request = createAuthenticateRequest();
                if(m_request == null)
                {
                    OnePassLogger.e(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                    m_statusCode = StatusCode.UAF_STATUS_ERROR;

                    nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);

                    OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                    return;
                }

                m_authenticateIn = m_request.getArgs();

                short authrIndex = m_request.getAuthenticatorIndex();

                m_authenticator = m_asmDbHelper.getAuthenticator(authrIndex);
                // An unknown authenticator index ends the flow with UAF_STATUS_ERROR; break here
                // has the same effect as return in the other branches.
                if(m_authenticator == null)
                {
                    m_statusCode = StatusCode.UAF_STATUS_ERROR;

                    nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);
                    break;
                }

                // Picks the local dialog-helper path or the SDK-helper path for this AAID. The
                // result is kept in m_isDlgHelper because Stage01, Stage03 and Stage08 branch on
                // it again.
                m_isDlgHelper = ASMAccessDlgHelper.isPreDlgHelper(m_authenticator.getAaid());

                mSelectedAaid = m_authenticator.getAaid();

                if(m_isDlgHelper)
                {
                    m_dlgHelper = createDlgHelper(m_authenticator.getAaid());
                    // if no ASMAccessDlgHelper has been created, then authentication is failed.
                    if(m_dlgHelper == null)
                    {
                        OnePassLogger.e(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                        m_statusCode = StatusCode.UAF_STATUS_ERROR;

                        nextMsg = new Message();
                        nextMsg.what = Stage13_ReturnAuthenticateResponse;
                        sendMessage(nextMsg);

                        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
                        return;
                    }

                    m_dlgHelper.setContext(m_context);

                } else{
                    m_dlgSDKHelper = createDlgSDKHelper(m_authenticator.getAaid());
                    if(m_dlgSDKHelper == null)
                    {
                        OnePassLogger.e(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                        m_statusCode = StatusCode.UAF_STATUS_ERROR;

                        nextMsg = new Message();
                        nextMsg.what = Stage13_ReturnAuthenticateResponse;
                        sendMessage(nextMsg);

                        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                        return;
                    }
                }

                // Only the first key ID is passed to the dialog helpers. It is null when the
                // request has no key IDs or an empty list.
                String[] keyIDs = m_authenticateIn.getKeyIDs();
                // keyIDs may be absent; then all key handles are used later on
                String firstKeyID = (keyIDs != null && keyIDs.length > 0) ? keyIDs[0] : null;

                if(mAddInfo == null) {
                    mAddInfo = new Bundle();
                }

                mAddInfo.putString("aaid", m_authenticator.getAaid());
                mAddInfo.putString("key_id", firstKeyID);

                OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("")+firstKeyID );

                // The wrap key stored for this AAID in the auth database is handed to the dialog
                // helper through mAddInfo.
                AuthRecord lAuthRecord = m_authDbHelper.getAuthRecord(m_authenticator.getAaid().getBytes());
                mAddInfo.putByteArray("wrap_key", lAuthRecord.getWrapKey());

                // Copies the caller's additional info into the dialog bundle when present; the
                // aaid key is written again with the same value.
                if( m_additionalInfoContext != null ) {

                    mAddInfo.putString("transaction_id", m_additionalInfoContext.getTrId() );
                    mAddInfo.putString("device_id", m_additionalInfoContext.getDeviceId() );
                    mAddInfo.putString("packageNm", m_additionalInfoContext.getPackageNm() );
                    mAddInfo.putString("aaid", m_authenticator.getAaid() );
                    mAddInfo.putString("serviceURL", m_additionalInfoContext.getServiceURL() );
                    mAddInfo.putString("job", m_additionalInfoContext.getJob() );
                    mAddInfo.putStringArray( "onScreen", m_additionalInfoContext.getOnScreen() );
                }

                OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("")+(m_additionalInfoContext != null ? m_additionalInfoContext.getJobType() : null) );

                // Private certificate status is checked only for two job types and only for
                // authenticators ASMUtility marks as private-cert. A failure ends the flow with
                // the exception's code and message as the detail status.
                if( m_additionalInfoContext != null && ( AsmLogTextResolver.resolve("").equals(m_additionalInfoContext.getJobType()) || FidoLogTextResolver.resolve("").equals(m_additionalInfoContext.getJobType()) )
                        && ASMUtility.isPrivateCertAuthnr(new String(lAuthRecord.getAaid())) ) {

                    try {

                        checkPrivateCertStatus(lAuthRecord.getAaid());

                    } catch (SymmetricCipherException e) {
                        OnePassLogger.e(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("")+e.toString() );

                        m_statusCode = StatusCode.UAF_STATUS_ERROR;
                        m_detailStatusCode = e.getErrorCode();
                        m_statusMessage = e.getMessage();

                        nextMsg = new Message();
                        nextMsg.what = Stage13_ReturnAuthenticateResponse;
                        sendMessage(nextMsg);

                        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                        return;
                    }
                }

                // On the local path, a failed isEvaluate check ends with status 239. A missing
                // enrollment is reset first and also ends with 239.
                if(m_isDlgHelper)
                {
                    if(m_dlgHelper.isEvaluate(mAddInfo) == false )
                    {
                        m_statusCode = 239;
                        nextMsg = new Message();
                        nextMsg.what = Stage13_ReturnAuthenticateResponse;
                        sendMessage(nextMsg);

                        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                        return;
                    }

                    if (m_dlgHelper.isEnrollment(mAddInfo) == false) {

                        m_dlgHelper.resetEnrollment( m_authenticator.getAaid(), false, mAddInfo );

                        m_statusCode = 239;

                        nextMsg = new Message();
                        nextMsg.what = Stage13_ReturnAuthenticateResponse;
                        sendMessage(nextMsg);

                        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                        return;
                    }
                }else{
                    // On the SDK path, resetEnrollment is started and the handler stops with
                    // m_currentStage set to Stage14. The next what-0 message then runs Stage14,
                    // which reports 239.
                    if(m_dlgSDKHelper.isEnrollment(mAddInfo) == false) {

                        m_dlgSDKHelper.resetEnrollment(msg.getData(), mAddInfo );

                        m_currentStage = Stage14_ResetEnrollment;

                        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                        return;
                    }
                }

                // The stored UV token is read before branching so Stage02 has it to verify.
                m_uvToken = m_asmDbHelper.getUvToken(m_authenticator.getAaid());

                // The key-chain path skips both token stages and goes straight to transaction
                // checks; user verification for it happens inside Stage08.
                if(handlerType == ASMConst.TEE_HANDLER) {
                    sendEmptyMessage(Stage05_CheckTransactionContent);
                    OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                    return;
                }else{

                    // If UvTokenBuilder says verification is required, the dialog is shown even
                    // when a token is stored. Otherwise a missing token also leads to the dialog,
                    // and only a stored token goes to Stage02.
                    boolean valid = new UvTokenBuilder().isVerificationRequired(m_context, m_authenticator.getAaid().getBytes());

                    if(valid) {
                        sendEmptyMessage(Stage03_VerifyUser);
                        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                        return;
                    }

                    // indicate that user has not been verified before, directly go to stage 3
                    if(m_uvToken == null)
                    {
                        OnePassLogger.w(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                        sendEmptyMessage(Stage03_VerifyUser);
                        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                        return;
                    }

                    sendEmptyMessage(Stage02_VerifyUVToken);
                }
            } break;

            case Stage02_VerifyUVToken: {
                m_currentStage = Stage02_VerifyUVToken;

                // A valid stored token skips the dialog entirely. An invalid one falls back to
                // Stage03.
                boolean valid = new UvTokenBuilder().verifyUvToken(m_context, m_uvToken, m_authenticator.getAaid().getBytes());
                if(valid == false)
                {
                    sendEmptyMessage(Stage03_VerifyUser);

                    OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                    return;
                }

                sendEmptyMessage(Stage05_CheckTransactionContent);

            } break;

            case Stage03_VerifyUser: {
                m_currentStage = Stage03_VerifyUser;

                // Empty data marks the first entry into this stage, so the start status is sent
                // once rather than each time a dialog re-enters with data.
                if(msg.getData().size() == 0)
                {
                    sendASMStatus(OnePassManager.ASM_STATUS_AUTH_START);
                }

                if( m_isDlgHelper ) {
                    m_dlgHelper.openAuthenticateInputDialog(m_authenticator.getAaid().getBytes(), msg.getData(), mAddInfo);
                } else {
                    m_dlgSDKHelper.openAuthDlg(msg.getData(), 5, mAddInfo);
                }
            } break;

            // Reads the dialog's result bundle. The failure flags are checked in a fixed order,
            // and the first flag set decides the status. Only when none is set are the new UV
            // token saved and the flow continued.
            case Stage04_CheckUserVerification: {
                m_currentStage = Stage04_CheckUserVerification;

                Bundle bundle = msg.getData();

                byte[] wrapKey = bundle.getByteArray(AsmLogTextResolver.resolve(""));
                byte[] wrapKey2 = bundle.getByteArray(FidoLogTextResolver.resolve(""));

                // Wrap keys are replaced only when the bundle carries them, so values from an
                // earlier message are kept otherwise.
                if(wrapKey != null)
                {
                    m_tmpWrapKey = wrapKey;
                }

                if(wrapKey2 != null)
                {
                    m_tmpWrapKey2 = wrapKey2;
                }

                boolean userCancel = bundle.getBoolean("usercancel");
                if(userCancel)
                {
                    m_statusCode = StatusCode.UAF_STATUS_USER_CANCELLED;

                    nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);

                    OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                    return;
                }

                boolean samsungFail = bundle.getBoolean("samsungfail");
                if(samsungFail)
                {
                    short failcode = bundle.getShort("samsungfailcode");
                    // The dialog's fail code is offset by 10000 and cast to short. For example,
                    // fail code 3 gives 10003, while 25000 gives 35000, which wraps to -30536.
                    m_statusCode = (short) (10000 + failcode);

                    nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);

                    OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                    return;
                }

                boolean verifyFail = bundle.getBoolean("verifyfail");
                if(verifyFail)
                {
                    m_statusCode = 254;

                    // The lock-status text is copied into the Stage13 message's data, because
                    // Stage13 reads lockstatusinfo from the message it receives, not from a field.
                    Message stage14Msg = new Message();
                    Bundle stage14Bundle = new Bundle();

                    stage14Bundle.putString("lockstatusinfo", bundle.getString("lockstatusinfo") );
                    stage14Msg.setData(stage14Bundle);


                    stage14Msg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(stage14Msg);

                    OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                    return;
                }

                boolean licenseFailed = bundle.getBoolean("licensefail");
                if( licenseFailed == true ) {

                    m_statusCode = 252;

                    nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);

                    OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                    return ;
                }

                boolean customKeyFailed = bundle.getBoolean("customkeyfail");
                if( customKeyFailed == true ) {

                    m_statusCode = 239;

                    nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);

                    OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                    return ;
                }

                boolean wrapFailed = bundle.getBoolean("wrapfail");
                if( wrapFailed == true ) {

                    m_statusCode = 253;

                    nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);

                    OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                    return ;
                }

                boolean networkErrorCheck = bundle.getBoolean("networkerror");
                if( networkErrorCheck == true ) {

                    // The network-error status is read as an int, with -1 when the key is missing,
                    // and narrowed to short.
                    m_statusCode = (short)bundle.getInt(AsmLogTextResolver.resolve(""), -1);

                    nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);

                    OnePassLogger.d(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve(""));

                    return ;
                }

                boolean internalError = bundle.getBoolean("internalerror");
                if( internalError == true ) {

                    m_statusCode = bundle.getShort("internalerrorcode", (short)0);

                    // An internal error must not be reported as success, so a code equal to
                    // UAF_STATUS_OK, including the default when the key is missing, becomes
                    // UAF_STATUS_ERROR.
                    if( m_statusCode == StatusCode.UAF_STATUS_OK ) {

                        m_statusCode = StatusCode.UAF_STATUS_ERROR;
                    }

                    m_statusMessage = bundle.getString("internalerrormessage");

                    nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);

                    OnePassLogger.d(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve(""));

                    return ;
                }

                m_uvToken = bundle.getByteArray("uvtoken");

                // The new token is saved inside the open transaction, so it is committed only if
                // Stage13 finishes with OK.
                boolean success = m_asmDbHelper.saveUvToken(m_authenticator.getAaid(), m_uvToken);
                if(success == false)
                {
                    m_statusCode = StatusCode.UAF_STATUS_ERROR;

                    nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);

                    OnePassLogger.d(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve(""));

                    return;
                }

                sendEmptyMessage(Stage05_CheckTransactionContent);

            } break;

            case Stage05_CheckTransactionContent: {
                m_currentStage = Stage05_CheckTransactionContent;

                // A request without transactions goes straight to building the sign command.
                Transaction[] transactions = m_authenticateIn.getTransaction();
                if(transactions == null)
                {
                    sendEmptyMessage(Stage07_GenerateSignCmd);

                    OnePassLogger.d(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve(""));

                    return;
                }

                m_transaction = selectTransaction(transactions);

                // Plain text is decoded from base64url and turned into a String with the platform
                // default charset before display. PNG content is shown from the decoded bytes, and
                // any other content type ends with UAF_STATUS_ERROR. After a dialog opens, the
                // flow waits for the user's answer, which Stage06 reads.
                if("text/plain".equalsIgnoreCase(m_transaction.getContentType()))
                {
                    byte[] txContentByte = FidoBase64Url.decode(m_transaction.getContent());

                    String txContent = new String(txContentByte);

                    m_activity.openTransactionContentConfirmDialog(txContent);

                    break;
                }
                else if("image/png".equalsIgnoreCase(m_transaction.getContentType()))
                {
                    byte[] txContent = FidoBase64Url.decode(m_transaction.getContent());

                    m_activity.openTransactionImageConfirmDialog(txContent);

                    break;
                }

                m_statusCode = StatusCode.UAF_STATUS_ERROR;

                nextMsg = new Message();
                nextMsg.what = Stage13_ReturnAuthenticateResponse;
                sendMessage(nextMsg);

            } break;

            case Stage06_CheckUserConfirmTC: {
                m_currentStage = Stage06_CheckUserConfirmTC;

                // A missing userconfirm flag reads as false and counts as a cancellation.
                boolean userOk = msg.getData().getBoolean("userconfirm");
                if(userOk == false)
                {
                    m_statusCode = StatusCode.UAF_STATUS_USER_CANCELLED;

                    nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);

                    OnePassLogger.d(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve(""));

                    return;
                }

                sendEmptyMessage(Stage07_GenerateSignCmd);

            } break;

            // The order matters here. The access token and challenge hash come first, then
            // getKeyHandles fills m_keyHandles, and only then does createSignCmdTLV read it.
            case Stage07_GenerateSignCmd: {
                m_currentStage = Stage07_GenerateSignCmd;

                byte[] KHAccessToken;

                try {
                    KHAccessToken = createKHAccessToken(m_authenticator.getAaid());
                    if(KHAccessToken == null)
                    {
                        m_statusCode = StatusCode.UAF_STATUS_ERROR;

                        nextMsg = new Message();
                        nextMsg.what = Stage13_ReturnAuthenticateResponse;
                        sendMessage(nextMsg);

                        OnePassLogger.d(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve(""));

                        return;
                    }
                } catch (SymmetricCipherException cipherEx) {
                    OnePassLogger.e(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve("") + cipherEx.toString());
                    m_statusCode = StatusCode.UAF_STATUS_ERROR;
                    m_detailStatusCode = cipherEx.getErrorCode();
                    m_statusMessage = cipherEx.getMessage();

                    nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);

                    OnePassLogger.e(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve(""));

                    return;
                }

                String finalChallenge;

                String customChallenge = null;
                if( m_additionalInfoContext != null ) {
                    customChallenge = m_additionalInfoContext.getCustomChallenge();
                }

                // Without a custom challenge, the request's final challenge is hashed as is, and
                // m_finalChallenge and m_newCustomChallenge stay null.
                if( customChallenge == null ) {

                    finalChallenge = m_authenticateIn.getFinalChallenge();

                } else {

                    // merge the custom challenge extension into the final challenge
                    String orgFinalChallenge = m_authenticateIn.getFinalChallenge();

                    // The job type decides which command and which payload taken from
                    // SPassManagerActivitry's static fields go into the extension. Any other job
                    // type gets a command alone.
                    CustomChallengeContext cChallengeContext = CustomChallengeContext.fromJSON(customChallenge);
                    ExtensionContext extContext = new ExtensionContext();

                    String bufStrJobType = m_additionalInfoContext.getJobType();
                    OnePassLogger.i(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve("")+bufStrJobType);
                    if( FidoLogTextResolver.resolve("").equalsIgnoreCase(bufStrJobType) ) {

                        extContext.setCommand(AsmLogTextResolver.resolve(""));
                        extContext.setCertificate(SPassManagerActivitry.CERTIFICATE);

                    } else if( FidoLogTextResolver.resolve("").equalsIgnoreCase(bufStrJobType) ) {

                        extContext.setCommand(AsmLogTextResolver.resolve(""));
                        extContext.setSignedData( SPassManagerActivitry.SIGN_DATA );
                        extContext.setSignedDataList( SPassManagerActivitry.SIGN_DATA_LIST );
                        extContext.setMultiSignedData( SPassManagerActivitry.SIGN_DATA_MULTI );

                    } else if( FidoLogTextResolver.resolve("").equalsIgnoreCase(bufStrJobType) ) {

                        extContext.setCommand(AsmLogTextResolver.resolve(""));
                        extContext.setCertificate( SPassManagerActivitry.CERTIFICATE );
                    } else {

                        extContext.setCommand(FidoLogTextResolver.resolve(""));
                    }

                    CustomCmdsContext cmdsContext = new CustomCmdsContext();
                    cmdsContext.addCommand(extContext.getObject());

                    // The extension is serialized through CustomCmdsContext into the custom
                    // challenge. The rebuilt final challenge and custom challenge are stored so
                    // getRespAdditionanData can return them to the caller.
                    cChallengeContext.setExtension(cmdsContext.toJSONB64());

                    finalChallenge = ASMUtility.getNewFinalChallengeParmas(orgFinalChallenge, cChallengeContext.getCustomChallenge());
                    m_finalChallenge = finalChallenge;
                    m_newCustomChallenge = cChallengeContext.toJSON();
                }

                // hashFinalChallenge returns null if encoding or hashing fails, and that is
                // reported as UAF_STATUS_ERROR.
                byte[] finalChallengeHash = hashFinalChallenge( finalChallenge );
                if(finalChallengeHash == null)
                {
                    m_statusCode = StatusCode.UAF_STATUS_ERROR;

                    nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);
                    return;
                }

                m_keyHandles = getKeyHandles(m_authenticator.getAaid());
                if(m_keyHandles == null)
                {
                    OnePassLogger.w(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                    // Finding no usable key handle uses status 239, the same code the enrollment
                    // checks in Stage01 use.
                    m_statusCode = 239;

                    nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);

                    OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                    return;
                }

                m_signCmdTLV = createSignCmdTLV(finalChallengeHash, KHAccessToken);
                if(m_signCmdTLV == null)
                {
                    m_statusCode = StatusCode.UAF_STATUS_ERROR;

                    nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);
                    return;
                }

                OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                sendEmptyMessage(Stage08_CallAuthSign);

            } break;

            case Stage08_CallAuthSign: {
                m_currentStage = Stage08_CallAuthSign;

                // A fresh AuthenticateHelper is made on each entry, so a Stage11 re-entry starts
                // without state from the first call.
                AuthenticateHelper authenticateHelper = new AuthenticateHelper();
                authenticateHelper.setAdditionalInfo( m_additionalInfoContext );

                // Wrap-key path: the command is run with the first wrap key, and its multi-sign
                // and private-cert outputs are captured from that first call.
                if( handlerType != ASMConst.TEE_HANDLER ) {

                    try {
                        m_signRespTLV = authenticateHelper.processCommand(m_context, m_signCmdTLV, m_tmpWrapKey);

                        mResponseMultiSignedData = authenticateHelper.getMultiSignedData();
                        mPrivPublicKey = authenticateHelper.getPublicKey();
                        mPrivProtectionSign = authenticateHelper.getProtectionSign();
                        mPrivPopSign = authenticateHelper.getPopSign();

                        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("")+m_isDlgHelper );

                        // Only the SDK-helper path parses the response here. If the status is not
                        // OK, the command is rerun with the second wrap key, and Stage09 then
                        // parses whichever response is last.
                        if(!m_isDlgHelper) {

                            try {
                                m_signResp = SignResponse.parse(m_signRespTLV);
                            } catch (SymmetricCipherException cipherEx) {

                                m_statusCode = StatusCode.UAF_STATUS_ERROR;
                                m_detailStatusCode = cipherEx.getErrorCode();
                                m_statusMessage = cipherEx.getMessage();

                                nextMsg = new Message();
                                nextMsg.what = Stage13_ReturnAuthenticateResponse;
                                sendMessage(nextMsg);
                                OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
                                return;
                            }

                            short cmdStatus = m_signResp.getStatusCode();
                            OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("")+cmdStatus);
                            if (cmdStatus != Tlv.STATUS_OK) {
                                m_signRespTLV = authenticateHelper.processCommand(m_context, m_signCmdTLV, m_tmpWrapKey2);
                            }
                        }
                    } catch (SymmetricCipherException e) {
                        OnePassLogger.e(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("")+e.toString());
                        m_statusCode = StatusCode.UAF_STATUS_ERROR;
                        m_detailStatusCode = e.getErrorCode();
                        m_statusMessage = e.getMessage();

                        nextMsg = new Message();
                        nextMsg.what = Stage13_ReturnAuthenticateResponse;
                        sendMessage(nextMsg);

                        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                        return;
                    } finally {

                        // The finally block zero-fills both wrap keys whether the command
                        // succeeded, failed or threw.
                        if (m_tmpWrapKey != null) {

                            Arrays.fill(m_tmpWrapKey, (byte) 0);
                        }

                        if (m_tmpWrapKey2 != null) {

                            Arrays.fill(m_tmpWrapKey2, (byte) 0);
                        }
                    }

                    sendEmptyMessage(Stage09_CheckSignCmdResp);

                } else {    // KEY_CHAIN

                    // Key-chain path, driven by the message data: a resultCode key sends the
                    // bundle back to the dialog, and final_result marks the last step.
                    Bundle bundle = msg.getData();

                    if(bundle.containsKey("resultCode")) {
                        m_dlgHelper.openAuthenticateInputDialog(m_authenticator.getAaid().getBytes(), bundle, null );

                        break;

                    } else {

                        boolean isEnd = bundle.getBoolean("final_result");
                        if( isEnd ) {
                            // isErrorBundle has already posted Stage13 when it returns true, so
                            // this path only stops.
                            if( isErrorBundle(msg) == true ) {

                                break;
                            }

                            // On the final step, the RSA or the plain key chain is chosen by
                            // comparing mSelectedAaid, and only the RSA call's multi-signed data
                            // is kept.
                            try {
                                if("".equals(mSelectedAaid)) {
                                    m_signRespTLV = authenticateHelper.processCommandWithRsaKeyChain(m_context, m_signCmdTLV, FingerKeyChainRSA.getInstance(), m_keyId);
                                    mResponseMultiSignedData = authenticateHelper.getMultiSignedData();

                                } else {
                                    m_signRespTLV = authenticateHelper.processCommandWithKeyChain(m_context, m_signCmdTLV, FingerKeyChain.getInstance(), m_keyId);
                                }
                            } catch (SymmetricCipherException cipherEx) {
                                OnePassLogger.e(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("")+cipherEx.toString());
                                m_statusCode = StatusCode.UAF_STATUS_ERROR;
                                m_detailStatusCode = cipherEx.getErrorCode();
                                m_statusMessage = cipherEx.getMessage();

                                nextMsg = new Message();
                                nextMsg.what = Stage13_ReturnAuthenticateResponse;
                                sendMessage(nextMsg);

                                OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                                return;
                            }

                            sendEmptyMessage(Stage09_CheckSignCmdResp);

                        } else {

                            // The key-ID slot is cleared before the first key-chain call so a
                            // non-null result can be told apart. If the call yields a key ID, user
                            // verification is needed: the start status is sent and the dialog
                            // opens with that ID.
                            m_keyId[0] = null;
                            try {
                                if("".equals(mSelectedAaid)) {
                                    authenticateHelper.processCommandWithRsaKeyChain(m_context, m_signCmdTLV, FingerKeyChainRSA.getInstance(), m_keyId);

                                } else {
                                    authenticateHelper.processCommandWithKeyChain(m_context, m_signCmdTLV, FingerKeyChain.getInstance(), m_keyId);
                                }
                            } catch (SymmetricCipherException cipherEx) {
                                OnePassLogger.e(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("")+cipherEx.toString());
                                m_statusCode = StatusCode.UAF_STATUS_ERROR;
                                m_detailStatusCode = cipherEx.getErrorCode();
                                m_statusMessage = cipherEx.getMessage();

                                nextMsg = new Message();
                                nextMsg.what = Stage13_ReturnAuthenticateResponse;
                                sendMessage(nextMsg);

                                OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                                return;
                            }

                            if (m_keyId[0] != null) {
                                sendASMStatus(OnePassManager.ASM_STATUS_AUTH_START);
                                bundle.putByteArray("keyId", m_keyId[0]);
                                m_dlgHelper.openAuthenticateInputDialog(m_authenticator.getAaid().getBytes(), bundle, null);

                                break;
                            }

                            // No key ID came back, so the flow goes straight to checking the sign
                            // response.
                            sendEmptyMessage(Stage09_CheckSignCmdResp);

                        }
                    }
                }

            } break;

            case Stage09_CheckSignCmdResp: {
                m_currentStage = Stage09_CheckSignCmdResp;

                // On the key-chain path, error flags in this message's data end the flow;
                // isErrorBundle has already posted Stage13.
                if(handlerType == ASMConst.TEE_HANDLER) {
                    if (isErrorBundle(msg) == true) {
                        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
                        return;
                    }
                }

                try {
                    m_signResp = SignResponse.parse(m_signRespTLV);
                } catch (SymmetricCipherException cipherEx) {

                    m_statusCode = StatusCode.UAF_STATUS_ERROR;

                    nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);
                    OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
                    return;
                }

                short cmdStatus = m_signResp.getStatusCode();
                // A non-OK authenticator status is mapped by getASMErrorCode; for example, status
                // 7 is returned to the client as -7.
                if(cmdStatus != Tlv.STATUS_OK)
                {
                    m_statusCode = getASMErrorCode(m_signResp.getStatusCode());

                    nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);

                    OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
                    return;
                }

                // A username list in the response means several keys matched, so the user must
                // pick one before an assertion is produced.
                String[] usernames = m_signResp.getUsernames();
                if(usernames != null)
                {
                    sendEmptyMessage(Stage10_SelectOneKeyHandle);
                    OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
                    return;
                }

                sendEmptyMessage(Stage12_GenerateAuthenticateOut);

            } break;

            case Stage10_SelectOneKeyHandle: {
                m_currentStage = Stage10_SelectOneKeyHandle;

                String[] usernames = m_signResp.getUsernames();

                // The username dialog replies with a Stage11 message.
                m_activity.openSelectUserNameDialog(usernames);

            } break;

            case Stage11_CheckKeyHandleSelection: {
                m_currentStage = Stage11_CheckKeyHandleSelection;

                Bundle bundle = msg.getData();
                boolean userCancel = bundle.getBoolean("usercancel");
                if(userCancel)
                {
                    m_statusCode = StatusCode.UAF_STATUS_USER_CANCELLED;

                    nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);

                    OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                    return;
                }

                // The chosen index selects the key handle at the same position. A missing index
                // reads as 0, and an index past the end throws. The retained SignCommand is
                // re-serialized with only that handle and rerun in Stage08.
                int usernameIndex = bundle.getInt("usernameindex");
                byte[][] newKeyHandle = {m_keyHandles[usernameIndex]};

                m_keyHandles = newKeyHandle;
                m_signCmd.setKeyHandles(m_keyHandles);

                try {
                    m_signCmdTLV = m_signCmd.toTLV();
                } catch (SymmetricCipherException cipherEx) {
                    OnePassLogger.e(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("")+cipherEx.getMessage());

                    m_statusCode = StatusCode.UAF_STATUS_ERROR;

                    nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);
                    OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
                    return;
                }

                sendEmptyMessage(Stage08_CallAuthSign);

            } break;

            case Stage12_GenerateAuthenticateOut: {
                m_currentStage = Stage12_GenerateAuthenticateOut;

                // The assertion bytes are base64url-encoded into the output. The status becomes OK
                // here, and a later Stage15 failure can still overwrite it.
                m_authenticateOut = new AuthenticateOut();
                m_authenticateOut.setAssertionScheme(m_authenticator.getAssertionScheme());
                byte[] assertionByte = m_signResp.getAssertion();
                String assertion = FidoBase64Url.encode(assertionByte);
                m_authenticateOut.setAssertion(assertion);

                m_statusCode = StatusCode.UAF_STATUS_OK;

                if(mCanUpdatePrivateCert == true) {

                    sendEmptyMessage(Stage15_UpdatePrivateCert);
                } else {

                    nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);
                }

            } break;

            case Stage13_ReturnAuthenticateResponse:
                m_currentStage = Stage13_ReturnAuthenticateResponse;

                // Response data and the commit mark are added only for UAF_STATUS_OK; for any
                // other status both transactions end without being marked successful.
                AuthenticateResponse response = new AuthenticateResponse();

                response.setStatusCode(m_statusCode);

                if(m_statusCode == StatusCode.UAF_STATUS_OK)
                {
                    response.setResponseData(m_authenticateOut);

                    m_authDbHelper.setTransactionSuccessful();
                    m_asmDbHelper.setTransactionSuccessful();
                }

                // If ending either transaction throws, the stage returns without sending anything
                // to the client.
                try {
                    m_authDbHelper.endTransaction();
                    m_asmDbHelper.endTransaction();
                }
                catch (Exception e) {

                    OnePassLogger.e(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("")+e.getMessage() );
                    OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

                    return;
                }

                String strResponse = response.toJson();

                OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("")+strResponse);

                Intent intent = new Intent();
                Bundle b = new Bundle();

                // The bundle carries the response JSON under "message" and the additional data as
                // JSON. The activity receives RESULT_OK in every case, since the real outcome is
                // inside the JSON.
                b.putString("message", strResponse);

                ResponseDataFromASMContext respAdditionalData = getRespAdditionanData();

                b.putString(AsmLogTextResolver.resolve(""), respAdditionalData.toJSON() );

                if(m_statusCode == StatusCode.UAF_STATUS_OK)
                {
                    sendASMStatus(OnePassManager.ASM_STATUS_AUTH_SUCCESS);
                }else{
                    sendASMStatus(OnePassManager.ASM_STATUS_AUTH_FAIL);
                }

                if(m_statusMessage != null && !m_statusMessage.isEmpty()) {
                    b.putString("resultMsg", m_statusMessage );
                }

                // The detail code is always included; it is still 1 unless some failure replaced
                // it.
                b.putInt(FidoLogTextResolver.resolve(""), m_detailStatusCode );

                // Only the verifyfail path of Stage04 puts lockstatusinfo into a Stage13 message,
                // so it is absent for every other outcome.
                String lockstatusinfo = data.getString("lockstatusinfo");
                if( lockstatusinfo != null && !lockstatusinfo.isEmpty() ) {

                    b.putString("lockstatusinfo", lockstatusinfo);
                }

                intent.putExtras(b);

                if(m_activity != null)
                {
                    m_activity.responseToFidoClient(b, Activity.RESULT_OK);
                }
                else {
                    OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
                }

                break;

            // Reached through a what-0 message after the SDK reset in Stage01. It reports 239 and
            // leaves m_currentStage unchanged.
            case Stage14_ResetEnrollment: {

                m_statusCode = 239;

                sendEmptyMessage(Stage13_ReturnAuthenticateResponse);

                OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

            }break;

            case Stage15_UpdatePrivateCert: {
                m_currentStage = Stage15_UpdatePrivateCert;

                try {
                    // On success, requestUpdate finishes asynchronously: its callback posts
                    // Stage13 with the status left as OK by Stage12. Failures thrown before the
                    // update call are turned into an error response here. Non-cipher exceptions
                    // get OPException.ERROR_UNKNOWN as the detail code.
                    requestUpdate( mPrivPublicKey, mPrivPopSign, mPrivProtectionSign,  m_authenticator.getAaid().getBytes() );
                } catch (SymmetricCipherException e) {
                    OnePassLogger.e(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("")+e.toString());
                    m_statusCode = StatusCode.UAF_STATUS_ERROR;
                    m_detailStatusCode = e.getErrorCode();
                    m_statusMessage = e.getMessage();

                    nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);
                } catch ( Exception e ) {
                    OnePassLogger.e(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("")+e.toString());
                    m_statusCode = StatusCode.UAF_STATUS_ERROR;
                    m_detailStatusCode = OPException.ERROR_UNKNOWN;
                    m_statusMessage = e.getMessage();

                    nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);
                }

            } break;

            // Unknown stage numbers are ignored.
            default:
                break;
        }

        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
    }

    /**
     * Checks a key-chain result bundle for five failure flags in order: usercancel, verifyfail,
     * wrapfail, networkerror and internalerror. On the first flag set, it records the status,
     * posts Stage13 and returns true, so the caller must stop. Unlike Stage04, wrapfail here also
     * copies the internal error message, and no license, custom-key or dialog fail-code flags are
     * checked.
     */
    boolean isErrorBundle(Message msg)
    {
        OnePassLogger.d(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve(""));
        OnePassLogger.i(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve("")+msg);

        Bundle tmpBundle = msg.getData();
        if(tmpBundle == null) {

            OnePassLogger.w(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve(""));

            OnePassLogger.d(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve(""));

            return false;
        }

        boolean userCancel = tmpBundle.getBoolean("usercancel");
        if(userCancel)
        {
            m_statusCode = StatusCode.UAF_STATUS_USER_CANCELLED;

            Message channelMsg = new Message();
            channelMsg.what = Stage13_ReturnAuthenticateResponse;
            sendMessage(channelMsg);

            OnePassLogger.d(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve(""));

            return true;
        }

        boolean verifyFail = tmpBundle.getBoolean("verifyfail");
        if(verifyFail)
        {
            m_statusCode = 254;

            Message channelMsg = new Message();
            channelMsg.what = Stage13_ReturnAuthenticateResponse;
            sendMessage(channelMsg);

            OnePassLogger.d(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve(""));

            return true;
        }

        boolean wrapFail = tmpBundle.getBoolean("wrapfail");
        if(wrapFail)
        {
            m_statusCode = 253;
            m_statusMessage = tmpBundle.getString("internalerrormessage");

            Message channelMsg = new Message();
            channelMsg.what = Stage13_ReturnAuthenticateResponse;
            sendMessage(channelMsg);

            OnePassLogger.d(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve(""));

            return true;
        }

        boolean networkError = tmpBundle.getBoolean("networkerror");
        if (networkError) {
            // Same narrowing as in Stage04: an int status, -1 when the key is missing, cast to
            // short.
            m_statusCode = (short)tmpBundle.getInt(FidoLogTextResolver.resolve(""), -1);

            Message channelMsg = new Message();
            channelMsg.what = Stage13_ReturnAuthenticateResponse;
            sendMessage(channelMsg);

            OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

            return true;
        }

        boolean internalError = tmpBundle.getBoolean("internalerror");
        if (internalError) {
            m_statusCode = tmpBundle.getShort("internalerrorcode", (short)0 );

            // An internal error reported as OK, or with no code at all, is turned into
            // UAF_STATUS_ERROR.
            if( m_statusCode == StatusCode.UAF_STATUS_OK ) {
                m_statusCode = StatusCode.UAF_STATUS_ERROR;
            }
            m_statusMessage = tmpBundle.getString("internalerrormessage");

            Message channelMsg = new Message();
            channelMsg.what = Stage13_ReturnAuthenticateResponse;
            sendMessage(channelMsg);

            OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

            return true;
        }

        OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

        return false;
    }

    /**
     * Encodes the challenge string as UTF-8 and hashes it with ASMUtility.hashWithSHA256. Either
     * failure returns null instead of throwing, and Stage07 treats null as UAF_STATUS_ERROR.
     */
    private byte[] hashFinalChallenge( String aFinalChallenge )
    {
        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
        OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("") + aFinalChallenge);

        byte[] finalChallengeByte;

        try {
            finalChallengeByte = aFinalChallenge.getBytes("UTF-8");
        } catch (UnsupportedEncodingException uceEx) {
            OnePassLogger.e(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("") + uceEx.getMessage());
            OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
            return null;
        }

        byte[] finalChallengeHash;
        try {
            finalChallengeHash = ASMUtility.hashWithSHA256(finalChallengeByte);
        } catch (SymmetricCipherException cipherEx) {
            OnePassLogger.e(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("") + cipherEx.getMessage());
            OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
            return null;
        }

        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

        return finalChallengeHash;
    }

    /**
     * Always takes the first transaction; an empty array throws ArrayIndexOutOfBoundsException.
     */
    private Transaction selectTransaction(Transaction[] transactions)
    {
        Transaction tmpTransaction = transactions[0];

        return tmpTransaction;
    }

    /**
     * Must be called before startStage for custom challenges, private-cert checks and job-type
     * data to apply. Null is allowed: every read of the field either checks for null or runs only
     * after checkPrivateCertStatus has confirmed it is set.
     */
    public void setAdditionalInfo( AdditionalInfoContext additionalInfoContext )
    {
        m_additionalInfoContext = additionalInfoContext;
    }

    /**
     * Detaches the activity and context, passes each key handle and key ID to
     * OPByteUtils.initByteArray, drops both arrays, releases the SDK helper and clears the
     * certificate buffers. Stages run after this would find null context and key arrays, so call
     * it only once the flow has ended.
     */
    public void release()
    {
        m_activity = null;
        m_context = null;

        if(m_keyHandles != null)
        {
            for(byte[] keyHandle : m_keyHandles)
            {
                OPByteUtils.initByteArray(keyHandle);
            }
            m_keyHandles = null;
        }

        if(m_keyId != null)
        {
            for(byte[] keyID : m_keyId)
            {
                OPByteUtils.initByteArray(keyID);
            }
            m_keyId = null;
        }

        if( m_dlgSDKHelper != null ) {
            m_dlgSDKHelper.release();
        }

        OPByteUtils.initByteArray(mPrivPopSign);
        OPByteUtils.initByteArray(mPrivProtectionSign);
        OPByteUtils.initByteArray(mPrivCertificate);
        OPByteUtils.initByteArray(mPrivPublicKey);
    }

    /**
     * Needed before startStage, because helpers, token checks and ID lookups all take m_context.
     */
    public void setContext(Context context)
    {
        m_context = context;
    }

    // Test code
    public void startStageTest()
    {
        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

        Message initMsg = new Message();
        initMsg.what = Stage01_Start;

        handleMessage(initMsg);

        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
    }

    /**
     * Builds the extra data returned next to the response JSON: the auth token when the ASMUtility
     * load check passes, the merged challenges, and job-type data. For one signing job, the result
     * comes either from SPassManagerActivitry's static sign data or from AuthenticateHelper's
     * multi-signed data.
     */
    private ResponseDataFromASMContext getRespAdditionanData() {

        ResponseDataFromASMContext respAdditionalData = new ResponseDataFromASMContext();

        if( ASMUtility.isLoadedSamsungPass() == true ) {

            respAdditionalData.setAuthToken( AUTH_TOKEN );
        }

        respAdditionalData.setFinalchallenge( m_finalChallenge );
        respAdditionalData.setNewcustomchallenge( m_newCustomChallenge );

        if( m_additionalInfoContext != null ) {

            String bufStrJobType = m_additionalInfoContext.getJobType();

            if (AsmLogTextResolver.resolve("").equalsIgnoreCase(bufStrJobType)) {

                // The static sign data is copied and then set to null, so a later authentication
                // cannot pick up this run's signatures.
                if( "".equals(mSelectedAaid) || "".equals(mSelectedAaid) ) {

                    respAdditionalData.setP7SignedData(SPassManagerActivitry.SIGN_DATA);
                    SPassManagerActivitry.SIGN_DATA = null;
                    respAdditionalData.setP7SignedDataList(SPassManagerActivitry.SIGN_DATA_LIST);
                    SPassManagerActivitry.SIGN_DATA_LIST = null;
                    respAdditionalData.setMultiSignedData(SPassManagerActivitry.SIGN_DATA_MULTI);
                    SPassManagerActivitry.SIGN_DATA_MULTI = null;

                } else if(mResponseMultiSignedData != null ) {
                    respAdditionalData.setMultiSignedData(mResponseMultiSignedData);
                    mResponseMultiSignedData = null;
                }

            } else if (FidoLogTextResolver.resolve("").equalsIgnoreCase(bufStrJobType)) {

                // For the certificate job type, the certificate and public key are reported when
                // present. If converting the public key throws, both public-key fields are left
                // out, because the second setter runs only after the conversion.
                if (mPrivCertificate != null) {
                    respAdditionalData.setPrivateCertificate(mPrivCertificate);
                }
                if (mPrivPublicKey != null) {
                    try {
                        respAdditionalData.setPrivateSequencePubkeyInfo(OPCertManagerUtil.getSequencePubkeyInfo(mPrivPublicKey));
                        respAdditionalData.setPrivatePublickey(mPrivPublicKey);
                    } catch (Exception e) {
                        OnePassLogger.e(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("")+e.toString() );
                    }
                }
            }
        }

        return respAdditionalData;
    }

    /**
     * Finds the cert-info entry whose AAID bytes equal the authenticator's; the first match wins.
     * It throws 6099 when no cert info exists and 6067 when no entry matches. A status that fails
     * the acceptance check becomes the exception code through Integer.valueOf. The job type then
     * decides whether Stage12 goes on to Stage15.
     */
    private void checkPrivateCertStatus( byte[] aaid ) throws SymmetricCipherException {

        OnePassLogger.i(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve(""));

        if( m_additionalInfoContext == null || m_additionalInfoContext.getCertInfoContext() == null ) {

            OnePassLogger.i(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve(""));

            throw new SymmetricCipherException( 6099
                    , FidoLogTextResolver.resolve("") );
        }

        AdditionalCertInfoContext[] certInfoContexts = m_additionalInfoContext.getCertInfoContext();

        AdditionalCertInfoContext certInfoContext = null;
        for( AdditionalCertInfoContext tmpContext : certInfoContexts ) {
            if( Arrays.equals(tmpContext.getAaid().getBytes(), aaid) ) {
                certInfoContext = tmpContext;
                break;
            }
        }

        if( certInfoContext == null ) {
            OnePassLogger.e(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
            throw new SymmetricCipherException( 6067
                    , AsmLogTextResolver.resolve("") );
        }

        String statusCode = certInfoContext.getStatusCode();

        if( statusCode.isEmpty() == false && statusCode.equals( "" ) ) {


        }  else {

            OnePassLogger.e(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve("")+statusCode );
            throw new SymmetricCipherException( Integer.valueOf(statusCode).intValue()
                    , FidoLogTextResolver.resolve("") );
        }

        String bufStrJobType = m_additionalInfoContext.getJobType();
        if( AsmLogTextResolver.resolve("").equalsIgnoreCase(bufStrJobType) ) {

            mCanUpdatePrivateCert = true;
        } else {

            mCanUpdatePrivateCert = false;
        }

        OnePassLogger.i(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve(""));
    }

    /**
     * Checks, in order, the public key (6089), the matching cert-info entry (6067), its status,
     * the issue info (6090) and the issue type (6091); each check throws to Stage15. It then asks
     * OPPrivateCertManager to update the certificate using the serial number and the issue info's
     * RL code and address.
     */
    private void requestUpdate( byte[] publicKey, byte[] popSign, byte[] protectionSign, byte[] aaid ) throws SymmetricCipherException {

        OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

        if( publicKey == null || publicKey.length <= 0 ) {
            OnePassLogger.e(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));
            throw new SymmetricCipherException( 6089
                    , AsmLogTextResolver.resolve("") );
        }

        AdditionalCertInfoContext[] certInfoContexts = m_additionalInfoContext.getCertInfoContext();

        AdditionalCertInfoContext certInfoContext = null;
        for( AdditionalCertInfoContext tmpContext : certInfoContexts ) {
            if( Arrays.equals(tmpContext.getAaid().getBytes(), aaid) ) {
                certInfoContext = tmpContext;
                break;
            }
        }

        if( certInfoContext == null ) {
            OnePassLogger.e(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve(""));
            throw new SymmetricCipherException( 6067
                    , FidoLogTextResolver.resolve("") );
        }

        String statusCode = certInfoContext.getStatusCode();
        if( statusCode.isEmpty() == false && statusCode.equals( "" ) ) {


        }  else {

            OnePassLogger.e(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve("")+statusCode );
            throw new SymmetricCipherException( Integer.valueOf(statusCode).intValue()
                    , AsmLogTextResolver.resolve("") );
        }

        AdditionalIssueInfoContext issueInfoContext = m_additionalInfoContext.getIssueInfoContext();
        if( issueInfoContext == null ) {

            OnePassLogger.e(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve(""));
            throw new SymmetricCipherException( 6090
                    , FidoLogTextResolver.resolve(""));
        }

        if( AsmLogTextResolver.resolve("").equals( issueInfoContext.getIssueType() ) == false ) {

            OnePassLogger.e(CLASS_NAME, FidoLogTextResolver.resolve(""), AsmLogTextResolver.resolve(""));
            throw new SymmetricCipherException( 6091
                    , FidoLogTextResolver.resolve("") );
        }

        OPPrivateCertManager privateCertManager = new OPPrivateCertManager( m_context );

        AdditionalIssueInfoContext issueContext = m_additionalInfoContext.getIssueInfoContext();

        if( issueContext == null ) {
            OnePassLogger.e(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

            throw new SymmetricCipherException( 6090, AsmLogTextResolver.resolve(""));
        }

        if( FidoLogTextResolver.resolve("").equals( issueContext.getIssueType() ) == false ) {
            OnePassLogger.e(CLASS_NAME, AsmLogTextResolver.resolve(""), FidoLogTextResolver.resolve(""));

            throw new SymmetricCipherException( 6091, AsmLogTextResolver.resolve(""));
        }

        // Each callback outcome records its result and posts Stage13 instead of finishing inline.
        // On success, the base64url certificate is decoded into mPrivCertificate for
        // getRespAdditionanData. An OK result without a certificate becomes detail code 6092, and
        // a failing result code is used as the detail code.
        privateCertManager.update( publicKey, popSign, protectionSign, certInfoContext.getSerialNumber(), issueContext.getRlCode(), issueContext.getRlAddress(), new IOPResultCallback(){

            @Override
            public void onResult(int code, String message, Bundle data) {

                OnePassLogger.d(CLASS_NAME, AsmMessageResolver.resolve(""), AuthLogTextResolver.resolve(""));

                if( code == OPPrivateCertManager.RESULT_OK ) {
                    OnePassLogger.i(CLASS_NAME, AsmMessageResolver.resolve(""), AuthLogTextResolver.resolve("")+data.toString() );

                    String ret = data.getString("certificate");
                    if( ret == null || ret.isEmpty() == true ) {

                        OnePassLogger.e(CLASS_NAME, AsmMessageResolver.resolve(""), AuthLogTextResolver.resolve(""));

                        m_statusCode = StatusCode.UAF_STATUS_ERROR;
                        m_detailStatusCode = 6092;
                        m_statusMessage = AsmMessageResolver.resolve("");

                        Message nextMsg = new Message();
                        nextMsg.what = Stage13_ReturnAuthenticateResponse;
                        sendMessage(nextMsg);
                        return;
                    }

                    mPrivCertificate = OPBase64URLHelper.decode( data.getString("certificate") );

                    Message nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);

                    return;

                } else {

                    m_statusCode = StatusCode.UAF_STATUS_ERROR;
                    m_detailStatusCode = code;
                    m_statusMessage = message;

                    Message nextMsg = new Message();
                    nextMsg.what = Stage13_ReturnAuthenticateResponse;
                    sendMessage(nextMsg);
                    return;
                }
            }
        });
    }

    /**
     * Called at authentication start, success and failure; its body is empty in this class, so
     * those calls do nothing unless a subclass overrides it.
     */
    public void sendASMStatus(int status) {}

}
