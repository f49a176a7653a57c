package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthGuardTest {

    /** The V3 Mobile Plus service as the bound app would answer. */
    static class V3Service extends Binder implements IRemoteService {
        Bundle config;
        RemoteController callback;

        V3Service() {
            attachInterface(this, "v3");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public String lookupValue(String authKey, int command, String packageName, String licence) {
            return "0|0";
        }

        @Override
        public void handleBundle(Bundle bundle) {
            config = bundle;
        }

        @Override
        public boolean checkController(RemoteController remote) {
            callback = remote;
            return true;
        }

        @Override
        public boolean verifyController(RemoteController remote) {
            return true;
        }
    }

    @Test
    public void checkIsRefusedWhileV3MobilePlusIsNotInstalled() {
        AuthGuard guard = AuthGuard.getInstance(RuntimeEnvironment.getApplication());

        assertEquals(AuthGuard.ERROR_CODE_101, guard.performAuthCheck(1, "licence"));
        assertEquals(AuthGuard.ERROR_PACKAGE_INFO, guard.checkInstallStatus());
    }

    @Test
    public void startBindsTheServiceAndGoesOnToTheAuthEngine() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo v3 = new PackageInfo();
        v3.packageName = "";
        shadowOf(app.getPackageManager()).installPackage(v3);
        V3Service service = new V3Service();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), service);
        AuthGuard guard = AuthGuard.getInstance(app);

        assertEquals(AuthGuard.RESULT_SUCCESS, guard.performAuthCheck(1, "licence"));
        // Bound: the service gets the configuration and the callback, then the request needs the
        // auth key from the native engine, which this machine lacks.
        assertThrows(UnsatisfiedLinkError.class, () -> shadowOf(Looper.getMainLooper()).idle());
        assertNotNull(service.config);
        assertNotNull(service.callback);
    }
}
