package kr.co.sellefen.wiseportal.library.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import kr.co.sellefen.wisemobile.common.ResourceManageTask;
import kr.co.sellefen.wiseportal.library.common.WMConst;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** app_version.xml: the versions the update service keeps per site, written and read back. */
@RunWith(RobolectricTestRunner.class)
public class ResourceVersionTest {

	@Test
	public void storedVersionIsReadBackAndNotOverwrittenByZero() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String kept = WMConst.STORAGE_PAHT;
		WMConst.STORAGE_PAHT = Files.createTempDirectory("storage").toString();
		new File(WMConst.STORAGE_PAHT, "wisemobile").mkdirs();
		try {
			assertEquals("0.0#0.0#0.0", WMPCommon.checkDownloadVersion(app, "A1", "0.0#0.0#0.0"));

			new ResourceVersionXMLParsing(app).versionXMLCreator("A1", "1.0#2.0#3.0");
			new ResourceVersionXMLParsing(app).versionXMLCreator("B2", "4.0#4.0#4.0");
			new ResourceVersionXMLParsing(app).versionXMLCreator("A1", "0.0#0.0#0.0");

			assertEquals("1.0#2.0#3.0", WMPCommon.checkDownloadVersion(app, "A1", "0.0#0.0#0.0"));
			assertEquals("4.0#4.0#4.0", WMPCommon.checkDownloadVersion(app, "B2", "0.0#0.0#0.0"));
		} finally {
			WMConst.STORAGE_PAHT = kept;
		}
	}

	@Test
	public void cleanupKeepsTheTemplatesThatVersionXmlLists() throws Exception {
		String kept = WMConst.STORAGE_PAHT;
		WMConst.STORAGE_PAHT = Files.createTempDirectory("storage").toString();
		File site = new File(WMConst.STORAGE_PAHT, "wisemobile/A1");
		site.mkdirs();
		try {
			File listed = new File(site, "0001.xml");
			listed.createNewFile();
			Files.write(new File(WMConst.STORAGE_PAHT, "wisemobile/version.xml").toPath(),
					"<version><template><file name=\"0001.xml\" version=\"1.0\"/></template></version>".getBytes());
			new ResourceManageTask().executor(site.getPath());
			for (int i = 0; i < 250 && !new File(site, "version.xml").exists(); i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue(new File(site, "version.xml").exists());
			assertTrue(listed.exists());
		} finally {
			WMConst.STORAGE_PAHT = kept;
		}
	}
}
