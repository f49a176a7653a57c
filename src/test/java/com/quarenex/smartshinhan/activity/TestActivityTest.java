package com.quarenex.smartshinhan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quarenex.smartshinhan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import common.FidoManager;
import common.MessageCodes;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachFidoRequestOfTheTestScreenAnswersWithAToast() {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        screen.findViewById(R.id.req_supported).performClick();
        idle();
        screen.findViewById(R.id.req_fido_register).performClick();
        idle();
        screen.findViewById(R.id.req_fido_auth).performClick();
        idle();

        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void theOnePassAnswersAreHandedOnAsMessageCodes() {
        List<Integer> codes = new ArrayList<>();
        Handler screen = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
            }
        };
        FidoManager fido = new FidoManager(Robolectric.buildActivity(TestActivity.class).setup().get(), screen);
        fido.start();

        // no fingerprint here; the engine ends registration and authentication as invalid
        fido.requestSupported();
        idle();
        fido.requestRegister();
        idle();
        fido.requestAuth();
        idle();
        // a request while another is pending is refused at once
        fido.requestSupported();
        fido.requestSupported();
        idle();

        assertEquals(List.of(MessageCodes.MSG_2, MessageCodes.MSG_4, MessageCodes.MSG_6,
                MessageCodes.MSG_2, MessageCodes.MSG_2), codes);
    }
}
