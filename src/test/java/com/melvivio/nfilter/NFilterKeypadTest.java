package com.melvivio.nfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterUtils;
import com.quarenex.smartshinhan.R;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NFilterKeypadTest {

    /** A server key of the length NFilter takes: 72 Base64 characters. */
    private static String serverKey() {
        byte[] key = new byte[54];
        new java.util.Random(7).nextBytes(key);
        return java.util.Base64.getEncoder().encodeToString(key);
    }

    private Activity host;

    private NFilter nFilter(boolean withKey) {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        NFilter nf = new NFilter(host);
        if (withKey) {
            nf.setPublicKey(serverKey());
        }
        return nf;
    }

    /** Opens the keypad through NFilter and starts the activity it asked for. */
    private <T extends Activity> T open(NFilter nf, long mode, Class<T> type) {
        nf.onNFilter(new View(host), mode, 10, "desc", "title", 1);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static void touch(View key) {
        long t = SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The text a sealed result extra opens to, for each String extra that NFilterUtils can open. */
    private static List<String> opened(Intent data) {
        List<String> out = new ArrayList<String>();
        Bundle extras = data.getExtras();
        for (String k : extras.keySet()) {
            Object v = extras.get(k);
            if (v instanceof String) {
                try {
                    byte[] plain = NFilterUtils.getInstance().decrypt((String) v);
                    if (plain != null) out.add(new String(plain));
                } catch (RuntimeException e) {
                    // not sealed text
                }
            }
        }
        return out;
    }

    private static boolean hasDigits(List<String> texts, int n) {
        for (String s : texts) if (s.matches("[0-9]{" + n + "}")) return true;
        return false;
    }

    @Test
    public void numberKeypadReturnsTheTypedDigitsEncrypted() {
        NFilter nf = nFilter(true);
        nf.setPlainDataEnable(true);
        NFilterNum pad = open(nf, NFilter.KEYPADNUM, NFilterNum.class);
        pad.findViewById(R.id.nf_key_np1).performClick();
        pad.findViewById(R.id.nf_key_np5).performClick();
        pad.findViewById(R.id.nf_key_np9).performClick();
        pad.findViewById(R.id.nf_num_ok).performClick();

        ShadowActivity shadow = shadowOf(pad);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(hasDigits(opened(shadow.getResultIntent()), 3));
    }

    @Test
    public void deleteKeyTakesBackTheLastDigit() {
        NFilter nf = nFilter(true);
        nf.setPlainDataEnable(true);
        NFilterNum pad = open(nf, NFilter.KEYPADNUM, NFilterNum.class);
        pad.findViewById(R.id.nf_key_np1).performClick();
        pad.findViewById(R.id.nf_key_np2).performClick();
        pad.findViewById(R.id.nf_key_np3).performClick();
        pad.findViewById(R.id.nf_np_fun_key_delete).performClick();
        pad.findViewById(R.id.nf_num_ok).performClick();

        assertEquals(2, pad.plainLength);
        assertTrue(hasDigits(opened(shadowOf(pad).getResultIntent()), 2));
    }

    @Test
    public void aCancelledLongPressOnDeleteStopsDeleting() {
        NFilterNum pad = open(nFilter(true), NFilter.KEYPADNUM, NFilterNum.class);
        pad.findViewById(R.id.nf_key_np1).performClick();
        pad.findViewById(R.id.nf_key_np2).performClick();
        pad.findViewById(R.id.nf_key_np3).performClick();
        View delete = pad.findViewById(R.id.nf_np_fun_key_delete);
        delete.performLongClick();
        ShadowLooper.runMainLooperOneTask();
        long t = SystemClock.uptimeMillis();
        delete.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        for (int i = 0; i < 3; i++) ShadowLooper.runMainLooperOneTask();

        assertEquals(2, pad.plainLength);
    }

    @Test
    public void charKeypadReturnsTheTypedKeysEncrypted() {
        NFilterChar pad = open(nFilter(true), NFilter.KEYPADCHAR, NFilterChar.class);
        touch(pad.findViewById(R.id.nf_key_11));
        touch(pad.findViewById(R.id.nf_key_12));
        pad.findViewById(R.id.nf_fun_key_shift).performClick();
        touch(pad.findViewById(R.id.nf_key_11));
        touch(pad.findViewById(R.id.nf_key_12));
        pad.findViewById(R.id.nf_char_ok).performClick();

        ShadowActivity shadow = shadowOf(pad);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(4, pad.plainLength);
        assertTrue(opened(shadow.getResultIntent()).contains("qwQW"));
    }

    @Test
    public void serialKeypadReturnsTheTypedDigitsEncrypted() {
        NFilterSerialNum pad = open(nFilter(true), NFilter.KEYPADSERIALNUM, NFilterSerialNum.class);
        // the keys are shuffled with two blank ones among them: pressing all twelve types the ten digits
        int[] keys = {R.id.nf_key_serial1, R.id.nf_key_serial2, R.id.nf_key_serial3, R.id.nf_key_serial4,
                R.id.nf_key_serial5, R.id.nf_key_serial6, R.id.nf_key_serial7, R.id.nf_key_serial8,
                R.id.nf_key_serial9, R.id.nf_key_serial10, R.id.nf_key_serial11, R.id.nf_key_serial12};
        for (int key : keys) pad.findViewById(key).performClick();
        pad.findViewById(R.id.nf_serial_num_ok).performClick();

        ShadowActivity shadow = shadowOf(pad);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(hasDigits(opened(shadow.getResultIntent()), 10));
    }

    @Test
    public void inlineKeypadHandsEachKeyToTheListener() {
        NFilter nf = nFilter(true);
        final List<NFilterTO> got = new ArrayList<NFilterTO>();
        nf.setPlainDataEnable(true);
        nf.setOnClickListener(got::add);
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        LayoutInflater.from(host).inflate(R.layout.nfilter_vw_body, container, true);
        nf.onViewNFilter(NFilter.KEYPADNUM);
        host.findViewById(R.id.nf_key_np2).performClick();
        host.findViewById(R.id.nf_key_np3).performClick();

        assertEquals(2, got.size());
        NFilterTO last = got.get(1);
        assertEquals(2, last.getPlainLength());
        assertTrue(last.getEncData().length() > 0);
        assertTrue(new String(NFilterUtils.getInstance().decrypt(last.getPlainData())).matches("[0-9]{2}"));

        got.clear();
        nf.onViewNFilter(NFilter.KEYPADCHAR);
        touch(host.findViewById(R.id.nf_key_13));
        assertEquals(1, got.size());
        assertEquals("e", new String(NFilterUtils.getInstance().decrypt(got.get(0).getPlainData())));
        host.findViewById(R.id.nf_fun_key_shift).performClick();
        touch(host.findViewById(R.id.nf_key_11));
        touch(host.findViewById(R.id.nf_key_12));
        assertEquals(3, got.size());
        assertEquals("eQW", new String(NFilterUtils.getInstance().decrypt(got.get(2).getPlainData())));
    }

    @Test
    public void fieldOpensTheKeypadOnItsFirstFocusAndOnEachClick() {
        NFilter nf = nFilter(true);
        View field = new View(host);
        nf.setOnNFilter(field, 100, 6, "desc", "title", 1);

        field.getOnFocusChangeListener().onFocusChange(field, true);
        assertEquals(NFilterNum.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        field.getOnFocusChangeListener().onFocusChange(field, false);
        field.getOnFocusChangeListener().onFocusChange(field, true);
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        field.performClick();
        assertEquals(NFilterNum.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelClosesTheKeypadWithoutData() {
        NFilterNum pad = open(nFilter(true), NFilter.KEYPADNUM, NFilterNum.class);
        pad.findViewById(R.id.nf_key_np1).performClick();
        pad.findViewById(R.id.nf_num_cancel).performClick();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(pad).getResultCode());
        assertTrue(pad.isFinishing());
    }

    @Test
    public void openWifiWarningIsShownOnceTheUserTurnsItOn() {
        AlertDialog setting = turnOnTheNetworkSetting(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning != setting && warning.isShowing());
    }

    @Test
    public void networkSettingWorksOnADeviceWithoutWifi() {
        AlertDialog setting = turnOnTheNetworkSetting(null);

        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == setting);
    }

    /** Opens the number keypad with the given wifi state, and turns the network setting on in its dialog. */
    private AlertDialog turnOnTheNetworkSetting(NetworkInfo wifi) {
        NFilter nf = nFilter(true);
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        nf.setWifiEnabled(true);
        NFilterNum pad = open(nf, NFilter.KEYPADNUM, NFilterNum.class);
        pad.findViewById(R.id.nf_num_network_setting).performClick();

        AlertDialog setting = ShadowAlertDialog.getLatestAlertDialog();
        setting.findViewById(R.id.nf_alert_toggle).performClick();
        setting.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return setting;
    }

    @Test
    public void rootGateRunsWhenTheKeypadOpensAndRefusesWithoutTheAntivirus() {
        NFilter nf = nFilter(true);
        nf.setDroidx(true);
        nf.onNFilter(new View(host), NFilter.KEYPADNUM, 10, "desc", "title", 1);
        Intent started = shadowOf(host).getNextStartedActivity();
        java.util.Set<String> before = new java.util.HashSet<String>(started.getExtras().keySet());
        NFilterNum pad = Robolectric.buildActivity(NFilterNum.class, started).setup().get();

        Bundle after = pad.getIntent().getExtras();
        int refusals = 0;
        for (String k : after.keySet()) {
            if (!before.contains(k) && Boolean.FALSE.equals(after.get(k))) refusals++;
        }
        assertEquals(1, refusals);
    }

    @Test
    public void publicKeyIsFetchedFromTheXmlUrl() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final int[] requests = {0};
        server.createContext("/key.xml", exchange -> {
            requests[0]++;
            byte[] body = ("<?xml version=\"1.0\"?><nfilter><key>" + serverKey() + "</key></nfilter>").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            NFilter nf = nFilter(false);
            nf.setXmlURL("http://127.0.0.1:" + server.getAddress().getPort() + "/key.xml");
            nf.setPlainDataEnable(true);
            NFilterNum pad = open(nf, NFilter.KEYPADNUM, NFilterNum.class);
            pad.findViewById(R.id.nf_key_np4).performClick();
            pad.findViewById(R.id.nf_num_ok).performClick();

            assertTrue(requests[0] > 0);
            assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
            assertTrue(hasDigits(opened(shadowOf(pad).getResultIntent()), 1));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void withoutAPublicKeyTheKeypadRefusesInput() throws Exception {
        // no key given at all
        NFilterNum pad = open(nFilter(false), NFilter.KEYPADNUM, NFilterNum.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertFalse(pad.findViewById(R.id.nf_key_np1).hasOnClickListeners());

        // a key URL where nothing answers
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = closed.getLocalPort();
        closed.close();
        NFilter nf = nFilter(false);
        nf.setXmlURL("http://127.0.0.1:" + port + "/key.xml");
        pad = open(nf, NFilter.KEYPADNUM, NFilterNum.class);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog);
        assertFalse(pad.findViewById(R.id.nf_key_np1).hasOnClickListeners());
    }
}
