package com.evvito.portal_gun_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts screens as the app does and runs the main looper, for the tests. */
final class Screens {
    static final String ENTRY = "zrqc53zyotf";

    private Screens() {
    }

    /** Starts the activity with the intent its caller builds, through its whole lifecycle. */
    static <T extends Activity> T start(Class<T> screen, String entry) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (entry != null) {
            intent.putExtra(ENTRY, entry);
        }
        return start(screen, intent);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the progress worker run until the view shows, within a bound. */
    static void waitUntilVisible(View view) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (view.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            idle();
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    /** The next screen the activity opened, checked for its class and entry. */
    static Intent opened(Activity from, Class<?> screen, String entry) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(entry, next.getStringExtra(ENTRY));
        return next;
    }

    static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    static boolean personalizedAds() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(ConsentActivity.PREFS_NAME, 0)
                .getBoolean("Q9xfmbfnwvidi0t", true);
    }

    static void savePersonalizedAds(boolean personalized) {
        assertTrue(RuntimeEnvironment.getApplication()
                .getSharedPreferences(ConsentActivity.PREFS_NAME, 0).edit()
                .putBoolean("Q9xfmbfnwvidi0t", personalized).commit());
    }
}
