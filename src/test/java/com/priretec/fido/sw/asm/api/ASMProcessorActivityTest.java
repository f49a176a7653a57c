package com.priretec.fido.sw.asm.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.ResultReceiver;

import com.android.internal.os.IResultReceiver;
import com.priretec.fido.client.process.UAFClientActivity;
import com.dalleria.oms.asm.api.proc_dialog.ASMGetRegistrationsHandler;
import com.dalleria.oms.asm.api.proc_dialog.ASMOpenSettingsHandler;
import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.auth.db.AuthDbHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ASMProcessorActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Message> answers = new ArrayList<Message>();
    private final Handler client = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            answers.add(Message.obtain(msg));
        }
    };

    private JsonObject process(String request) {
        ASMProcessorActivity asm = new ASMProcessorActivity();
        asm.setFidoClientResponseHandler(client);
        Bundle bundle = new Bundle();
        bundle.putString("message", request);
        asm.process(bundle, 7, context);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertEquals(7, answers.get(0).what);
        return JsonParser.parseString(answers.get(0).getData().getString("message")).getAsJsonObject();
    }

    @Test
    public void getInfoInstallsTheAsmsOwnAuthenticatorsAndLeavesOutThoseWithHiddenAaids() {
        Intent request = new Intent().putExtra("message", "{\"requestType\":\"GetInfo\",\"asmVersion\":{\"major\":1,\"minor\":0}}");
        Intent answer = new ASMProcessorActivity().getInfo(context, request);
        JsonObject response = JsonParser.parseString(answer.getStringExtra("message")).getAsJsonObject();

        // the ASM's own authenticators, one record in each store: their six AAIDs are hidden, so all blank
        assertArrayEquals(new String[] {""}, AuthDbHelper.getInstance(context).getAuthenticatorList());
        assertEquals(1, AsmDbHelper.getInstance(context).getAuthenticatorRecords().length);
        // GetInfo leaves out each authenticator whose AAID equals a hidden AAID of a platform-bound kind
        // (OS fingerprint, Samsung Pass, or the one always left out): a blank AAID equals them all
        assertEquals(0, response.get("statusCode").getAsInt());
        assertEquals(0, response.getAsJsonObject("responseData").getAsJsonArray("Authenticators").size());
    }

    @Test
    public void requestsForAnAuthenticatorTheAsmDoesNotHaveFail() {
        assertEquals(1, process("{\"requestType\":\"Register\",\"authenticatorIndex\":9,"
                + "\"args\":{\"appID\":\"https://rp.test\",\"username\":\"kim\",\"finalChallenge\":\"Y2g\"}}")
                .get("statusCode").getAsInt());
        answers.clear();
        assertEquals(1, process("{\"requestType\":\"GetRegistrations\",\"authenticatorIndex\":9}")
                .get("statusCode").getAsInt());
    }

    @Test
    public void unreadableRequestIsAnError() {
        assertEquals(1, process("{not json").get("statusCode").getAsInt());
    }

    @Test
    public void handlersAnswerABadRequestWithAnError() {
        ASMProcessorActivity asm = new ASMProcessorActivity();
        asm.setFidoClientResponseHandler(client);
        new ASMOpenSettingsHandler(asm, "{not json", AsmDbHelper.getInstance(context)).sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, JsonParser.parseString(answers.get(0).getData().getString("message"))
                .getAsJsonObject().get("statusCode").getAsInt());

        ASMGetRegistrationsHandler lookup = new ASMGetRegistrationsHandler(asm, null, AsmDbHelper.getInstance(context));
        lookup.setContext(context);
        assertEquals(1, JsonParser.parseString(lookup.getAppRegistrations((short) 9))
                .getAsJsonObject().get("statusCode").getAsInt());
    }

    @Test
    public void openSettingsTheAuthenticatorDoesNotSupportIsAnError() {
        // the ASM's own authenticator answers OpenSettings with its status 6 (command not supported)
        assertEquals(-6, process("{\"requestType\":\"OpenSettings\",\"authenticatorIndex\":6}")
                .get("statusCode").getAsInt());
    }

    @Test
    public void registrationsLookupWithoutCallerIdIsAnError() {
        // the caller id is a digest of the app's signing certificate, and Robolectric's package has none: the
        // caller id comes out null, so the registrations of the ASM's own authenticator (index 6) can't be looked up
        ASMProcessorActivity asm = new ASMProcessorActivity();
        asm.getInfo(context, new Intent().putExtra("message", "{\"requestType\":\"GetInfo\",\"asmVersion\":{\"major\":1,\"minor\":0}}"));
        Intent answer = asm.getRegistrations(context,
                new Intent().putExtra("message", "{\"requestType\":\"GetRegistrations\",\"authenticatorIndex\":6}"));
        assertEquals(1, JsonParser.parseString(answer.getStringExtra("message")).getAsJsonObject().get("statusCode").getAsInt());

        ASMGetRegistrationsHandler lookup = new ASMGetRegistrationsHandler(asm, null, AsmDbHelper.getInstance(context));
        lookup.setContext(context);
        assertEquals(1, JsonParser.parseString(lookup.getAppRegistrations((short) 6))
                .getAsJsonObject().get("statusCode").getAsInt());
    }

    @Test
    public void requestsWithoutAdditionalInfoGetAnAnswer() {
        // the six AAIDs of the ASM's own authenticators are hidden, so all blank: one record stays, index 6;
        // its OS fingerprint check finds no fingerprint here, which the ASM answers with 239
        assertEquals(239, process("{\"requestType\":\"Authenticate\",\"authenticatorIndex\":6,"
                + "\"args\":{\"appID\":\"https://rp.test\",\"finalChallenge\":\"Y2g\"}}")
                .get("statusCode").getAsInt());
        answers.clear();
        assertEquals(239, process("{\"requestType\":\"Register\",\"authenticatorIndex\":6,"
                + "\"args\":{\"appID\":\"https://rp.test\",\"username\":\"kim\",\"finalChallenge\":\"Y2g\"}}")
                .get("statusCode").getAsInt());
    }

    private static final String REGISTER = "{\"requestType\":\"Register\",\"authenticatorIndex\":6,"
            + "\"args\":{\"appID\":\"https://rp.test\",\"username\":\"kim\",\"finalChallenge\":\"Y2g\"}}";

    private void enrollFingerprint() {
        ShadowFingerprintManager fingerprints = Shadow.extract(context.getSystemService(FingerprintManager.class));
        fingerprints.setHasEnrolledFingerprints(true);
    }

    @Test
    public void deviceWithoutFingerprintServiceAnswersThatTheAuthenticatorCannotBeUsed() {
        // a device without fingerprint hardware publishes no fingerprint service
        ShadowServiceManager.setServiceAvailability(Context.FINGERPRINT_SERVICE, false);
        assertEquals(239, process(REGISTER).get("statusCode").getAsInt());
    }

    @Test
    public void fingerprintEnrolledButNothingRegisteredIsNoEnrollment() {
        enrollFingerprint();
        assertEquals(239, process("{\"requestType\":\"Authenticate\",\"authenticatorIndex\":6,"
                + "\"args\":{\"appID\":\"https://rp.test\",\"finalChallenge\":\"Y2g\"}}")
                .get("statusCode").getAsInt());
    }

    @Test
    public void fingerprintSetupWithoutUsableKeyAnswersOneError() throws Exception {
        enrollFingerprint();
        ASMProcessorActivity asm = new ASMProcessorActivity();
        asm.setFidoClientResponseHandler(client);
        Bundle request = new Bundle();
        request.putString("message", REGISTER);
        // the FIDO client's screen asks, as ASMRequester does
        UAFClientActivity screen = Robolectric.buildActivity(UAFClientActivity.class).get();
        asm.process(request, 7, screen);
        shadowOf(Looper.getMainLooper()).idle();

        // the fingerprint screen answers success, but with no key to derive the wrap key from
        Intent finger = shadowOf(screen).getNextStartedActivity();
        Bundle data = new Bundle();
        data.putInt("resultCode", 0);
        Bundle result = new Bundle();
        result.putBundle("data", data);
        // sent as the fingerprint screen's process does, through the binder the receiver carries
        // (Robolectric's ResultReceiver.send would skip it)
        Parcel parcel = Parcel.obtain();
        finger.<ResultReceiver>getParcelableExtra("receiver").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        IResultReceiver.Stub.asInterface(parcel.readStrongBinder()).send(ASMProcessorActivity.DIALOG_RESULT, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertEquals(1, JsonParser.parseString(answers.get(0).getData().getString("message"))
                .getAsJsonObject().get("statusCode").getAsInt());
    }
}
