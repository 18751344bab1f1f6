package com.evvito.portal_gun_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Starts screens as the app does and runs the main looper, for the tests. */
final class Screens {
    /**
     * Extra key that carries the entry number between screens.
     */
    static final String ENTRY = "zrqc53zyotf";

    private Screens() {
    }

    /** The intent the screen's caller builds, with the entry when one is given. */
    static Intent intent(Class<? extends Activity> screen, String entry) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Without an entry the extra is absent, so getStringExtra gives null, which opened(…,
        // null) expects.
        if (entry != null) {
            intent.putExtra(ENTRY, entry);
        }
        return intent;
    }

    /** Starts the activity with the intent its caller builds, through its whole lifecycle. */
    static <T extends Activity> T start(Class<T> screen, String entry) {
        T activity = Robolectric.buildActivity(screen, intent(screen, entry)).setup().get();
        settle(activity);
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, and step 4's progress, which starts at once, to its end. */
    static void settle(Activity activity) {
        idle();
        // Only step four starts its progress without a press; Tbrgij4q9 is the button that shows
        // when it ends.
        if (activity instanceof StartupLoadingActivity) {
            waitUntilVisible(activity.findViewById(R.id.Tbrgij4q9));
        }
    }

    /** Lets the progress worker run until the view shows, within a bound. */
    static void waitUntilVisible(View view) {
        // Bounded at 60 s, so a stuck worker fails the assertion below instead of hanging the run.
        long end = System.currentTimeMillis() + 60_000;
        while (view.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            try {
                // Sleeping off the main looper lets the worker run; idle then runs what it posted.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test.
                throw new AssertionError(e);
            }
            idle();
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    /** Presses start and collects the status texts until the next button shows. */
    static List<String> runProgress(Activity step, int next) {
        final List<String> texts = new ArrayList<>();
        TextView status = step.findViewById(R.id.u1nwunedhuaq);
        // Added before the press, so the first status text is caught. The list keeps one text per
        // change, in order.
        status.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable text) {
                texts.add(text.toString());
            }
        });
        step.findViewById(R.id.Wqhundecjvbjifn).performClick();
        waitUntilVisible(step.findViewById(next));
        return texts;
    }

    /** Checks that the screen shows the image of the given set and entry from the assets. */
    static void assertShowsImage(Activity step, String setAndEntry) throws IOException {
        ImageView image = step.findViewById(R.id.un4bblglo);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        try (InputStream asset =
                     step.getAssets().open("Vszef9wb9vd/dnlk8ds" + setAndEntry + ".jpg")) {
            // sameAs compares size, config and every pixel.
            assertTrue(BitmapFactory.decodeStream(asset).sameAs(shown));
        }
    }

    /** The next screen the activity opened, checked for its class and entry. */
    static Intent opened(Activity from, Class<?> screen, String entry) {
        // Removes the intent from the started queue. It is null when nothing was started, which
        // fails the next line.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(entry, next.getStringExtra(ENTRY));
        return next;
    }

    static void goOffline() {
        // Clears the active network.
        setNetwork(null);
    }

    static void goOnline() {
        // A connected Wi-Fi network.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void setNetwork(NetworkInfo network) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    static boolean personalizedAds() {
        // Reads true when nothing has been saved, so an asserted false proves a write.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(ConsentActivity.PREFS_NAME, 0)
                .getBoolean("Q9xfmbfnwvidi0t", true);
    }

    static void savePersonalizedAds(boolean personalized) {
        // commit() writes synchronously and reports success, so the value is stored before any
        // screen reads it.
        assertTrue(RuntimeEnvironment.getApplication()
                .getSharedPreferences(ConsentActivity.PREFS_NAME, 0).edit()
                .putBoolean("Q9xfmbfnwvidi0t", personalized).commit());
    }
}
