/*
 * Tests the home screen. It first shows a loading view, then switches to its content once the main
 * looper runs. Each of six entries opens ImageSplashActivity with its 1-based number as the entry
 * extra. When an interstitial has loaded it is shown first, and the step opens only after it is
 * dismissed. When offline, no interstitial loads and a tap opens the step at once.
 */
package com.evvito.portal_gun_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One row per entry, with entry n in row n - 1. Column 1 is a label that must read "Entry #
     * n"; columns 0 and 2 are the two controls clicked for that entry.
     */
    private static final int[][] ENTRIES = {
            {R.id.Rotkhlqnzwkd5yaw, R.id.hbs21jujd, R.id.lg7mbares4ygl},
            {R.id.woy7er4, R.id.Uug5mvmidhpig10os, R.id.zydxnozryd9u4tc9},
            {R.id.Q6p2drv0ztw9e1r, R.id.kmb0qbrqterb, R.id.Ku4cgoxzydilbp5r},
            {R.id.sxgu6ze5sjqiuo, R.id.Yswtz3xed, R.id.Avclvodnl6ug},
            {R.id.Jafmzsmbb, R.id.Mdtbux2figegzisdx, R.id.zvibrtt},
            {R.id.q40rzac, R.id.n9tmtppgl, R.id.Caq00cqo},
    };

    @Test
    public void entriesShowTheInterstitialThenOpenTheirFirstStep() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).create().start().resume();
        MainActivity home = controller.get();
        View content = home.findViewById(R.id.Cg9pzlobvfiwd);
        View loading = home.findViewById(R.id.Huakx2szi7);
        // Before the looper runs, the loading view shows and the content is gone; idling lets the
        // pending work swap them.
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        Screens.idle();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());

        for (int n = 1; n <= 6; n++) {
            TextView label = home.findViewById(ENTRIES[n - 1][1]);
            assertEquals("Entry # " + n, label.getText().toString());
            // Both controls of an entry must open the same step, carrying the same entry number.
            for (int control : new int[]{ENTRIES[n - 1][0], ENTRIES[n - 1][2]}) {
                home.findViewById(control).performClick();
                // The held interstitial is shown first; the step opens once it is dismissed.
                assertNull(shadowOf(home).getNextStartedActivity());
                Screens.idle();
                Screens.opened(home, ImageSplashActivity.class, String.valueOf(n));
                // Back from the step, a new interstitial is loaded for the next tap.
                controller.pause().resume();
                Screens.idle();
            }
        }
    }

    @Test
    public void aTapBeforeAnInterstitialHasLoadedGoesStraightOn() {
        // Offline, no interstitial can load, so the content is already visible and the click below
        // opens step 6 without idling the looper.
        Screens.goOffline();
        MainActivity home = Screens.start(MainActivity.class, null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.Cg9pzlobvfiwd).getVisibility());
        home.findViewById(R.id.Caq00cqo).performClick();
        Screens.opened(home, ImageSplashActivity.class, "6");
    }
}
