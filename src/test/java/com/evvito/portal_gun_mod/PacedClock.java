package com.evvito.portal_gun_mod;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Robolectric's clock, whose pauses of a second or more also pass in real time: the progress
 * worker's pause between its phases then lets the main looper run what it posted, as on a device.
 */
@Implements(SystemClock.class)
public class PacedClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        // Only pauses of 1000 ms or more really wait; shorter ones just advance Robolectric's
        // clock.
        if (millis >= 1000) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set; the clock still advances below.
                Thread.currentThread().interrupt();
            }
        }
        ShadowPausedSystemClock.sleep(millis);
    }
}
