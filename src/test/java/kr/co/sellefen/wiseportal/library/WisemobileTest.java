package kr.co.sellefen.wiseportal.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import kr.co.sellefen.wiseportal.library.activity.SmartARSReadyActivity;
import kr.co.sellefen.wiseportal.library.common.WMConst;
import kr.co.sellefen.wiseportal.library.service.WMCenterService;

import com.quarenex.smartshinhan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class WisemobileTest {

	private Application app;
	private SharedPreferences prefs;
	private String[] site;
	private SiteServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("wisemobile_preference", Context.MODE_PRIVATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("01012345678");
		site = SiteServer.shipped(app);
		server = new SiteServer(Integer.parseInt(site[3]));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private boolean requested(String path) {
		return server.requests.stream().anyMatch(r -> r.startsWith(path));
	}

	@Test
	public void enrolShowsConsentThenSendsRegistration() throws Exception {
		prefs.edit().putString("REGISTRATION_ID", "token-1").commit();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Wisemobile wisemobile = new Wisemobile();

		wisemobile.init(activity);
		Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(PersonalInfomationActivity.class.getName(), consent.getComponent().getClassName());

		wisemobile.onActivityResult(0, Activity.RESULT_OK, null);
		waitFor(() -> requested("/cipher/insertphoneinfo"));
		String sent = server.requests.stream().filter(r -> r.startsWith("/cipher/insertphoneinfo")).findFirst().get();
		assertTrue(sent, sent.contains("phonekey=01012345678") && sent.contains("device_token=token-1"));
		assertTrue(prefs.getBoolean("personal_infomation_flag", false));
	}

	@Test
	public void enrolRefusedOrOfflineSendsNothing() throws Exception {
		prefs.edit().putString("REGISTRATION_ID", "token-1").commit();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Wisemobile wisemobile = new Wisemobile();
		wisemobile.init(activity);
		assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
		wisemobile.onActivityResult(0, Activity.RESULT_CANCELED, null);
		assertNotEquals(-1L, prefs.getLong("personal_infomation_reconfirm", -1));
		assertFalse(Wisemobile.isSmartArsAction(app) && prefs.getBoolean("personal_infomation_flag", false));

		// no network: no consent screen, only the flow broadcast to the host
		prefs.edit().clear().commit();
		Activity offline = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf((ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		new Wisemobile().init(offline);
		assertNull(shadowOf(offline).getNextStartedActivityForResult());
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> Wisemobile.SUCCESS_ACTION.equals(i.getAction())));
		Thread.sleep(200);
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void stateFollowsTheSiteServer() throws Exception {
		Wisemobile wisemobile = new Wisemobile();
		wisemobile.setSmartArsAction(app, true);
		assertTrue(Wisemobile.isSmartArsAction(app));
		AtomicInteger state = new AtomicInteger(-2);

		server.status = 299;
		wisemobile.getSmartArsState(app, state::set, true);
		waitFor(() -> state.get() != -2);
		assertEquals(Wisemobile.SMARTARS_STATE_ON, state.get());
		assertTrue(requested("/cipher/getCurrentDBStat"));

		state.set(-2);
		server.status = 298;
		wisemobile.getSmartArsState(app, state::set, true);
		waitFor(() -> state.get() != -2);
		assertEquals(Wisemobile.SMARTARS_STATE_OFF, state.get());
		assertFalse(Wisemobile.isSmartArsAction(app));

		state.set(-2);
		server.stop();
		wisemobile.getSmartArsState(app, state::set, true);
		waitFor(() -> state.get() != -2);
		assertEquals(Wisemobile.SMARTARS_STATE_ERROR, state.get());
	}

	private Map<String, String> push(String mode) {
		Map<String, String> data = new HashMap<String, String>();
		data.put("mode", mode);
		data.put("msg", "ARS");
		data.put("server_ip", site[0]);
		data.put("mobile_port", site[1]);
		data.put("update_port", site[2]);
		data.put("ssl_port", site[3]);
		data.put("site", site[4]);
		data.put("template_id", "0001");
		return data;
	}

	private Intent nextServiceStart() {
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void pushDuringCallOffWifiWarnsThenStartsTheVisualArs() throws Exception {
		prefs.edit().putBoolean("personal_infomation_flag", true).commit();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		ShadowSettings.setCanDrawOverlays(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		Wisemobile.sendFCMMessage(app, push("IVR"));
		shadowOf(Looper.getMainLooper()).idle();

		Intent service = nextServiceStart();
		assertEquals(app.getPackageName() + ".WMCSERVICE", service.getAction());
		assertEquals("127.0.0.1", service.getStringExtra("SITE_IP"));
		assertEquals("IVR", service.getStringExtra("APP_STATE"));

		// on mobile data the center service shows the warning instead of starting the session
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		Robolectric.buildService(WMCenterService.class, service).create().startCommand(0, 1);
		Intent warning = shadowOf(app).getNextStartedActivity();
		assertEquals(IvrForAppViewWarningActivity.class.getName(), warning.getComponent().getClassName());

		Activity confirmed = Robolectric.buildActivity(IvrForAppViewWarningActivity.class, warning).setup().get();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		popup.findViewById(R.id.btn_action).performClick();
		assertTrue(confirmed.isFinishing());
		Intent session = nextServiceStart();
		assertEquals(app.getPackageName() + ".WMSERVICE", session.getAction());
		assertEquals("127.0.0.1", session.getStringExtra("SITE_IP"));
		assertEquals("IVR", session.getStringExtra("APP_STATE"));

		// cancelling reports code 1 to the site server and stops the session service
		Activity cancelled = Robolectric.buildActivity(IvrForAppViewWarningActivity.class, warning).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle).performClick();
		assertTrue(cancelled.isFinishing());
		Intent stopped = null;
		for (int i = 0; i < 250 && stopped == null; i++) { // the report goes out on a task of its own
			Thread.sleep(20);
			stopped = shadowOf(app).getNextStoppedService();
		}
		assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/center/insert") && r.contains("state_code=1")));
		assertEquals(app.getPackageName() + ".WMSERVICE", stopped.getAction());
		assertNull(nextServiceStart());
	}

	@Test
	public void pushWithoutOverlayOffersTheArsByNotification() throws Exception {
		prefs.edit().putBoolean("personal_infomation_flag", true).commit();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		ShadowSettings.setCanDrawOverlays(false);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		Wisemobile.sendFCMMessage(app, push("IVR"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(nextServiceStart());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification offer = shadowOf(nm).getNotification(1082);
		Intent ready = shadowOf(offer.fullScreenIntent).getSavedIntent();
		assertEquals(SmartARSReadyActivity.class.getName(), ready.getComponent().getClassName());

		// the user takes the offer: the ready screen checks the network, then the session starts
		Robolectric.buildActivity(SmartARSReadyActivity.class, ready).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(nm).getNotification(1082));
		Intent service = nextServiceStart();
		assertEquals(app.getPackageName() + ".WMCSERVICE", service.getAction());
	}

	@Test
	public void apsPushDuringCallOffersTheArsByNotification() throws Exception {
		prefs.edit().putBoolean("personal_infomation_flag", true).commit();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		ShadowSettings.setCanDrawOverlays(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		Wisemobile.sendFCMMessage(app, push("APS"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(nextServiceStart()); // the user starts it from the notification
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent service = shadowOf(shadowOf(nm).getNotification(5555).contentIntent).getSavedIntent();
		assertEquals(app.getPackageName() + ".WMCSERVICE", service.getAction());
		assertTrue(service.getBooleanExtra("APS_MODE", false));
	}

	@Test
	public void pushIsDroppedWithoutConsentOrCallOrOnRootedDevice() throws Exception {
		ShadowSettings.setCanDrawOverlays(true);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		Wisemobile.sendFCMMessage(app, push("IVR"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(nextServiceStart());

		prefs.edit().putBoolean("personal_infomation_flag", true).commit();
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		Wisemobile.sendFCMMessage(app, push("IVR"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(nextServiceStart());

		// rooted device: one of the su files is there
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		File su = File.createTempFile("rooted-su", null);
		String kept = WMConst.ROOTING_FILE[4];
		WMConst.ROOTING_FILE[4] = su.getPath();
		try {
			Wisemobile.sendFCMMessage(app, push("IVR"));
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(nextServiceStart());
		} finally {
			WMConst.ROOTING_FILE[4] = kept;
			su.delete();
		}
	}

	@Test
	public void connectErrorShowsAgainWhenTheUserComesBack() {
		ActivityController<ConnectErrorActivity> error = Robolectric.buildActivity(ConnectErrorActivity.class).setup();
		error.pause().stop().restart().start().resume();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void ssoDataGoesToTheCenterService() throws Exception {
		prefs.edit().putBoolean("personal_infomation_flag", true).commit();
		Wisemobile.sendSSOData(app, "SVC", "1234");
		Intent service = nextServiceStart();
		assertEquals(app.getPackageName() + ".WMCSERVICE", service.getAction());
		assertEquals("SVC#1234", service.getStringExtra("SSO_DATA"));
		assertEquals(site[3], service.getStringExtra("SITE_SSL_PORT"));
	}
}
