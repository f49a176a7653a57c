package kr.co.sellefen.wiseportal.library.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wiseportal.library.barcode.CaptureActivity;
import kr.co.sellefen.wiseportal.library.barcode.CaptureActivityTest;
import kr.co.sellefen.wiseportal.library.common.DisplayUtil;
import kr.co.sellefen.wiseportal.library.common.WMCommon;
import kr.co.sellefen.wiseportal.library.common.WMConst;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseSingleton;
import kr.co.sellefen.wiseportal.library.parser.DataXmlParsing;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;
import kr.co.sellefen.wiseportal.library.service.WMService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.xmlpull.v1.XmlPullParserException;

/** The template screens, built from a template XML written where the library reads it, over a loopback session socket. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

	private static final byte[] KEY = "0123456789abcdef".getBytes();
	private static final String PHONE = "01012345678";

	/** A site folder of this test alone: the library keeps its files under the fixed /data/data/<package>. */
	private final String SITE = "t" + System.nanoTime();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Application app;
	private ServerSocket server;
	private Socket phone;
	private Socket peer;
	private Intent extras = new Intent();
	private ActivityController<?> controller;

	@Before
	public void connect() throws Exception {
		app = RuntimeEnvironment.getApplication();
		WMCommon.setContext(app); // as the session service does
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		phone = new Socket("127.0.0.1", server.getLocalPort());
		peer = server.accept();
		peer.setSoTimeout(10000);
		WiseSingleton.getInstance(app).setWiseSocket(phone);
		WiseSingleton.getInstance(app).initTotalSendData(); // the singleton outlives each screen
		WMPCommon.AES_KEY = KEY;
	}

	@After
	public void close() throws Exception {
		phone.close();
		peer.close();
		server.close();
		WMPCommon.DeleteRecursive(new File(WMCommonUtil.workPath(SITE)));
		new File(WMCommonUtil.parsingPath(WMConst.DATA_DIR, DATA)).delete();
	}

	static void write(String path, String text) throws Exception {
		File file = new File(path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	private void sessionRunning() {
		ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, WMService.class);
		shadowOf(manager).setServices(Collections.singletonList(running));
	}

	private byte[] readFrame() throws Exception {
		DataInputStream in = new DataInputStream(peer.getInputStream());
		byte[] length = new byte[4];
		in.readFully(length);
		byte[] frame = new byte[Integer.parseInt(new String(length))];
		in.readFully(frame);
		return frame;
	}

	/** The next session packet (AES frame, type 0x19) from the screen. */
	private String readPacket() throws Exception {
		byte[] frame = readFrame();
		assertEquals(0x19, frame[0]);
		String packet = WMCommonUtil.AES_Decode(new String(frame, 1, frame.length - 1), KEY);
		assertTrue(packet, packet.startsWith(PHONE + "`"));
		return packet;
	}

	private <T extends Activity> T show(Class<T> screen, String template) throws Exception {
		return show(screen, template, "APP");
	}

	private Intent intent(Class<? extends Activity> screen, String template, String appState) throws Exception {
		write(WMCommonUtil.parsingPath(SITE, "t.xml"), template);
		Intent intent = new Intent(app, screen).putExtras(extras);
		intent.putExtra("PHONE_NUMBER", PHONE);
		intent.putExtra("REQUEST_FILE_NAME", "t.xml");
		intent.putExtra("APP_STATE", appState);
		intent.putExtra("SITE_DIR", SITE);
		return intent;
	}

	private <T extends Activity> T show(Class<T> screen, String template, String appState) throws Exception {
		ActivityController<T> built = Robolectric.buildActivity(screen, intent(screen, template, appState)).setup();
		controller = built;
		return built.get();
	}

	private static LinearLayout content(Activity activity) {
		return (LinearLayout) activity.findViewById(1);
	}

	private static String template(String id, String body) {
		return "<template id=\"" + id + "\" service_code=\"S1\" app_state=\"APP\"><title value=\"메뉴\"/>" + body + "</template>";
	}

	/** A data XML's name, in the library's dataxml folder, which all sites share. */
	private final String DATA = "d" + System.nanoTime() + ".xml";

	private static Button button(Activity screen, int index) {
		LinearLayout content = content(screen);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof Button && content.getChildAt(i).getId() == index) {
				return (Button) content.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void buttonScreenSendsTheChosenButtonToTheServer() throws Exception {
		sessionRunning();
		Template01 screen = show(Template01.class, template("01",
				"<button code=\"1\" text=\"잔액조회\" action=\"empty\" submit=\"server`dtmf\"/>"
				+ "<button code=\"2\" text=\"이체\" action=\"empty\" submit=\"server`dtmf\"/>"));
		Button transfer = button(screen, 1);
		assertEquals("이체", transfer.getText().toString());
		transfer.performClick();
		assertTrue(readPacket().endsWith("`1`B`1`2"));
	}

	@Test
	public void backButtonSendsTheBackDtmfAndTheClosedScreenLetsGoOfItsViews() throws Exception {
		Template02 screen = show(Template02.class, "<template id=\"02\" service_code=\"S1\"><title value=\"안내\"/>"
				+ "<back_img value=\"back.png\"/><back_dtmf value=\"*\"/></template>");
		LinearLayout top = (LinearLayout) screen.findViewById(0);
		assertEquals("안내", ((TextView) top.getChildAt(1)).getText().toString());
		top.getChildAt(0).performClick();
		assertTrue(readPacket().endsWith("`1`B`1`*"));

		controller.pause().stop().destroy();
		assertEquals(0, top.getChildCount());
	}

	@Test
	public void dataScreensGetNoRowsWhileTheDataParsersEncodingIsHidden() throws Exception {
		write(WMCommonUtil.parsingPath(WMConst.DATA_DIR, DATA), "<list><data value=\"잔액`1,000\"/><data value=\"한도`2,000\"/></list>");
		extras.putExtra("DATA_FLG", true).putExtra("DATA_FILE_NAME", DATA);
		// DataXmlParsing hands the XML parser an encoding whose name is a hidden string, blank here:
		// the parser refuses it, so no data row reaches the list, table or choice screen
		try {
			new DataXmlParsing(app).xmlPullParsingResponseBody(app, WMCommonUtil.parsingPath(WMConst.DATA_DIR, DATA));
			fail();
		} catch (XmlPullParserException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("encoding"));
		}
		ListView list = (ListView) content(show(Template05.class, template("05",
				"<list_item action=\"empty\" submit=\"server`dtmf\"/>"), "IVR")).getChildAt(0);
		assertEquals(0, list.getAdapter().getCount());
		Template08 table = show(Template08.class, template("08", "<button code=\"1\" text=\"확인\" action=\"close\" submit=\"empty\"/>"));
		assertEquals(0, ((TableLayout) content(table).getChildAt(0)).getChildCount());
		assertEquals("확인", button(table, 0).getText().toString());
		RadioGroup choice = (RadioGroup) content(show(Template12.class, template("12", ""), "IVR")).getChildAt(0);
		assertEquals(0, choice.getChildCount());
	}

	/** The URL that the web screen of a template with this web_url tells its web view to load. */
	private String loadedUrl(String webUrl) throws Exception {
		Template28 screen = show(Template28.class, template("28", "<web_url value=\"" + webUrl + "\"/>"));
		WebView web = (WebView) ((LinearLayout) content(screen).getChildAt(0)).getChildAt(0);
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void webScreenOpensTheTemplatesAddressOrItsPageInTheSiteResources() throws Exception {
		String page = "https://127.0.0.1:8443/ars/guide.html";
		assertEquals(page, loadedUrl(page));
		File local = new File(WMCommonUtil.resourcePath(SITE, "guide.html"));
		write(local.getPath(), "<html><body>안내</body></html>");
		assertEquals(local, new File(URI.create(loadedUrl("guide.html"))));
		assertNull(loadedUrl("other.html")); // not in the resources: nothing loads
	}

	@Test
	public void webScreenOpensAChooserWhenThePageAsksForAFile() throws Exception {
		Template28 screen = show(Template28.class, template("28", "<web_url value=\"https://127.0.0.1:8443/ars/upload.html\"/>"));
		WebView web = (WebView) ((LinearLayout) content(screen).getChildAt(0)).getChildAt(0);
		assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> { }, null));
		ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
	}

	@Test
	public void backWithDownloadedFilesCanExitAndStopTheSession() throws Exception {
		Template01 screen = show(Template01.class, template("01", ""));
		WiseSingleton.getInstance(app).setIvrFlg(false); // outside an IVR call
		WiseSingleton.getInstance(app).addDownloadFileList(folder.newFile("guide.pdf").getPath()); // as the session service does
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getPackageName() + ".WMSERVICE", shadowOf(app).getNextStoppedService().getAction());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void formGetsItsEditFieldsFromTheTemplateButDisplayUtilStopsIt() throws Exception {
		ActivityController<Template11> form = Robolectric.buildActivity(Template11.class, intent(Template11.class, template("11",
				"<text_view text=\"카드 정보를 입력해 주세요\"/><text_view text=\"카드번호\"/><text_view text=\"비밀번호\"/>"
				+ "<edit_text type=\"normal\" hint=\"16자리\" line=\"1\" max_length=\"16\" min_length=\"15|16\" essential=\"true\"/>"
				+ "<edit_text type=\"normal\" line=\"1\" max_length=\"4\" password=\"true\" keyboard_type=\"number\"/>"
				+ "<button code=\"1\" text=\"확인\" action=\"empty\" submit=\"server`data\"/>"), "IVR"));
		// DisplayUtil asks for the window service by a hidden name (blank here), gets none, and the
		// form stops there before it builds its rows
		NullPointerException stop = assertThrows(NullPointerException.class, form::setup);
		assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(f -> f.getClassName().equals(DisplayUtil.class.getName())
				&& f.getMethodName().equals("displayWidth")));
		TemplateXMLModel fields = form.get().getBaseInstance().getXmlModel();
		assertEquals(3, fields.getTextViewCount());
		assertEquals("카드번호", fields.getTextViewContent(1));
		assertEquals(2, fields.getEditTextCount());
		assertEquals("16자리", fields.getEditTextHint(0));
		assertEquals(16, fields.getEditTextMaxLength(0));
		assertEquals("15|16", fields.getEditTextMinLength(0));
		assertTrue(fields.getEditTextEssential(0));
		assertTrue(fields.getEditTextPassword(1));
		assertEquals("number", fields.getEditTextKeyboardType(1));
		assertNull(fields.getEditTextMinLength(1));
	}

	@Test
	public void flipperScreenHasAPagePerImage() throws Exception {
		new File(WMCommonUtil.resourcePath(SITE, "a.png")).getParentFile().mkdirs();
		Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		for (String name : new String[] { "a.png", "b.png" }) {
			FileOutputStream out = new FileOutputStream(WMCommonUtil.resourcePath(SITE, name));
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		Template09 screen = show(Template09.class, template("09",
				"<image_view id=\"1\" src=\"a.png\"/><image_view id=\"2\" src=\"b.png\"/>"));
		ViewFlipper flipper = (ViewFlipper) content(screen).getChildAt(0);
		assertEquals(2, flipper.getChildCount());
		assertNotNull(((ImageView) flipper.getChildAt(1)).getDrawable());
	}

	@Test
	public void barcodeButtonScansAndSendsTheBarcode() throws Exception {
		sessionRunning();
		Template01 screen = show(Template01.class, template("01",
				"<button code=\"1\" text=\"바코드\" action=\"barcode`empty\" submit=\"empty\"/>"));
		button(screen, 0).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(0xFFFF, scan.requestCode);
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		CaptureActivityTest.present(capture, new QRCodeWriter().encode("ARS-1234", BarcodeFormat.QR_CODE, 240, 240));
		shadowOf(screen).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

		String packet = readPacket();
		assertTrue(packet, packet.matches(".*`1`B`2`barcode_[0-9]+\\.png#ARS-1234 \\[QR_CODE\\]"));
	}

	/** Length of the head before the bytes of each file chunk. */
	private static int head(String start) {
		return start.length() - "`S`photo.png".length() + "`I`".length();
	}

	@Test
	public void photoScreenShowsThePhotoAndUploadsIt() throws Exception {
		sessionRunning();
		File photo = new File(folder.getRoot(), "photo.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		extras = new Intent().putExtra("RESULT_IMG_URL", photo.getPath());
		Template15 screen = show(Template15.class, template("15", "<image_view id=\"1\" src=\"RESULT_IMG\"/>"
				+ "<button code=\"1\" text=\"전송\" action=\"empty\" submit=\"server`file\"/>"), "IVR");
		ImageView frame = (ImageView) content(screen).getChildAt(0);
		Bitmap shown = ((BitmapDrawable) frame.getDrawable()).getBitmap();
		assertEquals(frame.getLayoutParams().width, shown.getWidth());

		button(screen, 0).performClick();
		// each part goes out on a thread of its own, so they arrive in any order
		String start = null;
		String end = null;
		int chunks = 0;
		int chunkBytes = 0;
		while (start == null || end == null || chunkBytes - chunks * head(start) < photo.length()) {
			byte[] sent = readFrame();
			if (sent[0] == 1) {
				chunks++;
				chunkBytes += sent.length - 1;
				continue;
			}
			String packet = WMCommonUtil.AES_Decode(new String(sent, 1, sent.length - 1), KEY);
			if (packet.contains("`S`")) {
				start = packet;
			} else {
				end = packet;
			}
		}
		assertTrue(start, start.endsWith("`S`photo.png"));
		assertTrue(end, end.endsWith("`E`1`1"));
		assertEquals(photo.length(), chunkBytes - chunks * head(start)); // each chunk: the packet head, then file bytes
		for (int i = 0; i < 20; i++) { // the upload task reports back on the main thread
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void photoScreenWhosePhotoIsMissingShowsAnEmptyFrame() throws Exception {
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: a file that isn't there decodes to no bitmap
		extras = new Intent().putExtra("RESULT_IMG_URL", new File(folder.getRoot(), "photo.jpg").getPath());
		Template07 screen = show(Template07.class, template("07", "<image_view id=\"1\" src=\"RESULT_IMG\"/>"), "IVR");
		assertNull(((BitmapDrawable) ((ImageView) content(screen).getChildAt(0)).getDrawable()).getBitmap());
	}

	@Test
	public void missingOrBrokenTemplateClosesTheScreen() throws Exception {
		Template01 broken = show(Template01.class, "<template id=\"01\"><title value=");
		assertTrue(broken.isFinishing());
		new File(WMCommonUtil.parsingPath(SITE, "t.xml")).delete();
		Intent intent = new Intent(app, Template01.class);
		intent.putExtra("REQUEST_FILE_NAME", "t.xml");
		intent.putExtra("SITE_DIR", SITE);
		assertTrue(Robolectric.buildActivity(Template01.class, intent).setup().get().isFinishing());
	}
}
