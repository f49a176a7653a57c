package kr.co.sellefen.wiseportal.library.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The barcode scanner over the camera preview (Robolectric's camera stands for the device). */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	/** Shows the picture to the scanner's camera as one NV21 preview frame (neutral chroma). */
	public static void present(CaptureActivity activity, BitMatrix matrix) {
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		Camera.Parameters parameters = activity.camera.getParameters();
		parameters.setPreviewSize(width, height);
		activity.camera.setParameters(parameters);
		byte[] nv21 = new byte[width * height * 3 / 2];
		Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				nv21[y * width + x] = matrix.get(x, y) ? 0 : (byte) 255;
			}
		}
		shadowOf(activity.camera).invokePreviewCallback(nv21);
	}

	@Test
	public void scanReturnsTheBarcodeTextFormatAndPicture() throws Exception {
		ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class,
				new Intent("com.quarenex.smartshinhan.barcode.SCAN")).setup();
		CaptureActivity activity = controller.get();
		Camera camera = activity.camera;

		present(activity, new BitMatrix(240, 240));
		assertFalse(activity.isFinishing());

		present(activity, new QRCodeWriter().encode("ARS-1234", BarcodeFormat.QR_CODE, 240, 240));
		assertTrue(activity.isFinishing());
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		Intent result = shadow.getResultIntent();
		assertEquals("ARS-1234", result.getStringExtra("SCAN_RESULT"));
		assertEquals("QR_CODE", result.getStringExtra("SCAN_RESULT_FORMAT"));
		assertNotNull((Bitmap) result.getBundleExtra("BARCODE_BIT").getParcelable("BARCODE_BIT"));
		assertTrue(new File(result.getStringExtra("BARCODE_PATH")).isFile());
		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
	}
}
