/*
 * Turns JSON replies from authenticator-specific modules (ASMs) into client state and, once every
 * expected reply for an operation has arrived, into one UAF operation result handed to UAFClient.
 * The GetInfo and GetRegistration handlers store per-ASM data on ASM objects from ASMManager and
 * bump its counters. The register, authenticate and deregister handlers each add to static lists
 * and a receive counter, and compare that counter with ASMRequester's matching send count to
 * decide when to build and send the result. All state here is static and shared between calls, so
 * reset must run between operations. Any non-OK status goes through checkErrorCode, which throws
 * before the handler touches its stored state.
 */
package com.priretec.fido.client.asm.process;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.priretec.fido.client.asm.protocol.ASMResponse;
import com.priretec.fido.client.asm.protocol.AuthenticateOut;
import com.priretec.fido.client.asm.protocol.GetInfoOut;
import com.priretec.fido.client.asm.protocol.GetRegistrationOut;
import com.priretec.fido.client.asm.protocol.RegisterOut;
import com.priretec.fido.client.asm.protocol.StatusCode;
import com.priretec.fido.client.process.UAFClient;
import com.priretec.fido.client.process.UAFProcessor;
import com.priretec.fido.uaf.application.UAFMessage;
import com.priretec.fido.uaf.exception.UAFException;
import com.priretec.fido.uaf.metadata.CodeAccuracyDescriptor;
import com.priretec.fido.uaf.protocol.AuthenticationResponse;
import com.priretec.fido.uaf.protocol.AuthenticatorInfo;
import com.priretec.fido.uaf.protocol.AuthenticatorRegistrationAssertion;
import com.priretec.fido.uaf.protocol.AuthenticatorSignAssertion;
import com.priretec.fido.uaf.protocol.Operation;
import com.priretec.fido.uaf.protocol.RegistrationResponse;
import com.dalleria.common.context.data.ResponseDataFromASMContext;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.touchen.onepass.sdk.v.AppNameProvider;

import java.util.ArrayList;

/**
 * Holds only static members; it is never instantiated, and callers drive it one ASM reply at a
 * time.
 */
public class ASMResponder {
    private static final String CLASS_NAME = "ASMResponder";

    /**
     * asmHandle is the handle given to the ASM, and the element at that handle minus 0x08000000 is
     * updated; handle 0x08000002 selects element 2. Whether an empty authenticator list is an
     * error depends on AppNameProvider.allowEmptyAuthenticators, and the stored list may be
     * narrowed by the AAID filter.
     */
    public static void handleGetInfo(Context context, int asmHandle, String getInfoJson, boolean sendOpResultAfterFinish) throws UAFException {
        OnePassLogger.d(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode(""));
        OnePassLogger.i(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode("") + asmHandle);
        OnePassLogger.i(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode("") + getInfoJson);
        OnePassLogger.i(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode("") + sendOpResultAfterFinish);
        // ASM handles are offset by 0x08000000 from the list index
        ASM asm = ASMManager.getAsmList().elementAt(asmHandle - 0x08000000);

        ASMResponse asmResponse = new ASMResponse(
                Operation.decode(""));
        asmResponse.parse(getInfoJson);
        int errorCode = asmResponse.getStatusCode();
        // For any non-OK status, checkErrorCode throws, so everything below runs only for an OK
        // reply.
        if (errorCode != StatusCode.UAF_STATUS_OK) {
            OnePassLogger.e(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode(""));
            OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode(""));
            checkErrorCode(errorCode);
        }

        GetInfoOut out = (GetInfoOut) asmResponse.getResponseData();

        // A reply with no response data is treated the same as an empty authenticator list.
        AuthenticatorInfo[] infos = out != null ? out.getAuthenticators() : null;
        // When empty lists are disallowed, any missing or zero-length list throws code 5. When
        // they are allowed, it throws only if sendOpResultAfterFinish is true and ASMManager holds
        // no ASMs at all.
        if (!AppNameProvider.allowEmptyAuthenticators()) {
            if (infos == null || infos.length == 0) {
                OnePassLogger.e(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode(""));
                OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode(""));
                throw new UAFException(5);
            }
        } else if (sendOpResultAfterFinish && ASMManager.getAsmArray().length <= 0 && (infos == null || infos.length == 0)) {
            OnePassLogger.e(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode(""));
            OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode(""));
            throw new UAFException(5);
        }

        // Keeps each authenticator whose AAID equals any filter entry; the inner break stops one
        // authenticator from being added twice when the filter repeats an AAID. filteredInfos is
        // sized to the full input, so unused tail slots stay null: 3 infos with 2 matches stores
        // [a, b, null].
        if (infos != null && AppNameProvider.getAaidFilter() != null && AppNameProvider.getAaidFilter().length > 0) {
            AuthenticatorInfo[] filteredInfos = new AuthenticatorInfo[infos.length];
            int validCnt = 0;
            for (AuthenticatorInfo info : infos) {
                for (String aaid : AppNameProvider.getAaidFilter()) {
                    if (info.getAaid().equals(aaid)) {
                        filteredInfos[validCnt++] = info;
                        break;
                    }
                }
            }
            OnePassLogger.i(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode("") + validCnt);
            // If no authenticator matches the filter, the unfiltered list is stored rather than an
            // empty one.
            if (validCnt > 0) {
                asm.setAuthenticatorInfos(filteredInfos);
            } else {
                asm.setAuthenticatorInfos(infos);
            }
        } else {
            asm.setAuthenticatorInfos(infos);
        }
        // Counts GetInfo replies handled; an error reply throws above and is not counted.
        ASMManager.currentASMCount++;
        OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode(""));
    }

    /**
     * asmIndex packs two values, and the parsed registrations are stored under the app index on
     * the selected ASM.
     */
    public static void handleGetRegistration(int asmIndex, String regiListJson) throws UAFException {
        OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode(""));
        OnePassLogger.i(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode("") + asmIndex);
        OnePassLogger.i(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode("") + regiListJson);
        // bits 16-23 hold the ASM position, the low 16 bits the app index offset by 0x8000
        int asmHandle = (asmIndex >>> 16) & 0xFF;
        // For asmIndex 0x00038002, asmHandle above is 3 and appIndex here is 0x8002 - 0x8000 = 2.
        int appIndex = (asmIndex & 0xFFFF) - 0x8000;

        ASMResponse asmResponse = new ASMResponse(
                CodeAccuracyDescriptor.decode(""));
        asmResponse.parse(regiListJson);
        int errorCode = asmResponse.getStatusCode();
        if (errorCode != StatusCode.UAF_STATUS_OK) {
            OnePassLogger.i(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode(""));
            OnePassLogger.d(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode(""));
            checkErrorCode(errorCode);
        }

        GetRegistrationOut out = (GetRegistrationOut) asmResponse.getResponseData();
        // Registrations are stored only when present, but the counter below still advances for any
        // OK reply, including one with no registrations.
        if (out != null && out.getAppRegs() != null) {
            ASM asm = ASMManager.getAsmList().get(asmHandle);
            asm.setAppRegistrations(appIndex, out.getAppRegs());
        }
        ASMManager.currentAppRegisterCount++;
        OnePassLogger.d(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode(""));
    }

    /**
     * Each call adds one registration assertion. The result is sent only on the call whose receive
     * count equals ASMRequester's send count: with 2 requests sent, the first reply only stores
     * its assertion, and the second builds a RegistrationResponse carrying both.
     */
    public static void handleRegisterResponse(Context context, String regOutJson, Intent originalIntent, boolean sendOpResultAfterFinish) throws UAFException {
        OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode(""));
        OnePassLogger.i(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode("") + regOutJson);
        OnePassLogger.i(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode("") + sendOpResultAfterFinish);

        ASMResponse asmResponse = new ASMResponse(
                CodeAccuracyDescriptor.decode(""));
        asmResponse.parse(regOutJson);
        int errorCode = asmResponse.getStatusCode();
        if (errorCode != StatusCode.UAF_STATUS_OK) {
            OnePassLogger.e(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode(""));
            OnePassLogger.d(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode(""));
            // The original intent's extras are passed so that status 254 can carry a detail string
            // and 253 a message taken from that bundle.
            checkErrorCode(errorCode, originalIntent.getExtras());
        }

        RegisterOut st = (RegisterOut) asmResponse.getResponseData();
        AuthenticatorRegistrationAssertion s = new AuthenticatorRegistrationAssertion();
        s.setAssertion(st.getAssertion());
        s.setAssertionScheme(st.getAssertionScheme());
        // The list keeps growing across calls until reset clears it.
        regAssertion.add(s);

        regRecvCount++;

        // The token is collected before the completion check, so the last reply's token is part of
        // the result.
        collectAuthToken(originalIntent);

        if (ASMRequester.getRegSendCount() == regRecvCount) {
            // Runs before getFinalChallenge below, so a final challenge carried in the intent
            // replaces the value UAFProcessor held.
            handleFinalChallenge(originalIntent);

            RegistrationResponse uafResponse = new RegistrationResponse();
            // The header is copied from the registration request UAFProcessor is processing.
            uafResponse.setHeader(UAFProcessor.getRegReq().getHeader());
            uafResponse.setFcParams(UAFProcessor.getFinalChallenge());

            for (int i = 0; i < regAssertion.size(); i++) {
                uafResponse.addAssertion(regAssertion.get(i));
            }

            UAFMessage msg = new UAFMessage();
            msg.setUafProtocolMessage(uafResponse.toJson());

            Intent intent = new Intent();
            intent.putExtra("UAFIntentType", "UAF_OPERATION_RESULT");
            intent.putExtra("message", msg.toJson());
            intent.putExtra("errorCode", (short) 0);
            String cbName = originalIntent.getStringExtra(CodeAccuracyDescriptor.decode(""));
            intent.putExtra(Operation.decode(""), cbName);

            // toArray copies the tokens, so clearing the list in reset below does not empty this
            // array.
            String[] tokens = AUTH_TOKENS.toArray(new String[AUTH_TOKENS.size()]);
            intent.putExtra(Operation.decode(""), tokens);
            // ASMRequester's send counts and this class's lists and counters are cleared after the
            // extras are built and before sendResult, so the next operation starts from zero.
            ASMRequester.resetSendCounts();
            ASMResponder.reset();
            // When this flag is true, context must be an Activity or the cast throws
            // ClassCastException.
            if (sendOpResultAfterFinish) {
                ((Activity) context).finish();
            }
            // Only the extras bundle is passed on; the Intent itself only collects the values.
            UAFClient.getInstance().sendResult(intent.getExtras(), Activity.RESULT_OK);
        }
        OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode(""));
    }

    /**
     * Follows the same path as handleRegisterResponse, but with sign assertions, an
     * AuthenticationResponse, the authentication request's header and ASMRequester's
     * authentication send count.
     */
    public static void handleAuthenticateResponse(Context context, String authOutJson, Intent originalIntent, boolean sendOpResultAfterFinish) throws UAFException {
        OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode(""));
        OnePassLogger.i(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode("") + authOutJson);
        OnePassLogger.i(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode("") + sendOpResultAfterFinish);

        ASMResponse asmResponse = new ASMResponse(
                CodeAccuracyDescriptor.decode(""));
        asmResponse.parse(authOutJson);
        int errorCode = asmResponse.getStatusCode();
        if (errorCode != StatusCode.UAF_STATUS_OK) {
            OnePassLogger.e(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode(""));
            OnePassLogger.d(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode(""));
            checkErrorCode(errorCode, originalIntent.getExtras());
        }

        AuthenticateOut st = (AuthenticateOut) asmResponse.getResponseData();
        AuthenticatorSignAssertion uafAs = new AuthenticatorSignAssertion();
        uafAs.setAssertion(st.getAssertion());
        uafAs.setAssertionScheme(st.getAssertionScheme());
        authAssertion.add(uafAs);

        authRecvCount++;

        collectAuthToken(originalIntent);

        // With 3 authentication requests sent, the result is built on the third OK reply, when
        // authRecvCount reaches 3.
        if (ASMRequester.getAuthSendCount() == authRecvCount) {
            handleFinalChallenge(originalIntent);
            AuthenticationResponse uafResponse = new AuthenticationResponse();
            uafResponse.setHeader(UAFProcessor.getAuthReq().getHeader());
            uafResponse.setFcParams(UAFProcessor.getFinalChallenge());

            for (int i = 0; i < authAssertion.size(); i++) {
                uafResponse.addAssertion(authAssertion.get(i));
            }
            UAFMessage msg = new UAFMessage();
            msg.setUafProtocolMessage(uafResponse.toJson());

            Intent intent = new Intent();
            intent.putExtra("UAFIntentType", "UAF_OPERATION_RESULT");
            intent.putExtra("message", msg.toJson());
            intent.putExtra("errorCode", (short) 0);
            String cbName = originalIntent.getStringExtra(CodeAccuracyDescriptor.decode(""));
            intent.putExtra(Operation.decode(""), cbName);
            String[] tokens = AUTH_TOKENS.toArray(new String[AUTH_TOKENS.size()]);
            intent.putExtra(Operation.decode(""), tokens);

            // Cleared before sendResult for the same reason as in the registration path; the token
            // array was already copied.
            ASMRequester.resetSendCounts();
            ASMResponder.reset();
            if (sendOpResultAfterFinish) {
                ((Activity) context).finish();
            }
            UAFClient.getInstance().sendResult(intent.getExtras(), Activity.RESULT_OK);
        }
        OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode(""));
    }

    /**
     * One receive counter per operation type, each compared with ASMRequester's matching send
     * count and zeroed only by reset.
     */
    private static int deregRecvCount = 0;
    private static int authRecvCount = 0;
    private static int regRecvCount = 0;

    /**
     * Unlike registration and authentication, no assertion is stored and no message extra is
     * added; the result carries only the result type, error code 0, the callback name and the
     * tokens. This method neither calls reset nor clears ASMRequester's counts.
     */
    public static void handleDeregisterResponse(Context context, String authOutJson, Intent originalIntent, boolean sendOpResultAfterFinish) throws UAFException {
        OnePassLogger.d(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode(""));
        OnePassLogger.i(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode("") + authOutJson);
        OnePassLogger.i(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode("") + sendOpResultAfterFinish);

        ASMResponse asmResponse = new ASMResponse(null);
        asmResponse.parse(authOutJson);
        int errorCode = asmResponse.getStatusCode();
        // UAF_STATUS_ERROR is let through here, so a failed deregistration still counts as a
        // received reply and can complete the operation.
        if (errorCode != StatusCode.UAF_STATUS_OK
                && errorCode != StatusCode.UAF_STATUS_ERROR) {
            OnePassLogger.e(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode(""));
            OnePassLogger.d(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode(""));
            checkErrorCode(errorCode);
        }
        deregRecvCount++;

        collectAuthToken(originalIntent);

        // With 2 deregister requests sent, the first reply only logs both counts, and the second
        // sends the result.
        if (ASMRequester.getDeRegSendCount() == deregRecvCount) {
            OnePassLogger.i(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode(""));
            handleFinalChallenge(originalIntent);
            Intent intent = new Intent();
            intent.putExtra("UAFIntentType", "UAF_OPERATION_RESULT");
            intent.putExtra("errorCode", (short) 0);
            String cbName = originalIntent.getStringExtra(CodeAccuracyDescriptor.decode(""));
            intent.putExtra(Operation.decode(""), cbName);
            String[] tokens = AUTH_TOKENS.toArray(new String[AUTH_TOKENS.size()]);
            intent.putExtra(Operation.decode(""), tokens);
            if (sendOpResultAfterFinish) {
                ((Activity) context).finish();
            }
            UAFClient.getInstance().sendResult(intent.getExtras(), Activity.RESULT_OK);
        } else {
            OnePassLogger.i(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode("") + ASMRequester.getDeRegSendCount());
            OnePassLogger.i(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode("") + deregRecvCount);
        }
        OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode(""));
    }

    /**
     * Maps a non-OK ASM status to a UAFException, checking in this order: ERROR gives 255,
     * ACCESS_DENIED gives 1, USER_CANCELLED gives 3, then the raw codes 254, 253, 239, 252 and
     * 251, then a pass-through range, then negatives. Any other non-OK code gives 255, and OK
     * returns without throwing.
     */
    private static void checkErrorCode(int errCode, Bundle bundle) throws UAFException {
        OnePassLogger.i(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode("") + errCode);
        OnePassLogger.i(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode("") + bundle);
        if (errCode == StatusCode.UAF_STATUS_ERROR) {
            throw new UAFException(255);
        }

        if (errCode == StatusCode.UAF_STATUS_ACCESS_DENIED) {
            throw new UAFException(1);
        }

        if (errCode == StatusCode.UAF_STATUS_USER_CANCELLED) {
            throw new UAFException(3);
        }

        if (errCode == 254) {
            UAFException uafException = new UAFException(241, Operation.decode(""));
            // Without a bundle, the exception is thrown with no detail set.
            if (bundle != null) {
                String remote = bundle.getString(CodeAccuracyDescriptor.decode(""));
                uafException.setDetail(remote);
            }
            throw uafException;
        }

        if (errCode == 253) {
            String msg = Operation.decode("");
            if (bundle != null) {
                // getString with a default returns that default when the key is absent, so the
                // message is never taken from a missing key.
                msg = bundle.getString("resultMsg", CodeAccuracyDescriptor.decode(""));
            }
            throw new UAFException(240, msg);
        }

        if (errCode == 239) {
            throw new UAFException(239, Operation.decode(""));
        }

        if (errCode == 252) {
            throw new UAFException(242, CodeAccuracyDescriptor.decode(""));
        }

        if (errCode == 251) {
            throw new UAFException(243, Operation.decode(""));
        }

        // Codes from 10000 to 29999 keep their value; 10005 throws UAFException(10005).
        if (errCode < 30000 && errCode >= 10000) {
            throw new UAFException(errCode);
        }

        // Negative codes are negated, so -42 throws UAFException(42), with resultMsg attached when
        // a bundle is given.
        if (errCode < 0) {
            if (bundle != null) {
                String msg = bundle.getString("resultMsg", CodeAccuracyDescriptor.decode(""));
                throw new UAFException(errCode * -1, msg);
            } else {
                throw new UAFException(errCode * -1);
            }
        }

        if (errCode != StatusCode.UAF_STATUS_OK) {
            throw new UAFException(255);
        }
    }

    /**
     * Passes no bundle, so code 254 throws with no detail, code 253 uses its built-in message, and
     * negative codes carry no message.
     */
    public static void checkErrorCode(int errCode) throws UAFException {
        checkErrorCode(errCode, null);
    }

    /**
     * Assertions and tokens accumulate here across the replies of one operation and are read when
     * the last reply arrives.
     */
    private static ArrayList<AuthenticatorRegistrationAssertion> regAssertion = new ArrayList<AuthenticatorRegistrationAssertion>();
    private static ArrayList<AuthenticatorSignAssertion> authAssertion = new ArrayList<AuthenticatorSignAssertion>();
    private static ArrayList<String> AUTH_TOKENS = new ArrayList<String>();

    /**
     * Clears only this class's state; the register and authenticate paths call
     * ASMRequester.resetSendCounts separately before calling this.
     */
    public static void reset() {
        OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode(""));
        regAssertion.clear();
        authAssertion.clear();
        deregRecvCount = 0;
        authRecvCount = 0;
        regRecvCount = 0;
        AUTH_TOKENS.clear();
        OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode(""));
    }

    /**
     * Always clears AppNameProvider's bundle first, even when intent is null. It then parses the
     * serialized ASM context from the extras and replaces UAFProcessor's final challenge only when
     * the parsed value is non-null and non-empty; otherwise the earlier value stays in place.
     */
    private static void handleFinalChallenge(Intent intent) {
        OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode(""));
        AppNameProvider.setBundle((Bundle) null);

        if (intent == null) {
            OnePassLogger.w(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode(""));
            OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode(""));
            return;
        }

        // Assumes the intent carries extras; a missing serialized value only skips the update.
        String responseDataFromASMSerialized = intent.getExtras().getString(CodeAccuracyDescriptor.decode(""));

        if (responseDataFromASMSerialized == null) {
            OnePassLogger.w(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode(""));
            OnePassLogger.d(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode(""));
            return;
        }

        ResponseDataFromASMContext response = ResponseDataFromASMContext.fromJSON(responseDataFromASMSerialized);
        String finalChallenge = response.getFinalchallenge();

        if (finalChallenge != null && !finalChallenge.isEmpty()) {
            OnePassLogger.i(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode(""));
            UAFProcessor.setFinalChallenge(finalChallenge);
        }

        OnePassLogger.d(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode(""));
    }

    /**
     * Adds the auth token from the serialized ASM context in the intent's extras to AUTH_TOKENS.
     * Null tokens are skipped, and duplicates are kept. Unlike handleFinalChallenge,
     * AppNameProvider's bundle is cleared only when intent is non-null.
     */
    private static void collectAuthToken(Intent intent) {
        OnePassLogger.d(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode(""));
        if (intent == null) {
            OnePassLogger.w(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode(""));
            OnePassLogger.d(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode(""));
            return;
        }

        AppNameProvider.setBundle((Bundle) null);

        if (intent == null) {
            OnePassLogger.w(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode(""));
            OnePassLogger.d(CLASS_NAME, Operation.decode(""), CodeAccuracyDescriptor.decode(""));
            return;
        }

        String responseDataFromASMSerialized = intent.getExtras().getString(Operation.decode(""));

        if (responseDataFromASMSerialized == null) {
            OnePassLogger.w(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode(""));
            OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode(""));
            return;
        }

        // Recreates the list if it is null, so the add below cannot fail on a null list.
        if (AUTH_TOKENS == null) {
            AUTH_TOKENS = new ArrayList<>();
        }

        ResponseDataFromASMContext response = ResponseDataFromASMContext.fromJSON(responseDataFromASMSerialized);
        String authToken = response.getAuthToken();

        if (authToken != null) {
            AUTH_TOKENS.add(authToken);
        }

        OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decode(""), Operation.decode(""));
    }
}
