package com.fendedex.lib;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaceManualDetectionViewTest {

    @Test
    public void shownImageIsCutThroughTheNativeWarp() {
        PaceManualDetectionView view = new PaceManualDetectionView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        assertNull(view.doWarpTransform());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        assertTrue(view.setImage(png.toByteArray()));
        // libdetectpaper is not on this machine: the warp is where it stops.
        assertThrows(UnsatisfiedLinkError.class, view::doWarpTransform);
    }
}
