package com.priretec.fido.client.process;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.asm.db.AuthenticatorInfo2;
import com.dalleria.oms.auth.db.AuthDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The UAF intents through UAFClient and UAFProcessor with the in-process ASM. The hidden strings are
 * blank: the version separator of DISCOVER and PatternParser's regexes, so both answer through the
 * client's error path.
 */
@RunWith(RobolectricTestRunner.class)
public class UAFClientRoundTripTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Message> answers = new ArrayList<Message>();

    @Before
    public void installAuthenticator() {
        AsmDbHelper.getInstance(context).addAuthenticator(new AuthenticatorInfo2((short) 1, "TEST#0001"));
        AuthDbHelper.getInstance(context).addAuthenticator("TEST#0001", new byte[32], new byte[32]);
    }

    private Bundle launch(Intent request) {
        UAFClient.getInstance().setResponseHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(Message.obtain(msg));
            }
        }, 3);
        UAFClient.getInstance().launchRequest(context, request);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertEquals(3, answers.get(0).what);
        return answers.get(0).getData();
    }

    @Test
    public void discoverAsksTheInProcessAsmAndStopsAtTheClientVersion() {
        Bundle answer = launch(new Intent().putExtra("UAFIntentType", "DISCOVER"));
        assertEquals(Activity.RESULT_CANCELED, answer.getInt("resultCode"));
        assertEquals("DISCOVER", answer.getString("UAFIntentType"));
        assertEquals(255, answer.getShort("errorCode"));
        assertEquals("For input string: \"1.0\"", answer.getString("message"));
    }

    @Test
    public void operationWhoseOpCannotBeReadIsAProtocolError() {
        Bundle answer = launch(new Intent().putExtra("UAFIntentType", "UAF_OPERATION")
                .putExtra("message", "{\"uafProtocolMessage\":\"[{\\\"header\\\":{\\\"op\\\":\\\"Reg\\\","
                        + "\\\"upv\\\":{\\\"major\\\":1,\\\"minor\\\":0},\\\"appID\\\":\\\"https://rp.test\\\"}}]\"}"));
        assertEquals(Activity.RESULT_CANCELED, answer.getInt("resultCode"));
        assertEquals("UAF_OPERATION", answer.getString("UAFIntentType"));
        assertEquals(6, answer.getShort("errorCode"));
    }
}
