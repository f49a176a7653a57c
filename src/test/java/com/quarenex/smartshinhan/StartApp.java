package com.quarenex.smartshinhan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;
import com.quarenex.smartshinhan.enhancement.model.AppInitializeInfo;

/**
 * The start command (README): not a test. Robolectric creates the manifest's Application and
 * launcher activity and drives them through their lifecycle; the program follows the activities
 * that each one starts, then prints the one that is showing with its visible texts and writes a
 * PNG of its window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            System.out.println("No launcher activity: the app's launch classes are not in the build yet.");
            return;
        }
        launch.setClassName(pkg, found.get(0).activityInfo.name);
        // The bank's init server is not here (its address is hidden): the launch screen's init
        // request is held back and a successful answer with empty init info is handed over, as
        // ViewRef would hand it.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        Activity activity = open(launch);
        if (activity instanceof StartupActivity) {
            System.out.println("  init request held back; handing over a successful answer");
            SmartShinhanDefine.appInitInfo = new AppInitializeInfo();
            ((StartupActivity) activity).onAppInitialized(true);
            LoopbackServer.idleUntil(activity::isFinishing);
        }
        for (int hop = 0; hop < 10; hop++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("  -> starts " + next.getComponent().getClassName());
            activity = open(next);
        }
        System.out.println("Showing: " + activity.getClass().getName());
        View window = activity.getWindow().getDecorView();
        printTexts(window, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog over it:");
            window = dialog.getWindow().getDecorView();
            printTexts(window, "  ");
        }
        writePng(window, new File("target/start.png"));
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Starting " + type.getName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (int i = 0; i < 30; i++) { // lets background tasks (AsyncTask) post their results
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static void printTexts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static void writePng(View view, File file) throws Exception {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to " + file.getPath() + " (" + width + "x" + height + ")");
    }
}
