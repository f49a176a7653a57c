package com.priretec.fido.sw.asm.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalleria.oms.asm.core.AsmRegistrationRecord;
import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.asm.db.AuthenticatorInfo2;
import com.dalleria.oms.auth.db.AuthDbHelper;
import com.google.gson.JsonObject;
import com.priretec.fido.util.FidoBase64Url;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ASMProcessorActivityTest {

    private static final String AAID = "TEST#0001";

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Message> answers = new ArrayList<Message>();

    @Before
    public void installAuthenticator() {
        AsmDbHelper.getInstance(context).addAuthenticator(new AuthenticatorInfo2((short) 1, AAID));
        AuthDbHelper.getInstance(context).addAuthenticator(AAID, new byte[32], new byte[32]);
    }

    private JsonObject process(String request) {
        ASMProcessorActivity asm = new ASMProcessorActivity();
        asm.setFidoClientResponseHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(Message.obtain(msg));
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("message", request);
        asm.process(bundle, 7, context);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertEquals(7, answers.get(0).what);
        return JsonParser.parseString(answers.get(0).getData().getString("message")).getAsJsonObject();
    }

    @Test
    public void getInfoReportsTheInstalledAuthenticators() {
        Intent request = new Intent().putExtra("message", "{\"requestType\":\"GetInfo\",\"asmVersion\":{\"major\":1,\"minor\":0}}");
        Intent answer = new ASMProcessorActivity().getInfo(context, request);
        JsonObject response = JsonParser.parseString(answer.getStringExtra("message")).getAsJsonObject();
        assertEquals(0, response.get("statusCode").getAsInt());
        JsonObject authenticator = response.getAsJsonObject("responseData").getAsJsonArray("Authenticators").get(0).getAsJsonObject();
        assertEquals(AAID, authenticator.get("aaid").getAsString());
        assertEquals(1, authenticator.get("authenticatorIndex").getAsInt());
        assertEquals("UAFV1TLV", authenticator.get("assertionScheme").getAsString());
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
    public void deregisterRemovesTheKeyAndAnUnknownKeyFails() {
        byte[] keyId = {1, 2, 3, 4};
        AsmRegistrationRecord record = new AsmRegistrationRecord();
        record.setAaid(AAID);
        record.setAppId("https://rp.test");
        record.setKeyId(FidoBase64Url.encode(keyId));
        AsmDbHelper.getInstance(context).saveRecord(record);
        AuthDbHelper.getInstance(context).saveKey(AAID, keyId, "https://rp.test", "kim".getBytes(), new byte[] {9});
        String request = "{\"requestType\":\"Deregister\",\"authenticatorIndex\":1,"
                + "\"args\":{\"appID\":\"https://rp.test\",\"keyID\":\"" + FidoBase64Url.encode(keyId) + "\"}}";

        assertEquals(0, process(request).get("statusCode").getAsInt());
        assertNull(AuthDbHelper.getInstance(context).findKey(AAID, keyId));
        assertNull(AsmDbHelper.getInstance(context).getKeyIds(AAID, "https://rp.test"));
        answers.clear();
        assertEquals(1, process(request).get("statusCode").getAsInt());
    }
}
