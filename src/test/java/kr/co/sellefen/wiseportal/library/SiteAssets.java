package kr.co.sellefen.wiseportal.library;

import android.content.res.AssetManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscAssetManager14;

/** Test shadow: the host app's site server info (smartars.txt) as the test sets it. */
@Implements(value = AssetManager.class, minSdk = 35)
public class SiteAssets extends ShadowArscAssetManager14 {

	static String siteServerInfo;

	@RealObject
	private AssetManager real;

	@Implementation
	protected InputStream open(String fileName) throws IOException {
		if ("smartars.txt".equals(fileName) && siteServerInfo != null) {
			return new ByteArrayInputStream(siteServerInfo.getBytes("UTF-8"));
		}
		return real.open(fileName, AssetManager.ACCESS_STREAMING);
	}
}
