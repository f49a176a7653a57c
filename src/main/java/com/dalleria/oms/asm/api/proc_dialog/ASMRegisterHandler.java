/*
 * Drives one registration request through a chain of numbered stages. startStage feeds
 * Stage01_Start straight into handleMessage. After that, each stage either posts the next one with
 * sendEmptyMessage or hands the handler to a dialog helper, which later posts a message back with
 * a result Bundle. The stages pick a dialog helper from the selected authenticator's AAID, collect
 * a user verification token and an optional wrap key, hash the final challenge into a register
 * command TLV, turn it into a response TLV with RegisterResponseProcessor, parse that response and
 * save a registration record. Every failure sets mASMResponseCode and ends in
 * Stage10_ReturnRegisterResponse, which commits both databases only on UAF_STATUS_OK and replies
 * to the activity. The fields carry state between stages, so setContext and setAdditionalInfo are
 * read from the first stage onward.
 */
package com.dalleria.oms.asm.api.proc_dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.priretec.fido.codec.ValueEncoder;
import com.priretec.fido.crypto.cipher.SymmetricCipher;
import com.priretec.fido.crypto.exception.SymmetricCipherException;
import com.priretec.fido.sw.asm.api.ASMAccessDlgSDKHelper;
import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.priretec.fido.client.asm.protocol.StatusCode;
import com.dalleria.common.context.data.AdditionalInfoContext;
import com.dalleria.common.context.data.AdditionalIssueInfoContext;
import com.dalleria.common.context.data.ResponseDataFromASMContext;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.common.util.OPBase64URLHelper;
import com.dalleria.common.util.OPByteUtils;
import com.dalleria.oms.asm.api.ASMRegProc;
import com.dalleria.oms.asm.api.dialog.ASMAccessDlgHelper;
import com.dalleria.oms.asm.api.dialog.ASMAccessOSFingerDlgHelper;
import com.dalleria.oms.asm.api.dialog.ASMAccessOSFingerTeeDlgHelper;
import com.dalleria.oms.asm.api.dialog.ASMAccessPinDlgHelper;
import com.dalleria.oms.asm.api.dialog.ASMAccessSPassDlgHelper;
import com.dalleria.oms.asm.api.dialog.ASMAccessSilentDlgHelper;
import com.dalleria.oms.asm.api.dialog.samsungpass.SPassManagerActivitry;
import com.dalleria.oms.asm.api.dialog.ui.mfinger.tee.FingerKeyChain;
import com.dalleria.oms.asm.command.RegisterOut;
import com.dalleria.oms.asm.command.RegisterResponse;
import com.dalleria.touchen.onepass.sdk.context.CustomChallengeContext;
import com.dalleria.touchen.onepass.sdk.OnePassManager;
import com.dalleria.common.error.OPException;
import com.dalleria.oms.asm.context.CustomCmdsContext;
import com.dalleria.oms.asm.context.ExtensionContext;
import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.asm.core.AsmTextResolver;
import com.dalleria.oms.asm.core.AsmRegistrationRecord;
import com.dalleria.oms.asm.utility.ASMUtility;
import com.dalleria.oms.auth.tlv.RegisterResponseParser;
import com.dalleria.oms.auth.tlv.RegisterCommandBuilder;
import com.dalleria.oms.auth.tlv.Tlv;
import com.dalleria.oms.auth.db.AuthDbHelper;
import com.dalleria.oms.auth.core.AuthStringResolver;
import com.dalleria.oms.auth.db.AuthRecord;
import com.dalleria.oms.auth.utility.crypto.AuthLogTextResolver;
import com.dalleria.oms.auth.utility.crypto.CryptoStringResolver;
import com.dalleria.oms.auth.processor.RegisterResponseProcessor;
import com.dalleria.touchen.onepass.privatecertmanager.OPPrivateCertManager;
import com.dalleria.touchen.onepass.privatecertmanager.callback.IOPResultCallback;
import com.dalleria.touchen.onepass.util.OPCertManagerUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

public class ASMRegisterHandler extends ASMRegProc {
    private static final String CLASS_NAME = "ASMRegisterHandler";
    /**
     * Set only when a custom challenge is present in Stage06; otherwise it stays null and is
     * reported as null in the response's additional data.
     */
    String mFinalChallenge;
    /**
     * JSON form of the custom challenge after Stage06 has attached the extension commands; null
     * when no custom challenge was supplied.
     */
    String mNewCustomChallenge;
    /**
     * Built in Stage09 and attached to the response only when the final status is UAF_STATUS_OK.
     */
    private RegisterOut mRegisterOut;
    /**
     * Stored by setContext and cleared by release; it is passed to the dialog helpers, the key
     * chain processor and the certificate manager.
     */
    private Context m_context = null;
    /**
     * Optional caller data. When it is null, no custom challenge is built, no extra keys go into
     * mAddInfo and checkPrivateCertSatus allows the run without issuing.
     */
    AdditionalInfoContext m_AdditionalInfoContext;
    /**
     * Read from the dialog result bundle under "uvtoken" in Stage03 or Stage05, checked with
     * verifyUvToken, then embedded in the register command.
     */
    byte[] mUVToken;
    /**
     * Decides for every UI-opening stage whether m_dlgHelper (true) or m_dlgSDKHelper (false) is
     * used; set from ASMAccessDlgHelper.isPreDlgHelper in Stage01.
     */
    boolean mIsAsmOwnAuthenticator;
    /**
     * Set only by createDlgHelper's TEE finger branch. It makes Stage04 skip its dialog, Stage07
     * use the key chain processor and Stage08 check the bundle for errors first.
     */
    boolean mIsTEEAuthenticatorSelected;
    /**
     * Output of Stage06 and input to Stage07; release passes it to OPByteUtils.initByteArray.
     */
    byte[] mRegisterCommandTLV;
    /**
     * Produced in Stage07 and parsed in Stage08.
     */
    byte[] mRegisterResponseTLV;
    /**
     * Parsed form of mRegisterResponseTLV; Stage09 and createASMRegisterInfo read its key ID and
     * attestation.
     */
    RegisterResponseParser mRegisterResponse;
    /**
     * Copied from any incoming message bundle that carries a particular error key; reported only
     * when getRespAdditionanData's ASMUtility load check passes.
     */
    private String AUTH_TOKEN;
    String mSelectedAaid;
    /**
     * Regenerated as 32 random bytes at every Stage01; its encoded form goes into mAddInfo as
     * "key_id", and the raw bytes go to the non-TEE processor in Stage07.
     */
    byte[] mTemporaryKeyId;
    /**
     * Taken from a dialog result only when the bundle contains one, so an earlier value survives a
     * bundle without it; Stage07 zero-fills it after processing.
     */
    byte[] mTemporaryWrapKey;
    ASMAccessDlgHelper m_dlgHelper;
    ASMAccessDlgSDKHelper m_dlgSDKHelper;
    /**
     * Created once and then reused, so keys from a previous run stay unless Stage01 overwrites
     * them. The transaction, device and screen keys are written only when m_AdditionalInfoContext
     * is set.
     */
    private Bundle mAddInfo = null;
    /**
     * Decoded certificate from a successful private certificate issue; sent back through
     * getRespAdditionanData.
     */
    private byte[] mPrivCertificate = null;
    /**
     * Public key reported by the non-TEE processor in Stage07; it is the key sent for private
     * certificate issuing.
     */
    private byte[] mPrivPublicKey = null;
    /**
     * Proof-of-possession signature from the same Stage07 call, passed to the certificate manager
     * along with the public key.
     */
    private byte[] mPrivPOPSign = null;
    /**
     * Reset to false by every checkPrivateCertSatus call. When true, Stage09 routes to Stage12
     * instead of replying directly.
     */
    private boolean mCanIssuePrivateCert = false;
    /**
     * Starts at 1 and is overwritten by processor, certificate or issuing error codes. It is put
     * into every response bundle, including successful ones.
     */
    private int mDetailStatusCode = 1;

    public ASMRegisterHandler(ASMProcessorActivity activity, String protParam, AsmDbHelper asmHelper, AuthDbHelper authHelper) {
        super(activity, protParam, asmHelper, authHelper);
        OnePassLogger.d(CLASS_NAME, "ASMRegisterHandler", AsmTextResolver.resolve(""));
        OnePassLogger.d(CLASS_NAME, "ASMRegisterHandler", AuthLogTextResolver.resolve(""));
    }

    /**
     * Reports the stage last entered by handleMessage. handleMessage also falls back to this value
     * when a message arrives with what == 0, so a helper can re-enter the current stage.
     */
    public int getCurrentStage() {
        OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve("") + this.mCurrentStage);
        return this.mCurrentStage;
    }

    /**
     * Builds the record saved in Stage09, so mRegisterResponse must already be parsed and
     * mSelectedAuthenticator, mASMRequest and m_context must be set. Binary values are stored in
     * ValueEncoder form, and the public key column holds the encoded attestation bytes.
     */
    private AsmRegistrationRecord createASMRegisterInfo() {
        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));

        AsmRegistrationRecord info = new AsmRegistrationRecord();
        info.setAaid(mSelectedAuthenticator.getAaid());
        info.setAppId(mASMRequest.getArgs().getAppId());
        info.setCallerId(ValueEncoder.encode(ASMUtility.getCallerID(m_context)));
        // The timestamp is wall-clock milliseconds at the moment the record is built, not the time
        // the request started.
        info.setTimestamp(System.currentTimeMillis());
        info.setKeyId(ValueEncoder.encode(mRegisterResponse.getKeyId()));
        byte[] publicKey = mRegisterResponse.getAttestation().getEncodedBytes();
        info.setPublicKey(ValueEncoder.encode(publicKey));
        OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve("") + ValueEncoder.encode(publicKey));

        // The persona ID is stored next to the caller ID, the same two values createKHAccessToken
        // mixes into the access token.
        info.setPersonaId(ValueEncoder.encode(ASMUtility.getPersonaId(m_context)));

        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        return info;
    }

    /**
     * Derives the key handle access token from four inputs: the app ID bytes, the key handle
     * stored for this AAID, the persona ID and the caller ID. Stage06 treats a null result as a
     * failure and ends the run.
     */
    private byte[] createKHAccessToken(String aaidStr) {
        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve("") + aaidStr);

        byte[] khAT = ASMUtility.generateKHAccessToken(
                mASMRequest.getArgs().getAppId().getBytes(),
                mASMDbHelper.getKeyHandle(aaidStr),
                ASMUtility.getPersonaId(m_context),
                ASMUtility.getCallerID(m_context));

        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        return khAT;
    }

    /**
     * Assembles the register command from the request arguments, the hashed final challenge, the
     * access token and mUVToken, so Stage03 or Stage05 must have set the token first. Returns null
     * when building throws, which Stage06 turns into UAF_STATUS_ERROR.
     */
    private byte[] createRegisterCmdTLV(byte[] finalChallegneHash, byte[] kHAccessToken) {
        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        RegisterCommandBuilder registerCommandBuilder = new RegisterCommandBuilder();
        // The authenticator index is narrowed to one byte; for example, index 300 becomes
        // (byte)300 = 44, so only indexes 0 to 127 keep their value and sign.
        registerCommandBuilder.setAuthenticatorIndex(Byte.valueOf((byte)this.mASMRequest.getAuthenticatorIndex().shortValue()));
        registerCommandBuilder.setAppId(this.mASMRequest.getArgs().getAppId().getBytes());
        registerCommandBuilder.setAttestationType(Short.valueOf(this.mASMRequest.getArgs().getAttestationType()));
        registerCommandBuilder.setChallenge(finalChallegneHash);
        registerCommandBuilder.setKHAccessToken(kHAccessToken);
        // The username is converted with String.getBytes(), which uses the platform default
        // charset, unlike hashFinalChallenge, which uses UTF-8.
        registerCommandBuilder.setUsername(this.mASMRequest.getArgs().getUsername().getBytes());
        registerCommandBuilder.setUvToken(mUVToken);
        byte[] registerCommandTLV = null;
        try {
            registerCommandTLV = registerCommandBuilder.build();
        } catch (SymmetricCipherException e) {
            OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve("") + e.getMessage());
            OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
            return null;
        }

        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        return registerCommandTLV;
    }

    /**
     * Returns the existing m_dlgHelper when one is already set, so a repeated Stage01 keeps the
     * first helper. Otherwise it tests the AAID against a series of substrings, and the first
     * match picks the helper class. It returns null when no test matches, and Stage01 reports that
     * as UAF_STATUS_ERROR.
     */
    private ASMAccessDlgHelper createDlgHelper(String aaidStr) {
        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve("") + aaidStr);
        if (this.m_dlgHelper == null) {
            ASMAccessDlgHelper dlgHelper = null;

            // Branch order matters: an AAID that matches more than one test gets the helper of the
            // earliest branch.
            if ((aaidStr.contains("")) || (aaidStr.contains(""))) {
                OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                dlgHelper = new ASMAccessOSFingerDlgHelper(this.mActivity, this.mASMDbHelper, this.mAuthDbHelper, this);
            } else if (aaidStr.contains("")) {
                // Only this branch sets the TEE flag; the flag is never cleared in this handler,
                // so it persists for later runs on the same instance.
                this.mIsTEEAuthenticatorSelected = true;
                OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                dlgHelper = new ASMAccessOSFingerTeeDlgHelper(this.mActivity, this.mASMDbHelper, this.mAuthDbHelper, this);
            } else if ((aaidStr.contains("")) || (aaidStr.contains(""))) {
                OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                dlgHelper = new ASMAccessPinDlgHelper(this.mActivity, this.mASMDbHelper, this.mAuthDbHelper, this);
            } else if (aaidStr.contains("")) {
                OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                // Both secure pass branches build the same helper class; the fifth argument is 1
                // here and 2 in the next branch, and each also receives the additional info and
                // the app ID.
                dlgHelper = new ASMAccessSPassDlgHelper(this.mActivity, this.mASMDbHelper, this.mAuthDbHelper, this, 1, this.m_AdditionalInfoContext , this.mASMRequest.getArgs().getAppId());
            } else if (aaidStr.contains("")) {
                OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                dlgHelper = new ASMAccessSPassDlgHelper(this.mActivity, this.mASMDbHelper, this.mAuthDbHelper, this, 2, this.m_AdditionalInfoContext , this.mASMRequest.getArgs().getAppId());
            } else if (aaidStr.contains("")) {
                OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                dlgHelper = new ASMAccessSilentDlgHelper(this.mActivity, this.mASMDbHelper, this.mAuthDbHelper, this);
            } else {
                OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                return null;
            }

            // The new helper is returned but not stored; Stage01 assigns it to m_dlgHelper and
            // then gives it the context.
            return dlgHelper;
        }
        OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        return this.m_dlgHelper;
    }


    /**
     * Fetches the SDK helper from ASMAccessDlgSDKHelper.getInstance only while m_dlgSDKHelper is
     * null. If one is already set it returns null, and Stage01 then ends the run with
     * UAF_STATUS_ERROR.
     */
    private ASMAccessDlgSDKHelper createDlgSDKHelper(String aaidStr) {
        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve("") + aaidStr);
        if (this.m_dlgSDKHelper == null) {
            OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
            OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
            return ASMAccessDlgSDKHelper.getInstance(this.m_context, this.mASMDbHelper, this.mAuthDbHelper, this, aaidStr, this.mActivity);
        }
        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        return null;
    }

    /**
     * Maps an authenticator status to an ASM status. Access denied becomes
     * UAF_STATUS_ACCESS_DENIED, status 5 becomes UAF_STATUS_USER_CANCELLED, and any other value is
     * negated; for example, 3 becomes -3. The argument is unboxed, so it must be non-null.
     */
    private short getASMErrorCode(Short authenticatorStatusCode) {
        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve("") + authenticatorStatusCode);
        if (authenticatorStatusCode.shortValue() == Tlv.STATUS_ERR_ACCESS_DENIED) {
            OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
            OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
            return StatusCode.UAF_STATUS_ACCESS_DENIED;
        }
        if (authenticatorStatusCode.shortValue() == 5) {
            OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
            OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
            return StatusCode.UAF_STATUS_USER_CANCELLED;
        }

        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        // Negating keeps authenticator codes apart from positive ASM codes; the cast wraps only
        // for -32768, which stays -32768.
        return (short)(authenticatorStatusCode.shortValue() * -1);
    }

    /**
     * Runs the first stage synchronously on the caller's thread instead of posting it, so
     * Stage01's lookups happen before startStage returns.
     */
    public void startStage() {
        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        Message msg = new Message();
        msg.what = Stage01_Start;
        handleMessage(msg);
        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
    }


    /**
     * Central dispatcher: each case records itself in mCurrentStage and then either posts the next
     * stage or waits for a dialog helper to post a message back. Every error branch sets
     * mASMResponseCode before posting Stage10, because Stage10 reads that code.
     */
    @Override
    public void handleMessage(android.os.Message msg) {
        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        // A zero what means "repeat the current stage"; helpers can send a bare message with
        // result data and it lands back in the stage that opened them.
        if (msg.what == 0) {
            msg.what = this.mCurrentStage;
        }
        Bundle bundle = msg.getData();
        // The auth token is taken from any stage's bundle, not just one, as long as the first key
        // is present.
        if(bundle != null) {
            String errorMsg = bundle.getString( AsmTextResolver.resolve(""));
            if(errorMsg != null) {
                this.AUTH_TOKEN = bundle.getString(AuthLogTextResolver.resolve(""));
            }
        }
        OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve("") + msg.what);

        switch (msg.what) {
            // Final stage for every path, whether success or failure. It builds the JSON response,
            // adds the additional data, the optional result message and the detail code, and hands
            // the bundle to the activity.
            case Stage10_ReturnRegisterResponse: {
                this.mCurrentStage = Stage10_ReturnRegisterResponse;
                RegisterResponse response = new RegisterResponse();
                response.setStatusCode(this.mASMResponseCode);
                // Only a successful run commits, so records saved in Stage09 become permanent here
                // and failed runs leave them uncommitted.
                if ( this.mASMResponseCode == StatusCode.UAF_STATUS_OK) {
                    response.setRegisterOut(this.mRegisterOut);
                    this.mAuthDbHelper.commit();
                    this.mASMDbHelper.commit();
                } else {
                    OnePassLogger.e(CLASS_NAME, AuthLogTextResolver.resolve(""), AsmTextResolver.resolve("") +  this.mASMResponseCode);
                }
                // If closing either database throws, the method returns before any response
                // reaches the activity.
                try{
                    this.mAuthDbHelper.close();
                    this.mASMDbHelper.close();
                }catch(Exception e){
                    OnePassLogger.e(CLASS_NAME, AuthLogTextResolver.resolve(""), AsmTextResolver.resolve("") + e.getMessage());
                    OnePassLogger.e(CLASS_NAME, AuthLogTextResolver.resolve(""), AsmTextResolver.resolve(""));
                    OnePassLogger.d(CLASS_NAME, AuthLogTextResolver.resolve(""), AsmTextResolver.resolve(""));
                    return;
                }
                String msgString = response.toJson();
                OnePassLogger.i(CLASS_NAME, AuthLogTextResolver.resolve(""), AsmTextResolver.resolve("") + msgString);
                Bundle responseBundle = new Bundle();
                responseBundle.putString( "message", msgString);

                ResponseDataFromASMContext respAdditionalInfo = getRespAdditionanData();
                responseBundle.putString( AuthLogTextResolver.resolve(""), respAdditionalInfo.toJSON());

                // resultMsg is added only for a non-empty message, such as an internal error
                // message or an exception text from Stage07 or Stage12.
                if (mASMResponseMessage != null && !mASMResponseMessage.isEmpty()) {
                    responseBundle.putString("resultMsg", mASMResponseMessage);
                }
                responseBundle.putInt( AsmTextResolver.resolve(""), mDetailStatusCode);
                // release sets mActivity to null, so a Stage10 that runs after release builds the
                // bundle but sends nothing.
                if (this.mActivity != null) {
                    this.mActivity.responseToFidoClient(responseBundle, -1);
                }

                break;
            }
            // Validates the request, selects the authenticator and its dialog helper, prepares the
            // per-run key ID and mAddInfo, then picks the first UI stage. Each early failure posts
            // Stage10 and returns.
            case Stage01_Start: {
                this.mCurrentStage = Stage01_Start;
                // Both database helpers are reset before any lookup, so every run starts from the
                // same helper state.
                this.mAuthDbHelper.reset();
                this.mASMDbHelper.reset();

                this.mASMRequest = createRegisterRequest();
                if (this.mASMRequest == null) {
                    this.mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    return;
                }
                short authenticatorIndex = this.mASMRequest.getAuthenticatorIndex();

                // The authenticator is looked up by the request's index; an unknown index ends the
                // run with UAF_STATUS_ERROR.
                this.mSelectedAuthenticator = this.mASMDbHelper.findAuthenticator(authenticatorIndex);
                if (this.mSelectedAuthenticator == null) {
                    this.mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    return;
                }

                // checkPrivateCertSatus has already set the error code and posted Stage10 when it
                // returns false, so this branch only returns.
                if (!checkPrivateCertSatus(mSelectedAuthenticator.getAaid())) {
                    OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    return;
                }

                this.mIsAsmOwnAuthenticator = ASMAccessDlgHelper.isPreDlgHelper(this.mSelectedAuthenticator.getAaid());
                this.mSelectedAaid = this.mSelectedAuthenticator.getAaid();
                if (this.mIsAsmOwnAuthenticator) {
                    this.m_dlgHelper = createDlgHelper(this.mSelectedAuthenticator.getAaid());
                    if (this.m_dlgHelper == null) {
                        this.mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
                        sendEmptyMessage(Stage10_ReturnRegisterResponse);
                        OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                        return;
                    }
                    // The helper receives whatever context setContext stored; it is null if
                    // setContext was never called.
                    this.m_dlgHelper.setContext(this.m_context);
                } else {
                    this.m_dlgSDKHelper = createDlgSDKHelper(this.mSelectedAuthenticator.getAaid());
                    if (this.m_dlgSDKHelper == null) {
                        this.mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
                        sendEmptyMessage(Stage10_ReturnRegisterResponse);
                        OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                        return;
                    }
                }
                if (this.mTemporaryKeyId != null) {
                    this.mTemporaryKeyId = null;
                }
                // A fresh 32-byte random key ID is generated on every start, so a retry never
                // reuses the previous run's ID.
                this.mTemporaryKeyId = new byte[32];
                try { SymmetricCipher.fillRandom(this.mTemporaryKeyId); } catch (SymmetricCipherException e) {
                    OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve("") + e.getMessage());
                    OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    this.mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    return;
                }
                String keyIdStr = ValueEncoder.encode(this.mTemporaryKeyId);
                if (this.mAddInfo == null) {
                    this.mAddInfo = new Bundle();
                }
                this.mAddInfo.putString("aaid", this.mSelectedAuthenticator.getAaid());
                this.mAddInfo.putString("key_id", keyIdStr);
                // The wrap key is read from the auth database record for this AAID and passed to
                // the helpers through mAddInfo.
                AuthRecord authRecord = this.mAuthDbHelper.findRecord(this.mSelectedAuthenticator.getAaid().getBytes());
                this.mAddInfo.putByteArray("wrap_key", authRecord.getWrapKey());
                if(this.m_AdditionalInfoContext != null){
                    this.mAddInfo.putString("transaction_id", this.m_AdditionalInfoContext.getTrId());
                    this.mAddInfo.putString("device_id", this.m_AdditionalInfoContext.getDeviceId());
                    this.mAddInfo.putStringArray("onScreen", this.m_AdditionalInfoContext.getOnScreen());
                }
                if (this.mIsAsmOwnAuthenticator) {
                    // If the helper rejects mAddInfo, the code 239 is reported and no UI stage is
                    // posted.
                    if(!this.m_dlgHelper.isEvaluate(this.mAddInfo)){
                        this.mASMResponseCode = 239;
                        sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    }else if( !"".equals(this.mSelectedAuthenticator.getAaid()) && 
                    		  !"".equals(this.mSelectedAuthenticator.getAaid())) { 
                    	
                    	// Among the remaining AAIDs, this specific one always resets enrollment
                    	// and enrolls again; the others enroll only when isEnrollment reports no
                    	// existing enrollment, and otherwise go straight to verification.
                    	if( "".equals(this.mSelectedAuthenticator.getAaid()) ) {
                    		
							this.m_dlgHelper.resetEnrollment( this.mSelectedAuthenticator.getAaid(), false, this.mAddInfo );
							this.sendEmptyMessage(Stage02_Enrollment);
							
						} else {
							
	                    	if(!this.m_dlgHelper.isEnrollment(this.mAddInfo)) {
	                            this.m_dlgHelper.resetEnrollment(this.mSelectedAuthenticator.getAaid(), false, this.mAddInfo);
	                            sendEmptyMessage(Stage02_Enrollment);
	                        }else {
	                            sendEmptyMessage(Stage04_Verification);
	                            OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
	                        }
						}                        
                    }else {
                        // The two AAIDs excluded above always go to enrollment without an
                        // enrollment check or reset.
                        sendEmptyMessage(Stage02_Enrollment);
                    }
                } else {
                    // SDK authenticators always pass through Stage11 first, which may reset
                    // enrollment through the SDK helper.
                    sendEmptyMessage(Stage11_ResetEnrollment);
                }
                break;
            }
            // For AAIDs other than the three listed, the SDK helper resets enrollment using the
            // message data and is given this handler to continue from. The listed AAIDs skip the
            // reset and go straight to Stage02.
            case Stage11_ResetEnrollment: {
                this.mCurrentStage = Stage11_ResetEnrollment;
                if ((!"".equals(this.mSelectedAuthenticator.getAaid())) &&
                    (!"".equals(this.mSelectedAuthenticator.getAaid())) &&
                    (!"".equals(this.mSelectedAuthenticator.getAaid())) ) {
                    this.m_dlgSDKHelper.resetEnrollment(msg.getData(), this.mAddInfo);
                } else {
                    sendEmptyMessage(Stage02_Enrollment);
                }
                break;
            }
            case Stage02_Enrollment: {
                this.mCurrentStage = Stage02_Enrollment;
                // An empty bundle marks the first entry into this stage, so the start status is
                // sent once and not again when a helper re-enters with data.
                if (msg.getData().size() == 0) {
                	sendASMStatus(OnePassManager.ASM_STATUS_REG_START);
                }
 
                // Opens the enrollment UI; the helper's result bundle is handled by the stage it
                // posts back, and Stage03 reads the flags and the UV token from it.
                if (this.mIsAsmOwnAuthenticator) {
                    this.m_dlgHelper.openSetupDialog(this.mSelectedAuthenticator.getAaid().getBytes(), msg.getData(), this.mAddInfo);
                } else {
                    this.m_dlgSDKHelper.openSetupDlg(msg.getData(), this.mAddInfo);
                }
                break;
            }
            // Handles an enrollment result. The first flag found wins, in this order: user cancel,
            // license, custom key, wrap, verify, vendor and internal error. Each maps to its own
            // response code before Stage10. A clean result must carry a UV token that
            // verifyUvToken accepts.
            case Stage03_EnrollmentUVTokenWrapKey: {
                this.mCurrentStage = Stage03_EnrollmentUVTokenWrapKey;
                Bundle bundle1 = msg.getData();
                if (bundle1.getBoolean( "usercancel")) {
                    this.mASMResponseCode = StatusCode.UAF_STATUS_USER_CANCELLED;
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    return;
                }
                if (bundle1.getBoolean( "licensefail")) {
                    this.mASMResponseCode = 252;
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    return;
                }
                if (bundle1.getBoolean( "customkeyfail")) { 
                    this.mASMResponseCode = 239;
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    return;
                }
                if (bundle1.getBoolean( "wrapfail")) {
                    this.mASMResponseCode = 253;
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    return;
                }
                if (bundle1.getBoolean( "verifyfail")) {
                    this.mASMResponseCode = 254;
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    return;
                }
                if (bundle1.getBoolean( "samsungfail")){
                    // The vendor code is offset by 10000 and cast to short; for example, 25
                    // becomes 10025, while 22768 becomes 32768 and wraps to -32768.
                    this.mASMResponseCode = (short) (bundle1.getShort( "samsungfailcode") + 10000);
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    return;
                }
                if (bundle1.getBoolean( "internalerror")) {
                    // A missing internal error code defaults to 0; a code equal to UAF_STATUS_OK
                    // is replaced by UAF_STATUS_ERROR, so an internal error never reports success.
                    this.mASMResponseCode = bundle1.getShort( "internalerrorcode", (short) 0);
                    if (this.mASMResponseCode == StatusCode.UAF_STATUS_OK) {
                        this.mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
                    }
                    this.mASMResponseMessage = bundle1.getString("internalerrormessage");
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    return;
                }
                byte[] wrapKey = bundle1.getByteArray( AsmTextResolver.resolve(""));
                if (wrapKey != null) {
                    this.mTemporaryWrapKey = wrapKey;
                }
                this.mUVToken = bundle1.getByteArray("uvtoken");

                // The token is checked against the database for this AAID before it is placed in
                // the register command; a rejected token ends the run with UAF_STATUS_ERROR.
                if(!this.mASMDbHelper.verifyUvToken(this.mSelectedAuthenticator.getAaid(), this.mUVToken)){
                    this.mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    OnePassLogger.e(CLASS_NAME, AuthLogTextResolver.resolve(""), AsmTextResolver.resolve(""));
                    OnePassLogger.d(CLASS_NAME, AuthLogTextResolver.resolve(""), AsmTextResolver.resolve(""));
                    return;
                }

                sendEmptyMessage(Stage06_GenerateRegisterCmd);
                break;
            }
            // Opens the verification UI for an already enrolled authenticator, using argument 5
            // for the SDK dialog. The TEE path skips the UI entirely and goes to Stage05 with an
            // empty bundle.
            case Stage04_Verification: {
                this.mCurrentStage = Stage04_Verification;
                if (this.mIsTEEAuthenticatorSelected) {
                    sendEmptyMessage(Stage05_VerificationUVTokenWrapKey);
                    return;
                }
                if (msg.getData().size() == 0) {
                	sendASMStatus(OnePassManager.ASM_STATUS_REG_START);
                }
   
                if (this.mIsAsmOwnAuthenticator) {
                    this.m_dlgHelper.openRegisterInputDialog(this.mSelectedAuthenticator.getAaid().getBytes(), msg.getData(), this.mAddInfo);
                } else {
                    this.m_dlgSDKHelper.openRegDlg(msg.getData(), 5, this.mAddInfo);
                }
                break;
            }
            // Handles a verification result. Unlike Stage03, the wrap key is captured before the
            // cancel check, and only the cancel and internal error flags are examined.
            case Stage05_VerificationUVTokenWrapKey: {
                this.mCurrentStage = Stage05_VerificationUVTokenWrapKey;
                Bundle bundle1 = msg.getData();
                byte[] wrapKey = bundle1.getByteArray(AuthLogTextResolver.resolve(""));
                if (wrapKey != null) {
                    this.mTemporaryWrapKey = wrapKey;
                }
                if (bundle1.getBoolean( "usercancel")) {
                    this.mASMResponseCode = StatusCode.UAF_STATUS_USER_CANCELLED;
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    OnePassLogger.w(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    return;
                }
                if (bundle1.getBoolean( "internalerror")) {
                    this.mASMResponseCode = bundle1.getShort( "internalerrorcode", (short) 0);
                    if (this.mASMResponseCode == StatusCode.UAF_STATUS_OK) {
                        this.mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
                    }
                    this.mASMResponseMessage = bundle1.getString( "internalerrormessage");
                    
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    return;
                }

                // On the TEE path the bundle posted from Stage04 is empty, so the token is null
                // here, and verifyUvToken alone decides whether the run continues.
                this.mUVToken = bundle1.getByteArray("uvtoken");

                if(!this.mASMDbHelper.verifyUvToken(this.mSelectedAuthenticator.getAaid(), this.mUVToken)){
                    this.mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    return;
                }

                sendEmptyMessage(Stage06_GenerateRegisterCmd);
                break;
            }
            // Builds the register command: access token first, then the final challenge, then its
            // hash and the TLV, each failure ending in UAF_STATUS_ERROR.
            case Stage06_GenerateRegisterCmd: {
                this.mCurrentStage = Stage06_GenerateRegisterCmd;

                // The local name appIdHash holds the key handle access token from
                // createKHAccessToken, and it is passed as the token argument of
                // createRegisterCmdTLV.
                byte[] appIdHash = createKHAccessToken(this.mSelectedAuthenticator.getAaid());

                if(appIdHash == null) {
                    this.mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    return;
                }

                // Final Challenge
                String finalChallenge = null;
                // Without a custom challenge, the request's own challenge is hashed unchanged and
                // mFinalChallenge stays null.
                String additionalJson = (this.m_AdditionalInfoContext!= null)?
                        this.m_AdditionalInfoContext.getCustomChallenge() :
                        null;
                if( additionalJson == null ) {
                    finalChallenge = this.mASMRequest.getArgs().getChallenge();
                } else {
                    String challenge = this.mASMRequest.getArgs().getChallenge();
                    CustomChallengeContext customChallege = CustomChallengeContext.fromJSON(additionalJson);

                    ExtensionContext extensionCmd = new ExtensionContext();
                    String type = this.m_AdditionalInfoContext.getJobType();
                    OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve("") + type);
                    // The extension command and certificate are added only for one job type; for
                    // other types an empty ExtensionContext object is still added to the command
                    // list.
                    if( AsmTextResolver.resolve("").equalsIgnoreCase(type)) { 
                        extensionCmd.setCommand( AuthLogTextResolver.resolve("")); 
                        extensionCmd.setCertificate(SPassManagerActivitry.CERTIFICATE);
                    }

                    CustomCmdsContext cmds = new CustomCmdsContext();
                    cmds.addCommand(extensionCmd.getObject());
                    customChallege.setExtension(cmds.toJSONB64());
                    // The final challenge combines the request challenge with the updated custom
                    // challenge; both results are kept for the response's additional data.
                    finalChallenge = ASMUtility.getNewFinalChallengeParmas(challenge, customChallege.getCustomChallenge());
                    this.mFinalChallenge = finalChallenge;
                    this.mNewCustomChallenge = customChallege.toJSON();
                }

                byte[] finalChallegneHash = hashFinalChallenge(finalChallenge);
                if(finalChallegneHash == null) {
                    this.mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
                    this.sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    return;
                }

                this.mRegisterCommandTLV = createRegisterCmdTLV(finalChallegneHash, appIdHash);

                if (this.mRegisterCommandTLV == null) {
                    this.mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    return;
                }

                sendEmptyMessage(Stage07_CallAuthRegister);
                break;
            }
            // Runs the register command. The TEE path uses the FingerKeyChain processor, and the
            // other path uses the temporary wrap key and key ID, also capturing the public key and
            // signature used for private certificate issuing.
            case Stage07_CallAuthRegister: {
                this.mCurrentStage = Stage07_CallAuthRegister;
                Bundle bundle1 = msg.getData();
                RegisterResponseProcessor responseProc = new RegisterResponseProcessor();
                
                if (this.mIsTEEAuthenticatorSelected) {
                    // The first TEE entry has no "resultCode" in its bundle and runs the command.
                    // A later entry carrying a result skips processing and reuses the stored
                    // response TLV.
                    if (!bundle1.containsKey("resultCode")){
                    	sendASMStatus(OnePassManager.ASM_STATUS_REG_START);

                    	FingerKeyChain teeKeyChain = FingerKeyChain.getInstance();
                        try {
                            this.mRegisterResponseTLV = responseProc.process(this.m_context, this.mRegisterCommandTLV, teeKeyChain);
                        } catch (SymmetricCipherException e) {
                            OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                            OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve("") + e.getMessage());
                            // The exception's error code becomes the detail status, and its
                            // message becomes resultMsg in the response.
                            mDetailStatusCode = (short) e.getErrorCode();
                            this.mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
                            this.mASMResponseMessage = e.getMessage();
                            sendEmptyMessage(Stage10_ReturnRegisterResponse);
                            OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                            return;
                        }
                        if(this.mRegisterResponseTLV == null) {
                            OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                            this.mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
                            sendEmptyMessage(Stage10_ReturnRegisterResponse);
                            OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                            return;
                        }
                    }

                    // For an ASM-owned TEE authenticator, the last key ID is added to the bundle
                    // and the register input dialog opens again. This stage then returns without
                    // posting Stage08 and without zero-filling the wrap key.
                    if (this.mIsAsmOwnAuthenticator) {
                        FingerKeyChain teeKeyChain = FingerKeyChain.getInstance();
                        bundle1.putByteArray("keyId", teeKeyChain.getLastKey());
                        OnePassLogger.printHex(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""), FingerKeyChain.getInstance().getLastKey());
                        this.m_dlgHelper.openRegisterInputDialog(this.mSelectedAuthenticator.getAaid().getBytes(), bundle1, this.mAddInfo);
                        return;
                    }
                } else {

                    try {
                        this.mRegisterResponseTLV = responseProc.process(this.m_context, this.mRegisterCommandTLV, this.mTemporaryWrapKey, this.mTemporaryKeyId);
                        this.mPrivPublicKey = responseProc.getPublicKey();
                        this.mPrivPOPSign   = responseProc.getPopSign();
                    } catch (SymmetricCipherException e) {
                        OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                        OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve("") + e.getMessage());
                        mDetailStatusCode = (short) e.getErrorCode();
                        this.mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
                        this.mASMResponseMessage = e.getMessage();
                        sendEmptyMessage(Stage10_ReturnRegisterResponse);
                        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                        return;
                    }
                }
                // The wrap key is zero-filled once the command has used it; this step is reached
                // on the non-TEE path, and on the TEE path only when the authenticator is not
                // ASM-owned.
                if(mTemporaryWrapKey != null) {
                    Arrays.fill(mTemporaryWrapKey, (byte) 0);
                }
                sendEmptyMessage(Stage08_CheckRegisterCmdResp);
                break;
            }
            // Parses the response TLV and checks its status. The TEE path first checks the
            // incoming bundle for user or helper errors, and isErrorBundle has already posted
            // Stage10 when it returns true.
            case Stage08_CheckRegisterCmdResp: {
                this.mCurrentStage = Stage08_CheckRegisterCmdResp;
                if (this.mIsTEEAuthenticatorSelected) {
                    if(isErrorBundle(msg)){
                        OnePassLogger.w(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                        return;
                    }
                }

                try {
                    this.mRegisterResponse = RegisterResponseParser.parse(this.mRegisterResponseTLV);
                } catch (SymmetricCipherException e) {
                    OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve("") + e.getMessage());
                    this.mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    return;
                }

                if (this.mRegisterResponse.getStatusCode().shortValue() != Tlv.STATUS_OK) {
                    // A non-OK authenticator status is translated by getASMErrorCode, so access
                    // denied and cancel map to UAF codes and other values become negative.
                    this.mASMResponseCode = getASMErrorCode(this.mRegisterResponse.getStatusCode());
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    return;
                }
                sendEmptyMessage(Stage09_GenerateRegisterOut);
                break;
            }
            // Builds the client output and saves the registration record. A failed save ends in
            // UAF_STATUS_ERROR; otherwise the status is set to OK before the optional certificate
            // stage.
            case Stage09_GenerateRegisterOut: {
                this.mCurrentStage = Stage09_GenerateRegisterOut;
                this.mRegisterOut = new RegisterOut();
                this.mRegisterOut.setAssertionScheme(this.mSelectedAuthenticator.getAssertionScheme());
                byte[] publicKey = this.mRegisterResponse.getPublicKey();
                // The assertion sent to the client is the encoded attestation bytes from the
                // parsed response.
                this.mRegisterOut.setAssertion(ValueEncoder.encode(this.mRegisterResponse.getAttestation().getEncodedBytes()));

                AsmRegistrationRecord record = createASMRegisterInfo();
                boolean ret = this.mASMDbHelper.saveRecord(record);
                if (!ret) {
                    this.mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                    return;
                }
                // The loop only logs the AAID of every stored record after the save.
                ArrayList<AsmRegistrationRecord> list = this.mASMDbHelper.getRecords();
                for (int i = 0; i < list.size(); i++) {
                    String tmpAaid = list.get(i).getAaid();
                    OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve("") + i + AsmTextResolver.resolve("") + tmpAaid);
                }
                // OK is set before Stage12, so a successful certificate issue keeps this code and
                // Stage10 commits.
                this.mASMResponseCode = StatusCode.UAF_STATUS_OK;
                
                if(this.mCanIssuePrivateCert) {
                	sendEmptyMessage(Stage12_IssuePrivateCert);
				} else {
					sendEmptyMessage(Stage10_ReturnRegisterResponse);
				}
                break;
            }
            // Starts private certificate issuing. When issuing is accepted, the result arrives
            // through the callback in requestIssue, which posts Stage10 itself; a synchronous
            // exception posts Stage10 here with the detail code and message.
            case Stage12_IssuePrivateCert: {
            	this.mCurrentStage = Stage12_IssuePrivateCert; 
            	try {
					requestIssue(this.mPrivPublicKey);
				} catch (SymmetricCipherException e) {
                    OnePassLogger.e(CLASS_NAME, AuthLogTextResolver.resolve(""), AsmTextResolver.resolve("") + e.toString());
                    this.mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
                    this.mDetailStatusCode = e.getErrorCode();
                    this.mASMResponseMessage = e.getMessage();
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
				} catch (Exception e) {
                    OnePassLogger.e(CLASS_NAME, AuthLogTextResolver.resolve(""), AsmTextResolver.resolve("") + e.toString());
                    this.mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
                    // Exceptions other than SymmetricCipherException carry no error code, so the
                    // detail status is set to OPException.ERROR_UNKNOWN.
                    this.mDetailStatusCode = OPException.ERROR_UNKNOWN;
                    this.mASMResponseMessage = e.getMessage();
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
				}
                break;
            }
            default:
                break;
        }
    }

    /**
     * Checks a TEE result bundle for failure flags in this order: cancel, verify (254), wrap
     * (253), internal error. On a match it sets the response code, posts Stage10 and returns true.
     * A null bundle or one with no flag set returns false.
     */
    boolean isErrorBundle(Message msg){
        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        Bundle bundle = msg.getData();
        if(bundle == null){
            OnePassLogger.w(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
            OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
            return false;
        }
        if (bundle.getBoolean( "usercancel")) {
            this.mASMResponseCode = StatusCode.UAF_STATUS_USER_CANCELLED;
            sendEmptyMessage(Stage10_ReturnRegisterResponse);
            OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
            OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
            return true;
        }
		if (bundle.getBoolean("verifyfail")) {
			this.mASMResponseCode = 254;
			sendEmptyMessage(Stage10_ReturnRegisterResponse);
			OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
			OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
			return true;
		}
        if (bundle.getBoolean( "wrapfail")) {
            this.mASMResponseCode = 253;
            sendEmptyMessage(Stage10_ReturnRegisterResponse);
            OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
            OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
            return true;
        }
        if (bundle.getBoolean( "internalerror")) {
            // As in Stage03, a missing or OK internal error code is turned into UAF_STATUS_ERROR.
            this.mASMResponseCode = bundle.getShort( "internalerrorcode", (short) 0);
            if (this.mASMResponseCode == StatusCode.UAF_STATUS_OK) {
                this.mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
            }
            this.mASMResponseMessage = bundle.getString( "internalerrormessage");
            sendEmptyMessage(Stage10_ReturnRegisterResponse);
            OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
            OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
            return true;
        }
        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        return false;
    }

    /**
     * Encodes the final challenge as UTF-8 and digests it with SymmetricCipher.digest; either
     * failure returns null, and Stage06 reports that as UAF_STATUS_ERROR.
     */
    private byte[] hashFinalChallenge(String finalChallenge) {
        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve("") + finalChallenge);
        byte[] chanllengeHash = null;
        byte[] chanllenge = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run in practice.
            chanllenge = finalChallenge.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve("") + e.getMessage());
            OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
            return null;
        }
        try {
            chanllengeHash = SymmetricCipher.digest(chanllenge);
        } catch (SymmetricCipherException e1) {
            OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve("") + e1.getMessage());
            OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
            return null;
        }

        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        return chanllengeHash;
    }

    /**
     * The stored context is read from Stage01 onward: for the private certificate check, for the
     * mAddInfo keys, for the SPass helpers, and later for the custom challenge and for issuing.
     */
    public void setAdditionalInfo(AdditionalInfoContext context) {
        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        this.m_AdditionalInfoContext = context;
        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
    }

    /**
     * Drops the activity and context references and passes each sensitive buffer to
     * OPByteUtils.initByteArray. Only the SDK helper is released here; m_dlgHelper is left as it
     * is.
     */
    public void release() {
        OnePassLogger.d(CLASS_NAME, "release", AsmTextResolver.resolve(""));
        // With mActivity null, any later Stage10 builds its response but does not deliver it.
        this.mActivity = null;
        m_context = null;

        OPByteUtils.initByteArray(this.mRegisterCommandTLV);
        OPByteUtils.initByteArray(this.mRegisterResponseTLV);
        OPByteUtils.initByteArray(this.mPrivPublicKey);
        OPByteUtils.initByteArray(this.mPrivCertificate);
        OPByteUtils.initByteArray(this.mTemporaryKeyId);
        OPByteUtils.initByteArray(this.mTemporaryWrapKey);

        if(m_dlgSDKHelper != null){
            m_dlgSDKHelper.release();
        }

        OnePassLogger.d(CLASS_NAME, "release", AuthLogTextResolver.resolve(""));
    }

    /**
     * In this handler the status value is only logged; Stage02, Stage04 and Stage07 call it with
     * the registration start status.
     */
    public void sendASMStatus(int processStatus) {
        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve("") + processStatus);
        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
    }

    public void setContext(Context context) {
        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        this.m_context = context;
        OnePassLogger.d(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
    }

	/**
	 * Sends the captured public key and signature to the private certificate manager, using the rl
	 * code, auth code and rl address from the issue info. The outcome arrives in the callback,
	 * which posts Stage10. Missing input throws before any request: 6089 for no public key, 6090
	 * for no issue info and 6091 for a mismatched issue type.
	 */
	private void requestIssue(byte[] privatePublicKey) throws SymmetricCipherException {
        OnePassLogger.i(CLASS_NAME, AuthLogTextResolver.resolve(""), AsmTextResolver.resolve(""));

		if(privatePublicKey == null) {
            OnePassLogger.e(CLASS_NAME, AuthLogTextResolver.resolve(""), AsmTextResolver.resolve(""));
			throw new SymmetricCipherException(6089, AuthLogTextResolver.resolve(""));
		}
		
		OPPrivateCertManager privateCertManager = new OPPrivateCertManager(m_context); 
		// m_AdditionalInfoContext is non-null here, because checkPrivateCertSatus sets
		// mCanIssuePrivateCert only after reading it.
		AdditionalIssueInfoContext additionalInfo = this.m_AdditionalInfoContext.getIssueInfoContext();

		if(additionalInfo == null) {
            OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
			throw new SymmetricCipherException(6090, AsmTextResolver.resolve(""));
		}
		
		if(!AuthLogTextResolver.resolve("").equals( additionalInfo.getIssueType())) {
            OnePassLogger.e(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
			throw new SymmetricCipherException(6091, AsmTextResolver.resolve(""));
		}
		
		// Any certificate left in the buffer is handed to initByteArray before the new one is
		// requested.
		OPByteUtils.initByteArray(this.mPrivCertificate);
        OnePassLogger.i(CLASS_NAME, AuthLogTextResolver.resolve(""), AsmTextResolver.resolve("") + additionalInfo.toString());
		privateCertManager.issue(privatePublicKey, this.mPrivPOPSign, additionalInfo.getRlCode(), additionalInfo.getAuthCode(), additionalInfo.getRlAddress(), new IOPResultCallback() {
			@Override
			public void onResult(int resultCode, String resultMessage, Bundle result) {
				// On RESULT_OK, a non-empty base64url "certificate" is decoded into
				// mPrivCertificate and the OK status from Stage09 is kept; an empty or missing one
				// reports 6092. Any other result code becomes the detail status, with its message
				// as resultMsg.
				OnePassLogger.d(CLASS_NAME, AuthStringResolver.resolve(""), CryptoStringResolver.resolve(""));
	            
				if(resultCode == OPPrivateCertManager.RESULT_OK) {
		            OnePassLogger.i(CLASS_NAME, AuthStringResolver.resolve(""), CryptoStringResolver.resolve("") + result.toString());
					
					String certB64 = result.getString( "certificate");

					if(certB64 != null && !certB64.isEmpty()) {
						mPrivCertificate = OPBase64URLHelper.decode(result.getString( "certificate"));
						sendEmptyMessage(Stage10_ReturnRegisterResponse);
					} else {
			            OnePassLogger.e(CLASS_NAME, AuthStringResolver.resolve(""), CryptoStringResolver.resolve(""));
						mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
			            mDetailStatusCode = 6092;
			            mASMResponseMessage = AuthStringResolver.resolve("");
			            sendEmptyMessage(Stage10_ReturnRegisterResponse);
					}
				} else {
					mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
		            mDetailStatusCode = resultCode;
		            mASMResponseMessage = resultMessage;
		            sendEmptyMessage(Stage10_ReturnRegisterResponse);
				}
			}
		});
	}	
	
	/**
	 * Collects the extra response fields. The auth token is included only when the ASMUtility load
	 * check passes, both challenge fields are always set even when null, and the certificate and
	 * public key are added only when present.
	 */
	private ResponseDataFromASMContext getRespAdditionanData() {
        ResponseDataFromASMContext additionalInfo = new ResponseDataFromASMContext();

        if(ASMUtility.isLoadedSamsungPass()) { 
            additionalInfo.setAuthToken(AUTH_TOKEN);
        }

        additionalInfo.setFinalchallenge(this.mFinalChallenge);
        additionalInfo.setNewcustomchallenge(this.mNewCustomChallenge);

        if(this.mPrivCertificate != null) {
            additionalInfo.setPrivateCertificate(this.mPrivCertificate);
        }

        // Private Pulbickkey
        if(this.mPrivPublicKey != null) {
            additionalInfo.setPrivatePublickey(this.mPrivPublicKey);
            // If the sequence public key info cannot be derived, the error is ignored so that the
            // response is still sent without that field.
            try {
                additionalInfo.setPrivateSequencePubkeyInfo(OPCertManagerUtil.getSequencePubkeyInfo(this.mPrivPublicKey));
            } catch(Exception e) {
            }
        }
        
        return additionalInfo;
	}
	/**
	 * Returns true only when the job type matches one specific value and ASMUtility reports the
	 * AAID as a private certificate authenticator; it reads m_AdditionalInfoContext without a null
	 * check.
	 */
	private boolean canPrivateCertIssue(String aaid){
	    String privateType = this.m_AdditionalInfoContext.getJobType();
	    OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve("") + privateType);
	    if(! AsmTextResolver.resolve("").equalsIgnoreCase(privateType) ) {
	        return false;
	    }
	    if( ASMUtility.isPrivateCertAuthnr(aaid) ) {
	    	return true;
	    }
	    return false;
	}
	

	// --------------------------------------------- PRIVATE CERT -----------------------------------------------
    private boolean checkPrivateCertSatus(String aaid){
        // Decides whether this run will issue a private certificate. It returns true to continue,
        // with or without issuing, and returns false after posting Stage10 with detail 6097 when
        // issuing is requested for an AAID that does not support it.
        OnePassLogger.i(CLASS_NAME, AuthLogTextResolver.resolve(""), AsmTextResolver.resolve(""));
        // The flag is cleared first, so a run that skips issuing never inherits a previous run's
        // true value.
        this.mCanIssuePrivateCert = false;
        
        //1. privatecert issuing    
	    String privateType = (this.m_AdditionalInfoContext != null) ? this.m_AdditionalInfoContext.getJobType() : null;
	    // A null context gives a null job type, and equalsIgnoreCase(null) is false, so a missing
	    // context always lets registration proceed without issuing.
	    if(! AuthLogTextResolver.resolve("").equalsIgnoreCase(privateType) ) {
	        return true;
    	}

        OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve("") + privateType);
        OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve("") + aaid);

        //2. private authnr
        AdditionalIssueInfoContext additionalInfo = this.m_AdditionalInfoContext.getIssueInfoContext();
        // Issuing is enabled only when issue info exists and its type matches; a missing issue
        // info or a different type also returns true, with issuing left off.
        if(additionalInfo != null ) {
            OnePassLogger.i(CLASS_NAME, AsmTextResolver.resolve(""), AuthLogTextResolver.resolve("") + additionalInfo.getIssueType());
            if( AsmTextResolver.resolve("").equals(additionalInfo.getIssueType()) ) {
                if( ASMUtility.isPrivateCertAuthnr(aaid) ) {
                    mCanIssuePrivateCert = true;
                } else {
                    OnePassLogger.e(CLASS_NAME, AuthLogTextResolver.resolve(""), aaid +  AsmTextResolver.resolve(""));
                    this.mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
                    this.mDetailStatusCode = 6097;
                    // The error message starts with the rejected AAID and is returned to the
                    // client as resultMsg.
                    this.mASMResponseMessage = aaid +  AuthLogTextResolver.resolve("");
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    return false;
                }
            }
        }
        return true;
    }
}
