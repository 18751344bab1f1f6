/*
 * Robolectric tests of ConsentActivity's consent flow. Each test starts the screen through
 * Screens, acts on the consent dialog or checks that none appeared, then reads the saved flag with
 * Screens.personalizedAds and checks that MainActivity opened next. The cases are a button choice,
 * a stored choice on a second launch, a cancelled form, no network before or after create, and a
 * network country set to "us". Network state and the saved flag are changed through Screens before
 * a launch, because the activity reads them while it starts.
 */
package com.evvito.portal_gun_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentActivityTest {

    /**
     * Expects the consent form to be the latest dialog and already showing once setup has run.
     * After the button is pressed, the looper is idled so the choice's callbacks finish before the
     * caller reads the saved flag.
     */
    private ConsentActivity launchAndChoose(int button) {
        ConsentActivity consent = Screens.start(ConsentActivity.class, null);
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        form.getButton(button).performClick();
        Screens.idle();
        return consent;
    }

    @Test
    public void chosenConsentIsSavedAndHomeOpens() {
        ConsentActivity consent = launchAndChoose(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(Screens.personalizedAds());
        Screens.opened(consent, MainActivity.class, null);
        assertTrue(consent.isFinishing());
    }

    @Test
    public void storedChoiceSkipsTheFormOnTheNextLaunch() {
        launchAndChoose(AlertDialog.BUTTON_POSITIVE);
        assertTrue(Screens.personalizedAds());
        // The positive choice stored true. Overwriting it with false here, and then reading true
        // after the next launch, shows that the activity writes the flag again from the stored
        // choice without showing the form.
        Screens.savePersonalizedAds(false);
        // Clears the recorded dialogs so the null check below sees only dialogs from the second
        // launch.
        ShadowDialog.reset();

        ConsentActivity again = Screens.start(ConsentActivity.class, null);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(Screens.personalizedAds());
        Screens.opened(again, MainActivity.class, null);
    }

    @Test
    public void closingTheFormWithoutAChoiceFallsBackToNonPersonalisedAds() {
        ConsentActivity consent = Screens.start(ConsentActivity.class, null);
        Dialog form = ShadowDialog.getLatestDialog();
        // cancel() rather than a button takes the form's cancel path, which closes it without a
        // choice.
        form.cancel();
        Screens.idle();
        assertFalse(Screens.personalizedAds());
        Screens.opened(consent, MainActivity.class, null);
        assertTrue(consent.isFinishing());
    }

    @Test
    public void failedUpdateFallsBackToNonPersonalisedAds() {
        // With no active network from the start, no dialog is ever recorded and the flag falls
        // back to false.
        Screens.goOffline();
        ConsentActivity consent = Screens.start(ConsentActivity.class, null);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(Screens.personalizedAds());
        Screens.opened(consent, MainActivity.class, null);
    }

    @Test
    public void formErrorFallsBackToNonPersonalisedAds() {
        ActivityController<ConsentActivity> controller =
                Robolectric.buildActivity(ConsentActivity.class).create();
        // The network is cut after create but before start, so work begun in create sees a
        // connection and later network work does not; the same fallback is still expected.
        Screens.goOffline();
        controller.start().resume().visible();
        Screens.idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(Screens.personalizedAds());
        Screens.opened(controller.get(), MainActivity.class, null);
    }

    @Test
    public void outsideTheEeaAdsArePersonalisedWithoutAForm() {
        // Saved as false first, so the true read afterwards proves the activity wrote it.
        Screens.savePersonalizedAds(false);
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Robolectric's TelephonyManager shadow reports this network country ISO to the app.
        shadowOf(telephony).setNetworkCountryIso("us");
        ConsentActivity consent = Screens.start(ConsentActivity.class, null);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(Screens.personalizedAds());
        // Only the class is checked here, not the entry extra that Screens.opened also compares.
        assertEquals(MainActivity.class.getName(),
                shadowOf(consent).getNextStartedActivity().getComponent().getClassName());
    }
}
