/*
 * Tests the rating prompt that step one shows with a RatingBar. After the positive button is
 * pressed, 3 stars gives a thank-you toast, no new screen, and no prompt on the next start. 4 or 5
 * stars open the store page: a market URI first, and the web store page when no app can take that
 * URI.
 */
package com.evvito.portal_gun_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

    /**
     * Starts step one with entry "1", expects the prompt to be the latest dialog with the expected
     * title, sets the stars, presses the positive button and idles the looper before returning.
     */
    private ImageSplashActivity rate(float stars) {
        ImageSplashActivity step = Screens.start(ImageSplashActivity.class, "1");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = prompt.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(step.getString(R.string.xocjmxv), title.getText().toString());
        ((RatingBar) prompt.findViewById(R.id.dazl4aw)).setRating(stars);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        return step;
    }

    @Test
    public void aLowRatingThanksOnceAndThePromptIsNotShownAgain() {
        // Three stars counts as low: a toast, no started activity, and the prompt is not shown on
        // the next start.
        ImageSplashActivity step = rate(3);
        assertEquals(step.getString(R.string.Fcknkrepghrt), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(step).getNextStartedActivity());

        // Clears recorded dialogs so that only a prompt from the second start could appear below.
        ShadowDialog.reset();
        Screens.start(ImageSplashActivity.class, "1");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aHighRatingOpensTheStorePage() {
        // Four stars already counts as high: the market URI is opened and no toast is shown.
        ImageSplashActivity step = rate(4);
        Intent store = shadowOf(step).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.evvito.portal_gun_mod", store.getDataString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAStoreAppTheWebPageOpens() {
        Application app = RuntimeEnvironment.getApplication();
        // With activity checking on, Robolectric throws ActivityNotFoundException for any intent
        // that no registered activity resolves, which is what makes the market intent fail here.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "http://play.google.com/store/apps/details?id=com.evvito.portal_gun_mod"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web store intent is made resolvable, so the market intent still fails and the
        // fallback is taken.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);

        ImageSplashActivity step = rate(5);
        assertEquals(web.getDataString(), shadowOf(step).getNextStartedActivity().getDataString());
    }
}
