/*
 * Launches whatever activity the manifest marks as the launcher, drives it to visible and renders
 * it to an image. The class is taken from the package manager's launch intent and loaded by name,
 * so nothing here names a screen. The decor view is drawn first; any dialog still showing is then
 * drawn on top, over a dimmed backdrop. The resulting bitmap is written as a PNG.
 */
package com.evvito.portal_gun_mod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as its host would: the manifest's launcher activity through its whole lifecycle,
 * the main looper run until idle, then a PNG screenshot of the window written to target/.
 * A run, not a test: mvn -B test -Dtest=LauncherRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherRun {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and the next line would then throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the decor view has a
        // size before it is measured below.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws for a width or height of zero, so this relies on setup having
        // laid the window out.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        window.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogWindow = dialog.getWindow().getDecorView();
            // Alpha 0x99 is 153 of 255, about 60% black, drawn over the whole screen before the
            // dialog.
            canvas.drawARGB(0x99, 0, 0, 0);
            // Centres the dialog; for example, a 480-pixel screen and a 400-pixel dialog give an x
            // offset of (480 - 400) / 2 = 40.
            canvas.translate((screen.getWidth() - dialogWindow.getWidth()) / 2f,
                    (screen.getHeight() - dialogWindow.getHeight()) / 2f);
            dialogWindow.draw(canvas);
        }
        File png = new File("target/launcher.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }
}
