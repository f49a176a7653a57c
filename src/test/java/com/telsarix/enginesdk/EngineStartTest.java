package com.telsarix.enginesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.telsarix.a3030.a3030;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The engines' files (telsarix/engine assets and native libraries) are not in this tree, so each
 * engine stops at its own error path.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineStartTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void updaterRefusesAnEmptyLicenceAndStopsWithoutEngineFiles() {
        assertThrows(IllegalArgumentException.class, () -> Updater.setContext(context, ""));
        assertThrows(FileNotFoundException.class, () -> Updater.setContext(context, "LICENCE-0000"));
        assertNull(Updater.getInstance());
    }

    @Test
    public void rootCheckerStopsWithoutEngineFiles() {
        assertThrows(FileNotFoundException.class, () -> RootChecker.setContext(context));
        assertNull(RootChecker.getInstance());
    }

    @Test
    public void a3030RefusesATamperedLibrary() throws Exception {
        File libDir = new File(context.getFilesDir(), "lib");
        libDir.mkdirs();
        context.getApplicationInfo().nativeLibraryDir = libDir.getPath();
        File lib = new File(libDir, "liba3030.so");
        Files.write(lib.toPath(), new byte[]{1, 2, 3});

        assertEquals(a3030.ERR_INTEGRITY, a3030.check(context, "auth"));
        assertEquals(a3030.ERR_INTEGRITY, a3030.startCheck(context, "auth", result -> { }));
    }
}
