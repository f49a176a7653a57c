package com.melvivio.antivirus;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DroidxRootingTest {

    @Test
    public void rootingFailsWhenTheAntivirusAppIsNotInstalled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DroidxRooting rooting = new DroidxRooting(activity);

        assertFalse(rooting.rooting(true));
    }
}
