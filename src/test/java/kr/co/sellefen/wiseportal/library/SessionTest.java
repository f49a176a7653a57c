package kr.co.sellefen.wiseportal.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wiseportal.library.service.WMService;
import kr.co.sellefen.wiseportal.library.service.WMUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The socket session of WMService against a loopback site server (key over HTTPS, packets over TCP). */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	private static final byte[] KEY = "0123456789abcdef".getBytes();

	private static byte[] readFrame(DataInputStream in) throws Exception {
		byte[] length = new byte[4];
		in.readFully(length);
		byte[] frame = new byte[Integer.parseInt(new String(length))];
		in.readFully(frame);
		return frame;
	}

	@Test
	public void sessionSendsThePacketAndFollowsTheServer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("01012345678");
		// WMService takes the site's address and ports from its intent, not from smartars.txt
		SiteServer web = new SiteServer(0);
		web.body = Base64.encodeToString(KEY, Base64.NO_WRAP);
		ServiceController<WMService> controller = null;
		try (ServerSocket site = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			site.setSoTimeout(10000);
			Intent start = new Intent(app.getPackageName() + ".WMSERVICE");
			start.putExtra("SITE_CODE", "A1");
			start.putExtra("SITE_IP", "127.0.0.1");
			start.putExtra("SITE_PORT", String.valueOf(site.getLocalPort()));
			start.putExtra("SITE_SSL_PORT", String.valueOf(web.port()));
			start.putExtra("APP_STATE", "IVR");
			start.putExtra("RETURN_FLG", true);
			start.putExtra("PACKET", "01012345678`0`1`A`3`");
			controller = Robolectric.buildService(WMService.class, start).create().startCommand(0, 1);
			Socket peer = site.accept();
			DataInputStream in = new DataInputStream(peer.getInputStream());
			OutputStream out = peer.getOutputStream();

			byte[] hello = readFrame(in);
			assertEquals(10, hello[0]);
			assertEquals("01012345678", new String(hello, 1, hello.length - 1));
			out.write("0001".getBytes());
			out.flush();

			byte[] packet = readFrame(in);
			assertEquals(0x19, packet[0]);
			assertEquals("01012345678`0`1`A`3`", WMCommonUtil.AES_Decode(new String(packet, 1, packet.length - 1), KEY));
			assertTrue(web.requests.get(0).startsWith("/cipher/getkey?"));

			out.write(WMCommonUtil.dataLength(WMCommonUtil.AES_Encode("01012345678`0`2`E`1", KEY), (byte) 0x19));
			out.flush();
			boolean finished = false;
			for (int i = 0; i < 250 && !finished; i++) {
				Thread.sleep(20);
				finished = shadowOf(app).getBroadcastIntents().stream()
						.anyMatch(b -> "wisemobile.wiseMobile.ACTIVITY_FINISH".equals(b.getAction()));
			}
			assertTrue(finished);
			peer.close();
		} finally {
			if (controller != null) {
				controller.destroy();
			}
			web.stop();
		}
	}

	@Test
	public void sessionStopsWhenTheSiteDoesNotAnswer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = closed.getLocalPort();
		closed.close();
		Intent start = new Intent(app.getPackageName() + ".WMSERVICE");
		start.putExtra("SITE_IP", "127.0.0.1");
		start.putExtra("SITE_PORT", String.valueOf(port));
		start.putExtra("APP_STATE", "IVR");
		ServiceController<WMService> controller = Robolectric.buildService(WMService.class, start).create().startCommand(0, 1);
		for (int i = 0; i < 250 && !shadowOf(controller.get()).isStoppedBySelf(); i++) {
			Thread.sleep(20);
		}
		assertTrue(shadowOf(controller.get()).isStoppedBySelf());
		controller.destroy();
	}

	@Test
	public void updateEndPacketStoresTheDownloadedVersion() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("01012345678");
		SharedPreferences prefs = app.getSharedPreferences("wisemobile_preference", Context.MODE_PRIVATE);
		try (ServerSocket update = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			update.setSoTimeout(10000);
			Intent start = new Intent(app.getPackageName() + ".WMUPDATESERVICE");
			start.putExtra("SITE_CODE", "A1");
			start.putExtra("SITE_IP", "127.0.0.1");
			start.putExtra("SITE_UPDATE_PORT", String.valueOf(update.getLocalPort()));
			start.putExtra("APP_STATE", "IVR");
			ServiceController<WMUpdateService> controller = Robolectric.buildService(WMUpdateService.class, start).create().startCommand(0, 1);
			try (Socket peer = update.accept()) {
				// the end packet of a downloaded app (4A) file, with its new version
				peer.getOutputStream().write(WMCommonUtil.dataLengthupdate(WMCommonUtil.makePacket("01012345678", "2", "U", "4A", "E", "1.1")));
				for (int i = 0; i < 250 && !"1.1#0.0#0.0".equals(prefs.getString("A1", null)); i++) {
					Thread.sleep(20);
				}
				assertEquals("1.1#0.0#0.0", prefs.getString("A1", null));
			} finally {
				controller.destroy();
			}
		}
	}
}
