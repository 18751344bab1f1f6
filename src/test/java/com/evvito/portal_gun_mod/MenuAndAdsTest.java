/*
 * Tests the menu and the banner ad shared by five screens, each started with entry "1". One menu
 * item is a consent choice: pressing it reopens the consent form, and the choice made there is
 * saved and used for the screen's later ad requests. Banners are checked to stay gone until loaded
 * and to hide again on failure. Whether a request is non-personalised is read from the AdMob
 * extras bundle of the banner's last request.
 */
package com.evvito.portal_gun_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuAndAdsTest {
    /**
     * Every test loops over this list, so a screen added here must have the same menu items and a
     * view with id bannerAdView.
     */
    private static final List<Class<? extends Activity>> SCREENS = List.of(MainActivity.class,
            ImageSplashActivity.class, SplashActivity.class, LoadingActivity.class,
            StartupLoadingActivity.class);

    /** The screen resumed as its caller opens it, before the ad callbacks have come. */
    private static Activity resumed(Class<? extends Activity> screen) {
        // Unlike Screens.start, this does not idle the looper, so the banner's load callbacks are
        // still pending when it returns.
        return Robolectric.buildActivity(screen, Screens.intent(screen, "1"))
                .create().start().resume().get();
    }

    /**
     * The menu item must start an ACTION_VIEW intent whose data is exactly the text of the given
     * string resource.
     */
    private static void assertOpensLink(Activity activity, int item, int link) {
        shadowOf(activity).clickMenuItem(item);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(activity.getString(link), view.getDataString());
    }

    @Test
    public void menuOpensBothLinksAndSavesTheConsentChosenAgain() {
        // Alternates per screen: false, true, false, true, false across the five screens.
        boolean personalized = false;
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Screens.start(screen, "1");
            assertOpensLink(activity, R.id.Q709goxrt4mq, R.string.im2lf9s0o45tzfljj);
            assertOpensLink(activity, R.id.yqpq4ep, R.string.bgdclegh6y1m161u8);

            // Saves the opposite of the coming choice, so the assertion proves the form's choice
            // was written; for example, on the first screen true is saved, the negative button is
            // pressed, and false is expected.
            Screens.savePersonalizedAds(!personalized);
            // Idling after the click lets the consent form load and show before it is read as the
            // latest dialog.
            shadowOf(activity).clickMenuItem(R.id.vsjvdizxbgpn2kv);
            Screens.idle();
            AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
            form.getButton(personalized ? AlertDialog.BUTTON_POSITIVE
                    : AlertDialog.BUTTON_NEGATIVE).performClick();
            Screens.idle();
            assertEquals(screen.getName(), personalized, Screens.personalizedAds());
            personalized = !personalized;
        }
    }

    @Test
    public void aConsentChosenAgainAppliesToTheScreensNextRequests() {
        for (Class<? extends Activity> screen : SCREENS) {
            Screens.savePersonalizedAds(true);
            // Offline during setup, so no interstitial is held; back online before the menu click,
            // so the consent form can load.
            Screens.goOffline();
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screen, Screens.intent(screen, "1")).setup();
            Screens.idle();
            Screens.goOnline();
            shadowOf(controller.get()).clickMenuItem(R.id.vsjvdizxbgpn2kv);
            Screens.idle();
            ((AlertDialog) ShadowDialog.getLatestDialog())
                    .getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // No interstitial is held, so the screen asks for ads again when it resumes.
            controller.pause().resume();
            Screens.idle();
            AdView banner = controller.get().findViewById(R.id.bannerAdView);
            // A non-personalised request carries "npa" = "1" in the AdMob adapter's extras bundle;
            // a personalised one has no bundle, as checked further down.
            Bundle extras = banner.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class);
            assertNotNull(screen.getName(), extras);
            assertEquals(screen.getName(), "1", extras.getString("npa"));
        }
    }

    @Test
    public void bannersShowWhenLoadedAndAskForNonPersonalisedAdsAsSaved() {
        // The outer loop fixes the saved setting; the inner loop checks every screen against it.
        for (boolean personalized : new boolean[]{false, true}) {
            Screens.savePersonalizedAds(personalized);
            for (Class<? extends Activity> screen : SCREENS) {
                Activity activity = resumed(screen);
                AdView banner = activity.findViewById(R.id.bannerAdView);
                // The banner starts gone and becomes visible only once settle has run its load
                // callbacks.
                assertEquals(View.GONE, banner.getVisibility());
                Screens.settle(activity);
                assertEquals(View.VISIBLE, banner.getVisibility());
                Bundle extras = banner.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class);
                if (personalized) {
                    assertNull(screen.getName(), extras);
                } else {
                    assertEquals(screen.getName(), "1", extras.getString("npa"));
                }
            }
        }
    }

    @Test
    public void bannersHideWhenTheyFailToLoad() {
        Screens.goOffline();
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = resumed(screen);
            View banner = activity.findViewById(R.id.bannerAdView);
            // Forced visible first, so GONE afterwards proves the failure callback hid it and is
            // not just the initial state.
            banner.setVisibility(View.VISIBLE);
            Screens.settle(activity);
            assertEquals(screen.getName(), View.GONE, banner.getVisibility());
        }
    }
}
