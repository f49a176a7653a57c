package com.lordara.xsafe.iniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;

import com.lordara.xsafe.SandboxProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The plug-in data handler starts behind the SDK licence: an unsigned licence file is refused.
 * Robolectric: the refusal is logged through android.util.Log, which a plain JVM cannot run. A
 * plain Application, as the crypto SDK's tests share this JVM; the handler's cipher registers the
 * crypto provider JVM-wide from this sandbox, so a registration made here is taken back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class INIPluginDataHandlerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Rule
	public SandboxProvider provider = new SandboxProvider();

	@Test
	public void refusesAnUnsignedLicenceFile() throws Exception {
		File licence = tmp.newFile("INISAFEMobilianWeb.license");
		Files.write(licence.toPath(),
				"<version>\n2.03\n</version>\n<licensed-products>\nINISAFEMobilianWeb(J)\n</licensed-products>\n".getBytes());
		try {
			new INIPluginDataHandler(RuntimeEnvironment.getApplication(), licence.getPath());
			fail("handler made with an unsigned licence");
		} catch (Exception e) {
			assertEquals("라이센스 검증에 실패했습니다.", e.getMessage());
		}
	}
}
