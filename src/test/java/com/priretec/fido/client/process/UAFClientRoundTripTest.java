package com.priretec.fido.client.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.priretec.fido.uaf.exception.UAFException;

import java.util.ArrayList;
import java.util.List;

/**
 * A UAF operation through UAFClient's in-process route (as BackgroundController hands it on) with the
 * in-process ASM.
 */
@RunWith(RobolectricTestRunner.class)
public class UAFClientRoundTripTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Message> answers = new ArrayList<Message>();

    @Test
    public void operationStopsAtGetInfoWhoseHiddenAaidsLeaveOutTheAsmsOwnAuthenticators() {
        UAFClient.getInstance().setResponseHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(Message.obtain(msg));
            }
        }, 3);
        UAFClient.getInstance().launchRequest(context, new Intent().putExtra("UAFIntentType", "UAF_OPERATION")
                .putExtra("message", "{\"uafProtocolMessage\":\"[{\\\"header\\\":{\\\"op\\\":\\\"Reg\\\","
                        + "\\\"upv\\\":{\\\"major\\\":1,\\\"minor\\\":0},\\\"appID\\\":\\\"https://rp.test\\\"}}]\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertEquals(3, answers.get(0).what);
        Bundle answer = answers.get(0).getData();

        // the ASM installs its own authenticators, but its GetInfo leaves out each one whose AAID equals one of
        // the hidden AAIDs of the platform-bound kinds, which a blank (hidden) AAID always does: no suitable
        // authenticator (5)
        assertEquals(Activity.RESULT_CANCELED, answer.getInt("resultCode"));
        assertEquals("UAF_OPERATION", answer.getString("UAFIntentType"));
        assertEquals(5, answer.getShort("errorCode"));
    }

    @Test
    public void deregisterAnswerWithAStatusTheClientDoesNotNameIsAnError() {
        // an ASM status other than those checkErrorCode names (here 4) fails the operation as an unknown error
        try {
            UAFProcessor.dispatchAsmOperation(context, 4096, Activity.RESULT_OK,
                    new Intent().putExtra("message", "{\"statusCode\":4}"));
            fail("status 4 taken as success");
        } catch (UAFException e) {
            assertEquals(255, e.getErrorCode());
        }
    }
}
