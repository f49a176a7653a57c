package com.telsarix.enginesdk.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListScanAsyncTaskTest {

    @Test
    public void listScanReportsTheAbsentEngineThroughOnScanError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File log = new File(context.getFilesDir(), "malware.log");
        ScanResultLogger.initialize(log.getPath(), new File(context.getFilesDir(), "mdti.log").getPath());
        ListScanElement element = new ListScanElement.Builder(context).setMdtiScan(true).build();
        final Object[] error = new Object[2];
        final int[] observed = {Integer.MIN_VALUE};

        assertTrue(ListScanAsyncTask.initialize(element, new ListScanCallback() {
            @Override
            public void onUpdateProgress(int progress, int completed, int total) {
            }

            @Override
            public void onComplete(int result, ListScanElement e, ListScanResult scanResult) {
                throw new AssertionError("no engine, no result");
            }

            @Override
            public void onCancel(int result, ListScanElement e, ListScanResult scanResult) {
                throw new AssertionError("not cancelled");
            }

            @Override
            public void onScanError(int result, ListScanElement e) {
                error[0] = result;
                error[1] = e;
            }
        }, new ListScanTaskObserver() {
            @Override
            public void prepare() {
            }

            @Override
            public void send(ListScanResult result) {
            }

            @Override
            public void done(int result) {
                observed[0] = result;
            }
        }));
        ListScanAsyncTask.getInstance().executeOnExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-1, error[0]);
        assertSame(element, error[1]);
        assertEquals(0, observed[0]);
        assertNull(ListScanAsyncTask.getInstance());
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("list result: -1"));
    }
}
